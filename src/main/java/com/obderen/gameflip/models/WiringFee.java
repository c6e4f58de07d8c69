/*
 * Represents one fee tier read from JSON, pairing a breakpoint taken from the gte key with the fee
 * charged; parseWiringFee builds the list of tiers from an array.
 */
package com.obderen.gameflip.models;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WiringFee {
    private int mBreakpoint;
    private int mValue;

    public static final String BREAKPOINT = "gte";
    public static final String VALUE = "fee";

    public static final String TAG = "WiringFee";

    public WiringFee(int breakpoint, int value) {
        mBreakpoint = breakpoint;
        mValue = value;
    }

    /**
     * An absent gte gives a breakpoint of 0, while an absent fee gives -1, so a missing fee can be
     * told apart from a real fee of 0.
     */
    public WiringFee(JSONObject jsonObject) {
        setBreakpoint(jsonObject.optInt(BREAKPOINT));
        setValue(jsonObject.optInt(VALUE, -1));
    }

    /**
     * The array must not be null. The first non-object element stops parsing and is logged, and
     * only the tiers before it are kept.
     */
    public static List<WiringFee> parseWiringFee(final JSONArray jsonArray) {
        List<WiringFee> list = new ArrayList<>();

        try {
            for (int i = 0, len = jsonArray.length(); i < len; i++) {
                list.add(new WiringFee(jsonArray.getJSONObject(i)));
            }
        } catch (final JSONException e) {
            Log.d(TAG, e.toString(), e);
        }
        return list;
    }

    public int getBreakpoint() {
        return mBreakpoint;
    }

    public void setBreakpoint(int breakpoint) {
        mBreakpoint = breakpoint;
    }

    public int getValue() {
        return mValue;
    }

    public void setValue(int value) {
        mValue = value;
    }
}
