/*
 * Shows the reasons for cancelling an exchange and sends the chosen reason to the server as a
 * patch. onCreate restores the role, status and exchange from saved state or from the launching
 * intent. getCancelMap then picks the buyer or seller reason keys, and populateReasonList inflates
 * one selectable row per key. Tapping a row through cancelSelect sets selectedTag, and
 * checkCancelButton arms the cancel button; the text watcher for the "other" reason also calls it.
 * cancelOrder builds a JSON array of replace operations and patches the exchange; on success it
 * returns the updated exchange as the activity result, and on error it shows the message and keeps
 * the screen open.
 */
package com.obderen.gameflip.activity.orders;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.ExchangeDetailsObject;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CancelOrderActivity extends BaseActivity {

    private final static String TAG = CancelOrderActivity.class.getSimpleName();

    TextView cancelButton;

    LinearLayout cancelOrderView;

    /**
     * The same key carries the incoming exchange, the saved-state copy and the updated exchange
     * put in the result intent.
     */
    public static final String EXCHANGE_DETAILS_OBJECT = "exchangeDetailsObject";

    /**
     * These values are sent as the cancel_reason value and are also set as row tags, so a tapped
     * row is identified by its reason key.
     */
    private static final String CANCEL_DONT_SELL_ITEM = "no_sell";
    private static final String CANCEL_DONT_HAVE_ITEM = "item_gone";
    private static final String CANCEL_DEFECTIVE_ITEM = "item_defective";
    private static final String CANCEL_BUYER_REQUEST = "buyer_request";
    private static final String CANCEL_BUYER_NOT_WANTED = "buyer_no_longer_wanted";
    private static final String CANCEL_BUYER_BETTER_PRICE = "buyer_better_price";
    private static final String CANCEL_BUYER_BOUGHT_MISTAKE = "buyer_bought_by_mistake";
    private static final String CANCEL_OTHER_REASON = "other";

    ExchangeDetailsObject mExchangeDetailsObject;

    public static final String CANCEL_ORDER_ROLE = "cancelOrderRole";

    public static final String CANCEL_ORDER_STATUS = "cancelOrderStatus";

    /**
     * An empty selectedTag means no reason is chosen yet, which keeps the button disabled.
     * onCreate uses "buyer" and "cancelled" only when a bundle lacks the key; with no extras at
     * all, mRole and mStatus stay empty.
     */
    String selectedTag = "";
    String mRole = "";
    String mStatus = "";

    FrameLayout otherReasonContainer;
    EditText otherReasonText;

    @Override
    public void onSaveInstanceState(final Bundle savedInstanceState) {
        // Stores the exchange, role and status so onCreate can rebuild the same reason list after
        // the activity is recreated.
        savedInstanceState.putParcelable(EXCHANGE_DETAILS_OBJECT, mExchangeDetailsObject);
        savedInstanceState.putString(CANCEL_ORDER_ROLE, mRole);
        savedInstanceState.putString(CANCEL_ORDER_STATUS, mStatus);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cancel_order);

        cancelOrderView = findViewById(R.id.cancellation_list);
        cancelButton = findViewById(R.id.cancel_order);

        otherReasonContainer = findViewById(R.id.other_reason_container);
        otherReasonText = findViewById(R.id.other_reason_edit);

        // Saved state takes priority over the intent, so values restored after recreation replace
        // the launch extras.
        if (savedInstanceState != null) {
            mRole = savedInstanceState.getString(CANCEL_ORDER_ROLE, "buyer");
            mStatus = savedInstanceState.getString(CANCEL_ORDER_STATUS, "cancelled");
            mExchangeDetailsObject = savedInstanceState.getParcelable(EXCHANGE_DETAILS_OBJECT);
        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                mRole = bundle.getString(CANCEL_ORDER_ROLE, "buyer");
                mStatus = bundle.getString(CANCEL_ORDER_STATUS, "cancelled");
            }
            if (getIntent().getParcelableExtra(EXCHANGE_DETAILS_OBJECT) != null) {
                mExchangeDetailsObject = getIntent().getParcelableExtra(EXCHANGE_DETAILS_OBJECT);
            }
        }

        // mRole must already be set here, because getCancelMap chooses the buyer or seller reasons
        // from it.
        populateReasonList(getCancelMap());
    }

    /**
     * Rows are added in the map's iteration order, and the LinkedHashMap from getCancelMap keeps
     * insertion order, so "other" is always the last row. Each row is tagged with its reason key,
     * and its second child is the marker that cancelSelect shows or hides.
     */
    private void populateReasonList(HashMap<String, String> reasonMap) {

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (String tag : reasonMap.keySet()) {

            String reasonText = reasonMap.get(tag);

            // Inflating against the parent without attaching gives the row
            // LinearLayout.LayoutParams, which the next cast relies on; the bottom margin of 2
            // pixels separates the rows.
            View v = inflater.inflate(R.layout.single_selector, cancelOrderView, false);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
            params.setMargins(0, 0, 0, 2);
            v.setLayoutParams(params);
            v.setTag(tag);

            TextView text = v.findViewById(R.id.checked_text_item);
            text.setText(reasonText);

            v.setOnClickListener(cancelSelect);

            cancelOrderView.addView(v);
        }
    }

    /**
     * For example, selectedTag "no_sell" enables the button. "other" with an empty field disables
     * it, and typing a single character into that field enables it again.
     */
    private void checkCancelButton() {
        // The button turns red and gets its listener only when a reason is chosen and, for
        // "other", the typed text is not empty; otherwise it turns gray and its listener is removed.
        if ((!selectedTag.isEmpty() && !selectedTag.equals(CANCEL_OTHER_REASON)) || (selectedTag.equals(CANCEL_OTHER_REASON) && !otherReasonText.getText().toString().isEmpty())) {
            cancelButton.setBackgroundColor(getResources().getColor(android.R.color.holo_red_dark));
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancelOrder();
                }
            });
        } else {
            cancelButton.setBackgroundColor(getResources().getColor(R.color.lighter_gray));
            cancelButton.setOnClickListener(null);
        }
    }

    /**
     * When Utils.isBuyer is true the map gets four reasons, and in every other case it gets five;
     * both lists end with "other".
     */
    private LinkedHashMap<String, String> getCancelMap() {
        LinkedHashMap<String, String> reasonMap = new LinkedHashMap<>();

        if (Utils.isBuyer(mRole)) {
            reasonMap.put(CANCEL_BUYER_NOT_WANTED, getString(R.string.cancel_reason_buyer_no_longer_wanted));
            reasonMap.put(CANCEL_BUYER_BETTER_PRICE, getString(R.string.cancel_reason_buyer_better_price));
            reasonMap.put(CANCEL_BUYER_BOUGHT_MISTAKE, getString(R.string.cancel_reason_buyer_bought_by_mistake));
            reasonMap.put(CANCEL_OTHER_REASON, getString(R.string.cancel_reason_other_reason));
        } else {
            reasonMap.put(CANCEL_DONT_SELL_ITEM, getString(R.string.cancel_reason_dont_want_to_sell_this_item));
            reasonMap.put(CANCEL_DONT_HAVE_ITEM, getString(R.string.cancel_reason_no_long_have_this_item));
            reasonMap.put(CANCEL_DEFECTIVE_ITEM, getString(R.string.cancel_reason_found_the_item_to_be_defective));
            reasonMap.put(CANCEL_BUYER_REQUEST, getString(R.string.cancel_reason_buyer_request_cancel));
            reasonMap.put(CANCEL_OTHER_REASON, getString(R.string.cancel_reason_other_reason));
        }
        return reasonMap;
    }

    // Re-checks the cancel button while the "other" reason is being typed
    private final TextWatcher otherReasonWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            checkCancelButton();
        }

        @Override
        public void afterTextChanged(final Editable s) {

        }
    };

    /**
     * A click walks every child row, shows the marker on the row whose tag matches and hides it on
     * all others, so only one reason appears selected.
     */
    private View.OnClickListener cancelSelect = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            String tag = (String) view.getTag();
            LinearLayout layout;
            for (int i = 0; i < cancelOrderView.getChildCount(); i++) {
                layout = (LinearLayout) cancelOrderView.getChildAt(i);

                // Rows are matched by the reason key stored as the view tag in populateReasonList.
                if (layout.getTag().equals(tag)) {
                    // Child index 1 is the selection marker in the single_selector layout.
                    layout.getChildAt(1).setVisibility(View.VISIBLE);
                    selectedTag = tag;

                    // This runs before the "other" field becomes visible. Text typed earlier stays
                    // in the EditText while it is hidden, so re-selecting "other" can enable the
                    // button at once.
                    checkCancelButton();

                    if (tag.equals(CANCEL_OTHER_REASON)) {
                        otherReasonContainer.setVisibility(View.VISIBLE);
                        // Removing the watcher before adding it keeps exactly one watcher
                        // registered when "other" is tapped repeatedly, so each keystroke calls
                        // checkCancelButton once.
                        otherReasonText.removeTextChangedListener(otherReasonWatcher);
                        otherReasonText.addTextChangedListener(otherReasonWatcher);
                    } else {
                        otherReasonContainer.setVisibility(View.GONE);
                        // Without the watcher, the button state depends only on the selected
                        // reason.
                        otherReasonText.removeTextChangedListener(otherReasonWatcher);
                    }
                } else {
                    layout.getChildAt(1).setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    /**
     * Patches "/exchange/<id>". For a seller choosing "other", the body is three replace
     * operations: status "rescinded", cancel_reason "other", and cancel_reason_other with the
     * typed text. For any other reason, only the first two operations are sent.
     */
    private void cancelOrder() {
        String url = "/exchange/" + mExchangeDetailsObject.getId();

        // Sellers rescind the order rather than cancel it
        if (Utils.isSeller(mRole)) {
            // This overwrites the field itself, so the success callback also sees "rescinded".
            mStatus = "rescinded";
        }

        JSONArray changes = new JSONArray();

        try {
            JSONObject stateChange = new JSONObject();
            stateChange.put("op", "replace");
            stateChange.put("path", "/status");
            stateChange.put("value", mStatus);

            changes.put(stateChange);

            JSONObject reasonChange = new JSONObject();
            reasonChange.put("op", "replace");
            reasonChange.put("path", "/cancel_reason");
            reasonChange.put("value", selectedTag);

            changes.put(reasonChange);

            if (selectedTag.equals(CANCEL_OTHER_REASON)) {
                JSONObject reasonOtherChange = new JSONObject();
                reasonOtherChange.put("op", "replace");
                reasonOtherChange.put("path", "/cancel_reason_other");
                reasonOtherChange.put("value", otherReasonText.getText().toString());

                changes.put(reasonOtherChange);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The dialog comes from BaseActivity; it is shown before the asynchronous call and
        // dismissed in both callbacks.
        mProgressDialog.show();

        GFApi.getInstance(CancelOrderActivity.this).patchAsyncRequest(url, changes, new GFApi.RequestListener() {
            @Override
            public void onSuccess(final GFApi.ApiResponseSuccess response) {

                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                JSONObject responseObj = response.getDataObject();

                // The response carries the updated exchange object
                mExchangeDetailsObject = new ExchangeDetailsObject(responseObj);

                // Purchase events are only logged for the buyer
                if (Utils.isBuyer(mRole)) {
                    // Sellers are switched to "rescinded" but are never logged here.
                    // "RescindPurchase" is therefore reached only when a buyer was launched with
                    // status "rescinded", and any other status logs nothing.
                    switch (mStatus) {
                        case "cancelled":
                            eventManager.logExchangeEvent("CancelPurchase", mExchangeDetailsObject);
                            break;
                        case "rescinded":
                            eventManager.logExchangeEvent("RescindPurchase", mExchangeDetailsObject);
                            break;
                    }
                }

                // The caller receives RESULT_OK together with the exchange rebuilt from the
                // response.
                Intent returnIntent = new Intent();
                returnIntent.putExtra(EXCHANGE_DETAILS_OBJECT, mExchangeDetailsObject);
                setResult(RESULT_OK, returnIntent);
                finish();
            }

            @Override
            public void onError(GFApi.ApiResponseError errorResponse) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                // The activity is not finished, so the selection and typed text remain and the
                // user can tap cancel again.
                Toast.makeText(CancelOrderActivity.this, errorResponse.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
