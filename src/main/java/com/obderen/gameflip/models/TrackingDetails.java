/*
 * Represents one entry of a status history: a timestamp, a message, a status, an object string and
 * a nested TrackingLocation. The JSON constructor parses the datetime text with the private
 * parseDateTime and builds the location from the nested object. writeToParcel formats the date
 * with the same second-precision UTC pattern that parseDateTime reads, so a Parcel round trip
 * keeps the time to the second. The nested location travels as its own Parcelable.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;

public class TrackingDetails implements Parcelable {

    //region Fields
    public static final String DATETIME = "datetime";
    public static final String MESSAGE = "message";
    public static final String STATUS = "status";
    public static final String OBJECT = "object";
    public static final String TRACKING_LOCATION = "tracking_location";

    private Date datetime;
    private String message;
    private String status;
    private String object;
    private TrackingLocation trackingLocation;
    //endregion

    //region Constructors
    public TrackingDetails() {

    }

    public TrackingDetails(JSONObject item) {
        datetime = parseDateTime(item.optString(DATETIME));
        message = item.optString(MESSAGE);
        status = item.optString(STATUS);
        object = item.optString(OBJECT);
        // optJSONObject yields null when the key is absent or is not an object, and that null is
        // passed to the TrackingLocation constructor as it is.
        trackingLocation = new TrackingLocation(item.optJSONObject(TRACKING_LOCATION));
    }
    //endregion

    //region Parcel members
    public static final Creator<TrackingDetails> CREATOR = new Creator<TrackingDetails>() {
        @Override
        public TrackingDetails createFromParcel(Parcel in) {
            return new TrackingDetails(in);
        }

        @Override
        public TrackingDetails[] newArray(int size) {
            return new TrackingDetails[size];
        }
    };

    /**
     * Reads values in the order writeToParcel writes them. The location is read with
     * TrackingLocation's class loader so that its CREATOR can be found.
     */
    TrackingDetails(Parcel in) {
        datetime = parseDateTime(in.readString());
        message = in.readString();
        status = in.readString();
        object = in.readString();
        trackingLocation = in.readParcelable(TrackingLocation.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Uses the same pattern as parseDateTime, with no milliseconds. A Date at 12:30:45.678 UTC
        // is written as T12:30:45Z and read back as 12:30:45.000.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("Zulu"));
        // A null date becomes an empty string, which parseDateTime maps back to null on read.
        if (datetime != null)
            dest.writeString(sdf.format(datetime));
        else
            dest.writeString("");
        dest.writeString(message);
        dest.writeString(status);
        dest.writeString(object);
        dest.writeParcelable(trackingLocation, flags);
    }
    //endregion

    //region Getters
    public Date getDatetime() {
        return datetime;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public String getObject() {
        return object;
    }

    public TrackingLocation getTrackingLocation() {
        return trackingLocation;
    }
    //endregion

    //region Setters
    public void setDatetime(Date datetime) {
        this.datetime = datetime;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public void setTrackingLocation(TrackingLocation trackingLocation) {
        this.trackingLocation = trackingLocation;
    }
    //endregion

    //region Private instance methods
    private Date parseDateTime(String datetime) {
        if (datetime == null
                || datetime.isEmpty()) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("Zulu"));
        try {
            return sdf.parse(datetime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }
    //endregion
}
