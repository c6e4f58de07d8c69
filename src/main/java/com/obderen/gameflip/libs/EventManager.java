/*
 * Sends analytics events to Firebase. Each log method gathers event data in a string-keyed map and
 * passes it to sendEvent. sendEvent reads the ENV_LIVE flag from the app's private preferences,
 * defaulting to true, and drops the event when that flag is false. sendFirebaseEvent then copies a
 * fixed set of known keys into a Firebase Bundle, renames several event names to Firebase's
 * standard ones, and logs the result. Item details travel as Bundles under "items", with prices
 * converted from base units through the configured accepted currency when one applies.
 */
package com.obderen.gameflip.libs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.models.AcceptCurrency;
import com.obderen.gameflip.models.CurrencyInfo;
import com.obderen.gameflip.models.ExchangeDetailsObject;
import com.obderen.gameflip.models.ListingItem;
import com.obderen.gameflip.models.Profile;

import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

public class EventManager {
    private static final String TAG = "EventManager";

    private Context mContext;


    public EventManager(Context context){

        this.mContext = context;
    }


    public void sendEvent(String name){
        sendEvent(name, null);
    }

    public void sendEvent(String eventName, Map<String, Object> parameters){
        final String LIVE_KEY = "ENV_LIVE";
        SharedPreferences settings = mContext.getSharedPreferences("com.obderen.gameflip.preferences", Context.MODE_PRIVATE);
        // Read on every call, so a change to the preference takes effect for the next event
        // without a new instance.
        boolean isLive = settings.getBoolean(LIVE_KEY, true);
        Log.d(TAG,"Send Event: " + eventName);

        if (!isLive) {
            Log.d(TAG,"Skip Analytics logging for debug mode");
            return;
        }else{
            Log.d(TAG,"Send Firebase event: " + eventName);
            // isLive is always true on this path, so the same check inside sendFirebaseEvent
            // passes.
            sendFirebaseEvent(eventName, parameters, isLive);
        }

    }



    public void sendScreenEvent(String screen_name){
        // Set screen name.
        Log.i(TAG, "Setting screen name: " + screen_name);
        final String LIVE_KEY = "ENV_LIVE";
        SharedPreferences settings = mContext.getSharedPreferences("com.obderen.gameflip.preferences", Context.MODE_PRIVATE);
        boolean isLive = settings.getBoolean(LIVE_KEY, true);
        // Screen views bypass sendFirebaseEvent and go straight to Firebase as a SCREEN_VIEW event
        // carrying only the screen name.
        if (isLive) {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext.getApplicationContext());
            Bundle screen_vaues = new Bundle();
            screen_vaues.putString(FirebaseAnalytics.Param.SCREEN_NAME, screen_name);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, screen_vaues);
        }
    }


    /**
     * Builds a begin-checkout event for one listing, with its top-level fields and a one-element
     * items array.
     */
    public void logInitCheckoutEvent(ListingItem item, String currency){
        Map<String, Object> parameters = new HashMap<String, Object>();
        // price is the dollar value; sendFirebaseEvent turns it into Firebase's VALUE.
        parameters.put("price", item.getPriceDollar());
        parameters.put("category", item.getCategory());
        if(!item.getUpc().isEmpty()){
            parameters.put("upc", item.getUpc());
        }

        parameters.put("name", item.getName());
        // When Utils.notEmpty rejects the argument, the currency code from the global config is
        // used instead.
        if (!Utils.notEmpty(currency)) {
            parameters.put("currency", GFGlobal.getInstance(mContext.getApplicationContext()).getConfig().getCurrencyCode());
        } else {
            parameters.put("currency", currency);
        }


        // Stored under "items"; sendFirebaseEvent forwards this array as the items parameter.
        parameters.put("items", new Parcelable[]{getEventListingItemBundle(item)});


        // Renamed to begin_checkout in sendFirebaseEvent.
        this.sendEvent("InitiateCheckout", parameters);

    }


    /**
     * Builds a purchase event for a completed exchange; its single item Bundle uses the listing
     * id, while order_id is the exchange id.
     */
    public void logPurchaseEvent(ExchangeDetailsObject item, String currency){
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("price", item.getPriceDollar());
        parameters.put("category", item.getCategory());
        if(!item.getUpc().isEmpty()){
            parameters.put("subcategory", item.getCategory());
        }
        parameters.put("id", item.getListingId());
        parameters.put("name", item.getName());
        // quantity and subcategory are not among the keys sendFirebaseEvent copies, so they stay
        // out of the logged bundle; the per-item quantity travels in the items Bundle.
        parameters.put("quantity", 1);
        if (!Utils.notEmpty(currency)) {
            parameters.put("currency", GFGlobal.getInstance(mContext.getApplicationContext()).getConfig().getCurrencyCode());
        } else {
            parameters.put("currency", currency);
        }


        // order_id becomes Firebase's TRANSACTION_ID.
        parameters.put("order_id", item.getId());

        parameters.put("items", new Parcelable[]{getEventExchangeItemBundle(item)});


        this.sendEvent("Purchase", parameters);
    }


    public void logExchangeEvent(String action, ExchangeDetailsObject item){

        Map<String, Object> exchangeParams = this.getExchangeParams(action, item);

        // The action string is also the event name; names outside the rename table, such as
        // RescindPurchase, are logged as they are.
        this.sendEvent(action, exchangeParams);

    }


    /**
     * Turns the loose parameter map into a Firebase Bundle; only the keys checked below are
     * copied, and anything else in the map is dropped.
     */
    private void sendFirebaseEvent(String firebaseEventName,  Map<String, Object> parameters, boolean isLive ){

        Bundle bundle = new Bundle();

        // A null map becomes empty, so each lookup below finds nothing and the event is logged
        // with an empty bundle.
        if(parameters == null){
            parameters = new HashMap<String, Object>();
        }

        //Add price if it's exists
        if (parameters.containsKey("price") && parameters.get("price") != null) {
            // The value goes through toString and parseDouble, so a Double 12.5 and a String
            // "12.5" both give 12.5; a non-numeric string throws NumberFormatException.
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, Double.parseDouble(parameters.get("price").toString()));
        }

        //Add Item name if it's exists
        if (parameters.containsKey("name") && parameters.get("name") != null) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, parameters.get("name").toString());
        }

        //Add Item category if it's exists
        if (parameters.containsKey("category") && parameters.get("category") != null) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, parameters.get("category").toString());
        }

        //Add Item category2 if it's exists
        if (parameters.containsKey("platform") && parameters.get("platform") != null) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY2, parameters.get("platform").toString());
        }

        //Add currency if it's exists
        if (parameters.containsKey("currency") && parameters.get("currency") != null) {
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, parameters.get("currency").toString());
        }


        //Add Item order_id if it's exists
        if (parameters.containsKey("order_id") && parameters.get("order_id") != null) {
            bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, parameters.get("order_id").toString());
        }

        //Add Item search if it's exists
        if (parameters.containsKey("search") && parameters.get("search") != null) {
            bundle.putString(FirebaseAnalytics.Param.SEARCH_TERM, parameters.get("search").toString());
        }

        //Add registration_method (method) if it's exists
        if (parameters.containsKey("registration_method") && parameters.get("registration_method") != null) {
            bundle.putString(FirebaseAnalytics.Param.METHOD, parameters.get("registration_method").toString());
        }

        //Add Item id if it's exists
        if (parameters.containsKey("id") && parameters.get("id") != null) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, parameters.get("id").toString());
        }


        //Add user_id if it's exists
        if (parameters.containsKey("user_id") && parameters.get("user_id") != null) {
            // Custom keys outside the Firebase Param set keep their own names in the bundle.
            bundle.putString("user_id", parameters.get("user_id").toString());
        }

        //Add seller if it's exists
        if (parameters.containsKey("seller") && parameters.get("seller") != null) {
            bundle.putString("seller", parameters.get("seller").toString());
        }

        //Add rescinded_by purchase if it's exists
        if (parameters.containsKey("rescinded_by") && parameters.get("rescinded_by") != null) {
            bundle.putString("rescinded_by", parameters.get("rescinded_by").toString());
        }

        //items array
        if (parameters.containsKey("item") && parameters.get("item") != null  && (parameters.get("item") instanceof Bundle)) {
            bundle.putParcelableArray("items", new Bundle[] {(Bundle)parameters.get("item")});
        } else if (parameters.get("items") instanceof Parcelable[]) {
            bundle.putParcelableArray("items", (Parcelable[]) parameters.get("items"));
        }

        String event = firebaseEventName;

        // Maps internal event names to Firebase's standard ones, for example "Purchase" becomes
        // "purchase"; unmatched names pass through unchanged.
        switch(event) {
            case "InitiateSocialShare":
                event = "share";
                break;
            case "CompleteRegistration":
                event = "sign_up";
                break;
            case "Login":
                event = "login";
                break;
            case "ViewContent":
                event = "view_item";
                break;
            case "AddPaymentInfo":
                event = "add_payment_info";
                break;
            case "InitiateCheckout":
                event = "begin_checkout";
                break;
            case "Purchase":
                event = "purchase";
                break;
            case "Search":
                event = "search";
                break;
            default:
                break;
        }

        Log.i("FirebaseEvent","Send Firebase event: " + event );
        Log.d("FirebaseEvent","FirebaseEvent values: " + bundle );

        if (isLive) {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext.getApplicationContext());
            mFirebaseAnalytics.logEvent(event, bundle);
        }


    }




    /**
     * Collects exchange fields for logExchangeEvent; order_id and exchange_id both hold the
     * exchange id, while id is the listing id.
     */
    private Map<String, Object> getExchangeParams(String action, ExchangeDetailsObject exchangeDetailsObject){
        Map<String, Object> exchangeParams = new HashMap<String, Object>();

        exchangeParams.put("order_id", exchangeDetailsObject.getId());
        exchangeParams.put("id", exchangeDetailsObject.getListingId());
        exchangeParams.put("name", exchangeDetailsObject.getName());
        exchangeParams.put("category", exchangeDetailsObject.getCategory());
        exchangeParams.put("exchange_id", exchangeDetailsObject.getId());
        exchangeParams.put("seller", exchangeDetailsObject.getSeller());
        // user_id is added only when a profile is loaded.
        Profile user = GFGlobal.getInstance(mContext.getApplicationContext()).getUser().getUserProfile();
        if (user != null) {
            exchangeParams.put("user_id", user.getId());
        }


        if(action.equals("RescindPurchase")){
            // Example: seller "u1" with current user "u1" gives "u1"; current user "u2", or no
            // profile (user_id absent, get returns null, equals gives false), gives the buyer.
            exchangeParams.put("rescinded_by", (exchangeDetailsObject.getSeller().equals(exchangeParams.get("user_id")) ? exchangeDetailsObject.getSeller() : exchangeDetailsObject.getBuyer()));
        }


        return exchangeParams;


    }

    /**
     * Returns null when the config has no accepted currency or it is not visible, which sends
     * getDoublePrice to its dollar fallback.
     */
    private CurrencyInfo getCurrencyInfo(String acceptCurrency) {
        AcceptCurrency currency = GFGlobal.getInstance(mContext.getApplicationContext()).getConfig().getAcceptCurrency();
        if (currency == null || !currency.isVisible()) {
            return null;
        }
        return currency.getCurrencyInfoById(acceptCurrency);
    }

    private double getDoublePrice(String bnPrice, double dblPrice, String acceptCurrency) {
        CurrencyInfo currencyInfo = getCurrencyInfo(acceptCurrency);
        if (Utils.notEmpty(bnPrice) && currencyInfo != null) {
            // Shifts the base-unit amount left by the currency's exponent and rounds to 4 places
            // half up: if getBigDecimal yields 1234567 and the exponent is 6, the result is
            // 1.234567, rounded to 1.2346.
            return currencyInfo.getBigDecimal(bnPrice).movePointLeft(currencyInfo.getParsedExponent()).setScale(4, RoundingMode.HALF_UP).doubleValue();
        } else {
            return dblPrice;
        }
    }

    private Bundle getEventListingItemBundle(ListingItem item) {
        Bundle eventItem = new Bundle();
        eventItem.putString(FirebaseAnalytics.Param.ITEM_ID, item.getId());
        eventItem.putString(FirebaseAnalytics.Param.ITEM_NAME, item.getName());
        eventItem.putString("category", item.getCategory());
        // platform carries the UPC when one is set, otherwise the platform; sendFirebaseEvent does
        // not read inside this Bundle, so these keys reach Firebase as given.
        eventItem.putString("platform", (!item.getUpc().isEmpty()) ? item.getUpc() : item.getPlatform());
        eventItem.putDouble(FirebaseAnalytics.Param.PRICE, getDoublePrice(item.getBnPrice(), item.getPriceDollar(), item.getAcceptCurrency()));
        eventItem.putInt(FirebaseAnalytics.Param.QUANTITY, 1);
        return eventItem;
    }

    /**
     * Same layout as the listing bundle, but the item id is the exchange's listing id.
     */
    private Bundle getEventExchangeItemBundle(ExchangeDetailsObject item) {
        Bundle eventItem = new Bundle();
        eventItem.putString(FirebaseAnalytics.Param.ITEM_ID, item.getListingId());
        eventItem.putString(FirebaseAnalytics.Param.ITEM_NAME, item.getName());
        eventItem.putString("category", item.getCategory());
        eventItem.putString("platform", (!item.getUpc().isEmpty()) ? item.getUpc() : item.getPlatform());
        eventItem.putDouble(FirebaseAnalytics.Param.PRICE, getDoublePrice(item.getBnPrice(), item.getPriceDollar(), item.getAcceptCurrency()));
        eventItem.putInt(FirebaseAnalytics.Param.QUANTITY, 1);
        return eventItem;
    }




}
