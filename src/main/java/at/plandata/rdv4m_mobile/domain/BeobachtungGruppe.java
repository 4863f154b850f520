/*
 * Jackson-mapped group with a title, an icon string and a list of BeobachtungTypParcel entries,
 * exposed through plain getters and setters.
 */
package at.plandata.rdv4m_mobile.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class BeobachtungGruppe {

    @JsonProperty(value = "title")
    private String title;

    @JsonProperty(value = "typen")
    private List<BeobachtungTypParcel> typen;

    public String getIcon() {
        return icon;
    }

    @JsonProperty(value = "icon")
    private String icon;

    public String getTitle() {
        return title;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this group.
     */
    public List<BeobachtungTypParcel> getTypen() {
        return typen;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypen(List<BeobachtungTypParcel> typen) {
        this.typen = typen;
    }
}
