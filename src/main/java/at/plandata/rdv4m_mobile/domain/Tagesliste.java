/*
 * A day's list pairs a date with its entries, is filled by Jackson or the setters, and sorts by
 * date through compareTo.
 */
package at.plandata.rdv4m_mobile.domain;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;
import java.util.List;

public class Tagesliste implements Comparable<Tagesliste>
{
	@JsonProperty("datum")
	private Date datum;
	@JsonProperty("items")
	private List<TageslisteEintragParcel> eintraege;

	public Tagesliste()
	{

	}

	public Date getDatum()
	{
		return datum;
	}

	public List<TageslisteEintragParcel> getEintraege()
	{
		return eintraege;
	}

	public void setDatum(final Date datum)
	{
		this.datum = datum;
	}

	public void setEintraege(final List<TageslisteEintragParcel> eintraege)
	{
		this.eintraege = eintraege;
	}

	@Override
	public int compareTo(@NonNull final Tagesliste o)
	{
		// Orders lists by ascending date. Both datum values must be non-null, because
		// Date.compareTo is called on this one and is given the other.
		return datum.compareTo(o.getDatum());
	}
}
