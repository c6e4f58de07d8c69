/*
 * Lets the user choose how to pay for a purchase. It lists stored card sources as selectable rows
 * and, when the charge amount is positive, also offers PayPal and bitcoin. The card list comes
 * from saved state, from the launching intent's extras, or from the account payment endpoint.
 * populateCards turns sourceObjectList into rows whose position tags index back into that list. A
 * completed choice is returned to the caller as a RESULT_OK intent with a "paymentMethod" extra
 * ("credit_card", "paypal" or "bitcoin"), and the screen finishes. Deleting a card sends a remove
 * patch and sets a flag so that going back tells the caller to reload its sources.
 */
package com.obderen.gameflip.activity.buy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wallet.Cart;
import com.google.android.gms.wallet.FullWalletRequest;
import com.google.android.gms.wallet.LineItem;
import com.google.android.gms.wallet.MaskedWallet;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.GFJsonObjectRequest;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.activity.PaypalLoginActivity;
import com.obderen.gameflip.models.ListingItem;
import com.obderen.gameflip.models.SourceObject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditCardListActivity extends BaseActivity {

    private static final String TAG = "creditCardListActivity";
    /**
     * Request codes that onActivityResult uses to tell apart the results of the child screens it
     * starts; they only need to differ from each other.
     */
    private static final int ADD_CREDIT_CARD_CODE = 137;
    private static final int LOAD_MASKED_WALLET_REQUEST_CODE = 1000;
    private static final int LOAD_FULL_WALLET_REQUEST_CODE = 1001;
    private static final int BITCOIN_PAYMENT_CODE = 1002;
    private static final int PAYPAL_LOGIN_CODE = 1003;

    /**
     * Amount of the purchase. Only a value above zero reveals the PayPal and bitcoin options. It
     * is also passed to the bitcoin screen and priced into the wallet cart.
     */
    private double chargeAmount;
    /**
     * Forwarded to the bitcoin screen and returned with a successful bitcoin result.
     */
    private String listingId;

    /**
     * Id of the source drawn with its check icon. populateCards compares it with each SourceObject
     * id.
     */
    private String defaultSource;
    /**
     * Element i of this list is drawn as child i of creditCardListView; row clicks and deletes
     * rely on that one-to-one alignment.
     */
    private ArrayList<SourceObject> sourceObjectList;
    private LinearLayout creditCardListView;
    private TextView paypalEmailView;
    /**
     * Currency formatter built in onCreate from the configured currency locale.
     */
    NumberFormat nf;

    /**
     * Set after a successful delete and read by onBackPressed to ask the caller to reload its
     * sources.
     */
    private boolean shouldRefreshSourceList;
    /**
     * Client handed to Wallet.Payments.loadFullWallet when a masked wallet result arrives.
     */
    private GoogleApiClient mGoogleApiClient;

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The flag is cleared and not written to the bundle, so a recreated activity starts with
        // it false.
        shouldRefreshSourceList = false;
        // These keys match the ones read from the launching intent, so a restored instance and a
        // fresh one fill the same fields.
        savedInstanceState.putParcelableArrayList("creditCardKey", sourceObjectList);
        savedInstanceState.putString("defaultCreditKey", defaultSource);
        savedInstanceState.putDouble("paymentAmount", chargeAmount);
        savedInstanceState.putString("listingId", listingId);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onBackPressed(){
        // Only after a delete does back return RESULT_OK with the refresh flag; otherwise the
        // activity keeps whatever result was set before, which is RESULT_CANCELED by default.
        if(shouldRefreshSourceList){
            Intent intent = new Intent();
            intent.putExtra("shouldRefreshSourceList", true);
            setResult(Activity.RESULT_OK, intent);
        }

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_card_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        creditCardListView = (LinearLayout) findViewById(R.id.credit_card_list);
        paypalEmailView = (TextView) findViewById(R.id.paypal_email);
        // Defaults before any source is read, so that populateCards and getSourceList have a list
        // to work on.
        sourceObjectList = new ArrayList<>();
        defaultSource = "";

        // The card list is taken from one of three places, in this order: saved instance state,
        // then the launching intent's extras, then a network fetch.
        if (savedInstanceState != null) {
            // The restored list is used as is, and the rows are redrawn from it here.
            sourceObjectList = savedInstanceState.getParcelableArrayList("creditCardKey");
            defaultSource = savedInstanceState.getString("defaultCreditKey");
            // A missing amount defaults to 0, which hides the PayPal and bitcoin options below.
            chargeAmount = savedInstanceState.getDouble("paymentAmount", 0);
            listingId = savedInstanceState.getString("listingId", "");

            populateCards();
        } else {
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();

            // A non-empty extras bundle is taken to carry the card list. Otherwise getSourceList
            // fetches it asynchronously, and populateCards runs from the response callback.
            if (!bundle.isEmpty()) {
                sourceObjectList = bundle.getParcelableArrayList("creditCardKey");
                defaultSource = bundle.getString("defaultCreditKey");
                chargeAmount = bundle.getDouble("paymentAmount", 0);
                listingId = bundle.getString("listingId", "");

                populateCards();
            } else {
                getSourceList();
            }
        }

        nf = NumberFormat.getCurrencyInstance(GFGlobal.getInstance(getApplicationContext()).getConfig().getCurrencyLocale());

        TextView addNewCardView;
        addNewCardView = (TextView) findViewById(R.id.add_new_card);

        // International configurations hide the add-card entry; otherwise it opens
        // AddCreditCardActivity, and that result is handled under ADD_CREDIT_CARD_CODE.
        if (GFGlobal.getInstance(getApplicationContext()).getConfig().isInternational()) {
            addNewCardView.setVisibility(View.GONE);
        } else {
            addNewCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CreditCardListActivity.this, AddCreditCardActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP reuses an AddCreditCardActivity already on the back
                    // stack instead of stacking a second one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, ADD_CREDIT_CARD_CODE);
                }
            });
        }

        final LinearLayout paypalButton;
        final LinearLayout bitcoinButton;

        paypalButton = (LinearLayout) findViewById(R.id.paypal_button);
        bitcoinButton = (LinearLayout) findViewById(R.id.bitcoin_button);
        // A zero or negative amount hides both alternative payment methods.
        if (chargeAmount > 0) {
            paypalButton.setVisibility(View.VISIBLE);
            // When the profile already has a PayPal email, it is shown under the button so the
            // user sees which account will be used.
            if(!GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile().getPaypalEmail().isEmpty()){
                paypalEmailView.setVisibility(View.VISIBLE);
                paypalEmailView.setText(GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile().getPaypalEmail());
            } else {
                paypalEmailView.setVisibility(View.GONE);
            }

            paypalButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no PayPal email linked, the user is asked to log in first, and the
                    // result comes back under PAYPAL_LOGIN_CODE. With an email, PayPal is returned
                    // to the caller at once.
                    if(GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile().getPaypalEmail().isEmpty()){
                        new AlertDialog.Builder(CreditCardListActivity.this)
                                .setTitle(R.string.paypal_connect)
                                .setMessage(R.string.paypal_connect_desc)
                                .setPositiveButton(R.string.continue_string, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(CreditCardListActivity.this, PaypalLoginActivity.class);
                                        startActivityForResult(intent, PAYPAL_LOGIN_CODE);
                                    }
                                })
                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create().show();
                    } else {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("paymentMethod", "paypal");
                        intent.putExtras(bundle);

                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
            });

            bitcoinButton.setVisibility(View.VISIBLE);
            bitcoinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bitcoin screen receives the amount and listing, and its result is
                    // expected to carry "bitcoinSourceId".
                    Intent intent = new Intent(CreditCardListActivity.this, AddBitcoinActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putDouble("paymentAmount", chargeAmount);
                    bundle.putString("listingId", listingId);
                    intent.putExtras(bundle);

                    startActivityForResult(intent, BITCOIN_PAYMENT_CODE);
                }
            });
        } else {
            paypalButton.setVisibility(View.GONE);
            bitcoinButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getSourceList() {
        // The same endpoint serves this fetch and the PATCH in deleteCard.
        String url = GFGlobal.getInstance(getApplicationContext()).getConfig().getBaseUrl() + "/account/me/payment";

        // No request body is passed here, unlike the delete request.
        GFJsonObjectRequest req = new GFJsonObjectRequest(this, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            VolleyLog.d("Response:%n %s", response.toString(4));
                            // Parsing requires status SUCCESS and a non-null data field. Any other
                            // response shows the data text as a toast and draws no rows.
                            if (response.getString("status").equals("SUCCESS") && !response.isNull("data")) {
                                JSONObject data = response.optJSONObject("data");
                                defaultSource = data.optString("default_source");
                                JSONObject source = data.optJSONObject("source");
                                // "source" is an object whose values are card records. Each value
                                // becomes one SourceObject, and rows appear in key iteration
                                // order.
                                Iterator<?> keys = source.keys();

                                while (keys.hasNext()) {
                                    String keyStr = (String) keys.next();
                                    JSONObject cardJson = source.optJSONObject(keyStr);
                                    // Fields the response does not provide are passed as empty
                                    // strings. optString and optInt fill missing card fields with
                                    // an empty string or 0, so a record without expiry gets 0 for
                                    // year and month.
                                    SourceObject sourceObject = new SourceObject(
                                            cardJson.optString("id"),
                                            cardJson.optString("last4"), "",
                                            cardJson.optString("name"),
                                            cardJson.optString("brand"),
                                            cardJson.optString("funding"),
                                            cardJson.optString("label"), "", "", "",
                                            cardJson.optInt("expYear"),
                                            cardJson.optInt("expMonth")
                                    );

                                    // Entries are appended to whatever the list already holds.
                                    sourceObjectList.add(sourceObject);
                                }

                                // Rows are drawn once, after every key has been parsed.
                                populateCards();
                            } else {
                                Toast.makeText(getApplicationContext(), response.optString("data"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // A parse failure is only printed, and no rows are drawn.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures are only logged, and the list view stays empty.
                VolleyLog.e("Error: ", error.getMessage());
            }
        });

        Log.d(TAG, "Adding request to queue");
        GFGlobal.getInstance(getApplicationContext()).getRequestQueue().add(req);
    }

    /**
     * Appends one row per list entry to creditCardListView without removing existing children, so
     * each loaded list must be drawn exactly once for row i to stay element i.
     */
    private void populateCards() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (int i = 0; i < sourceObjectList.size(); i++) {
            // attachToRoot is false so the row is added explicitly at the end of the loop, in list
            // order.
            View cardItem = inflater.inflate(R.layout.double_selector, creditCardListView, false);
            ImageView deleteCard = (ImageView) cardItem.findViewById(R.id.icon_action);
            TextView cardName = (TextView) cardItem.findViewById(R.id.checked_text_item);
            TextView last4 = (TextView) cardItem.findViewById(R.id.checked_item_text_2);
            ImageView selectedImage = (ImageView) cardItem.findViewById(R.id.checked_item_icon);

            final SourceObject source = sourceObjectList.get(i);
            // The delete icon is tagged with the card id rather than its position, so the id stays
            // valid after other rows are removed.
            deleteCard.setTag(source.id);
            deleteCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String deleteCardId = (String) v.getTag();
                    new AlertDialog.Builder(CreditCardListActivity.this)
                            .setTitle(R.string.delete_card)
                            .setMessage(R.string.delete_card_confirm_message)
                            .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    deleteCard(deleteCardId);
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                               public void onClick(DialogInterface dialog, int which) {
                                   dialog.dismiss();
                               }
                            })
                            .create().show();
                }
            });

            // A non-empty label takes precedence over the cardholder name.
            if (source.label.isEmpty()) {
                cardName.setText(source.name);
            } else {
                cardName.setText(source.label);
            }

            last4.setText(source.last4);

            // Only the default source's check icon is made visible here; the other rows keep the
            // layout's initial icon state.
            if (source.id.equals(defaultSource)) {
                selectedImage.setVisibility(View.VISIBLE);
            }

            // The position tag indexes sourceObjectList and is renumbered after each delete.
            cardItem.setTag(i);
            cardItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: tapping the third row gives tag 2. Rows 0 and 1 and any later rows
                    // get their check icons hidden, and selectedCard becomes element 2.
                    int tag = (int) v.getTag();
                    Log.d(TAG, String.valueOf(tag));

                    SourceObject selectedCard = null;

                    for (int i = 0; i < sourceObjectList.size(); i++) {
                        if (i != tag) {
                            // getChildAt(i) relies on child i matching list element i.
                            View uncheck = creditCardListView.getChildAt(i);
                            ImageView image = (ImageView) uncheck.findViewById(R.id.checked_item_icon);
                            image.setVisibility(View.INVISIBLE);
                        } else {
                            selectedCard = sourceObjectList.get(i);
                        }
                    }

                    ImageView select = (ImageView) v.findViewById(R.id.checked_item_icon);
                    select.setVisibility(View.VISIBLE);

                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("paymentMethod", "credit_card");
                    // The chosen card goes back under the same "defaultCreditKey" key that this
                    // screen reads its default from.
                    bundle.putParcelable("defaultCreditKey", selectedCard);
                    intent.putExtras(bundle);

                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });

            creditCardListView.addView(cardItem);
        }
    }

    /**
     * Builds a one-operation JSON Patch array; for a card id abc it sends
     * [{"op":"remove","path":"/source/abc"}].
     */
    private void deleteCard(final String deleteCardId) {
        JSONArray deleteEntity = new JSONArray();
        JSONObject deleteCardObject = new JSONObject();
        try {
            deleteCardObject.put("op", "remove");
            deleteCardObject.put("path", "/source/" + deleteCardId);
            deleteEntity.put(deleteCardObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = GFGlobal.getInstance(getApplicationContext()).getConfig().getBaseUrl() + "/account/me/payment";
        // The progress dialog shown here is dismissed by both the success and the error listener.
        mProgressDialog.show();


        GFJsonObjectRequest req = new GFJsonObjectRequest(this,
                Request.Method.PATCH, url, deleteEntity.toString(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }

                        try {
                            if (response.getString("status").equals("SUCCESS")) {
                                // Removing index i from both the list and the view keeps the two
                                // aligned.
                                for (int i = 0; i < sourceObjectList.size(); i++) {
                                    SourceObject source = sourceObjectList.get(i);
                                    if (deleteCardId.equals(source.id)) {
                                        sourceObjectList.remove(i);
                                        creditCardListView.removeViewAt(i);
                                    }
                                }
                                // keep each row's position tag in step with the list
                                for (int j = 0; j < creditCardListView.getChildCount(); j++) {
                                    creditCardListView.getChildAt(j).setTag(j);
                                }
                                // Makes the back button tell the caller to reload its sources.
                                shouldRefreshSourceList = true;
                            }
                        } catch (JSONException e) {
                            Log.i(TAG, "Failed to parse", e);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the dialog is dismissed; the list and rows are left as they
                // were.
                Log.e(TAG, error.toString(), error);
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        });

        GFGlobal.getInstance(getApplicationContext()).getRequestQueue().add(req);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Read from the wallet error extra; it stays -1 when there is no data intent or the extra
        // is absent.
        int errorCode = -1;

        if(data != null){
            errorCode = data.getIntExtra(WalletConstants.EXTRA_ERROR_CODE, -1);
        }

        // Results are routed by the request code that started each child screen.
        if(requestCode == ADD_CREDIT_CARD_CODE){
            // A cancelled add leaves the user on this list.
            if(resultCode == Activity.RESULT_OK){
                /* send the new card back to the caller */
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("paymentMethod", "credit_card");
                // Forwards the card created by AddCreditCardActivity, with the refresh flag so the
                // caller reloads its sources.
                bundle.putParcelable("defaultCreditKey", data.getParcelableExtra("defaultCreditKey"));
                bundle.putBoolean("shouldRefreshSourceList", true);

                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);

                finish();
            }
        } else if (requestCode == LOAD_MASKED_WALLET_REQUEST_CODE) {
            // A masked wallet is exchanged for a full wallet that carries the same Google
            // transaction id.
            if(resultCode == Activity.RESULT_OK && data != null){
                MaskedWallet maskedWallet = data.getParcelableExtra(WalletConstants.EXTRA_MASKED_WALLET);

                // The cart holds a single USD line item, quantity 1. Its unit price, line total
                // and cart total are all the same value: chargeAmount passed through
                // ListingItem.getDollarPrice.
                FullWalletRequest fullWalletRequest = FullWalletRequest.newBuilder()
                        .setCart(Cart.newBuilder()
                                .setCurrencyCode("USD")
                                .setTotalPrice(String.valueOf(ListingItem.getDollarPrice(chargeAmount)))
                                .addLineItem(LineItem.newBuilder()
                                        .setCurrencyCode("USD")
                                        .setQuantity("1")
                                        .setDescription("")
                                        .setTotalPrice(String.valueOf(ListingItem.getDollarPrice(chargeAmount)))
                                        .setUnitPrice(String.valueOf(ListingItem.getDollarPrice(chargeAmount)))
                                        .build())
                                .build())
                        .setGoogleTransactionId(maskedWallet.getGoogleTransactionId())
                        .build();

                Wallet.Payments.loadFullWallet(mGoogleApiClient, fullWalletRequest, LOAD_FULL_WALLET_REQUEST_CODE);
            }
        } else if (requestCode == BITCOIN_PAYMENT_CODE) {
            // A successful bitcoin payment returns the listing id and the source id reported by
            // the bitcoin screen.
            if (resultCode == Activity.RESULT_OK && data != null) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("paymentMethod", "bitcoin");
                bundle.putString("listingId", listingId);
                bundle.putString("paymentSourceId", data.getExtras().getString("bitcoinSourceId"));

                intent.putExtras(bundle);

                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                // Any other bitcoin outcome also closes this screen.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("paymentMethod", "bitcoin");
                intent.putExtras(bundle);
                finish();
            }
        } else if (requestCode == PAYPAL_LOGIN_CODE) {
            // A successful PayPal login reports PayPal as the method; the screen finishes whatever
            // the login outcome.
            if (resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();

                bundle.putString("paymentMethod", "paypal");
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
            }

            finish();
        }
    }
}
