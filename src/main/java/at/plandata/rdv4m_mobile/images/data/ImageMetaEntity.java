/*
 * Holds one metadata record for an image, built from a TierHistorieEintrag and the ImageTierEntity
 * it belongs to. ImageMetaEntity_Table stores its package-private fields in image_meta, keyed by
 * id.
 */
package at.plandata.rdv4m_mobile.images.data;

import androidx.annotation.NonNull;

import at.plandata.rdv4m_mobile.domain.TierHistorieEintrag;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;
import java.util.Objects;

public class ImageMetaEntity extends BaseModel {
    int id;
    String type;
    Date date;
    String title;
    /**
     * Stored in the column added by ImageDatabase.MigrationV2.
     */
    String code;
    ImageTierEntity tier;

    // Necessary for Parceler
    public ImageMetaEntity() {

    }

    public ImageMetaEntity(@NonNull TierHistorieEintrag entry, @NonNull ImageTierEntity tier) {
        id = generateId(entry, tier);
        type = entry.getTyp();
        code = entry.getCode();
        date = entry.getDatum();
        title = entry.getBemerkung();
        this.tier = tier;
    }

    /**
     * Hashes the entry's tsuid, type, code and date together with the tier's tsuid. The same entry
     * for the same tier therefore yields the same id, and a repeated save updates its row.
     */
    private int generateId(TierHistorieEintrag entry, ImageTierEntity tier) {
        return Objects.hash(entry.getTsuid(), entry.getTyp(), entry.getCode(), entry.getDatum(), tier.tsuid);
    }

    public String getType() {
        return type;
    }

    public Date getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public ImageTierEntity getTier() {
        return tier;
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }
}
