/*
 * Shows the order summary of an exchange and lets the buyer mark it complete once they tick the
 * acknowledgement. The seller's name and avatar load in a separate request and fill in when they
 * arrive. The complete button stays inert until the checkbox is checked, because the checkbox
 * listener both recolours it and sets or clears its click handler. After the status PATCH
 * succeeds, the exchange is rebuilt from the response, so whoever receives it next sees the
 * server's state.
 */
package com.obderen.gameflip.activity.orders;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.databinding.ActivityCompleteTransactionBinding;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.ExchangeDetailsObject;
import com.obderen.gameflip.models.Profile;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;

import org.json.JSONArray;

/**
 * The buyer confirms that the item of an order ("viewOrderBundle") arrived as described and
 * completes the transaction (PATCH of the exchange's status to complete). The completed exchange
 * goes back to the caller under "viewOrderBundle", or, when no caller waits for a result, opens in
 * the order view.
 */
public class CompleteTransactionActivity extends BaseActivity {
    private ActivityCompleteTransactionBinding mBinding;
    /**
     * Read from the intent in onCreate, then replaced by the server's copy after completion; that
     * copy is what gets passed on.
     */
    private ExchangeDetailsObject mExchange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityCompleteTransactionBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setTitle(R.string.complete_transaction);
        mExchange = getIntent().getParcelableExtra(ViewOrderActivity.VIEW_ORDER_BUNDLE);

        // All amounts are formatted with the currency locale from the app config, not the device
        // locale.
        NumberFormat nf = NumberFormat.getCurrencyInstance(GFGlobal.getInstance(getApplicationContext()).getConfig().getCurrencyLocale());
        // Digital items get the "sent" header, physical ones the "shipped" header.
        mBinding.orderStatusHeader.setText(mExchange.isDigital() ? R.string.item_has_been_sent : R.string.shipping_status_shipped_header);
        mBinding.orderStatusNotif.setText(R.string.shipping_status_inspect_complete_transaction);
        mBinding.orderId.setText(mExchange.getId());
        mBinding.orderDate.setText(SimpleDateFormat.getDateInstance().format(mExchange.getCreated()));
        mBinding.orderSubtotal.setText(nf.format(mExchange.getPriceDollar()));
        // Only physical items have a shipping fee; for digital ones the container keeps its layout
        // visibility.
        if (!mExchange.isDigital()) {
            mBinding.shippingFeeContainer.setVisibility(View.VISIBLE);
            mBinding.orderShippingPrice.setText(nf.format(mExchange.getBuyerShippingFeeDollar()));
        }
        mBinding.orderProcessingFee.setText(nf.format(mExchange.getProcessingFeeDollar()));
        mBinding.orderTotal.setText(nf.format(mExchange.getBuyerOrderTotalDollar()));
        loadSeller();

        // Tapping the label toggles the checkbox as well, which fires the listener below just as a
        // direct tap would.
        mBinding.completeAcknowledge.setOnClickListener(v -> mBinding.completeAcknowledgeCheckbox.toggle());
        mBinding.completeAcknowledgeCheckbox.setOnCheckedChangeListener((button, checked) -> {
            mBinding.completeButton.setBackgroundColor(getResources().getColor(checked ? R.color.app_orange : R.color.lighter_gray, getTheme()));
            // A null listener when unchecked makes a tap do nothing, so completing needs the box
            // ticked at the moment of the tap.
            mBinding.completeButton.setOnClickListener(checked ? v -> completeTransaction() : null);
        });
        // The change listener only runs on changes, so the grey look for the initially unchecked
        // box has to be set here.
        mBinding.completeButton.setBackgroundColor(getResources().getColor(R.color.lighter_gray, getTheme()));
    }

    private void loadSeller() {
        GFApi.getInstance(this).getAsyncRequest("/account/" + mExchange.getSeller() + "/profile", new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                Profile profile = new Profile(response.getDataObject());
                mBinding.profileInfo.userName.setText(profile.getDisplayName());
                mBinding.profileInfo.userPicture.setDefaultImageResId(R.drawable.icon_circle_grey);
                mBinding.profileInfo.userPicture.setImageUrl(profile.getAvatarUrl(), GFGlobal.getInstance(getApplicationContext()).getImageLoader());
            }

            // A failed seller lookup leaves the profile block unfilled; the rest of the screen
            // still works.
            @Override
            public void onError(GFApi.ApiResponseError error) {
            }
        });
    }

    private void completeTransaction() {
        // A single operation that replaces the exchange's status with "complete".
        JSONArray changes = new JSONArray().put(Utils.jsonPatch("replace", "/status", "complete"));
        mProgressDialog.show();
        GFApi.getInstance(this).patchAsyncRequest("/exchange/" + mExchange.getId(), changes, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                mProgressDialog.dismiss();
                mExchange = new ExchangeDetailsObject(response.getDataObject());
                // getCallingActivity is null when this screen was started without
                // startActivityForResult, so no one waits for a result and the order view is
                // opened directly instead.
                if (getCallingActivity() == null) {
                    Intent intent = new Intent(CompleteTransactionActivity.this, ViewOrderActivity.class);
                    intent.putExtra(ViewOrderActivity.VIEW_ORDER_BUNDLE, mExchange);
                    startActivity(intent);
                } else {
                    setResult(RESULT_OK, new Intent().putExtra(ViewOrderActivity.VIEW_ORDER_BUNDLE, mExchange));
                }
                // The screen closes in both branches.
                finish();
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                mProgressDialog.dismiss();
                Toast.makeText(CompleteTransactionActivity.this, error.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
