/*
 * Describes one set of account requirements: a type, a title, usage information and a list of
 * WiseAccountFields, each of which holds WiseGroup inputs. parseWiseAccountRequirementsJSON turns
 * a JSON array into these objects, and each object turns its fields array into WiseAccountFields,
 * giving a three-level tree from requirement to field to group. The whole tree is Parcelable, with
 * each level writing its children through their own CREATOR.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WiseAccountRequirements implements Parcelable {
    private String                   usageInfo = "";
    private String                   type      = "";
    private String                   title     = "";
    private List<WiseAccountFields>  fields;

    public static final String TAG            = "WiseAccountRequirements";

    public static final String USAGE_INFO       = "usageInfo";
    public static final String TYPE             = "type";
    public static final String TITLE            = "title";
    public static final String FIELDS           = "fields";

    /**
     * Reads type, title and usageInfo in that order. This differs from the declaration order but
     * matches writeToParcel. The typed array is copied into a new ArrayList so the list can be
     * changed later, which the fixed-size Arrays.asList view would not allow.
     */
    protected WiseAccountRequirements(Parcel in) {
        type = in.readString();
        title = in.readString();
        usageInfo = in.readString();
        WiseAccountFields[] wiseAccountFields = in.createTypedArray(WiseAccountFields.CREATOR);
        fields = new ArrayList<>(Arrays.asList(wiseAccountFields));
    }

    public static final Creator<WiseAccountRequirements> CREATOR = new Creator<WiseAccountRequirements>() {
            @Override
            public WiseAccountRequirements createFromParcel(Parcel in) {
                return new WiseAccountRequirements(in);
            }

            @Override
            public WiseAccountRequirements[] newArray(int size) {
                return new WiseAccountRequirements[size];
            }
        };

    /**
     * Each text field falls back to an empty string. A missing fields array leaves an empty list,
     * and a non-object element is skipped.
     */
    public WiseAccountRequirements(JSONObject jsonObject) {

        usageInfo = jsonObject.optString(USAGE_INFO, "");
        type = jsonObject.optString(TYPE, "");
        title = jsonObject.optString(TITLE, "");

        JSONArray jsonArray = jsonObject.optJSONArray(FIELDS);
        fields = new ArrayList<>();

        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    fields.add(new WiseAccountFields(jsonArray.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The array must not be null. Unlike the array parsers in WalletBonusHistory and WiringFee,
     * this one catches errors per element, so a non-object entry is logged and the remaining
     * entries still load.
     */
    public static List<WiseAccountRequirements> parseWiseAccountRequirementsJSON(final JSONArray jsonArray) {
        List<WiseAccountRequirements> list = new ArrayList<>();

        for(int i=0;i<jsonArray.length();i++) {
            try {
                WiseAccountRequirements wiseAccountRequirement = new WiseAccountRequirements(jsonArray.getJSONObject(i));
                list.add(wiseAccountRequirement);
            } catch (JSONException e) {
                Log.e(TAG, "Invalid json for WiseAccountRequirements");
            }
        }

        return list;
    }

    public String getUsageInfo() {
        return usageInfo;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public List<WiseAccountFields> getFields() {
        return fields;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(usageInfo);
        // Written as a typed array to match the createTypedArray call in the Parcel constructor.
        dest.writeTypedArray(fields.toArray(new WiseAccountFields[0]), flags);
    }
}
