/*
 * Converts a DynamischeTierliste to and from an Android Parcel through Parceler's ParcelWrapper
 * contract. write emits an identity number and then, only for an object the IdentityCollection has
 * not seen yet, the row list, the name and the column list, handing each element to the row and
 * column wrappers along with the same collection. read consumes the fields in exactly that order.
 * Because one collection is shared by all nested calls, an object reached twice is written once
 * and later referenced by its number, and read hands back the one shared instance. Each list is
 * prefixed by its size, and -1 stands for a null list.
 */
package at.plandata.rdv4m_mobile.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DynamischeTierliste$$Parcelable implements Parcelable, ParcelWrapper<DynamischeTierliste> {
   /**
    * Android calls this to rebuild the wrapper from a parcel. Each call starts a new
    * IdentityCollection, which matches writeToParcel starting a new one on the writing side.
    */
   public static final Creator<DynamischeTierliste$$Parcelable> CREATOR = new Creator<DynamischeTierliste$$Parcelable>() {
      public DynamischeTierliste$$Parcelable createFromParcel(Parcel parcel) {
         return new DynamischeTierliste$$Parcelable(DynamischeTierliste$$Parcelable.read(parcel, new IdentityCollection()));
      }

      public DynamischeTierliste$$Parcelable[] newArray(int size) {
         return new DynamischeTierliste$$Parcelable[size];
      }
   };
   private DynamischeTierliste tierliste$$0;

   public DynamischeTierliste$$Parcelable(DynamischeTierliste tierliste) {
      this.tierliste$$0 = tierliste;
   }

   /**
    * The parcel must be positioned where write began for this object. The first int is the
    * identity, and any fields follow only if that identity is new to the collection.
    */
   public static DynamischeTierliste read(Parcel parcel, IdentityCollection identityCollection) {
      int identity = parcel.readInt();
      if(identityCollection.containsKey(identity)) {
         // instance was already read earlier: reuse it unless it is still being built
         if(identityCollection.isReserved(identity)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
         } else {
            return (DynamischeTierliste)identityCollection.get(identity);
         }
      } else {
         // The new instance is registered under a reserved slot before its fields are read. It is
         // put under the incoming identity only after every field is filled.
         int reservedIdentity = identityCollection.reserve();
         DynamischeTierliste tierliste = new DynamischeTierliste();
         identityCollection.put(reservedIdentity, tierliste);
         ArrayList<DynamischeTierlisteColumn> columns = null;
         // A count of -1 gives a null list and 0 gives an empty one. For example, a count of 3
         // reads three rows in turn, and each row may consume nested tier and value data.
         int rowCount = parcel.readInt();
         ArrayList<DynamischeTierlisteRow> rows;
         if(rowCount < 0) {
            rows = null;
         } else {
            rows = new ArrayList(rowCount);

            for(int index = 0; index < rowCount; ++index) {
               DynamischeTierlisteRow row = DynamischeTierlisteRow$$Parcelable.read(parcel, identityCollection);
               rows.add(row);
            }
         }

         // Fields are assigned directly, which the protected access in the same package allows.
         // The order data, name, definitionen must match write.
         tierliste.data = rows;
         tierliste.name = parcel.readString();
         int columnCount = parcel.readInt();
         if(columnCount < 0) {
            columns = null;
         } else {
            columns = new ArrayList(columnCount);

            for(int index = 0; index < columnCount; ++index) {
               DynamischeTierlisteColumn column = DynamischeTierlisteColumn$$Parcelable.read(parcel, identityCollection);
               columns.add(column);
            }
         }

         tierliste.definitionen = columns;
         identityCollection.put(identity, tierliste);
         return tierliste;
      }
   }

   /**
    * If the object is already known from earlier in the same write pass, only its identity number
    * goes into the parcel. For example, a row list that holds the same row instance twice stores
    * that row's fields once.
    */
   public static void write(DynamischeTierliste tierliste, Parcel parcel, int flags, IdentityCollection identityCollection) {
      int identity = identityCollection.getKey(tierliste);
      if(identity != -1) {
         parcel.writeInt(identity);
      } else {
         // The object is registered before its fields are written, so a nested reference back to
         // it writes only its number.
         int newIdentity = identityCollection.put(tierliste);
         parcel.writeInt(newIdentity);
         if(tierliste.data == null) {
            parcel.writeInt(-1);
         } else {
            parcel.writeInt(tierliste.data.size());
            Iterator rowIterator = tierliste.data.iterator();

            while(rowIterator.hasNext()) {
               DynamischeTierlisteRow row = (DynamischeTierlisteRow)rowIterator.next();
               DynamischeTierlisteRow$$Parcelable.write(row, parcel, flags, identityCollection);
            }
         }

         // writeString accepts null, so a missing name round-trips as null.
         parcel.writeString(tierliste.name);
         if(tierliste.definitionen == null) {
            parcel.writeInt(-1);
         } else {
            parcel.writeInt(tierliste.definitionen.size());
            Iterator columnIterator = tierliste.definitionen.iterator();

            while(columnIterator.hasNext()) {
               DynamischeTierlisteColumn column = (DynamischeTierlisteColumn)columnIterator.next();
               DynamischeTierlisteColumn$$Parcelable.write(column, parcel, flags, identityCollection);
            }
         }

      }
   }

   /**
    * Returns 0 because no file descriptors are carried.
    */
   public int describeContents() {
      return 0;
   }

   public DynamischeTierliste getParcel() {
      return this.tierliste$$0;
   }

   /**
    * A new collection per top-level write means identity sharing only spans this single parcel.
    */
   public void writeToParcel(Parcel parcel, int flags) {
      write(this.tierliste$$0, parcel, flags, new IdentityCollection());
   }
}
