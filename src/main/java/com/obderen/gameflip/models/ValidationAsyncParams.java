/*
 * Describes one parameter of an asynchronous validation request: a parameter name, a key and a
 * required flag. It is read from JSON and passed between components as a Parcelable.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ValidationAsyncParams implements Parcelable {
    private String parameterName    = "";
    private String key              = "";
    private boolean required        = true;

    public static final String PARAMETER_NAME = "parameterName";
    public static final String KEY            = "key";
    public static final String REQUIRED       = "required";

    /**
     * Must read in the order writeToParcel writes: name, key, then required as a byte, where any
     * non-zero value means true.
     */
    protected ValidationAsyncParams(Parcel in) {
        parameterName = in.readString();
        key = in.readString();
        required = in.readByte() != 0;
    }

    public static final Creator<ValidationAsyncParams> CREATOR = new Creator<ValidationAsyncParams>() {
        @Override
        public ValidationAsyncParams createFromParcel(Parcel in) {
            return new ValidationAsyncParams(in);
        }

        @Override
        public ValidationAsyncParams[] newArray(int size) {
            return new ValidationAsyncParams[size];
        }
    };

    /**
     * An absent parameterName or key gives an empty string. An absent required flag defaults to
     * true, which matches the field initializer.
     */
    public ValidationAsyncParams(JSONObject jsonObject) {
        parameterName = jsonObject.optString(PARAMETER_NAME);
        key = jsonObject.optString(KEY);
        required = jsonObject.optBoolean(REQUIRED, true);
    }

    public String getParameterName() {
        return parameterName;
    }

    public String getKey() {
        return key;
    }

    public boolean isRequired() {
        return required;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(parameterName);
        dest.writeString(key);
        // Stores the boolean as 1 or 0 because the Parcel constructor reads it back as a byte.
        dest.writeByte((byte) (required ? 1 : 0));
    }
}
