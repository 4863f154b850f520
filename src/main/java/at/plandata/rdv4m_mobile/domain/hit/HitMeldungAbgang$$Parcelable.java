/*
 * Packs a HitMeldungAbgang, including the inherited HitMeldung fields and its nested HitLogin,
 * into an Android Parcel and rebuilds it. Both sides use the same field order: identity key,
 * abgangsursache, abgangsdatum, tierOhrmarke, lfbis, selectedBnr15, force, then the login's own
 * record. The login goes through HitLogin$$Parcelable's static write and read with the same
 * IdentityCollection. As a result, identity keys are unique across the whole parcel and the
 * login's data follows directly after force.
 */
package at.plandata.rdv4m_mobile.domain.hit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HitMeldungAbgang$$Parcelable implements Parcelable, ParcelWrapper<at.plandata.rdv4m_mobile.domain.hit.HitMeldungAbgang> {

private at.plandata.rdv4m_mobile.domain.hit.HitMeldungAbgang hitMeldungAbgang$$0;

public HitMeldungAbgang$$Parcelable(at.plandata.rdv4m_mobile.domain.hit.HitMeldungAbgang hitMeldungAbgang$$2) {
    hitMeldungAbgang$$0 = hitMeldungAbgang$$2;
}

@Override
public int describeContents() {
  return 0;
}

@Override
public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    write(hitMeldungAbgang$$0, parcel$$0, flags, new IdentityCollection());
}

// Already written instances are stored as their identity key only
public static void write(HitMeldungAbgang hitMeldungAbgang$$1, Parcel parcel$$2, int flags, IdentityCollection identityMap) {
    // -1 means this report has not yet been written in this parcel; otherwise only its key is
    // written.
    int key = identityMap.getKey(hitMeldungAbgang$$1);
    if(key != -1) {
        parcel$$2.writeInt(key);
    } else {
        parcel$$2.writeInt(identityMap.put(hitMeldungAbgang$$1));
        parcel$$2.writeString(hitMeldungAbgang$$1.abgangsursache);
        // The Date goes through Java serialization and comes back as a new Date through the cast
        // in read.
        parcel$$2.writeSerializable(hitMeldungAbgang$$1.abgangsdatum);
        parcel$$2.writeString(hitMeldungAbgang$$1.tierOhrmarke);
        // Each nullable Long is written as a marker int, either -1 for null or 1 followed by the
        // value.
        if(hitMeldungAbgang$$1.lfbis == null) {
            parcel$$2.writeInt(-1);
        } else { 
            parcel$$2.writeInt(1);
            parcel$$2.writeLong(hitMeldungAbgang$$1.lfbis);
        }
        if(hitMeldungAbgang$$1.selectedBnr15 == null) {
            parcel$$2.writeInt(-1);
        } else { 
            parcel$$2.writeInt(1);
            parcel$$2.writeLong(hitMeldungAbgang$$1.selectedBnr15);
        }
        parcel$$2.writeInt(hitMeldungAbgang$$1.force ? 1 : 0);
        // Shares identityMap, so a login already written elsewhere in this parcel is stored as its
        // key only.
        HitLogin$$Parcelable.write(hitMeldungAbgang$$1.login, parcel$$2, flags, identityMap);
    }
}

public static final android.os.Parcelable.Creator<at.plandata.rdv4m_mobile.domain.hit.HitMeldungAbgang$$Parcelable> CREATOR = new android.os.Parcelable.Creator<at.plandata.rdv4m_mobile.domain.hit.HitMeldungAbgang$$Parcelable>() {
    @Override
    public at.plandata.rdv4m_mobile.domain.hit.HitMeldungAbgang$$Parcelable createFromParcel(android.os.Parcel parcel$$1) {
      return new HitMeldungAbgang$$Parcelable(HitMeldungAbgang$$Parcelable.read(parcel$$1, new IdentityCollection()));
    }

    @Override
    public at.plandata.rdv4m_mobile.domain.hit.HitMeldungAbgang$$Parcelable[] newArray(int size) {
      return new HitMeldungAbgang$$Parcelable[size];
    }
};

public static HitMeldungAbgang read(Parcel parcel$$3, IdentityCollection identityMap) {
    int identity = parcel$$3.readInt();
    if(identityMap.containsKey(identity)) {
        if(identityMap.isReserved(identity)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        return (HitMeldungAbgang) identityMap.get(identity);
    }
    // Reserving and filling a slot before reading the fields lets a nested read detect a cycle
    // back to this object. The real identity is recorded only once all fields, including login,
    // have been read.
    int reservation = identityMap.reserve();
    HitMeldungAbgang hitMeldungAbgang$$4 = new HitMeldungAbgang();
    identityMap.put(reservation, hitMeldungAbgang$$4);
    hitMeldungAbgang$$4.abgangsursache = parcel$$3.readString();
    hitMeldungAbgang$$4.abgangsdatum = (Date) parcel$$3.readSerializable();
    hitMeldungAbgang$$4.tierOhrmarke = parcel$$3.readString();
    hitMeldungAbgang$$4.lfbis = parcel$$3.readInt() < 0
        ? null : parcel$$3.readLong();
    hitMeldungAbgang$$4.selectedBnr15 = parcel$$3.readInt() < 0
        ? null : parcel$$3.readLong();
    hitMeldungAbgang$$4.force = parcel$$3.readInt() == 1;
    // Must come last to match the write order, because the login's identity key and fields follow
    // force in the parcel.
    hitMeldungAbgang$$4.login = HitLogin$$Parcelable.read(parcel$$3, identityMap);
    identityMap.put(identity, hitMeldungAbgang$$4);
    return hitMeldungAbgang$$4;
}

@Override
public at.plandata.rdv4m_mobile.domain.hit.HitMeldungAbgang getParcel() {
return this.hitMeldungAbgang$$0;
}
}
