/*
 * Packs a HitConfigParcel into an Android Parcel and rebuilds it field by field. writeToParcel and
 * CREATOR each start a fresh IdentityCollection, while other wrappers can call the static write
 * and read with a shared one. The read order must mirror the write order exactly: identity key,
 * showMitbenutzer, meldungAlsBenutzer, then vvvoNr. Reordering either side shifts every later
 * value.
 */
package at.plandata.rdv4m_mobile.domain.hit;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HitConfigParcel$$Parcelable implements Parcelable, ParcelWrapper<at.plandata.rdv4m_mobile.domain.hit.HitConfigParcel> {

private at.plandata.rdv4m_mobile.domain.hit.HitConfigParcel hitConfigParcel$$0;

public HitConfigParcel$$Parcelable(at.plandata.rdv4m_mobile.domain.hit.HitConfigParcel hitConfigParcel$$2) {
    hitConfigParcel$$0 = hitConfigParcel$$2;
}

@Override
public int describeContents() {
  return 0;
}

@Override
public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    write(hitConfigParcel$$0, parcel$$0, flags, new IdentityCollection());
}

// Already written instances are stored as their identity key only
public static void write(HitConfigParcel hitConfigParcel$$1, Parcel parcel$$2, int flags, IdentityCollection identityMap) {
    // A key other than -1 means this instance was already written in this parcel, so only its key
    // is written and read returns the same object.
    int key = identityMap.getKey(hitConfigParcel$$1);
    if(key != -1) {
        parcel$$2.writeInt(key);
    } else {
        parcel$$2.writeInt(identityMap.put(hitConfigParcel$$1));
        // Booleans travel as ints, 1 for true and 0 for false; read treats any value other than 1
        // as false.
        parcel$$2.writeInt(hitConfigParcel$$1.showMitbenutzer ? 1 : 0);
        parcel$$2.writeInt(hitConfigParcel$$1.meldungAlsBenutzer ? 1 : 0);
        parcel$$2.writeString(hitConfigParcel$$1.vvvoNr);
    }
}

public static final android.os.Parcelable.Creator<at.plandata.rdv4m_mobile.domain.hit.HitConfigParcel$$Parcelable> CREATOR = new android.os.Parcelable.Creator<at.plandata.rdv4m_mobile.domain.hit.HitConfigParcel$$Parcelable>() {
    @Override
    public at.plandata.rdv4m_mobile.domain.hit.HitConfigParcel$$Parcelable createFromParcel(android.os.Parcel parcel$$1) {
      return new HitConfigParcel$$Parcelable(HitConfigParcel$$Parcelable.read(parcel$$1, new IdentityCollection()));
    }

    @Override
    public at.plandata.rdv4m_mobile.domain.hit.HitConfigParcel$$Parcelable[] newArray(int size) {
      return new HitConfigParcel$$Parcelable[size];
    }
};

public static HitConfigParcel read(Parcel parcel$$3, IdentityCollection identityMap) {
    int identity = parcel$$3.readInt();
    // A known identity returns the earlier object. A reserved one means the object is still being
    // built higher in the call chain, so reading cannot continue.
    if(identityMap.containsKey(identity)) {
        if(identityMap.isReserved(identity)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        return (HitConfigParcel) identityMap.get(identity);
    }
    // The reserved slot is filled before the fields are read, and the real identity is recorded
    // only afterwards.
    int reservation = identityMap.reserve();
    HitConfigParcel hitConfigParcel$$4 = new HitConfigParcel();
    identityMap.put(reservation, hitConfigParcel$$4);
    hitConfigParcel$$4.showMitbenutzer = parcel$$3.readInt() == 1;
    hitConfigParcel$$4.meldungAlsBenutzer = parcel$$3.readInt() == 1;
    hitConfigParcel$$4.vvvoNr = parcel$$3.readString();
    identityMap.put(identity, hitConfigParcel$$4);
    return hitConfigParcel$$4;
}

@Override
public at.plandata.rdv4m_mobile.domain.hit.HitConfigParcel getParcel() {
return this.hitConfigParcel$$0;
}
}
