/*
 * Carries the editable tsuid, name and snr of an animal as a JSON body under Jackson property
 * names; the constructor sets all three, and the setters change them one at a time.
 */
package at.plandata.rdv4m_mobile.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TierUpdate {
    @JsonProperty("tsuid")
    private Long tsuid;
    @JsonProperty("name")
    private String name;
    @JsonProperty("snr")
    private Integer snr;

    /**
     * Any argument may be null, because all three types are boxed.
     */
    public TierUpdate(Long tsuid, String name, Integer snr) {
        this.tsuid = tsuid;
        this.name = name;
        this.snr = snr;
    }


    public String getName() {
        return name;
    }

    public Integer getSnr() {
        return snr;
    }

    public Long getTsuid() {
        return tsuid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSnr(Integer snr) {
        this.snr = snr;
    }

    public void setTsuid(Long tsuid) {
        this.tsuid = tsuid;
    }


}
