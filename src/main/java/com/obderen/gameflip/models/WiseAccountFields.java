/*
 * Groups the inputs of one account form entry under a display name, with each input a WiseGroup
 * parsed from the group array. As a Parcelable, it flattens the name and the nested WiseGroup list
 * together and rebuilds the list through WiseGroup.CREATOR.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WiseAccountFields implements Parcelable {

    private String name     = "";
    private List<WiseGroup> group;

    public static final String NAME  = "name";
    public static final String GROUP = "group";

    /**
     * Reads the name and then the typed group list, the exact order writeToParcel uses.
     */
    protected WiseAccountFields(Parcel in) {
        name = in.readString();
        group = in.createTypedArrayList(WiseGroup.CREATOR);
    }

    public static final Creator<WiseAccountFields> CREATOR = new Creator<WiseAccountFields>() {
        @Override
        public WiseAccountFields createFromParcel(Parcel in) {
            return new WiseAccountFields(in);
        }

        @Override
        public WiseAccountFields[] newArray(int size) {
            return new WiseAccountFields[size];
        }
    };

    /**
     * A missing name becomes an empty string, and a missing or empty group array becomes an empty
     * list. A non-object element is printed and skipped without stopping the loop.
     */
    public WiseAccountFields(JSONObject jsonObject) {
        name = jsonObject.optString(NAME);

        group = new ArrayList<>();

        JSONArray jsonArray = jsonObject.optJSONArray(GROUP);

        if(jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    group.add(new WiseGroup(jsonArray.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeTypedList(group);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public List<WiseGroup> getGroup() {
        return group;
    }
}
