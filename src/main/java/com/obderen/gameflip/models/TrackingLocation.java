/*
 * Holds the four address parts of one shipment tracking event, read from JSON and passed between
 * Android components as a Parcelable. A null JSON object is swapped for an empty one, so every
 * getter returns "" rather than null for an event without a location.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/** Where a tracking event of a shipment happened; every field is "" when the event has none. */
public class TrackingLocation implements Parcelable {
    private final String city;
    private final String state;
    private final String zip;
    private final String country;

    /** Takes null for an event without a location. */
    public TrackingLocation(JSONObject json) {
        // optString on the empty object returns "" for every key, which is how the null case ends
        // up with empty strings.
        JSONObject location = json != null ? json : new JSONObject();
        city = location.optString("city");
        state = location.optString("state");
        zip = location.optString("zip");
        country = location.optString("country");
    }

    /**
     * Must read the strings in the same order writeToParcel writes them: city, state, zip,
     * country.
     */
    protected TrackingLocation(Parcel in) {
        city = in.readString();
        state = in.readString();
        zip = in.readString();
        country = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(zip);
        dest.writeString(country);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TrackingLocation> CREATOR = new Creator<TrackingLocation>() {
        @Override
        public TrackingLocation createFromParcel(Parcel in) {
            return new TrackingLocation(in);
        }

        @Override
        public TrackingLocation[] newArray(int size) {
            return new TrackingLocation[size];
        }
    };

    public String getCity() { return city; }
    public String getState() { return state; }
    public String getZip() { return zip; }
    public String getCountry() { return country; }
}
