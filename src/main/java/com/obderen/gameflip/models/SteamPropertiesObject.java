/*
 * Holds the Steam item fields of a listing and moves them three ways: read from JSON with
 * org.json's opt getters, written back to JSON by steamPropertiesToJSON, and flattened into an
 * Android Parcel by writeToParcel, then rebuilt by the Parcel constructor through CREATOR. Every
 * field starts with a default, so an object made with the empty constructor and filled through
 * setters is complete. The JSON and Parcel layouts differ: a wear below zero is left out of JSON
 * but always written to the Parcel.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Steam item a listing sells (a listing's "steam_properties"). Wear is the item's float from 0
 * to 1, or -1 when it has none.
 */
public class SteamPropertiesObject implements Parcelable {
    /**
     * Strings default to "" and wear to -1, the no-wear mark, so no field starts out null.
     */
    private String id = "";
    private String appId = "";
    private String classId = "";
    private String instanceId = "";
    private String marketHashName = "";
    private String name = "";
    private String sticker = "";
    private boolean tradable = false;
    private float wear = -1f;
    private String iconUrl = "";
    private String inspectUrl = "";
    private String ownerSteamId = "";

    public SteamPropertiesObject() {
    }

    /**
     * Missing string keys read as "", a missing "tradable" as false and a missing "wear" as -1;
     * optDouble gives a double that is narrowed to float, so 0.15 comes back as the nearest float.
     */
    public SteamPropertiesObject(JSONObject json) {
        id = json.optString("id");
        appId = json.optString("app_id");
        classId = json.optString("class_id");
        instanceId = json.optString("instance_id");
        marketHashName = json.optString("market_hash_name");
        name = json.optString("name");
        sticker = json.optString("sticker");
        tradable = json.optBoolean("tradable", false);
        wear = (float) json.optDouble("wear", -1);
        iconUrl = json.optString("icon_url");
        inspectUrl = json.optString("inspect_url");
        ownerSteamId = json.optString("owner_steam_id");
    }

    /**
     * The keys match the ones the JSON constructor reads, so a JSON object survives the round trip
     * except that a negative wear disappears.
     */
    public static JSONObject steamPropertiesToJSON(SteamPropertiesObject p) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", p.id).put("app_id", p.appId).put("class_id", p.classId)
                    .put("instance_id", p.instanceId).put("market_hash_name", p.marketHashName)
                    .put("name", p.name).put("sticker", p.sticker).put("tradable", p.tradable)
                    .put("icon_url", p.iconUrl).put("inspect_url", p.inspectUrl)
                    .put("owner_steam_id", p.ownerSteamId);
            // Only a real wear of 0 or more is sent; -1 is dropped, and reading the result back
            // gives -1 again through the optDouble fallback.
            if (p.wear >= 0) {
                json.put("wear", p.wear);
            }
        } catch (JSONException e) {
            // A JSONException here, which org.json raises for a non-finite number such as an
            // infinite wear, is rethrown unchecked so callers need no try block.
            throw new IllegalStateException(e);
        }
        return json;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding, moving or dropping
     * a read in one method without the other shifts every later value.
     */
    protected SteamPropertiesObject(Parcel in) {
        id = in.readString();
        appId = in.readString();
        classId = in.readString();
        instanceId = in.readString();
        marketHashName = in.readString();
        name = in.readString();
        sticker = in.readString();
        // The boolean travels as an int, 1 for true and 0 for false.
        tradable = in.readInt() != 0;
        wear = in.readFloat();
        iconUrl = in.readString();
        inspectUrl = in.readString();
        ownerSteamId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(appId);
        dest.writeString(classId);
        dest.writeString(instanceId);
        dest.writeString(marketHashName);
        dest.writeString(name);
        dest.writeString(sticker);
        dest.writeInt(tradable ? 1 : 0);
        dest.writeFloat(wear);
        dest.writeString(iconUrl);
        dest.writeString(inspectUrl);
        dest.writeString(ownerSteamId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild the object from a Parcel, as Parcelable requires of a static CREATOR
     * field.
     */
    public static final Creator<SteamPropertiesObject> CREATOR = new Creator<SteamPropertiesObject>() {
        @Override
        public SteamPropertiesObject createFromParcel(Parcel in) {
            return new SteamPropertiesObject(in);
        }

        @Override
        public SteamPropertiesObject[] newArray(int size) {
            return new SteamPropertiesObject[size];
        }
    };

    public String getId() { return id; }
    public String getAppId() { return appId; }
    public String getMarketHashName() { return marketHashName; }
    /** The name Steam's price check knows the item by: its market hash name. */
    public String getPriceCheckName() { return marketHashName; }
    public float getWear() { return wear; }

    public void setId(String id) { this.id = id; }
    public void setAppId(String appId) { this.appId = appId; }
    public void setClassId(String classId) { this.classId = classId; }
    public void setInstanceId(String instanceId) { this.instanceId = instanceId; }
    public void setMarketHashName(String marketHashName) { this.marketHashName = marketHashName; }
    public void setName(String name) { this.name = name; }
    public void setSticker(String sticker) { this.sticker = sticker; }
    public void setTradable(boolean tradable) { this.tradable = tradable; }
    public void setWear(float wear) { this.wear = wear; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public void setInspectUrl(String inspectUrl) { this.inspectUrl = inspectUrl; }
    public void setOwnerSteamId(String ownerSteamId) { this.ownerSteamId = ownerSteamId; }
}
