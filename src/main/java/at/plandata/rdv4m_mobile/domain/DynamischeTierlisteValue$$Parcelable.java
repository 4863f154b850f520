/*
 * Parcels one DynamischeTierlisteValue under the same identity scheme as the other wrappers in
 * this package. After the identity number come the string s, then the date-time d through Java
 * serialization, then the number n behind a presence flag. read consumes them in that order. A
 * value instance referenced twice in one parcel is written once and restored as one shared object.
 */
package at.plandata.rdv4m_mobile.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.time.LocalDateTime;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DynamischeTierlisteValue$$Parcelable implements Parcelable, ParcelWrapper<DynamischeTierlisteValue> {
   public static final Creator<DynamischeTierlisteValue$$Parcelable> CREATOR = new Creator<DynamischeTierlisteValue$$Parcelable>() {
      public DynamischeTierlisteValue$$Parcelable createFromParcel(Parcel parcel) {
         return new DynamischeTierlisteValue$$Parcelable(DynamischeTierlisteValue$$Parcelable.read(parcel, new IdentityCollection()));
      }

      public DynamischeTierlisteValue$$Parcelable[] newArray(int size) {
         return new DynamischeTierlisteValue$$Parcelable[size];
      }
   };
   private DynamischeTierlisteValue dynamischeTierlisteValue$$0;

   public DynamischeTierlisteValue$$Parcelable(DynamischeTierlisteValue value) {
      this.dynamischeTierlisteValue$$0 = value;
   }

   /**
    * The parcel must be positioned at a value identity produced by write. A known identity returns
    * the earlier instance directly.
    */
   public static DynamischeTierlisteValue read(Parcel parcel, IdentityCollection identityCollection) {
      int identity = parcel.readInt();
      if(identityCollection.containsKey(identity)) {
         // instance was already read earlier: reuse it unless it is still being built
         if(identityCollection.isReserved(identity)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
         } else {
            return (DynamischeTierlisteValue)identityCollection.get(identity);
         }
      } else {
         int reservedIdentity = identityCollection.reserve();
         DynamischeTierlisteValue value = new DynamischeTierlisteValue();
         identityCollection.put(reservedIdentity, value);
         value.s = parcel.readString();
         // readSerializable mirrors writeSerializable on the writing side. The cast relies on that
         // slot having been written from a LocalDateTime or null.
         value.d = (LocalDateTime)parcel.readSerializable();
         // write emits -1 for a null number, and otherwise 1 followed by the double. For example,
         // 3.5 is stored as 1, 3.5.
         int numberMarker = parcel.readInt();
         Double number = null;
         if(numberMarker >= 0) {
            number = Double.valueOf(parcel.readDouble());
         }

         value.n = number;
         identityCollection.put(identity, value);
         return value;
      }
   }

   public static void write(DynamischeTierlisteValue value, Parcel parcel, int flags, IdentityCollection identityCollection) {
      int identity = identityCollection.getKey(value);
      if(identity != -1) {
         parcel.writeInt(identity);
      } else {
         int newIdentity = identityCollection.put(value);
         parcel.writeInt(newIdentity);
         parcel.writeString(value.s);
         // Stored through Java serialization, which handles a null d.
         parcel.writeSerializable(value.d);
         if(value.n == null) {
            parcel.writeInt(-1);
         } else {
            parcel.writeInt(1);
            parcel.writeDouble(value.n.doubleValue());
         }

      }
   }

   public int describeContents() {
      return 0;
   }

   public DynamischeTierlisteValue getParcel() {
      return this.dynamischeTierlisteValue$$0;
   }

   public void writeToParcel(Parcel parcel, int flags) {
      write(this.dynamischeTierlisteValue$$0, parcel, flags, new IdentityCollection());
   }
}
