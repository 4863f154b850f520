/*
 * Carries name, nummer and reihung, filled by Jackson from JSON keys of the same names; reihung is
 * a boxed Integer, so like the two strings it stays null when its key is missing.
 */
package at.plandata.rdv4m_mobile.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AnpaarungsVorschlag
{
    @JsonProperty("name")
    private String name;

    @JsonProperty("nummer")
    private String nummer;

    @JsonProperty("reihung")
    private Integer reihung;

    public String getName()
    {
        return name;
    }

    public String getNummer()
    {
        return nummer;
    }

    public Integer getReihung()
    {
        return reihung;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setNummer(String nummer)
    {
        this.nummer = nummer;
    }

    public void setReihung(Integer reihung)
    {
        this.reihung = reihung;
    }
}
