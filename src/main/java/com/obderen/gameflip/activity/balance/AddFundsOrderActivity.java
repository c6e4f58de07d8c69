/*
 * onCreate reads the amount, currency and rate, shows the totals and wires three buttons to child
 * screens. Their results return through onActivityResult, which fills mPayment, mSource and
 * mAddress and then calls validateNextButton. That method arms the next button only once a payment
 * method exists, and postOrder builds the exchange request from those fields. A successful Flow
 * payment bypasses postOrder and ends the screen with RESULT_OK.
 */
package com.obderen.gameflip.activity.balance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFConfig;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.activity.buy.AddressListActivity;
import com.obderen.gameflip.activity.buy.CheckoutActivity;
import com.obderen.gameflip.activity.buy.CheckoutComFlowActivity;
import com.obderen.gameflip.activity.buy.PaymentActivity;
import com.obderen.gameflip.databinding.ActivityAddFundsOrderBinding;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.BalanceObject;
import com.obderen.gameflip.models.PaymentMethod;
import com.obderen.gameflip.models.ShippingAddress;
import com.obderen.gameflip.models.SourceObject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The add-funds order from AddFundsActivity (amount in cents, the chosen currency and its rate):
 * the payment method picked in PaymentActivity and a billing address pay for the amount, which
 * the server adds to the balance as a funds (gbux) order. Returns RESULT_OK once it is placed.
 * The Flow payment form can pay the order instead (CheckoutComFlowActivity in add-funds mode).
 */
public class AddFundsOrderActivity extends BaseActivity {
    /**
     * The three request codes are matched in onActivityResult to tell which child screen answered.
     */
    private static final int PAYMENT_REQUEST_CODE = 105;
    private static final int ADDRESS_REQUEST_CODE = 106;
    private static final int CHECKOUTCOMFLOW_CODE = 107;

    private ActivityAddFundsOrderBinding mBinding;
    /**
     * Sent unchanged as gbux_amount, and passed as a double to both payment screens.
     */
    private int mRequestAmount;
    private String mCurrency;
    /**
     * 0 when the extra is missing, which hides the foreign-currency line and is sent as xrate for
     * a non-USD order.
     */
    private double mExchangeRate;
    private PaymentMethod mPayment;
    private SourceObject mSource;
    private ShippingAddress mAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityAddFundsOrderBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setTitle(R.string.title_activity_add_funds_order);

        Bundle extras = getIntent().getExtras();
        // getExtras is used without a null check, so this screen must be started with these
        // extras.
        mRequestAmount = extras.getInt(AddFundsActivity.PAYMENT_CHARGE_AMOUNT_KEY);
        mCurrency = extras.getString(AddFundsActivity.CURRENCY, "USD");
        mExchangeRate = extras.getDouble(AddFundsActivity.EXCHANGE_RATE);

        GFConfig config = GFGlobal.getInstance(getApplicationContext()).getConfig();
        NumberFormat nf = NumberFormat.getCurrencyInstance(config.getCurrencyLocale());
        // Both lines show the same formatted amount because the processing-fee row is hidden
        // below.
        String amount = nf.format(BalanceObject.getDollarPrice(mRequestAmount));
        mBinding.fundingAmount.setText(amount);
        mBinding.totalCost.setText(amount);
        if (config.isInternational()) {
            mBinding.fundingAmountCurrencyDisplay.setText(config.getCurrencyCode());
            mBinding.totalCostCurrencyDisplay.setText(config.getCurrencyCode());
        }
        mBinding.processingFeeContainer.setVisibility(View.GONE);
        // A foreign currency is charged at the rate shown in AddFundsActivity.
        if (mExchangeRate != 0) {
            // The converted value is mRequestAmount * mExchangeRate in the same units as the
            // amount, for example 2500 at rate 0.9 gives 2250.0. It is formatted in the chosen
            // currency and prefixed with ≈.
            NumberFormat foreign = NumberFormat.getCurrencyInstance(Locale.getDefault());
            foreign.setCurrency(Currency.getInstance(mCurrency));
            mBinding.currencyExchangeFee.setText("≈" + foreign.format(BalanceObject.getDollarPrice(mRequestAmount * mExchangeRate)));
            mBinding.currencyExchangeFeeCurrencyDisplay.setText(mCurrency);
            mBinding.currencyExchangeFeeView.setVisibility(View.VISIBLE);
        } else {
            mBinding.currencyExchangeFeeView.setVisibility(View.GONE);
        }

        mBinding.chargeCardButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, PaymentActivity.class);
            // No cards are loaded here: PaymentActivity loads the saved cards when handed none.
            intent.putExtra(CheckoutActivity.CREDIT_BUNDLE_KEY, new ArrayList<SourceObject>());
            // The PAYMENT_ID stored in the shared preference file is offered as the default card;
            // it is null when none was saved.
            intent.putExtra(CheckoutActivity.DEFAULT_CREDIT_KEY, getSharedPreferences("com.obderen.gameflip.preferences", MODE_PRIVATE).getString("PAYMENT_ID", null));
            // Here the amount travels as a double, while CheckoutComFlowActivity also gets it as
            // an int under REQUEST_AMOUNT_KEY.
            intent.putExtra(AddFundsActivity.PAYMENT_CHARGE_AMOUNT_KEY, (double) mRequestAmount);
            intent.putExtra(PaymentActivity.CURRENCY, mCurrency);
            startActivityForResult(intent, PAYMENT_REQUEST_CODE);
        });
        mBinding.shippingAddressButton.setOnClickListener(v ->
                startActivityForResult(new Intent(this, AddressListActivity.class), ADDRESS_REQUEST_CODE));

        // The Flow section appears only when the config's payment methods contain "checkout_flow".
        boolean flow = config.getPayment() != null && config.getPayment().getPaymentMethodHashMap().get("checkout_flow") != null;
        mBinding.checkoutcomflowSection.setVisibility(flow ? View.VISIBLE : View.GONE);
        mBinding.checkoutcomflowButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, CheckoutComFlowActivity.class);
            intent.putExtra("checkoutcomflow_mode", CheckoutComFlowActivity.MODE_ADD_FUNDS);
            intent.putExtra(CheckoutComFlowActivity.REQUEST_AMOUNT_KEY, mRequestAmount);
            intent.putExtra("currency", mCurrency);
            intent.putExtra(AddFundsActivity.PAYMENT_CHARGE_AMOUNT_KEY, (double) mRequestAmount);
            // mAddress may still be null if no billing address has been picked yet.
            intent.putExtra("addressKey", mAddress);
            startActivityForResult(intent, CHECKOUTCOMFLOW_CODE);
        });
        // The first call greys out the next button, since no payment has been picked at this
        // point.
        validateNextButton();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked before the data test because a Flow success needs no returned Intent.
        if (requestCode == CHECKOUTCOMFLOW_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // A payment result without the "PAYMENT" extra changes nothing, apart from re-running
        // validateNextButton.
        if (requestCode == PAYMENT_REQUEST_CODE && data.hasExtra("PAYMENT")) {
            mPayment = data.getParcelableExtra("PAYMENT");
            mSource = data.getParcelableExtra("defaultCreditKey");
            // A card shows its brand and last four digits with its icon; any other method shows
            // its label.
            if (mSource != null) {
                mBinding.creditCardNumber.setText(mSource.brand + " " + mSource.last4);
                mBinding.creditCardIcon.setDefaultImageResId(mSource.cardIcon);
            } else {
                mBinding.creditCardNumber.setText(mPayment.getLabel());
            }
            mBinding.creditCardCurrencyDisplay.setText(mCurrency);
        } else if (requestCode == ADDRESS_REQUEST_CODE) {
            mAddress = data.getParcelableExtra("newAddressKey");
            mBinding.shippingAddress.setText(mAddress.getReturnLabel());
        }
        validateNextButton();
    }

    private void validateNextButton() {
        // Only the payment method is required: a missing address is simply left out of the
        // request.
        if (mPayment != null) {
            mBinding.nextButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.primary_secondary_gradient, getTheme()));
            mBinding.nextButton.setOnClickListener(v -> postOrder());
        } else {
            mBinding.nextButton.setBackgroundColor(getResources().getColor(R.color.lighter_gray, getTheme()));
            // With the listener removed, tapping the grey button does nothing.
            mBinding.nextButton.setOnClickListener(null);
        }
    }

    /** The funds order: the amount, how it is paid, the billing address and the currency charged. */
    private void postOrder() {
        JSONObject data = new JSONObject();
        try {
            data.put("gbux_amount", mRequestAmount);
            // source_id is sent only for a card, and provider and provider_method only when they
            // are non-empty.
            if (mSource != null) {
                data.put("source_id", mSource.id);
            }
            if (Utils.notEmpty(mPayment.getProvider())) {
                data.put("provider", mPayment.getProvider());
            }
            if (Utils.notEmpty(mPayment.getType())) {
                data.put("provider_method", mPayment.getType());
            }
            if (mAddress != null) {
                // A saved address is sent by id; an address without an id sends its fields inline
                // instead.
                if (Utils.notEmpty(mAddress.id)) {
                    data.put("billing_address_id", mAddress.id);
                } else {
                    data.put("billing_address", mAddress.getShippingParams());
                }
            }
            // USD orders send neither field. For example, EUR sends charge_currency "EUR" together
            // with the rate from AddFundsActivity, or 0 if that extra was missing.
            if (!"USD".equals(mCurrency)) {
                data.put("charge_currency", mCurrency);
                data.put("xrate", mExchangeRate);
            }
        } catch (JSONException e) {
            // After a JSON error the request is still posted with the fields added so far.
            e.printStackTrace();
        }

        mProgressDialog.show();
        // Success shows a toast and returns RESULT_OK. An error keeps the screen open with the
        // server's message so the user can change the payment and try again.
        GFApi.getInstance(this).postAsyncRequest("/exchange", data, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                mProgressDialog.dismiss();
                Toast.makeText(AddFundsOrderActivity.this, R.string.funds_added, Toast.LENGTH_LONG).show();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                mProgressDialog.dismiss();
                new MaterialAlertDialogBuilder(AddFundsOrderActivity.this, R.style.MyAlertDialogTheme)
                        .setTitle(R.string.oh_no)
                        .setMessage(error.getErrorMessage())
                        .setNegativeButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                        .show();
            }
        });
    }
}
