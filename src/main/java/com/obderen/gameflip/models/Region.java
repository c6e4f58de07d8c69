/*
 * Holds one selectable region: a value, a display label and a list of alternative names parsed
 * from a comma-separated alias string. It is built from JSON or rebuilt from a Parcel, with
 * aliasList written and read as a string list in the same position.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.obderen.gameflip.libs.Utils;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public class Region implements Parcelable {

    private String value;
    private String label;
    private ArrayList<String> aliasList;

    public Region(JSONObject jsonObject) {
        label = jsonObject.optString("label");
        value = jsonObject.optString("value");
        aliasList = new ArrayList<>();
        // Splits on bare commas without trimming, so "a,b" gives [a, b] and "a, b" gives [a, "
        // b"]. When Utils.notEmpty rejects the string, the list stays empty rather than null.
        String alias = jsonObject.optString("alias", "");
        if (Utils.notEmpty(alias)) {
            aliasList.addAll(Arrays.asList(alias.split(",")));
        }
    }

    protected Region(Parcel in) {
        value = in.readString();
        label = in.readString();
        // Pairs with writeStringList in writeToParcel to restore the alias list.
        aliasList = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeString(label);
        dest.writeStringList(aliasList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Region> CREATOR = new Creator<Region>() {
        @Override
        public Region createFromParcel(Parcel in) {
            return new Region(in);
        }

        @Override
        public Region[] newArray(int size) {
            return new Region[size];
        }
    };

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public ArrayList<String> getAliasList() {
        return aliasList;
    }
}
