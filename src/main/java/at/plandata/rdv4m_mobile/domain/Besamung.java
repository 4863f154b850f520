/*
 * Jackson-mapped insemination record that links a cow and a bull by number and id. It also holds
 * the date, type, inseminator and batch data, a validity flag and a message. Besamung$$Parcelable
 * reads and writes its package-private fields directly, while BesamungsZeitraum builds on it
 * through the getters and setters. getStierString is the only derived value: it joins the bull's
 * details into one display string.
 */
package at.plandata.rdv4m_mobile.domain;

import at.privinia.android.commons.util.StringUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Besamung {

    /**
     * Long rather than long, so a missing id stays null; Besamung$$Parcelable writes a presence
     * marker ahead of each of the three Long fields.
     */
    @JsonProperty(value = "kuhTsuid")
    Long kuhTsuid;

    @JsonProperty(value = "kuhLnr")
    String kuhLnr;

    @JsonProperty(value = "stierTsuid")
    Long stierTsuid;

    @JsonProperty(value = "stierLnr")
    String stierLnr;

    @JsonProperty(value = "stierName")
    String stierName;

    /**
     * BesamungsZeitraum.getDateBis uses this date as the start of its period.
     */
    @JsonProperty(value = "belegungsDatum")
    Date belegungsDatum;

    @JsonProperty(value = "belegungsArt")
    String belegungsArt;

    @JsonProperty(value = "lfbis")
    String lfbis;

    @JsonProperty(value = "besamerNummer")
    String besamerNummer;

    /**
     * Mapped to the JSON key "anstaltRdvNumme" rather than the field name, so JSON must use that
     * key for this value.
     */
    @JsonProperty(value = "anstaltRdvNumme")
    String anstaltRdvNummer;

    @JsonProperty(value = "chargenNummer")
    String chargenNummer;

    @JsonProperty(value = "spermaCode")
    String spermaCode;

    /**
     * valid and update are primitives, so they stay false when the JSON leaves them out.
     */
    @JsonProperty(value = "valid")
    boolean valid;

    /**
     * As getMessage states, null when the record carries no message text.
     */
    @JsonProperty(value = "message")
    String message;

    @JsonProperty(value = "update")
    boolean update;

    @JsonProperty(value = "reihenfolge")
    String reihenfolge;

    /**
     * Set by Jackson or by Besamung$$Parcelable.read, both of which write the field directly.
     */
    @JsonProperty(value = "besamungId")
    Long besamungId;

    @JsonProperty(value = "stierRasse")
    String stierRasse;

    /**
     * Placed first in getStierString when it is not empty.
     */
    @JsonProperty(value = "vaterHBNummer")
    String vaterHBNummer;

    /**
     * @return RDV-Nummer der besamenden Anstalt
     */
    public String getAnstaltRdvNummer() {
        return anstaltRdvNummer;
    }


    /**
     * @return Belegungsart
     */
    public String getBelegungsArt() {
        return belegungsArt;
    }

    /**
     * Returns the stored Date itself, so changing it changes this record.
     */
    public Date getBelegungsDatum() {
        return belegungsDatum;
    }

    /**
     * @return Besamernummer
     */
    public String getBesamerNummer() {
        return besamerNummer;
    }

    /**
     * @return die Chargennummer des Stieres
     */
    public String getChargenNummer() {
        return chargenNummer;
    }

    /**
     * Plain string with no format check here; Besamung$$Parcelable passes it through unchanged.
     */
    public String getKuhLnr() {
        return kuhLnr;
    }

    public Long getKuhTsuid() {
        return kuhTsuid;
    }

    public String getLfbis() {
        return lfbis;
    }

    /**
     * @return null oder der Mitteilungstext in der Besamung
     */
    public String getMessage() {
        return message;
    }

    /**
     * @return Reihenfolge der Belegung
     */
    public String getReihenfolge() {
        return reihenfolge;
    }

    /**
     * @return Sperma-Code
     */
    public String getSpermaCode() {
        return spermaCode;
    }

    public String getStierLnr() {
        return stierLnr;
    }

    public String getStierName() {
        return stierName;
    }

    public String getStierRasse() {
        return stierRasse;
    }

    /**
     * Verbindet Vater-HB-Nummer, LNR, Name und Rasse des Stieres mit " - ".
     * @return Mögliche Infos des Stieres in einem Format.
     */
    public String getStierString() {
        // Each part is added only when StringUtils.isNotEmpty accepts it, so missing parts leave no empty
        // piece between separators. For example, with only stierLnr "AT123" and stierRasse "FV",
        // the parts are joined with " - ".
        List<String> list = new ArrayList<>();
        if (StringUtils.isNotEmpty(vaterHBNummer)) {
            list.add(vaterHBNummer);
        }
        if (StringUtils.isNotEmpty(stierLnr)) {
            list.add(stierLnr);
        }
        if (StringUtils.isNotEmpty(stierName)) {
            list.add(stierName);
        }
        if (StringUtils.isNotEmpty(stierRasse)) {
            list.add(stierRasse);
        }
        // The order is fixed by the checks above: with vaterHBNummer "H1", stierLnr "AT123",
        // stierName "N" and stierRasse "FV", the result is "H1 - AT123 - N - FV".
        return StringUtils.join(list, " - ");
    }

    public Long getStierTsuid() {
        return stierTsuid;
    }

    public boolean isUpdate() {
        return update;
    }

    public boolean isValid() {
        return valid;
    }

    public void setAnstaltRdvNummer(String anstaltRdvNummer) {
        this.anstaltRdvNummer = anstaltRdvNummer;
    }

    public void setBelegungsArt(String belegungsArt) {
        this.belegungsArt = belegungsArt;
    }

    /**
     * Stores the given Date reference as it is; BesamungsZeitraum.getDateBis needs it to be set.
     */
    public void setBelegungsDatum(Date belegungsDatum) {
        this.belegungsDatum = belegungsDatum;
    }

    public void setBesamerNummer(String besamerNummer) {
        this.besamerNummer = besamerNummer;
    }

    public void setChargenNummer(String chargenNummer) {
        this.chargenNummer = chargenNummer;
    }

    public void setKuhLnr(String kuhLnr) {
        this.kuhLnr = kuhLnr;
    }

    public void setKuhTsuid(Long kuhTsuid) {
        this.kuhTsuid = kuhTsuid;
    }

    public void setLfbis(String lfbis) {
        this.lfbis = lfbis;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setReihenfolge(String reihenfolge) {
        this.reihenfolge = reihenfolge;
    }

    public void setSpermaCode(String spermaCode) {
        this.spermaCode = spermaCode;
    }

    public void setStierLnr(String stierLnr) {
        this.stierLnr = stierLnr;
    }

    public void setStierName(String stierName) {
        this.stierName = stierName;
    }

    public void setStierRasse(String stierRasse) {
        this.stierRasse = stierRasse;
    }

    public void setStierTsuid(Long stierTsuid) {
        this.stierTsuid = stierTsuid;
    }

    /**
     * update and valid are plain flags, which Besamung$$Parcelable writes as 1 or 0.
     */
    public void setUpdate(boolean update) {
        this.update = update;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
