/*
 * Holds one row of the `tier` table as a DBFlow model. ImageTierEntity_Table maps its columns, and
 * ImageTierEntity$$Parcelable moves it through Android parcels. The fields are package-private, so
 * those two classes in the same package read and write them directly. Identity is tsuid alone:
 * equals and hashCode ignore every other field.
 */
package at.plandata.rdv4m_mobile.images.data;

import at.plandata.rdv4m_mobile.domain.TierParcel;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;
import java.util.Objects;

public class ImageTierEntity extends BaseModel
{

    /**
     * Primary key of the tier table, and the only field that equals and hashCode compare.
     */
    Long  tsuid;
    Integer snr;
    String name;
    String tieridentifikation;
    String rasse;
    /**
     * Stored in the lebensnummer column, not in one named lnr.
     */
    String lnr;
    String geschlecht;
    /**
     * Stored as a Long through the table adapter's DateConverter.
     */
    Date geburtsdatum;
    String nutzart;

    /**
     * Used by the adapter's newInstance and by the parcel reader, which both create an empty
     * entity and then set its fields.
     */
    public ImageTierEntity() { }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ImageTierEntity that = (ImageTierEntity) o;
        // Two entities with a null tsuid count as equal, because Objects.equals(null, null) is
        // true.
        return Objects.equals(tsuid, that.tsuid);
    }

    public Date getGeburtsdatum()
    {
        return geburtsdatum;
    }

    public String getGeschlecht()
    {
        return geschlecht;
    }

    public String getLnr()
    {
        return lnr;
    }

    public String getName()
    {
        return name;
    }

    public String getNutzart()
    {
        return nutzart;
    }

    public String getRasse()
    {
        return rasse;
    }

    public Integer getSnr()
    {
        return snr;
    }

    public String getTieridentifikation()
    {
        return tieridentifikation;
    }

    public Long getTsuid()
    {
        return tsuid;
    }

    @Override
    public int hashCode()
    {
        // Agrees with equals: equal tsuid values give equal hashes, and a null tsuid hashes to 0.
        return Objects.hashCode(tsuid);
    }

    public void setGeburtsdatum(Date geburtsdatum)
    {
        this.geburtsdatum = geburtsdatum;
    }

    public void setGeschlecht(String geschlecht)
    {
        this.geschlecht = geschlecht;
    }

    public void setLnr(String lnr)
    {
        this.lnr = lnr;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setNutzart(String nutzart)
    {
        this.nutzart = nutzart;
    }

    public void setRasse(String rasse)
    {
        this.rasse = rasse;
    }

    public void setSnr(Integer snr)
    {
        this.snr = snr;
    }

    public void setTieridentifikation(String tieridentifikation)
    {
        this.tieridentifikation = tieridentifikation;
    }

    public void setTsuid(Long tsuid)
    {
        this.tsuid = tsuid;
    }

    /**
     * Copies all nine fields from the TierParcel; this constructor does not save the entity.
     */
    public ImageTierEntity(TierParcel tierParcel)
    {
        this.tsuid = tierParcel.getTsuid();
        this.snr = tierParcel.getSnr();
        this.name = tierParcel.getName();
        this.tieridentifikation = tierParcel.getTieridentifikation();
        this.rasse = tierParcel.getRasse();
        this.lnr = tierParcel.getLnr();
        this.geschlecht = tierParcel.getGeschlecht();
        this.geburtsdatum = tierParcel.getGeburtsdatum();
        this.nutzart = tierParcel.getNutzart();
    }
}
