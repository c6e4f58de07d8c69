/*
 * Holds one promotion record, either built from a JSON object or rebuilt from a Parcel written by
 * writeToParcel, and exposes its fields through getters and setters. parsePromotions turns a JSON
 * array into a list by running the JSON constructor on each element. Start and end times travel as
 * strings: JSON supplies them without milliseconds, while writeToParcel writes them with
 * milliseconds. parseStartEndDateTime accepts both forms, so a parcel round trip keeps the exact
 * instant. The Parcel constructor must read values in the same order and with the same types as
 * writeToParcel writes them.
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

public class PromotionObject implements Parcelable {
    private static final String TAG = "PromotionObject";

    /**
     * Keys read from the JSON object by the JSON constructor.
     */
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";
    public static final String BANNER_URL = "banner_url";
    public static final String START_DATETIME = "start_datetime";
    public static final String END_DATETIME = "end_datetime";
    public static final String PROMOTION_SUBJECT = "promotion_subject";
    public static final String CONDITION = "condition";
    public static final String PRICE_MIN = "price_min";
    public static final String REWARD_AMOUNT = "reward_amount";
    public static final String REWARD_EXPIRES = "reward_expire_in_days";
    public static final String ELIGIBILITY_COUNT = "eligibility_count";
    public static final String PROMOTION_MAX_USAGE = "promotion_max_usage";
    public static final String USAGE_COUNT = "usage_count";
    public static final String QUALIFIED_CATEGORIES = "qualified_categories";
    public static final String UPCS = "upcs";
    public static final String CREATED = "created";
    public static final String UPDATED = "updated";

    public static final String PROMO_BUYER = "buyer";
    public static final String PROMO_SELLER = "seller";

    /**
     * Sentinel value for promotionMaxUsage. isPromoUnlimited compares against it exactly, so any
     * other value counts as limited, including the 0 that optLong gives for a missing key.
     */
    private static final long PROMO_UNLIMITED_USAGE = 4611686018427387903L;

    private String id;
    private String name;
    private String description;
    private String bannerUrl;
    private Date startDatetime;
    private Date endDatetime;
    private String promotionSubject;
    private String condition;
    private int priceMin;
    private int rewardAmount;
    private int rewardExpiresInDays;
    private int eligibilityCount;
    private long promotionMaxUsage;
    private int usageCount;
    private ArrayList<String> qualifiedCategories;
    private ArrayList<String> upcs;
    private Date created;
    private Date updated;

    /**
     * Not read from JSON; it is only set through setImageUri and carried across the parcel as an
     * int.
     */
    private int imageUri;

    /**
     * Only the two lists are created here; string and date fields stay null and numbers stay 0.
     * The Parcel constructor calls this first because readStringList fills the list it is given.
     */
    public PromotionObject() {
        this.qualifiedCategories = new ArrayList<>();
        this.upcs = new ArrayList<>();
    }

    /**
     * Missing keys do not throw here. optString gives an empty string, which parseStartEndDateTime
     * turns into a null date, and optInt and optLong give 0. created and updated are not set here,
     * so they stay null.
     */
    public PromotionObject(JSONObject object) {
        setId(object.optString(ID));
        setName(object.optString(NAME));
        setDescription(object.optString(DESCRIPTION));
        setBannerUrl(object.optString(BANNER_URL));
        setStartDatetime(parseStartEndDateTime(object.optString(START_DATETIME)));
        setEndDatetime(parseStartEndDateTime(object.optString(END_DATETIME)));
        setPromotionSubject(object.optString(PROMOTION_SUBJECT));
        setCondition(object.optString(CONDITION));
        setPriceMin(object.optInt(PRICE_MIN));
        setRewardAmount(object.optInt(REWARD_AMOUNT));
        setRewardExpiresInDays(object.optInt(REWARD_EXPIRES));
        setEligibilityCount(object.optInt(ELIGIBILITY_COUNT));
        setPromotionMaxUsage(object.optLong(PROMOTION_MAX_USAGE));
        setUsageCount(object.optInt(USAGE_COUNT));

        // getJSONArray throws when the key is absent or holds no array. In that case the list
        // stays empty and only a log line is written, so both lists are non-null after this
        // constructor.
        qualifiedCategories = new ArrayList<>();
        try {
            JSONArray jsonArray = object.getJSONArray(QUALIFIED_CATEGORIES);
            for (int i = 0; i < jsonArray.length(); ++i)
                qualifiedCategories.add(jsonArray.getString(i));
        } catch (JSONException e) {

            // this means there are none specified, so, no problem
            Log.i(TAG, "No qualified categories");
        }

        // Same pattern as the categories: a missing or non-array upcs entry leaves an empty list.
        upcs = new ArrayList<>();
        try {
            JSONArray jsonArray = object.getJSONArray(UPCS);
            for (int i = 0; i < jsonArray.length(); ++i)
                upcs.add(jsonArray.getString(i));
        } catch (JSONException e) {
            Log.i(TAG, "No UPCs");

            // no upc's
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; moving or adding a field on
     * only one side shifts every later read. The two dates come back as strings and go through
     * parseStartEndDateTime, which turns the empty string written for a null date back into null.
     */
    protected PromotionObject(Parcel in) {
        this();

        id = in.readString();
        name = in.readString();
        description = in.readString();
        bannerUrl = in.readString();

        startDatetime = parseStartEndDateTime(in.readString());
        endDatetime = parseStartEndDateTime(in.readString());

        promotionSubject = in.readString();
        condition = in.readString();
        priceMin = in.readInt();
        rewardAmount = in.readInt();
        rewardExpiresInDays = in.readInt();
        eligibilityCount = in.readInt();
        promotionMaxUsage = in.readLong();
        usageCount = in.readInt();
        imageUri = in.readInt();

        // The lists are read last because writeToParcel writes them last. readStringList fills the
        // lists this() already created rather than returning new ones.
        in.readStringList(qualifiedCategories);
        in.readStringList(upcs);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(bannerUrl);

        // Dates are written with millisecond precision so the full instant survives the round
        // trip. The pattern prints Z as literal text, so the zone set on the next line decides
        // which clock time is written.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Zulu"));

        // A null date is written as an empty string so the field keeps its slot in the parcel; the
        // reader maps it back to null.
        if (startDatetime != null)
            dest.writeString(simpleDateFormat.format(startDatetime));
        else
            dest.writeString("");

        if (endDatetime != null)
            dest.writeString(simpleDateFormat.format(endDatetime));
        else
            dest.writeString("");

        dest.writeString(promotionSubject);
        dest.writeString(condition);
        dest.writeInt(priceMin);
        dest.writeInt(rewardAmount);
        dest.writeInt(rewardExpiresInDays);
        dest.writeInt(eligibilityCount);
        dest.writeLong(promotionMaxUsage);
        dest.writeInt(usageCount);

        // imageUri sits between the counts and the lists, and the Parcel constructor reads it at
        // the same position.
        dest.writeInt(imageUri);

        dest.writeStringList(qualifiedCategories);
        dest.writeStringList(upcs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PromotionObject> CREATOR = new Creator<PromotionObject>() {
        @Override
        public PromotionObject createFromParcel(Parcel in) {
            return new PromotionObject(in);
        }

        @Override
        public PromotionObject[] newArray(int size) {
            return new PromotionObject[size];
        }
    };

    /**
     * Builds one PromotionObject per element, in array order. getJSONObject throws when an element
     * is not a JSON object; the loop then stops, the error is logged and the objects built so far
     * are returned. For example, in an array of three where the second element is a string, the
     * result holds only the first promotion. An empty array gives an empty list.
     */
    public static List<PromotionObject> parsePromotions(JSONArray jsonArray) {
        List<PromotionObject> promotionObjects = new ArrayList<>();
        try {
            int i = 0;
            while (i < jsonArray.length()) {
                promotionObjects.add(new PromotionObject(jsonArray.getJSONObject(i)));
                i++;
            }
        } catch (JSONException e) {
            Log.d("PromotionObject", e.toString(), e);
        }
        return promotionObjects;
    }

    public boolean isPromoUnlimited() {
        return promotionMaxUsage == PROMO_UNLIMITED_USAGE;
    }

    /**
     * Tries the pattern without milliseconds first, which matches the JSON form, then the pattern
     * with milliseconds that writeToParcel produces. A value with a fractional second fails the
     * first parse at the '.', where a literal Z is expected, and succeeds on the second. Null or
     * empty input returns null without parsing, and input matching neither pattern also returns
     * null after the stack trace is printed.
     */
    private Date parseStartEndDateTime(final String isoDateTime) {
        if (isoDateTime == null || isoDateTime.isEmpty())
            return null;

        // Both patterns treat Z as literal text, so setting the zone is what makes the parsed time
        // read in that zone rather than the device's default zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Zulu"));
        Date result = null;
        try {
            result = simpleDateFormat.parse(isoDateTime);
        } catch (ParseException e) {
            // fall back to the format with milliseconds, as written by writeToParcel
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Zulu"));
            try {
                result = simpleDateFormat.parse(isoDateTime);
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public Date getStartDatetime() {
        return startDatetime;
    }

    public void setStartDatetime(Date startDatetime) {
        this.startDatetime = startDatetime;
    }

    public Date getEndDatetime() {
        return endDatetime;
    }

    public void setEndDatetime(Date endDatetime) {
        this.endDatetime = endDatetime;
    }

    public String getPromotionSubject() {
        return promotionSubject;
    }

    public void setPromotionSubject(String promotionSubject) {
        this.promotionSubject = promotionSubject;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public int getPriceMin() {
        return priceMin;
    }

    public void setPriceMin(int priceMin) {
        this.priceMin = priceMin;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public int getRewardExpiresInDays() {
        return rewardExpiresInDays;
    }

    public void setRewardExpiresInDays(int rewardExpiresInDays) {
        this.rewardExpiresInDays = rewardExpiresInDays;
    }

    public int getEligibilityCount() {
        return eligibilityCount;
    }

    public void setEligibilityCount(int eligibilityCount) {
        this.eligibilityCount = eligibilityCount;
    }

    public long getPromotionMaxUsage() {
        return promotionMaxUsage;
    }

    public void setPromotionMaxUsage(long promotionMaxUsage) {
        this.promotionMaxUsage = promotionMaxUsage;
    }

    public int getUsageCount() {
        return usageCount;
    }

    public void setUsageCount(int usageCount) {
        this.usageCount = usageCount;
    }

    /**
     * Returns the list itself, not a copy, so changes made through it alter this object and what
     * writeToParcel writes.
     */
    public ArrayList<String> getQualifiedCategories() {
        return qualifiedCategories;
    }

    public void setQualifiedCategories(ArrayList<String> qualifiedCategories) {
        this.qualifiedCategories = qualifiedCategories;
    }

    public int getImageUri() {
        return imageUri;
    }

    public void setImageUri(int imageUri) {
        this.imageUri = imageUri;
    }

    /**
     * Like getQualifiedCategories, this returns the live list.
     */
    public ArrayList<String> getUpcs() {
        return upcs;
    }

    public void setUpcs(ArrayList<String> upcs) {
        this.upcs = upcs;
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
}
