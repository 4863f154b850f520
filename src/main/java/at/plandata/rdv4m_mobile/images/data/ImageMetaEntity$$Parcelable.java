/*
 * Carries an ImageMetaEntity across an Android Parcel, writing date, code, the nested tier, id,
 * type and title in that order and reading them back in the same order. The IdentityCollection
 * comes from the enclosing ImageEntity wrapper, or is made fresh when this is the outermost
 * parcel. It maps each instance to an integer, so a repeated instance is written once and restored
 * as the same object.
 */
package at.plandata.rdv4m_mobile.images.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ImageMetaEntity$$Parcelable implements Parcelable, ParcelWrapper<ImageMetaEntity> {

    private ImageMetaEntity imageMetaEntity;
    public static final Creator<ImageMetaEntity$$Parcelable> CREATOR = new Creator<ImageMetaEntity$$Parcelable>() {
        @Override
        public ImageMetaEntity$$Parcelable createFromParcel(Parcel parcel) {
            return new ImageMetaEntity$$Parcelable(ImageMetaEntity$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public ImageMetaEntity$$Parcelable[] newArray(int size) {
            return new ImageMetaEntity$$Parcelable[size];
        }
    };

    public ImageMetaEntity$$Parcelable(ImageMetaEntity imageMetaEntity) {
        this.imageMetaEntity = imageMetaEntity;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(imageMetaEntity, parcel, flags, new IdentityCollection());
    }

    /**
     * A known instance is written as its id alone; otherwise a new id precedes the fields, and the
     * tier goes through the same map.
     */
    public static void write(ImageMetaEntity imageMetaEntity, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(imageMetaEntity);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(imageMetaEntity));
            parcel.writeSerializable(imageMetaEntity.getDate());
            parcel.writeString(imageMetaEntity.getCode());
{ImageTierEntity$$Parcelable.write(imageMetaEntity.getTier(), parcel, flags, identityMap);}
            // Keeping the id preserves the hash-derived primary key, so the copy still matches its
            // image_meta row.
            parcel.writeInt(imageMetaEntity.getId());
            parcel.writeString(imageMetaEntity.getType());
            parcel.writeString(imageMetaEntity.getTitle());
        }
    }

    @Override
    public ImageMetaEntity getParcel() {
        return imageMetaEntity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are assigned directly because the entity exposes no setters; the empty constructor is
     * what allows the blank instance.
     */
    public static ImageMetaEntity read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ImageMetaEntity) identityMap.get(identity);
        }
        int key = identityMap.reserve();
        ImageMetaEntity imageMetaEntity = new ImageMetaEntity();
        // Registering the blank instance before the tier is read lets later references to it in
        // the same parcel resolve to this object.
        identityMap.put(key, imageMetaEntity);
        imageMetaEntity.date = (Date) parcel.readSerializable();
        imageMetaEntity.code = parcel.readString();
        imageMetaEntity.tier = ImageTierEntity$$Parcelable.read(parcel, identityMap);
        imageMetaEntity.id = parcel.readInt();
        imageMetaEntity.type = parcel.readString();
        imageMetaEntity.title = parcel.readString();
        identityMap.put(identity, imageMetaEntity);
        return imageMetaEntity;
    }
}
