/*
 * Writes a HitMeldungZugang into an Android Parcel and rebuilds it from one, using Parceler's
 * IdentityCollection so an object already handled in the same pass is stored once and afterwards
 * referenced only by its identity number. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and hand off to the static write and read. Both nest into
 * HitLogin$$Parcelable for the login field and pass it the same map. read must consume values in
 * exactly the order write emits them: identity, zugangsdatum, tierOhrmarke, the two flagged longs,
 * force, then login.
 */
package at.plandata.rdv4m_mobile.domain.hit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HitMeldungZugang$$Parcelable implements Parcelable, ParcelWrapper<at.plandata.rdv4m_mobile.domain.hit.HitMeldungZugang> {

    public static final Creator<HitMeldungZugang$$Parcelable> CREATOR = new Creator<HitMeldungZugang$$Parcelable>() {
        @Override
        public HitMeldungZugang$$Parcelable createFromParcel(Parcel parcel) {
            return new HitMeldungZugang$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public HitMeldungZugang$$Parcelable[] newArray(int size) {
            return new HitMeldungZugang$$Parcelable[size];
        }
    };

    private at.plandata.rdv4m_mobile.domain.hit.HitMeldungZugang hitMeldungZugang;

    public HitMeldungZugang$$Parcelable(at.plandata.rdv4m_mobile.domain.hit.HitMeldungZugang zugang) {
        hitMeldungZugang = zugang;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(hitMeldungZugang, parcel, flags, new IdentityCollection());
    }

    public static void write(at.plandata.rdv4m_mobile.domain.hit.HitMeldungZugang zugang, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for an instance not yet written in this pass; for a known one only its
        // identity number goes out, and read hands back the object it already built.
        int identity = identityMap.getKey(zugang);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put assigns the new identity, which is written ahead of the fields so read can
            // register the object before parsing them.
            parcel.writeInt(identityMap.put(zugang));
            parcel.writeSerializable(zugang.zugangsdatum);
            parcel.writeString(zugang.tierOhrmarke);
            // A nullable Long is written as -1 with no payload, or as 1 followed by the value;
            // read tests only the sign of the marker, so both sides must keep this layout.
            if (zugang.lfbis == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(zugang.lfbis);
            }
            if (zugang.selectedBnr15 == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(zugang.selectedBnr15);
            }
            // Stored as int 1 or 0; read treats only 1 as true.
            parcel.writeInt(zugang.force ? 1 : 0);
            // Passing the same identityMap means a HitLogin already written elsewhere in this pass
            // becomes a back reference instead of a second copy.
            HitLogin$$Parcelable.write(zugang.login, parcel, flags, identityMap);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public at.plandata.rdv4m_mobile.domain.hit.HitMeldungZugang getParcel() {
        return hitMeldungZugang;
    }

    public static at.plandata.rdv4m_mobile.domain.hit.HitMeldungZugang read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known identity either maps to a finished object, returned as is, or is still reserved,
        // meaning construction has looped back into an object that is not done yet.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (at.plandata.rdv4m_mobile.domain.hit.HitMeldungZugang) identityMap.get(identity);
        }
        // Reserving a slot and storing the empty instance before reading fields lets a nested
        // reference to this same object, for example through login, resolve to it.
        int reservedIdentity = identityMap.reserve();
        at.plandata.rdv4m_mobile.domain.hit.HitMeldungZugang zugang = new HitMeldungZugang();
        identityMap.put(reservedIdentity, zugang);
        zugang.zugangsdatum = (Date) parcel.readSerializable();
        zugang.tierOhrmarke = parcel.readString();
        int lfbisFlag = parcel.readInt();
        zugang.lfbis = lfbisFlag < 0 ? null : parcel.readLong();
        int bnrFlag = parcel.readInt();
        zugang.selectedBnr15 = bnrFlag < 0 ? null : parcel.readLong();
        zugang.force = parcel.readInt() == 1;
        zugang.login = HitLogin$$Parcelable.read(parcel, identityMap);
        // Stores the finished instance under the identity read from the stream, so later back
        // references written with that number find it.
        identityMap.put(identity, zugang);
        return zugang;
    }
}
