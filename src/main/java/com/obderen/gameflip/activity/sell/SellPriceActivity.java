/*
 * Lets a seller enter and check the asking price for a listing, in US dollars or in a currency
 * that uses BN pricing, and returns it to the calling screen. The listing comes from the launching
 * intent or saved state, and the spinner and text watchers then keep the selected currency, the
 * input format and the cached CurrencyInfo in step. Each change to the text runs checkPrice, which
 * enables or disables the next button against the listing limits and an optional Steam market cap
 * fetched in the background. Pressing next packs the price, a discount percentage and the currency
 * into a RESULT_OK intent and finishes.
 */
package com.obderen.gameflip.activity.sell;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.AcceptCurrency;
import com.obderen.gameflip.models.CurrencyInfo;
import com.obderen.gameflip.models.ListingItem;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONObject;

public class SellPriceActivity extends BaseActivity {
    private static final String TAG = "sellPriceActivity";
    private static final String COMPARE_STEAM_PRICE = "compareSteamPrice";

    ListingItem mListingItem;

    private TextView mNextButton;
    private TextInputEditText mPriceText;
    private TextInputLayout mPriceLayout;
    private LinearLayout acceptCurrencyContainer;
    private TextView itemFlpPrice;
    private LinearLayout itemFlpPriceContainer;
    private Spinner currencySpinner;
    private ArrayAdapter<String> currencySpinnerAdapter;
    private ArrayList<Currency> currencyList;
    private ArrayList<String> currencyNameList;
    private AcceptCurrency acceptCurrency;
    /**
     * Currency id that decides input format and validation; "BOTH" stands for the combined USD and
     * FLP spinner entry.
     */
    private String mCurrencySelected = "USD";
    /**
     * Info for the selected currency, replaced by changeCurrencyDisplay; when null the BN branch
     * of the display is skipped and the BN result cannot be built.
     */
    private CurrencyInfo currencyInfo;
    /**
     * The single watcher attached to the price field, kept so it can be removed before a watcher
     * for a different format is added.
     */
    private TextWatcher currentTextWatcher;
    private RelativeLayout itemPriceTipContainer;
    private NumberFormat priceNumberFormat;
    /**
     * Separate from priceNumberFormat because the BN watcher fixes four fraction digits while the
     * dollar format keeps two.
     */
    private NumberFormat bnNumberFormat;

    /**
     * Steam market price text such as "$4.50", empty until a lookup succeeds; checkPrice and the
     * next button only apply the Steam rules when it is non-empty.
     */
    String compareSteamPrice = "";

    /**
     * Saves the listing together with the Steam price text, so a recreated screen can apply the
     * Steam cap before any new lookup returns.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putParcelable("mListingItem", mListingItem);
        savedInstanceState.putString(COMPARE_STEAM_PRICE, compareSteamPrice);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_price);
        priceNumberFormat = NumberFormat.getNumberInstance();
        bnNumberFormat = NumberFormat.getNumberInstance();

        mNextButton = (TextView) findViewById(R.id.next_button);
        mPriceText = (TextInputEditText) findViewById(R.id.item_price);
        mPriceLayout = (TextInputLayout) findViewById(R.id.price_layout);
        itemFlpPrice = (TextView) findViewById(R.id.item_flp_price);
        itemFlpPriceContainer = (LinearLayout) findViewById(R.id.item_flp_price_container);
        acceptCurrencyContainer = (LinearLayout) findViewById(R.id.accept_currency_container);
        currencySpinner = findViewById(R.id.accept_currency_spinner);
        itemPriceTipContainer = (RelativeLayout) findViewById(R.id.item_price_tip);

        // Saved state takes priority over the intent extras, so a recreated screen keeps its
        // in-progress listing instead of the one first passed in.
        if (savedInstanceState != null) {
            mListingItem = savedInstanceState.getParcelable("mListingItem");
            compareSteamPrice = savedInstanceState.getString(COMPARE_STEAM_PRICE);

        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                if (bundle.getParcelable("mListingItem") != null)
                    mListingItem = bundle.getParcelable("mListingItem");
            }
        }

        int itemPrice = 0;

        // Copying the listing currency first lets setCurrencySelect preselect the matching spinner
        // entry.
        if (mListingItem != null) {
            mCurrencySelected = mListingItem.getAcceptCurrency();
        }

        if (mListingItem != null) {
            acceptCurrency = GFGlobal.getInstance(getApplicationContext()).getConfig().getAcceptCurrency();
            setCurrencySelect();
            if (acceptCurrency != null && acceptCurrency.isVisible()) {
                currencyInfo = acceptCurrency.getCurrencyInfoById(mListingItem.getAcceptCurrency());
            }
            // The watcher has to be attached before the price is filled in, so the setText calls
            // below pass through it and come out formatted. For example, a stored price of 1234 is
            // set as "1234" and shown as "12.34", and checkPrice(1234) runs.
            changeCurrencyDisplay(mListingItem.getAcceptCurrency());

            if (CurrencyInfo.usesBnPrice(mListingItem.getAcceptCurrency()) && currencyInfo != null) {
                mPriceText.setText(currencyInfo.getDisplayValue(mListingItem.getBnPrice()));
            } else {
                itemPrice = mListingItem.getPrice();
                if (itemPrice > 0) {
                    mPriceText.setText(String.valueOf(itemPrice));
                }
            }

        }

        if (acceptCurrency != null && acceptCurrency.isVisible()) {
            acceptCurrencyContainer.setVisibility(View.VISIBLE);
        } else {
            acceptCurrencyContainer.setVisibility(View.GONE);
        }

        mPriceLayout.requestFocus();

        // Validates whatever is in the field now; an empty field reads as 0.
        checkPrice(currentEnteredPrice());

        TextView descriptionTxt = (TextView) findViewById(R.id.item_price_description);
        descriptionTxt.setText(getString(R.string.item_price_description,
                priceNumberFormat.format(ListingItem.getDollarPrice(ListingItem.MINIMUM_PRICE)),
                priceNumberFormat.format(ListingItem.getDollarPrice(ListingItem.MAXIMUM_PRICE)))
        );

        if (GFGlobal.getInstance(getApplicationContext()).getConfig().isInternational()) {
            mPriceLayout.setSuffixText(GFGlobal.getInstance(getApplicationContext()).getConfig().getCurrencyCode());
        }

        // The compare button is shown only for listings with a non-empty name, and it passes the
        // same listing on to the comparison screen.
        boolean hasItemName = false;
        if (!mListingItem.getName().isEmpty())
            hasItemName = true;

        if(hasItemName) {
            TextView btnCompare = (TextView) findViewById(R.id.price_compare_button);
            btnCompare.setVisibility(View.VISIBLE);
            btnCompare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SellPriceActivity.this, PriceCompareActivity.class);
                    intent.putExtra("mListingItem", mListingItem);
                    startActivity(intent);
                }
            });
        }

        TableLayout priceSuggestion = (TableLayout) findViewById(R.id.price_suggestion_table);
        // The tip and suggestion table are hidden for digital listings and shown otherwise,
        // including when no listing is loaded.
        if(mListingItem != null && mListingItem.isDigital()) {
            itemPriceTipContainer.setVisibility(View.GONE);
            priceSuggestion.setVisibility(View.GONE);
        } else {
            itemPriceTipContainer.setVisibility(View.VISIBLE);
            priceSuggestion.setVisibility(View.VISIBLE);
        }

        // Starts the asynchronous Steam lookup, which later calls checkPrice again once a price is
        // known.
        if (mListingItem.getSteamProperties() != null) {
            getSteamInfo();
        }
    }

    /**
     * Works in the same units the watchers produce: dollar input arrives as cents, so "12.34"
     * gives 1234, and the Steam text is scaled by convertPriceString to match. It also updates the
     * approximate FLP amount shown beside the field. A price above 1.5 times the Steam price
     * disables next unless the user profile allows test access. For example, with a Steam price of
     * 1000 the cap is 1500, so 1501 is blocked.
     */
    protected void checkPrice(double itemPrice) {
        boolean missingCurrency = false;
        boolean isInvalidPrice = false;
        boolean isAboveSteamPrice = false;
        boolean isAllowTest = false;
        double minPrice = ListingItem.MINIMUM_PRICE;
        double maxPrice = ListingItem.MAXIMUM_PRICE;
        double steamPrice = 0;
        if (!compareSteamPrice.isEmpty()) {
            try {
                // A Steam string that cannot be parsed leaves steamPrice at 0, so any positive
                // price counts as above the Steam cap.
                steamPrice = convertPriceString(compareSteamPrice);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        GFGlobal gfGlobal = GFGlobal.getInstance(getApplicationContext());
        String amount = String.valueOf(gfGlobal.getConfig().getCurrencyConversion("FLP", itemPrice));

        amount = "\u2248 " + amount;
        itemFlpPrice.setText(amount);

        if (currencyInfo == null)
            missingCurrency = true;

        if (itemPrice < minPrice || itemPrice > maxPrice)
            isInvalidPrice = true;

        if (!compareSteamPrice.isEmpty() && itemPrice > (steamPrice * 1.5))
            isAboveSteamPrice = true;

        // The test-access exemption needs a loaded profile; without one the Steam cap always
        // applies.
        if (GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile() != null) {
            if (GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile().isAllowTestAccess())
                isAllowTest = true;
        }
        // Price limits are enforced for every currency selection
        if (isInvalidPrice || (isAboveSteamPrice && !isAllowTest)) {
            disableButton();
        } else {
            enableButton();
        }
    }

    /**
     * Builds the lookup URL from the app base URL, the Steam app id and the URI-encoded
     * price-check name, and is skipped when either of those two is empty. A progress dialog is
     * shown until the request either succeeds or fails.
     */
    private void getSteamInfo() {
        if (mListingItem.getSteamProperties() != null) {
            if (!mListingItem.getSteamProperties().getAppId().isEmpty() && !mListingItem.getSteamProperties().getPriceCheckName().isEmpty()) {
                String baseUrl = GFGlobal.getInstance(getApplicationContext()).getConfig().getGFAppUrl() + "/api/steam/price/";
                String url = baseUrl + mListingItem.getSteamProperties().getAppId() + "/" + Uri.encode(mListingItem.getSteamProperties().getPriceCheckName());
                mProgressDialog.show();
                GFApi.getInstance(SellPriceActivity.this).getAsyncRequest(url, new GFApi.RequestListener() {
                    @Override
                    public void onSuccess(GFApi.ApiResponseSuccess response) {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        JSONObject steamData;
                        // Both values default to "$0" when the response lacks the field, which
                        // then counts as no price.
                        String lowestPrice = "$0";
                        String medianPrice = "$0";
                        try {
                            steamData = response.getDataObject();
                            lowestPrice = steamData.optString("lowest_price", "$0");
                            medianPrice = steamData.optString("median_price", "$0");
                            double fLowestPrice = convertPriceString(lowestPrice);
                            double fMedianPrice = convertPriceString(medianPrice);
                            // Prefers the lowest price when it is positive and below the median.
                            // For example, a lowest of "$4.00" (400) and a median of "$5.00" (500)
                            // picks the lowest, while a lowest of "$0" with a median of "$5.00"
                            // picks the median. When both are zero, the previous value is kept.
                            if (fLowestPrice > 0 && fLowestPrice < fMedianPrice) {
                                compareSteamPrice = lowestPrice;
                            } else if (fMedianPrice > 0) {
                                compareSteamPrice = medianPrice;
                            }

                            if (!compareSteamPrice.isEmpty()) {
                                LinearLayout steamContainer = findViewById(R.id.steam_info_container);
                                TextView steamPrice = findViewById(R.id.steam_market_price);
                                steamContainer.setVisibility(View.VISIBLE);
                                steamPrice.setText(compareSteamPrice);
                                // Revalidates right away so the new cap can disable a price that
                                // is already entered.
                                checkPrice(currentEnteredPrice());
                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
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
        }
    }

    /**
     * Clearing the click listener is what actually blocks the next step; the grey background only
     * shows that state.
     */
    protected void disableButton() {
        mNextButton.setBackgroundColor(getResources().getColor(R.color.lighter_gray));
        mNextButton.setOnClickListener(null);
    }

    protected void enableButton() {
        mNextButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.primary_secondary_gradient, getTheme()));
        // A new listener is attached on every enable, replacing any earlier one, so one tap
        // submits once.
        mNextButton.setOnClickListener(new onNextClickListener());
    }

    /**
     * Strips everything except digits, dots and commas, parses with the dollar format, and
     * multiplies by 100 to get cents. For example, "$1,234.56" becomes "1,234.56", then 1234.56,
     * then 123456 in a locale that groups with commas and uses a dot for decimals.
     */
    protected double convertPriceString(String price) throws ParseException {
        double itemPrice = priceNumberFormat.parse(price.replaceAll("[^0-9.,]", "")).doubleValue();

        return itemPrice * 100;
    }

    /**
     * Recovers raw units by dropping separators. Dollar text "12.34" becomes 1234, while BN text
     * "1.2345" becomes 12345, because that pattern only removes commas, dots and whitespace. Text
     * that still fails to parse reads as 0.
     */
    private double currentEnteredPrice() {
        String pattern = CurrencyInfo.usesBnPrice(mCurrencySelected) ? "[,.\\s]" : "[^0-9]";
        try {
            return Double.parseDouble(mPriceText.getText().toString().replaceAll(pattern, ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Any exception while building the result is printed and swallowed, so the screen stays open
     * and no result is set.
     */
    protected class onNextClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            String price = mPriceText.getText().toString();

            Log.d(TAG, price);

            try {
                Intent intent = new Intent();
                int percentOff = 0;
                if (!CurrencyInfo.usesBnPrice(mCurrencySelected)) {
                    // The dollar text is parsed back with the display format and rounded to whole
                    // cents. For example, "12.34" gives 1234.
                    int itemPrice = (int) Math.round(priceNumberFormat.parse(price).doubleValue() * 100);

                    if (!compareSteamPrice.isEmpty()) {
                        int steamPrice = (int) Math.round(convertPriceString(compareSteamPrice));
                        if (itemPrice < steamPrice) {
                            // The discount is truncated toward zero. For example, a price of 750
                            // against a Steam price of 1000 gives (1 - 0.75) * 100 = 25, and
                            // prices at or above the Steam price leave it at 0.
                            percentOff = (int) ((1 - ((double) itemPrice / steamPrice)) * 100);
                        }
                    }
                    intent.putExtra("sellPriceInt", itemPrice);
                } else {
                    // BN currencies send the expanded number string from CurrencyInfo instead of
                    // an int, and percentOff stays 0 for them.
                    intent.putExtra("sellPriceBN", currencyInfo.getFullNumberString(price));
                }

                intent.putExtra("percentOff", percentOff);
                intent.putExtra("acceptCurrency", mCurrencySelected);
                setResult(Activity.RESULT_OK, intent);
                finish();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The adapter is created once. Later calls refill it in place so the selection listener stays
     * attached. The listener translates the combined label into "BOTH", writes it to the listing,
     * and passes the previous currency on so the display can tell whether the input scale changed.
     */
    private void setCurrencySelect() {
        final ArrayList<String> currencyList = getValidCurrencyList();
        if (currencySpinnerAdapter == null) {
            currencySpinnerAdapter = new ArrayAdapter<>(
                    this,
                    android.R.layout.simple_spinner_dropdown_item,
                    currencyList
            );
            currencySpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            currencySpinner.setAdapter(currencySpinnerAdapter);
            currencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                    String currencyName = currencyList.get(pos);
                    if(currencyName.equals(getString(R.string.usd_and_flp))) {
                        currencyName = "BOTH";
                    }
                    mListingItem.setAcceptCurrency(currencyName);
                    String originalCurrency = mCurrencySelected;
                    mCurrencySelected = currencyName;
                    changeCurrencyDisplay(currencyName, originalCurrency);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } else {
            currencySpinnerAdapter.clear();
            currencySpinnerAdapter.addAll(currencyList);
            currencySpinnerAdapter.notifyDataSetChanged();
        }

        // "BOTH" is mapped back to its label so it can be found in the list. An id that is not in
        // the list falls back to the first entry, which is "USD".
        String findCurrency;
        if (Utils.notEmpty(mCurrencySelected))
            findCurrency = mCurrencySelected;
        else
            findCurrency = "USD";

        if (findCurrency.equals("BOTH")) {
            findCurrency = getString(R.string.usd_and_flp);
        }
        if (currencyList.contains(findCurrency)) {
            currencySpinner.setSelection(currencyList.indexOf(findCurrency));
        } else if (currencyList.size() > 0) {
            currencySpinner.setSelection(0);
        }
    }

    /**
     * "USD" always comes first. Each crypto id that has currency info follows, and "FLP" is
     * followed directly by the combined USD and FLP label. Only "USD" is listed when
     * accept-currency config is absent or hidden.
     */
    private ArrayList<String> getValidCurrencyList() {
        ArrayList<String> validList = new ArrayList<>();
        validList.add("USD");
        AcceptCurrency acceptCurrency = GFGlobal.getInstance(getApplicationContext()).getConfig().getAcceptCurrency();
        if (acceptCurrency != null && acceptCurrency.isVisible()) {
            for (String currencyId : acceptCurrency.getCurrencyInfoByType("crypto").keySet()) {
                if (acceptCurrency.getCurrencyInfoById(currencyId) != null) {
                    if (currencyId.equals("FLP")) {
                        validList.add(currencyId);
                        validList.add(getString(R.string.usd_and_flp));
                    } else {
                        validList.add(currencyId);
                    }
                }
            }
        }
        return validList;
    }

    /**
     * Used on first display, when there is no previous currency to compare against.
     */
    private void changeCurrencyDisplay(String selectedCurrency) {
        changeCurrencyDisplay(selectedCurrency, "");
    }

    /**
     * Clears both affixes first, so a symbol from the old currency does not stay in the field. It
     * then swaps the single text watcher for one that matches the new format. The field is cleared
     * only when switching between dollar and BN style, because the same digits mean cents in one
     * and ten-thousandths in the other.
     */
    private void changeCurrencyDisplay(String selectedCurrency, String originalCurrency) {
        mPriceLayout.setSuffixText("");
        mPriceLayout.setPrefixText("");
        if (acceptCurrency != null) {
            currencyInfo = acceptCurrency.getCurrencyInfoById(selectedCurrency);
        }

        if (!CurrencyInfo.usesBnPrice(selectedCurrency)) {
            mPriceLayout.setPrefixText("$");
            itemFlpPriceContainer.setVisibility(View.VISIBLE);
            priceNumberFormat.setMinimumFractionDigits(2);
            priceNumberFormat.setMaximumFractionDigits(2);
            if (currentTextWatcher != null) {
                mPriceText.removeTextChangedListener(currentTextWatcher);
            }

            if(CurrencyInfo.usesBnPrice(originalCurrency)) {
                mPriceText.setText("");
            }
            currentTextWatcher = new TextWatcher() {
                private int selectionPos;
                private String current;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int i1, int i2) {
                    // The current check skips the watcher's own reformatted text. Removing the
                    // listener during setText also stops it from firing again on its own output.
                    if (!s.toString().equals(current)) {
                        mPriceText.removeTextChangedListener(this);
                        String cleanString = s.toString().replaceAll("[^0-9]", "");
                        double parsed = 0;
                        try {
                            parsed = Double.parseDouble(cleanString);
                        } catch (NumberFormatException ignored) {
                        }
                        // Treats all typed digits as cents and shifts the decimal point by two.
                        // For example, typing 5 after "12.34" gives "12.345", which becomes 12345
                        // and displays as "123.45".
                        String formatted = priceNumberFormat.format((parsed / 100));
                        current = formatted;
                        mPriceText.setText(formatted);
                        // Keeps the cursor at the end, because the whole text is replaced on every
                        // change.
                        mPriceText.setSelection(formatted.length());
                        mPriceText.addTextChangedListener(this);
                        checkPrice(parsed);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            mPriceText.addTextChangedListener(currentTextWatcher);

        } else if (currencyInfo != null) {
            mPriceLayout.setSuffixText(currencyInfo.getSymbol());
            itemFlpPriceContainer.setVisibility(View.GONE);
            bnNumberFormat.setMaximumFractionDigits(4);
            bnNumberFormat.setMinimumFractionDigits(4);
            if (currentTextWatcher != null) {
                mPriceText.removeTextChangedListener(currentTextWatcher);
            }
            if(!CurrencyInfo.usesBnPrice(originalCurrency)) {
                mPriceText.setText("");
            }
            currentTextWatcher = new TextWatcher() {
                private String current;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int i1, int i2) {
                    if (!s.toString().equals(current)) {
                        mPriceText.removeTextChangedListener(this);
                        String cleanString = s.toString().replaceAll("[,.\\s]", "");
                        double parsed = 0;
                        try {
                            parsed = Double.parseDouble(cleanString);
                        } catch (NumberFormatException ignored) {
                        }
                        // Digits are scaled by ten thousand to show four fraction digits. For
                        // example, "1.23456" becomes 123456 and displays as "12.3456". Letters are
                        // not stripped, so text containing them parses to 0.
                        String formatted = bnNumberFormat.format((parsed / 10000));
                        current = formatted;
                        mPriceText.setText(formatted);
                        mPriceText.setSelection(formatted.length());
                        mPriceText.addTextChangedListener(this);

                        // Receives the raw ten-thousandths count, not the displayed value.
                        checkPrice(parsed);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            };
            mPriceText.addTextChangedListener(currentTextWatcher);
        }

    }

    private class Currency
    {
        private String name;
        private String symbol;

        public Currency(String name, String symbol) {
            this.name = name;
            this.symbol = symbol;
        }

        public String getName() {
            return name;
        }

        public String getSymbol() {
            return symbol;
        }
    }
}
