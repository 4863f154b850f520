/*
 * Parcels a DynamischeTierlisteColumn using the same identity scheme as the other wrappers in this
 * package. After the identity, write emits the value type as its enum constant name, the width
 * behind a presence flag, then pattern and label. read takes them back in the same order. A column
 * instance shared by several tables in one parcel is written once and restored as one instance.
 */
package at.plandata.rdv4m_mobile.domain;

import android.os.Parcel;
import android.os.Parcelable;

import at.plandata.rdv4m_mobile.domain.DynamischeTierlisteColumn.DynColumnValueType;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DynamischeTierlisteColumn$$Parcelable implements Parcelable, ParcelWrapper<DynamischeTierlisteColumn> {
   public static final Creator<DynamischeTierlisteColumn$$Parcelable> CREATOR = new Creator<DynamischeTierlisteColumn$$Parcelable>() {
      public DynamischeTierlisteColumn$$Parcelable createFromParcel(Parcel parcel) {
         return new DynamischeTierlisteColumn$$Parcelable(DynamischeTierlisteColumn$$Parcelable.read(parcel, new IdentityCollection()));
      }

      public DynamischeTierlisteColumn$$Parcelable[] newArray(int size) {
         return new DynamischeTierlisteColumn$$Parcelable[size];
      }
   };
   private DynamischeTierlisteColumn dynamischeTierlisteColumn$$0;

   public DynamischeTierlisteColumn$$Parcelable(DynamischeTierlisteColumn column) {
      this.dynamischeTierlisteColumn$$0 = column;
   }

   /**
    * The parcel must be positioned at an identity number produced by write. A known identity
    * returns the stored instance without reading any fields.
    */
   public static DynamischeTierlisteColumn read(Parcel parcel, IdentityCollection identityCollection) {
      int identity = parcel.readInt();
      if(identityCollection.containsKey(identity)) {
         // instance was already read earlier: reuse it unless it is still being built
         if(identityCollection.isReserved(identity)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
         } else {
            return (DynamischeTierlisteColumn)identityCollection.get(identity);
         }
      } else {
         int reservedIdentity = identityCollection.reserve();
         DynamischeTierlisteColumn column = new DynamischeTierlisteColumn();
         identityCollection.put(reservedIdentity, column);
         String valueTypeName = parcel.readString();
         // The enum is stored by name. Enum.valueOf throws IllegalArgumentException when the name
         // matches no constant, for example if a constant was renamed between writing and reading.
         column.valueType = valueTypeName == null?null:(DynColumnValueType)Enum.valueOf(DynColumnValueType.class, valueTypeName);
         // write emits -1 for a null width, and otherwise 1 followed by the double. For example, a
         // width of 120.0 is stored as 1, 120.0. Any non-negative marker is read as present.
         int widthMarker = parcel.readInt();
         Double width = null;
         if(widthMarker >= 0) {
            width = Double.valueOf(parcel.readDouble());
         }

         column.width = width;
         column.pattern = parcel.readString();
         column.label = parcel.readString();
         // The column becomes reachable under its incoming identity only after all four fields are
         // set.
         identityCollection.put(identity, column);
         return column;
      }
   }

   public static void write(DynamischeTierlisteColumn column, Parcel parcel, int flags, IdentityCollection identityCollection) {
      int identity = identityCollection.getKey(column);
      if(identity != -1) {
         parcel.writeInt(identity);
      } else {
         int newIdentity = identityCollection.put(column);
         parcel.writeInt(newIdentity);
         DynColumnValueType valueType = column.valueType;
         // name() gives the exact constant text, such as "NUMBER", which read passes to
         // Enum.valueOf.
         parcel.writeString(valueType == null?null:valueType.name());
         if(column.width == null) {
            parcel.writeInt(-1);
         } else {
            parcel.writeInt(1);
            parcel.writeDouble(column.width.doubleValue());
         }

         parcel.writeString(column.pattern);
         parcel.writeString(column.label);
      }
   }

   public int describeContents() {
      return 0;
   }

   public DynamischeTierlisteColumn getParcel() {
      return this.dynamischeTierlisteColumn$$0;
   }

   public void writeToParcel(Parcel parcel, int flags) {
      // Starts a new IdentityCollection, so identities are only shared within this one parcel.
      write(this.dynamischeTierlisteColumn$$0, parcel, flags, new IdentityCollection());
   }
}
