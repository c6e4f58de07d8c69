/*
 * Shows one Steam inventory item, reads a sale price from the seller, and puts the item up for
 * sale either by transfer or through an escrow bot trade. onCreate loads the item from the intent
 * or the saved state and fills in the image, text, sticker and wear views, then asks the server
 * for a market price. The select button picks the delivery method from the platform config.
 * Transfer posts a draft listing and returns it to the caller. Escrow opens a waiting dialog,
 * creates a bulk receive offer, sends the item and price, then polls the offer on a Handler timer
 * until the trade is received, fails or times out. The offer id, retry counter, dialog view and
 * timer are shared across these asynchronous callbacks.
 */
package com.obderen.gameflip.activity.sell.digital;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.percentlayout.widget.PercentRelativeLayout;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.CustomTabActivity;
import com.obderen.gameflip.activity.UserSignInActivity;
import com.obderen.gameflip.activity.sell.ListingDetailsActivity;
import com.obderen.gameflip.callback.PriceInputCallback;
import com.obderen.gameflip.libs.HTMLImageGetter;
import com.obderen.gameflip.libs.PriceInput;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.ListingItem;
import com.obderen.gameflip.models.SteamItem;
import com.obderen.gameflip.models.SteamPropertiesObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SteamItemActivity extends CustomTabActivity {
    private static final String TAG = "SteamItemActivity";
    /**
     * Key used both for the intent extra and for the saved-state bundle, so a recreated activity
     * reads the item back under the same name; PLATFORM_ID works the same way.
     */
    public static final String STEAM_ITEM = "steamItem";
    public static final String PLATFORM_ID = "platformId";
    public static final String STEAM_LISTING = "steamListing";
    private static final String CHECKING_STEAM_FLAG = "checkingSteamFlag";
    private static final String OFFER_ID = "offerId";
    /**
     * Request code passed when a guest or unverified user is sent to the sign-in screen from
     * createListing.
     */
    private static final int USER_SIGN_UP_CODE = 17;
    private ListingItem mListingItem;
    private SteamItem mSteamItem;
    private String mPlatformId = "";
    private String deliveryMethod = "";
    private Handler handler;
    private Runnable timer;
    /**
     * Wait of 7000 ms between status checks; each timer tick also adds this amount to mRetryTime,
     * so the counter tracks elapsed polling time.
     */
    private final int RETRY_DELAY = 7*1000;
    /**
     * Polling limit of 900000 ms (15 minutes), compared against mRetryTime at the start of every
     * tick.
     */
    private final int MAX_RETRY_TIME = 15*60*1000;
    /**
     * Reset to zero by createWaitingDialog, so each new escrow attempt gets the full polling
     * window.
     */
    private int mRetryTime = 0;
    private AlertDialog steamBotAlertDialog;
    private View steamBotView;
    private boolean checkingSteam = false;
    private ActivityResultLauncher<Intent> botTradeResultLauncher;
    /**
     * Id of the bulk receive offer returned by POST /steam/bulk. It is used to build the PUT URL
     * and is saved in the instance state so it survives recreation.
     */
    private String offerId = "";
    /**
     * Latest amount reported by PriceInput. It stays 0 until the user edits the field and is sent
     * as the item price in the escrow PUT request.
     */
    int mPrice = 0;

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the item, platform id, checking flag and offer id are kept; the listing item and
        // the retry counter are rebuilt on demand.
        outState.putParcelable(STEAM_ITEM, mSteamItem);
        outState.putString(PLATFORM_ID, mPlatformId);
        outState.putBoolean(CHECKING_STEAM_FLAG, checkingSteam);
        outState.putString(OFFER_ID, offerId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_steam_item);

        TextView stickerHTMLTextView = findViewById(R.id.sticker_html);
        HTMLImageGetter imageGetter = new HTMLImageGetter(this, stickerHTMLTextView);

        // A restored state takes priority over the intent, because the intent extras still hold
        // the first values while the bundle holds what was saved.
        if (savedInstanceState != null) {
            mSteamItem = savedInstanceState.getParcelable(STEAM_ITEM);
            mPlatformId = savedInstanceState.getString(PLATFORM_ID);
            checkingSteam = savedInstanceState.getBoolean(CHECKING_STEAM_FLAG, false);
            offerId = savedInstanceState.getString(OFFER_ID);
        } else {
            Bundle extras = getIntent().getExtras();

            // Without extras there is no item to show, so the screen closes before any code
            // dereferences mSteamItem.
            if (extras == null) {
                finish();
                return;
            }

            mSteamItem = extras.getParcelable(STEAM_ITEM);
            mPlatformId = extras.getString(PLATFORM_ID);
        }

        NetworkImageView imageView = findViewById(R.id.steam_item_image);
        TextView nameTextView = findViewById(R.id.steam_item_name);
        TextView descriptionTextView = findViewById(R.id.steam_item_description);
        TextView selectButton = findViewById(R.id.select_button);
        steamBotView = getLayoutInflater().inflate(R.layout.steam_bot_dialog, null);
        // A Handler created without arguments binds to the looper of the calling thread; onCreate
        // runs on the main thread, so timer ticks and their view updates run there too.
        handler = new Handler();

        // Prefers the large icon and falls back to the regular one only when the large path is an
        // empty string; either path is appended to the Steam image base URL.
        String url = !mSteamItem.getIconUrlLarge().isEmpty() ? createSteamImageUrl(mSteamItem.getIconUrlLarge()) : createSteamImageUrl(mSteamItem.getIconUrl());
        imageView.setImageUrl(url, GFGlobal.getInstance(getApplicationContext()).getImageLoader());

        nameTextView.setText(mSteamItem.getName());
        descriptionTextView.setText(mSteamItem.getDescription());

        // The sticker markup is rendered as HTML with an image getter, so inline images load into
        // the same TextView; it stays in its layout visibility when there is no sticker.
        if (!mSteamItem.getSticker().isEmpty()) {
            stickerHTMLTextView.setText(Html.fromHtml(mSteamItem.getSticker(), 0, imageGetter, null));
            stickerHTMLTextView.setVisibility(View.VISIBLE);
        }

        // Activity result launchers must be registered before the activity reaches the started
        // state, which is why this happens in onCreate rather than when a trade begins.
        botTradeResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                }
            }
        });

        EditText priceEditText = findViewById(R.id.steam_seller_price);
        priceEditText.requestFocus();
        // PriceInput formats the field and reports each change; only the numeric amount is kept,
        // and the raw input string is ignored.
        PriceInput priceInput = new PriceInput(priceEditText, new PriceInputCallback() {
            @Override
            public void onChange(int amount, String input) {
                mPrice = amount;
            }
        });
        priceInput.setSymbol("$");

        // Both calls need mSteamItem, so they must run after the item is restored from the bundle
        // or the intent.
        getSteamInfo();
        setSteamWear();

        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                processDeliveryMethod();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Removing the pending timer before super.onDestroy stops a queued recheck from running
        // against a destroyed activity and its dialog.
        clearHandler();
        super.onDestroy();
    }

    /**
     * Removes only the Runnable currently held in timer, which is why the pending-status branch
     * schedules the timer just once per offer.
     */
    private void clearHandler() {
        if (handler != null) {
            handler.removeCallbacks(timer);
        }
    }

    private void processDeliveryMethod() {
        // The delivery methods come from the DIGITAL_INGAME category config, looked up by the
        // platform id that was passed in.
        List<String> deliveryMethods = GFGlobal.getInstance(getApplicationContext()).getConfig().getCategory("DIGITAL_INGAME").getPlatformById(mPlatformId).getDelivery();

        // Two or more methods mean the user has to pick one. A single method is used directly. An
        // empty list only shows a toast and does nothing else.
        if (deliveryMethods.size() > 1) {
            displayDeliveryDialog(deliveryMethods);
        } else if (deliveryMethods.size() > 0) {
            deliveryMethod = deliveryMethods.get(0);
            chooseDeliveryMethod();
        } else {
            Toast.makeText(this, R.string.no_delivery_methods_found, Toast.LENGTH_SHORT).show();
        }
    }

    private void displayDeliveryDialog(List<String> deliveryMethods) {
        List<String> deliveryMethodItems = new ArrayList<>();
        for (String deliveryMethod : deliveryMethods) {
            // Maps server codes to labels: escrow shows as bot trade and transfer as transfer.
            // Other codes get no label.
            switch (deliveryMethod) {
                case "escrow":
                    deliveryMethodItems.add(getString(R.string.bot_trade));
                    break;
                case "transfer":
                    deliveryMethodItems.add(getString(R.string.transfer));
                    break;
            }
        }

        String[] deliveryMethodItemsArray = deliveryMethodItems.toArray(new String[0]);
        // Matches the preselected radio index 0, so pressing Select without touching the list uses
        // the first method.
        deliveryMethod = deliveryMethods.get(0);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setTitle(R.string.choose_delivery_method)
                .setPositiveButton(R.string.select, (dialog, id) -> {
                    chooseDeliveryMethod();
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.cancel, (dialog, id) -> dialog.dismiss())
                .setSingleChoiceItems(deliveryMethodItemsArray, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stores the server code at the tapped index, not the label, because
                        // chooseDeliveryMethod switches on the code.
                        deliveryMethod = deliveryMethods.get(which);
                    }
                });

        AlertDialog deliveryAlertDialog = builder.create();
        deliveryAlertDialog.show();
    }

    private void chooseDeliveryMethod() {
        // Escrow needs the waiting dialog to exist first, because the bulk receive callbacks write
        // into steamBotView and dismiss steamBotAlertDialog. Any code other than escrow or
        // transfer does nothing.
        switch (deliveryMethod) {
            case "escrow": {
                createWaitingDialog();
                postBulkReceive();
                break;
            }
            case "transfer":
                createListing();
                break;
        }
    }

    private void getSteamInfo() {
        String baseUrl = GFGlobal.getInstance(getApplicationContext()).getConfig().getGFAppUrl() + "/api/steam/price/";
        // Uri.encode escapes spaces and slashes in the price check name, so the name stays a
        // single path segment after the app id.
        String url = baseUrl + mSteamItem.getAppId() + "/" + Uri.encode(mSteamItem.getPriceCheckName());

        GFApi.getInstance(this).getAsyncRequest(url, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                JSONObject data = response.getDataObject();
                // Missing fields default to "$0". Only the median price is shown. On error the
                // price container keeps the visibility set in the layout.
                String lowestPrice = data.optString("lowest_price", "$0");
                String medianPrice = data.optString("median_price", "$0");
                LinearLayout linearLayout = findViewById(R.id.steam_market_price_container);
                TextView marketPrice = findViewById(R.id.steam_market_price);
                linearLayout.setVisibility(View.VISIBLE);
                marketPrice.setText(medianPrice);
            }

            @Override
            public void onError(GFApi.ApiResponseError response) {

            }
        });
    }

    protected void setSteamWear() {
        float wear = mSteamItem.getWear();
        LinearLayout wearContainer = findViewById(R.id.wear_container);

        // A negative wear value hides the wear bar. Otherwise wear is read as a fraction from 0 to
        // 1.
        if (wear >= 0) {
            // Truncates to two decimal places: wear 0.123456 gives floor(1234.56) = 1234, divided
            // by 100 gives 12.34, shown as "12.34%".
            double wearPercentage = Math.floor(wear * 10000) / 100;
            String wearPercentageStr = String.valueOf(wearPercentage) + "%";
            TextView wearTextView = findViewById(R.id.wear_percentage);
            wearTextView.setText(getString(R.string.steam_skin_wear, wearPercentageStr));
            wearContainer.setVisibility(View.VISIBLE);

            TextView wearPointer = findViewById(R.id.wear_pointer);
            PercentRelativeLayout.LayoutParams params = (PercentRelativeLayout.LayoutParams) wearPointer.getLayoutParams();
            // leftMarginPercent is a fraction of the parent width, so wear 0.25 places the pointer
            // a quarter of the way along the bar; requestLayout applies the new margin.
            params.getPercentLayoutInfo().leftMarginPercent = wear;
            wearPointer.setLayoutParams(params);
            wearPointer.requestLayout();
        } else {
            wearContainer.setVisibility(View.GONE);
        }
    }

    public static String createSteamImageUrl(String urlPart) {
        return "https://steamcommunity-a.akamaihd.net/economy/image/" + urlPart;
    }

    private void createListing() {
        // Guests and unverified profiles are sent to sign-in and nothing is posted. The user must
        // press select again afterwards to retry.
        if (GFGlobal.getInstance(getApplicationContext()).getUser().isGuest() || !GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile().isVerified()) {
            startActivityForResult(
                    new Intent(this, UserSignInActivity.class),
                    USER_SIGN_UP_CODE);

            return;
        }

        mListingItem = new ListingItem();

        final int expireInDays = 30;
        mListingItem.setCategory("DIGITAL_INGAME");
        mListingItem.setPlatform("steam");
        mListingItem.setStatus("draft");
        mListingItem.setExpireInDays(expireInDays);
        mListingItem.setName(mSteamItem.getName());
        mListingItem.setDescription(mSteamItem.getDescription());
        mListingItem.setDigital(true);
        mListingItem.setDigitalDeliverable("transfer");
        mListingItem.setDigitalRegion("none");
        // The UPC comes from the config for this item's Steam app id and is sent with the listing.
        mListingItem.setUpc(GFGlobal.getInstance(getApplicationContext()).getConfig().getSteamUPC(mSteamItem.getAppId()));

        // Always true here because setDigital(true) was called above, so a transfer listing always
        // has the seller paying a zero shipping fee.
        if (mListingItem.isDigital()) {
            mListingItem.setShippingPaidBy("seller");
            mListingItem.setShippingFee(0);
        }

        SteamPropertiesObject steamPropertiesObject = new SteamPropertiesObject();
        steamPropertiesObject.setAppId(mSteamItem.getAppId());
        steamPropertiesObject.setClassId(mSteamItem.getClassId());
        steamPropertiesObject.setId(mSteamItem.getItemId());
        steamPropertiesObject.setInstanceId(mSteamItem.getInstanceId());
        steamPropertiesObject.setMarketHashName(mSteamItem.getMarketHashName());
        steamPropertiesObject.setName(mSteamItem.getName());
        steamPropertiesObject.setSticker(mSteamItem.getSticker());
        // The raw tradable count is reduced to a flag: any value above zero counts as tradable.
        steamPropertiesObject.setTradable(mSteamItem.getTradable() > 0);
        steamPropertiesObject.setInspectUrl(mSteamItem.getInspectUrl());
        // Uses the same large-or-regular icon choice as the image shown in onCreate, but stores
        // the path, not the full URL.
        steamPropertiesObject.setIconUrl(!mSteamItem.getIconUrlLarge().isEmpty() ? mSteamItem.getIconUrlLarge() : mSteamItem.getIconUrl());
        steamPropertiesObject.setOwnerSteamId(GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile().getSteamId());
        steamPropertiesObject.setWear(mSteamItem.getWear());

        mListingItem.setSteamProperties(steamPropertiesObject);

        try {
            JSONObject requestBody = new JSONObject();
            requestBody.put("category", mListingItem.getCategory());

            // Genre and platform are added only when present, so the server never receives an
            // empty genre array or platform string.
            if (mListingItem.getGenreList().size() > 0) {
                requestBody.put("genre", new JSONArray(mListingItem.getGenreList()));
            }

            if (!mListingItem.getPlatform().isEmpty()) {
                requestBody.put("platform", mListingItem.getPlatform());
            }

            requestBody.put("name", mListingItem.getName());
            requestBody.put("description", mListingItem.getDescription());
            requestBody.put("status", mListingItem.getStatus());
            requestBody.put("expire_in_days", mListingItem.getExpireInDays());
            requestBody.put("digital", mListingItem.isDigital());
            requestBody.put("shipping_paid_by", mListingItem.getShippingPaidBy());
            requestBody.put("shipping_fee", mListingItem.getShippingFee());
            requestBody.put("digital_region", mListingItem.getDigitalRegion());
            requestBody.put("upc", mListingItem.getUpc());
            requestBody.put("steam_properties", SteamPropertiesObject.steamPropertiesToJSON(mListingItem.getSteamProperties()));

            // Shown only after the whole body has been built, so a JSONException above never
            // leaves the dialog on screen; the catch still dismisses it in case.
            mProgressDialog.show();

            GFApi.getInstance(this).postAsyncRequest("/listing", requestBody, new GFApi.RequestListener() {
                @Override
                public void onSuccess(GFApi.ApiResponseSuccess response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }

                    JSONObject listingObject = response.getDataObject();
                    mListingItem = new ListingItem(listingObject);
                    HashMap<String, Object> eventProperties = new HashMap<>();
                    eventProperties.put("category", mListingItem.getCategory());
                    // Analytics id: the UPC when the returned listing has one, otherwise the
                    // listing id.
                    eventProperties.put("id", mListingItem.getUpc().isEmpty() ? mListingItem.getId() : mListingItem.getUpc());
                    eventManager.sendEvent("CreateListing", eventProperties);

                    Bundle extras = new Bundle();
                    extras.putParcelable("mListingItem", mListingItem);

                    Intent intent = new Intent();
                    intent.putExtras(extras);
                    // The caller receives the server's version of the listing, parsed from the
                    // response, under the "mListingItem" extra.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onError(GFApi.ApiResponseError response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    Toast.makeText(SteamItemActivity.this, response.getErrorMessage(), Toast.LENGTH_LONG).show();
                }
            });
        } catch (JSONException e) {
            // A failed JSON build is only logged, and no request is sent.
            Log.w(TAG, e.getMessage(), e);
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    private void postBulkReceive() {
        // First escrow step: creates an empty bulk receive offer. Its id drives every later PUT
        // for this deposit.
        GFApi.getInstance(this).postAsyncRequest("/steam/bulk", new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                JSONObject dataObject = response.getDataObject();
                try {
                    // Stored in the field so it is saved with the instance state, and also passed
                    // on directly to the init request. A missing id is only logged, and the
                    // waiting dialog stays in its progress state.
                    offerId = dataObject.getString("id");
                    putBulkReceiveInit(offerId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(GFApi.ApiResponseError response) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(SteamItemActivity.this);
                builder.setMessage(response.getErrorMessage())
                        .setTitle(R.string.error_occurred)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });
    }

    private void putBulkReceiveInit(String offerId) {
        GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile().getSteamTradeUrl();

        JSONObject putRequest = new JSONObject();
        try {
            putRequest.put("listing_status", "ready");
            JSONArray itemsArray = new JSONArray();
            JSONObject item = new JSONObject();
            item.put("id", mSteamItem.getItemId());
            item.put("appid", mSteamItem.getAppId());
            item.put("contextid", 2);
            item.put("amount", 1);
            // Whatever mPrice held when the offer was created is the price sent; later edits to
            // the field are not sent because rechecks have no body.
            item.put("price", mPrice);
            item.put("market_hash_name", mSteamItem.getMarketHashName());
            itemsArray.put(item);
            putRequest.put("items", itemsArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs even if building the body threw, in which case the body holds only the fields set
        // before the failure.
        putBulkReceive(offerId, putRequest);
    }

    private void putBulkReceiveRecheck(String offerId) {
        // A null body turns the PUT into a plain status poll; the null also tells putBulkReceive
        // not to start another timer.
        putBulkReceive(offerId, null);
    }

    private void putBulkReceive(String offerId, JSONObject putRequest) {
        String baseUrl = "/steam/bulk/";
        // offerId here is the bulk receive id, not the Steam trade offer id, which comes back
        // later in the response as offer_id.
        String url = baseUrl + offerId;

        GFApi.getInstance(this).putAsyncRequest(url, putRequest, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                JSONObject dataObject = response.getDataObject();

                String status = dataObject.optString("status");
                String tradeOfferId = dataObject.optString("offer_id");
                // A received status ends polling visually with a check mark, then opens the first
                // listing the server created. If no listing comes back, a toast is shown.
                if (status.equalsIgnoreCase("received")) {
                    stopBotRetry(getString(R.string.trade_offer_accepted), R.drawable.icon_check_mark);
                    JSONArray listingsArray = dataObject.optJSONArray("listings");
                    if (listingsArray != null && listingsArray.length() > 0) {
                        try {
                            JSONObject listingItem = listingsArray.getJSONObject(0);
                            String listingId = listingItem.getString("id");
                            goToListing(listingId);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(SteamItemActivity.this, R.string.error_occurred, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(SteamItemActivity.this, R.string.error_occurred, Toast.LENGTH_SHORT).show();
                    }
                    // Swaps the spinner for the icon and closes the waiting dialog. Its dismiss
                    // listener calls clearHandler, so no further rechecks run.
                    steamBotView.findViewById(R.id.steam_bot_icon).setVisibility(View.VISIBLE);
                    steamBotView.findViewById(R.id.steam_bot_progress).setVisibility(View.GONE);
                    if (steamBotAlertDialog != null) {
                        if (steamBotAlertDialog.isShowing()) {
                            steamBotAlertDialog.dismiss();
                        }
                    }
                } else if (status.equalsIgnoreCase("receive_pending") && Utils.notEmpty(tradeOfferId)) {
                    // Passes the Steam trade offer id, so the dialog link can open that exact
                    // offer.
                    dialogTradePending(tradeOfferId);
                    // Only the initial request starts the timer; rechecks rely on the timer's own
                    // next tick, so a single Runnable stays queued and reachable by clearHandler.
                    if (putRequest != null) {
                        setRecurringTimer(offerId);
                    }
                } else {
                    // Any other status, including pending without a trade offer id, stops the
                    // flow. An empty trade id is reported as a cancelled trade that should be
                    // retried; otherwise a generic error is shown.
                    if (Utils.isEmpty(tradeOfferId)) {
                        stopBotRetry(getString(R.string.trade_canceled_please_retry));
                    } else {
                        stopBotRetry(getString(R.string.error_occurred));
                    }
                }
            }

            @Override
            public void onError(GFApi.ApiResponseError response) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // Errors show in the dialog. A recheck failure does not cancel the timer, so the
                // next tick still polls.
                stopBotRetry(response.getErrorMessage());
            }
        });
    }

    private void goToListing(String listingId) {
        String baseUrl = "/listing/";
        String url = baseUrl + listingId;

        // Loads the full listing by id, then replaces this screen with its details; if loading
        // fails, a toast is shown and this screen stays open.
        GFApi.getInstance(getApplicationContext()).getAsyncRequest(url, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                JSONObject dataObject = response.getDataObject();
                ListingItem listingItem = new ListingItem(dataObject);
                Intent listingIntent = new Intent(SteamItemActivity.this, ListingDetailsActivity.class);
                listingIntent.putExtra("mListingItem", listingItem);
                startActivity(listingIntent);
                finish();
            }

            @Override
            public void onError(GFApi.ApiResponseError response) {
                Log.e(TAG, response.getErrorMessage());
                Toast.makeText(SteamItemActivity.this, R.string.listing_does_not_exist, Toast.LENGTH_LONG).show();
            }
        });
    }

    // Re-checks the bulk receive status periodically until the maximum retry time is reached.
    private void setRecurringTimer(String offerId) {
        timer = () -> {
            Log.d(TAG, "Running Timer");
            // The limit is checked before each recheck: tick n sees mRetryTime = (n-1)*7000, so
            // 129 rechecks run and tick 130, about 910 s after the first PUT, shows the timeout
            // and posts nothing more.
            if (mRetryTime >= MAX_RETRY_TIME) {
                stopBotRetry(getString(R.string.maximum_retries_reached));
                return;
            }
            putBulkReceiveRecheck(offerId);
            Log.d(TAG, "Retry timer " + mRetryTime/1000);
            // The Runnable reposts itself through the field, so clearHandler's
            // removeCallbacks(timer) always targets the copy that is queued.
            handler.postDelayed(this.timer, RETRY_DELAY);
            mRetryTime += RETRY_DELAY;
        };

        handler.postDelayed(timer, RETRY_DELAY);
    }

    private void stopBotRetry(String text) {
        stopBotRetry(text, 0);
    }

    private void stopBotRetry(String text, int icon) {
        ImageView iconImageView = steamBotView.findViewById(R.id.steam_bot_icon);
        iconImageView.setVisibility(View.VISIBLE);
        // An icon of 0 means no icon was given, so the warning drawable is used.
        int drawableId = icon == 0 ? R.drawable.icon_warning : icon;
        iconImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), drawableId, this.getTheme()));
        steamBotView.findViewById(R.id.steam_bot_progress).setVisibility(View.GONE);
        TextView textView = steamBotView.findViewById(R.id.steam_bot_text);
        // A message that is exactly "HTTP error 403" is replaced by a localized retry message with
        // the status code added.
        if (Utils.equals(text, "HTTP error 403")) {
            textView.setText(getString(R.string.error_occurred_try_again) +" (403)");
        } else {
            textView.setText(text);
        }
        TextView botLinkTextView = steamBotView.findViewById(R.id.steam_bot_link);
        // The trade offer link is hidden because the shown message is final and there is no
        // pending offer left to open.
        botLinkTextView.setVisibility(View.GONE);
    }

    private void createWaitingDialog() {
        // Inflated fresh for each escrow attempt, so leftover icons, text or link state from an
        // earlier attempt do not appear in the new dialog.
        steamBotView = getLayoutInflater().inflate(R.layout.steam_bot_dialog, null);
        mRetryTime = 0;
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setView(steamBotView)
                .setTitle(R.string.deposit_item)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Dismissing the dialog in any way, whether by cancel, by a received trade
                        // or by a back press, stops the polling timer.
                        clearHandler();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
        steamBotAlertDialog = builder.create();
        steamBotAlertDialog.show();
    }

    private void dialogTradePending(final String offerId) {
        TextView botLinkTextView = steamBotView.findViewById(R.id.steam_bot_link);
        botLinkTextView.setVisibility(View.VISIBLE);
        botLinkTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String steamId = GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile().getSteamId();
                // This offerId parameter is the Steam trade offer id and hides the field of the
                // same name. When it is empty, the link falls back to the user's trade offers page
                // on their Steam profile.
                String tradeUrl = offerId.isEmpty() ? "https://steamcommunity.com/profiles/" + steamId + "/tradeoffers" : "https://steamcommunity.com/tradeoffer/" + offerId;
                launchUri(tradeUrl);
            }
        });
        TextView textView = steamBotView.findViewById(R.id.steam_bot_text);
        textView.setText(R.string.offer_initiated_complete_steam);
        ImageView imageView = steamBotView.findViewById(R.id.steam_bot_icon);
        imageView.setVisibility(View.GONE);
        // Shows the spinner and hides the icon while the user completes the trade in Steam;
        // stopBotRetry reverses this.
        steamBotView.findViewById(R.id.steam_bot_progress).setVisibility(View.VISIBLE);
    }
}
