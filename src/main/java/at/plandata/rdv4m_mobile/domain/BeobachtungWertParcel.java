/*
 * Single code and label pair, the leaf of the BeobachtungTypParcel tree, filled by Jackson and
 * passed through a Parcel as two strings.
 */
package at.plandata.rdv4m_mobile.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;
import lombok.Setter;

public class BeobachtungWertParcel implements Parcelable {

    @JsonProperty(value = "code")
    @Getter
    @Setter
    private String code;

    @JsonProperty(value = "bezeichnung")
    @Getter
    @Setter
    private String bezeichnung;

    public BeobachtungWertParcel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // code must come before bezeichnung here and in the Parcel constructor; swapping the order
        // on only one side swaps the two values on read.
        dest.writeString(this.code);
        dest.writeString(this.bezeichnung);
    }

    protected BeobachtungWertParcel(Parcel in) {
        this.code = in.readString();
        this.bezeichnung = in.readString();
    }

    /**
     * Used by readTypedList in BeobachtungWertGruppeParcel to rebuild each value.
     */
    public static final Parcelable.Creator<BeobachtungWertParcel> CREATOR = new Parcelable.Creator<BeobachtungWertParcel>() {
        @Override
        public BeobachtungWertParcel createFromParcel(Parcel source) {
            return new BeobachtungWertParcel(source);
        }

        @Override
        public BeobachtungWertParcel[] newArray(int size) {
            return new BeobachtungWertParcel[size];
        }
    };
}
