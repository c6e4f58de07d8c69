/*
 * Holds a carrier, a tracking code, a current status and a status history kept as a list of
 * TrackingDetails. An instance is built from a JSON object or restored from a Parcel. The JSON
 * constructor turns each element of the status history array into a TrackingDetails. The Parcel
 * methods move the three strings first and then the history as a typed list, using
 * TrackingDetails.CREATOR to rebuild each entry.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackingObject implements Parcelable {

    //region Fields
    public static final String CARRIER = "carrier";
    public static final String TRACKING_CODE = "tracking_code";
    public static final String STATUS = "status";
    public static final String STATUS_HISTORY = "status_history";

    private String carrier;
    private String trackingCode;
    private String status;
    private List<TrackingDetails> statusHistory;
    //endregion

    //region Constructors
    public TrackingObject() {
        statusHistory = new ArrayList<>();
    }

    public TrackingObject(JSONObject item) {
        carrier = item.optString(CARRIER);
        trackingCode = item.optString(TRACKING_CODE);
        status = item.optString(STATUS);
        statusHistory = new ArrayList<>();
        JSONArray array = null;
        try {
            // A missing history key leaves the list empty. If an element is not a JSON object,
            // getJSONObject throws, the stack trace is printed, and the list keeps only the
            // entries parsed before it.
            array = item.optJSONArray(STATUS_HISTORY);
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    statusHistory.add(new TrackingDetails(array.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //endregion

    //region Parcel members
    public static final Creator<TrackingObject> CREATOR = new Creator<TrackingObject>() {
        @Override
        public TrackingObject createFromParcel(Parcel in) {
            return new TrackingObject(in);
        }

        @Override
        public TrackingObject[] newArray(int size) {
            return new TrackingObject[size];
        }
    };

    TrackingObject(Parcel in) {
        carrier = in.readString();
        trackingCode = in.readString();
        status = in.readString();
        // createTypedArrayList must match writeTypedList in writeToParcel. A null list set through
        // setStatusHistory is written as null and comes back as null.
        statusHistory = in.createTypedArrayList(TrackingDetails.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(carrier);
        dest.writeString(trackingCode);
        dest.writeString(status);
        dest.writeTypedList(statusHistory);
    }
    //endregion

    //region Getters
    public String getCarrier() {
        return carrier;
    }

    public String getTrackingCode() {
        return trackingCode;
    }

    public String getStatus() {
        return status;
    }

    public List<TrackingDetails> getStatusHistory() {
        return statusHistory;
    }
    //endregion

    //region Setters
    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setTrackingCode(String trackingCode) {
        this.trackingCode = trackingCode;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Stores the given list itself, which may be null; writeToParcel passes it straight to
     * writeTypedList.
     */
    public void setStatusHistory(List<TrackingDetails> statusHistory) {
        this.statusHistory = statusHistory;
    }
    //endregion
}
