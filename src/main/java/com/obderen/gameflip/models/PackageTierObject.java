/*
 * Describes one package tier: a tier label, a name, a description, a delivery time in days and an
 * integer price, read from a JSON object or a Parcel. The caller supplies the tier label; it is
 * not read from the JSON object. Helpers turn the stored values into display text: a price tier
 * key, a shortened description and a localized delivery-time string.
 */
package com.obderen.gameflip.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.obderen.gameflip.R;
import com.obderen.gameflip.libs.Utils;

import org.json.JSONObject;

/**
 * Data class for Package tier
 */
public class PackageTierObject implements Parcelable {
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";
    public static final String DELIVER_WITHIN_DAYS = "deliver_within_days";
    public static final String PRICE = "price";
    public static final String PREFIX_PKG_TIER = "pkg_tier";
    public static final String PREFIX_TIER = "tier";
    public static final String TIER = "tier";

    private static final String TAG = "PackageTierObject";
    /**
     * These defaults apply only until a constructor runs; the Parcel constructor can set the
     * strings to null.
     */
    private String tier = "";
    private String name = "";
    private String description = "";
    private int deliver_within_days = 0;
    private int price = 0;

    public PackageTierObject(JSONObject jsonObject, String tier) {
        this.tier = tier;
        name = jsonObject.optString(NAME);
        description = jsonObject.optString(DESCRIPTION);
        // optInt gives 0 when the key is missing or not numeric, so a tier without delivery days
        // reads as 0.
        deliver_within_days = jsonObject.optInt(DELIVER_WITHIN_DAYS);
        price = jsonObject.optInt(PRICE);
    }

    protected PackageTierObject(Parcel in) {
        tier = in.readString();
        name = in.readString();
        description = in.readString();
        deliver_within_days = in.readInt();
        price = in.readInt();
    }

    public static final Creator<PackageTierObject> CREATOR = new Creator<PackageTierObject>() {
        @Override
        public PackageTierObject createFromParcel(Parcel in) {
            return new PackageTierObject(in);
        }

        @Override
        public PackageTierObject[] newArray(int size) {
            return new PackageTierObject[size];
        }
    };

    public String getPriceTier() {
        // Prepends "tier" to the label; for example, a tier of "2" gives "tier2".
        return PREFIX_TIER + tier;
    }

    public String getTier() {
        return tier;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getDeliverWithinDays() {
        return deliver_within_days;
    }

    public int getPrice() {
        return price;
    }

    public void setTier(String tier) {
        this.tier = tier;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDeliverWithinDays(int deliver_within_days) {
        this.deliver_within_days = deliver_within_days;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor field by field.
        dest.writeString(tier);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeInt(deliver_within_days);
        dest.writeInt(price);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDescriptionTrimmed() {
        return getDescriptionTrimmed(description);
    }

    /**
     * Static so callers can shorten any text with the same limit of 128 passed to Utils.cut.
     */
    public static String getDescriptionTrimmed(String description) {
        return Utils.cut(description, 128);
    }

    public String getDeliverWithinDaysText(Context context) {
        return getDeliverWithinDaysText(context, deliver_within_days);
    }

    public static String getDeliverWithinDaysText(Context context, int deliverWithinDays) {
        // Only values above 1 use the plural resource; 1, 0 and negative counts all use the
        // singular one. For example, 3 picks days_delivery_time and 0 picks day_delivery_time.
        if (deliverWithinDays > 1) {
            return context.getString(R.string.days_delivery_time, deliverWithinDays);
        }
        return context.getString(R.string.day_delivery_time, deliverWithinDays);
    }
}
