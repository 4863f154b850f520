/*
 * Holds two lists from JSON, missing birth weights and missing birth courses. It offers each list
 * either as stored or as a copy, and can merge both into one list of FehlenderWert. The plain
 * getters return the stored lists, while the Fehlende getters build new lists that callers may
 * change without affecting this object.
 */
package at.plandata.rdv4m_mobile.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class FehlendeDaten
{

	@JsonProperty("geburtsgewichte")
	private List<Geburtsgewicht> geburtsgewichte;

    @JsonProperty("geburtsverlaeufe")
    private List<Geburtsverlauf> geburtsverlaeufe;

    /**
     * Returns a new ArrayList, so adding to or removing from the result leaves the stored list
     * unchanged.
     */
    public List<Geburtsgewicht> getFehlendeGewichte()
    {
        return new ArrayList<>(geburtsgewichte);
    }

    public List<Geburtsverlauf> getFehlendeVerlaeufe()
    {
        return new ArrayList<>(geburtsverlaeufe);
    }

    public List<FehlenderWert> getFehlendeWerte()
    {
        // Weights come first and then courses. For example, 2 weights and 3 courses give 5
        // entries, with the weights at positions 0 and 1.
        final List<FehlenderWert> alleWerte = new ArrayList<>();
        alleWerte.addAll(geburtsgewichte);
        alleWerte.addAll(geburtsverlaeufe);

        return alleWerte;
    }

	public List<Geburtsgewicht> getGeburtsgewichte()
	{
		return geburtsgewichte;
	}

	public List<Geburtsverlauf> getGeburtsverlaeufe()
	{
		return geburtsverlaeufe;
	}

	public void setGeburtsgewichte(List<Geburtsgewicht> geburtsgewichte)
	{
		this.geburtsgewichte = geburtsgewichte;
	}

	public void setGeburtsverlaeufe(List<Geburtsverlauf> geburtsverlaeufe)
	{
		this.geburtsverlaeufe = geburtsverlaeufe;
	}
}
