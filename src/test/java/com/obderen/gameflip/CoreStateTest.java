/*
 * Exercises the app's core state under Robolectric against the shared StandInServer. It covers the
 * shipped and network configuration in GFConfig, sign-in state in GFUser, price parsing and
 * formatting, and the ListingItem and SteamItem models. setUp resets the singletons and signs in
 * as us-1 through CoreTestSupport.start, and the guest tests call start(false) again. Persistence
 * is checked by changing stored preferences and then calling CoreTestSupport.restart, so that
 * GFGlobal rebuilds its config and user from storage. The one test that edits a server document
 * restores it in a finally block, because the server is shared across tests.
 */
package com.obderen.gameflip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.util.Pair;

import androidx.test.core.app.ApplicationProvider;

import com.obderen.gameflip.libs.ObscuredSharedPreferences;
import com.obderen.gameflip.libs.SelectorListItem;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.CategoryObject;
import com.obderen.gameflip.models.ListingItem;
import com.obderen.gameflip.models.Profile;
import com.obderen.gameflip.models.SteamItem;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The config, the user's sign-in state, price formatting and the models jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class CoreStateTest {
    /**
     * Robolectric's application context, used both for preferences and for GFGlobal.getInstance.
     */
    private final Context context = ApplicationProvider.getApplicationContext();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Each test starts with fresh singletons pointed at the server and signed in as us-1.
        server = CoreTestSupport.start(true);
    }

    /**
     * The same preferences file CoreTestSupport writes the server URL and user keys into. Tests
     * edit it and then restart so the app reads it again.
     */
    private SharedPreferences preferences() {
        return context.getSharedPreferences("com.obderen.gameflip.preferences", Context.MODE_PRIVATE);
    }

    @Test
    public void prepackagedConfigGivesSortedCategoriesWithTheirLists() {
        GFConfig config = GFGlobal.getInstance(context).getConfig();
        // Both addresses derive from the stored server URL, with /api/v1 appended for the API
        // base.
        assertEquals(server.getBaseUrl() + "/api/v1", config.getBaseUrl());
        assertEquals(server.getBaseUrl(), config.getGFAppUrl());

        List<CategoryObject> categories = config.getCategoryList();
        // Categories come back sorted, with CONSOLE_VIDEO_GAMES first and ACCOUNT last.
        assertEquals("CONSOLE_VIDEO_GAMES", categories.get(0).getId());
        assertEquals("ACCOUNT", categories.get(categories.size() - 1).getId());
        CategoryObject games = config.getCategoryById("CONSOLE_VIDEO_GAMES");
        assertEquals(4, games.getPlatformList().size());
        assertEquals("playstation_5", games.getPlatformList().get(0).getId());
        assertEquals("Genre", games.getGenreLabel());
        assertEquals(3, games.getGenreList().size());

        // The mappings work both ways: upc csgo gives app id 730, and 730 gives back csgo.
        assertEquals("730", config.getInGamePlatformByUpc("csgo").getSteamAppId());
        assertEquals("csgo", config.getSteamUPC("730"));
        assertNotNull(config.getGameHubsMap().get("csgo"));
        // The shipped config carries version 1649; the network test raises it to 1700 and then
        // sets it back.
        assertEquals(1649, config.getVersion());
    }

    @Test
    public void acceptCurrenciesFollowTheEnvironment() throws Exception {
        GFConfig config = GFGlobal.getInstance(context).getConfig();
        // Before ENV_LIVE is turned off, ETH is not offered and the crypto group holds only FLP.
        assertTrue(config.getAcceptCurrency().isVisible());
        assertNull(config.getAcceptCurrency().getCurrencyInfoById("ETH"));
        assertEquals(Collections.singleton("FLP"), config.getAcceptCurrency().getCurrencyInfoByType("crypto").keySet());

        // commit writes synchronously, so the rebuilt config sees the change. Turning ENV_LIVE off
        // adds ETH and makes the host URL the server's own base.
        preferences().edit().putBoolean("ENV_LIVE", false).commit();
        CoreTestSupport.restart();
        config = GFGlobal.getInstance(context).getConfig();
        assertNotNull(config.getAcceptCurrency().getCurrencyInfoById("ETH"));
        assertEquals(server.getBaseUrl(), config.getHostUrl());

        // Still off live, removing the stored server URL makes the base URL fall back to the fixed
        // test API address.
        preferences().edit().remove(GFConfig.SERVER_URL).commit();
        CoreTestSupport.restart();
        assertEquals("https://api-test.example/api/v1", GFGlobal.getInstance(context).getConfig().getBaseUrl());
    }

    @Test
    public void networkConfigBringsFlpAndForexRates() throws Exception {
        // Serialising and parsing again gives a separate object, so the server's document only
        // changes when the edited copy is put back.
        JSONObject config = new JSONObject(((JSONObject) server.get("/api/v1/config")).toString());
        // The version is a string in client.google, but the config reports it as the integer 1700
        // after the update.
        config.getJSONObject("client").getJSONObject("google").put("version", "1700");
        server.put("/api/v1/config", config);
        try {
            GFConfig gfConfig = GFGlobal.getInstance(context).getConfig();
            // updateConfigFromNetwork blocks on the network, so it runs on a worker thread while
            // the main looper keeps turning.
            CoreTestSupport.inBackground(() -> {
                gfConfig.updateConfigFromNetwork();
                return null;
            });
            assertEquals(1700, gfConfig.getVersion());
            // Rates arrive after the config call returns, so the test waits until a EUR conversion
            // is positive and the CURRENCY_RATE preferences hold an FLP entry.
            CoreTestSupport.await(() -> gfConfig.getCurrencyConversion("EUR", 10) > 0
                    && context.getSharedPreferences("CURRENCY_RATE", Context.MODE_PRIVATE).contains("FLP"));
            // 10 converts to 9.2 EUR, a rate of 0.92, while asking for USD yields -1.
            assertEquals(9.2, gfConfig.getCurrencyConversion("EUR", 10), 1e-9);
            assertEquals(-1, gfConfig.getCurrencyConversion("USD", 10), 0);

            // The FLP rate is taken up with the next config load: 0.01 USD a FLP.
            CoreTestSupport.restart();
            GFConfig reloaded = GFGlobal.getInstance(context).getConfig();
            // Both cases scale by 1e-16 (500 per 5e18). The second shows the result is cut to a
            // whole number: 1.2345678e19 would give 1234.5678 but yields 1234.
            assertEquals(500.0, reloaded.getCurrencyConversion("FLP", 5e18), 1e-9);
            assertEquals(1234.0, reloaded.getCurrencyConversion("FLP", 1.2345678e19), 0);
        } finally {
            // The finally block puts version 1649 back so later tests, which share the server, see
            // the shipped value.
            server.put("/api/v1/config", new JSONObject(config.toString()
                    .replace("\"version\":\"1700\"", "\"version\":\"1649\"")));
        }
    }

    @Test
    public void signInIsStoredAndRestoredAndSignOutMakesAGuest() throws Exception {
        // Starting again as a guest removes the stored user keys and the profile owner.
        CoreTestSupport.start(false);
        GFUser user = GFGlobal.getInstance(context).getUser();
        assertTrue(user.isGuest());
        assertNull(user.getAccessToken());

        Profile profile = new Profile((JSONObject) server.get("/api/v1/account/us-2/profile"));
        // saveLoginInfo stores the profile, token, user id and provider. After restart the user is
        // rebuilt from storage, signed in as us-2 with Bea's profile.
        user.saveLoginInfo(profile, "token-us-2", "us-2", "google");
        CoreTestSupport.restart();
        user = GFGlobal.getInstance(context).getUser();
        assertFalse(user.isGuest());
        assertEquals("token-us-2", user.getAccessToken());
        assertEquals("us-2", user.getUserId());
        assertEquals("Bea", user.getUserProfile().getFirstName());
        assertTrue(user.isSignedUp());

        // The stored token signs the requests in: the server knows it as us-2.
        GFUser signedIn = user;
        // getProfile blocks on the network, so it goes through inBackground. signedIn is an
        // effectively final copy the lambda can capture.
        Profile me = CoreTestSupport.inBackground(() -> signedIn.getProfile("me"));
        assertEquals("Bea Buyer", me.getDisplayName());

        // clearTokens signs out at once: the user becomes a guest with no token and an empty
        // profile id.
        user.clearTokens();
        assertTrue(user.isGuest());
        assertNull(user.getAccessToken());
        assertEquals("", user.getUserProfile().getId());
        // A restart keeps the user signed out.
        CoreTestSupport.restart();
        user = GFGlobal.getInstance(context).getUser();
        assertTrue(user.isGuest());
        assertNull(user.getAccessToken());
    }

    @Test
    public void guestLoginGetsATokenFromTheAuthService() throws Exception {
        CoreTestSupport.start(false);
        GFUser user = GFGlobal.getInstance(context).getUser();
        // loginAsGuest is a blocking network call. On success the token carries a guest- prefix
        // and the user stays a guest.
        GFApi.ApiResponse response = CoreTestSupport.inBackground(user::loginAsGuest);
        assertEquals(GFApi.Status.SUCCESS, response.getStatus());
        assertTrue(user.getAccessToken().startsWith("guest-"));
        assertTrue(user.isGuest());
    }

    @Test
    public void secretsAreStoredObscuredPerUser() {
        SharedPreferences plain = context.getSharedPreferences("com.obderen.gameflip.gfauth", Context.MODE_PRIVATE);
        // The secret is written through the obscuring wrapper under the key from
        // Utils.userIdPrefix. GFUser reads it back in clear form, while the plain file's contents
        // never show it.
        new ObscuredSharedPreferences(context, plain).edit()
                .putString(Utils.userIdPrefix("TOTP_SECRET", context), "JBFHX9CSUMMI2IFV").commit();
        assertEquals("JBFHX9CSUMMI2IFV", GFGlobal.getInstance(context).getUser().getTOTPSecret());
        assertFalse(plain.getAll().toString().contains("JBFHX9CSUMMI2IFV"));
    }

    @Test
    public void pricesAreFormattedInDollarsAndCurrencyUnits() throws Exception {
        // Prices are integer cents: 1999 is 19.99, both as a double and as an exact decimal.
        assertEquals(19.99, ListingItem.getDollarPrice(1999), 0);
        assertEquals("19.99", ListingItem.getFullDollarPrice(1999).toPlainString());
        // extractPrice finds the amount whether the dollar sign comes before or after it, and
        // returns cents: 12.50 gives 1250 and 25 gives 2500.
        assertEquals(1250, Utils.extractPrice("Gift card $12.50"));
        assertEquals(2500, Utils.extractPrice("Card 25$"));

        ListingItem disc = new ListingItem((JSONObject) server.get("/api/v1/listing/lst-1"));
        // The delivery text fills the shipping_string resource with the fee in dollars.
        assertEquals(context.getString(R.string.shipping_string, "$3.99"), disc.getDeliveryString(context));

        ListingItem skin = new ListingItem((JSONObject) server.get("/api/v1/listing/lst-3"));
        // A listing priced in another accepted currency is formatted by that currency's info, here
        // with four decimals and its code.
        assertEquals("50.0000 FLP", GFGlobal.getInstance(context).getConfig().getAcceptCurrency()
                .getCurrencyInfoById(skin.getAcceptCurrency()).getFullDisplayValue(skin.getBnPrice()));
    }

    @Test
    public void listingsKeepTheirSteamItemAndTagsThroughAParcel() throws Exception {
        ListingItem skin = new ListingItem((JSONObject) server.get("/api/v1/listing/lst-3"));
        // A second tag with the same key replaces the first, so only the EU region tag remains.
        skin.addTagsReplace("region: US");
        skin.addTagsReplace("region: EU");
        // A listing and a SelectorListItem share one parcel and are read back in the same order.
        // This only works if each reads exactly what it wrote.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(skin, 0);
        new SelectorListItem("Two days", "2", 2, R.drawable.shipping_wrap).writeToParcel(parcel, 0);
        // The position must be rewound to the start before reading, or the reads would begin past
        // the written data.
        parcel.setDataPosition(0);
        ListingItem copy = parcel.readParcelable(ListingItem.class.getClassLoader());
        SelectorListItem item = SelectorListItem.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // The Steam wear and app id survive the round trip, as does the replaced tag.
        assertEquals(0.05f, copy.getSteamProperties().getWear(), 1e-6);
        assertEquals("730", copy.getSteamProperties().getAppId());
        assertEquals("EU", copy.getTagById("region")[1]);
        assertEquals(1, copy.getTags().size());
        // In the constructor, the second argument is the content and the third is the id.
        assertEquals(2, item.getId());
        assertEquals(R.drawable.shipping_wrap, item.getPictograph());
        assertEquals("2", item.getContent());
    }

    @Test
    public void steamInventoryJoinsAssetsWithDescriptions() throws Exception {
        // There are three assets, but only classids 1 and 2 have descriptions, so a3 with classid
        // 9 is dropped from the result.
        JSONObject inventory = new JSONObject("{\"assets\":[{\"appid\":730,\"classid\":\"1\",\"instanceid\":\"0\",\"assetid\":\"a1\"},"
                + "{\"appid\":730,\"classid\":\"2\",\"instanceid\":\"0\",\"assetid\":\"a2\"},{\"appid\":730,\"classid\":\"9\",\"instanceid\":\"0\",\"assetid\":\"a3\"}],"
                + "\"descriptions\":[{\"classid\":\"1\",\"instanceid\":\"0\",\"name\":\"Knife\",\"market_hash_name\":\"Knife (FN)\",\"tradable\":1,"
                + "\"actions\":[{\"link\":\"steam://inspect/%assetid%\"}]},"
                + "{\"classid\":\"2\",\"instanceid\":\"0\",\"name\":\"Case\",\"market_hash_name\":\"Case\",\"tradable\":0}]}");
        List<SteamItem> items = SteamItem.parseSteamItemListings(inventory);
        assertEquals(2, items.size());
        assertEquals("a1", items.get(0).getItemId());
        // The %assetid% placeholder in the inspect link is filled with the asset's id.
        assertEquals("steam://inspect/a1", items.get(0).getInspectUrl());
        // A pair whose first value is 1 makes the first item unlistable. The second item is never
        // listable because its tradable flag is 0.
        assertTrue(items.get(0).steamItemListable(Collections.emptyList()));
        assertFalse(items.get(0).steamItemListable(Collections.singletonList(new Pair<>("1", "x"))));
        assertFalse(items.get(1).steamItemListable(Collections.emptyList()));
    }
}
