/*
 * Holds every value of a listing search filter and turns it into the three forms the app sends or
 * stores: a URL query string for running a search, a JSON object for a saved search, and a list of
 * op/path/value operations that describe how an edited search differs from an earlier one. An
 * instance is built empty with defaults, or from a listing, a browse preference, a saved-search
 * JSON object or a Parcel, and is then changed through setters and helper methods before one of
 * the builders reads it. Values such as "any", "poor", relevance sort and the full price range
 * stand for "no filter", and most builders leave them out. writeToParcel and the Parcel
 * constructor must handle the fields in the same order.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.obderen.gameflip.libs.ItemTags;
import com.obderen.gameflip.libs.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parcelable lets a filter travel between Android components in a Parcel; clone() relies on
 * Object.clone, which copies fields only, so a clone shares its lists, arrays and Date with the
 * original.
 */
public class SearchFilterObject implements Parcelable, Cloneable {
  /**
   * JSON key for the availability value; the query string sends the same value under "status"
   * instead.
   */
  public static final String AVAILABILITY = "search_status";
  public static final String AVAILABILITY_ANY = "any";
  public static final String AVAILABILITY_ONSALE = "onsale";
  public static final String AVAILABILITY_SOLD = "sold";
  /**
   * New filters start restricted to on-sale listings, so a caller must set AVAILABILITY_ANY to
   * search all listings.
   */
  public static final String AVAILABILITY_DEFAULT = AVAILABILITY_ONSALE;

  public static final String ACCEPT_CURRENCY_ANY = "any";

  public static final String PAID_BY_ANY = "any";
  public static final String PAID_BY_SELLER = "seller";
  public static final String PAID_BY_BUYER = "buyer";

  public static final String CATEGORY_ANY = "any";

  /**
   * UI delivery choices; setDigitalDeliverableMethod maps each one onto a digitalDeliverable value
   * plus a ships-within-days range rather than storing it directly.
   */
  public static final String DIGITAL_DELIVERABLE_METHOD_ANY = "any";
  public static final String DIGITAL_DELIVERABLE_METHOD_AUTO_DELIVERY = "auto_delivery";
  public static final String DIGITAL_DELIVERABLE_METHOD_MANUAL_DELIVERY = "manual_delivery";
  public static final String DIGITAL_DELIVERABLE_METHOD_BOT_TRADE = "bot_trade";
  public static final String DIGITAL_DELIVERABLE_METHOD_COORD_TRANSFER = "coordinated_transfer";

  public static final String PLATFORM_ANY = "any";

  /**
   * These keys are used both when writing JSON (searchFilterJSON, constructParams, patch paths)
   * and when reading it back in the JSON constructor, so renaming one changes the stored format
   * and stops older saved searches from reading that field.
   */
  public static final String KIND = "search_kind";
  public static final String KEYWORDS = "search_term";
  public static final String NAME = "name";
  public static final String TAGS = "search_tags";
  public static final String OWNER_ID = "search_owner";
  public static final String SUBPLATFORM = "search_subplatform";
  public static final String CATEGORY = "search_category";
  public static final String PLATFORM = "search_platform";
  public static final String GENRE = "search_genre";
  public static final String REGION = "search_region";
  public static final String PRICE_RANGE = "search_price_range";
  public static final String CONDITION_MIN = "search_condition_min";
  public static final String SHIPPING_PAID_BY = "search_shipping_paid_by";
  public static final String DIGITAL = "search_digital";
  public static final String DIGITAL_DELIVERABLE = "search_digital_deliverable";
  public static final String SHIPS_WITHIN_DAYS_RANGE = "search_ships_within_days_range";
  public static final String SKU = "search_sku";
  public static final String UPC = "search_upc";
  public static final String SORT_BY = "search_sort_by";
  public static final String ACCEPT_CURRENCY = "search_accept_currency";
  /**
   * Backs the boolean sellerOnline; in the query string it turns into a fixed time range instead
   * of true or false.
   */
  public static final String SELLER_ONLINE_STATUS = "seller_online_until";
  public static final String NOTIFY_ME = "notify_me";
  public static final String LABEL = "label";
  public static final String CREATED = "created";

  public static final String SORT_BY_RELEVANCE = "_score:desc"; //relevance, default value
  public static final String SORT_BY_MOST_RECENT = "onsale:desc"; //most recent listing
  public static final String SORT_BY_LOWEST_PRICE = "price:asc";
  public static final String SORT_BY_HIGHEST_PRICE = "price:desc";
  public static final String SORT_BY_SELLER_RATING = "seller_score:desc";
  /**
   * Not a field:direction pair like the other sort values; constructSearchQuery expands it into a
   * fixed composite sort plus extra seller and recency filters.
   */
  public static final String SORT_BY_TOP_SELLERS = "topsellers";

  /**
   * Values of the "op" member that getParamPatchObject writes; a remove op carries no value.
   */
  public static final String OP_REMOVE = "remove";
  public static final String OP_REPLACE = "replace";

  /**
   * PRICE_MAX equals Integer.MAX_VALUE; the pair {PRICE_MIN, PRICE_MAX} is the "no price filter"
   * range that hasPrice checks for.
   */
  public static final int PRICE_MIN = 0;
  public static final int PRICE_MAX = 2147483647;

  /**
   * String fields start as "" rather than null and an empty string means "not set"; getPatchParams
   * calls isEmpty() on them directly, so they are expected to stay non-null.
   */
  protected String kind = "";
  protected List<String> ownerIdList;
  protected String keywords = "";
  protected String name = "";
  protected String tags = "";
  protected List<String> categoryList;
  protected List<String> platformList;
  protected String subplatform = "";
  protected List<String> genre;
  protected List<String> sortBy;
  /**
   * Two elements, {min, max}; the Parcel code and the query and patch builders read exactly
   * indexes 0 and 1.
   */
  protected int[] priceRange;
  /**
   * "poor" is treated as the lowest condition, so constructParams, constructSearchQuery and
   * countSetting all treat it as no filter.
   */
  protected String conditionMin = "poor";
  protected String shippingPaidBy = PAID_BY_ANY;
  protected String availability = AVAILABILITY_DEFAULT;
  /**
   * Three states, matching the media constants below: -1 means any media, 0 physical only, 1
   * digital only; the builders send any value above 0 as "true".
   */
  protected int digital = -1;
  protected List<String> regionList;
  protected String digitalDeliverable = "";
  /**
   * Two elements, {min days, max days}; the range counts as unset only while every element is -1
   * (see isShipsWithinDaysRangeEmpty).
   */
  protected int[] shipsWithinDaysRange;
  protected String sku = "";
  protected List<String> upcList;
  /**
   * Separate from upcList; the query, JSON, patch and Parcel code read only upcList.
   */
  protected String upc = "";
  protected String acceptCurrency = "";
  protected boolean sellerOnline = false;
  /**
   * Defaults to true; constructParams and getPatchParams send it every time, whether or not it
   * changed.
   */
  protected boolean notifyMe = true;
  protected String label = "";
  /**
   * Null when unknown; getSearchId formats it, and the Parcel code carries it as a formatted
   * string.
   */
  protected Date created;

  /**
   * Values for the digital field.
   */
  public static final int PHYSICAL_MEDIA = 0;
  public static final int DIGITAL_MEDIA = 1;
  public static final int ANY_MEDIA = -1;

  private static final String TAG = "SearchFilterObject";

  /**
   * Creates every list and both arrays so later code can add to them or fill them in place; each
   * constructor except the copying one calls this first.
   */
  public SearchFilterObject () {
    genre = new ArrayList<>();

    // The full range, which hasPrice reads as "no price filter".
    priceRange = new int[]{PRICE_MIN, PRICE_MAX};
    platformList = new ArrayList<>();
    categoryList = new ArrayList<>();
    ownerIdList = new ArrayList<>();
    sortBy = new ArrayList<>();
    upcList = new ArrayList<>();
    regionList = new ArrayList<>();

    // Both ends -1 means no ships-within-days filter.
    shipsWithinDaysRange = new int[]{-1, -1};
  }

  /**
   * Lists, arrays and the created Date are taken by reference from the source's getters, so both
   * objects share them and a change made through one shows in the other.
   */
  public SearchFilterObject (SearchFilterObject search) {
    kind = search.getKind ();
    keywords = search.getKeywords ();
    name = search.getName ();
    tags = search.getTags ();
    subplatform = search.getSubplatform ();
    ownerIdList = search.getOwnerIdList ();
    categoryList = search.getCategoryList ();
    platformList = search.getPlatformList ();
    genre = search.getGenre ();
    sortBy = search.getSortBy ();
    priceRange = search.getPriceRange ();
    conditionMin = search.getConditionMin ();
    shippingPaidBy = search.getShippingPaidBy ();
    availability = search.getAvailability ();
    digital = search.getDigital ();
    regionList = search.getRegionList ();
    digitalDeliverable = search.getDigitalDeliverable ();
    shipsWithinDaysRange = search.getShipsWithinDaysRange ();
    sku = search.getSku ();
    upc = search.getUpc ();
    upcList = search.getUpcList ();
    acceptCurrency = search.getAcceptCurrency ();
    sellerOnline = search.getSellerOnlineStatus ();
    notifyMe = search.isNotifyMe ();
    label = search.getLabel ();
    created = search.getCreated ();
  }

  /**
   * Builds a search that looks for listings like the given one: for an in-game listing with a UPC
   * and tags it narrows to the best tag, the same platform and the same UPC; otherwise it searches
   * the listing's name.
   */
  public SearchFilterObject (ListingItem item) {
    this ();
    // Same value as the default, set again so the listing search always starts from on-sale
    // listings.
    setAvailability (AVAILABILITY_ONSALE);

    // if listing is ingame, let's try to limit what we're looking for to the same game and platform.
    if (item.getCategory().equals("DIGITAL_INGAME") && !item.getUpc().isEmpty() && item.getTags() != null && item.getTags().size() > 0) {
      // let's find the most likely tag to search on...
      int bestscore = -1;
      // Ranks the tag prefixes; a higher score wins, and tags whose prefix is not in the map are
      // never chosen. Example: tags ["id:7", "market_hash_name:X", "name:Y"] first take "id:7" (0
      // beats -1), then "market_hash_name:X" (2 beats 0), and "name:Y" (1) does not beat 2, so
      // tags ends as "market_hash_name:X".
      Map<String, Integer> scores = new HashMap<String, Integer>();
      scores.put("market_hash_name", 2);
      scores.put("name", 1);
      scores.put("id", 0);

      for (String tag : item.getTags()) {
        // A tag needs at least one ":" to be considered; the whole tag, prefix included, is
        // stored, not just the part after the colon.
        String[] tagparts = tag.split(":");
        if (tagparts.length > 1 && scores.get(tagparts[0]) != null) {
          int newscore = scores.get(tagparts[0]);
          // Strictly greater, so when two tags share a prefix the first one in the list wins.
          if (newscore > bestscore) {
            bestscore = newscore;
            setTags(tag);
          }
        }
      }

      // The listing's UPC goes into platformList, not upcList: for a first category of
      // "DIGITAL_INGAME", constructSearchQuery sends platformList under "&upc=" and the
      // subplatform under "&platform=".
      setSubplatform(item.getPlatform());
      setPlatformList(item.getUpc());
    }
    // if no tag was chosen, let's try to search on the title
    if (getTags().isEmpty()) {
      // Also runs for every listing that is not in-game, since tags is still "" then.
      setKeywords(item.getName());
    }

    // add the category to the list
    setCategoryList(item.getCategory());
  }

  /**
   * A browse preference's filter: its categories (looked up by the given list's ids) with their
   * platforms, its price range, minimum condition and availability.
   */
  public SearchFilterObject (BrowsePreference preference, List<CategoryObject> categories) {
    // Lists must exist before the loop below adds to them.
    this ();
    for (CategoryObject category : categories) {
      // Only categories found in both the given list and the preference are kept, in the order of
      // the given list; the preferred category's platforms are appended one after another, with no
      // removal of repeats across categories.
      CategoryObject preferred = preference.getCategory (category.getId ());
      if (preferred != null) {
        categoryList.add (preferred.getId ());
        for (PlatformObject platform : preferred.getPlatformList ()) {
          platformList.add (platform.getId ());
        }
      }
    }
    // Replaces the default array with a new one instead of writing into it.
    priceRange = new int[]{preference.getMinPrice (), preference.getMaxPrice ()};
    conditionMin = preference.getConditionMin ();
    availability = preference.getAvailability ();
  }

  /**
   * Reads a saved search; for a missing key optString returns "", so fields such as conditionMin,
   * availability and shippingPaidBy become "" rather than their defaults, and the builders then
   * leave them out.
   */
  public SearchFilterObject (JSONObject search) {
    this ();

    setKind (search.optString (KIND));
    setKeywords (search.optString (KEYWORDS));
    setName (search.optString (NAME));
    setSubplatform (search.optString (SUBPLATFORM));
    // Tags may be stored either as one string or as a JSON array; an array is turned into the
    // string form through ItemTags, and any other type clears tags.
    Object tags = search.opt (TAGS);
    if (tags instanceof String) {
      setTags ((String) tags);
    } else if (tags instanceof JSONArray) {
      setTags(ItemTags.arrayToString((JSONArray)tags));
    } else {
      setTags("");
    }

    JSONArray cat_array = search.optJSONArray (CATEGORY);
    if (cat_array != null) {
      for (int i = 0; i < cat_array.length (); i++) {
        categoryList.add (cat_array.optString (i));
      }
    }

    JSONArray plat_array = search.optJSONArray (PLATFORM);
    if (plat_array != null) {
      for (int i = 0; i < plat_array.length (); i++) {
        platformList.add (plat_array.optString (i));
      }
    }

    JSONArray genre_array = search.optJSONArray (GENRE);
    if (genre_array != null) {
      for (int i = 0; i < genre_array.length (); i++) {
        genre.add (genre_array.optString (i));
      }
    }

    // Fills the default two-element array in place; an entry that is not numeric becomes
    // Integer.MAX_VALUE. Example: [10, "x"] gives {10, 2147483647}.
    JSONArray price_range_array = search.optJSONArray (PRICE_RANGE);
    if (price_range_array != null) {
      for (int i = 0; i < price_range_array.length (); i++) {
        priceRange[i] = price_range_array.optInt (i, Integer.MAX_VALUE);
      }
    }

    JSONArray sortby_array = search.optJSONArray (SORT_BY);
    if (sortby_array != null) {
      for (int i = 0; i < sortby_array.length (); i++) {
        sortBy.add (sortby_array.optString (i));
      }
    }

    JSONArray ownerid_array = search.optJSONArray (OWNER_ID);
    if (ownerid_array != null) {
      for (int i = 0; i < ownerid_array.length (); i++) {
        ownerIdList.add (ownerid_array.optString (i));
      }
    }

    // regions are stored as a comma separated string
    String regions_str = search.optString (REGION);
    if (!regions_str.isEmpty ()) {
      // Example: "EU,US" becomes ["EU", "US"]; an empty or missing value keeps the empty default
      // list. The list is wrapped in a new ArrayList so addRegion and removeRegion can still
      // change it.
      regionList = new ArrayList<> (Arrays.asList (regions_str.split (",")));
    }

    // An absent key gives "" here rather than "poor", "any" or "onsale".
    setConditionMin (search.optString (CONDITION_MIN));
    setShippingPaidBy (search.optString (SHIPPING_PAID_BY));
    setAvailability (search.optString (AVAILABILITY));
    setSku (search.optString (SKU));

    // build upc list the old fashioned way
    JSONArray upcs = search.optJSONArray (UPC);
    if (upcs != null) {
      for (int i = 0; i < upcs.length(); i++ ) {
        upcList.add(upcs.optString(i));
      }
    }

    try {
      // getBoolean accepts a JSON boolean or the strings "true"/"false" and throws for a missing
      // key or any other value, which falls back to -1 (any media).
      digital = search.getBoolean (DIGITAL) ? 1 : 0;
    } catch (JSONException e) {
      digital = -1;
    }

    setDigitalDeliverable (search.optString (DIGITAL_DELIVERABLE));

    JSONArray ships_within_days_array = search.optJSONArray (SHIPS_WITHIN_DAYS_RANGE);
    if (ships_within_days_array != null) {
      for (int i = 0; i < ships_within_days_array.length (); i++) {
        // Fills the default two-element array in place; an entry that is not numeric becomes -1.
        shipsWithinDaysRange[i] = ships_within_days_array.optInt (i, -1);
      }
    }

    setAcceptCurrency (search.optString (ACCEPT_CURRENCY));
    // optBoolean gives false for an absent key, so notifyMe ends false here even though the field
    // default is true.
    setNotifyMe (search.optBoolean (NOTIFY_ME));
    setSellerOnlineStatus (search.optBoolean (SELLER_ONLINE_STATUS));
    setLabel (search.optString(LABEL));
    // Expects the same UTC millisecond pattern that writeToParcel and getSearchId write; an empty
    // or unparsable value leaves created null.
    setCreated (parseDateTime (search.optString(CREATED)));
  }

  /**
   * Must read in exactly the order writeToParcel writes. this() runs first because readStringList
   * and readIntArray fill existing objects; readIntArray throws when the written length differs
   * from the target's, so both arrays must have been two elements long when written.
   */
  SearchFilterObject (Parcel in) {
    this ();
    kind = in.readString ();
    keywords = in.readString ();
    name = in.readString ();
    tags = in.readString ();
    subplatform = in.readString ();
    in.readStringList (categoryList);
    in.readStringList (platformList);
    in.readStringList (genre);
    in.readIntArray (priceRange);
    in.readStringList (sortBy);
    in.readStringList (ownerIdList);
    in.readStringList (regionList);
    conditionMin = in.readString ();
    shippingPaidBy = in.readString ();
    availability = in.readString ();
    digital = in.readInt ();
    digitalDeliverable = in.readString ();
    in.readIntArray (shipsWithinDaysRange);
    sku = in.readString ();
    in.readStringList (upcList);
    acceptCurrency = in.readString ();
    // Booleans travel as one byte each, and any non-zero byte reads as true.
    sellerOnline = in.readByte () != 0;
    notifyMe = in.readByte () != 0;
    label = in.readString ();
    // An empty string, written when created was null, parses back to null.
    created = parseDateTime (in.readString ());
  }

  /**
   * Static CREATOR field that Android requires of every Parcelable class in order to rebuild
   * instances from a Parcel.
   */
  public static final Creator<SearchFilterObject> CREATOR = new Creator<SearchFilterObject> () {
    @Override
    public SearchFilterObject createFromParcel (Parcel in) {
      return new SearchFilterObject (in);
    }

    @Override
    public SearchFilterObject[] newArray (int size) {
      return new SearchFilterObject[size];
    }
  };

  @Override
  public void writeToParcel (Parcel dest, int flags) {
    dest.writeString (kind);
    dest.writeString (keywords);
    dest.writeString (name);
    dest.writeString (tags);
    dest.writeString (subplatform);
    dest.writeStringList (categoryList);
    dest.writeStringList (platformList);
    dest.writeStringList (genre);
    dest.writeIntArray (priceRange);
    dest.writeStringList (sortBy);
    dest.writeStringList (ownerIdList);
    dest.writeStringList (regionList);
    dest.writeString (conditionMin);
    dest.writeString (shippingPaidBy);
    dest.writeString (availability);
    dest.writeInt (digital);
    dest.writeString (digitalDeliverable);
    dest.writeIntArray (shipsWithinDaysRange);
    dest.writeString (sku);
    dest.writeStringList (upcList);
    dest.writeString (acceptCurrency);
    dest.writeByte ((byte) (sellerOnline ? 1 : 0));
    dest.writeByte ((byte) (notifyMe ? 1 : 0));
    dest.writeString(label);
    // Same pattern and UTC zone as parseDateTime, so a value keeps its millisecond precision
    // through a Parcel round trip.
    SimpleDateFormat timeFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    timeFormatter.setTimeZone(TimeZone.getTimeZone("Zulu"));
    if (created != null) {
      dest.writeString(timeFormatter.format(created));
    } else {
      dest.writeString("");
    }
  }

  @Override
  public int describeContents () {
    // No file descriptors are written, so no content flags are reported.
    return 0;
  }

  /**
   * Writes every field, defaults included, unlike constructParams; lists become JSON arrays,
   * regions a comma-joined string, and digital its raw -1/0/1 int. upc and created are not
   * written.
   */
  public JSONObject searchFilterJSON () {
    JSONObject filter = new JSONObject ();
    try {
      filter.put (KIND, kind);
      filter.put (KEYWORDS, keywords);
      filter.put (NAME, name);
      filter.put (TAGS, tags);

      filter.put (SUBPLATFORM, subplatform);
      filter.put (SORT_BY, new JSONArray (sortBy));
      filter.put (CATEGORY, new JSONArray (categoryList));
      filter.put (PLATFORM, new JSONArray (platformList));
      filter.put (GENRE, new JSONArray (genre));
      filter.put (OWNER_ID, new JSONArray (ownerIdList));
      filter.put (REGION, TextUtils.join (",", regionList));
      filter.put (PRICE_RANGE, new JSONArray (priceRange));

      filter.put (CONDITION_MIN, conditionMin);
      filter.put (SHIPPING_PAID_BY, shippingPaidBy);

      filter.put (SELLER_ONLINE_STATUS, sellerOnline);
      filter.put (NOTIFY_ME, notifyMe);
      filter.put (LABEL, label);

      filter.put (AVAILABILITY, availability);
      filter.put (DIGITAL, digital);
      filter.put (DIGITAL_DELIVERABLE, digitalDeliverable);
      filter.put (SHIPS_WITHIN_DAYS_RANGE, new JSONArray (shipsWithinDaysRange));
      filter.put (SKU, sku);
      filter.put (UPC, new JSONArray (upcList));
      filter.put (ACCEPT_CURRENCY, acceptCurrency);
    } catch (JSONException e) {
      // If a put fails, the partly filled object is still returned.
      e.printStackTrace ();
    }
    return filter;
  }

  /**
   * Builds one filter per element; the first element that is not a JSON object ends the loop, and
   * the filters parsed before it are still returned. An empty array gives an empty list.
   */
  public static List<SearchFilterObject> parseSearchObject (final JSONArray response) {
    ArrayList<SearchFilterObject> result = new ArrayList<> ();
    try {
      int length = response.length ();
      for (int i = 0; i < length; i++) {
        JSONObject json = response.getJSONObject (i);
        SearchFilterObject search = new SearchFilterObject (json);
        result.add (search);
      }
    } catch (JSONException e) {
      Log.d (TAG, e.toString (), e);
    }
    return result;
  }

  /**
   * Used whenever kind is empty, so a search with no kind covers every kind.
   */
  public static String getAllKindsString() {
    // include all the supported kinds in a comma separated list
    return "item,gig";
  }

  /**
   * Builds a JSON body that holds only values that differ from their defaults, except kind, which
   * is always present (falling back to every kind), notifyMe, which is always sent, and the price
   * range, which is sent whenever the array is non-empty, even at the full default range.
   */
  public JSONObject constructParams () {
    JSONObject params = new JSONObject ();
    try {
      if (Utils.notEmpty (kind)) {
        params.put (KIND, kind);
      } else {
        params.put (KIND, getAllKindsString());
      }
      if (Utils.notEmpty (keywords)) {
        params.put (KEYWORDS, keywords);
      }
      if (Utils.notEmpty (name)) {
        params.put (NAME, name);
      }
      if (Utils.notEmpty (tags)) {
        params.put (TAGS, tags);
      }
      if (Utils.notEmpty (subplatform)) {
        params.put (SUBPLATFORM, subplatform);
      }
      if (Utils.notEmpty (categoryList)) {
        JSONArray array = new JSONArray ();
        for (String category : categoryList) {
          array.put (category);
        }
        params.put (CATEGORY, array);
      }
      if (Utils.notEmpty (platformList)) {
        JSONArray array = new JSONArray ();
        for (String platform : platformList) {
          // Empty entries are skipped, yet the key is still written, so a list of only empty
          // strings gives an empty array.
          if (!platform.isEmpty()) {
            array.put (platform);
          }
        }
        params.put (PLATFORM, array);
      }
      if (Utils.notEmpty (genre)) {
        params.put (GENRE, new JSONArray (genre));
      }
      // Both "" and "any" leave availability out, so the body carries no status restriction.
      if (Utils.notEmpty (availability) && !availability.equals (AVAILABILITY_ANY)) {
        params.put (AVAILABILITY, availability);
      }
      if (Utils.notEmpty (sku)) {
        params.put (SKU, sku);
      }
      if (Utils.notEmpty (upcList)) {
        JSONArray array = new JSONArray ();
        for (String item : upcList) {
          array.put (item);
        }
        params.put (UPC, array);
      }
      if (digital != -1) {
        // Sent as the strings "true"/"false", not a JSON boolean, and left out for -1.
        params.put (DIGITAL, digital > 0 ? "true" : "false");
      }
      if (Utils.notEmpty (conditionMin) && !conditionMin.equals("poor")) {
        params.put (CONDITION_MIN, conditionMin);
      }
      if (Utils.notEmpty (shippingPaidBy) && !shippingPaidBy.equals(PAID_BY_ANY)) {
        params.put (SHIPPING_PAID_BY, shippingPaidBy);
      }
      if (Utils.notEmpty (ownerIdList)) {
        params.put (OWNER_ID, new JSONArray (ownerIdList));
      }
      if (Utils.notEmpty (regionList)) {
        params.put (REGION, TextUtils.join (",", regionList));
      }
      if (Utils.notEmpty (digitalDeliverable)) {
        params.put (DIGITAL_DELIVERABLE, digitalDeliverable);
      }
      if (!isShipsWithinDaysRangeEmpty ()) {
        params.put (SHIPS_WITHIN_DAYS_RANGE, new JSONArray (shipsWithinDaysRange));
      }
      if (priceRange.length > 0) {
        JSONArray array = new JSONArray ();
        array.put (priceRange[0]);
        array.put (priceRange[1]);
        params.put (PRICE_RANGE, array);
      }
      if (Utils.notEmpty (sortBy)) {
        // A relevance sort in first place means the default order, so the whole sort list is left
        // out even when more entries follow.
        if (sortBy.size() > 0 && !sortBy.get(0).equals(SORT_BY_RELEVANCE)) {
          JSONArray array = new JSONArray ();
          for (int i = 0; i < sortBy.size(); i++) {
            array.put(sortBy.get(i));
            params.put (SORT_BY, array);
          }
        }
      }
      if (Utils.notEmpty (acceptCurrency)) {
        params.put (ACCEPT_CURRENCY, acceptCurrency);
      }
      if (Utils.notEmpty (label)) {
        params.put (LABEL, label);
      }
      params.put (NOTIFY_ME, notifyMe);
    } catch (JSONException e) {
      e.printStackTrace ();
    }
    return params;
  }

  /**
   * Builds update operations by comparing each field with the earlier search: when this side is
   * unset and the earlier side set it emits remove, when this side is set and differs it emits
   * replace, and otherwise nothing. "Unset" means an empty string or list, "any" for availability
   * and shipping, -1 for digital, both -1 for ships-within-days and relevance first for sort.
   * kind, subplatform, platformList, sellerOnline and created are not compared.
   */
  public JSONArray getPatchParams (final SearchFilterObject original_search) {
    JSONArray params = new JSONArray ();

    if (keywords.isEmpty () && !original_search.getKeywords ().isEmpty ()) {
      params.put (getParamPatchObject (OP_REMOVE, KEYWORDS, null));
    } else if (!keywords.isEmpty () && !keywords.equals (original_search.getKeywords ())) {
      params.put (getParamPatchObject (OP_REPLACE, KEYWORDS, keywords));
    }

    if (name.isEmpty () && !original_search.getName ().isEmpty ()) {
      params.put (getParamPatchObject (OP_REMOVE, NAME, null));
    } else if (!name.isEmpty () && !name.equals (original_search.getName ())) {
      params.put (getParamPatchObject (OP_REPLACE, NAME, name));
    }

    if (tags.isEmpty () && !original_search.getTags ().isEmpty ()) {
      params.put (getParamPatchObject (OP_REMOVE, TAGS, null));
    } else if (!tags.isEmpty () && !tags.equals (original_search.getTags ())) {
      // Tags are sent as an array built by ItemTags here, while constructParams sends them as the
      // plain string.
      params.put (getParamPatchObject (OP_REPLACE, TAGS, ItemTags.stringToArray(tags)));
    }

    if (categoryList.isEmpty () && !original_search.getCategoryList ().isEmpty ()) {
      params.put (getParamPatchObject (OP_REMOVE, CATEGORY, null));
    } else if (!categoryList.isEmpty () && !categoryList.equals (original_search.getCategoryList ())) {
      JSONArray array = new JSONArray ();
      for (String category : categoryList) {
        array.put (category);
      }
      params.put (getParamPatchObject (OP_REPLACE, CATEGORY, array));
    }

    if (genre.isEmpty () && !original_search.getGenre ().isEmpty ()) {
      params.put (getParamPatchObject (OP_REMOVE, GENRE, null));
    } else if (!genre.isEmpty () && !genre.equals (original_search.getGenre ())) {
      params.put (getParamPatchObject (OP_REPLACE, GENRE, new JSONArray (genre)));
    }

    // Example: this "any" against an earlier "onsale" gives remove; this "sold" against "onsale"
    // gives replace with "sold"; "any" against "any" or "" gives nothing.
    if ((availability.isEmpty () || availability.equals (AVAILABILITY_ANY)) &&
        (!original_search.getAvailability ().isEmpty () && !original_search.getAvailability ().equals (
            AVAILABILITY_ANY))) {
      params.put (getParamPatchObject (OP_REMOVE, AVAILABILITY, null));
    } else if (!availability.isEmpty () && !availability.equals (AVAILABILITY_ANY) && !availability
        .equals (original_search.getAvailability ())) {
      params.put (getParamPatchObject (OP_REPLACE, AVAILABILITY, availability));
    }

    if (sku.isEmpty () && !original_search.getSku ().isEmpty ()) {
      params.put (getParamPatchObject (OP_REMOVE, SKU, null));
    } else if (!sku.isEmpty () && !sku.equals (original_search.getSku ())) {
      params.put (getParamPatchObject (OP_REPLACE, SKU, sku));
    }

    if (upcList.isEmpty () && !original_search.getUpcList ().isEmpty ()) {
      params.put (getParamPatchObject (OP_REMOVE, UPC, null));
    } else if (!upcList.isEmpty () && !upcList.equals (original_search.getUpcList ())) {
      JSONArray array = new JSONArray ();
      for (String upc : upcList) {
        array.put (upc);
      }
      params.put (getParamPatchObject (OP_REPLACE, UPC, array));
    }

    // Example: -1 against an earlier 1 gives remove; 0 against 1 gives replace with "false"; 1
    // against 1 gives nothing.
    if (digital == -1 && original_search.getDigital () != -1) {
      params.put (getParamPatchObject (OP_REMOVE, DIGITAL, null));
    } else if (digital != -1 && digital != original_search.getDigital ()) {
      params.put (getParamPatchObject (OP_REPLACE, DIGITAL, digital > 0 ? "true" : "false"));
    }

    // Unlike constructParams, "poor" counts as set here, so "poor" against an earlier "good" gives
    // replace with "poor".
    if (conditionMin.isEmpty () && !original_search.getConditionMin ().isEmpty ()) {
      params.put (getParamPatchObject (OP_REMOVE, CONDITION_MIN, null));
    } else if (!conditionMin.isEmpty () && !conditionMin.equals (original_search.getConditionMin ())) {
      params.put (getParamPatchObject (OP_REPLACE, CONDITION_MIN, conditionMin));
    }

    if ((shippingPaidBy.isEmpty () || shippingPaidBy.equals (PAID_BY_ANY)) &&
        (!original_search.getShippingPaidBy ().isEmpty () && !original_search.getShippingPaidBy ()
            .equals (PAID_BY_ANY))) {
      params.put (getParamPatchObject (OP_REMOVE, SHIPPING_PAID_BY, null));
    } else if (!shippingPaidBy.isEmpty () && !shippingPaidBy.equals (PAID_BY_ANY) && !shippingPaidBy
        .equals (original_search.getShippingPaidBy ())) {
      params.put (getParamPatchObject (OP_REPLACE, SHIPPING_PAID_BY, shippingPaidBy));
    }

    if (ownerIdList.isEmpty () && !original_search.getOwnerIdList ().isEmpty ()) {
      params.put (getParamPatchObject (OP_REMOVE, OWNER_ID, null));
    } else if (!ownerIdList.isEmpty () && !ownerIdList.equals (original_search.getOwnerIdList ())) {
      params.put (getParamPatchObject (OP_REPLACE, OWNER_ID, new JSONArray (ownerIdList)));
    }

    if (regionList.isEmpty () && !original_search.getRegionList ().isEmpty ()) {
      params.put (getParamPatchObject (OP_REMOVE, REGION, null));
    } else if (!regionList.isEmpty () && !regionList.equals (original_search.getRegionList ())) {
      params.put (getParamPatchObject (OP_REPLACE, REGION, TextUtils.join (",", regionList)));
    }

    if (digitalDeliverable.isEmpty () && !original_search.getDigitalDeliverable ().isEmpty ()) {
      params.put (getParamPatchObject (OP_REMOVE, DIGITAL_DELIVERABLE, null));
    } else if (!digitalDeliverable.isEmpty () && !digitalDeliverable.equals (original_search.getDigitalDeliverable ())) {
      params.put (getParamPatchObject (OP_REPLACE, DIGITAL_DELIVERABLE, digitalDeliverable));
    }

    if (acceptCurrency.isEmpty () && !original_search.getAcceptCurrency ().isEmpty ()) {
      params.put (getParamPatchObject (OP_REMOVE, ACCEPT_CURRENCY, null));
    } else if (!acceptCurrency.isEmpty () && !acceptCurrency.equals (original_search.getAcceptCurrency ())) {
      params.put (getParamPatchObject (OP_REPLACE, ACCEPT_CURRENCY, acceptCurrency));
    }

    // Arrays.equals compares the contents element by element, not the array references.
    if (isShipsWithinDaysRangeEmpty () && !original_search.isShipsWithinDaysRangeEmpty ()) {
      params.put (getParamPatchObject (OP_REMOVE, SHIPS_WITHIN_DAYS_RANGE, null));
    } else if (!isShipsWithinDaysRangeEmpty () && !Arrays.equals (shipsWithinDaysRange , original_search.getShipsWithinDaysRange ())) {
      JSONArray array = new JSONArray();
      array.put(shipsWithinDaysRange[0]);
      array.put(shipsWithinDaysRange[1]);
      params.put(getParamPatchObject(OP_REPLACE, SHIPS_WITHIN_DAYS_RANGE, array));
    }

    // The default full range counts as set here, so any difference from the earlier range,
    // including a return to the full range, gives replace with both ends.
    if (priceRange.length == 0 && original_search.priceRange.length > 0) {
      params.put (getParamPatchObject (OP_REMOVE, PRICE_RANGE, null));
    } else if (priceRange.length > 0  && !Arrays.equals(priceRange, original_search.priceRange)) {
      JSONArray array = new JSONArray ();
      array.put (priceRange[0]);
      array.put (priceRange[1]);
      params.put (getParamPatchObject (OP_REPLACE, PRICE_RANGE, array));
    }

    // Example: ["price:asc"] against an earlier ["_score:desc"] gives replace; ["_score:desc"] or
    // [] against an earlier ["price:asc"] gives remove.
    if ((sortBy.isEmpty () || sortBy.get (0).equals (SORT_BY_RELEVANCE)) &&
        (!original_search.getSortBy ().isEmpty ()
            && !original_search.getSortBy ().get (0).equals (SORT_BY_RELEVANCE))) {
      params.put (getParamPatchObject (OP_REMOVE, SORT_BY, null));
    } else if (sortBy.size() > 0 && !sortBy.get(0).equals (SORT_BY_RELEVANCE) && !original_search.getSortBy ().equals(sortBy)) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < sortBy.size(); i++) {
          array.put(sortBy.get(i));
          params.put (getParamPatchObject (OP_REPLACE, SORT_BY, array));
        }
    }

    if (label.isEmpty () && !original_search.getLabel ().isEmpty ()) {
      params.put (getParamPatchObject (OP_REMOVE, LABEL, null));
    } else if (!label.isEmpty () && !label.equals (original_search.getLabel ())) {
      params.put (getParamPatchObject (OP_REPLACE, LABEL, label));
    }

    // notifyMe is always included as replace, even when it has not changed.
    params.put (getParamPatchObject (OP_REPLACE, NOTIFY_ME, notifyMe));

    return params;
  }

  /**
   * Builds one operation as {"op": op, "path": "/" + key, "value": value}; a null value leaves out
   * the "value" member, which is how the remove operations are built.
   */
  private static JSONObject getParamPatchObject (final String op, final String key, final Object value) {
    JSONObject params = new JSONObject ();
    try {
      params.put ("op", op);
      params.put ("path", "/" + key);
      if (value != null) {
        params.put ("value", value);
      }
    } catch (JSONException e) {
      e.printStackTrace ();
    }
    return params;
  }

  public String constructSearchQuery () {
    // Default page size of 50.
    return constructSearchQuery (50);
  }

  /**
   * Builds the query string: "limit=N" first, then one "&key=value" segment per active filter,
   * joined in a fixed order at the end. The locals named like fields (sku, kind, name, tags,
   * digital) shadow them, so the field values are read through "this.". Only categories,
   * platforms, term, name, tags and the top-sellers date are URL-encoded; the other values are
   * appended as they are.
   */
  public String constructSearchQuery (int limit) {
    String category = "";
    String genres = "";
    String platform = "";
    String sku = "";
    String upc = "";
    String kind = "";
    String term = "";
    String name = "";
    String tags = "";
    String price = "";
    String condition = "";
    String shipping_paid_by = "";
    String status = "";
    String digital = "";
    String accept_currency = "";
    String seller_online_until = "";
    String digital_deliverable = "";
    String ships_within_days_range = "";
    String sort = "";
    StringBuilder owners = new StringBuilder ();
    StringBuilder regions = new StringBuilder ();

    String params;

    // limit, capped at 200; out-of-range values fall back to 100
    int iLimit = (limit <= 0 || limit > 200) ? 100 : limit;
    params = "limit=" + iLimit;

    // categories
    if (categoryList != null && !categoryList.isEmpty () && !categoryList.get(0).equals(CATEGORY_ANY)) {
      category = "&category=";
      String cat_str = "";
      for (int i = 0; i < categoryList.size (); i++) {
        if (categoryList.get (i).equals (CATEGORY_ANY) || categoryList.get (i).isEmpty ()) {
          // anything equal to 'any' is a no-op here
        } else {
          cat_str += categoryList.get (i);
          if (i < categoryList.size () - 1) {
            cat_str += ",";
          }
        }
      }
      try {
        // The whole joined string is encoded, so ["A", "B"] goes out as "&category=A%2CB".
        category = "&category=" + URLEncoder.encode (cat_str, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        Log.e (TAG, e.toString ());
      }
    }

    // genres
    if (genre != null && !genre.isEmpty ()) {
      // Genres are joined with "," and not URL-encoded.
      genres = "&genre=";
      for (int i = 0; i < genre.size (); i++) {
        genres += genre.get (i);
        if (i < genre.size () - 1) {
          genres += ",";
        }
      }
    }

    // platforms
    if (platformList != null && !platformList.isEmpty () && !platformList.get(0).equals(PLATFORM_ANY)) {
      platform = "&platform=";

      // For an in-game first category without the special platform entry, the platform list is
      // sent under upc and the subplatform, when set, under platform. Example: subplatform "X" and
      // platformList ["U1"] give "&platform=X&upc=U1".
      if (categoryList != null && !categoryList.isEmpty ()
          && categoryList.get (0).equals ("DIGITAL_INGAME")
          && !platformList.contains ("roblox")) {
        // in-game items pass the platform list as upc
        if (subplatform != null && !subplatform.isEmpty() && !subplatform.equals(PLATFORM_ANY)) {
          // subplatform should be initially included in the platform search parameter
          platform = "&platform=" + subplatform + "&upc=";
        } else {
          platform = "&upc=";
        }
      }

      String plat_str = "";
      for (int i = 0; i < platformList.size (); i++) {
        if (platformList.get (i).equals (PLATFORM_ANY) || platformList.get (i).isEmpty ()) {
          // anything equal to 'any' is a no-op here
        } else {
          plat_str += platformList.get (i);
          if (i < platformList.size () - 1) {
            plat_str += ",";
          }
        }
      }
      try {
        // Appended after whichever prefix was chosen above, so the encoded list goes under
        // platform or under upc.
        platform += URLEncoder.encode (plat_str, "UTF-8") ;
      } catch (UnsupportedEncodingException e) {
        Log.e (TAG, e.toString ());
      }
    }

    // SKU
    if (this.sku != null && !this.sku.isEmpty ()) {
      sku = "&sku=" + this.sku;
    }

    // Runs after the platform segment is built, so a UPC list holding this literal replaces that
    // segment with a fixed platform value and sends no upc segment.
    if (upcList != null && upcList.contains("GF0000ROBLOX")) {
      platform = "&platform=roblox";
      upc = "";
    } else if (upcList != null && !upcList.isEmpty ()) {
      // UPCs are joined with "," and not URL-encoded.
      upc = "&upc=";
      for (int i = 0; i < upcList.size (); i++) {
        upc += upcList.get (i);
        if (i < upcList.size () - 1) {
          upc += ",";
        }
      }
    }

    // default to all kinds if none is set
    if (this.kind != null && !this.kind.isEmpty ()) {
      kind = "&kind=" + this.kind;
    } else {
      kind = "&kind=" + getAllKindsString();
    }

    // text search
    if (keywords != null && !keywords.isEmpty ()) {
      String keywords_str = keywords;
      try {
        // URLEncoder uses form encoding, so "red car" becomes "red+car".
        keywords_str = URLEncoder.encode (keywords_str, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        Log.e(TAG, e.toString());
      }

      term = "&term=" + keywords_str;
    }

    if (this.name != null && !this.name.isEmpty ()) {
      String name_str = this.name;
      try {
        name_str = URLEncoder.encode (name_str, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        Log.e(TAG, e.toString());
      }

      name = "&name=" + name_str;
    }

    if (this.tags != null && !this.tags.isEmpty ()) {
      String tags_str = this.tags;
      try {
        tags_str = URLEncoder.encode (tags_str, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        Log.e(TAG, e.toString());
      }

      tags = "&tags=" + tags_str;
    }

    // ownerID, if they're looking for their own listings specifically
    if (ownerIdList != null && !ownerIdList.isEmpty ()) {
      // Owner ids are joined with "," and not URL-encoded.
      owners.append ("&owner=");
      for (int i = 0; i < ownerIdList.size (); i++) {
        owners.append (ownerIdList.get (i));
        if (i < ownerIdList.size () - 1) {
          owners.append (",");
        }
      }
    }


    // price range in the form "&price=min,max"
    if (hasPrice()) {
      // Only set when hasPrice is true. Example: {0, 50} gives "&price=0,50", while the full
      // default range sends no price segment.
      price = String.valueOf (priceRange[0]);
      price += "," + String.valueOf (priceRange[1]);
      price = "&price=" + price;
    }


    // minimum condition
    if (conditionMin != null && !conditionMin.isEmpty () && !conditionMin.equals ("poor")) {
      // "poor" is left out as the lowest condition.
      condition = "&condition_min=" + conditionMin;
    }

    // shipping paid by
    if (shippingPaidBy != null && !shippingPaidBy.isEmpty () && !shippingPaidBy.equals(PAID_BY_ANY)) {
      shipping_paid_by = "&shipping_paid_by=" + shippingPaidBy;
    }

    // status
    if (availability != null && !availability.isEmpty () && !availability.equals(AVAILABILITY_ANY)) {
      status = "&status=" + availability;
    }

    // digital or physical kind; not applied to gigs
    if (this.digital != -1 && !this.kind.equals("gig") ) {
      digital = "&digital=" + (this.digital > 0 ? "true" : "false");
    }

    // accept currency
    if (acceptCurrency != null && !acceptCurrency.isEmpty ()) {
      accept_currency = "&accept_currency=" + acceptCurrency;
    }

    // &seller_online_until=now,any
    if (sellerOnline) {
      seller_online_until = "&seller_online_until=now,any";
    }

    // Digital deliverable method e.g. code or transfer
    if (digitalDeliverable != null && !digitalDeliverable.isEmpty ()) {
      digital_deliverable = "&digital_deliverable=" + digitalDeliverable;
    }

    // Ships within days range e.g. 0,0 or 1,9
    if (!isShipsWithinDaysRangeEmpty ()) {
      // Sent whenever either end differs from -1, and both ends are written; {3, -1} gives
      // "&shipping_within_days=3,-1".
      ships_within_days_range = "&shipping_within_days=" + String.valueOf (shipsWithinDaysRange[0]);
      ships_within_days_range += "," + String.valueOf (shipsWithinDaysRange[1]);
    }

    // digital region
    if (regionList != null && !regionList.isEmpty ()) {
      regions.append ("&digital_region=");
      // Regions are joined with "," and not URL-encoded.
      regions.append (String.join(",", regionList));
    }

    // sort
    if (sortBy != null && !sortBy.isEmpty ()) {
      // Only the first entry picks the mode: top-sellers builds a fixed sort, relevance sends no
      // sort segment, and anything else sends every entry joined with ",".
      String sortby = sortBy.get (0);
      if (Utils.equals (sortby, SORT_BY_TOP_SELLERS)) {
        String updated = "";

        try {
          // Instant.toString gives an ISO-8601 UTC time; it is encoded because it contains ":"
          // characters. On the unlikely encoding failure the value stays "".
          updated = URLEncoder.encode (
              Instant.now().minus(Duration.ofDays(30)).toString(),
              "UTF-8");
        } catch (UnsupportedEncodingException e) {
          Log.e(TAG, e.toString());
        }

        // include the secondary sort determinants here...
        sort = "&sort=_score%3Adesc%2Cid%3Aasc" +
            "&seller_score=0.9%2Cany" +
            "&seller_ratings=100%2Cany" +
            "&updated=" + updated + "%2Cany";
      } else if (Utils.notEquals(sortby, SORT_BY_RELEVANCE)) {
        sort = "&sort=" + String.join(",", sortBy);
      }
    }

    // Segments that were never set are "", so they add nothing to the result.
    String searchQuery = params + kind + term + name + tags + category + platform + genres
                            + sku + upc + price + regions + condition + shipping_paid_by + owners
                            + status + digital + accept_currency + seller_online_until
                            + digital_deliverable + ships_within_days_range
                            + sort;

    // Logs the full query at debug level.
    Log.d (TAG, "Search query: " + searchQuery);

    return searchQuery;
  }

  /**
   * Returns null for null or empty input, and for text that does not match the UTC millisecond
   * pattern. A new SimpleDateFormat is made per call because instances of that class are not
   * thread-safe.
   */
  private Date parseDateTime (String dateTime) {
    if (dateTime == null || dateTime.isEmpty ())
      return null;
    SimpleDateFormat timeFormatter = new SimpleDateFormat ("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    timeFormatter.setTimeZone (TimeZone.getTimeZone ("Zulu"));
    try {
      return timeFormatter.parse (dateTime);
    } catch (ParseException e) {
      e.printStackTrace ();
    }
    return null;
  }

  /**
   * Maps a UI delivery choice onto the digitalDeliverable value and the ships-within-days range,
   * writing into the existing array in place. Example: manual delivery gives "code" with {1, 9}. A
   * switch on a null string throws NullPointerException, so method must be non-null.
   */
  public void setDigitalDeliverableMethod (final String method) {
    switch (method) {
    case DIGITAL_DELIVERABLE_METHOD_AUTO_DELIVERY:
      digitalDeliverable = "code";
      shipsWithinDaysRange[0] = 0;
      shipsWithinDaysRange[1] = 0;
      break;
    case DIGITAL_DELIVERABLE_METHOD_MANUAL_DELIVERY:
      digitalDeliverable = "code";
      shipsWithinDaysRange[0] = 1;
      shipsWithinDaysRange[1] = 9;
      break;
    case DIGITAL_DELIVERABLE_METHOD_BOT_TRADE:
      digitalDeliverable = "code";
      setShipsWithinDaysEmpty ();
      break;
    case DIGITAL_DELIVERABLE_METHOD_COORD_TRANSFER:
      digitalDeliverable = "transfer";
      setShipsWithinDaysEmpty ();
      break;
    // "any" and every unknown value clear both the deliverable and the days range.
    case DIGITAL_DELIVERABLE_METHOD_ANY:
    default:
      digitalDeliverable = "";
      setShipsWithinDaysEmpty ();
    }
  }

  /**
   * True when every element is -1; a zero-length array also counts as empty.
   */
  public boolean isShipsWithinDaysRangeEmpty () {
    for (int day : shipsWithinDaysRange) {
      if (day != -1) {
        return false;
      }
    }
    return true;
  }

  /**
   * Resets in place, so every object sharing this array sees the change.
   */
  public void setShipsWithinDaysEmpty () {
    for (int i = 0; i < shipsWithinDaysRange.length; i++) {
      shipsWithinDaysRange[i] = -1;
    }
  }

  // region Getters Setters
  public String getKind () {
    return kind;
  }

  public void setKind (final String kind) {
    this.kind = kind;
  }

  public String getKeywords () {
    return keywords;
  }

  public void setKeywords (final String keywords) {
    this.keywords = keywords;
  }

  public String getName() {
    return name;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public String getTags () {
    return tags;
  }

  public void setTags (final String tags) {
    this.tags = tags;
  }

  public void resetTags() {
    this.tags = "";
  }

  public List<String> getSortBy () {
    return sortBy;
  }

  /**
   * Stores the caller's list itself; setSortBy(String) and addSortBy later change that same list,
   * so it must be modifiable.
   */
  public void setSortBy (final List<String> sortBy) {
    this.sortBy = sortBy;
  }

  /**
   * Clears the current list and adds one entry, so the sort ends with exactly this value.
   */
  public void setSortBy (final String sortBy) {
    this.sortBy.clear();
    this.sortBy.add(sortBy);
  }

  public void addSortBy (final String sortBy) {
    this.sortBy.add(sortBy);
  }

  public List<String> getOwnerIdList () {
    return ownerIdList;
  }

  /**
   * Stores the caller's list itself; addOwnerId later adds to it.
   */
  public void setOwnerIdList (final List<String> ownerId) {
    this.ownerIdList = ownerId;
  }

  public void addOwnerId(final String ownerId) {
    this.ownerIdList.add(ownerId);
  }

  public List<String> getCategoryList () {
    return categoryList;
  }

  public void addCategoryList(final String category) {
    this.categoryList.add(category);
  }

  /**
   * Stores the caller's list itself; the single-string overload below clears and refills whatever
   * list is held.
   */
  public void setCategoryList (final List<String> category) {
    this.categoryList = category;
  }

  /**
   * Leaves exactly one category, which the in-game checks in constructSearchQuery read at index 0.
   */
  public void setCategoryList (final String category) {
    this.categoryList.clear();
    this.categoryList.add(category);
  }

  public List<String> getPlatformList () {
    return platformList;
  }

  public void setSubplatform(final String subplatform) {
    this.subplatform = subplatform;
  }

  public String getSubplatform() {
    return subplatform;
  }

  /**
   * Leaves exactly one platform; countSetting and the query skip the filter when that entry is
   * "any".
   */
  public void setPlatformList (final String platform) {
    this.platformList.clear();
    this.platformList.add(platform);
  }
  public void addPlatformList (final String platform) {
    this.platformList.add(platform);
  }

  public void setPlatformList (final List<String> platform) {
    this.platformList = platform;
  }

  public List<String> getGenre () {
    return genre;
  }

  public void setGenre (final List<String> genre) {
    this.genre = genre;
  }

  public void addGenre(final String genre) {
    this.genre.add(genre);
  }

  public int[] getPriceRange () {
    return priceRange;
  }

  /**
   * Stores the array itself; the Parcel code and the builders read indexes 0 and 1, so it should
   * have two elements.
   */
  public void setPriceRange (final int[] priceRange) {
    this.priceRange = priceRange;
  }

  public String getConditionMin () {
    return conditionMin;
  }

  public void setConditionMin (final String conditionMin) {
    this.conditionMin = conditionMin;
  }

  public String getShippingPaidBy () {
    return shippingPaidBy;
  }

  public void setShippingPaidBy (final String shippingPaidBy) {
    this.shippingPaidBy = shippingPaidBy;
  }

  public String getAvailability () {
    return availability;
  }

  public void setAvailability (final String availability) {
    this.availability = availability;
  }

  public int getDigital () {
    return digital;
  }

  /**
   * Expects -1, 0 or 1; the builders send any value above 0 as "true".
   */
  public void setDigital (final int digital) {
    this.digital = digital;
  }

  public String getDigitalDeliverable () {
    return digitalDeliverable;
  }

  public void setDigitalDeliverable (final String digitalDeliverable) {
    this.digitalDeliverable = digitalDeliverable;
  }

  public int[] getShipsWithinDaysRange () {
    return shipsWithinDaysRange;
  }

  /**
   * Stores the array itself; setDigitalDeliverableMethod and setShipsWithinDaysEmpty later write
   * into it, and the Parcel constructor reads exactly two elements.
   */
  public void setShipsWithinDaysRange (final int[] shipsWithinDaysRange) {
    this.shipsWithinDaysRange = shipsWithinDaysRange;
  }

  public String getAcceptCurrency () {
    return acceptCurrency;
  }

  public void setAcceptCurrency (final String acceptCurrency) {
    this.acceptCurrency = acceptCurrency;
  }

  public boolean getSellerOnlineStatus () {
    return sellerOnline;
  }

  public void setSellerOnlineStatus (final boolean sellerOnline) {
    this.sellerOnline = sellerOnline;
  }

  public boolean isNotifyMe () {
    return notifyMe;
  }

  public void setNotifyMe (final boolean notifyMe) {
    this.notifyMe = notifyMe;
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(final String label) {
    this.label = label;
  }

  public Date getCreated() {
    return created;
  }

  public void setCreated(final Date created) {
    this.created = created;
  }

  public String getSku() {
    return sku;
  }

  public void setSku(String sku) {
    this.sku = sku;
  }

  public String getUpc() {
    return this.upc;
  }

  public void setUpc(final String upc) {
    this.upc = upc;
  }

  public List<String> getUpcList() {
    return this.upcList;
  }

  public void setUpcList(final List<String> upcList) {
    this.upcList = upcList;
  }

  /**
   * Formats created with the same UTC millisecond pattern as the Parcel code; returns "" when
   * created is null, so searches without a creation time all share that id.
   */
  public String getSearchId() {
    // use a date to uniquely identify each search
    String id = "";
    SimpleDateFormat timeFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" );
    timeFormatter.setTimeZone(TimeZone.getTimeZone("Zulu"));
    if (created != null) {
      id = timeFormatter.format(created);
    }
    return id;
  }

  public List<String> getRegionList() {
    return regionList;
  }

  public void setRegionList(final List<String> regionList) {
    this.regionList = regionList;
  }

  public void addRegion(final String newRegion) {
    regionList.add(newRegion);
  }

  /**
   * List.remove(Object) drops only the first equal entry; a region listed twice keeps one copy.
   */
  public void removeRegion(final String region) {
    regionList.remove(region);
  }

  /**
   * Example: {0, 2147483647} gives false, {5, 2147483647} gives true, and an array that is not two
   * elements long gives false.
   */
  public boolean hasPrice() {
    // a price filter is set when the range differs from the full default range
    return (priceRange != null && priceRange.length == 2 &&
            (priceRange[0] != PRICE_MIN || priceRange[1] != PRICE_MAX));
  }

  /**
   * Counts the active filters for display, one per filter, up to twelve; categories, genres, tags,
   * name, sku, UPCs, owners and the ships-within-days range are not counted. Example: a new
   * default filter counts 1, because availability defaults to "onsale", which differs from "any".
   */
  public int countSetting() {
    int ret = 0;
    if (platformList != null && !platformList.isEmpty() && platformList.get(0) != null && !platformList.get(0).isEmpty() && !platformList.get(0).equals(PLATFORM_ANY))
    {
      ret++;
    }
    if (digital != -1)
    {
      ret++;
    }
    if (shippingPaidBy != null && !shippingPaidBy.equals(PAID_BY_ANY))
    {
      ret++;
    }
    if (availability != null && !availability.equals(AVAILABILITY_ANY))
    {
      ret++;
    }
    if (hasPrice())
    {
      ret++;
    }
    if (sortBy != null && sortBy.size() > 0 && !sortBy.get(0).equals(SORT_BY_RELEVANCE))
    {
      ret++;
    }
    if (conditionMin != null && !conditionMin.isEmpty() && !conditionMin.equals("poor"))
    {
      ret++;
    }
    if (keywords != null && !keywords.isEmpty()) {
      ret++;
    }
    if (acceptCurrency != null && !acceptCurrency.isEmpty()) {
      ret++;
    }
    if (digitalDeliverable != null && !digitalDeliverable.isEmpty()) {
      ret++;
    }
    if (sellerOnline) {
      ret++;
    }
    // regionList must be non-null here, unlike the other checks, which test for null.
    if (!regionList.isEmpty()) {
      ret++;
    }
    return ret;
  }
  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  // sets several filter fields at once for a standard seller search
  public void useStandardSeller () {
    availability = AVAILABILITY_ONSALE;
    acceptCurrency = "USD,BOTH";

    // A new ArrayList rather than Arrays.asList alone, so setSortBy(String) and addSortBy can
    // still change the list later.
    sortBy = new ArrayList<> (Arrays.asList ("seller_online_until:desc",
        SORT_BY_SELLER_RATING));
  }
}
