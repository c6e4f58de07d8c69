/*
 * Holds listing tags as a map from tag name to an ordered list of distinct values, and converts
 * between that map and text forms. The string constructor splits "name: value" pieces on "^" or
 * "," and hands them to the list constructor, which also infers a "platform" tag from any key
 * containing "_platform". toString writes the map back using the same symbols. Static helpers move
 * between JSON arrays and "^"-joined strings and normalize or strip values. The setters only
 * append through addTag, so a key gains values rather than replacing them; clearTag removes a key
 * entirely.
 */
package com.obderen.gameflip.libs;

import android.util.Log;

import com.obderen.gameflip.models.ListingItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class ItemTags extends HashMap<String, ArrayList<String>> {

    /**
     * In the serialized form "^" separates tags and "," separates values of one key in toString;
     * ":" separates a tag name from its value.
     */
    public static final String SYMBOL_AND = "^";
    public static final String SYMBOL_OR = ",";
    public static final String SYMBOL_ASSIGNMENT = ":";

    // Regex
    public static final String SYMBOL_REGEX_SPLIT = "[\\" + SYMBOL_AND + SYMBOL_OR + "]";
    /**
     * The leading backslash escapes "^", which would otherwise negate the character class. This
     * class matches all three reserved symbols, and stripReserved uses it to remove them from
     * input text.
     */
    public static final String SYMBOL_REGEX_RESERVED = "[\\" + SYMBOL_AND + SYMBOL_ASSIGNMENT + SYMBOL_OR + "]";

    /**
     * The list constructor stores the inferred platform under this key, and getPlatformImage reads
     * it.
     */
    public static final String KEY_PLATFORM = "platform";

    private static final String TAG = "ItemTags";

    /**
     * Each setter appends through addTag. Calling setId("a") and then setId("b") leaves ["a",
     * "b"], and getTag("id") still returns "a".
     */
    public void setId(String value) {
        addTag("id", value);
    }

    public void setTitle(String value) {
        addTag("title", value);
    }

    public void setColor(String value) {
        addTag("color", value);
    }

    public void setType(String value) {
        addTag("type", value);
    }

    public void setResolution(String value) {
        addTag("resolution", value);
    }

    public void setLibrary(String value) {
        addTag("library", value);
    }

    public void setGenres(String value) {
        addTag("genres", value);
    }

    public void setCurrency(String value) {
        addTag("currency", value);
    }

    public void setBalance(String value) {
        addTag("balance", value);
    }

    /**
     * Creates the list the first time a key is used, then appends the value only if it is not
     * already present. Values per key therefore stay distinct and in insertion order. The check
     * uses equals, so "Red" and "red" are both kept.
     */
    public void addTag(String key, String value) {
        if(this.get(key) == null)
            this.put(key, new ArrayList<>());

        ArrayList<String> list = this.get(key);
        if(!list.contains(value))
            list.add(value);
    }

    public void clearTag(String key) {
        this.remove(key);
    }

    public ArrayList<String> getTags(String key) {
        return this.get(key);
    }

    /**
     * Returns the first stored value, or "" rather than null when the key is absent, so callers
     * can test the result with an emptiness check.
     */
    public String getTag(String key) {
        ArrayList<String> list = this.get(key);
        if(list != null)
            return list.get(0);

        return "";
    }

    /**
     * A missing currency tag counts as USD. Otherwise the result is true only if "USD" is among
     * the values, so [EUR, USD] gives true and [EUR] gives false.
     */
    public boolean isUSDCurrency() {
        ArrayList<String> currency = this.get("currency");

        return currency == null || currency.contains("USD");
    }

    /**
     * Parses the first balance value. When Utils.notEmpty rejects it, including when the key is
     * absent (getTag gives ""), the result is 0.
     */
    public double getBalance() {
        String balance = this.getTag("balance");
        if(Utils.notEmpty(balance))
            return Utils.parseDouble(balance);
        return 0;
    }

    /**
     * Splits on either "^" or "," into raw pieces. For example, "type: game^color: red,blue" gives
     * ["type: game", "color: red", "blue"], and the constructor then drops "blue" because it has
     * no ":". Input rejected by Utils.notEmpty yields an empty list.
     */
    private static List stringToList(String s) {
        List<String> strings = new ArrayList<>();

        if(Utils.notEmpty(s)) {
            String[] tagSplitList = s.split(SYMBOL_REGEX_SPLIT);

            for (String tagSplit : tagSplitList)
                strings.add(tagSplit);
        }

        return strings;
    }

    public ItemTags() { }

    /**
     * Only the first two ":"-separated parts are used, trimmed, and both must be non-empty. "a: b:
     * c" keeps name "a" with value "b", while "a:" splits to one part and is skipped.
     */
    public ItemTags(List<String> tagList) {
        super();
        String[] platforms = {"xbox", "steam", "playstation", "ps3", "ps4", "ps5"};

        String platform = null;
        if(tagList != null) {
            for (String tag : tagList) {
                String name, value;

                String[] nameVal = tag.split(SYMBOL_ASSIGNMENT);
                if(nameVal.length > 1) {
                    name = nameVal[0].trim();
                    value = nameVal[1].trim();

                    if(!name.isEmpty() && !value.isEmpty()) {
                        this.addTag(name, value);

                        // The value is lowercased and checked against the keyword array in order,
                        // and the first contained keyword wins. "playstation 4" matches
                        // "playstation" before "ps4". A later matching tag overwrites the result
                        // of an earlier one.
                        if(name.contains("_platform")) {
                            String search = value.toLowerCase();
                            for (String pf : platforms) {
                                if (search.contains(pf)) {
                                    platform = pf;
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            // The inferred platform is added only if no explicit "platform" tag was parsed, so an
            // explicit tag takes precedence.
            if(platform != null && this.get(ItemTags.KEY_PLATFORM) == null) {
                ItemTags.this.addTag(ItemTags.KEY_PLATFORM, platform);
            }
        }
    }

    /**
     * stringToList is static because it must run before the delegated constructor call.
     */
    public ItemTags(String stringTags) {
        this(stringToList(stringTags));
    }

    /**
     * Writes every value as "key: value". Values of one key are joined by "," and keys are joined
     * by "^", so {color: [red, blue]} becomes "color: red,color: blue". Key order follows HashMap
     * iteration, not insertion order. Each call also logs the result at debug level.
     */
    @Override
    public String toString() {
        StringBuilder tagsStringBuilder = new StringBuilder();
        int index = 0;
        for(Map.Entry<String, ArrayList<String>> tag : this.entrySet()) {
            ArrayList<String> vals = tag.getValue();
            for(int i = 0; i < vals.size(); i++) {
                tagsStringBuilder.append(tag.getKey()).append(": ").append(vals.get(i));
                if(i + 1 < vals.size())
                    tagsStringBuilder.append(SYMBOL_OR);
            }
            // The pre-increment counts the entries written so far, so "^" goes between entries and
            // never after the last one.
            if(++index < this.entrySet().size())
                tagsStringBuilder.append(SYMBOL_AND);
        }
        String tagsString = tagsStringBuilder.toString();
        Log.d(TAG, "\"" + tagsString + "\"");
        return tagsString;
    }

    /**
     * Produces one "key: value" string per key, using only that key's first value.
     */
    public List<String> toList() {
        List<String> tagsArray = new ArrayList<>();
        for(Map.Entry<String, ArrayList<String>> tag : this.entrySet()) {
            tagsArray.add(tag.getKey() + ": " + tag.getValue().get(0));
        }
        return tagsArray;
    }

    /**
     * Prefers this object's platform tag and falls back to the item's platform when the tag is
     * empty. Either value is standardized before the icon lookup, so "Xbox One" is looked up as
     * "xbox_one".
     */
    public Integer getPlatformImage(ListingItem item) {
        String platform = getTag(ItemTags.KEY_PLATFORM);
        if(Utils.notEmpty(platform)) {
            return Constants.PLATFORM_ICONS.get(
                    standardizeTag(platform));
        }

        return Constants.PLATFORM_ICONS.get(
                standardizeTag(item.getPlatform()));
    }

    public static String arrayToString(JSONArray array) {
        return arrayToString(array, SYMBOL_AND);
    }
    /**
     * Trims each element and drops blank ones; optString converts non-string elements to text.
     * ["a", " ", " b "] with "^" gives "a^b".
     */
    public static String arrayToString(JSONArray array, String delimiter) {
        List<String> strings = new ArrayList<>();
        for(int i = 0; i < array.length(); i++) {
            String str = array.optString(i, "").trim();
            if(!str.isEmpty())
                strings.add(str);
        }

        return String.join(delimiter, strings);
    }
    /**
     * Text wrapped in brackets is parsed as a JSON array; if parsing fails, the error is logged
     * and an empty array is returned. Text without "^" becomes a one-element array. A null input
     * gives an empty array.
     */
    public static JSONArray stringToArray(String string) {
        JSONArray array = new JSONArray();

        if(string != null) {
            if(string.startsWith("[") && string.endsWith("]")) {
                try {
                    return new JSONArray(string);
                } catch(JSONException e) {
                    Log.e(TAG, "Input string started and ended with brackets but failed JSON parsing. String: \"" + string + "\"", e);
                    return array;
                }
            }
            if(!string.contains(SYMBOL_AND)) {
                array.put(string);
                return array;
            }
            // The limit of -1 keeps empty pieces, including trailing ones, so "a^^b" gives ["a",
            // "", "b"].
            String[] substrings = string.split("\\" + SYMBOL_AND, -1);
            for(String str : substrings) {
                array.put(str);
            }
        }

        return array;
    }

    public static String standardizeTag(String tagValue) {
        return tagValue.replace(" ", "_").toLowerCase();
    }

    public static String stripReserved(String input) {
        return input.replaceAll(SYMBOL_REGEX_RESERVED, "");
    }

    /**
     * Replaces each character that is not a word character, whitespace or hyphen with a space,
     * then trims. "50% off!" becomes "50  off". Null gives "".
     */
    public static String stripValue(String input) {
        if(input == null) return "";
        return input.replaceAll("[^\\w\\s-]", " ").trim();
    }

}
