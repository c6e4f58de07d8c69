/*
 * Lists up to twenty of the user's buyer-side exchanges of kind gbux as tappable rows, and opens
 * the details of one when it is tapped. onCreate builds the currency formatter and then starts
 * getAddFundsHistory, whose success callback stores the parsed list and calls
 * populateAddFundsHistory to rebuild the rows. Each row's click listener calls getExchangeDetails,
 * which fetches that one exchange and passes it to ViewOrderActivity. Both requests share the
 * inherited progress dialog, showing it before the call and dismissing it in either callback.
 */
package com.obderen.gameflip.activity.balance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.activity.orders.ViewOrderActivity;
import com.obderen.gameflip.models.BalanceObject;
import com.obderen.gameflip.models.ExchangeDetailsObject;
import com.obderen.gameflip.models.ExchangeObject;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

public class AddFundsHistoryActivity extends BaseActivity {

    private static final String TAG = "AddFundsHistoryActivity";
    private LinearLayout transactionHistory;
    /**
     * Stays null until the history request succeeds, and populateAddFundsHistory reads it only
     * from that success callback.
     */
    private List<ExchangeObject> mAddFundsHistoryList;
    /**
     * Built once in onCreate from the configured currency locale, before any request is made, so
     * it is always set when rows are formatted.
     */
    private NumberFormat nf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_funds_history);

        setTitle(R.string.title_activity_add_funds_history);

        transactionHistory = findViewById(R.id.add_funds_history);

        nf = NumberFormat.getCurrencyInstance(GFGlobal.getInstance(getApplicationContext()).getConfig().getCurrencyLocale());
        // Rounds amounts to at most two decimal places, so a value of 3.456 is shown as 3.46.
        nf.setMaximumFractionDigits(2);

        // Called last so the container and formatter already exist when the asynchronous callback
        // fills in the rows.
        getAddFundsHistory();
    }

    private void populateAddFundsHistory() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        boolean isInternational = GFGlobal.getInstance(getApplicationContext()).getConfig().isInternational();
        String currencyCode = GFGlobal.getInstance(getApplicationContext()).getConfig().getCurrencyCode();

            // Clears earlier rows so that loading the list again replaces entries rather than
            // duplicating them.
            transactionHistory.removeAllViews();

        for (int i = 0; i < mAddFundsHistoryList.size(); i++) {
                View name_value_layout = inflater.inflate(R.layout.name_value_tappable_row, transactionHistory, false);

                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) name_value_layout.getLayoutParams();
                // Adds a two-pixel bottom gap between rows. The params can be cast because inflate
                // was given the parent with attachToRoot set to false.
                lp.setMargins(0, 0, 0, 2);
                name_value_layout.setLayoutParams(lp);

                TextView titleView = name_value_layout.findViewById(R.id.layout_row_title);
                TextView contentText = name_value_layout.findViewById(R.id.layout_row_content);

                final ExchangeObject exchange = mAddFundsHistoryList.get(i);
                String dateStr;

                if (exchange.getCreated() != null) {

                    DateFormat dateFormatter = DateFormat.getDateInstance(DateFormat.SHORT);
                    // Formats the creation date in UTC rather than the device's zone, so the date
                    // shown can differ from the local calendar day.
                    dateFormatter.setTimeZone(TimeZone.getTimeZone("Zulu"));

                    dateStr = dateFormatter.format(exchange.getCreated());
                } else {
                    // With no creation date the title begins with " - " followed by the amount.
                    dateStr = "";
                }

                // The raw exchange price is converted by BalanceObject.getDollarPrice before the
                // locale currency format is applied.
                String title = dateStr  + " - " + nf.format(BalanceObject.getDollarPrice(exchange.getPrice()));
                if (isInternational) {
                    // In international configurations the currency code follows the amount, so the
                    // title reads "date - amount CODE".
                    title = title + " " + currencyCode;
                }
                titleView.setText( title);

                // Statuses that are still pending completion or cancellation are shown as their
                // final outcome. A status not listed here leaves the content text as the layout
                // defines it.
                switch (exchange.getStatus()) {
                    case "complete":
                    case "pending_completion":
                        contentText.setText(R.string.complete);
                        contentText.setTextColor(getResources().getColor(R.color.dark_green));
                        break;

                    case "cancelled":
                    case "rescinded":
                    case "pending_cancel":
                    case "pending_rescinding":
                        contentText.setText(R.string.cancelled);
                        contentText.setTextColor(getResources().getColor(android.R.color.darker_gray));
                        break;

                    case "pending":
                        contentText.setText(R.string.pending);
                        // A pending exchange with the hold_buy hold status is labelled under
                        // review instead of pending, while keeping the same red colour.
                        if (exchange.getHoldStatus().equals("hold_buy")) {
                            contentText.setText(R.string.under_review);
                        }
                        contentText.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                        break;
                }

                // The final exchange is captured per iteration, so each row fetches the details of
                // its own exchange id.
                name_value_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getExchangeDetails(exchange.getId());
                    }
                });

                transactionHistory.addView(name_value_layout);
            }
    }


    // Load the buyer's recent add-funds exchanges
    private void getAddFundsHistory() {
        // Asks for at most 20 exchanges in which the user is the buyer and the kind is gbux.
        String uri = "/exchange" + "?limit=20&role=buyer&kind=gbux";

        if(mProgressDialog != null) {
            mProgressDialog.show();
        }
        GFApi.getInstance(AddFundsHistoryActivity.this).getAsyncRequest(uri, new GFApi.RequestListener() {

            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                if(mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // Replaces the whole list on each successful response before the rows are rebuilt
                // from it.
                mAddFundsHistoryList = ExchangeObject.parseExchanges(response.getDataObject());
                populateAddFundsHistory();
            }

            // On failure only the dialog is dismissed, so no rows are added and any existing rows
            // stay as they were.
            public void onError(GFApi.ApiResponseError response) {
                if(mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        });
    }

    private void getExchangeDetails(String exchangeId) {
        String uri = "/exchange" + "/" + exchangeId;

        if(mProgressDialog != null) {
            mProgressDialog.show();
        }
        GFApi.getInstance(AddFundsHistoryActivity.this).getAsyncRequest(uri, new GFApi.RequestListener() {

            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                if(mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                JSONObject exchangeObject = response.getDataObject();
                // Wraps the returned JSON so that it can be passed to the order screen as the
                // "viewOrderBundle" extra.
                ExchangeDetailsObject eo = new ExchangeDetailsObject(exchangeObject);

                // Show this exchange's details
                Intent viewIntent = new Intent(AddFundsHistoryActivity.this, ViewOrderActivity.class);
                // Opens the order screen without a transition animation.
                viewIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                viewIntent.putExtra("viewOrderBundle", eo);
                startActivity(viewIntent);
            }

            public void onError(GFApi.ApiResponseError response) {
                if(mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        });
    }

}
