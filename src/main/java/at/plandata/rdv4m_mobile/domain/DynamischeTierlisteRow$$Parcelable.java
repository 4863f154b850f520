/*
 * Parcels one DynamischeTierlisteRow under the identity scheme shared by the wrappers in this
 * package. After the identity number, write hands the tier to TierParcel$$Parcelable and then
 * writes the value list with its size, using -1 for null. read mirrors this order and passes the
 * same IdentityCollection on to the tier and value readers, so objects shared across rows are
 * restored as shared instances.
 */
package at.plandata.rdv4m_mobile.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DynamischeTierlisteRow$$Parcelable implements Parcelable, ParcelWrapper<DynamischeTierlisteRow> {
   public static final Creator<DynamischeTierlisteRow$$Parcelable> CREATOR = new Creator<DynamischeTierlisteRow$$Parcelable>() {
      public DynamischeTierlisteRow$$Parcelable createFromParcel(Parcel parcel) {
         return new DynamischeTierlisteRow$$Parcelable(DynamischeTierlisteRow$$Parcelable.read(parcel, new IdentityCollection()));
      }

      public DynamischeTierlisteRow$$Parcelable[] newArray(int size) {
         return new DynamischeTierlisteRow$$Parcelable[size];
      }
   };
   private DynamischeTierlisteRow dynamischeTierlisteRow$$0;

   public DynamischeTierlisteRow$$Parcelable(DynamischeTierlisteRow row) {
      this.dynamischeTierlisteRow$$0 = row;
   }

   /**
    * The parcel must be positioned at a row identity produced by write. An identity already in the
    * collection returns the earlier instance without reading any fields.
    */
   public static DynamischeTierlisteRow read(Parcel parcel, IdentityCollection identityCollection) {
      int identity = parcel.readInt();
      if(identityCollection.containsKey(identity)) {
         // instance was already read earlier: reuse it unless it is still being built
         if(identityCollection.isReserved(identity)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
         } else {
            return (DynamischeTierlisteRow)identityCollection.get(identity);
         }
      } else {
         int reservedIdentity = identityCollection.reserve();
         DynamischeTierlisteRow row = new DynamischeTierlisteRow();
         identityCollection.put(reservedIdentity, row);
         // The tier is read before the values because write emits it first. Since the collection
         // is shared, a TierParcel instance referenced from several rows is read once and then
         // reused.
         row.tier = TierParcel$$Parcelable.read(parcel, identityCollection);
         ArrayList<DynamischeTierlisteValue> values = null;
         // A count of -1 yields a null list and 0 an empty one. For example, a count of 4 reads
         // four DynamischeTierlisteValue entries in a row.
         int valueCount = parcel.readInt();
         if(valueCount < 0) {
            values = null;
         } else {
            values = new ArrayList(valueCount);

            for(int index = 0; index < valueCount; ++index) {
               DynamischeTierlisteValue value = DynamischeTierlisteValue$$Parcelable.read(parcel, identityCollection);
               values.add(value);
            }
         }

         row.values = values;
         // The row is registered under its incoming identity only once both fields are set.
         identityCollection.put(identity, row);
         return row;
      }
   }

   public static void write(DynamischeTierlisteRow row, Parcel parcel, int flags, IdentityCollection identityCollection) {
      int identity = identityCollection.getKey(row);
      if(identity != -1) {
         parcel.writeInt(identity);
      } else {
         int newIdentity = identityCollection.put(row);
         parcel.writeInt(newIdentity);
         // The tier goes first, and the order must stay in step with read.
         TierParcel$$Parcelable.write(row.tier, parcel, flags, identityCollection);
         if(row.values == null) {
            parcel.writeInt(-1);
         } else {
            parcel.writeInt(row.values.size());
            Iterator valueIterator = row.values.iterator();

            while(valueIterator.hasNext()) {
               DynamischeTierlisteValue value = (DynamischeTierlisteValue)valueIterator.next();
               DynamischeTierlisteValue$$Parcelable.write(value, parcel, flags, identityCollection);
            }
         }

      }
   }

   public int describeContents() {
      return 0;
   }

   public DynamischeTierlisteRow getParcel() {
      return this.dynamischeTierlisteRow$$0;
   }

   public void writeToParcel(Parcel parcel, int flags) {
      // Uses a new IdentityCollection, so identity reuse is limited to this parcel.
      write(this.dynamischeTierlisteRow$$0, parcel, flags, new IdentityCollection());
   }
}
