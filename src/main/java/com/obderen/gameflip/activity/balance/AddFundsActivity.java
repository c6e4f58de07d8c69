/*
 * Lets the user pick an amount to add to their balance and opens the order screen for it. The
 * amount is typed into a field that reformats itself as whole currency units, or tapped from a
 * grid of preset tiles. Either way it is kept in mRequestAmount as the whole amount times 100. A
 * currency spinner fetches an exchange rate so the field and each tile can show a foreign
 * estimate. The Next button works only while the amount is in range, the agreement box is checked
 * and the recent-history check found no pending hold. An OK result from the order screen closes
 * this activity with RESULT_OK.
 */
package com.obderen.gameflip.activity.balance;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.BalanceObject;
import com.obderen.gameflip.models.ExchangeObject;
import com.obderen.gameflip.models.ListingItem;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

public class AddFundsActivity extends BaseActivity {

    private static final String TAG = "AddFundsActivity";
    /**
     * Lower bound for mRequestAmount, on the same scale as it (whole amount times 100), so an
     * entry of 5 gives exactly 500 and is the smallest accepted.
     */
    private static final int FUNDING_AMOUNT_MIN = 500;
    /**
     * Inclusive upper bound on the same scale; an entry of 300 gives 30000 and still passes, while
     * 301 gives 30100 and disables Next.
     */
    private static final int FUNDING_AMOUNT_MAX = 30000;
    private static final int ADDRESS_REQUEST_CODE = 102;
    private static final int CREDIT_CARD_REQUEST_CODE = 103;
    /**
     * Request code for the order screen; onActivityResult reacts only to this code.
     */
    private static final int ADDED_FUNDS_ORDER_REQUEST_CODE = 104;

    /**
     * Used both as the saved-state key and as the extra key for the selected currency code passed
     * to AddFundsOrderActivity.
     */
    public static final String CURRENCY = "CURRENCY";
    public static final String EXCHANGE_RATE = "EXCHANGE_RATE";
    public static final String PAYMENT_CHARGE_AMOUNT_KEY = "paymentAmount";

    private GridLayout mAddedFundsPreset;
    private EditText mFundingAmountView;
    private TextView fundingAmountDescView;
    private TextView nextButton;
    private CheckBox addedFundsCheck;
    private LinearLayout mFundingAgreementView;
    private LinearLayout mFundingHoldView;
    private Spinner mCurrencySelect;
    private TextView foreignCurrencyView;
    /**
     * ISO currency code chosen in the spinner; empty until a selection arrives or saved state
     * restores it.
     */
    private String mCurrencySelected = "";
    /**
     * Zero means no usable rate, which hides the foreign estimate in the field and on every preset
     * tile.
     */
    private double exchangeRate = 0.0f;
    /**
     * Whole amount entered times 100, e.g. an entry of 25 gives 2500; zero when the field is empty
     * or unparsable.
     */
    private int mRequestAmount = 0;
    private boolean mIsInternational = false;
    private List<ExchangeObject> mAddFundsHistoryList;
    /**
     * Only ever set to true, by the history check, and from then on validateEnableButton keeps
     * Next disabled.
     */
    private boolean mHasHold = false;

    /**
     * Formats amounts in the configured locale without fraction digits; the same instance also
     * parses the field back.
     */
    NumberFormat nf;
    NumberFormat foreignNf;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the currency is saved, so setCurrencySelect can reselect it after recreation
        // instead of falling back to the default.
        outState.putString(CURRENCY, mCurrencySelected);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_funds);
        setTitle(R.string.title_activity_add_funds);

        // Set up the layout views
        mAddedFundsPreset = (GridLayout) findViewById(R.id.added_funds_grid_view);
        mFundingAmountView = (EditText) findViewById(R.id.funding_amount);
        nextButton = (TextView) findViewById(R.id.next_button);
        fundingAmountDescView = (TextView) findViewById(R.id.funding_amount_desc);
        addedFundsCheck = (CheckBox) findViewById(R.id.added_funds_check);
        mFundingAgreementView = (LinearLayout) findViewById(R.id.funding_agreement);
        mFundingHoldView = (LinearLayout) findViewById(R.id.funding_hold);
        mCurrencySelect = (Spinner) findViewById(R.id.currency_select);
        foreignCurrencyView = (TextView) findViewById(R.id.foreign_currency_input);

        if (savedInstanceState != null) {
            mCurrencySelected = savedInstanceState.getString(CURRENCY, CURRENCY);
        }

        // Determine if the config is international
        mIsInternational = GFGlobal.getInstance(getApplicationContext()).getConfig().isInternational();

        // Get currency number formatter for the configured currency locale
        nf = NumberFormat.getCurrencyInstance(GFGlobal.getInstance(getApplicationContext()).getConfig().getCurrencyLocale());
        // Whole units only, so the field never shows cents; the parse step multiplies by 100 to
        // get back to the stored scale.
        nf.setMaximumFractionDigits(0);

        // Starts with the device locale's currency; getExchangeRate swaps in the selected currency
        // before any estimate is shown.
        foreignNf = NumberFormat.getCurrencyInstance(Locale.getDefault());
        foreignNf.setMaximumFractionDigits(2);

        // Currency formatter so that the EditText field updates dynamically while entering price
        final TextWatcher priceWatcher = new TextWatcher() {
            // Last text this watcher wrote, so it ignores the change its own setText produces.
            private String current = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals(current)) {
                    // Detached while rewriting the text; otherwise setText below would re-enter
                    // this method.
                    mFundingAmountView.removeTextChangedListener(this);

                    // Remove all current currency formatting (i.e. $1,500 becomes 1500)
                    String currencyFormat = "[^\\p{Nd}]";
                    // A typed decimal point is stripped too, so "12.50" becomes 1250 rather than
                    // 12.
                    String cleanString = s.toString().replaceAll(currencyFormat, "");

                    // If there is a numeric string
                    if (cleanString.length() > 0) {

                        // Parse as int
                        Integer parsed;
                        try {
                            parsed = Integer.parseInt(cleanString);
                        } catch (NumberFormatException nfe) {
                            // Digit strings beyond int range, such as eleven nines, fail to parse
                            // and are shown as a formatted zero.
                            parsed = 0;
                        }

                        // Format currency with non-cents
                        current = nf.format(parsed);

                    } else {
                        current = cleanString;
                    }
                    mFundingAmountView.setText(current);
                    // Keeps the cursor at the end after reformatting, so typing continues
                    // normally.
                    mFundingAmountView.setSelection(current.length());
                    mFundingAmountView.addTextChangedListener(this);

                    try {
                        // Set the submit price in cents
                        if (!current.isEmpty()) {
                            // Round-trips the formatted text, e.g. "$25" parses to 25 and is
                            // stored as 2500.
                            mRequestAmount = nf.parse(current).intValue() * 100;
                        } else {
                            mRequestAmount = 0;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        // A parse failure zeroes the amount, which keeps Next disabled.
                        mRequestAmount = 0;
                    }

                    // Update the foreign amount and enable/disable next button
                    setExchangeRateDisplay();
                    validateEnableButton();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        };

        // Agreement checkbox handler
        addedFundsCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateEnableButton();
            }
        });

        mFundingAgreementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row toggles the box; a programmatic setChecked does not fire the
                // box's click listener, so validation is called here directly.
                addedFundsCheck.setChecked(!addedFundsCheck.isChecked());
                validateEnableButton();
            }
        });

        // Setup the price input
        mFundingAmountView.addTextChangedListener(priceWatcher);
        // The hint shows a formatted zero in the configured currency.
        mFundingAmountView.setHint(nf.format(0));

        // Display currency code
        if (mIsInternational) {
            TextView currencyDisplay = (TextView) findViewById(R.id.currency_display);
            currencyDisplay.setText(GFGlobal.getInstance(getApplicationContext()).getConfig().getCurrencyCode());
            currencyDisplay.setVisibility(View.VISIBLE);
        }

        // Format price amounts to current locale
        String fundingAmountDescFormat = getString(R.string.funding_amount_desc, nf.format(BalanceObject.getDollarPrice(FUNDING_AMOUNT_MIN)), nf.format(BalanceObject.getDollarPrice(FUNDING_AMOUNT_MAX)));
        fundingAmountDescView.setText(fundingAmountDescFormat);

        // Initialize variables
        validateEnableButton();
        setCurrencySelect();
        populateAddFundsPreset();
        eventManager.sendEvent("InitiateGbux");
        getAddFundsHistory();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful order ends this screen; a cancelled order leaves the user here to
        // adjust the amount.
        if (requestCode == ADDED_FUNDS_ORDER_REQUEST_CODE && resultCode == AddFundsActivity.RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void validateEnableButton() {
        // For example, 2500 with the box checked and no hold enables Next; 30100, an unchecked box
        // or a pending hold disables it.
        if ((mRequestAmount < FUNDING_AMOUNT_MIN || mRequestAmount > FUNDING_AMOUNT_MAX) || !addedFundsCheck.isChecked() || mHasHold) {
            disableNextButton();
        } else {
            enableNextButton();
        }
    }

    private void enableNextButton() {
        nextButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.primary_secondary_gradient, getTheme()));
        // A fresh listener is attached on each enable, and disableNextButton removes it, so the
        // button's look and its clickability change together.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Even with a valid amount, this check can refuse and show a toast instead of
                // opening the order screen.
                if (Utils.cannotAddFunds(getApplicationContext())) {
                    Toast.makeText(AddFundsActivity.this, R.string.no_add_funds, Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(AddFundsActivity.this, AddFundsOrderActivity.class);
                    Bundle extras = new Bundle();
                    // Passes the amount on the times-100 scale, the currency code and the rate,
                    // which is 0 for USD or when no rate was found.
                    extras.putInt(PAYMENT_CHARGE_AMOUNT_KEY, mRequestAmount);
                    extras.putString(CURRENCY, mCurrencySelected);
                    extras.putDouble(EXCHANGE_RATE, exchangeRate);
                    intent.putExtras(extras);
                    startActivityForResult(intent, ADDED_FUNDS_ORDER_REQUEST_CODE);
                }
            }
        });
    }

    private void disableNextButton() {
        nextButton.setBackgroundColor(getResources().getColor(R.color.lighter_gray));
        nextButton.setOnClickListener(null);
    }

    /**
     * Preset amounts on the mRequestAmount scale; the list order fixes the tile order that
     * checkGrid relies on.
     */
    private ArrayList<Integer> getAddedFundsPreset() {
        ArrayList<Integer> addedFundsPresetAmounts = new ArrayList<>();
        addedFundsPresetAmounts.add(500);
        addedFundsPresetAmounts.add(1000);
        addedFundsPresetAmounts.add(2500);
        addedFundsPresetAmounts.add(5000);
        addedFundsPresetAmounts.add(10000);
        addedFundsPresetAmounts.add(20000);
        addedFundsPresetAmounts.add(30000);
        return addedFundsPresetAmounts;
    }

    /**
     * Assumes grid child i is the tile for preset i, as populateAddFundsPreset builds them.
     */
    private void checkGrid() {
        for (int i = 0; i < getAddedFundsPreset().size(); i++) {
            View addedFundsPreset = mAddedFundsPreset.getChildAt(i);
            TextView mainTextView = (TextView) addedFundsPreset.findViewById(R.id.main_text);
            TextView subTextView = (TextView) addedFundsPreset.findViewById(R.id.sub_text);
            TextView bottomTextView = (TextView) addedFundsPreset.findViewById(R.id.bottom_text);
            // Highlights only the tile whose amount equals mRequestAmount; all others get the
            // bordered style.
            if (mRequestAmount == getAddedFundsPreset().get(i)) {
                mAddedFundsPreset.getChildAt(i).setBackground(getResources().getDrawable(R.drawable.primary_button));
                mainTextView.setTextColor(getResources().getColor(android.R.color.white));
                subTextView.setTextColor(getResources().getColor(android.R.color.white));
                bottomTextView.setTextColor(getResources().getColor(android.R.color.white));
            } else {
                mAddedFundsPreset.getChildAt(i).setBackground(getResources().getDrawable(R.drawable.primary_border_button));
                mainTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
                subTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
                bottomTextView.setTextColor(getResources().getColor(android.R.color.tertiary_text_dark));
            }
        }
    }

    // Preset amounts grid
    private void populateAddFundsPreset() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // display currency code
        String currencyCode = GFGlobal.getInstance(getApplicationContext()).getConfig().getCurrencyCode();

        // Remove all views from the container before adding to it
        mAddedFundsPreset.removeAllViews();

        // Remove fraction decimal places
        nf.setMaximumFractionDigits(0);

        for (int i = 0; i < getAddedFundsPreset().size(); i++) {
            // Inflated with the grid as parent but not attached, so the tile gets its layout
            // params; addView attaches it at the end of the loop.
            View addedFundsPreset = inflater.inflate(R.layout.text_box_selector, mAddedFundsPreset, false);
            TextView mainTextView = (TextView) addedFundsPreset.findViewById(R.id.main_text);
            TextView subTextView = (TextView) addedFundsPreset.findViewById(R.id.sub_text);
            TextView bottomTextView = (TextView) addedFundsPreset.findViewById(R.id.bottom_text);
            final int addedFundsPresetAmount = getAddedFundsPreset().get(i);
            mainTextView.setText(nf.format(ListingItem.getDollarPrice(addedFundsPresetAmount)));
            // The tag carries the amount to the shared click listener.
            addedFundsPreset.setTag(addedFundsPresetAmount);
            addedFundsPreset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = (int) v.getTag();
                    // Sets the amount first; the setText below then passes through the text
                    // watcher, which re-parses the field when its text differs from the watcher's
                    // last output.
                    mRequestAmount = tag;
                    mFundingAmountView.setText(nf.format(ListingItem.getDollarPrice(tag)));
                    checkGrid();
                }
            });

            // Same highlight rule as checkGrid, applied as each tile is built.
            if (mRequestAmount == addedFundsPresetAmount) {
                addedFundsPreset.setBackground(getResources().getDrawable(R.drawable.primary_button));
                mainTextView.setTextColor(getResources().getColor(android.R.color.white));
                subTextView.setTextColor(getResources().getColor(android.R.color.white));
                bottomTextView.setTextColor(getResources().getColor(android.R.color.white));
            } else {
                addedFundsPreset.setBackground(getResources().getDrawable(R.drawable.primary_border_button));
                mainTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
                subTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
                bottomTextView.setTextColor(getResources().getColor(android.R.color.tertiary_text_dark));
            }

            // International configs show the configured currency code under each amount.
            if (mIsInternational) {
                subTextView.setText(currencyCode);
                subTextView.setVisibility(View.VISIBLE);
            }

            if (exchangeRate != 0.0f) {
                // Each tile estimates its preset times the rate, e.g. 1000 at a rate of 1.5 gives
                // 1500 before formatting in the selected currency.
                bottomTextView.setText(foreignNf.format(ListingItem.getDollarPrice(getAddedFundsPreset().get(i) * exchangeRate)));
                bottomTextView.setVisibility(View.VISIBLE);
            } else {
                bottomTextView.setVisibility(View.GONE);
            }

            mAddedFundsPreset.addView(addedFundsPreset);
        }
    }

    /**
     * Fills the spinner from the payment config's currency list, and saves each selection before
     * fetching its rate.
     */
    private void setCurrencySelect() {
        // check for payment config
        if (GFGlobal.getInstance(getApplicationContext()).getConfig().getPayment() != null) {
            // get currencies from payment config
            final ArrayList<String> currencies = GFGlobal.getInstance(getApplicationContext()).getConfig().getPayment().getCurrencies();
            // spinner
            final ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(AddFundsActivity.this, android.R.layout.simple_spinner_dropdown_item, currencies);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mCurrencySelect.setAdapter(spinnerArrayAdapter);
            // change currency when item selected
            mCurrencySelect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    SharedPreferences preferences = getSharedPreferences("com.obderen.gameflip.preferences", MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    String currencySelected = GFGlobal.getInstance(getApplicationContext()).getConfig().getPayment().getCurrencies().get(position);
                    // Stored under the preference key "USD"; getDefaultCurrency reads the same key
                    // back.
                    editor.putString("USD", currencySelected);
                    editor.apply();
                    mCurrencySelected = currencySelected;
                    getExchangeRate(mCurrencySelected);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            // get current currency
            String currency = "";
            // if selected currency is set, use this currency
            if (Utils.notEmpty(mCurrencySelected)) {
                currency = mCurrencySelected;
            } else {
                // otherwise use the saved or locale-based default currency
                currency = getDefaultCurrency();
            }
            // check if currency is added to payment currencies
            if (currencies.contains(currency)) {
                mCurrencySelect.setSelection(currencies.indexOf(currency));
            } else {
                mCurrencySelect.setSelection(0);
            }
        } else {
            // Without a payment config the spinner stays empty, no rate is fetched and foreign
            // estimates stay hidden.
            Log.e(TAG, "Payment object not found");
            Toast.makeText(AddFundsActivity.this, R.string.payment_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the saved currency if one is stored, otherwise the currency Utils maps from the
     * device country.
     */
    private String getDefaultCurrency() {
        // Get the user's saved currency if it has been set
        SharedPreferences preferences = getSharedPreferences("com.obderen.gameflip.preferences", MODE_PRIVATE);
        String savedCurrency = preferences.getString("USD", "");
        if (Utils.notEmpty(savedCurrency)) {
            return savedCurrency;
        }
        return Utils.getCurrencyFromCountry(Locale.getDefault().getCountry());
    }

    private void getExchangeRate(final String currencySelected) {

        // Currency.getInstance throws IllegalArgumentException for a code it does not recognise.
        Currency currency = Currency.getInstance(currencySelected);
        foreignNf.setCurrency(currency);
        Log.d(TAG, "Currency selected: " + currencySelected);

        // USD needs no request; clearing the rate hides every foreign estimate.
        if (!currencySelected.equals("USD")) {
            String path = "/xrate?currency=" + currencySelected;
            GFApi.getInstance(this).getAsyncRequest(path, new GFApi.RequestListener() {
                @Override
                public void onSuccess(GFApi.ApiResponseSuccess response) {
                    // A missing or zero "xrate_high" clears the rate so no stale estimate is
                    // shown.
                    double rate = response.getDataObject().optDouble("xrate_high", 0.0f);
                    if (rate == 0.0f) {
                        Log.e(TAG, "Exchange rate not available");
                        exchangeRate = 0.0f;
                    } else {
                        exchangeRate = rate;
                        Log.d(TAG, "Exchange rate: " + exchangeRate);
                    }
                    setExchangeRateDisplay();
                }

                @Override
                public void onError(GFApi.ApiResponseError error) {
                    Log.e(TAG, error.getErrorMessage());
                    Toast.makeText(AddFundsActivity.this, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    // On failure the screen reverts to USD and the first spinner entry, and hides
                    // the estimates.
                    exchangeRate = 0.0f;
                    mCurrencySelected = "USD";
                    mCurrencySelect.setSelection(0);
                    setExchangeRateDisplay();
                }
            });
        } else {
            exchangeRate = 0.0f;
            setExchangeRateDisplay();
        }
    }

    /**
     * Shows the field's foreign estimate, e.g. 2500 at a rate of 0.9 gives 2250, which is
     * formatted in the selected currency and wrapped as "(≈...)".
     */
    private void setExchangeRateDisplay() {
        if (exchangeRate != 0.0f) {
            foreignCurrencyView.setVisibility(View.VISIBLE);
            double fundingAmount = mRequestAmount * exchangeRate;
            String foreignAmount = "(≈" + foreignNf.format(ListingItem.getDollarPrice(fundingAmount)) + ")";
            foreignCurrencyView.setText(foreignAmount);
        } else {
            foreignCurrencyView.setVisibility(View.GONE);
        }
        // Rebuilding the grid on every call keeps the tile estimates and the highlight in step
        // with the current amount and rate.
        populateAddFundsPreset();
    }

    private void getAddFundsHistory() {
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
        // Requests the five most recent buyer gbux exchanges, newest first.
        GFApi.getInstance(this).getAsyncRequest("/exchange?role=buyer&kind=gbux&limit=5&sort=created:desc", new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                mAddFundsHistoryList = ExchangeObject.parseExchanges(response.getDataObject());
                // check if has pending hold
                for (ExchangeObject item : mAddFundsHistoryList) {
                    // A hold counts only on a pending exchange whose hold status is hold_buy or
                    // hold_challenge; a null hold status is skipped.
                    if (item.getStatus().equals("pending") && item.getHoldStatus() != null && (item.getHoldStatus().equals("hold_buy") || item.getHoldStatus().equals("hold_challenge"))) {
                        mHasHold = true;
                    }
                }
                // Rechecked here because a found hold must disable a Next button that may already
                // be enabled.
                validateEnableButton();
                // display hold notifications
                if (mHasHold) {
                    // Replaces the agreement row with a hold notice that opens the funding
                    // history.
                    mFundingAgreementView.setVisibility(View.GONE);
                    mFundingHoldView.setVisibility(View.VISIBLE);
                    mFundingHoldView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(AddFundsActivity.this, AddFundsHistoryActivity.class);
                            startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                // On error only the dialog is closed; mHasHold stays false, so funding is not
                // blocked.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        });
    }
}
