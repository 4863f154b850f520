/*
 * A reminder that Jackson fills from JSON, made of a date, a category and a count that may be
 * null. The fields are package-private so its Parcelable wrapper can fill them directly.
 */
package at.plandata.rdv4m_mobile.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public class TerminErinnerung
{
	@JsonProperty("datum")
	Date datum;

	@JsonProperty("kategorie")
	String kategorie;

	@JsonProperty("anzahl")
	Integer anzahl;

	public Integer getAnzahl()
	{
		return anzahl;
	}

	public Date getDatum()
	{
		return datum;
	}

	public String getKategorie()
	{
		return kategorie;
	}

	public TerminErinnerung()
	{

	}
}
