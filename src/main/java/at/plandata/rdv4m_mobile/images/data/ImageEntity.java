/*
 * Holds one image's filename, capture date, description and linked metadata record.
 * ImageEntity_Table maps these package-private fields to the image table, and the parcel wrapper
 * copies them through these accessors.
 */
package at.plandata.rdv4m_mobile.images.data;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

public class ImageEntity extends BaseModel {

    String filename;
    Date dateTaken;
    String description;
    /**
     * Stored only as its id in metaEntity_id, and saved before the image row.
     */
    ImageMetaEntity metaEntity;

    public String getFilename() {
        return filename;
    }

    public Date getDateTaken() {
        return dateTaken;
    }

    public String getDescription() {
        return description;
    }

    public ImageMetaEntity getMetaEntity() {
        return metaEntity;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setDateTaken(Date dateTaken) {
        this.dateTaken = dateTaken;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMetaEntity(ImageMetaEntity metaEntity) {
        this.metaEntity = metaEntity;
    }
}
