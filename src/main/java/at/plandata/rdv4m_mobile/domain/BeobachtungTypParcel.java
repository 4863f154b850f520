/*
 * Observation type that Jackson fills from JSON and Android can pass in a Parcel. It holds nested
 * BeobachtungWertGruppeParcel groups, and each group holds BeobachtungWertParcel values. Lombok
 * generates the getters and setters. writeToParcel and the Parcel constructor must handle typ,
 * title and gruppen in the same order.
 */
package at.plandata.rdv4m_mobile.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class BeobachtungTypParcel implements Parcelable {

    @JsonProperty(value = "typ")
    @Getter
    @Setter
    private String typ;

    @JsonProperty(value = "title")
    @Getter
    @Setter
    private String title;

    @JsonProperty(value = "gruppen")
    @Getter
    @Setter
    private List<BeobachtungWertGruppeParcel> gruppen;

    @JsonProperty(value = "locationen")
    @Getter
    @Setter
    private List<String> locationen;

    /**
     * No-argument constructor for Jackson and for callers that fill the fields through setters.
     */
    public BeobachtungTypParcel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.typ);
        dest.writeString(this.title);
        // Each group is written with its own writeToParcel and read back through
        // BeobachtungWertGruppeParcel.CREATOR.
        dest.writeTypedList(this.gruppen);
    }

    protected BeobachtungTypParcel(Parcel in) {
        this.typ = in.readString();
        this.title = in.readString();
        // readTypedList fills a list it is given, so an empty one is created first.
        this.gruppen = new ArrayList<BeobachtungWertGruppeParcel>();
        in.readTypedList(this.gruppen, BeobachtungWertGruppeParcel.CREATOR);
    }

    public static final Parcelable.Creator<BeobachtungTypParcel> CREATOR = new Parcelable.Creator<BeobachtungTypParcel>() {
        @Override
        public BeobachtungTypParcel createFromParcel(Parcel source) {
            return new BeobachtungTypParcel(source);
        }

        @Override
        public BeobachtungTypParcel[] newArray(int size) {
            return new BeobachtungTypParcel[size];
        }
    };

    public BeobachtungTypParcel(String typ, String title) {
        this.typ = typ;
        this.title = title;
    }
}
