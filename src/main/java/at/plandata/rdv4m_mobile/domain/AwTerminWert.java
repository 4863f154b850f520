/*
 * Jackson-mapped value with a code, type, label and note flag, whose equality rests on code alone.
 * AwTerminWert$$Parcelable reads and writes its package-private fields directly.
 */
package at.plandata.rdv4m_mobile.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

public class AwTerminWert {

    @JsonProperty(value = "code")
    String code;

    @JsonProperty(value = "typ")
    String typ;

    @JsonProperty(value = "bezeichnung")
    String bezeichnung;

    @JsonProperty(value = "notizRequired")
    boolean notizRequired;

    /**
     * Prüft Objekte auf Gleichheit. Eine Gleichheit ist gegeben wenn die Klasse die gleich ist, und
     * die Property code die gleiche ist.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AwTerminWert that = (AwTerminWert) o;
        // Only code counts: two values with code "A" are equal even if typ or bezeichnung differ,
        // and two values with a null code are equal as well.
        return Objects.equals(code, that.code);
    }

    public String getBezeichnung() {
        return bezeichnung;
    }

    public String getCode() {
        return code;
    }

    public String getTyp() {
        return typ;
    }

    @Override
    public int hashCode() {
        // Hashes only code, as equals compares only code, and uses 0 for a null code.
        return (code != null ? code.hashCode() : 0);
    }

    public boolean isNotizRequired() {
        return notizRequired;
    }
}
