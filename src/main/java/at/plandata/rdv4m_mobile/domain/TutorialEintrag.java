/*
 * A tutorial entry read from JSON, where each private field maps to a key of the same name. It is
 * shown in lists through ViewModel, and its title serves as both the heading and the source of the
 * id.
 */
package at.plandata.rdv4m_mobile.domain;

import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ViewModel;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TutorialEintrag implements ViewModel {

    @JsonProperty
    private String description;
    @JsonProperty
    private String icon;
    @JsonProperty
    private String title;
    @JsonProperty
    private String type;
    @JsonProperty
    private String url;

    public String getDescription() {
        return description;
    }

    public String getIconString() {
        return icon;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The id is the hash of title, so entries with equal titles get equal ids; title must be
     * non-null.
     */
    @Override
    public int getViewId() {
        return title.hashCode();
    }

    @Override
    public String getViewTitle() {
        return title;
    }

    /**
     * Tutorial entries can never be deleted from the list.
     */
    @Override
    public boolean isDeletable() {
        return false;
    }
}
