/*
 * Carries an ImageEntity across an Android Parcel, writing filename, the nested meta entity,
 * description and date taken in one fixed order and reading them back in that same order. One
 * IdentityCollection is shared by the outer and nested writes, and another by the reads, so each
 * object instance gets an integer id. An instance seen again is stored as just that id and
 * restored as the same object.
 */
package at.plandata.rdv4m_mobile.images.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ImageEntity$$Parcelable implements Parcelable, ParcelWrapper<at.plandata.rdv4m_mobile.images.data.ImageEntity> {

    private at.plandata.rdv4m_mobile.images.data.ImageEntity imageEntity;
    public static final Creator<ImageEntity$$Parcelable> CREATOR = new Creator<ImageEntity$$Parcelable>() {
        @Override
        public ImageEntity$$Parcelable createFromParcel(Parcel parcel) {
            return new ImageEntity$$Parcelable(ImageEntity$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public ImageEntity$$Parcelable[] newArray(int size) {
            return new ImageEntity$$Parcelable[size];
        }
    };

    public ImageEntity$$Parcelable(at.plandata.rdv4m_mobile.images.data.ImageEntity imageEntity) {
        this.imageEntity = imageEntity;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(imageEntity, parcel, flags, new IdentityCollection());
    }

    /**
     * Either writes the back-reference id of an instance already in the map, or writes a new id
     * followed by all fields. The meta entity goes through the same map, so an instance shared
     * between entities stays shared.
     */
    public static void write(at.plandata.rdv4m_mobile.images.data.ImageEntity imageEntity, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(imageEntity);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(imageEntity));
            parcel.writeString(imageEntity.getFilename());
{ImageMetaEntity$$Parcelable.write(imageEntity.getMetaEntity(), parcel, flags, identityMap);}
            parcel.writeString(imageEntity.getDescription());
            parcel.writeSerializable(imageEntity.getDateTaken());
        }
    }

    @Override
    public at.plandata.rdv4m_mobile.images.data.ImageEntity getParcel() {
        return imageEntity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static at.plandata.rdv4m_mobile.images.data.ImageEntity read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved id belongs to an instance whose fields are still being read, so it cannot
            // be returned yet.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (at.plandata.rdv4m_mobile.images.data.ImageEntity) identityMap.get(identity);
        }
        int key = identityMap.reserve();
        at.plandata.rdv4m_mobile.images.data.ImageEntity imageEntity = new at.plandata.rdv4m_mobile.images.data.ImageEntity();
        // Registering the blank entity before its nested fields are read lets a later reference to
        // it in the same parcel resolve to this object.
        identityMap.put(key, imageEntity);
        imageEntity.setFilename(parcel.readString());
        imageEntity.setMetaEntity(ImageMetaEntity$$Parcelable.read(parcel, identityMap));
        imageEntity.setDescription(parcel.readString());
        imageEntity.setDateTaken((Date) parcel.readSerializable());
        // Also stores the instance under the id read from the parcel, so later back-references
        // written with that id find it.
        identityMap.put(identity, imageEntity);
        return imageEntity;
    }
}
