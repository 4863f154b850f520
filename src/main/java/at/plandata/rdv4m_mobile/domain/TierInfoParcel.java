/*
 * Carries an animal's tsuid and info text, mapped to JSON by Jackson, and passes them across
 * Android Parcels; writeToParcel and the Parcel constructor must handle the fields in the same
 * order.
 */
package at.plandata.rdv4m_mobile.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TierInfoParcel implements Parcelable {

    @JsonProperty("mutter")
    private TierParcel mutter;
    @JsonProperty("tsuid")
    private Long tsuid;
    @JsonProperty("info")
    private String info;


    public TierInfoParcel() {
    }

    public String getInfo() {
        return info;
    }

    public TierParcel getMutter() {
        return mutter;
    }

    public Long getTsuid() {
        return tsuid;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(tsuid);
        dest.writeString(info);
    }

    /**
     * Reads back a long and then a string, in the order writeToParcel wrote them; mutter is not
     * part of the parcel, so it stays null after unparceling.
     */
    public TierInfoParcel(Parcel source) {
        tsuid = source.readLong();
        info = source.readString();

    }

    /**
     * Android's Parcelable contract needs this creator; createFromParcel delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<TierInfoParcel> CREATOR
            = new Parcelable.Creator<TierInfoParcel>() {
        public TierInfoParcel createFromParcel(Parcel in
        ) {
            return new TierInfoParcel(in);
        }

        public TierInfoParcel[] newArray(int size) {
            return new TierInfoParcel[size];
        }

    };

}
