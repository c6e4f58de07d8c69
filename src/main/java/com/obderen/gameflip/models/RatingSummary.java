/*
 * Holds rating counts for one period (good, neutral, poor, total ratings and exchanges),
 * identified by the period's key. The two parse methods walk a reputation object whose keys name
 * periods and whose values are count objects, creating one summary per object-valued key. The map
 * form allows lookup by period key, while the list form is sorted from the shortest period to
 * lifetime by RatingSummaryComparator. Parcel read and write use the same field order.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class RatingSummary implements Parcelable {

    public static final String ID = "id";
    public static final String GOOD = "good";
    public static final String NEUTRAL = "neutral";
    public static final String POOR = "poor";
    public static final String NUM_RATING = "num_ratings";
    public static final String NUM_EXCHANGES = "num_exchanges";

    /**
     * Period keys that RatingSummaryComparator ranks, from shortest to longest.
     */
    public static final String DAY_30 = "30day";
    public static final String DAY_90 = "90day";
    public static final String DAY_180 = "180day";
    public static final String MONTH_12 = "12month";
    public static final String LIFETIME = "lifetime";

    /**
     * Defaults give an empty id and zero counts.
     */
    private String mId = "";
    private int mGood = 0;
    private int mNeutral = 0;
    private int mPoor = 0;
    private int mNumRating = 0;
    private int mNumExchanges = 0;

    protected RatingSummary(Parcel in) {
        mId = in.readString();
        mGood = in.readInt();
        mNeutral = in.readInt();
        mPoor = in.readInt();
        mNumRating = in.readInt();
        mNumExchanges = in.readInt();
    }

    /**
     * The JSON key becomes the id, and any count missing from the object reads as 0 through
     * optInt.
     */
    RatingSummary(String key, JSONObject json) {
        this.mId = key;
        this.mGood = json.optInt(GOOD);
        this.mNeutral = json.optInt(NEUTRAL);
        this.mPoor = json.optInt(POOR);
        this.mNumRating = json.optInt(NUM_RATING);
        this.mNumExchanges = json.optInt(NUM_EXCHANGES);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeInt(mGood);
        dest.writeInt(mNeutral);
        dest.writeInt(mPoor);
        dest.writeInt(mNumRating);
        dest.writeInt(mNumExchanges);
    }

    /**
     * Parse map of RatingSummary from JSONObject
     * @param jsonObject reputation object
     * @return Map of RatingSummary by key
     */
    public static HashMap<String, RatingSummary> parseRatingSummaryMap(JSONObject jsonObject) {
        // Keys whose values are not JSON objects, such as plain numbers, are skipped. The argument
        // must not be null, because keys() is called on it without a check.
        HashMap<String, RatingSummary> ratingSummaryList = new HashMap<>();
        Iterator<String> keys = jsonObject.keys();
        while( keys.hasNext() ) {
            String key = keys.next();
            if(jsonObject.optJSONObject(key) != null) {
                ratingSummaryList.put(key, new RatingSummary(key, jsonObject.optJSONObject(key)));
            }
        }
        return ratingSummaryList;
    }

    /**
     * Parse list of RatingSummary from JSONObject
     * @param jsonObject reputation object
     * @return List of RatingSummary
     */
    public static ArrayList<RatingSummary> parseRatingSummaryList(JSONObject jsonObject) {
        ArrayList<RatingSummary> ratingSummaryList = new ArrayList<>();
        // A null reputation object gives an empty list instead of an exception.
        if(jsonObject != null) {
            Iterator<String> keys = jsonObject.keys();
            while( keys.hasNext() ) {
                String key = keys.next();
                if(jsonObject.optJSONObject(key) != null) {
                    ratingSummaryList.add(new RatingSummary(key, jsonObject.optJSONObject(key)));
                }
            }
            // Orders 30day, 90day, 180day, 12month, then lifetime. An unrecognised key ranks 0,
            // level with 30day, and because Collections.sort is stable, such entries keep the
            // order the keys were iterated in.
            Collections.sort(ratingSummaryList, new RatingSummaryComparator());
        }
        return ratingSummaryList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RatingSummary> CREATOR = new Creator<RatingSummary>() {
        @Override
        public RatingSummary createFromParcel(Parcel in) {
            return new RatingSummary(in);
        }

        @Override
        public RatingSummary[] newArray(int size) {
            return new RatingSummary[size];
        }
    };

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public int getGood() {
        return mGood;
    }

    public void setGood(int good) {
        this.mGood = good;
    }

    public int getNeutral() {
        return mNeutral;
    }

    public void setNeutral(int neutral) {
        this.mNeutral = neutral;
    }

    public int getPoor() {
        return mPoor;
    }

    public void setPoor(int poor) {
        this.mPoor = poor;
    }

    public int getNumRating() {
        return mNumRating;
    }

    public void setNumRating(int numRating) {
        this.mNumRating = numRating;
    }

    public int getNumExchanges() {
        return mNumExchanges;
    }

    public void setNumExchanges(int numExchanges) {
        this.mNumExchanges = numExchanges;
    }


    /**
     * Maps each known period key to a rank from 0 to 4 and compares summaries by the rank of their
     * id.
     */
    static class RatingSummaryComparator implements Comparator<RatingSummary> {
        private HashMap<String, Integer> mPeriodOrder;

        public RatingSummaryComparator() {
            mPeriodOrder = new HashMap<>();
            mPeriodOrder.put(DAY_30, 0);
            mPeriodOrder.put(DAY_90, 1);
            mPeriodOrder.put(DAY_180, 2);
            mPeriodOrder.put(MONTH_12, 3);
            mPeriodOrder.put(LIFETIME, 4);
        }
        @Override
        public int compare(RatingSummary rating1, RatingSummary rating2) {
            // Ranks lie between 0 and 4, so the subtraction cannot overflow. For example, 90day
            // against lifetime gives 1 - 4 = -3, which puts 90day first.
            return ((mPeriodOrder.get(rating1.getId()) != null ? mPeriodOrder.get(rating1.getId()): 0)
                    - (mPeriodOrder.get(rating2.getId()) != null ? mPeriodOrder.get(rating2.getId()) : 0));
        }
    }

}
