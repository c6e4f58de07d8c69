/*
 * Models a category read from a JSON object: its labels, images, media types, the hide and block
 * flags, and two nested lists of PlatformObject entries, one for subcategories and one for genres.
 * parseCategoryObject builds an instance from JSON and toJSONObject writes most fields back under
 * the same keys. The Parcel constructor and writeToParcel carry an instance between Android
 * components in one fixed field order. The lookup and filter helpers scan the platform list and
 * return new lists in that list's order, while isValidCategory combines the hide and block flags
 * with the user profile held by GFGlobal. Icons come either from a drawable chosen by id or from
 * an image string chosen by theme.
 */
package com.obderen.gameflip.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.libs.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryObject implements Parcelable {
    /**
     * JSON keys read by parseCategoryObject, most also written by toJSONObject; HIDE and BLOCK
     * name arrays of platform strings rather than booleans.
     */
    public static final String ID = "id";
    public static final String KIND = "kind";
    public static final String IMAGE = "image";
    public static final String IMAGE_THEME_DARK = "image_theme_dark";
    public static final String IMAGE_THEME_LIGHT = "image_theme_light";
    public static final String ORDER = "order";
    public static final String PLATFORM = "platform";
    public static final String GENRE = "genre";
    public static final String LABEL = "label";
    public static final String MEDIA_TYPE = "media_type";
    public static final String SCAN_ENABLED = "scan_enabled";
    public static final String PROPERTY_API = "property_api";
    public static final String BLOCK = "block";
    public static final String HIDE = "hide";

    /**
     * Category ids compared against id in getIconResource; an id not handled there gets icon
     * resource 0.
     */
    public static final String CATEGORY_GAMES = "CONSOLE_VIDEO_GAMES";
    public static final String CATEGORY_ACCESSORIES = "VIDEO_GAME_ACCESSORIES";
    public static final String CATEGORY_VIDEO = "VIDEO_DVD";
    public static final String CATEGORY_CONSOLE = "VIDEO_GAME_HARDWARE";
    public static final String CATEGORY_INGAME = "DIGITAL_INGAME";
    public static final String CATEGORY_TOYS = "TOYS_AND_GAMES";
    public static final String CATEGORY_ACCOUNT = "ACCOUNT";
    public static final String CATEGORY_GBUX = "GBUX";
    public static final String CATEGORY_NFT = "BLOCKCHAIN_NFT";
    public static final String CATEGORY_SOFTWARE = "SOFTWARE";
    public static final String CATEGORY_GIFTCARD = "GIFTCARD";
    public static final String CATEGORY_OTHER = "UNKNOWN";
    public static final String CATEGORY_CARRYING = "BOOSTING";
    public static final String CATEGORY_CARRYING_PLATFORM = "pro_play";
    public static final String CATEGORY_CREATIVE = "CREATIVE";
    public static final String CATEGORY_KNOWLEDGE = "KNOWLEDGE";
    public static final String CATEGORY_FUN = "FUN";

    /**
     * Pseudo-category that getIconResource maps to the pixel drawable for both icon colours.
     */
    public static final String CATEGORY_ANY = "any";

    /**
     * Required by Android's Parcelable contract to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<CategoryObject> CREATOR = new Creator<CategoryObject>() {
        @Override
        public CategoryObject createFromParcel(Parcel in) {
            return new CategoryObject(in);
        }

        @Override
        public CategoryObject[] newArray(int size) {
            return new CategoryObject[size];
        }
    };

    /**
     * String fields default to empty strings, so an instance made with the no-argument constructor
     * returns empty strings rather than null until a setter changes them.
     */
    private String id = "";
    private String kind = "";
    private String label = "";
    private boolean scanEnabled = false;
    /**
     * Set by parsing and carried through the parcel, but isDigitalEnabled and isDigitalOnly answer
     * from mediaType instead of reading this field or digitalOnly.
     */
    private boolean digitalEnabled = false;
    private boolean digitalOnly = false;
    /**
     * Media type strings; the digital and physical getters look for "digital" and "physical" here,
     * and an empty list makes all of them return false.
     */
    private List<String> mediaType = new ArrayList<>();
    private String image = "";
    private String image_theme_dark = "";
    private String image_theme_light = "";

    private int order = 0;
    /**
     * Set only by parseCategoryObject when the matching JSON array contains "android";
     * isValidCategory combines hide and block.
     */
    private boolean hide = false;
    private boolean block = false;
    private String propertyApi = "";


    /**
     * Subcategories parsed from "subcategories"; the platform lookup and filter methods below scan
     * this list.
     */
    private List<PlatformObject> platformList = new ArrayList<>();
    /**
     * Selected subcategory id and its label, stored under the JSON keys "platform" and
     * "subcategory_label".
     */
    private String platformId = "";
    private String platformLabel = "";

    /**
     * Genres reuse PlatformObject and are searched by getGenreById. genreId is read from "genre",
     * but toJSONObject does not write it back.
     */
    private List<PlatformObject> genreList = new ArrayList<>();
    private String genreId = "";
    private String genreLabel = "";

    /**
     * Reads fields in exactly the order writeToParcel writes them, with hide and block last; a new
     * field must go in the same position in both methods or every later read is shifted. mediaType
     * is filled in place, relying on the field initializer having created the list.
     */
    @SuppressWarnings("unchecked")
    CategoryObject(Parcel in) {
        id = in.readString();
        kind = in.readString();
        label = in.readString();
        scanEnabled = in.readByte() != 0;
        digitalEnabled = in.readByte() != 0;
        digitalOnly = in.readByte() != 0;
        in.readStringList(mediaType);
        image = in.readString();
        image_theme_dark = in.readString();
        image_theme_light = in.readString();
        order = in.readInt();
        propertyApi = in.readString();

        // The typed array is copied into a new ArrayList because Arrays.asList alone returns a
        // fixed-size view that would reject later adds.
        PlatformObject[] array = in.createTypedArray(PlatformObject.CREATOR);
        platformList = new ArrayList<>(Arrays.asList(array));
        platformId = in.readString();
        platformLabel = in.readString();

        PlatformObject[] genreArray = in.createTypedArray(PlatformObject.CREATOR);
        genreList = new ArrayList<>(Arrays.asList(genreArray));
        genreId = in.readString();
        genreLabel = in.readString();

        hide = in.readByte() != 0;
        block = in.readByte() != 0;
    }

    public CategoryObject() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(kind);
        dest.writeString(label);
        // Each boolean is one byte, 1 or 0, matching the != 0 checks when reading back.
        dest.writeByte((byte) (scanEnabled ? 1 : 0));
        dest.writeByte((byte) (digitalEnabled ? 1 : 0));
        dest.writeByte((byte) (digitalOnly ? 1 : 0));
        dest.writeStringList(mediaType);
        dest.writeString(image);
        dest.writeString(image_theme_dark);
        dest.writeString(image_theme_light);
        dest.writeInt(order);
        dest.writeString(propertyApi);

        // Lists travel as typed arrays so each PlatformObject writes itself through its own
        // Parcelable implementation.
        dest.writeTypedArray(platformList.toArray(new PlatformObject[0]), flags);
        dest.writeString(platformId);
        dest.writeString(platformLabel);

        dest.writeTypedArray(genreList.toArray(new PlatformObject[0]), flags);
        dest.writeString(genreId);
        dest.writeString(genreLabel);

        dest.writeByte((byte) (hide ? 1 : 0));
        dest.writeByte((byte) (block ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Uses the keys parseCategoryObject reads, but digital_enabled and digital_only come from the
     * mediaType-derived getters, and genreId, hide and block are not written, so parsing this
     * output leaves those three at their defaults. Returns null if any put throws JSONException,
     * so callers must check for null.
     */
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ID, id);
            jsonObject.put(KIND, kind);
            jsonObject.put(LABEL, label);
            jsonObject.put(ORDER, order);
            jsonObject.put(SCAN_ENABLED, scanEnabled);
            jsonObject.put("digital_enabled", isDigitalEnabled());
            jsonObject.put("digital_only", isDigitalOnly());

            JSONArray mediaTypeObject = new JSONArray();
            for (String mt :
                    mediaType) {
                mediaTypeObject.put(mt);
            }

            jsonObject.put(MEDIA_TYPE, mediaTypeObject);

            jsonObject.put(IMAGE, image);
            jsonObject.put(IMAGE_THEME_DARK, image_theme_dark);
            jsonObject.put(IMAGE_THEME_LIGHT, image_theme_light);
            jsonObject.put(PLATFORM, platformId);
            jsonObject.put("subcategory_label", platformLabel);
            jsonObject.put(PROPERTY_API, propertyApi);

            // Each subcategory serialises itself through PlatformObject.toJSONObject, producing
            // the nested "subcategories" array that parseCategoryObject reads back.
            JSONArray subcategoryArray = new JSONArray();
            for (PlatformObject platform : platformList) {
                subcategoryArray.put(platform.toJSONObject());
            }
            jsonObject.put("subcategories", subcategoryArray);

            jsonObject.put("genre_label", genreLabel);
            JSONArray genreArray = new JSONArray();
            for (PlatformObject platform : genreList) {
                genreArray.put(platform.toJSONObject());
            }
            jsonObject.put("genres", genreArray);

        } catch (JSONException ex) {
            return null;
        }

        return jsonObject;
    }

    /**
     * Uses opt* lookups, so a missing key yields an empty string, 0 or false rather than an
     * exception. For example {"id":"GBUX"} gives id "GBUX", an empty label, order 0, both flags
     * false and empty lists.
     */
    public static CategoryObject parseCategoryObject(JSONObject object) {

        CategoryObject category = new CategoryObject();

        category.setId(object.optString(ID));
        category.setKind(object.optString(KIND));
        category.setLabel(object.optString(LABEL));
        category.setOrder(object.optInt(ORDER));
        category.setPropertyApi(object.optString(PROPERTY_API));
        category.setScanEnabled(object.optBoolean(SCAN_ENABLED));
        category.setDigitalEnabled(object.optBoolean("digital_enabled"));
        category.setDigitalOnly(object.optBoolean("digital_only"));

        // A missing or non-array media_type leaves mediaType at its empty default; if reading any
        // element throws, the partly built list is dropped and the default stays.
        JSONArray mediaTypeArray = object.optJSONArray(MEDIA_TYPE);

        if (mediaTypeArray != null) {
            ArrayList<String> mediaTypeList = new ArrayList<>();
            try {
                for (int i = 0; i < mediaTypeArray.length(); i++) {
                    mediaTypeList.add(mediaTypeArray.getString(i));
                }

                category.setMediaType(mediaTypeList);
            } catch (JSONException ignored) {

            }
        }

        category.setImage(object.optString(IMAGE));
        category.setImageThemeDark(object.optString(IMAGE_THEME_DARK));
        category.setImageThemeLight(object.optString(IMAGE_THEME_LIGHT));
        category.setPlatformId(object.optString(PLATFORM));
        category.setPlatformLabel(object.optString("subcategory_label"));

        // If any entry is not a JSON object, getJSONObject throws, the stack trace is printed and
        // platformList stays empty, so one bad entry discards all subcategories.
        JSONArray subcategories = object.optJSONArray("subcategories");
        if (subcategories != null) {
            ArrayList<PlatformObject> platformObjectList = new ArrayList<>();
            try {
                for (int i = 0; i < subcategories.length(); i++) {
                    platformObjectList.add(PlatformObject.parsePlatformObject(subcategories.getJSONObject(i)));
                }
                category.setPlatformList(platformObjectList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        category.setGenreId(object.optString(GENRE));
        category.setGenreLabel(object.optString("genre_label"));
        // Same all-or-nothing handling as subcategories: one entry that is not an object leaves
        // genreList empty.
        JSONArray genres = object.optJSONArray("genres");
        if (genres != null) {
            ArrayList<PlatformObject> genreObjectList = new ArrayList<>();
            try {
                for (int i = 0; i < genres.length(); i++) {
                    genreObjectList.add(PlatformObject.parsePlatformObject(genres.getJSONObject(i)));
                }
                category.setGenreList(genreObjectList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // hide and block list platform names, and a flag is set only when "android" is one of
        // them. Example: hide ["ios"] leaves the category unhidden, hide ["ios","android"] marks
        // it hidden; a missing array leaves the flag false.
        JSONArray hideArray = object.optJSONArray(HIDE);
        JSONArray blockArray = object.optJSONArray(BLOCK);

        if (hideArray != null) {
            boolean isFound = false;
            for (int i = 0; i < hideArray.length(); i++) {
                if (hideArray.optString(i).equals("android")) {
                    isFound = true;
                    break;
                }
            }

            if (isFound) {
                category.setHidden(true);
            }
        }

        if (blockArray != null) {
            boolean isFound = false;
            for (int i = 0; i < blockArray.length(); i++) {
                if (blockArray.optString(i).equals("android")) {
                    isFound = true;
                    break;
                }
            }

            if (isFound) {
                category.setBlocked(true);
            }
        }

        return category;
    }


    /**
     * Linear scan returning the first subcategory whose id equals the argument, or null when none
     * does, so callers must handle null.
     */
    public PlatformObject getPlatformById(String id) {
        for (int i = 0; i < platformList.size(); i++) {
            if (platformList.get(i).getId().equals(id)) {
                return platformList.get(i);
            }
        }

        return null;
    }

    /**
     * Same lookup as getPlatformById, run over genreList.
     */
    public PlatformObject getGenreById(String id) {
        for (int i = 0; i < genreList.size(); i++) {
            if (genreList.get(i).getId().equals(id)) {
                return genreList.get(i);
            }
        }

        return null;
    }


    /**
     * Keeps platformList order. Example with type "digital": A ["physical"] is skipped, B [] is
     * kept and C ["digital","physical"] is kept, giving [B, C].
     */
    public List<PlatformObject> getPlatformByType(String type) {

        List<PlatformObject> platforms = new ArrayList<>();
        for (int i = 0; i < platformList.size(); i++) {

            List<String> mediaType = platformList.get(i).getMediaType();
            if (mediaType.isEmpty()) {
                //*** if media types is empty means its allowing both media types
                platforms.add(platformList.get(i));
            } else {

                for (String s : mediaType) {
                    if (s.equals(type)) {
                        platforms.add(platformList.get(i));
                    }
                }
            }
        }


        return platforms;
    }

    /**
     * Every subcategory except the one with id "steam", in original order.
     */
    public List<PlatformObject> getPlatformInGame() {
        List<PlatformObject> platforms = new ArrayList<>();
        for (int i = 0; i < platformList.size(); i++) {

            if (!platformList.get(i).getId().equals("steam")) {
                platforms.add(platformList.get(i));
            }
        }


        return platforms;
    }

    /**
     * Adds a visibility match to getPlatformByType's media-type test: a platform is kept only when
     * its isVisible() equals the isVisible argument. Passing false therefore returns the platforms
     * that accept the type and are not visible.
     */
    public List<PlatformObject> getPlatformFilterTypeVisible(String type, boolean isVisible) {

        List<PlatformObject> platforms = new ArrayList<>();
        for (int i = 0; i < platformList.size(); i++) {

            List<String> mediaType = platformList.get(i).getMediaType();
            if (mediaType.isEmpty()) {
                //*** if media types is empty means its allowing both media types
                if(platformList.get(i).isVisible() == isVisible) {
                    platforms.add(platformList.get(i));
                }
            } else {

                for (String s : mediaType) {
                    if (s.equals(type) && platformList.get(i).isVisible() == isVisible) {
                        platforms.add(platformList.get(i));
                    }
                }
            }
        }


        return platforms;
    }

    /**
     * Calling with true and then with false splits platformList between the two results, each
     * keeping the list's order.
     */
    public List<PlatformObject> getPlatformVisible(boolean isVisible) {

        List<PlatformObject> platforms = new ArrayList<>();
        for (int i = 0; i < platformList.size(); i++) {
            if (platformList.get(i).isVisible() == isVisible) {
                platforms.add(platformList.get(i));
            }
        }


        return platforms;
    }

    /**
     * All subcategories except the one with id "gameflip", in original order.
     */
    public List<PlatformObject> getPlatformSell() {

        List<PlatformObject> platforms = new ArrayList<>();
        for (int i = 0; i < platformList.size(); i++) {
            if (platformList.get(i).getId().equals("gameflip")) {
                continue;
            }

            platforms.add(platformList.get(i));
        }


        return platforms;
    }

    /**
     * A blocked category is always invalid; a hidden one is valid only when the user's profile
     * reports isCustomer. Example: hidden, not blocked and isCustomer false gives false; the same
     * with isCustomer true gives true. GFGlobal must hold a user with a profile when this is
     * called.
     */
    public boolean isValidCategory(Context context) {
        boolean isCustomer = GFGlobal.getInstance(context.getApplicationContext()).getUser().getUserProfile().isCustomer();

        return !(isBlocked() || (isHidden() && !isCustomer));
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isScanEnabled() {
        return scanEnabled;
    }

    public void setScanEnabled(boolean scanEnabled) {
        this.scanEnabled = scanEnabled;
    }

    /**
     * Example: ["physical","digital"] gives true, ["physical"] gives false and [] gives false.
     */
    public boolean isDigitalEnabled() {
        if (!mediaType.isEmpty()) {
            return mediaType.contains("digital");
        }

        return false;
    }

    public void setDigitalEnabled(boolean digitalEnabled) {
        this.digitalEnabled = digitalEnabled;
    }

    /**
     * True only for a one-entry list holding "digital": ["digital"] gives true,
     * ["digital","physical"] gives false.
     */
    public boolean isDigitalOnly() {
        if (!mediaType.isEmpty() && mediaType.size() == 1) {
            return mediaType.contains("digital");
        }

        return false;
    }

    /**
     * Counterpart of isDigitalOnly for "physical"; a list holding both types is neither
     * digital-only nor physical-only.
     */
    public boolean isPhysicalOnly() {
        if (!mediaType.isEmpty() && mediaType.size() == 1) {
            return mediaType.contains("physical");
        }

        return false;
    }

    public void setDigitalOnly(boolean digitalOnly) {
        this.digitalOnly = digitalOnly;
    }

    public List<String> getMediaType() {
        return mediaType;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through here and in the
     * digital and physical getters.
     */
    public void setMediaType(List<String> mediaType) {
        this.mediaType = mediaType;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageThemeDark() {
        return image_theme_dark;
    }

    public String getImageThemeLight() {
        return image_theme_light;
    }

    public void setImageThemeDark(String image) {
        this.image_theme_dark = image;
    }

    public void setImageThemeLight(String image) {
        this.image_theme_light = image;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Returns the internal list, so a caller's changes alter the platforms every filter method
     * sees.
     */
    public List<PlatformObject> getPlatformList() {
        return platformList;
    }

    public void setPlatformList(List<PlatformObject> platformList) {
        this.platformList = platformList;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getPlatformLabel() {
        return platformLabel;
    }

    public void setPlatformLabel(String platformLabel) {
        this.platformLabel = platformLabel;
    }

    public List<PlatformObject> getGenreList() {
        return genreList;
    }

    public String getGenreId() {
        return genreId;
    }

    public String getGenreLabel() {
        return genreLabel;
    }

    public void setGenreList(List<PlatformObject> genreList) {
        this.genreList = genreList;
    }

    public void setGenreId(String genreId) {
        this.genreId = genreId;
    }

    public void setGenreLabel(String genreLabel) {
        this.genreLabel = genreLabel;
    }

    public void setHidden(boolean hide) {
        this.hide = hide;
    }

    public void setBlocked(boolean block) {
        this.block = block;
    }

    public boolean isHidden() {
        return hide;
    }

    public boolean isBlocked() {
        return block;
    }

    public String getPropertyApi() {
        return propertyApi;
    }

    public void setPropertyApi(String propertyApi) {
        this.propertyApi = propertyApi;
    }

    /**
     * isWhite selects the white variant. BOOSTING, CREATIVE, FUN and KNOWLEDGE share the gig icon,
     * "any" gets the pixel drawable whatever isWhite is, and any other id returns 0, which is not
     * a valid resource id.
     */
    public int getIconResource(boolean isWhite) {
        switch (id) {
            case CATEGORY_GAMES:
                return isWhite ? R.drawable.icon_category_white_disc : R.drawable.icon_category_disc;
            case CATEGORY_CONSOLE:
                return isWhite ? R.drawable.icon_category_white_console : R.drawable.icon_category_console;
            case CATEGORY_ACCESSORIES:
                return isWhite ? R.drawable.icon_category_white_games : R.drawable.icon_category_games;
            case CATEGORY_VIDEO:
                return isWhite ? R.drawable.icon_category_white_movies : R.drawable.icon_category_movies;
            case CATEGORY_TOYS:
                return isWhite ? R.drawable.icon_category_white_collectible : R.drawable.icon_category_collectible;
            case CATEGORY_INGAME:
                return isWhite ? R.drawable.icon_category_white_skins : R.drawable.icon_category_skins;
            case CATEGORY_ACCOUNT:
                return isWhite ? R.drawable.icon_category_white_account : R.drawable.icon_category_account;
            case CATEGORY_NFT:
                return isWhite ? R.drawable.icon_category_white_blockchain : R.drawable.icon_category_blockchain;
            case CATEGORY_SOFTWARE:
                return isWhite ? R.drawable.icon_category_white_software : R.drawable.icon_category_software;
            case CATEGORY_GIFTCARD:
                return isWhite ? R.drawable.icon_category_white_giftcard : R.drawable.icon_category_giftcard;
            case CATEGORY_CARRYING:
                return isWhite ? R.drawable.icon_category_white_gig : R.drawable.icon_category_gig;
            case CATEGORY_CREATIVE:
                return isWhite ? R.drawable.icon_category_white_gig : R.drawable.icon_category_gig;
            case CATEGORY_FUN:
                return isWhite ? R.drawable.icon_category_white_gig : R.drawable.icon_category_gig;
            case CATEGORY_KNOWLEDGE:
                return isWhite ? R.drawable.icon_category_white_gig : R.drawable.icon_category_gig;
            case CATEGORY_ANY:
                return R.drawable.pixel;
            case CATEGORY_OTHER:
                return isWhite ? R.drawable.icon_category_white_other : R.drawable.icon_category_other;

            default:
                return 0;
        }
    }

    /**
     * Prefers the theme-matching image and falls back to the plain image when Utils.notEmpty
     * rejects the themed one; for example, dark mode with image_theme_dark empty returns image.
     */
    public String getIconImage(boolean isDarkMode) {
        if (isDarkMode) {
            return Utils.notEmpty(image_theme_dark) ? image_theme_dark : image;
        } else {
            return Utils.notEmpty(image_theme_light) ? image_theme_light : image;
        }
    }
}
