/*
 * Holds one observation row that Jackson fills from JSON and hands to the recycler-view list
 * through ViewModel. The row has no icon and cannot be deleted. Its view id and hash both come
 * from all mapped fields, so rows with the same values get the same id.
 */
package at.plandata.rdv4m_mobile.domain;

import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ViewModel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

public class Tagesbeobachtung implements ViewModel
{
	@JsonProperty("tier")
	private TierParcel tier;
	@JsonProperty("typ")
	private String typ;
	@JsonProperty("aw_beob_wert")
	private String beobachtungsWert;
	@JsonProperty("wert")
	private String wert;
	@JsonProperty("lokation")
	private String lokation;
	@JsonProperty("bemerkung")
	private String bemerkung;
	@JsonProperty("sortnr")
	private int sortNr;

	public String getBemerkung()
	{
		return bemerkung;
	}

	public String getBeobachtungsWert()
	{
		return beobachtungsWert;
	}

	public String getLokation()
	{
		return lokation;
	}

	public TierParcel getTier()
	{
		return tier;
	}

	public String getTyp()
	{
		return typ;
	}

	@Override
	public String getIconString()
	{
		return null;
	}

	@Override
	public boolean isDeletable()
	{
		return false;
	}

	@Override
	public int getViewId()
	{
		return hashCode();
	}

	@Override
	public String getViewTitle()
	{
		// Without an animal the title is an empty string, not null. With one, it is the animal's
		// identification passed through StringUtils.toDisplayText.
		if (tier == null)
			return "";

		return StringUtils.toDisplayText(tier.getTieridentifikation());
	}

	public String getWert()
	{
		return wert;
	}

	@Override
	public int hashCode()
	{
		// Every mapped field feeds the hash, sortNr included, so a change to any of them changes
		// both the hash and the view id.
		return Objects.hash(tier, typ, beobachtungsWert, wert, lokation, bemerkung, sortNr);
	}
}
