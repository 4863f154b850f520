/*
 * Wraps a MitgliedBesamung as an Android Parcelable. writeToParcel and CREATOR hand off to the
 * static write and read, which share an IdentityCollection so that a repeated instance is written
 * only once and afterwards as its integer key. The four strings are written in the order
 * besamerNummer, rdvNummer, name, mitgliedNummer, and read must consume them in that order.
 */
package at.plandata.rdv4m_mobile.domain;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unused")
public class MitgliedBesamung$$Parcelable
    implements Parcelable, ParcelWrapper<at.plandata.rdv4m_mobile.domain.MitgliedBesamung>
{

    private at.plandata.rdv4m_mobile.domain.MitgliedBesamung mitgliedBesamung$$0;

    /**
     * Each createFromParcel starts with a fresh identity map, so identity is kept only within one
     * parcel.
     */
    public final static Parcelable.Creator<at.plandata.rdv4m_mobile.domain.MitgliedBesamung$$Parcelable> CREATOR = new Creator<at.plandata.rdv4m_mobile.domain.MitgliedBesamung$$Parcelable>() {


        @Override
        public at.plandata.rdv4m_mobile.domain.MitgliedBesamung$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new at.plandata.rdv4m_mobile.domain.MitgliedBesamung$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public at.plandata.rdv4m_mobile.domain.MitgliedBesamung$$Parcelable[] newArray(int size) {
            return new at.plandata.rdv4m_mobile.domain.MitgliedBesamung$$Parcelable[size] ;
        }

    }
    ;

    public MitgliedBesamung$$Parcelable(at.plandata.rdv4m_mobile.domain.MitgliedBesamung mitgliedBesamung$$1) {
        mitgliedBesamung$$0 = mitgliedBesamung$$1;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(mitgliedBesamung$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(at.plandata.rdv4m_mobile.domain.MitgliedBesamung mitgliedBesamung$$4, Parcel parcel$$1, int flags, IdentityCollection identityMap$$2) {
        // getKey gives -1 for an instance not yet written; a known instance is written as its key
        // alone.
        int identity$$0 = identityMap$$2 .getKey(mitgliedBesamung$$4);
        if (identity$$0!= -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            // The new key goes first so read can tell a fresh object from a back-reference before
            // it reads any strings.
            parcel$$1 .writeInt(identityMap$$2 .put(mitgliedBesamung$$4));
            // Parcel.writeString accepts null and readString returns it, so a missing field stays
            // null after the round trip.
            parcel$$1 .writeString(mitgliedBesamung$$4 .besamerNummer);
            parcel$$1 .writeString(mitgliedBesamung$$4 .rdvNummer);
            parcel$$1 .writeString(mitgliedBesamung$$4 .name);
            parcel$$1 .writeString(mitgliedBesamung$$4 .mitgliedNummer);
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public at.plandata.rdv4m_mobile.domain.MitgliedBesamung getParcel() {
        return mitgliedBesamung$$0;
    }

    public static at.plandata.rdv4m_mobile.domain.MitgliedBesamung read(Parcel parcel$$3, IdentityCollection identityMap$$3) {
        int identity$$1 = parcel$$3 .readInt();
        // A known key returns the instance built earlier; a key that is still only reserved means
        // the object is being built, so reading fails with ParcelerRuntimeException.
        if (identityMap$$3 .containsKey(identity$$1)) {
            if (identityMap$$3 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((at.plandata.rdv4m_mobile.domain.MitgliedBesamung) identityMap$$3 .get(identity$$1));
        }
        // The empty instance is reserved and registered before its fields are filled.
        int key$$0 = identityMap$$3 .reserve();
        at.plandata.rdv4m_mobile.domain.MitgliedBesamung mitgliedBesamung$$6 = new at.plandata.rdv4m_mobile.domain.MitgliedBesamung();
        identityMap$$3 .put(key$$0, mitgliedBesamung$$6);
        // The reads mirror the write order exactly; swapping any two would silently exchange
        // values between fields.
        mitgliedBesamung$$6 .besamerNummer = parcel$$3 .readString();
        mitgliedBesamung$$6 .rdvNummer = parcel$$3 .readString();
        mitgliedBesamung$$6 .name = parcel$$3 .readString();
        mitgliedBesamung$$6 .mitgliedNummer = parcel$$3 .readString();
        // Storing the instance under the parcel's own key lets later back-references with that key
        // resolve to it.
        identityMap$$3 .put(identity$$1, mitgliedBesamung$$6);
        return mitgliedBesamung$$6;
    }

}
