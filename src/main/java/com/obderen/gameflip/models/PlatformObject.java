/*
 * Holds one platform entry read from a JSON object and carries it between Android components as a
 * Parcel. parsePlatformObject builds an instance from JSON. Missing keys fall back to empty
 * strings, zero, false or empty lists, and the hide and block arrays become two flags that are set
 * only when an array lists "android". toJSONObject writes the descriptive fields back out.
 * writeToParcel and the Parcel constructor share one fixed field order. isValidPlatform combines
 * the two flags with the current user's customer status read through GFGlobal, and
 * getInGameResImage maps a fixed set of platform codes to drawables.
 */
package com.obderen.gameflip.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformObject implements Parcelable {

    /**
     * Keys of the JSON object read by parsePlatformObject and written by toJSONObject; HIDE and
     * BLOCK are read only by parsePlatformObject.
     */
    public static final String ID = "id";
    public static final String UPC = "upc";
    public static final String LABEL = "label";
    public static final String VISIBLE = "visible";
    public static final String ORDER = "order";
    public static final String STEAM_APP_ID = "steam_app_id";
    public static final String PLATFORM = "platform";
    public static final String IMAGE = "image";
    public static final String COVER_IMAGE = "cover_image";
    public static final String EDITABLE = "editable";
    public static final String TYPE = "type";
    public static final String MEDIA_TYPE = "media_type";
    public static final String TAGS = "tags";
    public static final String DELIVERY = "delivery";
    public static final String BLOCKCHAIN = "blockchain";
    public static final String HIDE = "hide";
    public static final String BLOCK = "block";

    /**
     * A value looked for inside the delivery list by isEscrow, not a JSON key.
     */
    public static final String ESCROW = "escrow";

    /**
     * Every field starts at a non-null default, so an instance from the no-argument constructor
     * reads as empty strings, zero and false until set.
     */
    protected String id = "";
    protected String upc = "";
    protected String label = "";
    protected boolean visible = false;
    protected int order = 0;
    protected String steamAppId = "";
    protected String platform = "";
    protected String image = "";
    protected String coverImage = "";
    protected boolean editable = false;
    protected String type = "";
    protected String blockChain = "";
    /**
     * Set from the HIDE and BLOCK arrays during parsing rather than stored as arrays; see
     * parsePlatformObject.
     */
    protected boolean hide = false;
    protected boolean block = false;

    /**
     * The setters and parsePlatformObject replace these lists whole when the JSON holds the
     * matching array; otherwise they stay empty.
     */
    protected List<String> mediaType = new ArrayList<>();
    protected List<String> tags = new ArrayList<>();
    protected ArrayList<String> delivery = new ArrayList<>();

    public PlatformObject () {}

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field in one method without the other shifts every later read onto the wrong value.
     */
    PlatformObject(Parcel in) {
        this();

        id = in.readString();
        upc = in.readString();
        label = in.readString();
        visible = in.readByte() != 0;
        order = in.readInt();
        steamAppId = in.readString();
        platform = in.readString();
        image = in.readString();
        coverImage = in.readString();
        editable = in.readByte() != 0;
        type = in.readString();

        // The three lists are filled into the empty lists created by the field initializers rather
        // than newly assigned.
        in.readStringList(mediaType);
        in.readStringList(tags);
        in.readStringList(delivery);

        // blockChain, hide and block come after the lists here and in writeToParcel alike, so a
        // new field belongs at the end of both methods.
        blockChain = in.readString();
        hide = in.readByte() != 0;
        block = in.readByte() != 0;
    }

    /**
     * Lets the Android framework rebuild instances from a Parcel through the package-private
     * constructor and create typed arrays of them.
     */
    public static final Creator<PlatformObject> CREATOR = new Creator<PlatformObject>() {
        @Override
        public PlatformObject createFromParcel(Parcel in) {
            return new PlatformObject(in);
        }

        @Override
        public PlatformObject[] newArray(int size) {
            return new PlatformObject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans go out as a single byte of 1 or 0, and the constructor treats any non-zero byte as
     * true.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(upc);
        dest.writeString(label);
        dest.writeByte((byte) (visible ? 1 : 0));
        dest.writeInt(order);
        dest.writeString(steamAppId);
        dest.writeString(platform);
        dest.writeString(image);
        dest.writeString(coverImage);
        dest.writeByte((byte) (editable ? 1 : 0));
        dest.writeString(type);

        dest.writeStringList(mediaType);
        dest.writeStringList(tags);
        dest.writeStringList(delivery);

        dest.writeString(blockChain);
        dest.writeByte((byte) (hide ? 1 : 0));
        dest.writeByte((byte) (block ? 1 : 0));
    }

    /**
     * Uses the opt getters throughout, so a missing key never throws: strings fall back to an
     * empty string, order to 0 and the booleans to false. Array elements are taken with optString,
     * so non-string elements are stored in their string form.
     */
    static public PlatformObject parsePlatformObject(JSONObject jsonObject) {
        PlatformObject item = new PlatformObject();

        item.setId(jsonObject.optString(ID));
        item.setUpc(jsonObject.optString(UPC));
        item.setLabel(jsonObject.optString(LABEL));
        item.setOrder(jsonObject.optInt(ORDER));
        item.setVisible(jsonObject.optBoolean(VISIBLE));
        item.setSteamAppId(jsonObject.optString(STEAM_APP_ID));
        item.setPlatform(jsonObject.optString(PLATFORM));
        item.setImage(jsonObject.optString(IMAGE, ""));
        item.setCoverImage(jsonObject.optString(COVER_IMAGE, ""));
        item.setEditable(jsonObject.optBoolean(EDITABLE, false));
        item.setType(jsonObject.optString(TYPE));

        // A missing or non-array value leaves the default empty list in place; a present array,
        // even an empty one, replaces it with a new ArrayList.
        JSONArray jsonArray = jsonObject.optJSONArray(MEDIA_TYPE);
        if(jsonArray != null) {
            ArrayList<String> mediaTypeArray = new ArrayList<>();
            for(int index = 0; index < jsonArray.length(); index++) {
                mediaTypeArray.add(jsonArray.optString(index));
            }
            item.setMediaType(mediaTypeArray);
        }

        jsonArray = jsonObject.optJSONArray(TAGS);
        if(jsonArray != null) {
            ArrayList<String> tagsArray = new ArrayList<>();
            for(int index = 0; index < jsonArray.length(); index++) {
                tagsArray.add(jsonArray.optString(index));
            }
            item.setTags(tagsArray);
        }

        jsonArray = jsonObject.optJSONArray(DELIVERY);
        if(jsonArray != null) {
            ArrayList<String> deliveryArray = new ArrayList<>();
            for(int index = 0; index < jsonArray.length(); index++) {
                deliveryArray.add(jsonArray.optString(index));
            }
            item.setDelivery(deliveryArray);
        }

        item.setBlockChain(jsonObject.optString(BLOCKCHAIN));

        // Only the exact, case-sensitive string "android" counts: hide ["ios", "android"] sets
        // hidden to true, while ["Android"] or an absent key leaves it false. Each loop stops at
        // its first match.
        JSONArray hideArray = jsonObject.optJSONArray(HIDE);
        JSONArray blockArray = jsonObject.optJSONArray(BLOCK);
        if(hideArray != null) {
            for(int index = 0; index < hideArray.length(); index++) {
                if(hideArray.optString(index).equals("android")) {
                    item.setHidden(true);
                    break;
                }
            }
        }

        if(blockArray != null) {
            for(int index = 0; index < blockArray.length(); index++) {
                if(blockArray.optString(index).equals("android")) {
                    item.setBlocked(true);
                    break;
                }
            }
        }

        return item;
    }

    /**
     * Copies each list into a fresh JSONArray, and hide and block are not written. Returns null
     * instead of throwing if any put raises JSONException, so callers must check the result.
     */
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(ID, this.getId());
            jsonObject.put(UPC, this.getUpc());
            jsonObject.put(LABEL, this.getLabel());
            jsonObject.put(ORDER, this.getOrder());
            jsonObject.put(VISIBLE, this.isVisible());
            jsonObject.put(STEAM_APP_ID, this.getSteamAppId());
            jsonObject.put(PLATFORM, this.getPlatform());
            jsonObject.put(IMAGE, this.getImage());
            jsonObject.put(COVER_IMAGE, this.getCoverImage());
            jsonObject.put(EDITABLE, this.isEditable());
            jsonObject.put(TYPE, this.getType());

            JSONArray mediaTypeArray = new JSONArray();
            for(String media: this.mediaType) {
                mediaTypeArray.put(media);
            }
            jsonObject.put(MEDIA_TYPE, mediaTypeArray);

            JSONArray tagsArray = new JSONArray();
            for(String tag: this.tags) {
                tagsArray.put(tag);
            }
            jsonObject.put(TAGS, tagsArray);

            JSONArray deliveryArray = new JSONArray();
            for(String delivery: this.delivery) {
                deliveryArray.put(delivery);
            }
            jsonObject.put(DELIVERY, deliveryArray);

            jsonObject.put(BLOCKCHAIN, this.getBlockChain());

            return jsonObject;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Maps a platform code to a drawable resource id by exact string match against a fixed set of
     * cases; for example "GF00RLSWITCH" gives digital_platform_switch_rocketleague. Any other code
     * returns 0, so callers should treat 0 as no image, and a null argument makes the switch throw
     * NullPointerException.
     */
    static public int getInGameResImage(String platform) {
        int resId = 0;
        switch (platform) {
            case "000000578080":
                resId = R.drawable.digital_platform_pubg;
                break;
            case "094922417596":
                resId = R.drawable.digital_platform_csgo;
                break;
            case "000000433850":
                resId = R.drawable.digital_platform_h1z1;
                break;
            case "111111111111":
                resId = R.drawable.digital_platform_dota2;
                break;
            case "014633098693":
                resId = R.drawable.digital_platform_tf2;
                break;
            case "000000252490":
                resId = R.drawable.digital_platform_rust;
                break;
            case "812872018928":
                resId = R.drawable.digital_platform_ps_rocketleague;
                break;
            case "812872018935":
                resId = R.drawable.digital_platform_xbox_rocketleague;
                break;
            case "GF00RLSWITCH":
                resId = R.drawable.digital_platform_switch_rocketleague;
                break;
            case "023171037943":
                resId = R.drawable.digital_platform_steam_rocketleague;
                break;
        }
        return resId;
    }

    /**
     * Builds a new entry on each call with only id, label, visibility and a single "digital" media
     * type set; every other field keeps its default. The media type list is a mutable ArrayList,
     * so a caller can add to it without affecting other calls.
     */
    static public PlatformObject getCrossplatform(){
        PlatformObject platform = new PlatformObject();
        platform.id = "crossplatform";
        platform.label = "Crossplatform";
        platform.visible = false;
        platform.mediaType = new ArrayList<>(Arrays.asList("digital"));
        return platform;
    }

    /**
     * Check if blocked, or hidden while the current user is not a customer
     */
    public boolean isValidPlatform(Context context) {
        // A blocked entry is always invalid, and a hidden one is valid only for a customer. For
        // example blocked=false with hidden=true gives true for a customer and false otherwise,
        // while blocked=true gives false for anyone. The customer lookup runs on every call, even
        // when the block flag already decides the result.
        boolean userIsCustomer = GFGlobal.getInstance(context.getApplicationContext()).getUser().getUserProfile().isCustomer();
        return !isBlocked() && (!isHidden() || userIsCustomer);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUpc() {
        return upc;
    }

    public void setUpc(String upc) {
        this.upc = upc;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Returns true when any delivery entry equals "escrow" exactly; an empty delivery list gives
     * false.
     */
    public boolean isEscrow() {
        for(String delivery: this.delivery) {
            if(delivery.equals(ESCROW)) {
                return true;
            }
        }

        return false;
    }

    public String getSteamAppId() {
        return steamAppId;
    }

    public void setSteamAppId(String steamAppId) {
        this.steamAppId = steamAppId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getMediaType() {
        return mediaType;
    }

    /**
     * The list setters keep the given list object itself, so later changes made by the caller show
     * up here, and the getters hand out the same live list.
     */
    public void setMediaType(List<String> mediaType) {
        this.mediaType = mediaType;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public ArrayList<String> getDelivery() {
        return delivery;
    }

    public void setDelivery(ArrayList<String> delivery) {
        this.delivery = delivery;
    }

    public boolean isHidden() {
        return hide;
    }

    public void setHidden(boolean hide) {
        this.hide = hide;
    }

    public boolean isBlocked() {
        return block;
    }

    public void setBlocked(boolean block) {
        this.block = block;
    }

    /**
     * Exact, case-sensitive match against each entry; for example
     * getCrossplatform().isMediaType("digital") is true.
     */
    public boolean isMediaType(String mediaType) {
        for(String media: this.mediaType) {
            if(media.equals(mediaType)) {
                return true;
            }
        }

        return false;
    }

    public String getBlockChain() {
        return blockChain;
    }

    public void setBlockChain(String blockChain) {
        this.blockChain = blockChain;
    }

}
