/*
 * Shows the subscription plans the service offers in a list, and lets the user buy a plan or turn
 * its auto-renewal on or off. Loading runs as a chain. The plan list is fetched first, then the
 * user's subscription summary, then one detail request per subscription. Each reply refills the
 * adapter from mSubscriptionPlans, so rows redraw as data arrives. Row buttons go through
 * getWallet, which checks the cash balance before getSubCall picks either a purchase POST or a
 * status PATCH, each confirmed in a dialog. After a successful purchase or patch, the subscription
 * chain runs again so the rows show the new state.
 */
package com.obderen.gameflip.activity.balance;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.BalanceObject;
import com.obderen.gameflip.models.ListingItem;
import com.obderen.gameflip.models.Subscription;
import com.obderen.gameflip.models.SubscriptionPlan;
import com.obderen.gameflip.models.SubscriptionUses;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionActivity extends BaseActivity {

    /**
     * Tag for the debug log written as each row is built.
     */
    private static final String TAG = "SubscriptionActivity";
    /**
     * Compared against Subscription.getStatus() throughout, and also sent as the new status value
     * in the patch body.
     */
    public static final String STATUS_ACTIVE = "active";
    public static final String STATUS_INACTIVE = "inactive";
    /**
     * Currency formatter for plan prices, set up in onCreate for the configured currency locale;
     * the sales-used line in the adapter uses its own local formatter instead.
     */
    NumberFormat nf;
    /**
     * Plans to show. The /plan reply replaces this list wholesale, and retired plans the user is
     * not actively on are then pruned from it; updateSubscriptions copies it into the adapter.
     */
    private List<SubscriptionPlan> mSubscriptionPlans;
    /**
     * User's subscriptions, looked up everywhere by plan id. Per-subscription detail requests fill
     * it, and isSubscribed, getSubCall and the adapter read it to choose each row's state.
     */
    private HashMap<String, Subscription> mSubscriptions;
    private SubscriptionAdapter mSubscriptionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
        setTitle(R.string.title_activity_subscription);

        ListView listView = (ListView) findViewById(R.id.subscription_plan_list);
        nf = NumberFormat.getCurrencyInstance(GFGlobal.getInstance(getApplicationContext()).getConfig().getCurrencyLocale());
        // Zero fraction digits shows prices in whole units; for example 9.99 is rounded and shown
        // as $10 in a US locale.
        nf.setMaximumFractionDigits(0);
        mSubscriptions = new HashMap<>();
        mSubscriptionPlans = new ArrayList<>();
        mSubscriptionAdapter = new SubscriptionAdapter(this, mSubscriptionPlans);
        listView.setAdapter(mSubscriptionAdapter);

        getSubscriptionPlansList();
    }

    /**
     * Fetches the plan list with the progress dialog shown. Only on success does it go on to
     * getUserSubscriptions, so a failed request leaves the list empty and loads no subscription
     * data.
     */
    private void getSubscriptionPlansList() {
        mProgressDialog.show();
        GFApi gameFlipApi = GFApi.getInstance(this);
        gameFlipApi.getAsyncRequest("/plan", new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess result) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                JSONObject json = result.getDataObject();
                // Only the field is replaced here; rows appear once updateSubscriptions copies
                // this list into the adapter.
                mSubscriptionPlans = SubscriptionPlan.parseSubscriptionPlans(json);
                getUserSubscriptions();
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Loads the summary of the user's subscriptions, starts one detail request per entry, prunes
     * plans, then refreshes the list. It runs after the plans load and again after each successful
     * purchase or status change.
     */
    private void getUserSubscriptions() {

        if (mProgressDialog != null)
            mProgressDialog.show();
        GFApi gameFlipApi = GFApi.getInstance(this);
        gameFlipApi.getAsyncRequest("/subscription", new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess result) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                JSONObject json = result.getDataObject();
                // A missing "subscriptions" array counts as no subscriptions, and entries that are
                // not objects are skipped.
                JSONArray subscriptions = json.optJSONArray("subscriptions");
                if (subscriptions != null) {
                    for (int x = 0; x < subscriptions.length(); x++) {
                        JSONObject subscription = subscriptions.optJSONObject(x);
                        if (subscription != null) {
                            // These detail requests run asynchronously; each reply adds to
                            // mSubscriptions and refreshes the list on its own.
                            getUserSubscription(subscription.optString("sub_id"));
                        }
                    }
                }

                // Drops each plan that has a non-empty retire-after value unless isSubscribed
                // finds an active subscription for it in mSubscriptions. The explicit iterator is
                // used because removing inside a for-each loop would throw
                // ConcurrentModificationException.
                ListIterator<SubscriptionPlan> iterator = mSubscriptionPlans.listIterator();
                while (iterator.hasNext()) {
                    SubscriptionPlan subscriptionPlan = iterator.next();
                    if (!subscriptionPlan.getRetireAfter().isEmpty()) {
                        if(!isSubscribed(subscriptionPlan)){
                            iterator.remove();
                        }
                    }
                }

                // Refreshes even when there were no subscriptions, so the plan rows still appear.
                updateSubscriptions();



            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                // On failure the plans still show, with whatever subscription state mSubscriptions
                // already holds.
                updateSubscriptions();

                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Fetches one subscription's details and skips the request when Utils.isEmpty reports the id
     * empty. Success merges the data into mSubscriptions through Subscription.addSubscription;
     * success and failure both refresh the list.
     */
    private void getUserSubscription(String subId) {
        if (Utils.isEmpty(subId)) {
            return;
        }
        String url = "/subscription/" + subId;
        GFApi gameFlipApi = GFApi.getInstance(this);
        gameFlipApi.getAsyncRequest(url, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess result) {
                JSONObject json = result.getDataObject();
                if (json != null) {
                    Subscription.addSubscription(json, mSubscriptions);
                }
                updateSubscriptions();
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                updateSubscriptions();
            }
        });
    }

    /**
     * Rebuilds the adapter's contents from mSubscriptionPlans, so every row is rebound against the
     * current mSubscriptions.
     */
    private void updateSubscriptions() {
        mSubscriptionAdapter.clear();
        mSubscriptionAdapter.addAll(mSubscriptionPlans);
        mSubscriptionAdapter.notifyDataSetChanged();
    }

    /**
     * Picks the action for a row. A purchase follows when no subscription is stored for the plan
     * id or the passed subscription is null. Otherwise a patch sets the opposite status: active
     * becomes inactive and inactive becomes active. Any other status opens no dialog.
     */
    private void getSubCall(Subscription subscription, SubscriptionPlan plan) {
        if (!mSubscriptions.containsKey(plan.getId()) || subscription== null) {
            confirmSubscriptionPlanBuy(plan.getId(), plan.getName());
        } else if (subscription.getStatus().equals(STATUS_ACTIVE)) {
            confirmPlanPatch(subscription.getSubId(), plan.getName(), STATUS_INACTIVE);
        } else if (subscription.getStatus().equals(STATUS_INACTIVE)) {
            confirmPlanPatch(subscription.getSubId(), plan.getName(), STATUS_ACTIVE);
        }

    }

    /**
     * Purchase confirmation; only the positive button calls buySubscriptionPlan, and cancel just
     * closes the dialog.
     */
    private void confirmSubscriptionPlanBuy(String id, String name) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.MyAlertDialogTheme);

        builder
                .setTitle(getString(R.string.sub_plan, name))
                .setMessage(getString(R.string.subscription_confirm_desc, name))
                .setPositiveButton(R.string.enable_now, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        buySubscriptionPlan(id);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .create()
                .show();
    }

    /**
     * Builds the dialog text from the target status. Active reuses the enable wording of the
     * purchase dialog, and any other status gets the disable wording. Confirming sends
     * patchSubscriptionPlan with that same status.
     */
    private void confirmPlanPatch(String id, String name, String status) {
        String title = getString(R.string.sub_plan, name);

        String message;
        String positiveBtn;

        if (status.equals(STATUS_ACTIVE)) {
            message = getString(R.string.subscription_confirm_desc, name);
            positiveBtn = getString(R.string.enable_now);

        } else {
            message = getString(R.string.subscription_disable_desc, name);
            positiveBtn = getString(R.string.disable_now);
        }

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.MyAlertDialogTheme);
        builder
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveBtn, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        patchSubscriptionPlan(id, status);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .create()
                .show();
    }


    /**
     * POSTs to /subscription/ followed by the plan id. On success it sends a "Subscribe" event,
     * shows a toast and reloads subscriptions so the row switches to its subscribed state. On
     * error it shows the server's message.
     */
    private void buySubscriptionPlan(String planId) {
        String url = "/subscription/" + planId;
        mProgressDialog.show();
        GFApi gameFlipApi = GFApi.getInstance(this);
        gameFlipApi.postAsyncRequest(url, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess result) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                eventManager.sendEvent("Subscribe");
                Toast.makeText(SubscriptionActivity.this, getString(R.string.subscription_purchase_message), Toast.LENGTH_LONG).show();
                getUserSubscriptions();
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                Toast.makeText(SubscriptionActivity.this, error.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Reads the current user's balance before any purchase or status change. The row's click
     * listener supplies sub, which is null for a plan with no subscription.
     */
    protected void getWallet(Subscription sub, SubscriptionPlan plan ) {
        String url = "/account/" + GFGlobal.getInstance(getApplicationContext()).getUser().getUserId() + "/wallet_history?balance_only";

        mProgressDialog.show();
        GFApi gameFlipApi = GFApi.getInstance(this);
        gameFlipApi.getAsyncRequest(url, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess result) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                JSONObject json = result.getDataObject();
                BalanceObject balanceObject = new BalanceObject(json);
                // A new purchase is blocked only when the cash balance is below the cost and the
                // plan has no trial days. With cost 500 and balance 300, the purchase is blocked
                // when trial days are 0 but goes ahead when they are 7.
                if (sub == null) {
                    if (balanceObject.getCashBalance() < plan.getCost() && plan.getTrialDays() == 0) {
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(SubscriptionActivity.this, R.style.MyAlertDialogTheme);
                        builder
                                .setTitle(R.string.insufficient_funds)
                                .setMessage(getString(R.string.buy_error_dialog, plan.getName()))
                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                })
                                .create()
                                .show();
                    } else {
                        // Passing null sends getSubCall down its purchase path.
                        getSubCall(null, plan);
                    }

                } else {
                    // For an existing subscription, re-enabling an inactive one needs a balance of
                    // at least the cost, while turning off an active one proceeds whatever the
                    // balance. With balance 300 and cost 500, an inactive subscription shows the
                    // renew error and an active one reaches the disable dialog.
                    if (sub.getStatus().equals(STATUS_INACTIVE) && balanceObject.getCashBalance() < plan.getCost()) {
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(SubscriptionActivity.this, R.style.MyAlertDialogTheme);
                        builder
                                .setTitle(R.string.insufficient_funds)
                                .setMessage(getString(R.string.renew_error_dialog, plan.getName()))
                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                })
                                .create()
                                .show();
                    } else {
                        getSubCall(sub, plan);
                    }

                }

            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        });
    }


    /**
     * Sends a PATCH that sets the subscription's status, then reloads the subscription data on
     * success.
     */
    private void patchSubscriptionPlan(String id, final String status) {


        String url = "/subscription/" + id;
        mProgressDialog.show();


        JSONObject operation;
        JSONArray payload;
        try {
            payload = new JSONArray();
            operation = new JSONObject();
            operation.put("op", "replace");
            operation.put("path", "/status");
            operation.put("value", status);
            // The body becomes a one-element array of the form
            // [{"op":"replace","path":"/status","value":status}].
            payload.put(operation);

            GFApi gameFlipApi = GFApi.getInstance(this);
            gameFlipApi.patchAsyncRequest(url, payload, new GFApi.RequestListener() {
                @Override
                public void onSuccess(GFApi.ApiResponseSuccess result) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    // Inactive gets the stop message; any other status gets the purchase message.
                    if (status.equals(STATUS_INACTIVE)) {
                        Toast.makeText(SubscriptionActivity.this, getString(R.string.subscription_stop_message), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(SubscriptionActivity.this, getString(R.string.subscription_purchase_message), Toast.LENGTH_LONG).show();
                    }
                    getUserSubscriptions();
                }

                @Override
                public void onError(GFApi.ApiResponseError error) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    Toast.makeText(SubscriptionActivity.this, error.getErrorMessage(), Toast.LENGTH_LONG).show();
                }

            });
        } catch (JSONException e) {
            // If building the body fails, nothing is sent and the progress dialog is closed.
            e.printStackTrace();
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            return;
        }

    }

    /**
     * True only when a subscription is stored under the plan's id and its status is exactly
     * active; inactive or any other status counts as not subscribed.
     */
    private boolean isSubscribed(SubscriptionPlan subscriptionPlan) {
        if (mSubscriptions.containsKey(subscriptionPlan.getId())) {
            return mSubscriptions.get(subscriptionPlan.getId()).getStatus().equals(STATUS_ACTIVE);
        }
        return false;
    }

    /**
     * Renders one plan per row, reading the outer nf and mSubscriptions and calling getWallet from
     * the row's button.
     */
    private class SubscriptionAdapter extends ArrayAdapter<SubscriptionPlan> {
        public SubscriptionAdapter(Context context, List<SubscriptionPlan> plans) {
            super(context, android.R.layout.simple_list_item_1, plans);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Viewholder viewholder;
            View rowView;
            final SubscriptionPlan item = getItem(position);
            SubscriptionUses validUse = null;
            // A new formatter on each call shows dates as abbreviated month, day and four-digit
            // year. currentDate is taken once so every check in the row compares against the same
            // instant.
            DateFormat dateFormat = new SimpleDateFormat ("MMM d, yyyy");
            java.util.Date currentDate = new java.util.Date();


            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (convertView == null) {


                rowView = inflater.inflate(R.layout.subscription_plan, null);
                viewholder = new Viewholder();
                viewholder.nameView = (TextView) rowView.findViewById(R.id.subscription_title);
                viewholder.titleActiveView = (TextView) rowView.findViewById(R.id.title_active);
                viewholder.priceView = (TextView) rowView.findViewById(R.id.subscription_price);
                viewholder.trialView = (TextView) rowView.findViewById(R.id.trial_text);
                viewholder.descView = (TextView) rowView.findViewById(R.id.subscription_desc);
                viewholder.subDetailsView = (LinearLayout) rowView.findViewById(R.id.subscription_details_table);
                viewholder.subStatusView = (LinearLayout) rowView.findViewById(R.id.subscription_status_table);
                viewholder.autoRenewView = (TextView) rowView.findViewById(R.id.auto_renew_status);
                viewholder.subscribedOnView = (TextView) rowView.findViewById(R.id.subscribed_on_date);
                viewholder.expiresOnTitleView = (TextView) rowView.findViewById(R.id.expires_on_title);
                viewholder.expiresOnView = (TextView) rowView.findViewById(R.id.expires_on_date);
                viewholder.paymentOnTitleView = (TextView) rowView.findViewById(R.id.payment_on_title);
                viewholder.paymentOnView = (TextView) rowView.findViewById(R.id.payment_on_date);
                viewholder.salesUsedView = (TextView) rowView.findViewById(R.id.sales_used_value);
                viewholder.buyButton = (TextView) rowView.findViewById(R.id.buy_button);

                rowView.setTag(viewholder);

            } else {
                rowView = convertView;
                viewholder = (Viewholder) convertView.getTag();
            }

            viewholder.nameView.setText(item.getName());

            // Converts the cost through ListingItem.getDollarPrice, then formats it in whole units
            // with the outer nf.
            double price = ListingItem.getDollarPrice(item.getCost());
            viewholder.priceView.setText(nf.format(price));
            viewholder.descView.setText(item.getDescription());

            if (item.getTrialDays() > 0) {
                viewholder.trialView.setVisibility(View.VISIBLE);
                viewholder.trialView.setText(getString(R.string.free_day_trial, item.getTrialDays()));
            } else {
                viewholder.trialView.setVisibility(View.GONE);
            }
            Log.d(TAG, item.getName());

            // Cleared first because a recycled row still holds the previous plan's detail rows.
            viewholder.subDetailsView.removeAllViewsInLayout();

            // Each display entry becomes a titled row with one text line per value, in the map's
            // iteration order. Null or empty values are skipped, so a title can appear with no
            // values under it.
            for(Map.Entry<String, String[]> entry: item.getDisplay().entrySet()) {
                String title = entry.getKey();
                String[] values = entry.getValue();

                View subdetailView = inflater.inflate(R.layout.linear_layout_row_mult_value, viewholder.subDetailsView, false);
                TextView nameView = (TextView) subdetailView.findViewById(R.id.layout_row_title);
                LinearLayout valueview = (LinearLayout) subdetailView.findViewById(R.id.layout_row_table);

                nameView.setText(title);

                for( String value : values) {
                    if(value == null || value.isEmpty()){
                        continue;
                    }
                    TextView textView = new TextView(SubscriptionActivity.this, null, 0, R.style.CheckoutListContent);
                    textView.setText(value);
                    valueview.addView(textView);
                }

                viewholder.subDetailsView.addView(subdetailView);

            }


            // Default click action is a purchase check with no subscription. The active and
            // inactive branches below replace this listener.
            viewholder.buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getWallet(null, item);
                }
            });


            if (mSubscriptions.containsKey(item.getId())) {
                final Subscription sub = mSubscriptions.get(item.getId());
                // When the user has a subscription to a plan with a retire-after value, the buy
                // button is hidden and a red retired notice shows in the trial text, whatever the
                // status.
                if(!item.getRetireAfter().isEmpty()){
                    viewholder.trialView.setText(R.string.subscription_retired);
                    viewholder.trialView.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                    viewholder.trialView.setVisibility(View.VISIBLE);
                    viewholder.buyButton.setVisibility(View.GONE);
                } else if (sub.getStatus().equals(STATUS_ACTIVE)) {
                    viewholder.buyButton.setBackground(getResources().getDrawable(R.drawable.primary_rounded_rectangle));
                    viewholder.buyButton.setText(R.string.disable_auto_renew);
                    viewholder.buyButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getWallet(sub, item);
                        }
                    });
                } else if (sub.getStatus().equals(STATUS_INACTIVE)) {
                    viewholder.buyButton.setText(R.string.enable_auto_renew);
                    viewholder.buyButton.setBackground(getResources().getDrawable(R.drawable.primary_rounded_rectangle));
                    viewholder.buyButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getWallet(sub, item);
                        }
                    });
                }

                // The status table shows for any plan found in mSubscriptions; auto-renew reads
                // enabled in green only for the active status.
                viewholder.subStatusView.setVisibility(View.VISIBLE);
                if (sub.getStatus().equals(STATUS_ACTIVE)) {
                    viewholder.autoRenewView.setText(getString(R.string.enabled));
                    viewholder.autoRenewView.setTextColor(getResources().getColor(R.color.green));
                } else {
                    viewholder.autoRenewView.setText(getString(R.string.disabled));
                    viewholder.autoRenewView.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                }
                viewholder.subscribedOnView.setText(dateFormat.format(sub.getCreated()));

                viewholder.expiresOnView.setText(dateFormat.format(sub.getExpires()));
                // Switches the title to expired once the expiry is before now.
                if (sub.getExpires().before(currentDate)) {
                    viewholder.expiresOnTitleView.setText(R.string.expired_on);
                } else {
                    viewholder.expiresOnTitleView.setText(R.string.expires_on);
                }

                viewholder.paymentOnView.setText(dateFormat.format(sub.getPaymentDue()));

                // Picks the use whose begin-to-expiry window contains now, with both bounds
                // exclusive. If several match, the last one in the list wins; if none match,
                // salesUsed stays 0.
                for (SubscriptionUses use : sub.getUses()) {
                    if (use.getBegins().before(currentDate) && use.getExpires().after(currentDate)) {
                        validUse = use;
                    }
                }
                int salesUsed = 0;
                if(validUse != null) {
                    // Caps the shown amount at the limit: a total of 1500 with a limit of 1000
                    // shows 1000, and a total of 800 shows 800.
                    if (validUse.getValTotal() > validUse.getValLimit()) {
                        salesUsed = validUse.getValLimit();
                    } else {
                        salesUsed = validUse.getValTotal();
                    }
                }

                // This local formatter shadows the field, so it uses the device's default locale
                // with up to two decimals rather than the configured whole-unit price format.
                NumberFormat nf = NumberFormat.getCurrencyInstance();
                nf.setMaximumFractionDigits(2);

                viewholder.salesUsedView.setText(nf.format(ListingItem.getDollarPrice(salesUsed)));

            } else {
                // Unsubscribed plans get the buy-now label and no status table.
                viewholder.buyButton.setText(R.string.buy_now);
                viewholder.buyButton.setBackground(getResources().getDrawable(R.drawable.primary_rounded_rectangle));
                viewholder.subStatusView.setVisibility(View.GONE);
            }

            return rowView;
        }

        /**
         * Holds the child views found once per inflated row, so recycled rows skip findViewById.
         */
        private class Viewholder {
            TextView nameView;
            TextView titleActiveView;
            TextView descView;
            TextView priceView;
            TextView trialView;
            TextView salesUsedView;
            TextView autoRenewView;
            TextView subscribedOnView;
            TextView expiresOnTitleView;
            TextView expiresOnView;
            TextView paymentOnTitleView;
            TextView paymentOnView;
            TextView buyButton;

            LinearLayout subDetailsView;
            LinearLayout subStatusView;
        }
    }

}
