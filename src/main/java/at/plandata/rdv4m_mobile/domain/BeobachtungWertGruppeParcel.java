/*
 * Titled group of BeobachtungWertParcel values that Jackson fills from JSON and Android can pass
 * in a Parcel as a nested item of BeobachtungTypParcel. The title is written first and the values
 * as a typed list. The Parcel constructor reads them back in that order, so the two sides must
 * change together.
 */
package at.plandata.rdv4m_mobile.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class BeobachtungWertGruppeParcel implements Parcelable {

    @JsonProperty(value = "title")
    @Getter
    @Setter
    private String title;

    @JsonProperty(value = "werte")
    @Getter
    @Setter
    private List<BeobachtungWertParcel> werte;

    /**
     * Needed by Jackson, which builds the object empty and sets its fields afterwards.
     */
    public BeobachtungWertGruppeParcel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeTypedList(this.werte);
    }

    protected BeobachtungWertGruppeParcel(Parcel in) {
        this.title = in.readString();
        // A fresh list is created because readTypedList adds into the list it is given.
        this.werte = new ArrayList<BeobachtungWertParcel>();
        in.readTypedList(this.werte, BeobachtungWertParcel.CREATOR);
    }

    public static final Parcelable.Creator<BeobachtungWertGruppeParcel> CREATOR = new Parcelable.Creator<BeobachtungWertGruppeParcel>() {
        @Override
        public BeobachtungWertGruppeParcel createFromParcel(Parcel source) {
            return new BeobachtungWertGruppeParcel(source);
        }

        @Override
        public BeobachtungWertGruppeParcel[] newArray(int size) {
            return new BeobachtungWertGruppeParcel[size];
        }
    };
}
