/*
 * Writes an ImageTierEntity into an Android Parcel and rebuilds it from one, using Parceler's
 * IdentityCollection to track instances. write and read must handle the nine fields in exactly the
 * same order, because a Parcel carries no field names and one mismatch shifts every later value.
 * Each entity is preceded by an identity int. An instance already seen in the same collection is
 * written as that int alone and read back as the same object. CREATOR and writeToParcel each start
 * a fresh IdentityCollection, so this sharing spans only one write or one read.
 */
package at.plandata.rdv4m_mobile.images.data;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class ImageTierEntity$$Parcelable
    implements Parcelable, ParcelWrapper<at.plandata.rdv4m_mobile.images.data.ImageTierEntity>
{

    /**
     * Android looks up this static field by name to recreate the wrapper; createFromParcel reads
     * the entity and wraps it.
     */
    public static final Parcelable.Creator<at.plandata.rdv4m_mobile.images.data.ImageTierEntity$$Parcelable> CREATOR = new Parcelable.Creator<at.plandata.rdv4m_mobile.images.data.ImageTierEntity$$Parcelable>() {


        @Override
        public at.plandata.rdv4m_mobile.images.data.ImageTierEntity$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new at.plandata.rdv4m_mobile.images.data.ImageTierEntity$$Parcelable(at.plandata.rdv4m_mobile.images.data.ImageTierEntity$$Parcelable.read(parcel, new IdentityCollection()));
        }


        @Override
        public at.plandata.rdv4m_mobile.images.data.ImageTierEntity$$Parcelable[] newArray(int size) {
            return new at.plandata.rdv4m_mobile.images.data.ImageTierEntity$$Parcelable[size] ;
        }

    }
    ;
    /**
     * The wrapped entity, which getParcel returns after unparcelling.
     */
    private ImageTierEntity imageTierEntity;

    public ImageTierEntity$$Parcelable(at.plandata.rdv4m_mobile.images.data.ImageTierEntity imageTierEntity$$2) {
        this.imageTierEntity = imageTierEntity$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        at.plandata.rdv4m_mobile.images.data.ImageTierEntity$$Parcelable.write(imageTierEntity, parcel, flags, new IdentityCollection());
    }


    public static void write(at.plandata.rdv4m_mobile.images.data.ImageTierEntity imageTierEntity$$1, android.os.Parcel parcel$$2, int flags$$
, org.parceler.IdentityCollection identityMap$$0) {
        // getKey returns -1 for an instance not yet written. Any other value means the instance
        // was written earlier in this parcel, so only the back-reference is emitted.
        int identity$$1 = identityMap$$0 .getKey(imageTierEntity$$1);
        if (identity$$1 != -1) {
            parcel$$2 . writeInt(identity$$1);
            return;
        }
        // put assigns a new identity, which is written before the fields so that read can register
        // the instance under it.
        identity$$1 = identityMap$$0 .put(imageTierEntity$$1);
        parcel$$2 . writeInt(identity$$1);
        java.lang.String string$$0 = imageTierEntity$$1.lnr;
        parcel$$2 . writeString(string$$0);
        java.lang.String string$$1 = imageTierEntity$$1.rasse;
        parcel$$2 . writeString(string$$1);
        java.util.Date date$$0 = imageTierEntity$$1.geburtsdatum;
        parcel$$2 . writeSerializable(date$$0);
        java.lang.String string$$2 = imageTierEntity$$1.tieridentifikation;
        parcel$$2 . writeString(string$$2);
        java.lang.Integer integer$$1 = imageTierEntity$$1.snr;
        // Nullable numbers use a flag: -1 alone stands for null, and otherwise 1 is followed by
        // the value, so snr 7 is written as 1, 7. read tests the flag with < 0.
        if (integer$$1 == null) {
            parcel$$2 . writeInt(-1);
        } else {
            parcel$$2 . writeInt(1);
            int int$$0 = integer$$1;
            parcel$$2 . writeInt(int$$0);
        }
        java.lang.String string$$3 = imageTierEntity$$1.nutzart;
        parcel$$2 . writeString(string$$3);
        java.lang.String string$$4 = imageTierEntity$$1.name;
        parcel$$2 . writeString(string$$4);
        java.lang.Long long$$0 = imageTierEntity$$1.tsuid;
        // tsuid uses the same null flag as snr.
        if (long$$0 == null) {
            parcel$$2 . writeInt(-1);
        } else {
            parcel$$2 . writeInt(1);
            long long$$1 = long$$0;
            parcel$$2 . writeLong(long$$1);
        }
        java.lang.String string$$5 = imageTierEntity$$1.geschlecht;
        parcel$$2 . writeString(string$$5);
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public at.plandata.rdv4m_mobile.images.data.ImageTierEntity getParcel() {
        return imageTierEntity;
    }

    public static at.plandata.rdv4m_mobile.images.data.ImageTierEntity read(android.os.Parcel parcel$$3, org.parceler.IdentityCollection identityMap$$1) {
        // An identity already in the map is a back-reference. If its slot is only reserved, the
        // object is still being built, and the code treats this as a loop it cannot resolve.
        int identity$$0 = parcel$$3 . readInt();
        if (identityMap$$1.containsKey(identity$$0)) {
            if (identityMap$$1 .isReserved(identity$$0)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((at.plandata.rdv4m_mobile.images.data.ImageTierEntity) identityMap$$1 .get(identity$$0));
        }
        // A slot is reserved and filled with the new empty instance before any field is read; once
        // complete, the instance is stored again under the parcel's identity.
        int inputCode$$0 = (identityMap$$1 .reserve());
        at.plandata.rdv4m_mobile.images.data.ImageTierEntity imageTierEntity$$3 = new at.plandata.rdv4m_mobile.images.data.ImageTierEntity();
        identityMap$$1 .put(inputCode$$0, imageTierEntity$$3);
        java.lang.String string$$6 = parcel$$3 . readString();
        imageTierEntity$$3.lnr = string$$6;
        java.lang.String string$$7 = parcel$$3 . readString();
        imageTierEntity$$3.rasse = string$$7;
        java.util.Date date$$1 = ((java.util.Date) parcel$$3 . readSerializable());
        imageTierEntity$$3.geburtsdatum = date$$1;
        java.lang.String string$$8 = parcel$$3 . readString();
        imageTierEntity$$3.tieridentifikation = string$$8;
        // Mirrors the writer's flag: a negative value means null with no value following, and
        // otherwise the next int is the snr.
        int int$$1 = parcel$$3 . readInt();
        java.lang.Integer integer$$2;
        if (int$$1 < 0) {
            integer$$2 = null;
        } else {
            int int$$2 = parcel$$3 . readInt();
            integer$$2 = (int$$2);
        }
        imageTierEntity$$3.snr = integer$$2;
        java.lang.String string$$9 = parcel$$3 . readString();
        imageTierEntity$$3.nutzart = string$$9;
        java.lang.String string$$10 = parcel$$3 . readString();
        imageTierEntity$$3.name = string$$10;
        int int$$3 = parcel$$3 . readInt();
        java.lang.Long long$$2;
        if (int$$3 < 0) {
            long$$2 = null;
        } else {
            long long$$3 = parcel$$3 . readLong();
            long$$2 = (long$$3);
        }
        imageTierEntity$$3.tsuid = long$$2;
        java.lang.String string$$11 = parcel$$3 . readString();
        imageTierEntity$$3.geschlecht = string$$11;
        // Registers the finished instance under the identity read from the parcel, so later
        // back-references to it resolve to this object.
        identityMap$$1 .put(identity$$0, imageTierEntity$$3);
        return imageTierEntity$$3;
    }

}
