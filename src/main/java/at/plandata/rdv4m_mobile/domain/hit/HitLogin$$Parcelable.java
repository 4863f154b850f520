/*
 * Packs a HitLogin into an Android Parcel and rebuilds it with the same identity scheme as the
 * other wrappers. HitMeldungAbgang$$Parcelable calls the static write and read directly to nest a
 * login inside its own parcel data. The layout is identity key, bnr15, pinAlphaNum, then the
 * nullable mitbenutzernummer.
 */
package at.plandata.rdv4m_mobile.domain.hit;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HitLogin$$Parcelable implements Parcelable, ParcelWrapper<at.plandata.rdv4m_mobile.domain.hit.HitLogin> {

private at.plandata.rdv4m_mobile.domain.hit.HitLogin hitLogin$$0;

public HitLogin$$Parcelable(at.plandata.rdv4m_mobile.domain.hit.HitLogin hitLogin$$2) {
    hitLogin$$0 = hitLogin$$2;
}

@Override
public int describeContents() {
  return 0;
}

@Override
public void writeToParcel(Parcel parcel$$0, int flags) {
    write(hitLogin$$0, parcel$$0, flags, new IdentityCollection());
}

// Already written instances are stored as their identity key only
public static void write(HitLogin hitLogin$$1, Parcel parcel$$2, int flags, IdentityCollection identityMap) {
    // -1 means the login has not yet been written in this parcel. Otherwise only the existing key
    // is written, so a login shared by several objects is stored once.
    int key = identityMap.getKey(hitLogin$$1);
    if(key != -1) {
        parcel$$2.writeInt(key);
    } else {
        parcel$$2.writeInt(identityMap.put(hitLogin$$1));
        parcel$$2.writeString(hitLogin$$1.bnr15);
        parcel$$2.writeString(hitLogin$$1.pinAlphaNum);
        // The nullable Long is preceded by a marker int: -1 for null, or 1 followed by the long
        // value. For example, 42 is written as 1 and then 42.
        if(hitLogin$$1.mitbenutzernummer == null) {
            parcel$$2.writeInt(-1);
        } else { 
            parcel$$2.writeInt(1);
            parcel$$2.writeLong(hitLogin$$1.mitbenutzernummer);
        }
    }
}

public static final Parcelable.Creator<at.plandata.rdv4m_mobile.domain.hit.HitLogin$$Parcelable> CREATOR = new Parcelable.Creator<at.plandata.rdv4m_mobile.domain.hit.HitLogin$$Parcelable>() {
    @Override
    public at.plandata.rdv4m_mobile.domain.hit.HitLogin$$Parcelable createFromParcel(Parcel parcel$$1) {
      return new HitLogin$$Parcelable(HitLogin$$Parcelable.read(parcel$$1, new IdentityCollection()));
    }

    @Override
    public at.plandata.rdv4m_mobile.domain.hit.HitLogin$$Parcelable[] newArray(int size) {
      return new HitLogin$$Parcelable[size];
    }
};

public static HitLogin read(Parcel parcel$$3, IdentityCollection identityMap) {
    int identity = parcel$$3.readInt();
    // Returns the instance already read under this key. A reserved key means that instance is
    // still under construction further up the call chain, which would be a loop.
    if(identityMap.containsKey(identity)) {
        if(identityMap.isReserved(identity)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        return (HitLogin) identityMap.get(identity);
    }
    int reservation = identityMap.reserve();
    HitLogin hitLogin$$4 = new HitLogin();
    identityMap.put(reservation, hitLogin$$4);
    hitLogin$$4.bnr15 = parcel$$3.readString();
    hitLogin$$4.pinAlphaNum = parcel$$3.readString();
    // The marker must be read before the long. A negative marker yields null and consumes no long,
    // which matches the write side.
    hitLogin$$4.mitbenutzernummer = parcel$$3.readInt() < 0
        ? null : parcel$$3.readLong();
    identityMap.put(identity, hitLogin$$4);
    return hitLogin$$4;
}

@Override
public at.plandata.rdv4m_mobile.domain.hit.HitLogin getParcel() {
return this.hitLogin$$0;
}
}
