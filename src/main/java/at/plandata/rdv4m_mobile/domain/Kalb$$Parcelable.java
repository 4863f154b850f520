/*
 * Wraps a Kalb as an Android Parcelable. writeToParcel and CREATOR hand off to the static write
 * and read, which share an IdentityCollection so that an object met a second time is written only
 * as its integer key. The fields are written in the order infoString, tier (through
 * TierParcel$$Parcelable), then tsuid with a presence marker, and read must consume them in
 * exactly that order.
 */
package at.plandata.rdv4m_mobile.domain;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unused")
public class Kalb$$Parcelable
    implements Parcelable, ParcelWrapper<at.plandata.rdv4m_mobile.domain.Kalb>
{

    private at.plandata.rdv4m_mobile.domain.Kalb kalb$$0;

    /**
     * Each createFromParcel starts a fresh identity map, so shared references are recognised only
     * within one parcel.
     */
    public final static Parcelable.Creator<at.plandata.rdv4m_mobile.domain.Kalb$$Parcelable> CREATOR = new Creator<at.plandata.rdv4m_mobile.domain.Kalb$$Parcelable>() {


        @Override
        public at.plandata.rdv4m_mobile.domain.Kalb$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new at.plandata.rdv4m_mobile.domain.Kalb$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public at.plandata.rdv4m_mobile.domain.Kalb$$Parcelable[] newArray(int size) {
            return new at.plandata.rdv4m_mobile.domain.Kalb$$Parcelable[size] ;
        }

    }
    ;

    public Kalb$$Parcelable(at.plandata.rdv4m_mobile.domain.Kalb kalb$$1) {
        kalb$$0 = kalb$$1;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(kalb$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(at.plandata.rdv4m_mobile.domain.Kalb kalb$$4, Parcel parcel$$1, int flags, IdentityCollection identityMap$$2) {
        // getKey gives -1 for an object not yet written; otherwise only its key is written, so a
        // repeated reference to the same Kalb costs a single int.
        int identity$$0 = identityMap$$2 .getKey(kalb$$4);
        if (identity$$0!= -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            // The newly assigned key is written ahead of the fields so read can register the
            // instance under it.
            parcel$$1 .writeInt(identityMap$$2 .put(kalb$$4));
            parcel$$1 .writeString(kalb$$4 .infoString);
            at.plandata.rdv4m_mobile.domain.TierParcel$$Parcelable.write(kalb$$4 .tier, parcel$$1, flags, identityMap$$2);
            // A nullable Long is encoded as a marker int: -1 for null, or 1 followed by the long;
            // read treats any negative marker as null.
            if (kalb$$4 .tsuid == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeLong(kalb$$4 .tsuid);
            }
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public at.plandata.rdv4m_mobile.domain.Kalb getParcel() {
        return kalb$$0;
    }

    public static at.plandata.rdv4m_mobile.domain.Kalb read(Parcel parcel$$3, IdentityCollection identityMap$$3) {
        int identity$$1 = parcel$$3 .readInt();
        // A key already known returns the earlier instance; if that key is still only reserved,
        // the object is still being built and reading stops with ParcelerRuntimeException.
        if (identityMap$$3 .containsKey(identity$$1)) {
            if (identityMap$$3 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((at.plandata.rdv4m_mobile.domain.Kalb) identityMap$$3 .get(identity$$1));
        }
        int key$$0 = identityMap$$3 .reserve();
        at.plandata.rdv4m_mobile.domain.Kalb kalb$$6 = new at.plandata.rdv4m_mobile.domain.Kalb();
        identityMap$$3 .put(key$$0, kalb$$6);
        kalb$$6 .infoString = parcel$$3 .readString();
        kalb$$6 .tier = at.plandata.rdv4m_mobile.domain.TierParcel$$Parcelable.read(parcel$$3, identityMap$$3);
        Long long$$0;
        if (parcel$$3 .readInt() < 0) {
            long$$0 = null;
        } else {
            long$$0 = parcel$$3 .readLong();
        }
        kalb$$6 .tsuid = (long$$0);
        // Only once every field has been read is the instance stored under the key taken from the
        // parcel, so later references carrying that key return it.
        identityMap$$3 .put(identity$$1, kalb$$6);
        return kalb$$6;
    }

}
