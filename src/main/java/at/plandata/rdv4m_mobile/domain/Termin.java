/*
 * An appointment that Jackson fills from JSON, the recycler-view list displays, and
 * Termin$$Parcelable carries by reading and writing its package-private fields directly. equals
 * and hashCode use the same eight fields and leave out recordId and markiert, so appointments that
 * differ only in those compare equal. The view id comes from the date plus the animal's tsuid, and
 * the title is the formatted date.
 */
package at.plandata.rdv4m_mobile.domain;

import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m_mobile.util.TextUtils;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ViewModel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class Termin implements ViewModel
{
	public static final String ART_ALLE = "alle";
	public static final String ART_ERLEDIGT = "erledigt";
	public static final String ART_AKTUELL = "aktuell";

	@JsonProperty("recordId")
	Long recordId;

	@JsonProperty("datum")
	Date datum;

	@JsonProperty("datumErledigt")
	Date datumErledigt;

	@JsonProperty("notiz")
	String notiz;

	@JsonProperty("tier")
	TierParcel tier;

	@JsonProperty("termintyp")
	AwTerminTyp termintyp;

	@JsonProperty("terminwert")
	AwTerminWert terminwert;

	@JsonProperty("tiere")
	List<TierParcel> tiere;

	@JsonProperty("markiert")
	boolean markiert;

	@JsonProperty("lfbis")
	Long lfbis;

	@Override
	public boolean equals(final Object o)
	{
		if (this == o)
			return true;

		if (o == null || (getClass() != o.getClass()))
			return false;

		final Termin termin = (Termin) o;
		// Each term is true when one field differs, so the ternary turns "any field differs" into
		// false and gives true only when all eight match.
		return (!Objects.equals(lfbis, termin.lfbis))
			|| (!Objects.equals(tier, termin.tier))
			|| (!Objects.equals(tiere, termin.tiere))
			|| (!Objects.equals(datum, termin.datum))
			|| (!Objects.equals(notiz, termin.notiz))
			|| (!Objects.equals(termintyp, termin.termintyp))
			|| (!Objects.equals(terminwert, termin.terminwert))
			|| (!Objects.equals(datumErledigt, termin.datumErledigt)) ? false : true;
	}

	public Date getDatum()
	{
		return datum;
	}

	public Date getDatumErledigt()
	{
		return datumErledigt;
	}

	@Override
	public String getIconString()
	{
		if (tier != null)
			return "{rdv-kuh}";

		return "{rdv-scheune}";
	}

	public Long getLfbis()
	{
		return lfbis;
	}

	public String getNotiz()
	{
		return notiz;
	}

	public Long getRecordId()
	{
		return recordId;
	}

	public AwTerminTyp getTermintyp()
	{
		return termintyp;
	}

	public AwTerminWert getTerminwert()
	{
		return terminwert;
	}

	public TierParcel getTier()
	{
		return tier;
	}

	public List<TierParcel> getTiere()
	{
		return tiere;
	}

	public String getTypUndWert()
	{
		// Collects the display texts of type and value, skipping whichever is null. With both
		// present the result reads type / value; with one present it is that text alone.
		final List<String> values = new ArrayList<>();

		if (termintyp != null)
			values.add(StringUtils.toDisplayText(termintyp.getBezeichnung()));

		if (terminwert != null)
			values.add(StringUtils.toDisplayText(terminwert.getBezeichnung()));

		return StringUtils.join(values, " / ");
	}

	@Override
	public int getViewId()
	{
		final StringBuilder builder = new StringBuilder();
		// StringBuilder renders a null datum as "null" and a set one through Date.toString. The
		// animal's tsuid is appended only when an animal is set, so the same date with and without
		// an animal gives different ids.
		builder.append(datum);

		if (tier != null)
			builder.append(tier.getTsuid());

		return builder.toString().hashCode();
	}

	@Override
	public String getViewTitle()
	{
		return TextUtils.formatDate(datum);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(lfbis, tier, tiere, datum, notiz, termintyp, terminwert, datumErledigt);
	}

	@Override
	public boolean isDeletable()
	{
		// Appointments are the deletable kind in the list, unlike day-list entries and
		// observations.
		return true;
	}

	public boolean isMarkiert()
	{
		return markiert;
	}

	public void setDatum(final Date datum)
	{
		this.datum = datum;
	}

	public void setDatumErledigt(final Date datumErledigt)
	{
		this.datumErledigt = datumErledigt;
	}

	public void setLfbis(final Long lfbis)
	{
		this.lfbis = lfbis;
	}

	public void setNotiz(final String notiz)
	{
		this.notiz = notiz;
	}

	public void setRecordId(final Long recordId)
	{
		this.recordId = recordId;
	}

	public void setTermintyp(final AwTerminTyp termintyp)
	{
		this.termintyp = termintyp;
	}

	public void setTerminwert(final AwTerminWert terminwert)
	{
		this.terminwert = terminwert;
	}

	public void setTier(final TierParcel tier)
	{
		this.tier = tier;
	}

	public void setTiere(final List<TierParcel> tiere)
	{
		this.tiere = tiere;
	}

	/**
	 * Copies only the date, animal, note and lfbis. The animal is the same object, not a copy, and
	 * recordId, type, value, list, done date and marker keep their defaults.
	 */
	public Termin(final Termin termin)
	{
		this.datum = termin.getDatum();
		this.tier = termin.tier;
		this.notiz = termin.notiz;
		this.lfbis = termin.lfbis;
	}

	public Termin()
	{

	}
}
