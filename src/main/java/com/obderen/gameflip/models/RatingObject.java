/*
 * Holds one rating left on an exchange, with the rater's details and a few facts about the
 * exchange. It is built either from a JSON object, one at a time or in bulk through
 * parseRatingList, or from a Parcel when passed between Android components. The created time is
 * kept as a Date, but parseDateTime reads it from text and writeToParcel writes it back as text,
 * using one UTC millisecond pattern. This lets the Parcel constructor rebuild it with the same
 * parser. The Parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RatingObject implements Parcelable {

    /**
     * Known values of the rate field; nothing in this class checks rate against them.
     */
    public static final String RATING_GOOD = "good";
    public static final String RATING_NEUTRAL = "neutral";
    public static final String RATING_POOR = "poor";

    private String exchangeId;
    private String rate;
    private String ratedBy;
    private String ratedByDisplayName;
    private String ratedByAvatar;
    private String ratedByRole;
    private String comment;
    private int exchangePrice;
    private String exchangeCategory;
    private String exchangePlatform;
    private String exchangeKind;
    private String exchangeUpc;
    private Date created;

    /**
     * JSON keys read by the JSON constructor, one per field.
     */
    public static final String EXCHANGE_ID = "exchange_id";
    public static final String RATE = "rate";
    public static final String RATED_BY = "rated_by";
    public static final String RATED_BY_DISPLAY_NAME = "rated_by_display_name";
    public static final String RATED_BY_AVATAR = "rated_by_avatar";
    public static final String RATED_BY_ROLE = "rated_by_role";
    public static final String COMMENT = "comment";
    public static final String EXCHANGE_PRICE = "exchange_price";
    public static final String EXCHANGE_CATEGORY = "exchange_category";
    public static final String EXCHANGE_PLATFORM = "exchange_platform";
    public static final String EXCHANGE_KIND = "exchange_kind";
    public static final String EXCHANGE_UPC = "exchange_upc";
    public static final String CREATED = "created";

    public RatingObject() {
    }

    /**
     * Keys that are absent come back from optString as "" and from optInt as 0. So a sparse object
     * still gives a usable instance, and created ends up null when its text is absent or does not
     * match the pattern.
     */
    public RatingObject(JSONObject item){
        setExchangeId(item.optString(EXCHANGE_ID));
        setRate(item.optString(RATE));
        setRatedBy(item.optString(RATED_BY));
        setRatedByDisplayName(item.optString(RATED_BY_DISPLAY_NAME));
        setRatedByAvatar(item.optString(RATED_BY_AVATAR));
        setRatedByRole(item.optString(RATED_BY_ROLE));
        setComment(item.optString(COMMENT));
        setExchangePrice(item.optInt(EXCHANGE_PRICE));
        setExchangeCategory(item.optString(EXCHANGE_CATEGORY));
        setExchangePlatform(item.optString(EXCHANGE_PLATFORM));
        setExchangeKind(item.optString(EXCHANGE_KIND));
        setExchangeUpc(item.optString(EXCHANGE_UPC));
        setCreated(parseDateTime(item.optString(CREATED)));
    }

    /**
     * Reads the values in the same sequence writeToParcel wrote them. The last string is the
     * formatted created time, and an empty string there turns back into a null date through
     * parseDateTime.
     */
    RatingObject(Parcel in) {
        exchangeId = in.readString();
        rate = in.readString();
        ratedBy = in.readString();
        ratedByDisplayName = in.readString();
        ratedByAvatar = in.readString();
        ratedByRole = in.readString();
        comment = in.readString();
        exchangePrice = in.readInt();
        exchangeCategory = in.readString();
        exchangePlatform = in.readString();
        exchangeKind = in.readString();
        exchangeUpc = in.readString();
        created = parseDateTime(in.readString());
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(exchangeId);
        dest.writeString(rate);
        dest.writeString(ratedBy);
        dest.writeString(ratedByDisplayName);
        dest.writeString(ratedByAvatar);
        dest.writeString(ratedByRole);
        dest.writeString(comment);
        dest.writeInt(exchangePrice);
        dest.writeString(exchangeCategory);
        dest.writeString(exchangePlatform);
        dest.writeString(exchangeKind);
        dest.writeString(exchangeUpc);

        // Same pattern and zone as parseDateTime, so the text written here parses back to the same
        // instant when the Parcel constructor runs.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // Formatting in UTC makes the trailing literal Z true whatever the device's default zone
        // is.
        formatter.setTimeZone(TimeZone.getTimeZone("Zulu"));
        if(created != null) {
            dest.writeString(formatter.format(created));
        }else {
            // A placeholder string keeps one string slot in the parcel even when there is no date,
            // so the reader stays in step; "" maps back to null.
            dest.writeString("");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable so the platform can rebuild instances and arrays of them from a
     * Parcel.
     */
    public static final Creator<RatingObject> CREATOR = new Creator<RatingObject>() {
        @Override
        public RatingObject createFromParcel(Parcel in) {
            return new RatingObject(in);
        }

        @Override
        public RatingObject[] newArray(int size) {
            return new RatingObject[size];
        }
    };

    /**
     * Converts each array element in index order; an empty array gives an empty list. If an
     * element is not a JSON object, getJSONObject throws, the loop ends there, and the list keeps
     * only the ratings made before that element.
     */
    public static List<RatingObject> parseRatingList(JSONArray itemArray){
        List<RatingObject> itemObjectList = new ArrayList<>();
        try {
            for (int index = 0; index < itemArray.length(); index++) {
                JSONObject itemObject = itemArray.getJSONObject(index);
                RatingObject ratingObject = new RatingObject(itemObject);
                itemObjectList.add(ratingObject);
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return itemObjectList;
    }

    /**
     * Returns null for null or empty text and for text that does not match the pattern, after
     * printing the parse error. A new formatter is made on each call, so no formatter state is
     * shared between callers.
     */
    private Date parseDateTime(String value) {
        if (value != null && !value.isEmpty()) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            formatter.setTimeZone(TimeZone.getTimeZone("Zulu"));
            try {
                return formatter.parse(value);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public String getExchangeId() {
        return exchangeId;
    }

    public void setExchangeId(String exchangeId) {
        this.exchangeId = exchangeId;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getRatedBy() {
        return ratedBy;
    }

    public void setRatedBy(String ratedBy) {
        this.ratedBy = ratedBy;
    }

    public String getRatedByDisplayName() {
        return ratedByDisplayName;
    }

    public void setRatedByDisplayName(String ratedByDisplayName) {
        this.ratedByDisplayName = ratedByDisplayName;
    }

    public String getRatedByAvatar() {
        return ratedByAvatar;
    }

    public void setRatedByAvatar(String ratedByAvatar) {
        this.ratedByAvatar = ratedByAvatar;
    }

    public String getRatedByRole() {
        return ratedByRole;
    }

    public void setRatedByRole(String ratedByRole) {
        this.ratedByRole = ratedByRole;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getExchangePrice() {
        return exchangePrice;
    }

    public void setExchangePrice(int exchangePrice) {
        this.exchangePrice = exchangePrice;
    }

    public String getExchangeCategory() {
        return exchangeCategory;
    }

    public void setExchangeCategory(String exchangeCategory) {
        this.exchangeCategory = exchangeCategory;
    }

    public String getExchangePlatform() {
        return exchangePlatform;
    }

    public void setExchangePlatform(String exchangePlatform) {
        this.exchangePlatform = exchangePlatform;
    }

    public String getExchangeKind() {
        return exchangeKind;
    }

    public void setExchangeKind(String exchangeKind) {
        this.exchangeKind = exchangeKind;
    }

    public String getExchangeUpc() {
        return exchangeUpc;
    }

    public void setExchangeUpc(String exchangeUpc) {
        this.exchangeUpc = exchangeUpc;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }
}
