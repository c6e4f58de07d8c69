/*
 * Shows a screen where the user can watch rewarded video ads and see the rewards they have earned.
 * On each resume it asks the server which ad networks are available to the user and tries them in
 * the server's order, loading one ad at a time until one loads. When an ad loads, the button is
 * enabled; a tap shows that network's ad and greys the button. Once the ad has been shown, the
 * screen reloads the history and the availability, which starts a new load. The history lists
 * currency rewards and coupon codes; tapping a coupon fetches its details, and after that a tap
 * copies its code.
 */
package com.obderen.gameflip.activity.rewards;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.AdNetworkHistory;
import com.obderen.gameflip.models.BalanceObject;
import com.obderen.gameflip.models.Coupon;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

import adnetwork.RewardedVideoAds;

public class AdRewardActivity extends BaseActivity {

    private static final String TAG = "AdRewardsActivity";


    public final static String APPLOVIN = "applovin";
    public final static String UNITY = "unity";
    public final static String AD_COLONY = "adcolony";

    private static final String AD_COLONY_APP_ID = "YOUR_ADCOLONY_APP_ID";
    private static final String AD_COLONY_TEST_ZONE_ID = "YOUR_ADCOLONY_TEST_ZONE_ID"; // testing
    private static final String AD_COLONY_PROD_ZONE_ID = "YOUR_ADCOLONY_PROD_ZONE_ID"; // production
    private static final String VUNGLE_APP_ID = "";
    private static final String UNITY_PROD_GAME_ID = "YOUR_UNITY_PROD_GAME_ID";
    private static final String UNITY_TEST_GAME_ID = "YOUR_UNITY_TEST_GAME_ID";
    private static final String INTERSTITIAL_PLACEMENT_ID = "video";
    private static final String REWARDED_PLACEMENT_ID = "rewardedVideo";

    /**
     * Name of the network whose ad last finished loading; empty until the first onLoaded, and it
     * picks which show method the button calls.
     */
    private String loadedVideoProvider = "";
    private LinearLayout adNetworkRewardListView;
    private TextView rewardsButtons;
    private TextView rewardsWarning;
    private TextView noRewardsView;
    private ArrayList<AdNetworkHistory> adNetworkHistories;
    private String adColonyZoneId = "";
    /**
     * Index into adNetworks of the network being tried now; onFailed moves it forward and each new
     * availability response sets it back to 0.
     */
    private int adProviderPosition = 0;
    /**
     * Set from the server's "available" flag; rewards are offered only when this is true and at
     * least one network name came back.
     */
    private boolean adRewardsAvailable = false;
    private ArrayList<String> adNetworks;
    /**
     * Currency formatter built once from the configured locale and used for dollar rewards in the
     * history list.
     */
    NumberFormat nf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_reward);
        rewardsButtons = findViewById(R.id.rewards_button);
        rewardsWarning = findViewById(R.id.rewards_warning);
        adNetworkRewardListView = findViewById(R.id.previous_rewards_list);
        noRewardsView = findViewById(R.id.no_rewards_earned);

        // ENV_LIVE defaults to true, so when the preference has never been set the production zone
        // is used.
        SharedPreferences pref = getSharedPreferences("com.obderen.gameflip.preferences", Context.MODE_PRIVATE);
        boolean isLiveEnv = pref.getBoolean("ENV_LIVE", true);

        // AdColony
        if (isLiveEnv) {
            adColonyZoneId = AD_COLONY_PROD_ZONE_ID;
        } else {
            adColonyZoneId = AD_COLONY_TEST_ZONE_ID;
        }

        nf = NumberFormat.getCurrencyInstance(GFGlobal.getInstance(getApplicationContext()).getConfig().getCurrencyLocale());

        adNetworkHistories = new ArrayList<>();
        adNetworks = new ArrayList<>();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both requests run again on every resume, so coming back to the screen refreshes
        // availability and history.
        getAdNetworkList();
        getRewardList();
    }

    private void providerReady() {
        enableRewardsButton();

    }

    private void enableRewardsButton() {
        // Does nothing until a network has reported a loaded ad, so the button stays in its
        // previous state before that.
        if (Utils.notEmpty(loadedVideoProvider)) {
            rewardsButtons.setBackground(getResources().getDrawable(R.drawable.primary_rounded_rectangle));
            rewardsButtons.setText(R.string.watch_for_rewards);

            Log.d(TAG, "load");
            rewardsButtons.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "Reward button: " + loadedVideoProvider);

                    switch (loadedVideoProvider) {
                        case UNITY:
                            showUnityAd();
                            break;
                        case APPLOVIN:
                            showAppLovinAd();
                            break;
                        case AD_COLONY:
                            showAdColonyAd();
                            break;
                        default:
                            break;
                    }

                    // Runs right after the ad is shown, so a second tap cannot show it again; the
                    // button is only enabled again when a later load succeeds.
                    disableRewardButton();
                }
            });
        }
    }

    private void selectProvider() {
        boolean providerSelected = false;
        // Starts at the current position, so after failures only the remaining networks are tried.
        // For example, with ["unity","adcolony"], position 0 loads the first; if it fails,
        // position 1 loads the second; if that also fails, position becomes 2, the loop does not
        // run and rewards are disabled.
        for (int i=adProviderPosition; i< adNetworks.size(); i++) {
            switch (adNetworks.get(i)) {
                case AD_COLONY:
                    loadAdColonyAd();
                    providerSelected = true;
                    Log.d(TAG, adNetworks.get(i));
                    break;
                case UNITY:
                    loadUnityAd();
                    providerSelected = true;
                    Log.d(TAG, adNetworks.get(i));
                    break;
                case APPLOVIN:
                    loadAppLovinAd();
                    providerSelected = true;
                    Log.d(TAG, adNetworks.get(i));
                    break;
                default:
                    // A name that matches no known network only shows a toast, and the loop goes
                    // on to the next entry.
                    Toast.makeText(this, "No providers available", Toast.LENGTH_SHORT).show();
                    break;
            }
            if (providerSelected) {
                // got a provider to select, stop
                break;
            }
        }

        // Reached when the position is past the end of the list or every remaining name was
        // unknown.
        if (!providerSelected) {
            disableAdRewards();
        }
    }

    /**
     * A loaded network becomes the one the button shows; one that has no ad passes the turn to the
     * next network in the list. A shown ad reloads the rewards the server credited.
     */
    private final RewardedVideoAds.LoadListener adLoadListener = new RewardedVideoAds.LoadListener() {
        @Override
        public void onLoaded(String network) {
            loadedVideoProvider = network;
            providerReady();
        }

        @Override
        public void onFailed(String network) {
            adProviderPosition++;
            selectProvider();
        }
    };

    private final RewardedVideoAds.ShowListener adShowListener = network -> processRewards();

    private void loadUnityAd() {
        // Reads the same ENV_LIVE flag as onCreate to pick between the production and test game
        // IDs.
        boolean isLiveEnv = getSharedPreferences("com.obderen.gameflip.preferences", Context.MODE_PRIVATE).getBoolean("ENV_LIVE", true);
        RewardedVideoAds.load(UNITY, isLiveEnv ? UNITY_PROD_GAME_ID : UNITY_TEST_GAME_ID, REWARDED_PLACEMENT_ID, adLoadListener);
    }

    private void showUnityAd() {
        RewardedVideoAds.show(this, UNITY, REWARDED_PLACEMENT_ID, adShowListener);
    }


/*
    ADCOLONY
 */
    private void loadAdColonyAd() {
        RewardedVideoAds.load(AD_COLONY, AD_COLONY_APP_ID, adColonyZoneId, adLoadListener);
    }

    private void showAdColonyAd() {
        RewardedVideoAds.show(this, AD_COLONY, adColonyZoneId, adShowListener);
    }


    /*
        APPLOVIN
     */

    private void loadAppLovinAd() {
        RewardedVideoAds.load(APPLOVIN, "", REWARDED_PLACEMENT_ID, adLoadListener);
    }

    private void showAppLovinAd() {
        RewardedVideoAds.show(this, APPLOVIN, REWARDED_PLACEMENT_ID, adShowListener);
    }


    /*
        PROCESSING
     */

    private void getAdNetworkList() {
        // The response's data object is expected to hold an "available" boolean and a "networks"
        // array of network names.
        String path = "/reward_video_watch/" + GFGlobal.getInstance(getApplicationContext()).getUser().getUserId() + "/available";
        GFApi.getInstance(AdRewardActivity.this).getAsyncRequest(path, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess successResponse) {

                JSONObject jsonRewards = successResponse.getDataObject();
                if (jsonRewards != null) {
                    // A missing "available" key counts as false, which disables rewards.
                    adRewardsAvailable = jsonRewards.optBoolean("available", false);
                    JSONArray networks = jsonRewards.optJSONArray("networks");
                    if (networks == null) { networks = new JSONArray(); }

                    // An absent "networks" array is treated as an empty list.
                    Log.d(TAG, networks.toString());
                    adNetworks.clear();
                    // Resets the position so the newly fetched list is tried again from its first
                    // entry.
                    adProviderPosition = 0;
                    for (int i=0; i<networks.length(); i++) {
                        // adNetworks is cleared before each fetch, so it holds only the names
                        // from the latest response.
                        adNetworks.add(networks.optString(i));
                    }

                    // Starts loading only when the server allows rewards and named at least one
                    // network; otherwise the button is greyed out and the warning is shown.
                    if (adRewardsAvailable && adNetworks.size() > 0) {
                        // select a provider to load
                        selectProvider();
                    } else {
                        // disable rewards
                        Log.d(TAG, "Rewards not available");
                        disableAdRewards();
                    }
                }

            }

            @Override
            public void onError(GFApi.ApiResponseError errorResponse) {

            }
        });
    }

    private void getRewardList() {
        // Passes limit=20 as a query parameter; the response's data array holds the history
        // entries.
        String path = "/reward_video_watch/" + GFGlobal.getInstance(getApplicationContext()).getUser().getUserId() + "/history?limit=20";
        GFApi.getInstance(AdRewardActivity.this).getAsyncRequest(path, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess successResponse) {
                JSONArray jsonAdRewardHistory = successResponse.getDataArray();
                // Replaces the old list as a whole, and the views are then rebuilt from it.
                adNetworkHistories = AdNetworkHistory.parseAdRewardHistoryList(jsonAdRewardHistory);

                Log.d(TAG, jsonAdRewardHistory.toString());
                populateRewardList();

            }

            @Override
            public void onError(GFApi.ApiResponseError errorResponse) {

            }
        });
    }

    /**
     * The position is the index of the row among the list's children; it matches the history index
     * because populateRewardList adds exactly one row per entry, in order, after clearing the
     * list.
     */
    private void  getCouponDetails(String couponCode, final int pos) {
        String path = "/coupon/" + couponCode;

        GFApi.getInstance(AdRewardActivity.this).getAsyncRequest(path, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess successResponse) {
                JSONObject jsonCoupon = successResponse.getDataObject();
                if (jsonCoupon == null) { return; }
                final Coupon coupon = new Coupon(jsonCoupon);

                final LinearLayout rewardItem = ((LinearLayout) adNetworkRewardListView.getChildAt(pos));

                final TextView couponView = rewardItem.findViewById(R.id.coupon_detail);
                final TextView couponDetailsView = rewardItem.findViewById(R.id.view_coupon_details);

                Log.d(TAG, "Coupon code: " + couponCode + " :" + coupon.getDescription());

                // conditionalize the text
                if (coupon.getEndDate() != null && coupon.getEndDate().compareTo(new Date()) < 0) {
                    // expired coupon
                    couponView.setText(R.string.coupon_expired);
                    couponView.setTextColor(getResources().getColor(android.R.color.holo_red_dark));

                } else {
                    // coupon is still good
                    String couponDetails = "";

                    String description = "";
                    if (Utils.notEmpty(coupon.getDescription())) {
                        // The " - " separator is added only when there is a description, so a
                        // coupon with no description and an end date shows just the expiry text.
                        description = coupon.getDescription() + " - ";
                    }

                    SimpleDateFormat outputFormat = new SimpleDateFormat("MMM dd, yyyy");
                    // Formats the end date in a fixed zone rather than the device's zone, so the
                    // displayed day does not depend on where the phone is set.
                    outputFormat.setTimeZone(TimeZone.getTimeZone("Zulu"));
                    if (coupon.getEndDate() != null) {
                        couponDetails = description + getString(R.string.expires) + " " + outputFormat.format(coupon.getEndDate());
                    } else {
                        // With no end date, the description is shown on its own without the
                        // separator.
                        couponDetails = coupon.getDescription();
                    }

                    couponView.setText(couponDetails);
                }

                couponView.setVisibility(View.VISIBLE);
                // copy the coupon code when the item is tapped
                rewardItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText(getString(R.string.coupon), coupon.getCode());
                        clipboard.setPrimaryClip(clip);

                        //Show Toast after Coupon Copied
                        Toast.makeText(AdRewardActivity.this, getString(R.string.coupon_copied, coupon.getCode()), Toast.LENGTH_SHORT).show();

                    }

                });

                // The "view details" hint is hidden now that the details are shown in the row.
                couponDetailsView.setVisibility(View.GONE);
            }

            @Override
            public void onError(GFApi.ApiResponseError errorResponse) {

            }
        });
    }


    private void populateRewardList() {
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Removes the old rows first, so a refresh after watching an ad does not add duplicate
        // entries.
        adNetworkRewardListView.removeAllViewsInLayout();
        if (adNetworkHistories.size() > 0) {

            for (int i=0; i<adNetworkHistories.size(); i++) {
                // Inflated without attaching to the parent, so the layout parameters come from the
                // list while the row is added explicitly at the end of each pass.
                View rewardHistoryItem = inflater.inflate(R.layout.ad_reward_history, adNetworkRewardListView, false);

                TextView rewardDetailView = rewardHistoryItem.findViewById(R.id.reward_value);
                TextView rewardDenomView = rewardHistoryItem.findViewById(R.id.reward_denom);
                TextView rewardDate = rewardHistoryItem.findViewById(R.id.reward_date);
                LinearLayout rewardContent = rewardHistoryItem.findViewById(R.id.ad_reward_content);

                AdNetworkHistory rewardHistory = adNetworkHistories.get(i);

                // A currency reward fills the value by ledger type; any other ledger type leaves
                // the layout's default text. Categories other than currency and coupon show only
                // the date.
                if (rewardHistory.getAwardCategory().equals("currency")) {
                    switch (rewardHistory.getAwardLedgerType()) {
                        case "credit_bonus":
                            BigDecimal dollarRewardAmount = BalanceObject.getDollarPrice(rewardHistory.getAwardAmount());
                            rewardDetailView.setText(nf.format(dollarRewardAmount));
                            break;

                        case "credit_bonus_flp":
                            // The award amount is stored in units of 1e18 per FLP and divided to
                            // two decimals with half-up rounding; for example, 2500000000000000000
                            // becomes 2.50.
                            BigDecimal decimal = new BigDecimal("1e18");
                            BigDecimal flpAmount = new BigDecimal(rewardHistory.getAwardAmountFLP()).divide(decimal, 2, BigDecimal.ROUND_HALF_UP);
                            rewardDetailView.setText(flpAmount.toString());

                            rewardDenomView.setText("FLP");
                            rewardDenomView.setVisibility(View.VISIBLE);
                            break;
                    }
                } else if (rewardHistory.getAwardCategory().equals("coupon")) {
                    // A coupon entry with an empty code gets no tappable background, no hint and
                    // no listener.
                    if (Utils.notEmpty(rewardHistory.getAwardCouponCode())) {
                        rewardDetailView.setText(rewardHistory.getAwardCouponCode());
                        rewardHistoryItem.setBackground(getResources().getDrawable(R.drawable.layout_tappable));

                        TextView couponDetailsView = rewardHistoryItem.findViewById(R.id.view_coupon_details);
                        couponDetailsView.setVisibility(View.VISIBLE);

                        // The row stores its index and history entry as tags, so the shared
                        // listener shape can read them from the tapped view rather than from loop
                        // variables.
                        rewardHistoryItem.setTag(R.id.position, i);
                        rewardHistoryItem.setTag(R.id.ad_network, rewardHistory);
                        rewardHistoryItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Log.d(TAG, "coupon");

                                AdNetworkHistory rewardHistory = (AdNetworkHistory) view.getTag(R.id.ad_network);
                                int pos = (int) view.getTag(R.id.position);

                                if (rewardHistory != null) {
                                    Log.d(TAG, "coupon details: " + rewardHistory.getAwardCouponCode());
                                    // make api call to get coupon information
                                    getCouponDetails(rewardHistory.getAwardCouponCode(), pos);

                                }
                            }
                        });
                    }
                }

                // Every row, whatever its category, shows how long ago the reward was created.
                rewardDate.setText(Utils.getDateAgoText(rewardHistory.getCreated()));

                adNetworkRewardListView.addView(rewardHistoryItem);
            }

            // The list and the "no rewards" message are shown in turn, so only one of them is
            // visible at a time.
            adNetworkRewardListView.setVisibility(View.VISIBLE);
            noRewardsView.setVisibility(View.GONE);
        } else {
            noRewardsView.setVisibility(View.VISIBLE);
            adNetworkRewardListView.setVisibility(View.GONE);
        }


    }


    /**
     * Called once an ad has been shown: the history picks up the new reward, and the availability
     * request sets the position back to 0 and loads the next ad.
     */
    private void processRewards() {
        getRewardList();
        getAdNetworkList();
    }

    /**
     * Keeps the button's text and only greys it and removes its listener, for the wait between
     * showing one ad and loading the next.
     */
    private void disableRewardButton() {
        rewardsButtons.setBackground(getResources().getDrawable(R.drawable.gray_rounded_rectangle));
        rewardsButtons.setOnClickListener(null);
    }

    /**
     * Unlike disableRewardButton, this changes the button text and shows the warning message; it
     * is used when the server disallows rewards or no network could load an ad.
     */
    private void disableAdRewards() {
        rewardsButtons.setText(R.string.not_available);
        rewardsButtons.setBackground(getResources().getDrawable(R.drawable.gray_rounded_rectangle));
        rewardsWarning.setText(R.string.ad_rewards_not_available_msg);
        rewardsWarning.setVisibility(View.VISIBLE);
    }
}
