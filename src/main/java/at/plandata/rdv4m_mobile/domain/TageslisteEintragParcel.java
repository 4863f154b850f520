/*
 * A day-list entry that Jackson fills from JSON and the recycler-view list displays. Its
 * package-private fields are also read and assigned directly by its Parcelable wrapper, bypassing
 * the setters.
 */
package at.plandata.rdv4m_mobile.domain;

import at.privinia.android.commons.util.RandomUtils;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ViewModel;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TageslisteEintragParcel implements ViewModel
{
	@JsonProperty("identifikation")
	String 			identifikation;
	
	@JsonProperty("tier")
	TierParcel tier;
	
	@JsonProperty("flags")
	String flags;
	
	@JsonProperty("text")
	String text;
	
	public TageslisteEintragParcel()
	{
		/* generic Ctor */
	}
	
	public String getFlags()
	{
		return flags;
	}

	@Override
	public String getIconString()
	{
		// The icon depends only on whether an animal is attached, not on flags or text.
		if ( tier != null )
		{
			return "{rdv-kuh}";
		}
		else
		{
			return "{rdv-scheune}";
		}
	}

	public String getIdentifikation()
	{
		return identifikation;
	}
	
	public String getText()
	{
		return text;
	}

	public TierParcel getTier()
	{
		return tier;
	}

	@Override
	public int getViewId()
	{		
		// String concatenation turns a null identifikation or text into the text "null", so
		// building the hash does not fail when either field is null.
		return ( identifikation + text ).hashCode() + RandomUtils.nextInt() ;
	}

	@Override
	public String getViewTitle()
	{
		return identifikation;
	}

	public void setFlags(final String flags)
	{
		this.flags = flags;
	}

	public void setIdentifikation(final String identifikation)
	{
		this.identifikation = identifikation;
	}
	
	public void setText(final String text)
	{
		this.text = text;
	}

	public void setTier(final TierParcel tier)
	{
		this.tier = tier;
	}

	@Override
	public boolean isDeletable()
	{
		return false;
	}
}
