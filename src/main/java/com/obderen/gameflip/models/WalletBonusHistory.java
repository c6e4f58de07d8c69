/*
 * Models one wallet bonus entry: its id, the amount awarded, the amount still available, and its
 * expiry and creation times. Instances come from JSON, either singly or through parseWalletBonus
 * for an array, and are passed between components as a Parcelable. Both dates travel as text in
 * one fixed pattern with milliseconds in the Zulu zone. parseDateTime turns that text into a Date
 * on both the JSON path and the Parcel path, and writeToParcel formats it back, so both sides must
 * keep the same pattern.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletBonusHistory implements Parcelable {
    private final static String TAG = "WallerBonusHistory";

    public static final String BONUS_ID = "bonus_id";
    public static final String AMOUNT_AWARDED = "amount_awarded";
    public static final String AMOUNT_AVAILABLE = "amount_available";
    public static final String EXPIRATION = "expiration";
    public static final String CREATED = "created";

    private String bonusId;
    private int amountAwarded;
    private int amountAvailable;
    private Date expiration;
    private Date created;

    public WalletBonusHistory() {}

    /**
     * Missing amounts read as 0 and a missing id as an empty string. A missing or unparseable date
     * leaves its field null.
     */
    public WalletBonusHistory(JSONObject jsonObject) {
        setBonusId(jsonObject.optString(BONUS_ID));
        setAmountAwarded(jsonObject.optInt(AMOUNT_AWARDED));
        setAmountAvailable(jsonObject.optInt(AMOUNT_AVAILABLE));
        setExpiration(parseDateTime(jsonObject.optString(EXPIRATION)));
        setCreated(parseDateTime(jsonObject.optString(CREATED)));
    }

    /**
     * Read order must mirror writeToParcel. Dates come back through parseDateTime, so the empty
     * string written for a null date restores null.
     */
    WalletBonusHistory(Parcel in) {
        bonusId = in.readString();
        amountAwarded = in.readInt();
        amountAvailable = in.readInt();
        expiration = parseDateTime(in.readString());
        created = parseDateTime(in.readString());
    }

    public static final Creator<WalletBonusHistory> CREATOR = new Creator<WalletBonusHistory>() {
        @Override
        public WalletBonusHistory createFromParcel(Parcel in) {
            return new WalletBonusHistory(in);
        }

        @Override
        public WalletBonusHistory[] newArray(int size) {
            return new WalletBonusHistory[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bonusId);
        dest.writeInt(amountAwarded);
        dest.writeInt(amountAvailable);
        // A new formatter per call means no formatter state is shared between calls. The pattern
        // includes milliseconds, so a round trip through the Parcel keeps millisecond precision.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Zulu"));
        if(expiration != null) {
            dest.writeString(simpleDateFormat.format(expiration));
        } else {
            dest.writeString("");
        }
        if (created != null) {
            dest.writeString(simpleDateFormat.format(created));
        } else {
            dest.writeString("");
        }
    }

    /**
     * The array must not be null. The first element that is not an object ends the loop with a log
     * message, so the returned list holds only the entries before it.
     */
    public static List<WalletBonusHistory> parseWalletBonus(final JSONArray jsonArray) {
        List<WalletBonusHistory> list = new ArrayList<>();

        try {
            for (int i = 0, len = jsonArray.length(); i < len; i++) {
                list.add(new WalletBonusHistory(jsonArray.getJSONObject(i)));
            }
        } catch (final JSONException e) {
            Log.d(TAG, e.toString(), e);
        }
        return list;
    }

    public String getBonusId() {
        return bonusId;
    }

    public void setBonusId(String bonusId) {
        this.bonusId = bonusId;
    }

    public int getAmountAwarded() {
        return amountAwarded;
    }

    public void setAmountAwarded(int amountAwarded) {
        this.amountAwarded = amountAwarded;
    }

    public int getAmountAvailable() {
        return amountAvailable;
    }

    public void setAmountAvailable(int amountAvailable) {
        this.amountAvailable = amountAvailable;
    }

    public Date getExpiration() {
        return expiration;
    }

    public void setExpiration(Date expiration) {
        this.expiration = expiration;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    /**
     * Null or empty text gives null without parsing. Otherwise the text must match the pattern
     * exactly, including the fractional seconds before the Z. A value lacking them throws
     * ParseException, which is printed and turned into null.
     */
    private Date parseDateTime(String dateTime) {
        if (dateTime == null || dateTime.isEmpty()) {
            return null;
        } else {
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Zulu"));
            try {
                return simpleDateFormat.parse(dateTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
