package com.obderen.gameflip.activity.buy;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.activity.MainActivity;
import com.obderen.gameflip.activity.WebviewActivity;
import com.obderen.gameflip.activity.balance.AddFundsActivity;
import com.obderen.gameflip.activity.balance.MyBalanceActivity;
import com.obderen.gameflip.activity.balance.WebPaymentActivity;
import com.obderen.gameflip.activity.orders.ViewOrderActivity;
import com.obderen.gameflip.libs.CheckoutComClient;
import com.obderen.gameflip.libs.Constants;
import com.obderen.gameflip.libs.ETHAddressChecker;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.AcceptCurrency;
import com.obderen.gameflip.models.CurrencyInfo;
import com.obderen.gameflip.models.ExchangeDetailsObject;
import com.obderen.gameflip.models.ExchangeObject;
import com.obderen.gameflip.models.ListingItem;
import com.obderen.gameflip.models.MediaObject;
import com.obderen.gameflip.models.PackageTierObject;
import com.obderen.gameflip.models.Payment;
import com.obderen.gameflip.models.PaymentMethod;
import com.obderen.gameflip.models.PhotoObject;
import com.obderen.gameflip.models.PlatformObject;
import com.obderen.gameflip.models.Prices;
import com.obderen.gameflip.models.Profile;
import com.obderen.gameflip.models.ShippingAddress;
import com.obderen.gameflip.models.SourceObject;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All checkout state lives in the fields below. The asynchronous request callbacks read and
 * overwrite these fields when they return, so the screen always reflects whichever response
 * arrived last, not the order in which requests were sent.
 */
public class CheckoutActivity extends BaseActivity {

    /**
     * Keys for intent extras and saved-state bundles that are shared with the payment, address and
     * checkout-flow screens. Both sides must use the same string for a value to arrive.
     */
    public static final String SOURCE_OBJECT = "sourceObject";
    public static final String ADDRESS_KEY = "addressKey";
    public static final String LISTING_ID = "listingId";
    public static final String LISTING_ITEM = "listingItem";
    public static final String PAYMENT_CHARGE_AMOUNT_KEY = "paymentAmount";
    public static final String PAYMENT_SOURCE_ID = "paymentSourceId";
    public static final String PAYMENT_METHOD_KEY = "paymentMethod";
    public static final String CREDIT_BUNDLE_KEY = "creditCardKey";
    public static final String DEFAULT_CREDIT_KEY = "defaultCreditKey";
    public static final String SHOULD_REFRESH_SOURCE_LIST = "shouldRefreshSourceList";
    /**
     * The value returned under this key is stored in mGooglePayToken when the payment provider is
     * "checkout", and in mPaymentId for any other provider; see onActivityResult.
     */
    public static final String GOOGLE_PAY_TOKEN = "googlePayToken";
    public static final String GOOGLE_ACCOUNT_KEY = "googlePayAccount";
    public static final String CURRENCY_KEY = "currency";
    public static final String CHECKOUTCOM_FLOW_MODE = "checkoutcomflow_mode";
    public static final String DELIVER_TO_KEY = "deliver_to";
    public static final String COUPON = "coupon";

    private static final String TAG = "CheckoutActivity";
    /**
     * Request codes tell onActivityResult which launched screen is returning. Only the address,
     * card and 3DS codes have their own branch; results for add funds and the checkout flow fall
     * through to the final validateButtonEnable call.
     */
    private static final int CREDIT_CARD_REQUEST_CODE = 103;
    private static final int ADDRESS_REQUEST_CODE = 102;
    private static final int ADD_FUNDS_REQUEST_CODE = 104;
    private static final int CHECKOUTCOMFLOW_CODE = 114;
    private static final int CHECKOUTCOM_THREEDS_CODE = 113;
    /**
     * Bounds for a direct charge, in the same units as the Prices amounts. needAddFunds flags a
     * nonzero charge outside 300..500000, and validateButtonEnable refuses such a charge. For
     * example, a charge of 250 is flagged, while charges of 0 and 1000 are not.
     */
    private static final int MINIMUM_ADD_FUNDS_CHARGE = 300;
    private static final int MAXIMUM_ADD_FUNDS_CHARGE = 500000;

    /**
     * View references, all looked up in onCreate. The *Forex* views hold approximations in another
     * currency and are shown or hidden together with their containers.
     */
    LinearLayout chargeCardView;
    TextView chargeCardTitle;
    LinearLayout checkoutComFlowContainer;
    LinearLayout checkoutComFlowView;
    TextView sellTotalView;
    TextView sellShippingView;
    TextView productSellerView;
    TextView priceView;
    TextView chargePrice;
    TextView appliedCreditsView;
    LinearLayout appliedCreditsContainer;
    LinearLayout flpCreditsContainer;
    TextView flpCreditsView;
    TextView packageView;
    TextView processingFee;
    LinearLayout processingFeeView;
    TextView addressTextView;
    CheckBox digitalAgreementCheck;
    LinearLayout deliverToContainer;
    LinearLayout deliverToEdits;
    TextView deliverToLabel;
    TextView deliverToError;
    EditText steamTradeURL;
    TextView placeOrderButton;
    TextView appliedCashView;
    TextView discountCodeApplyButton;
    LinearLayout discountCodeContainer;
    EditText discountCodeField;
    TextView haveDiscountCode;
    TextView priceForexView;
    LinearLayout priceForexContainer;
    TextView appliedForexView;
    LinearLayout appliedForexContainer;
    TextView totalForexView;
    LinearLayout totalForexContainer;
    TextView discountView;
    LinearLayout discountViewContainer;
    TextView discountCodeForexView;
    LinearLayout discountCodeForexViewContainer;
    LinearLayout shippingPriceContainer;
    TextView shippingForexPrice;
    LinearLayout shippingForexPriceContainer;
    TextView processingFeeForexPrice;
    LinearLayout processingFeeForexContainer;
    LinearLayout currencyContainer;
    Spinner currencySpinner;
    TextView totalForexCurrency;
    TextView priceForexCurrency;
    TextView discountForexCurrency;
    TextView processingForexCurrency;
    TextView shippingForexCurrency;
    LinearLayout appliedCreditsAltContainer;
    TextView appliedCreditsAlt;
    TextView appliedCreditsAltCurrency;

    /**
     * Seller profile, taken from the intent or saved state, or fetched by loadOwnerProfile when
     * absent; setProfileName needs it to be non-null.
     */
    private Profile mOwnerProfile;
    private ListingItem mListingItem;
    /**
     * Card chosen by the buyer. When set, its id wins over the stored default when getCards picks
     * a source.
     */
    private SourceObject mSourceObject = null;
    /**
     * Source id sent as charge_source_id in quotes and as source_id in the exchange. For a
     * googlepay result from a provider other than "checkout" it holds that token instead.
     */
    private String mPaymentId = null;
    /**
     * Raw googlepay token JSON, kept only for the "checkout" provider. startCheckoutComGooglePay
     * parses it and exchanges it for a provider token.
     */
    private String mGooglePayToken = null;
    /**
     * Saved payment sources. getCards rebuilds this list on each call, and it is handed to
     * PaymentActivity.
     */
    private ArrayList<SourceObject> sourceObjectList;
    /**
     * nf formats base amounts in the config's currency locale. foreignNf starts from the device
     * locale and has its currency switched to mCurrencySelected for approximations.
     */
    private NumberFormat nf;
    private NumberFormat foreignNf;
    /**
     * Serves as both the shipping and the billing address. While it is null or empty, the order
     * button stays disabled.
     */
    private ShippingAddress mShippingAddress = null;
    private ArrayAdapter<String> currencySpinnerAdapter;
    /**
     * Coupon stored only after a quote that includes it returns a discount above zero. An
     * unconfirmed code typed in the field is never sent with the exchange.
     */
    private String mCoupon = "";
    /**
     * Currency code the buyer picked. It is stored in preferences under the key "USD", and the
     * value "USD" means no conversion and no charge_currency parameter.
     */
    private String mCurrencySelected = "";
    /**
     * Multiplier from base amounts to the selected currency. A value of 0 means no rate is known,
     * and the approximation rows are hidden.
     */
    private double exchangeRate = 0.0;
    /**
     * Tracks the button's current state so that enableCheckoutButton and disableCheckoutButton
     * only restyle and rewire the button on a real change.
     */
    private boolean checkoutButtonEnabled = false;


    /**
     * Current buyer quote. onCreate starts it as an empty Prices, and each successful getPrices
     * replaces it as a whole.
     */
    private Prices mPrices;

    /**
     * When present, its price and tier replace the listing's own price and are sent with the quote
     * and the exchange.
     */
    private PackageTierObject mSelectedPackageTier;

    /**
     * Chosen payment method. Its type and provider feed the quote and exchange requests;
     * setChargeButton clears it when the charge is zero.
     */
    private PaymentMethod mPayment;
    /**
     * One entry per deliver-to field, at the same index as its EditText. postExchange and the
     * checkout flow join the entries with Constants.ACCOUNT_LABELS_SEPARATOR.
     */
    private ArrayList<String> deliverArray;

    /**
     * Exchange returned by the last /exchange post. It is reset to null at the start of each post,
     * and finishCheckout and the 3DS resolver both need it set.
     */
    private ExchangeDetailsObject mExchange;

    /**
     * Pending purchases on hold, filled by getPurchaseList. Any entry here makes
     * validateButtonEnable return false.
     */
    private List<ExchangeObject> mHeldPurchaseExchangeList = new ArrayList<>();

    /**
     * Only these fields are restored on rotation. mCurrencySelected is read back in onCreate under
     * a key that is not written here, so after a restore it comes back null. mCurrencySelected is
     * overwritten from preferences later in onCreate in any case.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(LISTING_ITEM, mListingItem);
        outState.putParcelable("listingPackageTier", mSelectedPackageTier);
        outState.putParcelable("profileInfo", mOwnerProfile);
        outState.putString(PAYMENT_SOURCE_ID, mPaymentId);
        outState.putParcelable(SOURCE_OBJECT, mSourceObject);
        outState.putParcelable(ADDRESS_KEY, mShippingAddress);
        outState.putString(COUPON, mCoupon);
        outState.putParcelable("PAYMENT", mPayment);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle bundle;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        deliverArray = new ArrayList<>();

        // A saved state takes priority over the intent. Either way, mListingItem must come out
        // non-null, since the rest of onCreate dereferences it unchecked.
        if (savedInstanceState != null) {
            mListingItem = savedInstanceState.getParcelable(LISTING_ITEM);
            mSelectedPackageTier = savedInstanceState.getParcelable("listingPackageTier");
            mOwnerProfile = savedInstanceState.getParcelable("profileInfo");
            mPaymentId = savedInstanceState.getString(PAYMENT_SOURCE_ID);
            mSourceObject = savedInstanceState.getParcelable(SOURCE_OBJECT);
            mShippingAddress = savedInstanceState.getParcelable(ADDRESS_KEY);
            mCoupon = savedInstanceState.getString(COUPON);
            mPayment = savedInstanceState.getParcelable("PAYMENT");
            mCurrencySelected = savedInstanceState.getString(CURRENCY_KEY);
        } else {
            bundle = getIntent().getExtras();
            mListingItem = bundle.getParcelable(LISTING_ITEM);
            mSelectedPackageTier = bundle.getParcelable("listingPackageTier");
            mOwnerProfile = bundle.getParcelable("profileInfo");
        }

        nf = NumberFormat.getCurrencyInstance(GFGlobal.getInstance(getApplicationContext()).getConfig().getCurrencyLocale());
        sourceObjectList = new ArrayList<>();
        // The empty Prices lets needAddFunds, validateButtonEnable and setChargeButton run before
        // the first quote arrives.
        mPrices = new Prices();

        packageView = findViewById(R.id.checkout_package_name);
        priceView = findViewById(R.id.checkout_price);
        sellShippingView = findViewById(R.id.checkout_shipping_price);
        sellTotalView = findViewById(R.id.checkout_total_price);
        chargePrice = findViewById(R.id.charge_card);

        addressTextView = findViewById(R.id.shipping_address);

        productSellerView = findViewById(R.id.product_seller);

        processingFee = findViewById(R.id.checkout_processing_fee);
        processingFeeView = findViewById(R.id.processing_fee_container);

        digitalAgreementCheck = findViewById(R.id.digital_agreement_check);

        steamTradeURL = findViewById(R.id.steam_trade_url);

        deliverToContainer = findViewById(R.id.deliver_to_container);
        deliverToEdits = findViewById(R.id.deliver_to_edits);
        deliverToLabel = findViewById(R.id.deliver_to_label);

        appliedCreditsView = findViewById(R.id.applied_credits);

        appliedCashView = findViewById(R.id.applied_cash_balance);

        chargeCardTitle = findViewById(R.id.charge_card_title);

        priceForexView = findViewById(R.id.checkout_forex_price);
        priceForexContainer = findViewById(R.id.checkout_forex_price_container);
        totalForexView =  findViewById(R.id.total_forex_price);
        totalForexContainer = findViewById(R.id.total_forex_price_container);
        appliedForexView =  findViewById(R.id.applied_forex);
        appliedCreditsContainer = findViewById(R.id.applied_credits_container);
        appliedForexContainer = findViewById(R.id.applied_forex_container);
        flpCreditsContainer = findViewById(R.id.applied_flp_credits_container);
        flpCreditsView = findViewById(R.id.applied_flp_credits);

        haveDiscountCode = findViewById(R.id.have_discount_code);
        discountCodeContainer = findViewById(R.id.discount_code_edit_container);
        discountCodeField = findViewById(R.id.discount_code);
        discountCodeApplyButton = findViewById(R.id.discount_code_apply);
        discountView = findViewById(R.id.discount_price);
        discountViewContainer = findViewById(R.id.discount_code_container);
        discountCodeForexView = findViewById(R.id.discount_forex_price);
        discountCodeForexViewContainer = findViewById(R.id.discount_forex_price_container);

        shippingPriceContainer = findViewById(R.id.shipping_price_container);
        shippingForexPrice = findViewById(R.id.shipping_forex_price);
        shippingForexPriceContainer = findViewById(R.id.shipping_forex_price_container);

        processingFeeForexPrice = findViewById(R.id.processing_fee_forex_price);
        processingFeeForexContainer = findViewById(R.id.processing_fee_forex_price_container);

        currencyContainer = findViewById(R.id.currency_spinner_container);
        currencySpinner = findViewById(R.id.currency_spinner);

        totalForexCurrency = findViewById(R.id.total_forex_price_currency);
        priceForexCurrency = findViewById(R.id.checkout_forex_price_currency);
        discountForexCurrency = findViewById(R.id.discount_forex_price_currency);
        processingForexCurrency = findViewById(R.id.processing_fee_forex_currency);
        shippingForexCurrency = findViewById(R.id.shipping_forex_price_currency);

        appliedCreditsAltContainer = findViewById(R.id.applied_credits_alt_container);
        appliedCreditsAlt = findViewById(R.id.applied_credits_alt);
        appliedCreditsAltCurrency = findViewById(R.id.applied_credits_alt_currency);

        deliverToError = findViewById(R.id.deliver_to_error);

        // For digital listings the address row is relabelled as a billing address. The help icon
        // gets a click listener but stays hidden.
        if (mListingItem.isDigital()) {
            TextView digitalTitle = findViewById(R.id.digital_title);
            digitalTitle.setVisibility(View.VISIBLE);

            TextView addressLabel = findViewById(R.id.shipping_address_label);
            addressLabel.setText(R.string.billing_address);

            ImageView question = findViewById(R.id.shipping_address_help);
            question.setVisibility(View.GONE);
            question.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CheckoutActivity.this, WebviewActivity.class);
                    intent.putExtra("url", "https://support.shop.example/hc/en-us/articles/210390907");
                    intent.putExtra("title", getString(R.string.why_need_billing_address));
                    startActivity(intent);
                }
            });
        }

        // The agreement row appears only for digital items. Tapping anywhere on the row toggles
        // the checkbox, and each toggle re-runs validation, because for these listings
        // validateButtonEnable requires the box to be checked unless the listing is a gig or a
        // drop.
        if (mListingItem.isDigital() && mListingItem.isItem()) {
            LinearLayout digitalContainer = findViewById(R.id.digital_agreement_container);
            digitalContainer.setVisibility(View.VISIBLE);
            digitalAgreementCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    validateButtonEnable();
                }
            });

            digitalContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    digitalAgreementCheck.setChecked(!digitalAgreementCheck.isChecked());
                }
            });

            // Listings in category "ACCOUNT" use the account-purchase wording for the same
            // checkbox.
            if (mListingItem.getCategory().equals("ACCOUNT")) {
                TextView digitalAgreementTitle = findViewById(R.id.digital_agreement_title);
                digitalAgreementTitle.setText(R.string.buy_account_agreement);
                TextView digitalAgreementText = findViewById(R.id.digital_agreement_text);
                digitalAgreementText.setText(R.string.buy_account_agreement_ack);
            }
        }

        if (mOwnerProfile != null) {
            setProfileName();
        } else {
            loadOwnerProfile(mListingItem.getOwner());
        }

        // Reads the last currency the buyer picked; the preference key is literally "USD". An
        // empty string means nothing was chosen yet.
        SharedPreferences sharedPreferences = getSharedPreferences("com.obderen.gameflip.preferences", MODE_PRIVATE);
        mCurrencySelected = sharedPreferences.getString("USD", "");

        foreignNf = NumberFormat.getCurrencyInstance(Locale.getDefault());

        // Listings priced in an accept currency skip currency selection and request their quote at
        // once. Other listings first settle mCurrencySelected and then show the spinner, whose
        // selection listener requests the quote.
        if (!CurrencyInfo.usesBnPrice(mListingItem.getAcceptCurrency())) {
            Currency defaultCurrency = foreignNf.getCurrency();
            String defaultCurrencyCode = defaultCurrency.getCurrencyCode();

            // With no saved choice, the device currency is used if any configured payment method
            // lists it, otherwise "USD". For example, a device currency of EUR with a method that
            // accepts EUR gives "EUR"; with no such method, or no payment config at all, it gives
            // "USD".
            if (Utils.isEmpty(mCurrencySelected) && defaultCurrencyCode != null) {

                Payment payment = GFGlobal.getInstance(getApplicationContext()).getConfig().getPayment();

                if (payment != null) {
                    List<PaymentMethod> validPaymentMethods = payment.getPaymentMethodArrayListByCurrency(defaultCurrencyCode);
                    if (validPaymentMethods != null && validPaymentMethods.size() > 0) {
                        mCurrencySelected = foreignNf.getCurrency().getCurrencyCode();
                    } else {
                        mCurrencySelected = "USD";
                    }
                } else {
                    mCurrencySelected = "USD";
                }
            } else {
                // A saved choice is applied to foreignNf. An unknown code makes
                // Currency.getInstance throw IllegalArgumentException, and the choice then falls
                // back to USD.
                try {
                    Currency selectedCurrency = Currency.getInstance(mCurrencySelected);
                    foreignNf.setCurrency(selectedCurrency);
                    foreignNf.setMaximumFractionDigits(2);
                } catch (IllegalArgumentException ilex) {
                    ilex.printStackTrace();
                    mCurrencySelected = "USD";
                    Currency usdCurrency = Currency.getInstance("USD");
                    foreignNf.setCurrency(usdCurrency);
                    foreignNf.setMaximumFractionDigits(2);
                }
            }

            currencyContainer.setVisibility(View.VISIBLE);
            setCurrencySelect();
        } else {
            getPrices(mCoupon);
        }

        // The cover photo is loaded at width 320, or from the listing's cover_photo path when
        // getCoverPhoto returns null. Without photos, the first media entry with an image MIME
        // type is used. If neither exists, the image view is left as it is.
        NetworkImageView imageView = findViewById(R.id.product_image);
        ImageLoader imageLoader;
        if (mListingItem.getPhotoList().size() > 0) {
            imageLoader = GFGlobal.getInstance(getApplicationContext()).getImageLoader();
            PhotoObject photo = mListingItem.getCoverPhoto();
            String imageUrl = photo != null ? photo.getViewURL(this, 320) :
                    GFGlobal.getInstance(getActivity()).getConfig().getBaseUrl() +
                            "/listing/" + mListingItem.getId() +
                            "/photo/cover_photo";
            imageView.setImageUrl(imageUrl, imageLoader);
        } else if (mListingItem.getMediaList().size() > 0) {
            MediaObject mediaObject;
            for (int i = 0; i < mListingItem.getMediaList().size(); i++) {
                mediaObject = mListingItem.getMediaList().get(i);
                if (Utils.isTypeImage(mediaObject.getMimeType())) {
                    imageLoader = GFGlobal.getInstance(getApplicationContext()).getImageLoader();
                    imageView.setImageUrl(Utils.configImageUrlPath(mediaObject.getViewUrl(), this), imageLoader);
                    break;
                }
            }
        }

        chargeCardView = findViewById(R.id.charge_card_button);
        checkoutComFlowContainer = findViewById(R.id.checkoutcomflow_section);
        checkoutComFlowView = findViewById(R.id.checkoutcomflow_button);
        // The first call uses the empty initial Prices; getPrices calls setChargeButton again
        // after each quote so the click handlers match the real charge.
        setChargeButton();

        LinearLayout shippingView = findViewById(R.id.shipping_address_button);
        // The choice depends on the displayed label: with no address yet the buyer creates one,
        // otherwise picks from the list. Both return under ADDRESS_REQUEST_CODE with the chosen
        // address in "newAddressKey".
        shippingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (addressTextView.getText().toString().isEmpty()) {
                    Intent intent = new Intent(CheckoutActivity.this, SaveAddressActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivityForResult(intent, ADDRESS_REQUEST_CODE);
                } else {
                    Intent intent = new Intent(CheckoutActivity.this, AddressListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivityForResult(intent, ADDRESS_REQUEST_CODE);
                }
            }
        });

        // getCards loads the saved sources, selects the default, and fills the address from the
        // card's billing address or from the profile.
        getCards();

        placeOrderButton = findViewById(R.id.place_order_button);

        // The trade URL section appears only when the listing is steam-digital and the config maps
        // its UPC to an app id. The field is prefilled from the profile, and it is validated only
        // on an editor action, not on each keystroke.
        if (mListingItem.isSteamDigital() && !GFGlobal.getInstance(getApplicationContext())
                .getConfig().getSteamAppId(mListingItem.getUpc()).isEmpty()) {
            LinearLayout steamContainer = findViewById(R.id.steam_trade_container);
            steamContainer.setVisibility(View.VISIBLE);
            if (!GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile().getSteamTradeUrl().isEmpty()) {
                steamTradeURL.setText(GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile().getSteamTradeUrl());
            }
            steamTradeURL.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    validateButtonEnable();
                    return false;
                }
            });
        } else if (mListingItem.getKind().equals("gig")
                || mListingItem.getDigitalDeliverable().equals("transfer")
                && mListingItem.getCategory().equals("DIGITAL_INGAME")
                || mListingItem.getCategory().equals("BLOCKCHAIN_NFT")
                && mListingItem.getDigitalDeliverable().equals("transfer") && !mListingItem.isDrop()) {

            // Because && binds tighter than ||, this branch runs for any gig, for a DIGITAL_INGAME
            // listing delivered by "transfer", and for a BLOCKCHAIN_NFT listing delivered by
            // "transfer" that is not a drop.
            deliverToContainer.setVisibility(View.VISIBLE);

            TextView deliverToHeader = findViewById(R.id.deliver_to_header);
            TextView deliverToWarning = findViewById(R.id.deliver_to_warning);

            // Chooses the field labels: gigs use the gig contact labels, platforms whose delivery
            // includes "address" use the labels for their blockchain, and all others use the
            // labels for the platform and UPC.
            PlatformObject platform = GFGlobal.getInstance(getApplicationContext()).getConfig().getGamePlatformById(mListingItem.getPlatform());
            List<String> deliverToLabels = new ArrayList<>();
            if (mListingItem.getKind().equals("gig")) {
                deliverToLabels = ExchangeObject.deliverToLabels(this, "gig", null);
                deliverToHeader.setText(R.string.online_contact);
                deliverToLabel.setText(R.string.deliver_to_checkout_gig);
            } else if (platform.getDelivery().contains("address")) {
                // For address delivery, only the first label names the chain address in the header
                // text, with a generic label when there is none. Only "ethereum" shows the wallet
                // warning.
                deliverToLabels = ExchangeObject.deliverToLabels(this, platform.getBlockChain(), null);
                String blockchainLabel = "";
                if (!deliverToLabels.isEmpty()) {
                    blockchainLabel = deliverToLabels.get(0);
                } else {
                    blockchainLabel = getString(R.string.blockchain_address);
                }
                switch (platform.getBlockChain()) {
                    case "flow":
                        deliverToWarning.setVisibility(View.GONE);
                        break;
                    case "ethereum":
                        deliverToWarning.setVisibility(View.VISIBLE);
                        deliverToWarning.setText(R.string.eth_wallet_warning);
                        break;
                    default:
                        deliverToWarning.setVisibility(View.GONE);
                }
                deliverToLabel.setText(getString(R.string.deliver_to_checkout_nft, blockchainLabel));
            } else {
                deliverToLabels = ExchangeObject.deliverToLabels(this, mListingItem.getPlatform(), mListingItem.getUpc());
            }

            // Creates one EditText per label and adds a "" placeholder to deliverArray at the same
            // index, so finalCounter always points at a valid slot. Typed separator characters are
            // stripped, so that joining with ACCOUNT_LABELS_SEPARATOR still yields one segment per
            // field.
            int count = 0;
            for (String deliverTo : deliverToLabels) {
                Object[] formatArgs = new Object[] {deliverTo};
                deliverArray.add("");
                EditText deliverToEdit = new EditText(new ContextThemeWrapper(this, R.style.EditText));
                deliverToEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                deliverToEdit.setHint(getString(R.string.enter_your, formatArgs));
                final int finalCounter = count;
                deliverToEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            deliverArray.set(finalCounter, deliverToEdit.getText().toString().replaceAll(Constants.ACCOUNT_LABELS_SEPARATOR_REGEX, ""));
                            validateButtonEnable();
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                });
                deliverToEdits.addView(deliverToEdit);
                count++;
            }
        }

        // In international mode, each amount row also shows the config's currency code.
        if (GFGlobal.getInstance(getApplicationContext()).getConfig().isInternational()) {
            setCurrencyDisplay();
        }

        // The first tap hides the link itself, so the text watcher below is attached only once.
        // From then on, an empty field greys out Apply and a non-empty one activates it; Apply
        // requests a quote with the typed code.
        haveDiscountCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                haveDiscountCode.setVisibility(View.GONE);
                discountCodeContainer.setVisibility(View.VISIBLE);

                discountCodeField.addTextChangedListener(new TextWatcher() {
                    // Remembers the Apply state, so the background and click listener are replaced
                    // only when the field changes between empty and non-empty.
                    boolean buttonEnabled = false;

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.toString().isEmpty()) {
                            disableApplyButton();
                        } else {
                            enableApplyButton();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }

                    public void validateApply() {
                    }

                    // The click listener reads the field at tap time, so later edits are included.
                    // The coupon is only kept if the quote returns a discount.
                    public void enableApplyButton() {
                        if (!buttonEnabled ) {
                            discountCodeApplyButton.setBackground(getResources().getDrawable(R.drawable.primary_rounded_rectangle));
                            discountCodeApplyButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getPrices(discountCodeField.getText().toString());
                                }
                            });
                            buttonEnabled = true;
                        }
                    }

                    public void disableApplyButton() {
                        if (buttonEnabled) {
                            discountCodeApplyButton.setBackground(getResources().getDrawable(R.drawable.gray_rounded_rectangle));
                            discountCodeApplyButton.setOnEditorActionListener(null);
                            buttonEnabled = false;
                        }
                    }
                });
            }
        });

        // The add-funds tip is hidden when funds cannot be added in the app. It is made clickable
        // only when needAddFunds is false at this point, and opens AddFundsActivity under
        // ADD_FUNDS_REQUEST_CODE.
        if (Utils.cannotAddFunds(getApplicationContext())) {
            TextView addFundsTip = (TextView) findViewById(R.id.add_funds_tip);
            addFundsTip.setVisibility(View.GONE);
        } else if (!needAddFunds()) {
            TextView addFundsTip = (TextView) findViewById(R.id.add_funds_tip);
            addFundsTip.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(CheckoutActivity.this, AddFundsActivity.class);
                    startActivityForResult(intent, ADD_FUNDS_REQUEST_CODE);
                }
            });
        }

        // Sets the first button state from the restored or default fields; later callbacks re-run
        // this check as their data arrives.
        validateButtonEnable();
        eventManager.logInitCheckoutEvent(mListingItem, mCurrencySelected);
        // Looks for purchases on hold, which block ordering until they are resolved.
        getPurchaseList();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

    }

    /**
     * True when the config maps this listing's UPC to a non-empty app id. Without one, the trade
     * URL is not required.
     */
    private boolean hasSteamAppId() {
        return !GFGlobal.getInstance(getApplicationContext()).getConfig().getSteamAppId(mListingItem.getUpc()).isEmpty();
    }

    /**
     * The normal gate, which requires a payment source unless the charge is zero or a googlepay
     * token is held.
     */
    private boolean validateButtonEnable() {
        return validateButtonEnable(true);
    }

    /**
     * Enables and wires the order button only when all of these hold: an address is set, the
     * agreement is checked where required, the trade URL matches where required, the deliver-to
     * fields pass, a payment is available (or requirePaymentId is false, or the charge is zero),
     * the charge is zero or within the range, and nothing is on hold. For example, an address and
     * a charge of 0 with no holds is enough. The checkout-flow button passes false, because that
     * flow collects the payment itself.
     */
    private boolean validateButtonEnable(boolean requirePaymentId) {
        boolean enabled = true;

        enabled = enabled && (mShippingAddress != null && !mShippingAddress.isEmpty());
        enabled = enabled && (!mListingItem.isDigital() || mListingItem.isGig() || mListingItem.isDrop() || digitalAgreementCheck.isChecked());
        boolean chargeInRange = mPrices != null
            && mPrices.getChargeAmount() >= MINIMUM_ADD_FUNDS_CHARGE
            && mPrices.getChargeAmount() <= MAXIMUM_ADD_FUNDS_CHARGE;
        // The trade URL counts as valid only if it contains the trade-offer URL prefix written
        // here; mere presence is not enough.
        enabled = enabled && (!mListingItem.isSteamDigital() || !hasSteamAppId() || steamTradeURL.getText().toString().contains("https://steamcommunity.com/tradeoffer"));
        // always run, it also updates the deliver-to error view
        enabled = validateDeliverTo() && enabled;

        if (mPrices != null) {
            // Any one of these makes the payment condition true; a zero charge needs no payment at
            // all.
            enabled = enabled && ((!requirePaymentId)
                    || (requirePaymentId && mPaymentId != null)
                    || (mGooglePayToken != null)
                    || (mPrices.getChargeAmount() == 0));
            enabled = enabled
                    && (mPrices.getChargeAmount() == 0 || chargeInRange);
            enabled = enabled && (mHeldPurchaseExchangeList.size() == 0);

            // A null mPrices skips this block and falls through to disabling the button.
            if (enabled) {
                enableCheckoutButton();
                return true;
            }
        }

        disableCheckoutButton();
        return false;
    }

    /**
     * Returns true when the section is hidden or has no fields. Any empty field fails. For
     * address-delivery platforms on "ethereum", the value must pass
     * ETHAddressChecker.isCheckedAddress, and the error view is shown or hidden to match; other
     * chains accept any non-empty value.
     */
    private boolean validateDeliverTo() {
        if (deliverToContainer.getVisibility() == View.VISIBLE) {
            for (String deliverTo : deliverArray) {
                if (deliverTo.length() == 0) {
                    return false;
                } else {
                    PlatformObject platform = GFGlobal.getInstance(getApplicationContext()).getConfig().getGamePlatformById(mListingItem.getPlatform());
                    if (platform.getDelivery().contains("address")) {
                        switch (platform.getBlockChain()) {
                            case "ethereum":
                                if (!ETHAddressChecker.isCheckedAddress(deliverTo)) {
                                    deliverToError.setVisibility(View.VISIBLE);
                                    deliverToError.setText(R.string.invalid_eth_address);
                                    return false;
                                } else {
                                    deliverToError.setVisibility(View.GONE);
                                }
                                break;
                            case "flow":
                            default:
                        }
                        // only the first address entry is checked
                        return true;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Wires the click only on a change from disabled. The dialog computes the total at tap time
     * from the current mPrices, so later quotes are included.
     */
    private void enableCheckoutButton() {
        if (!checkoutButtonEnabled) {
            placeOrderButton.setBackground(ResourcesCompat.getDrawable(CheckoutActivity.this.getResources(), R.drawable.primary_secondary_gradient, CheckoutActivity.this.getTheme()));
            placeOrderButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    CurrencyInfo currencyInfo = getCurrencyInfo();
                    // Accept-currency listings show the listing's bn price through CurrencyInfo.
                    // Otherwise the total is scaled by the rate when one is known: a total of 1000
                    // at rate 0.9 passes 900 to getDollarPrice and formats it in the selected
                    // currency; with rate 0, nf formats 1000 unscaled.
                    String totalPrice = currencyInfo != null && CurrencyInfo.usesBnPrice(mCurrencySelected) ?
                            currencyInfo.getFullDisplayValue(mListingItem.getBnPrice()) :
                            (exchangeRate != 0 ? foreignNf : nf).format(
                                    ListingItem.getDollarPrice(mPrices.getTotalCost()
                                            * (exchangeRate != 0 ? exchangeRate : 1)));

                    String message = getString(R.string.confirm_order_description,
                            new Object[]{mListingItem.getName(), totalPrice});
                    AlertDialog confirmationDialog = new MaterialAlertDialogBuilder(CheckoutActivity.this,
                            R.style.MyAlertDialogTheme)
                            .setTitle(R.string.confirm_order)
                            .setMessage(message)
                            .setPositiveButton(R.string.confirm_order,
                                    new android.content.DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // If the trade URL differs from the profile's, it is
                                            // saved first and checkout starts only after the patch
                                            // succeeds; otherwise checkout starts at once.
                                            if (mListingItem.isSteamDigital() && !steamTradeURL.getText().toString().isEmpty()
                                                    && !steamTradeURL.getText().toString().equals(GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile().getSteamTradeUrl())) {
                                                patchSteamUrlProfile();
                                            } else {
                                                startCheckout();
                                            }
                                        }
                                    })
                            .setNegativeButton(R.string.cancel,
                                    new android.content.DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create();
                    confirmationDialog.show();
                }
            });

            checkoutButtonEnabled = true;
        }
    }

    /**
     * Removes the click listener, so taps on a grey button do nothing.
     */
    private void disableCheckoutButton() {
        if (checkoutButtonEnabled) {
            placeOrderButton.setBackgroundColor(getResources().getColor(R.color.lighter_gray));
            placeOrderButton.setOnClickListener(null);
            checkoutButtonEnabled = false;
        }
    }

    /**
     * Shows the config currency code beside each base amount row. It runs only in international
     * mode.
     */
    private void setCurrencyDisplay() {
        String currencyCode = GFGlobal.getInstance(getApplicationContext()).getConfig().getCurrencyCode();

        TextView priceCurrency = findViewById(R.id.price_currency_display);
        priceCurrency.setVisibility(View.VISIBLE);
        priceCurrency.setText(currencyCode);

        TextView processingFeeCurrency = findViewById(R.id.processing_fee_currency_display);
        processingFeeCurrency.setVisibility(View.VISIBLE);
        processingFeeCurrency.setText(currencyCode);

        TextView totalFeeCurrency = findViewById(R.id.total_currency_display);
        totalFeeCurrency.setVisibility(View.VISIBLE);
        totalFeeCurrency.setText(currencyCode);

        TextView shippingFeeCurrency = findViewById(R.id.shipping_currency_display);
        shippingFeeCurrency.setVisibility(View.VISIBLE);
        shippingFeeCurrency.setText(currencyCode);

        TextView appliedCreditsCurrency = findViewById(R.id.applied_credits_currency_display);
        appliedCreditsCurrency.setVisibility(View.VISIBLE);
        appliedCreditsCurrency.setText(currencyCode);

        TextView appliedCashCurrency = findViewById(R.id.applied_cash_currency_display);
        appliedCashCurrency.setVisibility(View.VISIBLE);
        appliedCashCurrency.setText(currencyCode);

        TextView chargeCardCurrency = findViewById(R.id.credit_card_currency_display);
        chargeCardCurrency.setVisibility(View.VISIBLE);
        chargeCardCurrency.setText(currencyCode);

        TextView discountCurrency = findViewById(R.id.discount_currency_display);
        discountCurrency.setVisibility(View.VISIBLE);
        discountCurrency.setText(currencyCode);
    }

    /**
     * Clears the card shown on screen after the source list was refreshed; the caller has already
     * cleared mPaymentId, so validation disables the button.
     */
    private void clearPaymentView() {
        TextView creditCardNumber = findViewById(R.id.credit_card_number);
        ImageView creditCardImage = findViewById(R.id.credit_card_icon);
        creditCardNumber.setText("");
        creditCardImage.setImageResource(0);
        chargeCardTitle.setText(R.string.set_payment_method);
        validateButtonEnable();
    }

    /**
     * A null source shows the placeholder icon with no number. The title switches to the
     * charge-to-card text in both cases.
     */
    private void setCreditCardView(SourceObject sourceObject) {
        TextView creditCardNumber = findViewById(R.id.credit_card_number);
        ImageView creditCardImage = findViewById(R.id.credit_card_icon);
        if (sourceObject != null) {
            creditCardNumber.setText("****"+sourceObject.last4);
            creditCardImage.setImageResource(sourceObject.cardIcon);
        }
        else {
            creditCardNumber.setText("");
            creditCardImage.setImageResource(R.drawable.card_placeholder);
        }
        chargeCardTitle.setText(R.string.charge_to_card);
        validateButtonEnable();
    }

    /**
     * Shows the googlepay method in the payment row and re-validates. The token itself is stored
     * by onActivityResult before this runs.
     */
    private void setGooglePayView() {
        TextView creditCardNumber = findViewById(R.id.credit_card_number);
        ImageView creditCardImage = findViewById(R.id.credit_card_icon);
        TextView chargeCardTitle = findViewById(R.id.charge_card_title);
        chargeCardTitle.setText(R.string.charge_to);
        creditCardNumber.setText(R.string.google_pay);
        creditCardImage.setImageResource(R.drawable.icon_google_pay);
        validateButtonEnable();
    }

    /**
     * The tier price takes precedence over the listing price when a tier was chosen.
     */
    private int getListingPrice() {
        return (mSelectedPackageTier != null) ? mSelectedPackageTier.getPrice() : mListingItem.getPrice();
    }

    /**
     * The listing price plus the raw shipping fee when the buyer pays shipping; for example, 2000
     * plus a buyer-paid fee of 500 gives 2500.
     */
    protected double getOrderTotal() {
        double orderTotal = getListingPrice();
        if (mListingItem.getShippingPaidBy().equals("buyer")) {
            orderTotal += mListingItem.getShippingFee();
        }
        return orderTotal;
    }

    /**
     * Unlike getOrderTotal, this returns the getShippingFeeDollar value, and 0 unless the buyer
     * pays shipping.
     */
    protected double getShippingFee() {
        double shippingFee = 0;
        if (mListingItem.getShippingPaidBy().equals("buyer")) {
            shippingFee = mListingItem.getShippingFeeDollar();
        }
        return shippingFee;
    }

    /**
     * Fixes nf at exactly two decimals, shows the tier row if any, and draws the accept-currency
     * layout when the quote has a bn price, otherwise the fiat layout, then re-validates against
     * the new quote.
     */
    protected void setPrices() {
        nf.setMaximumFractionDigits(2);
        nf.setMinimumFractionDigits(2);

        if (mSelectedPackageTier != null) {
            findViewById(R.id.checkout_package_container).setVisibility(View.VISIBLE);
            packageView.setText(mSelectedPackageTier.getName());
        }

        if (Utils.notEmpty(mPrices.getBnPrice())) {
            setBnPrices();
        } else {
            setFiatPrices();
        }

        validateButtonEnable();
    }

    /**
     * Formats each amount through the listing's CurrencyInfo instead of nf.
     */
    private void setBnPrices() {
        CurrencyInfo currencyInfo = getCurrencyInfo();
        // This returns early whenever there is no currency info to format the BN amounts with.
        if (currencyInfo == null) return;

        priceView.setText(currencyInfo.getFullDisplayValue(mPrices.getBnPrice()));

        BigDecimal zero = new BigDecimal("0");
        if (currencyInfo.getBigDecimal(mPrices.getBnProcessingFee()).compareTo(zero) > 0) {
            sellShippingView.setText(currencyInfo.getFullDisplayValue(mPrices.getBnShippingFee()));
            shippingPriceContainer.setVisibility(View.VISIBLE);
        } else {
            shippingPriceContainer.setVisibility(View.GONE);
        }
        sellTotalView.setText(currencyInfo.getFullDisplayValue(mPrices.getBnTotalCost()));
        processingFeeView.setVisibility(View.VISIBLE);
        processingFee.setText(currencyInfo.getFullDisplayValue(mPrices.getBnProcessingFee()));

        LinearLayout acceptCurrencyBalanceContainer = findViewById(R.id.accept_currency_balance_container);
        TextView acceptCurrencyBalanceLabel = findViewById(R.id.applied_cash_balance_label);
        acceptCurrencyBalanceLabel.setText(R.string.applied_balance);

        // Only the USDC and USDT codes have a balance in the quote. For any other code the balance
        // stays empty, and the row is shown with its text left unchanged.
        String balance = "";
        switch (currencyInfo.getIsoCode()) {
            case "USDC":
                balance = mPrices.getUsdcAmount();
                break;
            case "USDT":
                balance = mPrices.getUsdtAmount();
                break;
        }

        if (Utils.notEmpty(balance)){
            appliedCashView.setText(currencyInfo.getFullDisplayValue(balance));
        }

        acceptCurrencyBalanceContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Fiat amounts pass through ListingItem.getDollarPrice before formatting; a row is hidden when
     * its amount is zero, except the processing fee, which is shown at zero too.
     */
    private void setFiatPrices() {

        priceView.setText(nf.format(ListingItem.getDollarPrice(mPrices.getPrice())));

        if (mPrices.getShippingFee() > 0) {
            sellShippingView.setText(nf.format(ListingItem.getDollarPrice(mPrices.getShippingFee())));
            shippingPriceContainer.setVisibility(View.VISIBLE);
        } else {
            shippingPriceContainer.setVisibility(View.GONE);
        }

        sellTotalView.setText(nf.format(ListingItem.getDollarPrice(mPrices.getTotalCost())));

        if (mPrices.getProcessingFee() >= 0) {
            processingFeeView.setVisibility(View.VISIBLE);
            processingFee.setText(nf.format(ListingItem.getDollarPrice(mPrices.getProcessingFee())));
        }

        // FLP listings and price conversion values not shown if FLP not available
        if (mListingItem.isFlpAccepted() && Utils.checkFlpAvailable(getApplicationContext()) &&
                !mPrices.getFlpConversion().isEmpty()) {
            // Approximations come from the quote's own conversion, so they are independent of
            // exchangeRate and the currency spinner.
            String priceForex = "≈ " + mPrices.getCurrencyConversion(mPrices.getPrice());
            priceForexView.setText(priceForex);
            priceForexContainer.setVisibility(View.VISIBLE);

            String totalForex = "≈ " + mPrices.getCurrencyConversion(mPrices.getTotalCost());
            totalForexView.setText(totalForex);
            totalForexContainer.setVisibility(View.VISIBLE);

            BigDecimal weisPerFLP = new BigDecimal("1e18");  // all FLP values in wei
            // The FLP and GFLP amounts are summed and scaled to two decimals, rounding half up.
            // For example, "1500000000000000000" plus "0" gives 1.50.
            BigDecimal totalFLP =
                    new BigDecimal(mPrices.getFlpAmount())
                            .add(new BigDecimal(mPrices.getGflpAmount()))
                            .divide(weisPerFLP, 2, RoundingMode.HALF_UP);
            // A zero total shows as "0.00" without the ≈ prefix, because it is exact.
            String appliedForex = (totalFLP.compareTo(new BigDecimal("0")) == 0)? "" : "≈ ";
            appliedForex += totalFLP.toString();
            appliedForexView.setText(appliedForex);
            appliedForexContainer.setVisibility(View.VISIBLE);

            // The bonus FLP row is shown only for a nonzero amount and hidden otherwise, so an
            // earlier quote's value does not linger.
            BigDecimal totalBonusFLP =
                    new BigDecimal(mPrices.getBonusFlpAmount())
                    .divide(weisPerFLP, 2, BigDecimal.ROUND_HALF_UP);
            if(totalBonusFLP.compareTo(BigDecimal.valueOf(0)) != 0){
                String flpCredits = "≈ ";
                flpCredits += totalBonusFLP.toString();
                flpCreditsView.setText(flpCredits);
                flpCreditsContainer.setVisibility(View.VISIBLE);
            } else {
                flpCreditsContainer.setVisibility(View.GONE);
            }

            if (mPrices.getDiscount() > 0) {
                String discountCodeForex = "≈ " + mPrices.getCurrencyConversion(mPrices.getDiscount());
                discountCodeForexView.setText(discountCodeForex);
                discountCodeForexViewContainer.setVisibility(View.VISIBLE);
            } else {
                discountCodeForexViewContainer.setVisibility(View.GONE);
            }

            if (mPrices.getShippingFee() > 0) {
                String shippingForex = "≈ " + mPrices.getCurrencyConversion(mPrices.getShippingFee());
                shippingForexPrice.setText(shippingForex);
                shippingForexPriceContainer.setVisibility(View.VISIBLE);
            } else {
                shippingForexPriceContainer.setVisibility(View.GONE);
            }

            if (mPrices.getProcessingFee() > 0) {
                String processingFeeForex = "≈ " + mPrices.getCurrencyConversion(mPrices.getProcessingFee());
                processingFeeForexPrice.setText(processingFeeForex);
                processingFeeForexContainer.setVisibility(View.VISIBLE);
            } else {
                processingFeeForexContainer.setVisibility(View.GONE);
            }
        }

        if (mPrices.getBonusAmount() > 0) {
            appliedCreditsView.setText(nf.format(ListingItem.getDollarPrice(mPrices.getBonusAmount())));
            appliedCreditsContainer.setVisibility(View.VISIBLE);
        } else {
            appliedCreditsContainer.setVisibility(View.GONE);
        }

        LinearLayout acceptCurrencyBalanceContainer = findViewById(R.id.accept_currency_balance_container);
        if (mPrices.getTotalCashAmount() > 0) {
            appliedCashView.setText(nf.format(ListingItem.getDollarPrice(mPrices.getTotalCashAmount())));
            acceptCurrencyBalanceContainer.setVisibility(View.VISIBLE);
        } else {
            acceptCurrencyBalanceContainer.setVisibility(View.GONE);
        }

        // A discount is shown as a negative amount: 500 becomes getDollarPrice(500) × -1 before
        // formatting.
        if (mPrices.getDiscount() > 0) {
            String discountPrice = nf.format(
                    ListingItem.getDollarPrice(mPrices.getDiscount()) * -1);
            discountView.setText(discountPrice);
            discountViewContainer.setVisibility(View.VISIBLE);
        } else {
            discountViewContainer.setVisibility(View.GONE);
        }

        // When funds must be added, the charge is shown in red, and the card row shows either the
        // add-funds hint or the cannot-purchase message, with the card icon hidden. Otherwise the
        // charge is shown only once a payment exists or the charge is zero.
        if (needAddFunds()) {
            TextView creditCardNumber = findViewById(R.id.credit_card_number);
            ImageView creditCardImage = findViewById(R.id.credit_card_icon);
            chargePrice.setText(nf.format(ListingItem.getDollarPrice(mPrices.getChargeAmount())));
            chargeCardTitle.setText(R.string.total_charges);
            chargePrice.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
            if (Utils.cannotAddFunds(getApplicationContext())) {
                creditCardNumber.setText(R.string.cannot_purchase_in_app);
                creditCardNumber.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
            } else {
                creditCardNumber.setText(R.string.added_funds_checkout_desc);
                creditCardNumber.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
            creditCardImage.setImageResource(0);
            creditCardImage.setVisibility(View.GONE);
        } else if (canShowPrice()) {
            chargePrice.setText(nf.format(ListingItem.getDollarPrice(mPrices.getChargeAmount())));
        }
    }

    /**
     * True only for a nonzero charge outside the allowed range: 250 and 600000 give true, while 0,
     * 300 and 500000 give false.
     */
    private boolean needAddFunds() {
        return mPrices != null && mPrices.getChargeAmount() != 0
                && (mPrices.getChargeAmount() < MINIMUM_ADD_FUNDS_CHARGE
                || mPrices.getChargeAmount() > MAXIMUM_ADD_FUNDS_CHARGE);
    }

    /**
     * The charge amount is shown only when there is something to charge it to, or nothing to
     * charge.
     */
    private boolean canShowPrice() {
        return mPaymentId != null || mGooglePayToken != null || mPrices.getChargeAmount() == 0;
    }

    /**
     * Rewires the payment rows for the current quote. The checkout-flow section appears when the
     * config has a "checkout_flow" method. A charge that needs funds hides the flow section and
     * sends taps to add funds; a zero charge hides both rows and clears mPayment; otherwise taps
     * open the card picker or the checkout flow.
     */
    private void setChargeButton() {
        chargeCardView.setVisibility(View.VISIBLE);
        if (GFGlobal.getInstance(getApplicationContext()).getConfig().getPayment().getPaymentMethodHashMap().get("checkout_flow") != null)
            checkoutComFlowContainer.setVisibility(View.VISIBLE);
        if (needAddFunds()) {
            checkoutComFlowContainer.setVisibility(View.GONE);
            chargeCardView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (Utils.cannotAddFunds(getApplicationContext())) {
                        AlertDialog alertDialog = new MaterialAlertDialogBuilder(CheckoutActivity.this,
                                R.style.MyAlertDialogTheme)
                                .setTitle(R.string.add_funds)
                                .setMessage(R.string.no_add_funds)
                                .setPositiveButton(R.string.ok,
                                        new android.content.DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).create();
                        alertDialog.show();
                    } else {
                        Intent intent = new Intent(CheckoutActivity.this, AddFundsActivity.class);
                        startActivityForResult(intent, ADD_FUNDS_REQUEST_CODE);
                    }
                }
            });
        } else if (mPrices != null && mPrices.getChargeAmount() == 0) {
            chargeCardView.setVisibility(View.GONE);
            checkoutComFlowContainer.setVisibility(View.GONE);
            // With mPayment cleared, the next quote asks for charge_method=credit_card with no
            // provider.
            mPayment = null;
        }
        else {
            chargeCardView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(CheckoutActivity.this, PaymentActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The picker receives the saved sources, the current source id, the listing
                    // and the charge, and returns its choice under CREDIT_CARD_REQUEST_CODE.
                    intent.putExtra(CREDIT_BUNDLE_KEY, sourceObjectList);
                    intent.putExtra(DEFAULT_CREDIT_KEY, mPaymentId);
                    intent.putExtra(LISTING_ITEM, mListingItem);
                    intent.putExtra(PAYMENT_CHARGE_AMOUNT_KEY, mPrices.getChargeAmount());
                    startActivityForResult(intent, CREDIT_CARD_REQUEST_CODE);
                }
            });
            checkoutComFlowView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The flow is validated without a payment source, because the flow collects
                    // payment itself; the deliver-to values are sent joined, and only when
                    // non-empty.
                    if (validateButtonEnable(false)) {
                        Intent intent = new Intent(CheckoutActivity.this, CheckoutComFlowActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra(LISTING_ITEM, mListingItem);
                        intent.putExtra(ADDRESS_KEY, mShippingAddress);
                        intent.putExtra(CURRENCY_KEY, mCurrencySelected);
                        intent.putExtra(PAYMENT_CHARGE_AMOUNT_KEY, mPrices.getChargeAmount());
                        String deliverTo = Utils.join(deliverArray, Constants.ACCOUNT_LABELS_SEPARATOR);
                        if (Utils.notEmpty(deliverTo)) {
                            intent.putExtra(DELIVER_TO_KEY, deliverTo);
                        }
                        startActivityForResult(intent, CHECKOUTCOMFLOW_CODE);
                    } else {
                        AlertDialog alertDialog = new MaterialAlertDialogBuilder(CheckoutActivity.this,
                                R.style.MyAlertDialogTheme)
                                .setTitle(getString(R.string.pay_with_checkoutcom))
                                .setMessage(R.string.pay_with_checkoutcom_hint)
                                .setNegativeButton(R.string.ok,
                                    new android.content.DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create();
                        alertDialog.show();
                    }
                }
            });
        }
    }
    /**
     * Returns the accept-currency details for this listing when the config has a visible accept
     * currency. A non-null result makes the screen use the accept-currency price display, quote
     * handling and error handling.
     */
    private CurrencyInfo getCurrencyInfo() {
        AcceptCurrency acceptCurrency = GFGlobal.getInstance(getApplicationContext()).getConfig().getAcceptCurrency();

        if (acceptCurrency != null && acceptCurrency.isVisible()) {
            return acceptCurrency.getCurrencyInfoById(mListingItem.getAcceptCurrency());
        }
        return null;
    }

    /**
     * Lists the currencies of the chosen method when the config knows its id, otherwise those of
     * the "card" method; the list is empty when the config has no payment data.
     */
    private ArrayList<String> getValidCurrencyList() {
        Payment allPayments = GFGlobal.getInstance(getApplicationContext()).getConfig().getPayment();
        ArrayList<String> currencyArray = new ArrayList<>();
        if (allPayments != null ) {
            if (mPayment != null && allPayments.getPaymentMethodHashMap().containsKey(mPayment.getId())) {
                PaymentMethod paymentMethod = allPayments.getPaymentMethodHashMap().get(mPayment.getId());
                currencyArray = new ArrayList<>(paymentMethod.getCurrencies());
            } else {
                PaymentMethod paymentMethod = allPayments.getPaymentMethodHashMap().get("card");
                currencyArray = new ArrayList<>(paymentMethod.getCurrencies());
            }
        }

        return currencyArray;
    }

    /**
     * Hides the picker when no currency is available. The adapter and its listener are created
     * once, and only for listings without accept-currency info; later calls replace the adapter's
     * items. The selection is then set to the current choice, or the default, or the first item
     * when the choice is not offered.
     */
    private void setCurrencySelect() {
        ArrayList<String> currencyArray = getValidCurrencyList();

        if (currencyArray.isEmpty()) {
            currencyContainer.setVisibility(View.GONE);
        } else {
            currencyContainer.setVisibility(View.VISIBLE);

            if (currencySpinnerAdapter == null && getCurrencyInfo() == null) {
                currencySpinnerAdapter =
                        new ArrayAdapter<>(this,
                                android.R.layout.simple_spinner_dropdown_item,
                                currencyArray);

                currencySpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                currencySpinner.setAdapter(currencySpinnerAdapter);
                // Each selection is saved under the preference key "USD", becomes
                // mCurrencySelected, and triggers a new quote, which in turn fetches the exchange
                // rate.
                currencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int selectedPosition, long id) {
                        SharedPreferences.Editor editor = getSharedPreferences("com.obderen.gameflip.preferences", MODE_PRIVATE).edit();
                        String currencySelected = currencyArray.get(selectedPosition);
                        Log.d(TAG, "Currency Selected: " + currencySelected);
                        editor.putString("USD", currencySelected);
                        editor.apply();
                        mCurrencySelected = currencySelected;
                        getPrices(mCoupon);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        // do nothing
                    }
                });
            } else if (currencySpinnerAdapter != null) {
                currencySpinnerAdapter.clear();
                currencySpinnerAdapter.addAll(currencyArray);
                currencySpinnerAdapter.notifyDataSetChanged();
            }

            String selectedCurrency = Utils.notEmpty(mCurrencySelected) ? mCurrencySelected : getDefaultCurrency();
            if (currencyArray.contains(selectedCurrency)) {
                currencySpinner.setSelection(currencyArray.indexOf(selectedCurrency));
            } else {
                if (currencyArray.size() > 0) {
                    currencySpinner.setSelection(0);
                }
            }
        }
    }

    /**
     * The saved choice takes precedence over the currency of the device's country.
     */
    private String getDefaultCurrency() {
        SharedPreferences sharedPreferences = getSharedPreferences("com.obderen.gameflip.preferences", MODE_PRIVATE);
        String currency = sharedPreferences.getString("USD", "");
        if (Utils.notEmpty(currency)) return currency;

        return Utils.getCurrencyFromCountry(Locale.getDefault().getCountry());
    }

    /**
     * Used when the chosen card flow is not "auth-capture": it drops any foreign rate and hides
     * the approximation rows.
     */
    private void resetCurrencyToUSD() {
        mCurrencySelected = "USD";
        exchangeRate = 0;
        setExchangeRateDisplay();
    }

    /**
     * Switches foreignNf to the given currency and fetches "xrate_high" for any currency other
     * than USD. A zero or missing rate keeps the previous exchangeRate. A failed request falls
     * back to USD and selects the first spinner item. For USD the rate is set to 0 with no
     * request.
     */
    private void getExchangeRate(final String currencySelected) {
        Currency currency = Currency.getInstance(currencySelected);
        foreignNf.setCurrency(currency);

        Log.d(TAG,"Currency selected: " + currencySelected);

        if (!currencySelected.equals("USD")) {
            String requestPath = "/xrate?currency=" + currencySelected;
            GFApi.getInstance(this).getAsyncRequest(requestPath, new GFApi.RequestListener() {
                @Override
                public void onSuccess(GFApi.ApiResponseSuccess apiResponseSuccess) {
                    JSONObject dataObject = apiResponseSuccess.getDataObject();
                    double xrate = dataObject.optDouble("xrate_high", 0);
                    if (xrate == 0) {
                        Log.e(TAG,"Exchange rate not available");
                    } else {
                        exchangeRate = xrate;
                        Log.d(TAG,"Exchange rate: " + exchangeRate);
                    }
                    setExchangeRateDisplay();
                }

                @Override
                public void onError(GFApi.ApiResponseError apiResponseError) {
                    Log.e(TAG, apiResponseError.getErrorMessage());
                    Toast.makeText(CheckoutActivity.this, apiResponseError.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    exchangeRate = 0;
                    mCurrencySelected = "USD";
                    currencySpinner.setSelection(0);
                    setExchangeRateDisplay();
                }
            });
        } else {
            exchangeRate = 0;
            setExchangeRateDisplay();
        }
    }

    /**
     * With a known rate, each amount is multiplied by the rate and divided by 100 before
     * formatting; for example, a price of 2500 at 0.92 becomes 23.00 in the selected currency.
     * With no rate, the approximation rows are hidden and the charge returns to nf formatting.
     */
    private void setExchangeRateDisplay() {
        TextView currencyDisplay;
        if (exchangeRate != 0) {
            // Display Listing Price in Selected Currency
            double priceInForeignCurrency = mPrices.getPrice() * exchangeRate;
            String foreignPrice = "≈" + foreignNf.format(priceInForeignCurrency / 100);
            priceForexContainer.setVisibility(View.VISIBLE);
            priceForexView.setText(foreignPrice);
            priceForexCurrency.setText(mCurrencySelected);

            // Display Total Price in Selected Currency
            double totalInForeignCurrency = mPrices.getTotalCost() * exchangeRate;
            String totalForeignPrice = "≈" + foreignNf.format(totalInForeignCurrency / 100);
            totalForexContainer.setVisibility(View.VISIBLE);
            totalForexView.setText(totalForeignPrice);
            totalForexCurrency.setText(mCurrencySelected);

            // AppliedCredits
            double appliedCreditsInForeignCurrency = mPrices.getBonusAmount() * exchangeRate;
            String appliedCreditsForeignPrice = "≈" + foreignNf.format(appliedCreditsInForeignCurrency / 100);
            appliedCreditsAltContainer.setVisibility(View.VISIBLE);
            appliedCreditsAlt.setText(appliedCreditsForeignPrice);
            appliedCreditsAltCurrency.setText(mCurrencySelected);

            // Discount
            double discountInForeignCurrency = mPrices.getDiscount() * exchangeRate;
            String discountForeignPrice = "≈" + foreignNf.format(discountInForeignCurrency / 100);
            discountCodeForexViewContainer.setVisibility(View.VISIBLE);
            discountCodeForexView.setText(discountForeignPrice);
            discountForexCurrency.setText(mCurrencySelected);

            // Shipping
            double shippingInForeignCurrency = mPrices.getShippingFee() * exchangeRate;
            String shippingForeignPrice = "≈" + foreignNf.format(shippingInForeignCurrency / 100);
            shippingForexPriceContainer.setVisibility(View.VISIBLE);
            shippingForexPrice.setText(shippingForeignPrice);
            shippingForexCurrency.setText(mCurrencySelected);

            // Processing
            double processingInForeignCurrency = mPrices.getProcessingFee() * exchangeRate;
            String processingForeignPrice = "≈" + foreignNf.format(processingInForeignCurrency / 100);
            processingFeeForexContainer.setVisibility(View.VISIBLE);
            processingFeeForexPrice.setText(processingForeignPrice);
            processingForexCurrency.setText(mCurrencySelected);

            // Charge Amount
            if (needAddFunds() || canShowPrice()) {
                double chargeAmountInForeignCurrency = mPrices.getChargeAmount() * exchangeRate;
                String chargeAmountForeignDisplay = foreignNf.format(chargeAmountInForeignCurrency / 100);
                chargePrice.setText(chargeAmountForeignDisplay);
            }

            currencyDisplay = findViewById(R.id.credit_card_currency_display);
            currencyDisplay.setText(mCurrencySelected);
        } else {
            priceForexContainer.setVisibility(View.GONE);
            totalForexContainer.setVisibility(View.GONE);
            appliedForexContainer.setVisibility(View.GONE);
            flpCreditsContainer.setVisibility(View.GONE);
            discountCodeForexViewContainer.setVisibility(View.GONE);
            shippingForexPriceContainer.setVisibility(View.GONE);
            processingFeeForexContainer.setVisibility(View.GONE);

            // Charge Amount
            if (needAddFunds() || canShowPrice()) {
                chargePrice.setText(nf.format(ListingItem.getDollarPrice(mPrices.getChargeAmount())));
            }

            currencyDisplay = findViewById(R.id.credit_card_currency_display);
            currencyDisplay.setText(mCurrencySelected);
        }
    }

    /**
     * The address branch replaces the address. The card branch applies the returned payment
     * method, refreshing the saved sources when asked. The 3DS branch reports to the server and
     * returns early. All other cases end by re-validating.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == ADDRESS_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                mShippingAddress = intent.getParcelableExtra("newAddressKey");
                addressTextView.setText(mShippingAddress.getReturnLabel());
            }
        } else if (requestCode == CREDIT_CARD_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Bundle extras = intent.getExtras();
                // A refresh clears the current source first. The source list is reloaded after the
                // method is applied, so getCards can reselect the source returned here.
                boolean shouldRefresh = extras.getBoolean(SHOULD_REFRESH_SOURCE_LIST, false);
                if (shouldRefresh) {
                    mPaymentId = null;
                    clearPaymentView();
                }
                if (extras.containsKey("PAYMENT")) {
                    mPayment = extras.getParcelable("PAYMENT");
                    if (mPayment.getId().equals("card")) {
                        mSourceObject = extras.getParcelable(DEFAULT_CREDIT_KEY);
                        setCreditCardView(mSourceObject);
                        mPaymentId = mSourceObject.id;

                        // Only the "auth-capture" card flow lets the buyer pick a charge currency;
                        // any other flow forces USD.
                        if (mPayment.getFlow().equals("auth-capture")) {
                            currencyContainer.setVisibility(View.VISIBLE);
                            setCurrencySelect();
                            setExchangeRateDisplay();
                        } else {
                            currencyContainer.setVisibility(View.GONE);
                            resetCurrencyToUSD();
                        }

                        // When no saved sources had been loaded, the returned id is stored as
                        // PAYMENT_ID, so that the next getCards call selects it.
                        if (mPaymentId != null && (sourceObjectList == null || sourceObjectList.isEmpty())) {
                            SharedPreferences.Editor editor = getSharedPreferences("com.obderen.gameflip.preferences", MODE_PRIVATE).edit();
                            editor.putString("PAYMENT_ID", mPaymentId);
                            editor.apply();
                        }

                    } else if (mPayment.getId().equals("googlepay") &&
                            extras.containsKey(CheckoutActivity.GOOGLE_PAY_TOKEN)) {
                        // Only the "checkout" provider keeps the raw token for later tokenizing;
                        // other providers use the token directly as the source id.
                        if (mPayment.getProvider().equals("checkout")) {
                            mGooglePayToken = extras.getString(CheckoutActivity.GOOGLE_PAY_TOKEN);
                        } else {
                            mPaymentId = extras.getString(CheckoutActivity.GOOGLE_PAY_TOKEN);
                        }
                        ShippingAddress googleAddress = extras.getParcelable(ADDRESS_KEY);
                        // The address returned with the googlepay result replaces the current one
                        // only when it has a non-empty label.
                        if (Utils.notEmpty(googleAddress.getReturnLabel())) {
                            mShippingAddress = googleAddress;
                            addressTextView.setText(mShippingAddress.getReturnLabel());
                        }

                        getPrices(mCoupon);
                        setGooglePayView();
                    }
                }

                if (shouldRefresh) {
                    getCards();
                }
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, R.string.payment_cancelled, Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == CHECKOUTCOM_THREEDS_CODE) {
            resolveCheckoutComThreeDSResult(resultCode);
            return;
        }
        validateButtonEnable();
    }

    /**
     * Fetches the seller's public profile and shows the name once it arrives. On failure only a
     * toast is shown, and the seller row stays empty.
     */
    private void loadOwnerProfile(String ownerId) {
        String requestPath = "/account/" + ownerId + "/profile";
        GFApi.getInstance(this).getAsyncRequest(requestPath, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess apiResponseSuccess) {
                JSONObject dataObject = apiResponseSuccess.getDataObject();
                mOwnerProfile = new Profile(dataObject);

                Log.d(TAG, "Successfully got profile for " + mOwnerProfile.getDisplayName());

                setProfileName();
            }

            @Override
            public void onError(GFApi.ApiResponseError apiResponseError) {
                Toast.makeText(CheckoutActivity.this, apiResponseError.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sends a one-operation patch that replaces /steam_trade_url with the trimmed field value.
     * Checkout starts only after the patch succeeds; on failure it is logged and the order is not
     * placed.
     */
    private void patchSteamUrlProfile() {
        JSONArray data = new JSONArray();
        JSONObject headerObj = new JSONObject();

        try {
            headerObj.put("op", "replace");
            headerObj.put("path", "/steam_trade_url");
            headerObj.put("value", steamTradeURL.getText().toString().trim());
            data.put(headerObj);
        } catch (JSONException je) {
            Log.e(TAG,je.getMessage(), je);
        }

        GFApi.getInstance(this).patchAsyncRequest("/account/me/profile", data, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess responseSuccess) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                startCheckout();
            }

            @Override
            public void onError(GFApi.ApiResponseError responseError) {
                Log.e(TAG,"Failed to patch steam properties: " + responseError.getErrorMessage());
                if (mProgressDialog != null && mProgressDialog.isShowing()){
                    mProgressDialog.dismiss();
                }
            }
        });
    }

    private void getPrices() {
        getPrices("");
    }

    /**
     * Builds the quote URL from the method, provider, non-USD currency, source id and coupon. For
     * example, no method, EUR, source "src_1" and coupon "SAVE 10" give
     * "?charge_method=credit_card&charge_currency=EUR&charge_source_id=src_1&coupon=SAVE+10".
     */
    private void getPrices(String coupon) {
        String pricesUrl = GFGlobal.getInstance(getApplicationContext()).getConfig().getBaseUrl()
                + "/listing/" + mListingItem.getId() + "/buyer_quote";

        String queryParameters = "";
        if (mPayment != null) {
            queryParameters += "?charge_method=" + mPayment.getType();
        } else {
            queryParameters += "?charge_method=credit_card";
        }

        if (mPayment != null) {
            queryParameters += "&charge_provider=" + mPayment.getProvider();
        }

        if (Utils.notEmpty(mCurrencySelected) && !mCurrencySelected.equals("USD")) {
            queryParameters += "&charge_currency=" + mCurrencySelected;
        }

        if (Utils.notEmpty(mPaymentId)) {
            queryParameters += "&charge_source_id=" + mPaymentId;
        }

        if (!coupon.isEmpty()) {
            try {
                queryParameters += "&coupon=" +
                        URLEncoder.encode(coupon, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        pricesUrl += queryParameters;

        // The progress dialog is dismissed in both callbacks.
        mProgressDialog.show();

        GFApi.getInstance(this).getAsyncRequest(pricesUrl, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess apiResponseSuccess) {
                if (mProgressDialog != null && mProgressDialog.isShowing()){
                    mProgressDialog.dismiss();
                }
                JSONObject dataObject = apiResponseSuccess.getDataObject();
                Log.d(TAG, dataObject.toString());
                try {
                    if (mSelectedPackageTier != null) {
                        mPrices = new Prices(dataObject, mSelectedPackageTier.getTier());
                    } else {
                        mPrices = new Prices(dataObject);
                    }
                    // For listings without accept-currency info, a coupon is locked in only when
                    // the quote shows a discount: the field and the Apply button are then
                    // disabled. The exchange rate is then fetched again, and its callback redraws
                    // the approximations after setPrices has drawn the base amounts.
                    if (getCurrencyInfo() == null) {
                        if (!coupon.isEmpty() && mPrices.getDiscount() > 0) {
                            mCoupon = coupon;
                            Toast.makeText(CheckoutActivity.this, R.string.discount_code_applied, Toast.LENGTH_SHORT).show();
                            discountCodeApplyButton.setOnClickListener(null);
                            discountCodeApplyButton.setBackground(getResources().getDrawable(R.drawable.gray_rounded_rectangle));
                            discountCodeField.setCursorVisible(false);
                            discountCodeField.setInputType(InputType.TYPE_NULL);
                        }
                        getExchangeRate(mCurrencySelected);
                    }

                    // setPrices draws and validates the new quote, then setChargeButton rewires
                    // the payment rows for its charge amount.
                    setPrices();
                    setChargeButton();
                } catch (JSONException je) {
                    Log.e(TAG,je.getMessage(), je);
                }
            }

            @Override
            public void onError(GFApi.ApiResponseError apiResponseError) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // For accept-currency listings, status 422 opens the insufficient-balance dialog.
                // Either button dismisses it, and the dismiss listener then finishes this screen,
                // including after opening the wallet.
                if (getCurrencyInfo() != null && apiResponseError.getErrorHttpStatus() == 422) {
                    AlertDialog alertDialog = new MaterialAlertDialogBuilder(CheckoutActivity.this,
                            R.style.MyAlertDialogTheme)
                            .setTitle(getString(R.string.insufficient_balance_message, new Object[]{getCurrencyInfo().getSymbol()}))
                            .setMessage(getString(R.string.insufficient_balance_message_desc, new Object[]{getCurrencyInfo().getName()}))
                            .setPositiveButton(R.string.go_to_wallet, new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(CheckoutActivity.this, MyBalanceActivity.class);
                                    startActivity(intent);
                                }
                            })
                            .setNegativeButton(R.string.go_back, new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    CheckoutActivity.this.finish();
                                }
                            })
                            .create();
                    alertDialog.show();
                } else {
                    Toast.makeText(CheckoutActivity.this, apiResponseError.getErrorMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * A verified seller gets a 50×50 badge as an image span over the last of two trailing spaces:
     * "abc" becomes "abc  ", with the span at index 4 to 5. The same span is clickable and opens
     * the badges help page; the custom movement method clears the selection and makes the touch
     * highlight transparent.
     */
    private void setProfileName() {
        if (mOwnerProfile.isIdVerified()) {
            Bitmap b= ((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.badge_id_verified, getTheme())).getBitmap();
            Drawable drawable = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(b, 50, 50, true));

            String htmlText = mOwnerProfile.getDisplayName() + "  ";

            drawable.setBounds(0, 0, 50, 50);
            SpannableStringBuilder ssb = new SpannableStringBuilder(htmlText);
            ssb.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE),
                    htmlText.length() - 1,
                    htmlText.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CheckoutActivity.this, WebviewActivity.class);
                    intent.putExtra("url", "https://support.shop.example/hc/en-us/articles/360003606973");
                    intent.putExtra("title", getString(R.string.gameflip_badges));
                    startActivity(intent);
                }
            }, htmlText.length() - 1, htmlText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            productSellerView.setText(ssb, TextView.BufferType.SPANNABLE);

            productSellerView.setMovementMethod(new LinkMovementMethod() {

                @Override
                public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
                    Selection.removeSelection(buffer);
                    widget.setHighlightColor(Color.argb(0, 0, 0, 0));
                    return super.onTouchEvent(widget, buffer, event);
                }
            });
        } else {
            productSellerView.setText(mOwnerProfile.getDisplayName());
        }
    }

    /**
     * Picks the address id from the SHIP_TO_ID preference, or else from the profile's
     * default_address, and sets the entry with that key from the profile's address map. No match
     * leaves the address unchanged.
     */
    private void loadDefaultAddress() {
        SharedPreferences sharedPreferences = getSharedPreferences("com.obderen.gameflip.preferences", MODE_PRIVATE);
        final String defaultShipToId = sharedPreferences.getString("SHIP_TO_ID", null);
        GFApi.getInstance(this)
                .getAsyncRequest("/account/me/profile",
                        new GFApi.RequestListener() {
                            @Override
                            public void onSuccess(GFApi.ApiResponseSuccess apiResponseSuccess) {
                                JSONObject dataObject = apiResponseSuccess.getDataObject();

                                String addressId = "";
                                if (defaultShipToId != null && !defaultShipToId.isEmpty()) {
                                    addressId = defaultShipToId;
                                } else {
                                    addressId = dataObject.optString("default_address");
                                }

                                if (addressId != null && !addressId.isEmpty()) {
                                    JSONObject addressObject = dataObject.optJSONObject("address");
                                    if (addressObject != null) {
                                        Iterator<String> keys = addressObject.keys();
                                        String addressKey;
                                        while (keys.hasNext()) {
                                            addressKey = keys.next();
                                            if (addressKey.equals(addressId)) {
                                                JSONObject object = addressObject.optJSONObject(addressKey);
                                                mShippingAddress = ShippingAddress.fromJson(object, addressKey);
                                                addressTextView.setText(mShippingAddress.getReturnLabel());
                                                validateButtonEnable();
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(GFApi.ApiResponseError apiResponseError) {
                                Log.e(TAG,apiResponseError.getErrorMessage());
                            }
                        });
    }

    /**
     * Selects the source whose id matches mSourceObject, else the PAYMENT_ID preference, else the
     * account's default_source. The match becomes the card method's source, redraws existing
     * prices, and supplies the address from its billing address or from the profile.
     */
    private void getCards() {
        sourceObjectList = new ArrayList<>();

        final Payment payment = GFGlobal.getInstance(getApplicationContext()).getConfig().getPayment();

        SharedPreferences sharedPreferences = getSharedPreferences("com.obderen.gameflip.preferences", MODE_PRIVATE);
        final String defaultPaymentId = sharedPreferences.getString("PAYMENT_ID", null);
        final String path = "/account/" + GFGlobal.getInstance(getApplicationContext()).getUser().getUserId() + "/payment";
        GFApi.getInstance(this)
                .getAsyncRequest(path,
                        new GFApi.RequestListener() {
                            @Override
                            public void onSuccess(GFApi.ApiResponseSuccess apiResponseSuccess) {
                                JSONObject dataObject = apiResponseSuccess.getDataObject();

                                String paymentId = "";
                                if (defaultPaymentId != null && !defaultPaymentId.isEmpty()) {
                                    paymentId = defaultPaymentId;
                                } else {
                                    paymentId = dataObject.optString("default_source");
                                }

                                if (mSourceObject != null) {
                                    paymentId = mSourceObject.id;
                                }

                                JSONObject sourceObjects = dataObject.optJSONObject("source");
                                if (sourceObjects != null) {
                                    Iterator<String> keys = sourceObjects.keys();
                                    String sourceKey;
                                    while (keys.hasNext()) {
                                        sourceKey = keys.next();
                                        JSONObject object = sourceObjects.optJSONObject(sourceKey);
                                        SourceObject sourceObject = new SourceObject(sourceKey, object);

                                        sourceObjectList.add(sourceObject);
                                        if (sourceObject.id.equals(paymentId)) {
                                            mSourceObject = sourceObject;
                                            mPaymentId = paymentId;
                                            setCreditCardView(mSourceObject);
                                            if (payment != null) {
                                                mPayment = payment.getPaymentMethodHashMap().get("card");
                                            }

                                            if (mPrices != null) {
                                                setPrices();
                                            }

                                            // A card with a billing address fills the address
                                            // directly. Otherwise the profile default is loaded,
                                            // unless the buyer has chosen an address.
                                            if (mSourceObject.billingAddress != null) {
                                                mShippingAddress = mSourceObject.billingAddress;
                                                addressTextView.setText(mShippingAddress.getReturnLabel());
                                                validateButtonEnable();
                                            } else if (mShippingAddress == null) {
                                                loadDefaultAddress();
                                            }

                                            validateButtonEnable();
                                            Log.d(TAG,"Using mPaymentId: " + mPaymentId);
                                        }
                                    }

                                    // Having any saved source marks the profile's card as verified
                                    // in a separate preferences file.
                                    if (sourceObjects.length() > 0) {
                                        SharedPreferences sharedPreferences = getSharedPreferences("com.obderen.gameflip.profile", MODE_PRIVATE);
                                        boolean cardVerified = sharedPreferences.getBoolean("PROFILE_CREDIT_CARD_VERIFIED", false);

                                        if (!cardVerified) {
                                            SharedPreferences.Editor editor = sharedPreferences.edit();
                                            editor.putBoolean("PROFILE_CREDIT_CARD_VERIFIED", true);
                                            editor.apply();
                                        }
                                    }

                                    // Also covers the cases where no source matched or a matching
                                    // card lacked a billing address.
                                    if (mShippingAddress == null) {
                                        loadDefaultAddress();
                                    }
                                }
                            }

                            @Override
                            public void onError(GFApi.ApiResponseError apiResponseError) {
                                // Even when the sources cannot be loaded, the default address is
                                // still loaded.
                                loadDefaultAddress();
                                Log.e(TAG,apiResponseError.getErrorMessage());
                            }
                        });
    }

    protected void postExchange() {
        postExchange("");
    }

    /**
     * Builds the /exchange body. A provider token takes the place of mPaymentId as source_id and
     * adds provider_source instead of provider_method. googlepay sends the address in full; a
     * saved address sends its id, and an unsaved one sends its parameters. The "checkout" provider
     * adds the 3DS return URLs and, when enabled, device data.
     */
    protected void postExchange(String providerToken) {
        mExchange = null;
        JSONObject data = new JSONObject();
        try {
            data.put("listing_id", mListingItem.getId());

            String sourceId;
            if (Utils.notEmpty(providerToken)) {
                sourceId = providerToken;
            } else {
                sourceId = mPaymentId;
            }

            if (Utils.notEmpty(sourceId)) {
                data.put("source_id", sourceId);
            }

            if (mPayment != null) {
                if (Utils.notEmpty(mPayment.getProvider())) {
                    data.put("provider", mPayment.getProvider());
                }
                if (Utils.notEmpty(providerToken)) {
                    JSONObject providerSource = new JSONObject();
                    providerSource.put("pfToken", "pftoken");
                    data.put("provider_source", providerSource);
                } else if (Utils.notEmpty(mPayment.getType())) {
                    data.put("provider_method", mPayment.getType());
                }
            }

            if (mPayment != null && Utils.equals(mPayment.getType(), "googlepay")) {
                data.put("provider_method", "googlepay");
                data.put("address", mShippingAddress.getShippingParams());
                data.put("billing_address", mShippingAddress.getShippingParams());
                data.put("billing_address_id", mShippingAddress.id);
            } else if (mShippingAddress != null) {
                if (Utils.notEmpty(mShippingAddress.id)) {
                    data.put("address_id", mShippingAddress.id);
                    data.put("billing_address_id", mShippingAddress.id);
                } else {
                    data.put("address", mShippingAddress.getShippingParams());
                    data.put("billing_address", mShippingAddress.getShippingParams());
                }
            }

            if (canUseCheckoutCom()) {
                Log.d(TAG,"Setting up CheckoutCom 3DS params");
                data.put("success_url", "https://shop.example/3ds_success");
                data.put("failure_url", "https://shop.example/3ds_failure");
                String deviceData = GFGlobal.getInstance(getApplicationContext()).getUser().getDeviceData();
                if (Utils.notEmpty(deviceData) && mPayment.ismDeviceDataEnabled()) {
                    data.put("device_data", deviceData);
                }
            }

            String deliverTo = Utils.join(deliverArray, Constants.ACCOUNT_LABELS_SEPARATOR);
            if (Utils.notEmpty(deliverTo)) {
                data.put("deliver_to", deliverTo);
            }

            if (mSelectedPackageTier != null) {
                data.put("tier", mSelectedPackageTier.getPriceTier());
            }

            if (!mCoupon.isEmpty()) {
                data.put("coupon", mCoupon);
            }

            // The charge currency and rate are sent only for fiat listings with a non-USD choice,
            // so the server can check the rate; a mismatch comes back as status 412.
            if (!CurrencyInfo.usesBnPrice(mListingItem.getAcceptCurrency()) && Utils.notEmpty(mCurrencySelected) && !mCurrencySelected.equals("USD")) {
                data.put("charge_currency", mCurrencySelected);
                data.put("xrate", exchangeRate);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Shown on the UI thread, because postExchange is also called from the token client's
        // response callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProgressDialog.show();
            }
        });

        Log.d(TAG,data.toString());
        GFApi.getInstance(this).postAsyncRequest("/exchange", data, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess apiResponseSuccess) {
                if (mProgressDialog != null && mProgressDialog.isShowing()){
                    mProgressDialog.dismiss();
                }
                mExchange = new ExchangeDetailsObject(apiResponseSuccess.getDataObject());

                // A 3ds_challenge status hands control to the web page and returns; checkout
                // finishes later in resolveCheckoutComThreeDSResult. If the redirect URL is
                // missing, flow continues to finishCheckout without logging a purchase.
                if (mExchange.getStatus().equals("3ds_challenge")) {
                    try {
                        String redirectUrl =
                                apiResponseSuccess.getDataObject().getString("charge_redirect_url");
                        navigateToCheckoutComThreeDS(redirectUrl);
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    eventManager.logPurchaseEvent(mExchange, mCurrencySelected);
                }

                finishCheckout();
            }

            @Override
            public void onError(GFApi.ApiResponseError apiResponseError) {
                if (mProgressDialog != null && mProgressDialog.isShowing()){
                    mProgressDialog.dismiss();
                }

                // Statuses 113 and 130 map to listing messages. Status 412 adopts the server's
                // "xrate" and redraws the approximations, so the next attempt sends the new rate.
                // A "mfas" array in the error data replaces the message with the security-code
                // prompt.
                String finalErrorMessage = apiResponseError.getErrorMessage();
                int errorStatus = apiResponseError.getErrorHttpStatus();
                switch (errorStatus) {
                    case 113:
                        finalErrorMessage = getString(R.string.listing_not_on_sale);
                        break;
                    case 130:
                        finalErrorMessage = getString(R.string.listing_does_not_exist);
                        break;
                    case 412:
                        finalErrorMessage = getString(R.string.xrate_mismatch);
                        try {
                            double xrate = apiResponseError.getData().getDouble("xrate");
                            exchangeRate = xrate;
                            setExchangeRateDisplay();
                        } catch (JSONException json) {
                            json.printStackTrace();
                        }
                        break;
                }

                // handle mfa case based on response data
                JSONArray mfa = apiResponseError.getData().optJSONArray("mfas");
                if (mfa != null) {
                    finalErrorMessage = getString(R.string.security_code_required);
                }

                AlertDialog errorDialog = new MaterialAlertDialogBuilder(CheckoutActivity.this,
                        R.style.MyAlertDialogTheme)
                        .setTitle(getString(R.string.oh_no))
                        .setMessage(finalErrorMessage)
                        .setNegativeButton(R.string.ok, new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();

                errorDialog.show();
            }
        });
    }

    /**
     * The "checkout" provider goes through device data and optional tokenizing; every other
     * provider posts the exchange directly.
     */
    private void startCheckout() {
        if (canUseCheckoutCom()) {
            startCheckoutComCheckout();
        } else {
            Log.d(TAG,"No 3D secure enabled");
            postExchange();
        }
    }

    /**
     * Reached after a direct success or a completed 3DS check. Both buttons finish this screen,
     * one opening the new order and one returning to the main screen.
     */
    private void finishCheckout() {
        if (mExchange == null) {
            Toast.makeText(CheckoutActivity.this, R.string.exchange_does_not_exist, Toast.LENGTH_LONG).show();
            return;
        }

        AlertDialog orderConfirmedDialog = new MaterialAlertDialogBuilder(CheckoutActivity.this,
                R.style.MyAlertDialogTheme)
                .setTitle(getString(R.string.congratulations))
                .setMessage(getString(R.string.your_order_confirmed))
                .setPositiveButton(R.string.view_order,
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(CheckoutActivity.this, ViewOrderActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                intent.putExtra("viewOrderBundle", mExchange);
                                startActivity(intent);
                                dialog.dismiss();
                                finish();
                            }
                        })
                .setNegativeButton(R.string.continue_shopping,
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(CheckoutActivity.this, MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                startActivity(intent);
                                dialog.dismiss();
                                finish();
                            }
                        })
                .create();
        orderConfirmedDialog.show();
    }

    /**
     * Device data is collected only when the method enables it. The exchange is posted in the
     * callback whatever its result, and also when collecting throws a RuntimeException.
     */
    private void startCheckoutComCheckout() {
        if (mPayment != null && mPayment.ismDeviceDataEnabled()) {
            try {
                Log.d(TAG,"Getting CheckoutCom Risk device data");
                mProgressDialog.show();
                CheckoutComClient checkoutComClient = new CheckoutComClient(getApplicationContext());
                checkoutComClient.getDeviceData(
                        checkoutComClient.getContinuation( (result, error) -> {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            postCheckoutComExchange();
                        })
                );
            } catch (RuntimeException re) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                Log.e(TAG,"Error getting device data from CheckoutCom");
                postCheckoutComExchange();
            }
        } else {
            Log.d(TAG,"Skipping CheckoutCom Risk");
            postCheckoutComExchange();
        }
    }

    /**
     * googlepay payments must be tokenized before the exchange; all other types post straight
     * away.
     */
    private void postCheckoutComExchange() {
        if (mPayment != null && mPayment.getType().equals("googlepay")) {  // Google Pay
            startCheckoutComGooglePay();
        } else {
            postExchange();
        }
    }

    /**
     * Takes protocolVersion, signature and signedMessage from the stored token and posts them to
     * the token endpoint. A returned "token" is posted as the exchange source. Errors show a
     * toast, with the HTTP status appended when there is one.
     */
    private void startCheckoutComGooglePay() {
        if (mGooglePayToken == null) {
            Log.e(TAG,"Google Pay token is null at checkout");
            return;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(mGooglePayToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CheckoutComClient client = new CheckoutComClient(getApplicationContext());
        JSONObject data = new JSONObject();
        try {
            data.put("type", "googlepay");
            JSONObject tokenData = new JSONObject();
            tokenData.put("protocolVersion", jsonObject.get("protocolVersion"));
            tokenData.put("signature", jsonObject.get("signature"));
            tokenData.put("signedMessage", jsonObject.get("signedMessage"));
            data.put("token_data", tokenData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d(TAG,"Google Pay token send to CheckoutCom");

        runOnUiThread(() -> mProgressDialog.show());
        client.postRequest(CheckoutComClient.Companion.getENDPOINT_TOKENS(), data, (JSONObject response) -> {
            runOnUiThread(() -> {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            });

            String resultToken = null;
            try {
                resultToken = response.getString("token");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (resultToken != null) {
                postExchange(resultToken);
            }
        }, (VolleyError error) -> {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            String errorMessage = getResources().getString(R.string.error_occurred_try_again);
            if (error != null && error.networkResponse != null) {
                Toast.makeText(this, errorMessage + error.networkResponse.statusCode, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The success and failure URLs match the ones sent in postExchange, so the web screen can
     * recognize when the check has ended; its result returns under CHECKOUTCOM_THREEDS_CODE.
     */
    private void navigateToCheckoutComThreeDS(String redirectUrl) {
        Intent intent = new Intent(this, WebPaymentActivity.class);
        Bundle extras = new Bundle();
        extras.putString("title", getString(R.string.threed_secure_authentication));
        extras.putString("url", redirectUrl);
        extras.putString("SUCCESS_URL", "https://shop.example/3ds_success");
        extras.putString("FAILURE_URL", "https://shop.example/3ds_failure");
        intent.putExtras(extras);
        startActivityForResult(intent, CHECKOUTCOM_THREEDS_CODE);
    }

    /**
     * Always reports back with a PUT on the pending exchange. On RESULT_OK it logs the purchase
     * when data returns and finishes checkout; RESULT_CANCELED shows a toast; any other result
     * code does nothing more.
     */
    private void resolveCheckoutComThreeDSResult(final int resultCode) {
        if (mExchange == null) {
            Toast.makeText(this, R.string.exchange_does_not_exist, Toast.LENGTH_LONG).show();
            return;
        }

        Log.d(TAG,"PUT exchange after completing 3DS process");

        String puttingPath = "/exchange/" + mExchange.getId();

        mProgressDialog.show();

        GFApi.getInstance(this).putAsyncRequest(puttingPath, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess apiResponseSuccess) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                switch (resultCode) {
                    case RESULT_OK:
                        if (apiResponseSuccess.getDataObject() != null) {
                            ExchangeDetailsObject exchange = new ExchangeDetailsObject(apiResponseSuccess.getDataObject());
                            eventManager.logPurchaseEvent(exchange, mCurrencySelected);
                        }

                        finishCheckout();
                        break;
                    case RESULT_CANCELED:
                        Toast.makeText(CheckoutActivity.this, R.string.payment_cancelled, Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onError(GFApi.ApiResponseError apiResponseError) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                Toast.makeText(CheckoutActivity.this, apiResponseError.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Fetches the five most recent buyer exchanges with a hold status and keeps those still
     * pending on hold_buy or hold_challenge. The first one is named in a dialog, and the list
     * blocks ordering from the next validateButtonEnable call onward.
     */
    private void getPurchaseList() {
        String path = GFGlobal.getInstance(getApplicationContext()).getConfig().getBaseUrl() +
                "/exchange?role=buyer&kind=item,gig&hold_status=hold_buy,hold_challenge&limit=5&sort=created:desc";

        GFApi.getInstance(this).getAsyncRequest(path, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess apiResponseSuccess) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                List<ExchangeObject> exchangeList = new ArrayList<>();
                List<ExchangeObject> allExchanges = ExchangeObject.parseExchanges(apiResponseSuccess.getDataObject());
                exchangeList.addAll(allExchanges);

                for (ExchangeObject exchangeObject : exchangeList) {
                    if (exchangeObject.getStatus().equals("pending") &&
                            exchangeObject.getHoldStatus() != null &&
                            (exchangeObject.getHoldStatus().equals("hold_buy") ||
                                    exchangeObject.getHoldStatus().equals("hold_challenge"))) {
                        mHeldPurchaseExchangeList.add(exchangeObject);
                    }
                }

                if (mHeldPurchaseExchangeList.size() > 0) {
                    ExchangeObject hold = mHeldPurchaseExchangeList.get(0);
                    String listingName = hold.getName();

                    AlertDialog alertDialog = new MaterialAlertDialogBuilder(CheckoutActivity.this, R.style.MyAlertDialogTheme)
                            .setTitle(R.string.status_hold_buy)
                            .setMessage(getString(R.string.checkout_hold) + ": " + listingName)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setNeutralButton(R.string.view_order, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getExchangeDetails(hold);
                                }
                            })
                            .create();
                    alertDialog.show();
                }
            }

            @Override
            public void onError(GFApi.ApiResponseError apiResponseError) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Loads the full exchange so the order screen can open it from the hold dialog.
     */
    private void getExchangeDetails(ExchangeObject exchange) {
        String path = "/exchange/" + exchange.getId();

        GFApi.getInstance(this).getAsyncRequest(path, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess apiResponseSuccess) {
                if (mProgressDialog != null && mProgressDialog.isShowing()){
                    mProgressDialog.dismiss();
                }
                JSONObject dataObject = apiResponseSuccess.getDataObject();
                ExchangeDetailsObject exchangeDetailsObject = new ExchangeDetailsObject(dataObject);
                Intent intent = new Intent(CheckoutActivity.this, ViewOrderActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("viewOrderBundle", exchangeDetailsObject);
                startActivity(intent);
            }

            @Override
            public void onError(GFApi.ApiResponseError apiResponseError) {
                if (mProgressDialog != null && mProgressDialog.isShowing()){
                    mProgressDialog.dismiss();
                }
                Toast.makeText(CheckoutActivity.this, apiResponseError.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * True only for a payment method whose provider is "checkout". It chooses the checkout path
     * and adds the 3DS fields to the exchange body.
     */
    private boolean canUseCheckoutCom() {
        return mPayment != null && Utils.equals(mPayment.getProvider(), "checkout");
    }
}
