/*
 * Holds an asynchronous validation rule read from JSON: a url and a list of ValidationAsyncParams,
 * each parsed from one element of the params array. As a Parcelable it writes the params list as a
 * typed list before the url, and it reads them back in that same order.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ValidationAsync implements Parcelable {
    private List<ValidationAsyncParams> params;
    private String              url = "";

    public static final String PARAMS = "params";
    public static final String URL    = "url";

    /**
     * Reads the params list first and then the url, matching writeToParcel; swapping either side
     * would misread the stream.
     */
    protected ValidationAsync(Parcel in) {
        params = in.createTypedArrayList(ValidationAsyncParams.CREATOR);
        url = in.readString();
    }

    public static final Creator<ValidationAsync> CREATOR = new Creator<ValidationAsync>() {
        @Override
        public ValidationAsync createFromParcel(Parcel in) {
            return new ValidationAsync(in);
        }

        @Override
        public ValidationAsync[] newArray(int size) {
            return new ValidationAsync[size];
        }
    };

    /**
     * A missing or empty params array leaves an empty list, not null. An element that is not an
     * object is printed and skipped, so later elements still load. A missing url becomes an empty
     * string.
     */
    public ValidationAsync(JSONObject jsonObject) {
        JSONArray jsonArray = jsonObject.optJSONArray(PARAMS);
        params = new ArrayList<>();
        if(jsonArray != null && jsonArray.length() > 0) {
            for(int i = 0; i < jsonArray.length(); i++) {
                try {
                    params.add(new ValidationAsyncParams(jsonArray.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        url = jsonObject.optString(URL);
    }

    public List<ValidationAsyncParams> getParams() {
        return params;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(params);
        dest.writeString(url);
    }
}
