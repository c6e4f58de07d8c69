/*
 * Lets the user choose how to pay and hands the choice back to the calling screen through
 * setResult and finish. By default it lists the saved card sources. It takes them from the launch
 * extras, from saved state, or from the account payment endpoint. When it was launched by the
 * add-funds screen, it instead shows the configured payment methods for the currency, grouped into
 * card, wallet and bank-transfer sections. Adding a card opens one of two child screens chosen by
 * the selected provider, and their results return through onActivityResult. The Google Pay button
 * appears only after an asynchronous readiness check succeeds. sourceObjectList, defaultSource and
 * shouldRefreshSourceList are shared by the fetch, render, delete and result paths.
 */
package com.obderen.gameflip.activity.buy;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.activity.balance.AddFundsOrderActivity;
import com.obderen.gameflip.activity.profile.UserProfileEditActivity;
import com.obderen.gameflip.libs.CheckoutComClient;
import com.obderen.gameflip.libs.Constants;
import com.obderen.gameflip.libs.PaymentUtils;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.ListingItem;
import com.obderen.gameflip.models.PaymentMethod;
import com.obderen.gameflip.models.Profile;
import com.obderen.gameflip.models.SourceObject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends BaseActivity {

    private static final String TAG = "PaymentActivity";

    /**
     * Holds one row per saved source, in the same order as sourceObjectList. deleteCard relies on
     * that index match when it removes a row.
     */
    private LinearLayout creditCardListView;

    /**
     * Container for wallet buttons. It is switched to VISIBLE only when it is GONE at the moment a
     * wallet method or the Google Pay button is added.
     */
    private LinearLayout onlineWalletView;

    private LinearLayout bankTransferview;

    private LinearLayout cashWalletView;

    /**
     * Holds card-type methods that are not saved sources. Tapping one returns the method itself
     * rather than a stored card.
     */
    private LinearLayout nonSourceCreditCardView;

    /**
     * Id of the source drawn with a check mark. It comes from the extras or saved state. Only when
     * it is still empty does getSourceList fill it from the server's "default_source".
     */
    private String defaultSource;
    /**
     * A positive amount enables the add-funds branch and the Google Pay offer in onCreate. The
     * amount is also forwarded to GooglePayActivity. Zero leaves only card management.
     */
    private double chargeAmount;
    private ListingItem listingItem;

    /**
     * Saved sources rendered by populateCards. getSourceList clears and refills it in place, and
     * deleteCard removes entries from it.
     */
    private ArrayList<SourceObject> sourceObjectList;
    /**
     * Set to true after a successful card delete. onBackPressed then returns RESULT_OK with this
     * flag so the caller can reload its own source list.
     */
    private boolean shouldRefreshSourceList = false;
    private static final String SHOULD_REFRESH_SOURCE_LIST = "shouldRefreshSourceList";

    /**
     * Filters the methods shown in the add-funds branch. It falls back to "USD" when the launch
     * extras exist but carry no currency.
     */
    private String mCurrency = "";
    public static final String CURRENCY = "CURRENCY";

    /**
     * Set by getPermissions only when the configured googlepay provider is in
     * Constants.PROVIDERS_FOR_GOOGLEPAY. It is sent to GooglePayActivity and stamped on the
     * returned method.
     */
    private String mGooglePayProvider = "";
    public static final String PROVIDER = "PROVIDER";

    /**
     * Each child screen has its own request code, so onActivityResult can tell which screen
     * answered.
     */
    private static final int ADD_CREDIT_CARD_CODE = 137;
     public static final String TOKEN_RESULT = "TOKEN_RESULT"; // for checkout.com

    
    /**
     * Created in getPermissions before possiblyShowGooglePayButton uses it. That order must hold,
     * or isReadyToPay would run on a null client.
     */
    private PaymentsClient mPaymentsClient;
    private static final int ADD_CHECKOUTCOM_CREDIT_CARD_CODE = 144;
    private static final int GOOGLE_PAY_LOGIN_CODE = 1006;

    /**
     * The provider of the configured "card" method. The internal-user picker always lists it
     * first.
     */
    private String mPaymentProviderDefault = "";
    /**
     * The provider currently in effect. It starts equal to the default, and only internal users
     * can change it. goToAddCreditCard reads it to choose the add-card screen.
     */
    private String mPaymentProvider = "";

    /**
     * Currency formatter built in onCreate from the configured currency locale.
     */
    NumberFormat nf;

    /**
     * Writes the same keys that onCreate reads back from saved state, so the two lists of keys
     * must be changed together.
     */
    @Override
    public void onSaveInstanceState (Bundle savedInstanceState) {
        shouldRefreshSourceList = false;
        savedInstanceState.putParcelableArrayList("creditCardKey", sourceObjectList);
        savedInstanceState.putString("defaultCreditKey", defaultSource);
        savedInstanceState.putDouble("paymentAmount", chargeAmount);
        savedInstanceState.putParcelable("listingItem", listingItem);
        savedInstanceState.putBoolean(SHOULD_REFRESH_SOURCE_LIST, shouldRefreshSourceList);
        savedInstanceState.putString(CURRENCY, mCurrency);
        savedInstanceState.putString(PROVIDER, mGooglePayProvider);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * If no card was deleted, back leaves the result as it was; on Android that defaults to
     * RESULT_CANCELED when nothing was set.
     */
    @Override
    public void onBackPressed() {
        if (shouldRefreshSourceList) {
            Intent intent = new Intent();
            Bundle extras = new Bundle();
            extras.putBoolean(SHOULD_REFRESH_SOURCE_LIST, true);
            intent.putExtras(extras);
            setResult(Activity.RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    /**
     * Setup runs in this order: bind the views, restore state, check the config, set up the
     * provider picker, then render. Rendering shows either the add-funds method list or the saved
     * sources.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);


        creditCardListView = (LinearLayout) findViewById(R.id.credit_card_list);
        onlineWalletView = findViewById(R.id.online_wallet_list);
        bankTransferview = findViewById(R.id.bank_transfer_list);
        cashWalletView = findViewById(R.id.cash_wallet_list);
        nonSourceCreditCardView = findViewById(R.id.non_source_credit_card_list);

        sourceObjectList = new ArrayList<>();
        defaultSource = "";
        // Saved state takes precedence over the launch intent, so a recreated screen keeps the
        // sources it had already loaded instead of the original extras.
        if (savedInstanceState != null) {
            sourceObjectList = savedInstanceState.getParcelableArrayList("creditCardKey");
            defaultSource = savedInstanceState.getString("defaultCreditKey");
            chargeAmount = savedInstanceState.getDouble("paymentAmount", 0);
            listingItem = savedInstanceState.getParcelable("listingItem");
            shouldRefreshSourceList = savedInstanceState.getBoolean(SHOULD_REFRESH_SOURCE_LIST,false);
            mCurrency = savedInstanceState.getString(CURRENCY);
            mGooglePayProvider = savedInstanceState.getString(PROVIDER);
        }else {
            Bundle bundle = getIntent().getExtras();
            if (bundle!=null && !bundle.isEmpty()) {
                ArrayList<SourceObject> passedList = bundle.getParcelableArrayList("creditCardKey");
                // Without this guard the empty list created above is kept, so the later size
                // checks and getSourceList's clear() have a list to work on.
                if (passedList != null) {
                    sourceObjectList = passedList;
                }
                defaultSource = bundle.getString("defaultCreditKey");
                chargeAmount = bundle.getDouble("paymentAmount", 0);
                listingItem = bundle.getParcelable("listingItem");
                mCurrency = bundle.getString(CURRENCY, "USD");
            }
        }

        // Every later method lookup goes through this payment config. Without it the screen shows
        // a toast and finishes before any view is filled.
        if (GFGlobal.getInstance(getApplicationContext()).getConfig().getPayment() == null) {
            Log.e(TAG, "Could not find Payment config");
            Toast.makeText(this, "Payment config not found",Toast.LENGTH_SHORT).show();
            this.finish();
            return;
        }

        nf = NumberFormat.getCurrencyInstance(GFGlobal.getInstance(getApplicationContext()).getConfig().getCurrencyLocale());

        // If there is no "card" method, or its provider is empty, both provider fields stay "".
        // goToAddCreditCard then opens AddCreditCardActivity with an empty PROVIDER extra.
        PaymentMethod paymentMethod = GFGlobal.getInstance(getApplicationContext()).getConfig().getPayment().getPaymentMethodHashMap().get("card");
        if (paymentMethod != null && Utils.notEmpty(paymentMethod.getProvider())) {
             mPaymentProviderDefault = mPaymentProvider = paymentMethod.getProvider();
        }

        TextView selectProvider = findViewById(R.id.select_provider);
        // The picker lists the default provider first, then every other entry of
        // Constants.mPaymentProviders, skipping a repeat of the default. Example: default "b" and
        // constants [a, b, c] give [b, a, c].
        if (Utils.isInternalUser(getApplicationContext())) {
            String baseText = getText(R.string.select) + " " + getText(R.string.payment_provider) + ": ";
            selectProvider.setVisibility(View.VISIBLE);
            selectProvider.setText(baseText + mPaymentProvider);
            selectProvider.setOnClickListener(v-> {
                List<String> providers = new ArrayList<>();
                providers.add(mPaymentProviderDefault);
                for (String provider : Constants.mPaymentProviders) {
                    if (provider.equals(mPaymentProviderDefault)) {
                        continue;
                    }
                    providers.add(provider);
                }
                String[] providersArray = providers.toArray(new String[0]);

                // Preselects the current provider. If it is not in the list, index 0, the default,
                // stays selected.
                int selectedIndex = 0;
                for (int i = 0; i < providersArray.length; i++) {
                    if (providersArray[i].equals(mPaymentProvider)) {
                        selectedIndex = i;
                        break;
                    }
                }
                // A one-element array lets the choice listener record the tapped row, since a
                // lambda can only capture effectively final locals.
                final int[] selectedIndexClone = {selectedIndex};

                new MaterialAlertDialogBuilder(this, R.style.MyAlertDialogTheme)
                        .setTitle(getText(R.string.payment_provider))
                        .setSingleChoiceItems(providersArray, selectedIndex, (dialog, which) -> selectedIndexClone[0] = which)
                        .setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                            // Confirming the choice also opens the add-card screen for the new
                            // provider at once.
                            mPaymentProvider = providersArray[selectedIndexClone[0]];
                            selectProvider.setText(baseText + mPaymentProvider);
                            dialog.dismiss();
                            goToAddCreditCard();
                        })
                        .setNegativeButton(getText(R.string.cancel), (dialog, which) -> dialog.dismiss())
                        .show();
            });
        }

        // Adding a card may redirect to the profile editor instead, if goToAddCreditCard finds the
        // name or verification missing.
        TextView addNewCard =  findViewById(R.id.add_new_card);
        addNewCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToAddCreditCard();
            }
        });

        if (chargeAmount > 0) {

            // if activity came from AddFundsOrderActivity, do not show source list, but show all payment methods
            if (this.getCallingActivity() != null && this.getCallingActivity().getClassName().equals(AddFundsOrderActivity.class.getName()) ) {
                // Keeps only methods that are available and list mCurrency, then builds the
                // sections. The return skips the saved-card rendering and the Google Pay check
                // below. In this branch, a "card" method renders sources inside addToCardGroup and
                // a googlepay method is checked inside addToWalletGroup.
                ArrayList<PaymentMethod> paymentMethodArrayList = GFGlobal.getInstance(getApplicationContext()).getConfig().getPayment().getPaymentMethodArrayListByCurrency(mCurrency);
                ArrayList<PaymentMethod> payments = new ArrayList<>();
                for (PaymentMethod method : paymentMethodArrayList) {
                    if (method.isAvailable() && method.getCurrencies().contains(mCurrency)) {
                        payments.add(method);
                    }
                }
                addPaymentMethods(payments);

                return;
            }

            // Passed-in sources are reused when there are any. Otherwise they are fetched, and
            // getSourceList renders them once the fetch succeeds.
            if (sourceObjectList != null && sourceObjectList.size() > 0) {
                populateCards();
            } else {
                getSourceList();
            }

            // Outside add-funds, Google Pay is offered only when there is a positive amount and
            // the method is configured and available.
            if(checkToUseGooglePay()) {
                getPermissions();
            }

        } else {
            // With no amount the screen only lists and manages saved cards; there is no Google Pay
            // offer.
            if (sourceObjectList != null && sourceObjectList.size() > 0) {
                populateCards();
            } else {
                getSourceList();
            }
        }
    }

    /**
     * Checks the profile first; a null profile skips the checks. The verification message is
     * assigned second, so it wins when both checks fail. On failure the profile editor opens and
     * this screen finishes, so the caller gets no selection. Otherwise the provider picks the
     * screen: exactly "checkout" opens the token-based screen, and anything else opens the generic
     * one with PROVIDER set.
     */
    private void goToAddCreditCard() {
        String errMessage = "";
        Profile profile = GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile();
        if (profile != null) {
            if (Utils.isEmpty(profile.getFirstName())) {
                errMessage = getString(R.string.enter_first_name);

            }

            if (!profile.isVerified()) {
                errMessage = getString(R.string.verify_phone_intro);
            }
        }

        if (Utils.notEmpty(errMessage)) {
            Toast.makeText(this, errMessage, Toast.LENGTH_LONG).show();

            Intent profileIntent = new Intent(PaymentActivity.this, UserProfileEditActivity.class);
            profileIntent.putExtra("profile", profile);
            startActivity(profileIntent);
            finish();
            return;
        }

        if (mPaymentProvider.equals("checkout")) {
            Intent intent = new Intent(this, AddCheckoutComCreditCardActivity.class);
            // With CLEAR_TOP, if that add-card activity is already in the task, the activities
            // above it are cleared instead of a second copy being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, ADD_CHECKOUTCOM_CREDIT_CARD_CODE);
        } else {
            Intent intent = new Intent(this, AddCreditCardActivity.class);

            Bundle bundle = new Bundle();
            bundle.putString(PROVIDER, mPaymentProvider);

            intent.putExtras(bundle);

            startActivityForResult(intent, ADD_CREDIT_CARD_CODE);
        }
    }

    /**
     * Sends each method to its group builder and shows that group's header. Methods in the "cash"
     * group or any unlisted group are skipped. The card group does not change the visibility of
     * creditCardListView itself.
     */
    private void addPaymentMethods(ArrayList<PaymentMethod> paymentMethodArrayList) {
        for (PaymentMethod paymentMethod : paymentMethodArrayList) {
            String group = paymentMethod.getGroup();
            switch (group) {
                case "card":
                    TextView creditCardHeader = findViewById(R.id.credit_card_header);
                    creditCardHeader.setVisibility(View.VISIBLE);
                    addToCardGroup(paymentMethod);
                    break;
                case "wallet":
                    TextView onlineWalletHeader = findViewById(R.id.online_wallet_header);
                    onlineWalletHeader.setVisibility(View.VISIBLE);

                    // Shows the container the first time a wallet method arrives; later methods
                    // find it already VISIBLE.
                    if (onlineWalletView.getVisibility() == View.GONE) {
                        onlineWalletView.setVisibility(View.VISIBLE);
                    }

                    addToWalletGroup(paymentMethod);
                    break;
                case "bank_transfer":
                    TextView bankTransferHeader = findViewById(R.id.bank_transfer_header);
                    bankTransferHeader.setVisibility(View.VISIBLE);

                    if (bankTransferview.getVisibility() == View.GONE) {
                        bankTransferview.setVisibility(View.VISIBLE);
                    }

                    addToBankGroup(paymentMethod);
                    break;
                case "cash":
                default:
            }
        }
    }

    /**
     * Tapping a non-source card button returns only the method under "PAYMENT", with no
     * "defaultCreditKey" source. The caller has to handle a method that has no chosen card.
     */
    private void addToCardGroup(PaymentMethod paymentMethod) {
        String id = paymentMethod.getId();
        View.OnClickListener addNewCardClickListener =  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("PAYMENT", paymentMethod);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        };
        switch (id) {
            // The plain "card" id means saved sources, so it follows the same fetch-or-render rule
            // as onCreate instead of adding a button.
            case "card":
                if (sourceObjectList != null && sourceObjectList.size() > 0) {
                    populateCards();
                } else {
                    getSourceList();
                }
                break;
            // These ids use the server label as the button text and have no fallback drawable
            // (defaultIcon 0).
            case "boacompra_visa":
            case "boacompra_master":
            case "boacompra_card":
                if (nonSourceCreditCardView.getVisibility() == View.GONE) {
                    nonSourceCreditCardView.setVisibility(View.VISIBLE);
                }
                setPaymentButton(paymentMethod, nonSourceCreditCardView, paymentMethod.getLabel(), 0, addNewCardClickListener);
                break;
            case "skrill_card":
                 if (nonSourceCreditCardView.getVisibility() == View.GONE) {
                    nonSourceCreditCardView.setVisibility(View.VISIBLE);
                }
                setPaymentButton(paymentMethod, nonSourceCreditCardView, getString(R.string.skrill_card_pay), R.drawable.icon_skrill_card, addNewCardClickListener);
                break;
            default:
        }
    }

    /**
     * Wallet methods other than googlepay get a button at once, and it returns the method on tap.
     */
    private void addToWalletGroup(PaymentMethod paymentMethod) {
        String id = paymentMethod.getId();
        View.OnClickListener onClickListener =  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("PAYMENT", paymentMethod);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        };
        switch (id) {
            case "alipay":
                setPaymentButton(paymentMethod, onlineWalletView, getString(R.string.pay_with_alipay), R.drawable.alipay, onClickListener);
                break;
            case "skrill_wallet":
                setPaymentButton(paymentMethod, onlineWalletView, getString(R.string.pay_with_skrill), R.drawable.icon_skrill, onClickListener);
                break;
            // No button is added here. possiblyShowGooglePayButton adds one later, and only if the
            // readiness check succeeds.
            case "googlepay":
                if(checkToUseGooglePay()) {
                    getPermissions();
                }
                break;
            case "wechatpay":
                setPaymentButton(paymentMethod, onlineWalletView, getString(R.string.pay_with_wechat), R.drawable.wechatpay, onClickListener);
                break;
            default:
        }
    }

    /**
     * The listed bank ids use the server label. Unknown ids add nothing.
     */
    private void addToBankGroup(PaymentMethod paymentMethod) {
        String id = paymentMethod.getId();
        View.OnClickListener onClickListener =  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("PAYMENT", paymentMethod);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        };
        switch (id) {
            case "santander":
            case "caixa_economica_federal":
            case "banco_do_brasil":
            case "itau":
            case "bradesco":
                setPaymentButton(paymentMethod, bankTransferview, paymentMethod.getLabel(), 0, onClickListener);
                break;
            // For the "bank" id a button appears only for the single provider value tested; that
            // id with any other provider adds nothing.
            case "bank":
                if (paymentMethod.getProvider().equals("skrill")) {
                    setPaymentButton(paymentMethod, bankTransferview, getString(R.string.skrill_bank_pay), R.drawable.icon_skrill_bank, onClickListener);
                }
                break;
            default:
        }
    }

    /**
     * Inflates the row with attachToRoot false so its layout params come from the parent, then
     * adds it explicitly. The icon loads from the configured URL through the shared image loader.
     * A positive defaultIcon is shown until the image loads or if it fails; 0 leaves no fallback.
     */
    private void setPaymentButton(PaymentMethod paymentMethod, LinearLayout linearLayout, String buttonText, int defaultIcon, View.OnClickListener onClickListener) {

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View paymentOption = inflater.inflate(R.layout.payment_option_button, linearLayout, false);
        NetworkImageView networkImageView = paymentOption.findViewById(R.id.payment_icon);
        TextView paymentText = paymentOption.findViewById(R.id.payment_text);
        networkImageView.setImageUrl(Utils.configImageUrlPath(paymentMethod.getIcon(), PaymentActivity.this),
                GFGlobal.getInstance(getApplicationContext()).getImageLoader());
        if (defaultIcon > 0) {
            networkImageView.setDefaultImageResId(defaultIcon);
        }

        paymentText.setText(buttonText);
        paymentOption.setOnClickListener(onClickListener);
        linearLayout.addView(paymentOption);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * GETs the account payment object. Each key of "source" becomes the id of one SourceObject,
     * replacing the list in place. populateCards runs even when "source" is absent, and then it
     * re-renders the current list. populateCards appends rows, so a caller reloading after an
     * earlier render must clear creditCardListView first. On error only a toast is shown.
     */
    private void getSourceList() {
        String URI = "/account/" + GFGlobal.getInstance(getApplicationContext()).getUser().getUserId() + "/payment";
        GFApi.getInstance(this).getAsyncRequest(URI, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                JSONObject responseJSON = response.getDataObject();

                // A default passed in by the caller or restored from state wins over the server's
                // value.
                if (Utils.isEmpty(defaultSource)) {
                    defaultSource = responseJSON.optString("default_source");
                }
                JSONObject source = responseJSON.optJSONObject("source");
                if (source != null) {
                    sourceObjectList.clear();
                    Iterator<String> iterator = source.keys();

                    while (iterator.hasNext()) {
                        String creditCardToken = iterator.next();
                        JSONObject creditCardInfo = source.optJSONObject(creditCardToken);

                        SourceObject sourceObject = new SourceObject(creditCardToken, creditCardInfo);
                        sourceObjectList.add(sourceObject);
                    }

                    // Records in the profile preferences that the user has at least one card. The
                    // flag is written only while it is still false.
                    if (source.length() > 0) {
                        SharedPreferences preferences = PaymentActivity.this.getSharedPreferences("com.obderen.gameflip.profile",
                                Context.MODE_PRIVATE);
                        boolean hasCreditCardSet = preferences.getBoolean("PROFILE_CREDIT_CARD_VERIFIED", false);
                        if (!hasCreditCardSet) {
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putBoolean("PROFILE_CREDIT_CARD_VERIFIED", true);
                            editor.apply();
                        }
                    }

                }

                populateCards();
            }

            @Override
            public void onError(GFApi.ApiResponseError errorObject) {
                Toast.makeText(getApplicationContext(), errorObject.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Saves the id in local preferences first, then sends one JSON Patch replace of
     * /default_source. The outcome is only logged, so on failure the local preference and the
     * server can disagree. defaultSource is not updated here; every caller finishes the screen
     * right after.
     */
    private void patchDefaultPaymentSource(final SourceObject sourceObject) {
        final String token = sourceObject.id;

        SharedPreferences.Editor preferences = getSharedPreferences("com.obderen.gameflip.preferences", Context.MODE_PRIVATE).edit();
        preferences.putString("PAYMENT_ID", token);
        preferences.apply();

        String URI = "/account/" + GFGlobal.getInstance(getApplicationContext()).getUser().getUserId() + "/payment";

        JSONArray patchJSON = new JSONArray();

        JSONObject defaultSourceJSON = Utils.jsonPatch("replace", "/default_source", token);

        patchJSON.put(defaultSourceJSON);

        GFApi.getInstance(this).patchAsyncRequest(URI, patchJSON, new GFApi.RequestListener() {

            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                Log.d(TAG, "Changed default payment source: " + token);
            }

            @Override
            public void onError(GFApi.ApiResponseError errorObject) {
                Log.d(TAG, "Failed to changed default payment source");
            }
        });


    }

    /**
     * Copies the cardholder name to both the payment account and the profile. This only happens
     * when the profile lacks a first or last name, or holds exactly the "GF"/"User" pair. Example:
     * name "Ana Maria Silva" with an empty first_name gives first "Ana" and last "Maria Silva".
     */
    private void patchPaymentName(JSONObject sourceJSON) {

        String name = sourceJSON.optString("name", "");
        String firstName = sourceJSON.optString("first_name", "");
        String lastName = sourceJSON.optString("last_name", "");

        Log.d(TAG, "Got name: " + name + ", firstName: " + firstName + ", lastName: " + lastName );

        Profile profile = GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile();

        // Nothing to copy when the response has neither a full name nor a first name.
        if ( profile == null ||  (Utils.isEmpty(name) && Utils.isEmpty(firstName)) ) {
            return;
        }

        // A complete profile name is kept unless it is exactly the "GF"/"User" pair.
        if (Utils.notEmpty(profile.getFirstName()) && Utils.notEmpty(profile.getLastName())) {
            if ( ! (
                       (Utils.equals( profile.getFirstName(), "GF")
                            && Utils.equals( profile.getLastName(), "User"))
              ) ) {
                return;
            }
        }

        if (Utils.isEmpty(lastName)) {
            lastName = "User";
        }

        // Splits at the first space. The tail is used only if it is at least two characters long.
        // Example: "Ana B" has index 3 and length 5, 5 > 5 is false, so the last name stays as
        // before, which is "User" when last_name was empty.
        if (Utils.notEmpty(name) && Utils.isEmpty(firstName)) {
            name = name.trim();
            firstName = name;
            int delimeterIndex = name.indexOf(" ");
            if (delimeterIndex != -1) {
                firstName = name.substring(0, delimeterIndex);
                if (name.length() > delimeterIndex + 2) {
                    lastName = name.substring( delimeterIndex+1 );
                }
            }
        }

        Log.d(TAG, "Change firstName: " + firstName + ", lastName: " + lastName );

        JSONArray patches = new JSONArray();

        JSONObject firstNamePatch = Utils.jsonPatch("replace", "/first_name", firstName);
        JSONObject lastNamePatch = Utils.jsonPatch("replace", "/last_name", lastName);

        patches.put(firstNamePatch);
        patches.put(lastNamePatch);

        // The same patch array goes to both endpoints. Only the profile response refreshes the
        // cached user profile.
        GFApi gfApi = GFApi.getInstance(this);
        gfApi.patchAsyncRequest("/account/me/payment", patches, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                Log.d(TAG, "Patched payment first and last name.");
            }

            @Override
            public void onError(GFApi.ApiResponseError errorObject) {
                Log.e(TAG, "Failed patching payment first and last name.");
            }
        });

        gfApi.patchAsyncRequest("/account/me/profile", patches, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                JSONObject profileJSON = response.getDataObject();
                Profile userProfile = new Profile(profileJSON);

                GFGlobal.getInstance(PaymentActivity.this.getApplicationContext()).getUser().updateProfile(userProfile);

                Log.d(TAG, "Patched profile first and last name.");
            }

            @Override
            public void onError(GFApi.ApiResponseError errorObject) {
                Log.e(TAG, "Failed patching profile first and last name.");
            }
        });

    }

    /**
     * Appends one row per source without clearing the container. Each row's tag is its
     * SourceObject and the delete icon's tag is the source id. Row order therefore matches list
     * order, which deleteCard depends on.
     */
    private void populateCards() {

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (int sourceCounter = 0; sourceCounter < sourceObjectList.size(); sourceCounter++) {

            View creditCardRow = inflater.inflate(R.layout.double_selector, creditCardListView, false);

            ImageView iconAction = creditCardRow.findViewById(R.id.icon_action);
            TextView creditCardInfo = creditCardRow.findViewById(R.id.checked_text_item);
            TextView addressInfo = creditCardRow.findViewById(R.id.checked_item_text_2);
            ImageView creditCardIcon = creditCardRow.findViewById(R.id.checked_item_icon_2);
            ImageView checkIcon = creditCardRow.findViewById(R.id.checked_item_icon);

            SourceObject sourceObject = sourceObjectList.get(sourceCounter);

            // The delete handler reads the id from the view tag instead of capturing the loop's
            // source.
            iconAction.setTag(sourceObject.id);
            iconAction.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {

                    String creditCardToken = (String) v.getTag();

                    new MaterialAlertDialogBuilder(PaymentActivity.this, R.style.MyAlertDialogTheme)
                            .setTitle(R.string.delete_card)
                            .setMessage(R.string.delete_card_confirm_message)
                            .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    deleteCard(creditCardToken);
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();

                }
            });

            // Example: last4 "4242" gives the prefix "****4242 ". An empty last4 gives no prefix.
            String last4String = Utils.notEmpty(sourceObject.last4) ? "****" + sourceObject.last4 + " " : "";
            String last4StringWithDashes = "-" + sourceObject.last4 + "-";
            // A label that embeds the last four as "-4242-" is replaced by the cardholder name, or
            // by "" when there is none. That avoids showing the digits twice.
            String label = (Utils.notEmpty(sourceObject.label) && !sourceObject.label.contains(last4StringWithDashes)) ?
                    sourceObject.label :
                    (Utils.notEmpty(sourceObject.name) ? sourceObject.name : "");
            // The expiry month and year each go through Utils.padZero with width 2 and are joined
            // by a slash after the last-four prefix.
            String expirationDate = new StringBuilder().append(last4String).append(Utils.padZero(sourceObject.expMonth, 2)).append("/").append(Utils.padZero(sourceObject.expYear, 2)).toString();
            String providerName = "";
            // Internal users see the source's provider in parentheses after the expiry.
            if (Utils.isInternalUser(getApplicationContext())) {
                providerName = " (" + sourceObject.provider + ")";
            }

            String creditCardText = label + "\n" + expirationDate + providerName;
            creditCardInfo.setText(creditCardText);
            // Expired cards are only colored red. They stay selectable.
            if (sourceObject.isExpired()) {
                creditCardInfo.setTextColor(getResources().getColor(R.color.warning_red));
            }
            addressInfo.setVisibility(View.GONE);

            creditCardIcon.setVisibility(View.VISIBLE);
            creditCardIcon.setImageResource(sourceObject.cardIcon);

            creditCardRow.setTag(sourceObject);
            // A "DEPRECATED" provider gets a warning icon, and tapping it only opens an info
            // dialog. Such a source can never be chosen here.
            if (Utils.equals(sourceObject.provider, "DEPRECATED")) {
                checkIcon.setVisibility(View.VISIBLE);
                checkIcon.setImageResource(R.drawable.icon_warning);
                creditCardRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new MaterialAlertDialogBuilder(PaymentActivity.this, R.style.MyAlertDialogTheme)
                                .setTitle(R.string.card_processor_change)
                                .setMessage(R.string.change_credit_card_desc)
                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    }
                });
            } else {
                // The check mark marks the source whose id equals defaultSource. Every other row
                // keeps its icon INVISIBLE, so the layout keeps the icon's space.
                if (sourceObject.id.equals(defaultSource)) {
                    checkIcon.setVisibility(View.VISIBLE);
                    checkIcon.setImageResource(R.drawable.icon_check_mark);
                } else {
                    checkIcon.setVisibility(View.INVISIBLE);
                }
                creditCardRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Selecting moves the check mark and makes the source the default on the
                        // server. It then returns the configured "card" method, the chosen source
                        // and the refresh flag, and finishes.
                        SourceObject selectedSource = (SourceObject) view.getTag();
                        for (int i = 0; i < creditCardListView.getChildCount(); i++) {
                            if (!creditCardListView.getChildAt(i).equals(view)) {
                                View icon = creditCardListView.getChildAt(i).findViewById(R.id.checked_item_icon);
                                icon.setVisibility(View.INVISIBLE);
                            }
                        }
                        View checkIconCard = view.findViewById(R.id.checked_item_icon);
                        checkIconCard.setVisibility(View.VISIBLE);

                        // Call patch using the sourceObj to update the default payment.
                        patchDefaultPaymentSource(selectedSource);

                        PaymentMethod paymentMethod = GFGlobal.getInstance(getApplicationContext()).getConfig().getPayment().getPaymentMethodHashMap().get("card");

                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("PAYMENT", paymentMethod);
                        bundle.putParcelable("defaultCreditKey", selectedSource);
                        bundle.putBoolean(SHOULD_REFRESH_SOURCE_LIST, true);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }

            creditCardListView.addView(creditCardRow);
        }
    }

    /**
     * Sends a JSON Patch remove of /source/<id> while a progress dialog shows. On success the
     * matching entry and the row at the same index are removed, and the refresh flag is set so
     * that back reports it. On error the dialog is dismissed and no message appears.
     */
    private void deleteCard(final String creditCardToken) {
        JSONArray deletes = new JSONArray();
        JSONObject removeJson = new JSONObject();
        try {
            removeJson.put("op", "remove");
            removeJson.put("path", "/source/" + creditCardToken);
            deletes.put(removeJson);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        String URI = "/account/" + GFGlobal.getInstance(getApplicationContext()).getUser().getUserId() + "/payment";
        // mProgressDialog comes from BaseActivity. Posting through runOnUiThread runs the show at
        // once when called on the main thread.
        runOnUiThread(()-> { mProgressDialog.show(); });
        GFApi.getInstance(this).patchAsyncRequest(URI, deletes, new GFApi.RequestListener() {

            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // Removing the view at the list index keeps the rows and sourceObjectList aligned.
                for (int index = 0; index < sourceObjectList.size(); index++) {
                    SourceObject sourceObject = sourceObjectList.get(index);
                    if (creditCardToken.equals(sourceObject.id)) {
                        sourceObjectList.remove(index);
                        creditCardListView.removeViewAt(index);
                    }
                }

                shouldRefreshSourceList = true;
            }

            @Override
            public void onError(GFApi.ApiResponseError errorObject) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        });

    }

    private void getProfile() {

        GFApi.getInstance(this).getAsyncRequest("/account/me/profile", new GFApi.RequestListener() {

            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {

                // Save the user profile information
                JSONObject profileJSON = response.getDataObject();
                Profile userProfile = new Profile(profileJSON);
                GFGlobal.getInstance(PaymentActivity.this.getApplicationContext()).getUser().updateProfile(userProfile);
            }

            @Override
            public void onError(GFApi.ApiResponseError errorObject) {

            }
        });
    }

    // Google Pay
    private void getPermissions() {

        // Needs a configured googlepay method whose provider is in
        // Constants.PROVIDERS_FOR_GOOGLEPAY. Only then does it create the client, record the
        // provider and start the readiness check. No runtime permission is requested.
        PaymentMethod googlePaymentMethod = GFGlobal.getInstance(getApplicationContext()).getConfig().getPayment().getPaymentMethodHashMap().get("googlepay");

        if (googlePaymentMethod == null) {return;}

        String provider = googlePaymentMethod.getProvider();
        if (Constants.PROVIDERS_FOR_GOOGLEPAY.contains(provider)) {
            mPaymentsClient = PaymentUtils.createPaymentsClient(this);

            mGooglePayProvider = provider;
            possiblyShowGooglePayButton();
        }
    }

    /**
     * True only for a configured googlepay method that is available. An exception while walking
     * the config chain is printed and counts as unavailable.
     */
    private boolean checkToUseGooglePay() {
        PaymentMethod paymentMethod = null;
        try {
            paymentMethod = GFGlobal.getInstance(getApplicationContext()).getConfig().getPayment().getPaymentMethodHashMap().get("googlepay");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (paymentMethod != null && paymentMethod.isAvailable()) {
            return true;
        }

        return false;
    }

    /**
     * Determine the user's ability to pay with a payment method supported by Google Play Services
     * and show the Google Pay button if so.
     */
    private void possiblyShowGooglePayButton() {
         // PaymentUtils builds the request JSON. If it is null or the library cannot parse it, no
         // Google Pay button is shown.
         final JSONObject isReadyToPayJson = PaymentUtils.getIsReadyToPayRequest();
        if (isReadyToPayJson == null) {
            return;
        }

        final IsReadyToPayRequest request = IsReadyToPayRequest.fromJson(isReadyToPayJson.toString());
        if (request == null) {
            return;
        }

        // The call to isReadyToPay is asynchronous and returns a Task.
        Task<Boolean> task = mPaymentsClient.isReadyToPay(request);
        // Passing the activity scopes the listener, and Play Services removes it when the activity
        // stops, so a late result does not touch a stopped screen.
        task.addOnCompleteListener(  this,
                        new OnCompleteListener<Boolean>() {
                            @Override
                            public void onComplete(Task<Boolean> task) {
                                // The button is added only when the task succeeds and the
                                // googlepay method is still configured. Tapping it opens
                                // GooglePayActivity with the amount and provider, and its answer
                                // arrives under GOOGLE_PAY_LOGIN_CODE.
                                if (task.isSuccessful()) {
                                    PaymentMethod paymentMethod = GFGlobal.getInstance(getApplicationContext()).getConfig().getPayment().getPaymentMethodHashMap().get("googlepay");
                                    if (paymentMethod != null) {
                                        showOnlineWallet();
                                        View.OnClickListener addGooglePayClickListener =  new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(PaymentActivity.this, GooglePayActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putDouble("paymentAmount", chargeAmount);
                                                bundle.putString(PROVIDER, mGooglePayProvider);
                                                intent.putExtras(bundle);
                                                startActivityForResult(intent, GOOGLE_PAY_LOGIN_CODE);
                                            }
                                        };
                                        setPaymentButton(paymentMethod, onlineWalletView, getString(R.string.google_pay_paywith), R.drawable.icon_google_pay, addGooglePayClickListener);
                                    }
                                } else {
                                    Log.w("isReadyToPay failed", task.getException());
                                }
                            }
                        });
    }

    /**
     * Sends each child result down one of three paths. The generic add-card path returns at once.
     * The token path posts the card and stays open to show the refreshed list. The Google Pay path
     * forwards the child's extras.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        int error = -1;
        if (data != null) {
            error = data.getIntExtra("com.google.android.gms.wallet.EXTRA_ERROR_CODE", -1);
        }

        // Returns even when no source came back, always with the "card" method and refresh true.
        // When a source was returned it is also patched as the default before the screen finishes.
        if (requestCode == ADD_CREDIT_CARD_CODE && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();

            if (data != null) {
                SourceObject addedSource = data.getParcelableExtra("defaultCreditKey");
                if (addedSource != null) {
                    patchDefaultPaymentSource(addedSource);
                    bundle.putParcelable("defaultCreditKey", addedSource);
                }
            }

            PaymentMethod paymentMethod = GFGlobal.getInstance(getApplicationContext()).getConfig().getPayment().getPaymentMethodHashMap().get("card");
            bundle.putParcelable("PAYMENT", paymentMethod);

            bundle.putBoolean(SHOULD_REFRESH_SOURCE_LIST, true);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }

         else if (requestCode == ADD_CHECKOUTCOM_CREDIT_CARD_CODE) {
            // A canceled token screen does nothing, and this screen stays open.
            if (resultCode == RESULT_OK) {
                String token = data.getStringExtra(TOKEN_RESULT);
                if (token != null) {
                    PaymentMethod paymentMethod = GFGlobal.getInstance(getApplicationContext()).getConfig().getPayment().getPaymentMethodHashMap().get("card");
                    // If device-data collection is on for the card method, the data is gathered
                    // first. The token is posted whatever the outcome, including after a
                    // RuntimeException, so collecting device data never blocks adding the card.
                    if (paymentMethod != null && paymentMethod.ismDeviceDataEnabled()) {
                        try {
                            mProgressDialog.show();
                            CheckoutComClient client = new CheckoutComClient(getApplicationContext());
                            client.getDeviceData(client.getContinuation(
                                    (result, error1) -> {
                                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                            mProgressDialog.dismiss();
                                        }
                                        postSourceCheckoutCom(token);
                                        return;
                                    }
                            ));
                        } catch (RuntimeException e) {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            Log.e(TAG, "Error getting device data from CheckoutCom");
                            postSourceCheckoutCom(token);
                        }
                    } else {
                        Log.d(TAG, "Skipping Risk SDK");
                        postSourceCheckoutCom(token);
                    }
                } else {
                    Toast.makeText(this, this.getString(R.string.error_occurred_try_again), Toast.LENGTH_LONG).show();
                }
            }
        } else if (requestCode == GOOGLE_PAY_LOGIN_CODE) {
            // The googlepay method is stamped with the provider recorded in getPermissions. It is
            // added to the child's own extras, which are then returned.
            if (resultCode == RESULT_OK && data != null) {
                Intent intent = new Intent();
                PaymentMethod paymentMethod = GFGlobal.getInstance(getApplicationContext()).getConfig().getPayment().getPaymentMethodHashMap().get("googlepay");
                paymentMethod.setProvider(mGooglePayProvider);
                Bundle bundle = data.getExtras();
                bundle.putParcelable("PAYMENT", paymentMethod);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Repeats the wallet-section visibility steps from addPaymentMethods for the Google Pay
     * button, which is added outside that loop.
     */
    private void showOnlineWallet() {

        TextView onlineWalletHeader = findViewById(R.id.online_wallet_header);
        onlineWalletHeader.setVisibility(View.VISIBLE);
        if (onlineWalletView.getVisibility() == View.GONE) {
            onlineWalletView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Posts {"provider":"checkout","source":{"type":"token","token":...}} to the account's source
     * endpoint. It adds "device_data" when the user has cached some, and that cache is where the
     * earlier collection step is read from.
     */
    private void postSourceCheckoutCom(String token) {
        JSONObject tokenJSON = new JSONObject();
        try {
            tokenJSON.put("provider", "checkout");
            JSONObject providerJSON = new JSONObject();
            providerJSON.put("type", "token");
            providerJSON.put("token", token);
            tokenJSON.put("source", providerJSON);

            String deviceData = GFGlobal.getInstance(getApplicationContext()).getUser().getDeviceData();
            if (Utils.notEmpty(deviceData)) {
                tokenJSON.put("device_data", deviceData);
            }

            runOnUiThread(()-> { mProgressDialog.show(); });
            String URI = "/account/" + GFGlobal.getInstance(getApplicationContext()).getUser().getUserId() + "/payment/source";
            GFApi.getInstance(this).postAsyncRequest(URI, tokenJSON, new GFApi.RequestListener() {
                @Override
                public void onSuccess(GFApi.ApiResponseSuccess response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    // On success the cardholder name may be copied to the profile, and the
                    // "AddPaymentInfo" event is sent. The rows are then cleared before
                    // getSourceList, because populateCards appends and would otherwise duplicate
                    // every card.
                    JSONObject sourceJSON = response.getDataObject();
                    patchPaymentName(sourceJSON);

                    eventManager.sendEvent("AddPaymentInfo");
                    creditCardListView.removeAllViews();
                    getSourceList(); // This will refresh the info.


                }

                @Override
                public void onError(GFApi.ApiResponseError errorObject) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    Toast.makeText(PaymentActivity.this, errorObject.getErrorMessage(), Toast.LENGTH_LONG).show();
                }
            });

        } catch (JSONException ex) {
            ex.printStackTrace();
            Toast.makeText(this, R.string.error_submitting_credit_card_information, Toast.LENGTH_SHORT).show();
        }
    }

}
