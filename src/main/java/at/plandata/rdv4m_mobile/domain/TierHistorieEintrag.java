/*
 * An animal's history entry that Jackson fills from JSON, the recycler-view list displays, and
 * Java serialization can also handle. Its title is the date as two-digit day, month and year, and
 * its view id is its hash. Deletion follows the deletable flag, with null read as false. equals
 * and hashCode cover the same ten fields, so entries that differ only in link are equal and hash
 * alike.
 */
package at.plandata.rdv4m_mobile.domain;

import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ViewModel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class TierHistorieEintrag implements ViewModel, Serializable
{

	@JsonProperty("tsuid")
	private Long tsuid;

	@JsonProperty("typ")
	private String typ;

	@JsonProperty("code")
	private String code;

	@JsonProperty("wert")
	private String wert;

	@JsonProperty("bemerkung")
	private String bemerkung;

	@JsonProperty("datum")
	private Date datum;

	@JsonProperty("gruppe")
	private String gruppe;

	@JsonProperty("deletable")
	private Boolean deletable;

	@JsonProperty("pinned")
	private Boolean pinned;

	@JsonProperty("locationen")
	private List<LocationsBeobachtung> locationen;

	@JsonProperty("link")
	private String link;

	/**
	 * The dd.MM.yy pattern formats 5 March 2024 as 05.03.24. One formatter instance is shared by
	 * all entries.
	 */
	private static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("dd.MM.yy",Locale.GERMAN);

	public TierHistorieEintrag()
	{

	}

	@Override
	public boolean equals(final Object o)
	{
		if (this == o)
			return true;

		if ((o == null) || (getClass() != o.getClass()))
			return false;

		final TierHistorieEintrag eintrag = (TierHistorieEintrag) o;
		// True only when all listed fields match; link is left out. All fields are compared
		// null-safely.
		return (!Objects.equals(tsuid, eintrag.tsuid)) || (!Objects.equals(typ, eintrag.typ)) || (!Objects.equals(code, eintrag.code))
			|| (!Objects.equals(wert, eintrag.wert)) || (!Objects.equals(bemerkung, eintrag.bemerkung))
			|| (!Objects.equals(datum, eintrag.datum)) || (!Objects.equals(gruppe, eintrag.gruppe))
			|| (!Objects.equals(deletable, eintrag.deletable)) || (!Objects.equals(pinned, eintrag.pinned))
			|| (!Objects.equals(locationen, eintrag.locationen)) ? false : true;
	}

	public String getBemerkung()
	{
		return bemerkung;
	}

	public String getCode()
	{
		return code;
	}

	public Date getDatum()
	{
		return datum;
	}

	public String getGruppe()
	{
		return gruppe;
	}

	public String getLink()
	{
		return link;
	}

	public List<LocationsBeobachtung> getLocationen()
	{
		return locationen;
	}

	public Boolean getPinned()
	{
		return pinned;
	}

	public Long getTsuid()
	{
		return tsuid;
	}

	public String getTyp()
	{
		return typ;
	}

	@Override
	public int getViewId()
	{
		// Because the hash is field-based, equal entries share a view id, and changing any hashed
		// field after display changes the id.
		return hashCode();
	}

	@Override
	public String getIconString()
	{
		return null;
	}

	@Override
	public String getViewTitle()
	{
		// A null date gives an empty title instead of being passed to the formatter.
		if (datum == null)
			return "";

		return SIMPLE_DATE_FORMAT.format(datum);
	}

	public String getWert()
	{
		return wert;
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(this.tsuid, this.typ, this.code, this.wert, this.bemerkung, this.datum, this.gruppe,
			this.deletable, this.pinned, this.locationen);
	}

	@Override
	public boolean isDeletable()
	{
		// Unboxing a null Boolean would throw, so a missing flag counts as not deletable.
		if (this.deletable == null)
			return false;

		return this.deletable;
	}

	public void setBemerkung(final String bemerkung)
	{
		this.bemerkung = bemerkung;
	}

	public void setCode(final String code)
	{
		this.code = code;
	}

	public void setDatum(final Date datum)
	{
		this.datum = datum;
	}

	public void setGruppe(final String gruppe)
	{
		this.gruppe = gruppe;
	}

	public void setLink(final String link)
	{
		this.link = link;
	}

	public void setLocationen(final List<LocationsBeobachtung> locationen)
	{
		this.locationen = locationen;
	}

	public void setPinned(final Boolean pinned)
	{
		this.pinned = pinned;
	}

	public void setTsuid(final Long tsuid)
	{
		this.tsuid = tsuid;
	}

	public void setTyp(final String typ)
	{
		this.typ = typ;
	}

	/**
	 * Copies every field, link included. The copy refers to the same locationen list and the same
	 * Date object as the source, so changing either of those objects shows up in both entries.
	 */
	public TierHistorieEintrag(final TierHistorieEintrag eintrag)
	{
		this.tsuid = eintrag.tsuid;
		this.typ = eintrag.typ;
		this.code = eintrag.code;
		this.wert = eintrag.wert;
		this.bemerkung = eintrag.bemerkung;
		this.datum = eintrag.datum;
		this.gruppe = eintrag.gruppe;
		this.deletable = eintrag.deletable;
		this.pinned = eintrag.pinned;
		this.locationen = eintrag.locationen;
		this.link = eintrag.link;
	}

}
