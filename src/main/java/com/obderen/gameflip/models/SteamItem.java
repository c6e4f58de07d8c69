/*
 * Builds the user's Steam items from an inventory response. parseSteamItemListings indexes the
 * descriptions by "classid_instanceid", walks the assets in order and pairs each asset with its
 * description, and the package-private constructor merges one asset and one description into an
 * item. steamItemListable decides whether the item may be offered, setWear fills in the float
 * later, and the Parcelable methods carry every field between screens in one fixed order.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An item of the user's Steam inventory. The inventory comes as Steam sends it: "assets" (one per
 * item owned) and "descriptions" (one per kind of item, matched by class and instance id). Wear
 * is -1 until the item's float is known.
 */
public class SteamItem implements Parcelable {
    /**
     * Strings start as ""; the JSON constructor replaces them with optString results, which are
     * also "" for a missing key.
     */
    private String appId = "";
    private String classId = "";
    private String instanceId = "";
    private String itemId = "";
    private String name = "";
    private String marketHashName = "";
    private String description = "";
    private String iconUrl = "";
    private String iconUrlLarge = "";
    private String inspectUrl = "";
    private String sticker = "";
    /**
     * Steam's tradable flag as an int; 0, which is also the value when the key is missing, makes
     * the item not listable.
     */
    private int tradable = 0;
    private float wear = -1f;

    /**
     * Ids come from the asset and display data from the description; the asset's "assetid" becomes
     * itemId.
     */
    SteamItem(JSONObject asset, JSONObject desc) {
        appId = asset.optString("appid");
        classId = asset.optString("classid");
        instanceId = asset.optString("instanceid");
        itemId = asset.optString("assetid");
        name = desc.optString("name");
        marketHashName = desc.optString("market_hash_name");
        description = desc.optString("type");
        iconUrl = desc.optString("icon_url");
        iconUrlLarge = desc.optString("icon_url_large");
        tradable = desc.optInt("tradable");
        JSONArray actions = desc.optJSONArray("actions");
        // Only the first action's link is used, with each %assetid% in it replaced by this item's
        // asset id; e.g. asset id 123 turns "A%assetid%" into "A123".
        if (actions != null && actions.optJSONObject(0) != null) {
            inspectUrl = actions.optJSONObject(0).optString("link").replace("%assetid%", itemId);
        }
        JSONArray descriptions = desc.optJSONArray("descriptions");
        // When several lines contain sticker_info the last one wins; with none, sticker stays "".
        for (int i = 0; descriptions != null && i < descriptions.length(); i++) {
            JSONObject line = descriptions.optJSONObject(i);
            if (line != null && line.optString("value").contains("sticker_info")) {
                sticker = line.optString("value");
            }
        }
    }

    /** One item per asset that has a description, in the assets' order. */
    public static List<SteamItem> parseSteamItemListings(JSONObject inventory) {
        List<SteamItem> items = new ArrayList<>();
        if (inventory == null) {
            return items;
        }
        // The key format must match the one built for assets below; e.g. classid 310 with
        // instanceid 0 gives "310_0", and a repeated key keeps the later description.
        Map<String, JSONObject> descriptions = new HashMap<>();
        JSONArray descs = inventory.optJSONArray("descriptions");
        for (int i = 0; descs != null && i < descs.length(); i++) {
            JSONObject desc = descs.optJSONObject(i);
            if (desc != null) {
                descriptions.put(desc.optString("classid") + "_" + desc.optString("instanceid"), desc);
            }
        }
        JSONArray assets = inventory.optJSONArray("assets");
        for (int i = 0; assets != null && i < assets.length(); i++) {
            JSONObject asset = assets.optJSONObject(i);
            // Null assets and assets without a matching description are skipped, so the result can
            // be shorter than "assets".
            JSONObject desc = asset == null ? null
                    : descriptions.get(asset.optString("classid") + "_" + asset.optString("instanceid"));
            if (desc != null) {
                items.add(new SteamItem(asset, desc));
            }
        }
        return items;
    }

    /** Tradable and not among the (class id, market hash name) pairs that may not be sold. */
    public boolean steamItemListable(List<Pair<String, String>> blocked) {
        // Checked first: a non-tradable item is never listable, whatever the block list holds.
        if (tradable <= 0) {
            return false;
        }
        for (Pair<String, String> pair : blocked) {
            // Either a matching class id or a matching market hash name blocks the item; a pair
            // does not need to match both.
            if (classId.equals(pair.first) || marketHashName.equals(pair.second)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads in exactly writeToParcel's order: the strings, then tradable, then wear; any new field
     * needs the same place in both.
     */
    protected SteamItem(Parcel in) {
        appId = in.readString();
        classId = in.readString();
        instanceId = in.readString();
        itemId = in.readString();
        name = in.readString();
        marketHashName = in.readString();
        description = in.readString();
        iconUrl = in.readString();
        iconUrlLarge = in.readString();
        inspectUrl = in.readString();
        sticker = in.readString();
        tradable = in.readInt();
        wear = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeString(classId);
        dest.writeString(instanceId);
        dest.writeString(itemId);
        dest.writeString(name);
        dest.writeString(marketHashName);
        dest.writeString(description);
        dest.writeString(iconUrl);
        dest.writeString(iconUrlLarge);
        dest.writeString(inspectUrl);
        dest.writeString(sticker);
        dest.writeInt(tradable);
        dest.writeFloat(wear);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SteamItem> CREATOR = new Creator<SteamItem>() {
        @Override
        public SteamItem createFromParcel(Parcel in) {
            return new SteamItem(in);
        }

        @Override
        public SteamItem[] newArray(int size) {
            return new SteamItem[size];
        }
    };

    public String getAppId() { return appId; }
    public String getClassId() { return classId; }
    public String getInstanceId() { return instanceId; }
    public String getItemId() { return itemId; }
    public String getName() { return name; }
    public String getMarketHashName() { return marketHashName; }
    /** The name Steam's price check knows the item by: its market hash name. */
    public String getPriceCheckName() { return marketHashName; }
    public String getDescription() { return description; }
    public String getIconUrl() { return iconUrl; }
    public String getIconUrlLarge() { return iconUrlLarge; }
    public String getInspectUrl() { return inspectUrl; }
    public String getSticker() { return sticker; }
    public int getTradable() { return tradable; }
    public float getWear() { return wear; }
    /**
     * Replaces the -1 placeholder once the float is known.
     */
    public void setWear(float wear) { this.wear = wear; }
}
