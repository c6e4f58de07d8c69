/*
 * Holds one subscription-use record built from a JSON object and passes it between Android
 * components as a Parcel. The JSON constructor reads text and counts with optString and optInt and
 * turns date text into Date objects through Utils.parseDateTime. writeToParcel writes each Date
 * back as UTC text with milliseconds, or as an empty string when it is null. The Parcel
 * constructor reads the same ten values in the same order and parses the dates again with
 * Utils.parseDateTime. parseSubscriptionUsesList builds a list of these records from a JSON array.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.obderen.gameflip.libs.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionUses implements Parcelable {

    //region Fields
    public static final String SUB_ID = "sub_id";
    public static final String BEGINS = "begins";
    public static final String EXPIRES = "expires";
    public static final String OWNER = "owner";
    public static final String PLAN_ID = "plan_id";
    public static final String USER_COUNT = "use_count";
    public static final String VAL_TOTAL = "val_total";
    public static final String VAL_LIMIT = "val_limit";
    public static final String CREATED = "created";
    public static final String UPDATED = "updated";

    /**
     * Both constructors assign every field, so these initial values are always replaced before any
     * getter can return them.
     */
    private String subId = "";
    private Date begins;
    private Date expires;
    private String owner = "";
    private String planId = "";
    private int userCount = 0;
    private int valTotal = 0;
    private int valLimit = 0;
    private Date created;
    private Date updated;
    //endregion

    //region Constructors
    public SubscriptionUses(JSONObject item) {
        // optString and optInt never throw: a missing key yields an empty string or zero, so a
        // partial JSON object still produces a record.
        subId = item.optString(SUB_ID);
        begins = Utils.parseDateTime(item.optString(BEGINS));
        expires = Utils.parseDateTime(item.optString(EXPIRES));
        owner = item.optString(OWNER);
        planId = item.optString(PLAN_ID);
        userCount = item.optInt(USER_COUNT);
        valTotal = item.optInt(VAL_TOTAL);
        valLimit = item.optInt(VAL_LIMIT);
        created = Utils.parseDateTime(item.optString(CREATED));
        updated = Utils.parseDateTime(item.optString(UPDATED));
    }
    //endregion

    //region Parcel members
    public static final Creator<SubscriptionUses> CREATOR = new Creator<SubscriptionUses>() {
        @Override
        public SubscriptionUses createFromParcel(Parcel in) {
            return new SubscriptionUses(in);
        }

        @Override
        public SubscriptionUses[] newArray(int size) {
            return new SubscriptionUses[size];
        }
    };

    /**
     * Reads values in exactly the order writeToParcel writes them: subId, begins, expires, owner,
     * planId, the three ints, created, then updated. Changing the order on one side without the
     * other shifts every later value into the wrong field.
     */
    SubscriptionUses(Parcel in) {
        subId = in.readString();
        // Null dates were written as empty strings, so what comes back for them depends on how
        // Utils.parseDateTime treats empty text.
        begins = Utils.parseDateTime(in.readString());
        expires = Utils.parseDateTime(in.readString());
        owner = in.readString();
        planId = in.readString();
        userCount = in.readInt();
        valTotal = in.readInt();
        valLimit = in.readInt();
        created = Utils.parseDateTime(in.readString());
        updated = Utils.parseDateTime(in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subId);
        // A new formatter is built on each call. The pattern keeps milliseconds and a literal Z,
        // and the Zulu zone makes the written text UTC whatever the device time zone is.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("Zulu"));
        // A null date is still written, as an empty string, so that every field keeps its slot and
        // the reader stays aligned.
        if (begins != null)
            dest.writeString(sdf.format(begins));
        else
            dest.writeString("");
        if (expires != null)
            dest.writeString(sdf.format(expires));
        else
            dest.writeString("");
        dest.writeString(owner);
        dest.writeString(planId);
        dest.writeInt(userCount);
        dest.writeInt(valTotal);
        dest.writeInt(valLimit);
        if (created != null)
            dest.writeString(sdf.format(created));
        else
            dest.writeString("");
        if (updated != null)
            dest.writeString(sdf.format(updated));
        else
            dest.writeString("");
    }
    //endregion

    //region Public static methods
    public static List<SubscriptionUses> parseSubscriptionUsesList(JSONArray items) {
        List<SubscriptionUses> list = new ArrayList<>();
        if (items != null && items.length() > 0) {
            try {
                for (int i = 0; i < items.length(); i++) {
                    list.add(new SubscriptionUses(items.getJSONObject(i)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
    //endregion

    //region Getters & Setters
    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public Date getBegins() {
        return begins;
    }

    public void setBegins(Date begins) {
        this.begins = begins;
    }

    public Date getExpires() {
        return expires;
    }

    public void setExpires(Date expires) {
        this.expires = expires;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public int getValTotal() {
        return valTotal;
    }

    public void setValTotal(int valTotal) {
        this.valTotal = valTotal;
    }

    public int getValLimit() {
        return valLimit;
    }

    public void setValLimit(int valLimit) {
        this.valLimit = valLimit;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public Date getUpdated() {
        return updated;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }
    //endregion
}
