/*
 * Read-only record of one animal as Jackson deserializes it, with geschlecht, lebensnummer, name
 * and snr. snr is boxed, so it is null when the JSON omits it.
 */
package at.plandata.rdv4m_mobile.domain.hit;

import com.fasterxml.jackson.annotation.JsonProperty;

public class HitTier {

    @JsonProperty
    private String geschlecht;
    @JsonProperty
    private String lebensnummer;
    @JsonProperty
    private String name;
    @JsonProperty
    private Integer snr;

    public String getGeschlecht() {
        return geschlecht;
    }

    public String getLebensnummer() {
        return lebensnummer;
    }

    public String getName() {
        return name;
    }

    public Integer getSnr() {
        return snr;
    }
}
