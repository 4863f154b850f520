/*
 * Carries a DynamischeTierlisteID through a Parcel. CREATOR rebuilds the wrapper through the
 * static read, and writeToParcel writes through the static write. Each object goes out as an
 * identity number, followed by its name only the first time that identity appears. Reading mirrors
 * this and returns the same instance whenever an identity repeats. Every top-level write and every
 * CREATOR read starts with a new IdentityCollection, so identities are only shared within one
 * parcel operation.
 */
package at.plandata.rdv4m_mobile.domain;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for DynamischeTierlisteID, which Parcels.wrap/unwrap look up by this name when
 * the selected list is passed as a fragment argument. Only the name is written.
 */
public class DynamischeTierlisteID$$Parcelable implements Parcelable, ParcelWrapper<DynamischeTierlisteID> {
   public static final Creator<DynamischeTierlisteID$$Parcelable> CREATOR = new Creator<DynamischeTierlisteID$$Parcelable>() {
      public DynamischeTierlisteID$$Parcelable createFromParcel(Parcel parcel) {
         return new DynamischeTierlisteID$$Parcelable(DynamischeTierlisteID$$Parcelable.read(parcel, new IdentityCollection()));
      }

      public DynamischeTierlisteID$$Parcelable[] newArray(int size) {
         return new DynamischeTierlisteID$$Parcelable[size];
      }
   };
   private DynamischeTierlisteID dynamischeTierlisteID$$0;

   public DynamischeTierlisteID$$Parcelable(DynamischeTierlisteID id) {
      this.dynamischeTierlisteID$$0 = id;
   }

   /**
    * Reads one identity int first. If that identity was already seen in this collection, the
    * stored instance is returned; otherwise the name string follows in the parcel and a new object
    * is built from it.
    */
   public static DynamischeTierlisteID read(Parcel parcel, IdentityCollection identityCollection) {
      int identity = parcel.readInt();
      if(identityCollection.containsKey(identity)) {
         // instance was already read earlier: reuse it unless it is still being built
         if(identityCollection.isReserved(identity)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
         } else {
            return (DynamischeTierlisteID)identityCollection.get(identity);
         }
      } else {
         // The new object is registered under a reserved slot before its name is read, and then
         // again under the identity from the parcel, so later occurrences of that identity resolve
         // to this same instance.
         int reservedIdentity = identityCollection.reserve();
         DynamischeTierlisteID id = new DynamischeTierlisteID();
         identityCollection.put(reservedIdentity, id);
         id.name = parcel.readString();
         identityCollection.put(identity, id);
         return id;
      }
   }

   public static void write(DynamischeTierlisteID id, Parcel parcel, int flags, IdentityCollection identityCollection) {
      // getKey returns -1 for an object not yet written in this collection.
      int identity = identityCollection.getKey(id);
      if(identity != -1) {
         // An object already written goes out as its identity alone, without repeating the name.
         parcel.writeInt(identity);
      } else {
         // A new object gets a fresh identity followed by its name, which is the order read
         // expects.
         int newIdentity = identityCollection.put(id);
         parcel.writeInt(newIdentity);
         parcel.writeString(id.name);
      }
   }

   public int describeContents() {
      return 0;
   }

   public DynamischeTierlisteID getParcel() {
      return this.dynamischeTierlisteID$$0;
   }

   public void writeToParcel(Parcel parcel, int flags) {
      // Because each call uses a new IdentityCollection, two separate writeToParcel calls never
      // share identities.
      write(this.dynamischeTierlisteID$$0, parcel, flags, new IdentityCollection());
   }
}
