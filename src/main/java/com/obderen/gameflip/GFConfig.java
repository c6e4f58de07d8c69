/*
 * Holds the app's runtime configuration as a single shared instance. The constructor picks
 * production or test hosts and keys from shared preferences, then fills the model lists and maps
 * from a cached JSON file, or from a raw resource bundled with the app when that fails.
 * updateConfigFromNetwork later fetches fresh JSON, parses it through parseConfig, saves it to the
 * cache file with a 15-minute refresh stamp, and requests exchange rates for the payment
 * currencies. parseConfig rebuilds most collections on every call, and the lookup, filter and
 * getter methods read them. Currency conversion combines a stored FLP rate with per-currency rates
 * that arrive asynchronously.
 */
package com.obderen.gameflip;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.AcceptCurrency;
import com.obderen.gameflip.models.BrowseMenuItem;
import com.obderen.gameflip.models.CategoryObject;
import com.obderen.gameflip.models.FeaturedSection;
import com.obderen.gameflip.models.ForexRate;
import com.obderen.gameflip.models.HomeSection;
import com.obderen.gameflip.models.HubSection;
import com.obderen.gameflip.models.InviteConfig;
import com.obderen.gameflip.models.ListingItem;
import com.obderen.gameflip.models.Payment;
import com.obderen.gameflip.models.PlatformObject;
import com.obderen.gameflip.models.Region;
import com.obderen.gameflip.models.SimpleCategoryObject;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Built only through getInstance; the private constructor reads preferences and parses a config
 * file before returning, so the first getInstance call does disk I/O.
 */
public class GFConfig {

    /**
     * Replaced when getInstance is called with reset, while callers holding the old object keep
     * using it.
     */
    private static GFConfig mInstance = null;
    /**
     * Static, so every construction overwrites it, and all instances and pending callbacks use the
     * most recent context.
     */
    private static Context mContext = null;
    private static final String TAG = "GFConfig";
    /**
     * File name only; getConfigFile supplies the directory under the app cache dir.
     */
    private static final String CONFIG_FILE = "gf_config_new.json";
    /**
     * API host behind getBaseUrl and getGFAuthUrl, while mGFAppUrl is behind getApiUrl and the
     * config download URL.
     */
    private String mHostUrl;
    private String mGFAppUrl;
    private boolean mLiveEnv;

    /**
     * JSON keys shared by the parsers below.
     */
    public static final String ITEMS = "items";
    public static final String ID = "id";
    public static final String LABEL = "label";
    /** Preference beside ENV_LIVE: base URL of a server taking the place of both hosts. */
    public static final String SERVER_URL = "ENV_SERVER_URL";

    /**
     * Decimal string parsed with BigDecimal in getCurrencyConversion; an empty value makes FLP
     * conversion return -1.
     */
    private String mFLPRate;
    private List<CategoryObject> mCategoryList;
    private List<FeaturedSection> mFeaturedList;
    private Map<String, CategoryObject> mCategoryMap;
    /**
     * Label of each subcategory object, keyed by its "id" field rather than its top-level JSON
     * key.
     */
    private Map<String, String> mSubcategoryLabels;
    /**
     * Gig categories by id; the two maps after it start with empty placeholder objects keyed by
     * platform or genre id, which parseConfig later replaces.
     */
    private Map<String, CategoryObject> mGigCategoryMap;
    private Map<String, CategoryObject> mGigSubcategoryMap;
    private Map<String, CategoryObject> mGigGenreMap;
    private List<PlatformObject> mGenreList;
    private Map<String, PlatformObject> mGenreMap;
    private List<HomeSection> mHomeSectionList;
    private List<BrowseMenuItem> mBrowseMenuItems;
    private Map<String, String> mCarrierUrl;
    /**
     * Items of the subcategory whose id is "ingame_game", keyed by item id, for
     * getInGamePlatformByUpc.
     */
    private Map<String, PlatformObject> mInGamePlatformMap;
    /**
     * Items of every subcategory object in the config merged into one list, searched by
     * getGamePlatformById.
     */
    private List<PlatformObject> mGamePlatformList;
    private List<String> mPayoutCurrencies;
    private List<String> mPayoutMethods;
    private List<Region> mRegionList;
    private String mUUID;
    private int mVersion;
    private String mStoreUrl;
    private boolean mListingQtyEnabled;
    private InviteConfig mInviteConfig;
    private AcceptCurrency mAcceptCurrency;
    private String mPayoneerRedirectUri;
    private String mRoutableRedirectUri;
    private String mPaypalRedirectUri;
    private String mAuthorizeNetId;
    /**
     * Filled by asynchronous responses and never cleared by parseConfig, so rates persist for the
     * life of the instance.
     */
    private HashMap<String, ForexRate> mForexRateHashMap;
    /**
     * Only the keys matter; every value stored is true.
     */
    private Map<String, Boolean> mChatKindMap;
    private Payment mPayment;
    private String mClientId;
    private String mStripeKey;
    /**
     * Not reset by parseConfig, so a config without "game_hub" keeps the previous map.
     */
    private HashMap<String, HubSection> mGameHubsMap = new HashMap<>();
    /**
     * Every config object that has an "id" field, registered under that id.
     */
    private SimpleCategoryObject mSimpleConfig;

    /**
     * Language of the last config taken from the network, compared with APP_LANGUAGE to decide
     * whether an async refresh may be skipped.
     */
    private String mConfigLang;

    /**
     * Production values are set first so that initialize can overwrite them with test values;
     * reversing the order would lose the test settings.
     */
    private GFConfig(Context context) {
        mGFAppUrl = "https://app.example";
        mPayoneerRedirectUri = "https://app.example/api/callback/payoneer/connect";
        mRoutableRedirectUri = "https://app.example/api/callback/routable/connect";
        mPaypalRedirectUri = "https://app.example/api/callback/paypal/connect";
        mAuthorizeNetId = "YOUR_AUTHORIZE_NET_MERCHANT_ID";
        mClientId = "YOUR_CLIENT_ID";
        mStripeKey = "YOUR_STRIPE_KEY";

        // Placeholder only; initialize replaces it with the ENV_LIVE preference.
        mLiveEnv = true;
        mListingQtyEnabled = false;
        mForexRateHashMap = new HashMap<String, ForexRate>();
        mContext = context;
        mConfigLang = "en";
        // Runs last because it needs mContext and overwrites the defaults above.
        initialize();
    }

    /**
     * After the first call the context argument is ignored and the existing instance is returned.
     */
    public synchronized static GFConfig getInstance(Context context) {
        return getInstance(context, false);
    }

    /**
     * Passing reset rebuilds the instance, rereading preferences and the config file; hosts are
     * fixed at construction, so a change to ENV_LIVE or SERVER_URL takes effect only through a
     * reset.
     */
    public synchronized static GFConfig getInstance(Context context, boolean reset) {
        if (mInstance == null || reset) {
            mInstance = new GFConfig(context);
        }
        return mInstance;
    }

    private void initialize() {
        SharedPreferences prefs = mContext.getSharedPreferences(
                "com.obderen.gameflip.preferences", Context.MODE_PRIVATE);

        /* Determine host */
        Log.d(TAG, "Determine host url");
        // Production host is the default whenever ENV_LIVE is missing or true.
        mHostUrl = "https://api.example";

        mLiveEnv = prefs.getBoolean("ENV_LIVE", true);
        // Test mode swaps every host, redirect URI, id and key together.
        if (!mLiveEnv)
        {
            mHostUrl = "https://api-test.example";
            mGFAppUrl = "https://app-test.example";
            mPayoneerRedirectUri = "https://app-test.example/api/callback/payoneer/connect";
            mRoutableRedirectUri = "https://app-test.example/api/callback/routable/connect";
            mPaypalRedirectUri = "https://studio-test.example/api/callback/paypal/connect";
            mAuthorizeNetId = "YOUR_TEST_AUTHORIZE_NET_MERCHANT_ID";
            mClientId = "YOUR_TEST_CLIENT_ID";
            mStripeKey = "YOUR_TEST_STRIPE_KEY";
        }
        // A server base URL set here (the stand-in server of a test or run) takes the place of
        // the API and web app hosts; the production hosts stay the default.
        String serverUrl = prefs.getString(SERVER_URL, "");
        // Redirect URIs, ids and keys keep the values chosen above; only the two hosts change.
        if (Utils.notEmpty(serverUrl)) {
            mHostUrl = serverUrl;
            mGFAppUrl = serverUrl;
        }

        /* Load setting */
        mUUID = prefs.getString("APP_UUID", "");
        // Defaults to "en", while updateConfigFromNetwork defaults to the device language, so with
        // no stored language on a non-English device the first async refresh is not skipped.
        mConfigLang = prefs.getString("APP_LANGUAGE", "en");

        /* Get configuration */
        Log.d(TAG, "Getting config");
        // The cached download wins; the bundled file is read only when the cache is missing or
        // unparseable.
        boolean ret = loadConfigFromFile();
        if (!ret) {
            loadPrepackagedConfigFile();
        }
    }

    private boolean loadPrepackagedConfigFile() {
        // Read default config file
        Log.d(TAG, "Read default prepackaged config file");
        // Bundled copy of the config, always available even when nothing has been downloaded yet.
        InputStream is = mContext.getResources().openRawResource(R.raw.config_new);
        return loadConfigFromStream(is);
    }

    /**
     * Returns false when the file is missing, cannot be opened or fails to parse, and true only
     * after parseConfig has finished.
     */
    public boolean loadConfigFromFile() {
        // Read cached config file
        Log.d(TAG, "Read saved config file " + CONFIG_FILE);
        // Also creates the directory if needed, so a missing directory shows up here as a
        // non-existent file.
        File file = getConfigFile();
        try {
            if (file.exists())
                return loadConfigFromStream(new FileInputStream(file));
            else
                return false;
        } catch (IOException e) {
            Log.e(TAG, "Cannot read default config file: " + file.toString(), e);
            return false;
        }
    }

    /**
     * Reads a buffer sized by available() in one read, closes the stream, decodes UTF-8 and
     * parses; any IO or JSON error returns false. parseConfig clears its collections first, so a
     * throw midway leaves them partly filled until the caller's fallback load succeeds.
     */
    private boolean loadConfigFromStream(InputStream is) {
        Log.d(TAG, "Loading config from local storage");
        try {
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String jsonConfig = new String(buffer, "UTF-8");
            // parse into config list
            Log.d(TAG, "Parse config json");
            parseConfig(new JSONObject(jsonConfig));
            return true;
        } catch (IOException | JSONException e) {
            Log.e(TAG, "Cannot read config file", e);
            return false;
        }
    }

    /**
     * Writes the JSON text, then stores the refresh stamp; the stamp is written only after the
     * file, so a failed write leaves the old stamp and returns false.
     */
    private boolean saveConfigToFile(JSONObject json) {
        try {
            Log.d(TAG, "Save config file " + CONFIG_FILE);
            File file = getConfigFile();
            BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(file));
            byte byteArr[] = json.toString().getBytes("UTF-8");
            output.write(byteArr, 0, byteArr.length);
            output.close();

            SharedPreferences prefs = mContext.getSharedPreferences(
                    "com.obderen.gameflip.preferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            // Stamp is in epoch seconds: saved at 1,000,000 s it reads 1,000,900, and async
            // refreshes before that moment with the same language are skipped.
            final int expireInSeconds = 900;
            // Set the config to expire in 15 minutes
            editor.putLong("CONFIG_REFRESH_TIME", System.currentTimeMillis()/1000 + expireInSeconds);
            editor.apply();
            return true;
        } catch (IOException e) {
            Log.e(TAG,  "Cannot save config to file: " + e.getMessage(), e);
            return false;
        }
    }

    /**
     * getPackageCodePath returns an absolute path, so the file lands in nested directories under
     * the cache dir mirroring it; a failed mkdirs is only logged, and opening the file then fails
     * in the caller.
     */
    private File getConfigFile() {
        String baseDir = mContext.getCacheDir().getPath();
        String dataDir = baseDir + File.separator + mContext.getPackageCodePath();
        File f = new File(dataDir);
        if (!f.exists()) {
            if (!f.mkdirs()) {
                Log.e(TAG, "Cannot create directory: " + f);
            }
        }
        return new File(f, CONFIG_FILE);
    }

    public void updateConfigFromNetwork() {
        updateConfigFromNetwork(false);
    }

    /**
     * With async the refresh may be skipped and the result arrives through callbacks; without it
     * the call blocks on GFApi.getSyncRequest and always fetches.
     */
    public void updateConfigFromNetwork(boolean async) {
        Log.d(TAG, "Getting config from network");

        // Update FLP exchange rate
        getFlpRate();

        SharedPreferences prefs = mContext.getSharedPreferences(
                "com.obderen.gameflip.preferences", Context.MODE_PRIVATE);

        String appLanguage = prefs.getString("APP_LANGUAGE", Locale.getDefault().getLanguage());
        String countryAbbr = Locale.getDefault().getCountry();
        // Example: language "fr" and country "CA" give "fr-CA"; an empty stored language gives
        // "en-CA".
        String locale = (appLanguage != null && !appLanguage.isEmpty()
                ? appLanguage : "en") + "-" + countryAbbr;
        String url = getGFAppUrl();
        url += "/api/v1/config?client=android&locale=" + locale;

        GFApi api = GFApi.getInstance(mContext);

        if (async) {
            // Skipped only when both hold: the language matches the last fetched config and the
            // refresh stamp is still in the future.
            if (mConfigLang.equals(appLanguage)
                    && prefs.getLong("CONFIG_REFRESH_TIME", 0) > System.currentTimeMillis()/1000) {
                Log.d(TAG, "Too new and same language, not updating config");
                return;
            }
            api.getAsyncRequest(url, new GFApi.RequestListener() {
                @Override
                public void onSuccess(GFApi.ApiResponseSuccess response) {
                    JSONObject json = response.getDataObject();
                    try {
                        parseConfig(json);
                        // Saved only after a successful parse, so the cache never holds JSON that
                        // failed to parse.
                        saveConfigToFile(json);

                        // make sure this method will be called after parseConfig
                        getForexRatesAvailable();
                        // Updated only on success, so a failed fetch does not count toward the
                        // skip check.
                        mConfigLang = appLanguage;
                    } catch (JSONException e) {
                        Log.i(TAG, "Failed to parse config", e);
                        // A parse failure tries the cached file before the bundled one.
                        if (!loadConfigFromFile()) {
                            loadPrepackagedConfigFile();
                        }
                    }
                }

                @Override
                public void onError(GFApi.ApiResponseError response) {
                    Log.i(TAG, "Failed to update config", response.getException());
                    // A network error goes straight to the bundled file, replacing whatever config
                    // was loaded before.
                    loadPrepackagedConfigFile();
                }
            });
        } else {
            boolean isConfigRead = false;
            GFApi.ApiResponse response = api.getSyncRequest(url);
            if (response.getStatus().equals(GFApi.Status.SUCCESS)) {
                JSONObject json = ((GFApi.ApiResponseSuccess) response).getDataObject();
                try {
                    parseConfig(json);
                    // Set as soon as parsing succeeds; the save result is not checked, so a failed
                    // save does not trigger the fallback.
                    isConfigRead = true;
                    saveConfigToFile(json);
                    // make sure this method will be called after parseConfig
                    getForexRatesAvailable();
                    mConfigLang = appLanguage;
                } catch (JSONException e) {
                    Log.i(TAG, "Failed to parse config", e);
                }
            }
            // Reached on a non-success status or a parse failure.
            if (!isConfigRead) {
                Log.d(TAG, "Using preloaded config file");
                loadPrepackagedConfigFile();
            }
        }
    }

    /**
     * Asynchronous; its result reaches mFLPRate and the CURRENCY_RATE preferences whenever the
     * response lands.
     */
    public void getFlpRate() {
        String url = getBaseUrl() + "/payment/flp_rate";
        GFApi api = GFApi.getInstance(mContext);
        api.getAsyncRequest(url, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                String rate = response.getDataString();
                // A null body leaves both the field and the stored preference unchanged.
                if (rate != null) {
                    mFLPRate = rate;

                    SharedPreferences prefs = mContext.getSharedPreferences(
                            "CURRENCY_RATE", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    // parseConfig reads this preference back into mFLPRate, so the rate survives
                    // restarts and later parses.
                    editor.putString("FLP", rate);
                    editor.apply();
                }
            }

            @Override
            public void onError(GFApi.ApiResponseError response) {
                // do nothing
            }
        });
    }

    /**
     * Sends one asynchronous request per payment currency; with no "payment" object in the config
     * nothing is requested.
     */
    private void getForexRatesAvailable() {
        if (mPayment != null) {
            List<String> currencies = mPayment.getCurrencies();
            for (String currency : currencies) {
                getForexRate(currency);
            }
        }
    }

    private void getForexRate(final String currency) {
        Log.d(TAG, "Currency selected: " + currency);
        // USD is skipped, so the rate map never holds USD, and getCurrencyConversion returns -1
        // for it.
        if (!currency.equals("USD")) {
            String url = "/xrate?currency=" + currency;
            GFApi api = GFApi.getInstance(mContext);
            api.getAsyncRequest(url, new GFApi.RequestListener() {
                @Override
                public void onSuccess(GFApi.ApiResponseSuccess response) {
                    JSONObject data = response.getDataObject();
                    ForexRate forexRate = new ForexRate(data);
                    // Each response replaces the entry for its currency; entries for currencies
                    // later dropped from the config stay.
                    mForexRateHashMap.put(currency, forexRate);
                }

                @Override
                public void onError(GFApi.ApiResponseError response) {
                    Log.e(TAG, response.getErrorMessage());
                }
            });
        }
    }

    /**
     * Rebuilds the collections from one config object in two passes: the first visits each
     * top-level key and dispatches on whether its value is an array or an object, and the second
     * attaches the subcategory lists and labels to the categories. A JSONException thrown from the
     * "category", "client", "chat" or "game_genre" handling ends the parse and reaches the caller.
     */
    private void parseConfig(JSONObject json) throws JSONException {
        // Keyed by top-level JSON key, and read only in the second pass, because a category may
        // refer to a list that appears later in the object.
        Map<String, List<PlatformObject>> subCategoryLists = new HashMap<>();
        mSimpleConfig = new SimpleCategoryObject();
        mCategoryList = new ArrayList<>();
        mCategoryMap = new HashMap<>();
        mSubcategoryLabels = new HashMap<>();
        mGigCategoryMap = new HashMap<>();
        mGigSubcategoryMap = new HashMap<>();
        mGigGenreMap = new HashMap<>();
        mGenreList = new ArrayList<>();
        mChatKindMap = new HashMap<>();
        mGenreMap = new HashMap<>();
        mHomeSectionList = new ArrayList<>();
        mBrowseMenuItems = new ArrayList<>();
        mFeaturedList = new ArrayList<>();
        mCarrierUrl = new HashMap<>();
        mInGamePlatformMap = new HashMap<>();
        mGamePlatformList = new ArrayList<>();
        mPayoutCurrencies = new ArrayList<>();
        mPayoutMethods = new ArrayList<>();
        mRegionList = new ArrayList<>();
        mInviteConfig = new InviteConfig();

        Iterator<String> i = json.keys();
        while (i.hasNext()) {
            String key = i.next();
            Object object;
            try {
                object = json.get(key);
            } catch (JSONException e) {
                Log.e(TAG, key + " does not exist");
                continue;
            }

            // Only "regions" and "game_hub" arrays are used; other array values are ignored.
            if (object instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) object;
                switch (key) {
                    case "regions":
                        mRegionList = parseRegions(jsonArray);
                        break;
                    case "game_hub":
                        mGameHubsMap = HubSection.parseGameHubSectionsMap(jsonArray);
                        break;
                    default:
                        break;
                }
            } else if (object instanceof JSONObject) {
                JSONObject jo = (JSONObject)object;
                switch (key) {
                    case "category":
                        // A category object without "items" throws out of parseConfig and fails
                        // the whole load.
                        JSONArray categories = jo.getJSONArray(ITEMS);
                        mCategoryList = parseCategories(categories);
                        break;
                    case "shipping":
                        mCarrierUrl = parseCarrierUrl(jo);
                        break;
                    case "client":
                        parseClientInfo(jo);
                        break;
                    case "chat":
                        parseChatInfo(jo);
                        break;
                    case "invite":
                        mInviteConfig = new InviteConfig(jo);
                        break;
                    case "home":
                        mHomeSectionList = parseHomeSections(jo);
                        mBrowseMenuItems = parseHomeBrowseMenu(jo);
                        break;
                    case "game_genre":
                        JSONArray items = jo.getJSONArray(ITEMS);
                        // Unlike the default branch, a missing "items" here is not caught and
                        // fails the whole parse.
                        parseGenreList(items, mGenreList, mGenreMap);
                        // falls through: genres are also registered as a subcategory list
                    default:
                        // Any other object must carry string "id" and "label"; otherwise it is
                        // logged and skipped, though the steps after the switch still run for it.
                        // Example: key "console" with id "console", label "Console" and two items
                        // records the label, appends both items to mGamePlatformList and stores
                        // the list under "console".
                        try {
                            final String id = jo.getString(ID);
                            final String label = jo.getString(LABEL);
                            if (Utils.notEmpty(id)) {
                                mSubcategoryLabels.put(id, label);
                            }
                            JSONArray jsonArray = jo.optJSONArray(ITEMS);
                            List<PlatformObject> list = parseSubCategories(jsonArray);
                            mGamePlatformList.addAll(list);
                            // Only the subcategory whose id is "ingame_game" is indexed for lookup
                            // by item id; items without an id are left out.
                            if (id.equals("ingame_game")) {
                                for (PlatformObject platform : list) {
                                    if (Utils.notEmpty(platform.getId())) {
                                        mInGamePlatformMap.put(platform.getId(), platform);
                                    }
                                }
                            }
                            subCategoryLists.put(key, list);
                        } catch (JSONException e) {
                            Log.e(TAG, key + " is not a subcategory!");
                        }
                        break;
                    // Still reachable even though it follows default, since case order inside a
                    // switch does not affect matching.
                    case "payout":
                        // parse payout preferences from json object
                        mPayoutCurrencies = parsePayoutCurrencies(jo);
                        mPayoutMethods = parsePayoutMethods(jo);
                        break;
                    case "accept_currency":
                        // parse AcceptCurrency
                        mAcceptCurrency = new AcceptCurrency(jo, mLiveEnv);
                        break;
                    case "payment":
                        mPayment = new Payment(jo);
                        break;
                }
                // Replaces only placeholders that parseCategories has already registered, so a gig
                // subcategory or genre object is picked up only if "category" was visited before
                // it in key order.
                if (mGigSubcategoryMap.get(key) != null) {
                    mGigSubcategoryMap.put(key, parseCategory(jo));
                }
                if (mGigGenreMap.get(key) != null) {
                    mGigGenreMap.put(key, parseCategory(jo));
                }
                // Registered under the object's own "id" field, not its top-level key; a later
                // object with the same id replaces the earlier one.
                final String id = jo.optString(ID);
                if (Utils.notEmpty(id)) {
                    SimpleCategoryObject c = new SimpleCategoryObject(jo);
                    mSimpleConfig.put(id, c);
                }
            }
        }

        // Do a second pass now that we have the full subcategory lists
        for (CategoryObject category : mCategoryList) {
            List<PlatformObject> list = subCategoryLists.get(category.getPlatformId());
            if (list != null) {
                category.setPlatformList(list);

            }
            // The platform label falls back to the R.string.platform resource when no label was
            // recorded; the genre label below is set only when a genre list was found.
            if (Utils.notEmpty(category.getPlatformId()) && mSubcategoryLabels != null) {
                String label = mSubcategoryLabels.get(category.getPlatformId());
                if (!Utils.notEmpty(label)) {
                    label = mContext.getResources().getString(R.string.platform);
                }
                category.setPlatformLabel(label);
            }
            list = subCategoryLists.get(category.getGenreId());
            if (list != null) {
                if (Utils.notEmpty(category.getGenreId()) && mSubcategoryLabels != null) {
                    String label = mSubcategoryLabels.get(category.getGenreId());
                    if (!Utils.notEmpty(label)) {
                        label = mContext.getResources().getString(R.string.genre);
                    }
                    category.setGenreLabel(label);
                }
                category.setGenreList(list);
            }
        }

        // Restores the last fetched FLP rate, or an empty string when none was ever stored.
        SharedPreferences prefs = mContext.getSharedPreferences("CURRENCY_RATE", Context.MODE_PRIVATE);
        mFLPRate = prefs.getString("FLP", "");
    }

    /**
     * Builds a gig category whose platform list holds its "items" parsed by parseGenreList; with
     * no items it logs and keeps an empty list, and the id map built alongside is discarded.
     */
    private CategoryObject parseCategory(JSONObject json) {
        CategoryObject category = CategoryObject.parseCategoryObject(json);
        List<PlatformObject> list = new ArrayList<>();
        Map<String, PlatformObject> map = new HashMap<>();
        JSONArray jsonArray;
        try {
            jsonArray = json.getJSONArray(ITEMS);
            parseGenreList(jsonArray, list, map);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        category.setPlatformList(list);
        return category;
    }

    /**
     * Besides returning the sorted list, fills mCategoryMap and, for categories of kind "gig", the
     * gig maps with placeholders for their platform and genre ids; getKind must not return null
     * here.
     */
    private List<CategoryObject> parseCategories(JSONArray array) {
        List<CategoryObject> categories = new ArrayList<>();
        for(int i = 0; i < array.length(); i++) {
            JSONObject jCategory = array.optJSONObject(i);
            CategoryObject category = CategoryObject.parseCategoryObject(jCategory);
            categories.add(category);

            final String id = category.getId();
            if (Utils.notEmpty(id)) {
                mCategoryMap.put(id, category);
            }

            if (category.getKind().equals("gig")) {
                mGigCategoryMap.put(category.getId(), category);
                if (Utils.notEmpty(category.getPlatformId())) {
                    mGigSubcategoryMap.put(category.getPlatformId(), new CategoryObject());
                }
                if (Utils.notEmpty(category.getGenreId())) {
                    mGigGenreMap.put(category.getGenreId(), new CategoryObject());
                }
            }
        }
        // Sort categories according to order field
        Collections.sort(categories, new Comparator<CategoryObject>() {
            public int compare(CategoryObject c1, CategoryObject c2) {
                return (c1.getOrder() - c2.getOrder());
            }
        });
        return categories;
    }

    /**
     * Parses each item with PlatformObject.parsePlatformObject and sorts by order, breaking ties
     * by label.
     */
    private List<PlatformObject> parseSubCategories(JSONArray array) {
        List<PlatformObject> platforms = new ArrayList<>();
        for(int i = 0; i < array.length(); i++) {
            JSONObject jInfo = array.optJSONObject(i);
            PlatformObject platformInfo = PlatformObject.parsePlatformObject(jInfo);
            platforms.add(platformInfo);
        }
        // Sort platforms according to order field
        Collections.sort(platforms, new Comparator<PlatformObject>() {
            // Example: two items with order 1 labelled "Xbox" and "PC" sort as "PC" then "Xbox"
            // (case-sensitive compareTo); when either label is null they stay in input order.
            public int compare(PlatformObject p1, PlatformObject p2) {
                int result = p1.getOrder() - p2.getOrder();
                if (result == 0) {
                    if (p1.getLabel() != null && p2.getLabel() != null) {
                        result = p1.getLabel().compareTo(p2.getLabel());
                    }
                }
                return result;
            }
        });
        return platforms;
    }

    /**
     * Copies every key of the shipping object as carrier name to URL; the first value that fails
     * getString stops the loop, and entries read before it are kept.
     */
    private Map<String, String> parseCarrierUrl(JSONObject jCarrierUrl) {
        Map<String, String> carrierUrl = new HashMap<>();
        Iterator<String> i = jCarrierUrl.keys();
        try {
            while (i.hasNext()) {
                String carrier = i.next();
                String url = jCarrierUrl.getString(carrier);
                carrierUrl.put(carrier, url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return carrierUrl;
    }

    /**
     * Appends to the caller's list and map; missing fields fall back to optString, optInt and
     * optBoolean defaults, and duplicate ids keep both list entries while the map holds the later
     * one.
     */
    private void parseGenreList(JSONArray jGenres, List<PlatformObject> list, Map<String, PlatformObject> map) {
        for(int i = 0; i < jGenres.length(); i++) {
            JSONObject jGenre = jGenres.optJSONObject(i);
            PlatformObject genre = new PlatformObject();
            genre.setId(jGenre.optString(ID));
            genre.setLabel(jGenre.optString(LABEL));
            genre.setOrder(jGenre.optInt("order"));
            genre.setVisible(jGenre.optBoolean("visible"));
            list.add(genre);
            map.put(genre.getId(), genre);
        }
    }

    /**
     * Reads the "google" object; a missing object, version or url throws out of parseConfig, while
     * listing_qty_enabled defaults to false.
     */
    private void parseClientInfo(JSONObject jClientInfo) throws JSONException {
        JSONObject android = jClientInfo.getJSONObject("google");
        mVersion = Integer.parseInt(android.getString("version"));
        mListingQtyEnabled = android.optBoolean("listing_qty_enabled", false);
        mStoreUrl = android.getString("url");
    }

    /**
     * Requires a "kind" array, otherwise the throw ends the parse; empty names are not recorded.
     */
    private void parseChatInfo(JSONObject jChatInfo) throws JSONException {
        JSONArray chatKinds = jChatInfo.getJSONArray("kind");
        for (int i = 0; i < chatKinds.length(); i++) {
            String chatKind = chatKinds.optString(i);
            if (Utils.notEmpty(chatKind)) {
                mChatKindMap.put(chatKind, true);
            }
        }
    }

    /**
     * A bad section stops the loop, keeping the sections parsed before it.
     */
    private List<HomeSection> parseHomeSections(JSONObject jHome) {
        List<HomeSection> homeSectionList = new ArrayList<>();
        try {
            JSONArray sections = jHome.getJSONArray("sections");
            for(int i = 0; i < sections.length(); i++) {
                JSONObject jSection = sections.getJSONObject(i);
                HomeSection homeSection = new HomeSection(jSection);
                homeSectionList.add(homeSection);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return homeSectionList;
    }

    /**
     * Same rule as the sections: an error keeps the menu items read so far.
     */
    private List<BrowseMenuItem> parseHomeBrowseMenu(JSONObject jHome) {
        List<BrowseMenuItem> menuItems = new ArrayList<>();
        try {
            JSONArray menu = jHome.getJSONArray("menu");
            for (int i = 0; i < menu.length(); i++) {
                JSONObject jMenuItem = menu.getJSONObject(i);
                if (jMenuItem != null) {
                    BrowseMenuItem browseMenuItem = BrowseMenuItem.fromJson(jMenuItem);
                    menuItems.add(browseMenuItem);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return menuItems;
    }

    /**
     * Collects the "currencies" strings in order, keeping those read before any error.
     */
    private List<String> parsePayoutCurrencies(JSONObject jObject) {
        List<String> payoutCurrencies = new ArrayList<>();
        try {
            JSONArray currencies = jObject.getJSONArray("currencies");
            for (int i=0; i < currencies.length(); i++) {
                String currency = currencies.getString(i);
                payoutCurrencies.add(currency);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return payoutCurrencies;
    }

    /**
     * Keeps only ids of methods with available true; a method lacking "available" throws, ending
     * the loop with the ids collected so far.
     */
    private List<String> parsePayoutMethods(JSONObject jObject) {
        List<String> payoutMethod = new ArrayList<>();
        try {
            JSONArray methods = jObject.getJSONArray("methods");
            for (int i=0; i < methods.length(); i++) {
                JSONObject method = methods.getJSONObject(i);
                if (method.has("id") && method.getBoolean("available")) {
                    payoutMethod.add(method.getString("id"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payoutMethod;
    }

    /**
     * Unlike the home and payout parsers, errors are caught per entry, so one bad region is
     * skipped and the rest are kept.
     */
    private List<Region> parseRegions(JSONArray jArray) {
        List<Region> regions = new ArrayList<>();
        for (int i = 0; i < jArray.length(); i++) {
            try {
                Region region = new Region(jArray.getJSONObject(i));
                regions.add(region);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return regions;
    }

    /**
     *
     * @param currencySelected Currency ID
     * @param price Price in Currency params
     * @return Price in USD
     */
    public double getCurrencyConversion(String currencySelected, double price) throws ArithmeticException{
        return getCurrencyConversion(currencySelected, price, null);
    }

    /**
     * FLP converts through the stored FLP rate and other currencies through their fetched rate,
     * with custForexRate, when given, replacing the stored high rate. Every other case, including
     * USD and currencies whose rate has not arrived yet, returns -1.
     */
    public double getCurrencyConversion(String currencySelected, double price, Double custForexRate) throws ArithmeticException{

        if (currencySelected.equals("FLP") && mFLPRate != null && !mFLPRate.isEmpty()) {
            BigDecimal bdfxRate;
            // Example: rate "2" becomes 2e18, and a price of 5e18 divides to 2.50 rounded half-up
            // to two places.
            bdfxRate = (new BigDecimal(mFLPRate)).multiply(new BigDecimal("1e18"));
            BigDecimal bdprice = (new BigDecimal(price)).divide(bdfxRate, 2, RoundingMode.HALF_UP);
            Log.d(TAG, "Currency conversion FLP -> USD: " + Double.toString(price) + " -> " + Double.toString(bdprice.doubleValue()));
            // Results under 1000 keep their cents; from 1000 up the fraction is dropped, so
            // 1234.56 returns 1234.0.
            if(bdprice.compareTo(new BigDecimal(1000)) < 0) {
                return bdprice.doubleValue();
            } else {
                return bdprice.intValue();
            }
        } else if (!currencySelected.equals("USD") && mForexRateHashMap.get(currencySelected) != null) {
            ForexRate forexRate = mForexRateHashMap.get(currencySelected);
            double xRate;
            if (custForexRate == null) {
                xRate = forexRate.getXRateHigh();
            } else {
                xRate = custForexRate;
            }
            // Example: price 10, rate 0.75 and subunit-to-unit 100 give 7.5; with subunit-to-unit
            // 1 the same inputs give 750.
            return price * xRate * (100.0 / forexRate.getSubunitToUnit());
        } else { // return -1 if conversion fails
            return -1;
        }
    }

    public List<CategoryObject> getCategoryList() {
        return mCategoryList;
    }

    /**
     * Keeps the categories that isValidCategory accepts for the given context.
     */
    public List<CategoryObject> getValidCategoryList(Context context) {
        List<CategoryObject> categories = new ArrayList<>();
        for(int i = 0; i < mCategoryList.size(); i++) {
            CategoryObject categoryObject = mCategoryList.get(i);
            boolean isValidCategory = categoryObject.isValidCategory(context);
            if (isValidCategory) {
                categories.add(mCategoryList.get(i));
            }
        }
        return categories;
    }

    public List<FeaturedSection> getFeaturedSections() {
        return mFeaturedList;
    }

    /**
     * Linear scan returning the first match, or null; id must not be null.
     */
    public PlatformObject getGenreById(String id) {
        for(int i = 0; i < mGenreList.size(); i++) {
            if(id.equals(mGenreList.get(i).getId())) {
                return mGenreList.get(i);
            }
        }
        return null;
    }

    public String getSteamAppId(String platform) {
        // getInGamePlatformById never returns null; with no match it hands back a new empty
        // PlatformObject.
        PlatformObject inGamePlatformObject = getInGamePlatformById(platform);
        return inGamePlatformObject.getSteamAppId();
    }

    /**
     * Searches only the first category with id "DIGITAL_INGAME" and returns the id of the first
     * platform whose app id matches, or "" when none does.
     */
    public String getSteamUPC(String steamAppId) {
        for(int i = 0; i < mCategoryList.size(); i++) {
            if(mCategoryList.get(i).getId().equals("DIGITAL_INGAME")) {
                CategoryObject escategory = mCategoryList.get(i);
                for(int j = 0; j < escategory.getPlatformList().size(); j++) {
                    if (escategory.getPlatformList().get(j).getSteamAppId().equals(steamAppId)) {
                        return escategory.getPlatformList().get(j).getId();
                    }
                }
                break;
            }
        }
        return "";
    }

    /**
     * Returns the first category with this id, or null; getCategory below behaves the same.
     */
    public CategoryObject getCategoryById(String id) {
        for(int i = 0; i < mCategoryList.size(); i++) {
            if(mCategoryList.get(i).getId().equals(id)) {
                return mCategoryList.get(i);
            }
        }
        return null;
    }

    public CategoryObject getCategory(String id) {
        for (CategoryObject categoryObject : mCategoryList) {
            if (categoryObject.getId().equals(id)) {
                return categoryObject;
            }
        }
        return null;
    }

    /**
     * "digital" keeps categories with digital enabled; any other type, "physical" included, keeps
     * those not digital-only. Gig categories pass in both cases.
     */
    public List<CategoryObject> getCategoryListByType(String type) {
        List<CategoryObject> categoryList = new ArrayList<>();
        for (CategoryObject categoryObject : mCategoryList) {
            switch (type) {
                case "digital":
                    if (categoryObject.isDigitalEnabled() ||
                            categoryObject.getKind().equals("gig")) {
                        categoryList.add(categoryObject);
                    }
                    break;
                case "physical":
                default:
                    if (!categoryObject.isDigitalOnly() ||
                            categoryObject.getKind().equals("gig")) {
                        categoryList.add(categoryObject);
                    }
                    break;
            }
        }
        return categoryList;
    }

    /**
     * Any value other than "gig" is treated as "item"; both branches also apply isValidCategory
     * with the shared static context.
     */
    public List<CategoryObject> getCategoryListByKind(String feature) {
        List<CategoryObject> categoryList = new ArrayList<>();
        for (CategoryObject categoryObject : mCategoryList) {
            switch (feature) {
                case "gig" :
                    if (categoryObject.getKind().equals("gig") &&
                            categoryObject.isValidCategory(mContext)) {
                        categoryList.add(categoryObject);
                    }
                    break;
                case "item" :
                default:
                    if (categoryObject.getKind().equals("item") &&
                            categoryObject.isValidCategory(mContext)) {
                        categoryList.add(categoryObject);
                    }
                    break;
            }
        }
        return categoryList;
    }

    /**
     * Matches the value or label ignoring case, or an alias exactly; returns the first hit or
     * null.
     */
    public Region getRegionByValue(String region) {
        for (int i = 0; i < mRegionList.size(); i++) {
            if (mRegionList.get(i).getValue().equalsIgnoreCase(region) ||
                    mRegionList.get(i).getAliasList().contains(region) ||
                    mRegionList.get(i).getLabel().equalsIgnoreCase(region)) {
                return mRegionList.get(i);
            }
        }
        return null;
    }

    /**
     * Keeps categories whose kind equals categoryType and whose media types include mediaType, in
     * mCategoryList order.
     */
    public List<CategoryObject> filterCategoryList(String categoryType, String mediaType) {
        List<CategoryObject> filteredList = new ArrayList<>();

        for (CategoryObject categoryObject : mCategoryList) {
            if ((categoryType.equals(categoryObject.getKind())) && (matchesDigitalType(categoryObject, mediaType))) {
                filteredList.add(categoryObject);
            }
        }
        return filteredList;
    }

    public boolean matchesDigitalType(CategoryObject categoryObject, String mediaType) {
        for (String type: categoryObject.getMediaType()) {
            if (type.equals(mediaType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * "crossplatform" is answered without looking at the config; other ids search the merged list
     * of all subcategory items, and with no match a new empty PlatformObject is returned, never
     * null.
     */
    public PlatformObject getGamePlatformById(String id) {
        if (Utils.equals(id, "crossplatform")) {
            return PlatformObject.getCrossplatform();
        } else {
            for (int i = 0; i < mGamePlatformList.size(); i++) {
                if (mGamePlatformList.get(i).getId().equals(id)) {
                    return mGamePlatformList.get(i);
                }
            }
        }
        return new PlatformObject();
    }

    /**
     * Returns a new empty PlatformObject rather than null when the id is unknown.
     */
    public PlatformObject getInGamePlatformByUpc(String upc) {
        if (mInGamePlatformMap != null) {
            PlatformObject platformObject = mInGamePlatformMap.get(upc);
            if (platformObject != null) {
                return platformObject;
            }
        }
        return new PlatformObject();
    }

    /**
     * Looks only at the first "DIGITAL_INGAME" category and falls back to an empty PlatformObject.
     */
    public PlatformObject getInGamePlatformById(String id) {
        for(int i = 0; i < mCategoryList.size(); i++) {
            if(mCategoryList.get(i).getId().equals("DIGITAL_INGAME")) {
                CategoryObject escategory = mCategoryList.get(i);
                for(int j = 0; j < escategory.getPlatformList().size(); j++) {
                    if(escategory.getPlatformList().get(j).getId().equals(id)) {
                        return escategory.getPlatformList().get(j);
                    }
                }
                break;
            }
        }
        return new PlatformObject();
    }

    public List<HomeSection> getHomeSectionList() {
        return mHomeSectionList;
    }

    public List<BrowseMenuItem> getBrowseMenuItems() {
        return mBrowseMenuItems;
    }

    public List<PlatformObject> getGenreList() {
        return mGenreList;
    }

    public List<String> getPayoutCurrencies() {
        return mPayoutCurrencies;
    }

    public List<String> getPayoutMethods() {
        return mPayoutMethods;
    }

    public List<Region> getRegionList() {
        return mRegionList;
    }

    public SimpleCategoryObject getSimpleConfig() {
        return mSimpleConfig;
    }

    /**
     * Looks the listing's category up in the category level, then the same key again inside that
     * entry; null when either step misses.
     */
    public SimpleCategoryObject getSimpleCategory(ListingItem listingItem) {
        SimpleCategoryObject category = null;
        SimpleCategoryObject categoryLevel = mSimpleConfig.getCategory();
        if (categoryLevel != null) {
            SimpleCategoryObject itemCategory = categoryLevel.get(listingItem.getCategory());
            if (itemCategory != null) {
                category = itemCategory.get(listingItem.getCategory());
            }
        }
        return category;
    }

    /**
     * The category entry names which config level holds its platforms; for "DIGITAL_INGAME"
     * listings with a UPC the UPC is the key, otherwise the listing's platform.
     */
    public SimpleCategoryObject getSimplePlatform(ListingItem listingItem) {
        SimpleCategoryObject platform = null;
        SimpleCategoryObject categoryLevel = mSimpleConfig.getCategory();
        if (categoryLevel != null) {
            SimpleCategoryObject itemCategory = categoryLevel.get(listingItem.getCategory());
            if (itemCategory != null) {
                String platformField = itemCategory.getPlatform();
                if (Utils.notEmpty(platformField)) {
                    SimpleCategoryObject platformLevel = mSimpleConfig.get(platformField);
                    if (platformLevel != null) {
                        if (listingItem.getCategory().equals("DIGITAL_INGAME") &&
                                Utils.notEmpty(listingItem.getUpc())) {
                            platform = platformLevel.get(listingItem.getUpc());
                        } else {
                            platform = platformLevel.get(listingItem.getPlatform());
                        }
                    }
                }
            }
        }
        return platform;
    }

    /**
     * Uses the fixed "game_platform" level, and only when the listing's category is known and its
     * platform is non-empty.
     */
    public SimpleCategoryObject getSimpleGamePlatform(ListingItem listingItem) {
        SimpleCategoryObject gamePlatform = null;
        SimpleCategoryObject categoryLevel = mSimpleConfig.getCategory();
        if (categoryLevel != null && categoryLevel.get(listingItem.getCategory()) != null) {
            SimpleCategoryObject platformLevel = mSimpleConfig.get("game_platform");
            if (platformLevel != null) {
                if (Utils.notEmpty(listingItem.getPlatform())) {
                    gamePlatform = platformLevel.get(listingItem.getPlatform());
                }
            }
        }
        return gamePlatform;
    }

    /**
     * Like getSimplePlatform, but the category entry names the genre level and the listing's genre
     * is the key.
     */
    public SimpleCategoryObject getSimpleGenre(ListingItem listingItem) {
        SimpleCategoryObject genre = null;
        SimpleCategoryObject categoryLevel = mSimpleConfig.getCategory();
        if (categoryLevel != null) {
            SimpleCategoryObject itemCategory = categoryLevel.get(listingItem.getCategory());
            if (itemCategory != null) {
                String genreField = itemCategory.getGenre();
                if (Utils.notEmpty(genreField)) {
                    SimpleCategoryObject genreLevel = mSimpleConfig.get(genreField);
                    if (genreLevel != null) {
                        genre = genreLevel.get(listingItem.getGenre());
                    }
                }
            }
        }
        return genre;
    }

    /**
     * True only when the config listed this kind.
     */
    public boolean getChatKind(String chatKind) {
        // Check whether chat option is available
        return mChatKindMap != null && mChatKindMap.containsKey(chatKind);
    }

    /**
     * True when the config listed at least one chat kind.
     */
    public boolean getChatKind () {
        // Check whether chat option is available
        return mChatKindMap != null && !mChatKindMap.isEmpty();
    }

    public String getBaseUrl() {
        return mHostUrl + "/api/v1";
    }

    /**
     * Built on the web app host; the config download URL uses the same host.
     */
    public String getApiUrl() { return mGFAppUrl + "/api/v1"; }

    public String getGFAuthUrl() {
        return mHostUrl + "/gfauth";
    }

    public String getHostUrl() {
        return mHostUrl;
    }

    public Map<String, String> getCarrierURL() {
        return mCarrierUrl;
    }

    public String getUUID() {
        return mUUID;
    }

    public int getVersion() {
        return mVersion;
    }

    public String getStoreUrl() {
        return mStoreUrl;
    }

    public boolean getListingQtyEnabled() { return mListingQtyEnabled; }

    public String getGFAppUrl() {
        return mGFAppUrl;
    }

    public String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    public String getCurrencyCode() {
        return "USD";
    }

    /**
     * True for every country except "US", including an empty country.
     */
    public boolean isInternational() {
        String country = Locale.getDefault().getCountry();
        return !(country != null && country.equals("US"));
    }

    public Locale getCurrencyLocale() {
        return new Locale("en", "US");
    }

    public InviteConfig getInviteConfig() {
        return mInviteConfig;
    }

    public AcceptCurrency getAcceptCurrency() {
        return mAcceptCurrency;
    }

    public String getPayoneerRedirectUri() { return mPayoneerRedirectUri; }

    public String getRoutableRedirectUri() { return mRoutableRedirectUri; }

    public String getPaypalRedirectUri() { return mPaypalRedirectUri; }

    public String getAuthorizeNetMerchantId() { return mAuthorizeNetId; }

    public Payment getPayment() {
        return mPayment;
    }

    public String getClientId() {
        return mClientId;
    }

    public String getStripeKey() {
        return mStripeKey;
    }

    /** The game hubs of the config ("game_hub"), by game id. */
    public HashMap<String, HubSection> getGameHubsMap() {
        // Returns the field itself, so callers share the map that the next "game_hub" parse
        // replaces.
        return mGameHubsMap;
    }
}
