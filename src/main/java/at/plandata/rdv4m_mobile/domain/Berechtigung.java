/*
 * Jackson-mapped permission made of thema, recht and zusatz. Instances are compared by value, so
 * they can be looked up in hash-based collections. Recht lists the allowed recht codes as
 * source-only constants.
 */
package at.plandata.rdv4m_mobile.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

/**
 * Domain-Klasse für eine Berechtigung. Diese beschreibt ein 'Thema' auf das der Zugriff entweder
 * R - Readonly (lesen) oder E - Edit (schreiben) gestattet wird.
 */
public class Berechtigung {

    @JsonProperty(value = "thema")
    private String thema;

    @JsonProperty(value = "recht")
    private String recht;

    @JsonProperty(value = "zusatz")
    private String zusatz;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Berechtigung that = (Berechtigung) o;
        // All three fields must match, with null counted as equal to null; two permissions that
        // differ only in zusatz are distinct.
        return (Objects.equals(thema, that.thema) &&
                Objects.equals(recht, that.recht) &&
                Objects.equals(zusatz, that.zusatz));
    }

    public String getRecht() {
        return recht;
    }

    public String getThema() {
        return thema;
    }

    public String getZusatz() {
        return zusatz;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal objects always produce the
        // same hash code.
        return Objects.hash(thema, recht, zusatz);
    }

    /**
     * Mögliche Berechtigungsstufen.
     */
    @Retention (RetentionPolicy.SOURCE)
    public @interface Recht {
        // RetentionPolicy.SOURCE keeps the annotation out of compiled classes, while these
        // constants stay usable as plain string values.
        String READ = "R";
        String EDIT = "E";
    }
}
