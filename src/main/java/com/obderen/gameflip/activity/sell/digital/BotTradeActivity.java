/*
 * Guides a seller through depositing a Steam item with the escrow bot and getting it back, with
 * the listing's escrow status choosing which stage is shown. setStep reads that status and rewires
 * the three tracking icons, the title, the description and the button handlers. Most handlers
 * start an async GFApi request whose success callback either stores the new status and offer id
 * and calls setStep again, or reloads the listing and closes the screen with it as the result.
 * mListingItem and offerId are the shared state, kept across recreation by onSaveInstanceState.
 */
package com.obderen.gameflip.activity.sell.digital;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.CustomTabActivity;
import com.obderen.gameflip.models.ListingItem;
import com.obderen.gameflip.models.SteamPropertiesObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends CustomTabActivity, which supplies the mProgressDialog, launchUri and getActivity members
 * used below; every server call here shows that progress dialog before its request.
 */
public class BotTradeActivity extends CustomTabActivity {

    final private static String TAG = "BotTradeActivity";

    /**
     * Bundle keys for saved state; OFFER_ID and LISTING_ITEM are used by onSaveInstanceState and
     * onCreate, while the launching intent and the result intent use the literal key mListingItem
     * instead.
     */
    public static final String OFFER_ID = "offerId";
    public static final String STEP = "mStep";
    public static final String LISTING_ITEM = "listingItem";
    public static final String STEAM_ITEM = "steamItem";

    private static final int CHECK_DURATION_MILLI = 10000; // 10 seconds
    TextView nextButtonView;
    TextView alreadyCompletedButtonView;
    TextView botTradeDescView;
    TextView openSteamButton;

    /**
     * Id of the current Steam trade offer, filled from server responses; empty means no specific
     * offer is known, which makes the Steam button open the user's whole trade offer list.
     */
    String offerId = "";

    /**
     * The listing being processed; its escrow status selects the stage in setStep, it is edited
     * locally by the skip buttons and replaced whole by server copies after a patch or reload.
     */
    ListingItem mListingItem;

    /**
     * Stores the listing, including any locally changed escrow status, and the offer id so a
     * recreated activity resumes on the same step with the same Steam offer link.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        savedInstanceState.putParcelable(LISTING_ITEM, mListingItem);
        savedInstanceState.putString(OFFER_ID, offerId);

        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bot_trade);

        // A non-null bundle means the activity is being recreated, so the saved copies are used
        // instead of the launching intent's listing, whose escrow status may since have changed on
        // this screen.
        if (savedInstanceState != null) {
            mListingItem = savedInstanceState.getParcelable(LISTING_ITEM);
            offerId = savedInstanceState.getString(OFFER_ID);

        } else {
            // Precondition: the launching intent carries extras with a ListingItem under
            // mListingItem; offerId keeps its empty default here.
            Bundle extras = getIntent().getExtras();
            mListingItem = extras.getParcelable("mListingItem");
        }

        nextButtonView = findViewById(R.id.next_button);
        botTradeDescView = findViewById(R.id.bot_trade_desc);
        openSteamButton = findViewById(R.id.open_steam_button);
        alreadyCompletedButtonView = findViewById(R.id.already_completed_trade);

        // The four view fields must be looked up before this call, because setStep writes to them.
        setStep();
    }

    /**
     * Renders the stage for the current escrow status and rebinds click listeners; it runs again
     * after every status change, so each case resets the icon backgrounds and check marks it
     * shows. Precondition: the status is non-null, since a switch on a String dereferences it.
     * Example: receive_pending highlights icon two, shows the check on icon one and wires the main
     * button to completeBotTrade.
     */
    private void setStep() {

        TextView trackingIconOne = findViewById(R.id.tracking_icon_1);
        TextView trackingIconTwo = findViewById(R.id.tracking_icon_2);
        TextView trackingIconThree = findViewById(R.id.tracking_icon_3);

        ImageView trackingCheckOne = findViewById(R.id.tracking_check_1);
        ImageView trackingCheckTwo = findViewById(R.id.tracking_check_2);
        ImageView trackingCheckThree = findViewById(R.id.tracking_check_3);

        // Hidden first so that only the received and default cases, which show it again, offer the
        // manual skip.
        alreadyCompletedButtonView.setVisibility(View.GONE);

        String step = mListingItem.getEscrowStatus();
        switch (step) {
            // A deposit offer exists; the main button asks the server to confirm it and the Steam
            // button lets the user open the offer.
            case "receive_pending": { // Bot trade started

                botTradeDescView.setText(getString(R.string.bot_trade_desc_verify, mListingItem.getId()));
                nextButtonView.setText(R.string.completed_bot_trade);
                // setOnClickListener replaces the listener set by any earlier setStep call, so the
                // button runs only the current stage's action.
                nextButtonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        completeBotTrade();
                    }
                });

                openSteamButton.setVisibility(View.VISIBLE);
                openSteamButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GFGlobal globalContext = GFGlobal.getInstance(getApplicationContext());
                        String steamId = globalContext.getUser().getUserProfile().getSteamId();
                        String url;
                        // An empty offerId, either never set or from a response without offer_id
                        // since optString then gives an empty string, falls back to the user's
                        // trade offers page; otherwise that offer opens, for example offerId 123
                        // gives the /tradeoffer/123 page.
                        if (offerId.isEmpty()) {
                            url = "https://steamcommunity.com/profiles/" + steamId + "/tradeoffers";
                        } else {
                            url = "https://steamcommunity.com/tradeoffer/" + offerId;
                        }
                        launchUri(url);
                    }
                });
                setTitle(R.string.deposit_item_to_bot);

                trackingIconOne.setBackground(getResources().getDrawable(R.drawable.gray_circle));
                trackingIconTwo.setBackground(getResources().getDrawable(R.drawable.primary_circle));
                // The highlighted icon takes the theme's inverse primary text color, falling back
                // to lighter_gray when the theme does not resolve that attribute.
                trackingIconTwo.setTextColor(
                        MaterialColors.getColor(
                                this, android.R.attr.textColorPrimaryInverse,
                                getResources().getColor(R.color.lighter_gray, getTheme())));
                trackingIconThree.setBackground(getResources().getDrawable(R.drawable.gray_circle));
                // Step one shows as done with its check mark; steps two and three stay unchecked.
                trackingCheckOne.setVisibility(View.VISIBLE);
                trackingCheckTwo.setVisibility(View.INVISIBLE);
                trackingCheckThree.setVisibility(View.INVISIBLE);

                break;
            }
            // Same layout as receive_pending, but the main button confirms through
            // completeReturnTrade and the return endpoint.
            case "return_pending": {

                botTradeDescView.setText(getString(R.string.bot_trade_desc_verify, mListingItem.getId()));
                nextButtonView.setText(R.string.completed_bot_trade);
                nextButtonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        completeReturnTrade();
                    }
                });

                openSteamButton.setVisibility(View.VISIBLE);
                openSteamButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GFGlobal globalContext = GFGlobal.getInstance(getApplicationContext());
                        String steamId = globalContext.getUser().getUserProfile().getSteamId();
                        String url;
                        if (offerId.isEmpty()) {
                            url = "https://steamcommunity.com/profiles/" + steamId + "/tradeoffers";
                        } else {
                            url = "https://steamcommunity.com/tradeoffer/" + offerId;
                        }
                        launchUri(url);
                    }
                });

                trackingIconOne.setBackground(getResources().getDrawable(R.drawable.gray_circle));
                trackingIconTwo.setBackground(getResources().getDrawable(R.drawable.primary_circle));
                trackingIconTwo.setTextColor(
                        MaterialColors.getColor(
                                this, android.R.attr.textColorPrimaryInverse,
                                getResources().getColor(R.color.lighter_gray, getTheme())));
                trackingIconThree.setBackground(getResources().getDrawable(R.drawable.gray_circle));
                trackingCheckOne.setVisibility(View.VISIBLE);
                trackingCheckTwo.setVisibility(View.INVISIBLE);
                trackingCheckThree.setVisibility(View.INVISIBLE);

                setTitle(R.string.return_item_from_bot);

                break;
            }
            // The bot holds the item; the main button requests a return trade through
            // returnBotTrade.
            case "received": { // Bot trade completed

                botTradeDescView.setText(getString(R.string.steam_bot_trade_return));
                nextButtonView.setText(R.string.start_bot_trade);
                nextButtonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        returnBotTrade();
                    }
                });
                // Hidden because no offer exists in this stage; without this it would stay visible
                // from an earlier pending stage drawn on the same views.
                openSteamButton.setVisibility(View.GONE);

                trackingIconOne.setBackground(getResources().getDrawable(R.drawable.primary_circle));
                trackingIconOne.setTextColor(
                        MaterialColors.getColor(
                                this, android.R.attr.textColorPrimaryInverse,
                                getResources().getColor(R.color.lighter_gray, getTheme())));
                trackingIconTwo.setBackground(getResources().getDrawable(R.drawable.gray_circle));
                trackingIconThree.setBackground(getResources().getDrawable(R.drawable.gray_circle));
                trackingCheckOne.setVisibility(View.INVISIBLE);
                trackingCheckTwo.setVisibility(View.INVISIBLE);
                trackingCheckThree.setVisibility(View.INVISIBLE);

                alreadyCompletedButtonView.setVisibility(View.VISIBLE);
                alreadyCompletedButtonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Local-only shortcut with no server call: moves straight to
                        // return_pending so the user can confirm a return trade already made
                        // outside the app.
                        mListingItem.setEscrowStatus("return_pending");
                        setStep();
                    }
                });

                setTitle(R.string.return_item_from_bot);

                break;
            }
            // The item is back with the user; the main button starts a new deposit directly,
            // skipping the listing patch that the default case sends first.
            case "returned": { // Item returned from bot
                trackingIconOne.setBackground(getResources().getDrawable(R.drawable.primary_circle, getTheme()));
                trackingIconOne.setTextColor(
                        MaterialColors.getColor(
                                this, android.R.attr.textColorPrimaryInverse,
                                getResources().getColor(R.color.lighter_gray, getTheme())));
                trackingIconTwo.setBackground(getResources().getDrawable(R.drawable.gray_circle, getTheme()));
                trackingIconThree.setBackground(getResources().getDrawable(R.drawable.gray_circle, getTheme()));
                trackingCheckOne.setVisibility(View.INVISIBLE);
                trackingCheckTwo.setVisibility(View.INVISIBLE);
                trackingCheckThree.setVisibility(View.INVISIBLE);

                nextButtonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startBotTrade();
                    }
                });

                setTitle(R.string.deposit_item_to_bot);
                break;
            }
            // Any other status, including an empty one from optString, is treated as not started.
            default: { // Bot trade not started yet
                trackingIconOne.setBackground(getResources().getDrawable(R.drawable.primary_circle));
                trackingIconOne.setTextColor(
                        MaterialColors.getColor(
                                this, android.R.attr.textColorPrimaryInverse,
                                getResources().getColor(R.color.lighter_gray, getTheme())));
                trackingIconTwo.setBackground(getResources().getDrawable(R.drawable.gray_circle));
                trackingIconThree.setBackground(getResources().getDrawable(R.drawable.gray_circle));
                trackingCheckOne.setVisibility(View.INVISIBLE);
                trackingCheckTwo.setVisibility(View.INVISIBLE);
                trackingCheckThree.setVisibility(View.INVISIBLE);

                nextButtonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Four JSON Patch style replace operations set the listing to a code
                        // deliverable with zero shipping days, no predefined package and a 365 day
                        // expiry; putListing sends them and only then calls startBotTrade.
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(
                                createPatchObject(
                                        "replace",
                                        "/digital_deliverable",
                                        "code"));
                        jsonArray.put(
                                createPatchObject(
                                        "replace",
                                        "/shipping_within_days",
                                        0));
                        jsonArray.put(
                                createPatchObject(
                                        "replace",
                                        "/shipping_predefined_package",
                                        "None"));
                        jsonArray.put(
                                createPatchObject(
                                        "replace",
                                        "/expire_in_days",
                                        365));

                        putListing(jsonArray);
                    }
                });

                alreadyCompletedButtonView.setVisibility(View.VISIBLE);
                alreadyCompletedButtonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Local-only shortcut: marks the deposit as pending without a request, so
                        // the user can confirm a bot trade that was sent some other way.
                        mListingItem.setEscrowStatus("receive_pending");
                        setStep();
                    }
                });

                setTitle(R.string.deposit_item_to_bot);
            }
        }
    }

    /**
     * Returns the current listing to the caller under the same mListingItem key that onCreate
     * reads, with RESULT_OK even when reached from an error dialog, and closes the screen.
     */
    private void finishBotTrade() {

        Intent data = new Intent();
        Bundle extras = new Bundle();
        extras.putParcelable("mListingItem", mListingItem);
        data.putExtras(extras);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Start the bot trade
     */
    private void startBotTrade() {
        // POSTs the deposit request for this listing's Steam item with the user's trade URL; the
        // response's status and offer_id then drive setStep.
        String listingId = mListingItem.getId();
        String endpoint = "/steam/escrow/" + listingId + "/receive";
        GFGlobal globalContext = GFGlobal.getInstance(getApplicationContext());
        String tradeUrl = globalContext.getUser().getUserProfile().getSteamTradeUrl();

        SteamPropertiesObject mSteamProperties = mListingItem.getSteamProperties();
        JSONObject jsonBody = new JSONObject();
        // Context id defaults to 2 and becomes 1 only when the Steam app id equals the string
        // 433850; any other app id keeps 2.
        int contextId = 2;
        if (mSteamProperties.getAppId().equals("433850")) {
            contextId = 1;
        }

        // A JSONException is only printed, so the request below still goes out with whatever
        // fields were added before it failed.
        try {
            jsonBody.put("steam_trade_url", tradeUrl);
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonItem = new JSONObject();
            jsonItem.put("id", mSteamProperties.getId());
            jsonItem.put("appid", mSteamProperties.getAppId());
            jsonItem.put("contextid", contextId);
            jsonItem.put("amount", 1);
            jsonArray.put(jsonItem);
            jsonBody.put("items", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mProgressDialog.show();
        GFApi.getInstance(this).postAsyncRequest(endpoint, jsonBody, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess success) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                JSONObject jsonObject = success.getDataObject();
                // optString returns an empty string for a missing key, so a response without
                // status lands in setStep's default case and one without offer_id leaves offerId
                // empty.
                mListingItem.setEscrowStatus(jsonObject.optString("status"));
                offerId = jsonObject.optString("offer_id");
                setStep();
            }

            @Override
            public void onError(GFApi.ApiResponseError e) {

                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                // getActivity() is inherited; when it returns null no dialog is built and the
                // description keeps its text.
                if (getActivity() == null) {
                    return;
                }

                // Dismissing this dialog in any way, including with OK, calls finishBotTrade, so a
                // failed deposit closes the screen and returns the current listing.
                AlertDialog.Builder builder = new MaterialAlertDialogBuilder(BotTradeActivity.this)
                .setMessage(e.getErrorMessage())
                .setTitle(R.string.error_occurred)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finishBotTrade();
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();

                // Set after show() and visible behind the dialog until its dismissal finishes the
                // activity.
                botTradeDescView.setText(R.string.bot_trade_failed);
            }
        });
    }

    /**
     * PUTs a bulk receive request to the bulk endpoint for the given id, describing the item by
     * id, app id and market hash name without a context id or amount. Unlike startBotTrade, the
     * offer id is read from the response's id field.
     */
    private void putBulkReceive(String listingId) {
        String endpoint = "/steam/bulk/" + listingId;
        GFGlobal globalContext = GFGlobal.getInstance(getApplicationContext());
        String tradeUrl = globalContext.getUser().getUserProfile().getSteamTradeUrl();

        SteamPropertiesObject mSteamProperties = mListingItem.getSteamProperties();
        JSONObject jsonBody = new JSONObject();

        try {
            jsonBody.put("steam_trade_url", tradeUrl);
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonItem = new JSONObject();
            jsonItem.put("id", mSteamProperties.getId());
            jsonItem.put("appid", mSteamProperties.getAppId());
            jsonItem.put("market_hash_name", mSteamProperties.getMarketHashName());
            jsonArray.put(jsonItem);
            jsonBody.put("items", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mProgressDialog.show();
        GFApi.getInstance(this).putAsyncRequest(endpoint, jsonBody, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess success) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                JSONObject jsonObject = success.getDataObject();
                mListingItem.setEscrowStatus(jsonObject.optString("status"));
                offerId = jsonObject.optString("id");
                setStep();
            }

            @Override
            public void onError(GFApi.ApiResponseError e) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                // As in startBotTrade, dismissing this error dialog finishes the activity with the
                // current listing.
                AlertDialog.Builder builder = new MaterialAlertDialogBuilder(BotTradeActivity.this)
                        .setMessage(e.getErrorMessage())
                        .setTitle(R.string.error_occurred)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        })
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            finishBotTrade();
                        }
                    });

                AlertDialog dialog = builder.create();
                dialog.show();

                botTradeDescView.setText(R.string.bot_trade_failed);
            }
        });
    }


    /**
     * Once you notice the trade is complete, notify our servers
     */
    private void completeBotTrade() {
        String listingId = mListingItem.getId();
        String endpoint = "/steam/escrow/" + listingId + "/receive";

        Log.d(TAG, "Steam Escrow receive");
        mProgressDialog.show();
        GFApi.getInstance(this).putAsyncRequest(endpoint, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess success) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                JSONObject jsonObject = success.getDataObject();
                // Any other status, including an empty one, keeps the user on this step with a
                // prompt; the local status and offerId stay as they were, so the button can be
                // pressed again.
                if (!(jsonObject.optString("status").equals("received") ||
                        jsonObject.optString("status").equals("trade_hold"))) {
                    AlertDialog.Builder builder = new MaterialAlertDialogBuilder(BotTradeActivity.this)
                            .setMessage(R.string.confirm_bot_trade)
                            .setTitle(R.string.error_occurred)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                    // Create the AlertDialog object and show it
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    return;
                }

                // The local status is not updated here; the reloaded listing carries the server's
                // status back to the caller.
                getListingItem();
            }

            @Override
            public void onError(GFApi.ApiResponseError e) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // This error dialog has no dismiss listener, so the user stays on the pending step
                // and can retry.
                AlertDialog.Builder builder = new MaterialAlertDialogBuilder(BotTradeActivity.this)
                        .setMessage(e.getErrorMessage())
                        .setTitle(R.string.error_occurred)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                // Create the AlertDialog object and show it
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
    }


    /**
     * Ask the bot to return the item to the user.
     */
    private void returnBotTrade() {
        String listingId = mListingItem.getId();
        String endpoint = "/steam/escrow/" + listingId + "/return";

        GFGlobal globalContext = GFGlobal.getInstance(getApplicationContext());
        String tradeUrl = globalContext.getUser().getUserProfile().getSteamTradeUrl();

        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("steam_trade_url", tradeUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mProgressDialog.show();
        GFApi.getInstance(this).postAsyncRequest(endpoint, jsonBody, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess success) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                JSONObject jsonObject = success.getDataObject();
                mListingItem.setEscrowStatus(jsonObject.optString("status"));
                offerId = jsonObject.optString("offer_id");
                setStep();
            }

            @Override
            public void onError(GFApi.ApiResponseError e) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                // Dismissing this dialog also finishes the activity through finishBotTrade.
                AlertDialog.Builder builder = new MaterialAlertDialogBuilder(BotTradeActivity.this)
                .setMessage(e.getErrorMessage())
                .setTitle(R.string.error_occurred)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finishBotTrade();
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();

                botTradeDescView.setText(R.string.bot_trade_failed);
            }
        });
    }


    /**
     * Once you notice the trade completed, notify our servers
     */
    private void completeReturnTrade() {
        String listingId = mListingItem.getId();
        String endpoint = "/steam/escrow/" + listingId + "/return";

        mProgressDialog.show();
        GFApi.getInstance(this).putAsyncRequest(endpoint, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess success) {
                // The progress dialog is left showing here; getListingItem shows it again and
                // dismisses it in its own callbacks.
                success.getDataObject();
                getListingItem();
            }

            @Override
            public void onError(GFApi.ApiResponseError e) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // No dismiss listener, so on failure the user stays on return_pending and can
                // retry.
                AlertDialog.Builder builder = new MaterialAlertDialogBuilder(BotTradeActivity.this)
                        .setMessage(e.getErrorMessage())
                        .setTitle(R.string.error_occurred)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                // Create the AlertDialog object and show it
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
    }

    /**
     * GETs the listing, replaces mListingItem with the server copy and finishes, so the caller
     * receives the updated escrow status.
     */
    private void getListingItem() {
        String listingId = mListingItem.getId();
        String endpoint = "/listing/" + listingId;
        mProgressDialog.show();
        GFApi.getInstance(this).getAsyncRequest(endpoint, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess success) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                JSONObject jsonObject = success.getDataObject();
                mListingItem = new ListingItem(jsonObject);
                finishBotTrade();
            }

            @Override
            public void onError(GFApi.ApiResponseError e) {
                // On failure the error is only logged; the screen stays open on its current step
                // with no message to the user.
                Log.e(TAG, e.getErrorMessage());
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        });
    }


    /**
     * Builds one JSON Patch style operation object. op and path are both added only when operation
     * is non-empty, so an empty operation yields at most a value field, and a null value is left
     * out. Example: replace, /expire_in_days, 365 gives op replace, path /expire_in_days and value
     * 365.
     */
    protected JSONObject createPatchObject(String operation, String path, Object value) {
        JSONObject object = new JSONObject();
        try {
            if (!operation.isEmpty()) {
                object.put("op", operation);
            }
            if (!operation.isEmpty()) {
                object.put("path", path);
            }
            if (value != null) {
                object.put("value", value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * PATCHes the listing with the given operations array and, on success, replaces mListingItem
     * with the returned listing before calling startBotTrade, so the deposit reads its id and
     * Steam properties from the server copy.
     */
    protected void putListing(final JSONArray object) {
        String listingId = mListingItem.getId();
        String endpoint = "/listing/" + listingId;
        mProgressDialog.show();
        GFApi.getInstance(this).patchAsyncRequest(endpoint, object, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess success) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                JSONObject jsonObject = success.getDataObject();
                mListingItem = new ListingItem(jsonObject);
                startBotTrade();
            }

            @Override
            public void onError(GFApi.ApiResponseError e) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                // On failure only a toast appears; no deposit is started and the screen stays on
                // the not-started step.
                Toast.makeText(BotTradeActivity.this, e.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
