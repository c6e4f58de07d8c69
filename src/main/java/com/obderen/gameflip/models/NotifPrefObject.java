/*
 * Maps four notification categories to the delivery channels chosen for each; every category holds
 * a list of channel names. Values arrive from a JSON object keyed by category, from a Parcel, or
 * from the two setters. The JSON constructor and the setters pass names through isValidChannel, so
 * only the four known channels are kept. toJson rebuilds the same category-to-array shape, and
 * toString returns that JSON text.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * data class to represent notification preference mapping
 */

public class NotifPrefObject implements Parcelable {
    /**
     * Only these four channel names pass isValidChannel. The four category keys below serve as
     * JSON property names in both reading and writing.
     */
    public static final String PREF_CHANNEL_APP = "app";
    public static final String PREF_CHANNEL_SMS = "sms";
    public static final String PREF_CHANNEL_PUSH = "push";
    public static final String PREF_CHANNEL_EMAIL = "email";
    public static final String PREF_TRANSACTION = "transactional";
    public static final String PREF_ACCOUNT = "account";
    public static final String PREF_FOLLOWING = "following";
    public static final String PREF_COMMUNITY = "community";

    private ArrayList<String> mPrefTransaction;
    private ArrayList<String> mPrefAccount;
    private ArrayList<String> mPrefFollowing;
    private ArrayList<String> mPrefCommunity;

    public NotifPrefObject() {
        mPrefTransaction = new ArrayList<>();
        mPrefAccount = new ArrayList<>();
        mPrefFollowing = new ArrayList<>();
        mPrefCommunity = new ArrayList<>();
    }

    /**
     * Reads the four lists in the same order writeToParcel writes them; no channel filtering
     * happens here.
     */
    public NotifPrefObject(Parcel in) {
        mPrefTransaction = in.createStringArrayList();
        mPrefAccount = in.createStringArrayList();
        mPrefFollowing = in.createStringArrayList();
        mPrefCommunity = in.createStringArrayList();
    }

    /**
     * A category whose key is missing or not an array yields an empty list, because optJSONArray
     * returns null in that case.
     */
    public NotifPrefObject(JSONObject jsonCHannels) {
        mPrefTransaction = readChannelSettings(jsonCHannels.optJSONArray(PREF_TRANSACTION));
        mPrefAccount = readChannelSettings(jsonCHannels.optJSONArray(PREF_ACCOUNT));
        mPrefFollowing = readChannelSettings(jsonCHannels.optJSONArray(PREF_FOLLOWING));
        mPrefCommunity = readChannelSettings(jsonCHannels.optJSONArray(PREF_COMMUNITY));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(mPrefTransaction);
        dest.writeStringList(mPrefAccount);
        dest.writeStringList(mPrefFollowing);
        dest.writeStringList(mPrefCommunity);
    }

    public static final Creator<NotifPrefObject> CREATOR = new Creator<NotifPrefObject>() {
        @Override
        public NotifPrefObject createFromParcel(Parcel in) {
            return new NotifPrefObject(in);
        }

        @Override
        public NotifPrefObject[] newArray(int size) {
            return new NotifPrefObject[size];
        }
    };

    public ArrayList<String> getPrefTransaction() {
        return mPrefTransaction;
    }

    public ArrayList<String> getPrefAccount() {
        return mPrefAccount;
    }

    public ArrayList<String> getPrefFollowing() {
        return mPrefFollowing;
    }

    public ArrayList<String> getPrefCommunity() {
        return mPrefCommunity;
    }

    /**
     * Replaces the contents of the existing list instead of swapping in a new list, so a list
     * obtained earlier from getPrefFollowing sees the new selection.
     */
    public void setPrefFollowing(String[] channels) {
        setChannels(mPrefFollowing, channels);
    }

    public void setPrefCommunity(String[] channels) {
       setChannels(mPrefCommunity, channels);
    }

    /**
     * Writes all four categories even when they are empty; for example, an untouched default
     * object gives four empty arrays. A JSONException from put is swallowed and the partly filled
     * object is returned.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(PREF_TRANSACTION, convertToJsonArray(mPrefTransaction));
            jsonObject.put(PREF_ACCOUNT, convertToJsonArray(mPrefAccount));
            jsonObject.put(PREF_FOLLOWING, convertToJsonArray(mPrefFollowing));
            jsonObject.put(PREF_COMMUNITY, convertToJsonArray(mPrefCommunity));
        } catch (JSONException e) {

        }
        return jsonObject;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }

    private JSONArray convertToJsonArray(ArrayList<String> channels) {
        JSONArray jsonArray = new JSONArray();
        for (String channel : channels) {
            jsonArray.put(channel);
        }
        return jsonArray;
    }

    private ArrayList<String> readChannelSettings(JSONArray jsonArray) {
        ArrayList<String> channels = new ArrayList<>();
        // Invalid names and unreadable entries are dropped, while duplicates are kept. For
        // example, ["sms","fax","sms"] yields [sms, sms].
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int index = 0; index < jsonArray.length(); index ++) {
                try {
                    String channel = jsonArray.getString(index);
                    if (isValidChannel(channel)) {
                        channels.add(channel);
                    }
                } catch (JSONException e) {

                }
            }
        }
        return channels;
    }

    private boolean isValidChannel(String channel) {
        // Guards the switch below, which would throw NullPointerException on a null string.
        if (channel == null) {
            return false;
        }
        return switch (channel) {
            case PREF_CHANNEL_APP, PREF_CHANNEL_SMS, PREF_CHANNEL_PUSH, PREF_CHANNEL_EMAIL -> true;
            default -> false;
        };
    }

    private void setChannels(ArrayList<String> selection, String[] channels) {
        // Clears first, so passing an empty array removes every channel; names outside the known
        // set are ignored.
        selection.clear();
        for ( String channel : channels) {
            if ( isValidChannel(channel) ) {
                selection.add(channel);
            }
        }
    }
}
