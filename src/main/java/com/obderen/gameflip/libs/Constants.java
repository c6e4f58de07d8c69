package com.obderen.gameflip.libs;

import com.obderen.gameflip.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * The app's fixed tables: icons by platform, account and payout labels, supported languages,
 * GDPR countries and the Google Pay request parameters.
 */
public final class Constants {
    private Constants() {
    }

    /** Joins the account ids of a digital delivery into one deliver_to value; the regex splits it. */
    public static final String ACCOUNT_LABELS_SEPARATOR = "|";
    public static final String ACCOUNT_LABELS_SEPARATOR_REGEX = "\\|";

    /** Platform or UPC to the account field(s) a buyer fills in, joined by the separator. */
    public static final Map<String, String> ACCOUNT_LABELS = new HashMap<>();
    /** Payout provider to its display name. */
    public static final Map<String, String> PAYMENT_LABELS = new HashMap<>();
    public static final Map<String, Integer> PLATFORM_ICONS = new HashMap<>();
    public static final Map<String, Integer> PRODUCT_ICONS = new HashMap<>();
    public static final Map<String, Integer> GIFTCARD_ICONS = new HashMap<>();
    public static final Map<String, Integer> RESOLUTION_ICONS = new HashMap<>();

    public static final String[] LANGUAGES_SUPPORTED = {"en", "de", "es", "fr", "it", "ja", "ko", "pt", "zh"};

    public static final List<String> GDPR_COUNTRY_CODES = Arrays.asList("AT", "BE", "BG", "HR", "CY",
            "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL",
            "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB", "CH");

    /** Payment providers an internal user may pick, and those that take Google Pay. */
    public static final List<String> mPaymentProviders = Arrays.asList("checkout", "authorizenet", "braintree", "stripe");
    public static final List<String> PROVIDERS_FOR_GOOGLEPAY = Arrays.asList("checkout", "authorizenet");

    /** Google Pay: card networks, card auth methods and shipping countries accepted. */
    public static final JSONArray SUPPORTED_NETWORKS = new JSONArray(Arrays.asList("AMEX", "DISCOVER", "JCB", "MASTERCARD", "VISA"));
    public static final JSONArray SUPPORTED_METHODS = new JSONArray(Arrays.asList("PAN_ONLY", "CRYPTOGRAM_3DS"));
    public static final JSONArray SUPPORTED_COUNTRIES = new JSONArray(Arrays.asList("US"));

    static {
        ACCOUNT_LABELS.put("unknown", "Account ID");
        ACCOUNT_LABELS.put("steam", "Steam profile URL");
        ACCOUNT_LABELS.put("xbox_one", "Gamertag");
        ACCOUNT_LABELS.put("playstation_4", "PSN ID");
        ACCOUNT_LABELS.put("nintendo_switch", "Friend code");
        ACCOUNT_LABELS.put("roblox", "Username");
        ACCOUNT_LABELS.put("fortnite", "Epic display name" + ACCOUNT_LABELS_SEPARATOR + "Platform");

        PAYMENT_LABELS.put("paypal", "PayPal");
        PAYMENT_LABELS.put("payoneer", "Payoneer");
        PAYMENT_LABELS.put("routable", "Bank account");
        PAYMENT_LABELS.put("wise", "Wise");
        PAYMENT_LABELS.put("bitcoin", "Bitcoin");

        PLATFORM_ICONS.put("csgo", R.drawable.digital_platform_csgo);
        PLATFORM_ICONS.put("dota2", R.drawable.digital_platform_dota2);
        PLATFORM_ICONS.put("h1z1", R.drawable.digital_platform_h1z1);
        PLATFORM_ICONS.put("pubg", R.drawable.digital_platform_pubg);
        PLATFORM_ICONS.put("rust", R.drawable.digital_platform_rust);
        PLATFORM_ICONS.put("tf2", R.drawable.digital_platform_tf2);
        PLATFORM_ICONS.put("ps_rocketleague", R.drawable.digital_platform_ps_rocketleague);
        PLATFORM_ICONS.put("steam_rocketleague", R.drawable.digital_platform_steam_rocketleague);
        PLATFORM_ICONS.put("switch_rocketleague", R.drawable.digital_platform_switch_rocketleague);
        PLATFORM_ICONS.put("xbox_rocketleague", R.drawable.digital_platform_xbox_rocketleague);

        PRODUCT_ICONS.put("console", R.drawable.icon_category_console);
        PRODUCT_ICONS.put("games", R.drawable.icon_category_games);
        PRODUCT_ICONS.put("software", R.drawable.icon_category_software);
        PRODUCT_ICONS.put("movies", R.drawable.icon_category_movies);

        GIFTCARD_ICONS.put("giftcard", R.drawable.icon_category_giftcard);
    }
}
