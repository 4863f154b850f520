/*
 * Maps a type entry from JSON with a code, a bezeichnung, a notizRequired flag and its list of
 * AwTerminWert values. The fields are package-private so AwTerminTyp$$Parcelable can read and set
 * them directly.
 */
package at.plandata.rdv4m_mobile.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AwTerminTyp
{
    @JsonProperty("bezeichnung")
    String bezeichnung;

    @JsonProperty("code")
    String code;

    @JsonProperty("notizRequired")
    boolean notizRequired;

    /**
     * Starts as an empty list, so it is non-null when the JSON has no werte key; a parcel that
     * encoded null restores null.
     */
    @JsonProperty("werte")
    List<AwTerminWert> werte = new ArrayList<>();

    public String getBezeichnung()
    {
        return bezeichnung;
    }

    public String getCode()
    {
        return code;
    }

    public List<AwTerminWert> getWerte()
    {
        return werte;
    }

    public boolean isNotizRequired()
    {
        return notizRequired;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        AwTerminTyp typ = (AwTerminTyp) o;
        // Equality rests on code alone: two types with the same code are equal whatever their
        // bezeichnung or werte, and two null codes are equal.
        return Objects.equals(code, typ.code);
    }

    @Override
    public int hashCode()
    {
        // Uses the same single field as equals, with 0 for a null code, so equal objects share a
        // hash.
        return code != null ? code.hashCode() : 0;
    }
}
