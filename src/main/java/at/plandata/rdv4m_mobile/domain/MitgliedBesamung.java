package at.plandata.rdv4m_mobile.domain;

import at.privinia.android.commons.util.StringUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Member of the insemination staff. Fields are package-visible so MitgliedBesamung$$Parcelable can
 * access them directly.
 */
public class MitgliedBesamung {

	@JsonProperty(value = "besamerNummer")
	String besamerNummer;

	@JsonProperty(value = "rdvNummer")
	String rdvNummer;

	@JsonProperty(value = "name")
	String name;

	@JsonProperty(value = "mitgliedNummer")
	String mitgliedNummer;

	public MitgliedBesamung() { }

	/**
	 * Returns the besamer number
	 *
	 * @return the besamer number
	 */
	public String getBesamerNummer() {
		return besamerNummer;
	}

	/**
	 * Returns the header string
	 *
	 * @return the header string
	 */
	public String getHeaderString() {
		StringBuilder sb = new StringBuilder();

		if(StringUtils.isNotEmpty(name)) sb.append(name).append(" - ");

		return sb.append(StringUtils.nullToEmpty(besamerNummer)).toString();
	}

	/**
	 * Returns the mitglied number
	 *
	 * @return the mitglied number
	 */
	public String getMitgliedNummer() {
		return mitgliedNummer;
	}

	/**
	 * Returns the name of the person doing Besamung
	 *
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Returns the rdv number
	 *
	 * @return the rdv number
	 */
	public String getRdvNummer() {
		return rdvNummer;
	}

	/**
	 * Sets the besamerNummer
	 */
	public void setBesamerNummer(final String besamerNummer) {
		this.besamerNummer = besamerNummer;
	}

	/**
	 * Sets the mitglied id
	 *
	 * @param mitgliedNummer is the id to set
	 */
	public void setMitgliedNummer(final String mitgliedNummer) {
		this.mitgliedNummer = mitgliedNummer;
	}

	/**
	 * Sets the name of the person doing Besamung
	 *
	 * @param name is the name to set
	 */
	public void setName(final String name) {
		this.name = name;
	}

	/**
	 * Sets the rdvNummer
	 */
	public void setRdvNummer(final String rdvNummer) {
		this.rdvNummer = rdvNummer;
	}

}
