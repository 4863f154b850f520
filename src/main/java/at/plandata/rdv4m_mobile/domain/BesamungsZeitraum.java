/*
 * Besamung extended by a period in days, with getDateBis adding that period to belegungsDatum. It
 * implements Parcelable by hand rather than through a Parceler wrapper. writeToParcel writes the
 * inherited fields through getters in a fixed order, and the Parcel constructor reads them back
 * through setters in the same order, followed by the period.
 */
package at.plandata.rdv4m_mobile.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

import org.joda.time.LocalDate;

public class BesamungsZeitraum extends Besamung implements Parcelable {

    /**
     * Optionales Feld für die Zeitraum, in welcher das Tier als 'belegt' markiert werden soll.
     */
    @JsonProperty(value = "belegungsZeitraum")
    private Integer besamungsZeitraum;

    public BesamungsZeitraum() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Optionales Feld für die Zeitraum, in welcher das Tier als 'belegt' markiert werden soll.
     * @return Anzahl der Tage
     */
    public Integer getBesamungsZeitraum() {
        return besamungsZeitraum;
    }

    /**
     * Ermittelt das Bis-Datum mit der Berechung: 'belegungsDatum' + 'besamungsZeitraum' in Tagen.
     * @return {@link Date}
     */
    public Date getDateBis() {
        // Drops the time of day: fromDateFields keeps only the calendar date, plusDays adds the
        // period, and toDate returns midnight of the result in the default time zone. A period of
        // 21 gives the day 21 days after the insemination date. Both the date and the period must
        // be set.
        return LocalDate
                .fromDateFields(getBelegungsDatum())
                .plusDays(besamungsZeitraum)
                .toDate();
    }

    public void setBesamungsZeitraum(Integer besamungsZeitraum) {
        this.besamungsZeitraum = besamungsZeitraum;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written without a presence marker, so the constructor reads it straight back with
        // readLong.
        dest.writeLong(this.getKuhTsuid());
        dest.writeString(this.getKuhLnr());
        dest.writeLong(this.getStierTsuid());
        dest.writeString(this.getStierLnr());
        dest.writeString(this.getStierName());
        dest.writeString(this.getStierRasse());
        dest.writeSerializable(this.getBelegungsDatum());
        dest.writeString(this.getBelegungsArt());
        dest.writeString(this.getLfbis());
        dest.writeString(this.getBesamerNummer());
        dest.writeString(this.getAnstaltRdvNummer());
        dest.writeString(this.getChargenNummer());
        dest.writeString(this.getSpermaCode());
        dest.writeString(this.getReihenfolge());
        // Each boolean travels as a single byte here, and any non-zero byte reads back as true.
        dest.writeByte((byte) (this.isValid() ? 1 : 0));
        dest.writeString(this.getMessage());
        dest.writeByte((byte) (this.isUpdate() ? 1 : 0));
        // A null period is written as 0, so it reads back as 0 rather than null.
        dest.writeInt(besamungsZeitraum != null ? besamungsZeitraum : 0);
    }

    /**
     * Must read in exactly the order writeToParcel wrote; a changed order would put strings into
     * the wrong fields or misread the booleans.
     */
    protected BesamungsZeitraum(Parcel in) {
        this.setKuhTsuid(in.readLong());
        this.setKuhLnr(in.readString());
        this.setStierTsuid(in.readLong());
        this.setStierLnr(in.readString());
        this.setStierName(in.readString());
        this.setStierRasse(in.readString());
        this.setBelegungsDatum((Date) in.readSerializable());
        this.setBelegungsArt(in.readString());
        this.setLfbis(in.readString());
        this.setBesamerNummer(in.readString());
        this.setAnstaltRdvNummer(in.readString());
        this.setChargenNummer(in.readString());
        this.setSpermaCode(in.readString());
        this.setReihenfolge(in.readString());
        this.setValid(in.readByte() != 0);
        this.setMessage(in.readString());
        this.setUpdate(in.readByte() != 0);
        this.setBesamungsZeitraum(in.readInt());
    }

    /**
     * Used by Android to rebuild instances when this class is read from a Parcel.
     */
    public static final Parcelable.Creator<BesamungsZeitraum> CREATOR = new Parcelable
            .Creator<BesamungsZeitraum>() {
        @Override
        public BesamungsZeitraum createFromParcel(Parcel source) {
            return new BesamungsZeitraum(source);
        }

        @Override
        public BesamungsZeitraum[] newArray(int size) {
            return new BesamungsZeitraum[size];
        }
    };
}
