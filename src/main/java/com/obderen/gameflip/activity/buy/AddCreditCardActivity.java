/*
 * Collects card details for a new payment source and submits them to the account's payment API. As
 * the user types, the card number is regrouped with spaces and the expiry is forced into an MM/YY
 * shape. checkSaveButton switches the save button between active and greyed whenever a watched
 * field or the billing address changes. The provider comes from saved state, then the launching
 * intent, then the app config. For citcon_pay, the zip and country rows give way to a billing
 * address picker, and first and last names must be set through a profile patch before saving.
 * Saving RSA-encrypts the card JSON, posts it, and hands the created source back as the activity
 * result.
 */
package com.obderen.gameflip.activity.buy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.activity.CountrySelectActivity;
import com.obderen.gameflip.libs.CountryToPhonePrefix;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.CreditCardObject;
import com.obderen.gameflip.models.PaymentMethod;
import com.obderen.gameflip.models.Profile;
import com.obderen.gameflip.models.ShippingAddress;
import com.obderen.gameflip.models.SourceObject;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in the view fields plus mPaymentProvider, countryCode and mBillingAddress.
 * Only those three survive recreation through onSaveInstanceState; everything else is rebuilt from
 * the layout and the stored profile in onCreate.
 */
public class AddCreditCardActivity extends BaseActivity {
    private static final String TAG = "addCreditCardActivity";
    LinearLayout cardHolderNameContainer;
    TextView cardHolderNameView;
    EditText cardNumberView;
    EditText expirationView;
    EditText zipCodeView;
    LinearLayout zipCodeContainer;
    EditText securityCodeView;
    TextView saveButton;
    /**
     * Starts true, so the first checkSaveButton call in onCreate greys the button and drops its
     * listener when the form is invalid. After that the flag flips only when validity changes, so
     * the listener is attached once per transition rather than on every keystroke.
     */
    boolean saveButtonEnabled = true;
    TextView postalCodeLabel;
    LinearLayout countryCodeView;
    LinearLayout countryCodeContainer;
    LinearLayout descriptionContainer;
    EditText descriptionView;
    LinearLayout addressButtonView;
    TextView addressTextView;

    TextView changeNameButton;
    TextView changeNameDoneButton;
    TextView changeNameCancelButton;
    LinearLayout changeNameLayout;
    EditText changeNameFirst;
    EditText changeNameLast;
    private Profile mProfile;
    /**
     * Upper bound passed to Utils.cut for the optional label sent with a new source.
     */
    private final int DESCRIPTION_MAX_LENGTH = 64;
    /**
     * Constant switch: while true, the card JSON is RSA-encrypted into the source's data field. If
     * false, no card data is added to the request at all.
     */
    private final boolean SHOULD_ENCRYPT_CARD_DATA = true;
    /**
     * Empty means no provider has been chosen. Only the literal "citcon_pay" changes the layout,
     * the validation and the save action.
     */
    private String mPaymentProvider = "";
    /**
     * Required before saving when the provider is citcon_pay. It is filled from saved state, from
     * the address screen's result, or from the profile's default address.
     */
    private ShippingAddress mBillingAddress = null;

    /**
     * Bundle keys. The launching intent supplies the provider under the separate extra "PROVIDER";
     * PAYMENT_PROVIDER is used only in the saved-instance bundle.
     */
    public static final String CLIENT_TOKEN = "client_token";
    public static final String PAYMENT_PROVIDER = "payment_provider";
    public static final String ADDRESS_KEY = "addressKey";
    public static final String COUNTRY_CODE = "country_code";
    /**
     * Two-letter region code, taken from the device locale, the app config fallback or the country
     * picker.
     */
    private String countryCode;
    /**
     * Request codes that onActivityResult uses to tell the country picker apart from the address
     * screens.
     */
    private static final int COUNTRY_CODE_RESULT = 32;
    private static final int ADDRESS_REQUEST_CODE = 33;
    private static final int CREDIT_CARD_SCAN_CODE = 25;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved so that recreation keeps the picked country, the resolved provider and the chosen
        // billing address instead of deriving them again. onCreate reads them back only when
        // savedInstanceState is non-null.
        outState.putString(COUNTRY_CODE, this.countryCode);
        outState.putString(PAYMENT_PROVIDER, mPaymentProvider);
        outState.putParcelable(ADDRESS_KEY, mBillingAddress);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_credit_card);

        cardNumberView = findViewById(R.id.card_number);
        expirationView = findViewById(R.id.expiration_date);
        zipCodeView = findViewById(R.id.zip_code);
        zipCodeContainer = findViewById(R.id.zip_code_container);
        securityCodeView = findViewById(R.id.security_code);
        saveButton = findViewById(R.id.save_button);
        postalCodeLabel = findViewById(R.id.postal_code_label);
        countryCodeView = findViewById(R.id.card_country);
        countryCodeContainer = findViewById(R.id.card_country_container);
        descriptionView = findViewById(R.id.card_description);
        descriptionContainer = findViewById(R.id.card_description_container);
        addressButtonView = findViewById(R.id.billing_address_button);
        addressTextView = findViewById(R.id.billing_address);
        
        changeNameButton = findViewById(R.id.change_name_button);
        changeNameDoneButton = findViewById(R.id.change_name_done);
        changeNameCancelButton = findViewById(R.id.change_name_cancel);
        changeNameLayout = findViewById(R.id.change_name);
        changeNameFirst = findViewById(R.id.first_name);
        changeNameLast = findViewById(R.id.last_name);
        cardHolderNameView = findViewById(R.id.card_holder_name);
        cardHolderNameContainer = findViewById(R.id.card_holder_name_container);

        // Regroups the number as digits are typed; see GroupedNumberFormatWatcher.
        cardNumberView.addTextChangedListener(new GroupedNumberFormatWatcher(cardNumberView));

        // On recreation the bundle values win, and the intent extras are not consulted again.
        if (savedInstanceState != null) {
            mBillingAddress = savedInstanceState.getParcelable(ADDRESS_KEY);
            this.countryCode = savedInstanceState.getString(COUNTRY_CODE);
            this.mPaymentProvider = savedInstanceState.getString(PAYMENT_PROVIDER);
        } else {
            // A fresh launch starts from the device locale's country. setShippingCountry later
            // replaces an empty value with the app config's country code.
            this.countryCode = Locale.getDefault().getCountry();
            Log.d(this.countryCode, "Using default locale country");

            Bundle extras = getIntent().getExtras();
            if (extras != null && !extras.isEmpty()) {
                String paymentProvider = extras.getString("PROVIDER");
                if (Utils.notEmpty(paymentProvider)) {
                    mPaymentProvider = paymentProvider;
                }
            }
        }
        // If not provided in the extras, look for an active one
        if (Utils.isEmpty(mPaymentProvider)) {
            // Also runs after a restore when the saved provider was empty. It can still leave the
            // field empty.
            pickPaymentProvider();
        }

        // Name editing is wired only when a stored profile exists. Without one, the change-name
        // controls keep the layout's visibility and resetName is never called.
        mProfile = GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile();

        if (mProfile != null) {
            resetName(mProfile);
            changeNameButton.setVisibility(View.VISIBLE);
            changeNameButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showChangeName();
                }
            });
            changeNameDoneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeName();
                }
            });
            changeNameCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cardHolderNameContainer.setVisibility(View.VISIBLE);
                    changeNameButton.setVisibility(View.VISIBLE);
                    changeNameLayout.setVisibility(View.GONE);
                    resetName(mProfile);
                }
            });

            // Because && binds tighter than ||, the editor opens when names are required, when the
            // first name is empty, or when the profile holds exactly "GF" and "User". Example:
            // first "GF" with last "Smith" does not open it.
            if (requiresFirstLastName() || Utils.isEmpty(mProfile.getFirstName()) || Utils.equals(mProfile.getFirstName(), "GF") && Utils.equals(mProfile.getLastName(), "User")) {
                // When the provider demands first and last names, cancel is hidden, so the editor
                // can only be closed by a successful changeName.
                if(requiresFirstLastName()) {
                    changeNameCancelButton.setVisibility(View.GONE);
                }
                showChangeName();
            }
        }

        // Any default locale other than exactly Locale.US, en_GB included, relabels the field as a
        // postal code and changes its input type.
        if (!Locale.getDefault().equals(Locale.US)) {
            postalCodeLabel.setText(R.string.postal_code);
            zipCodeView.setInputType(InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
        }
        // Fills the flag and the country name. The click handler passes the current code so the
        // picker can preselect it, and onActivityResult reads the answer from the same
        // "defaultCountryCode" extra.
        setShippingCountry();
        countryCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent countrySelectIntent = new Intent(AddCreditCardActivity.this, CountrySelectActivity.class);
                countrySelectIntent.putExtra("defaultCountryCode", countryCode);
                startActivityForResult(countrySelectIntent, COUNTRY_CODE_RESULT);
            }
        });

        // Expiry formatter that rewrites the whole text on each change. current holds the last
        // text it wrote, so the nested change caused by its own setText is skipped by the equality
        // check.
        TextWatcher fw = new TextWatcher() {

            private String current = "";
            private String format = "MMYY";
            private int maxChars = format.length();
            private Calendar cal = Calendar.getInstance();

            @Override
            public void afterTextChanged(Editable editable) {
                checkSaveButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals(current)) {
                    // Keeps only digits (and dots), dropping the slash and any placeholder letters
                    // written earlier. The previous text is cleaned the same way for the
                    // comparison below.
                    String clean = s.toString().replaceAll("[^\\d.]", "");
                    String cleanC = current.replaceAll("[^\\d.]", "");

                    // The cursor goes after the typed digits, plus one for the slash once two
                    // digits exist; with a four-character format the loop adds at most one.
                    // Example: "12" gives cl 2 and sel 3, just past the slash in "12/YY". When the
                    // digits are unchanged, as when deleting the slash turns "12/YY" into "12YY",
                    // the decrement pulls sel back so the cursor lands before the slash.
                    int cl = clean.length();
                    int sel = cl;
                    for (int i = 2; i <= cl && i < maxChars; i += 2) {
                        sel++;
                    }
                    //Fix for pressing delete next to a forward slash
                    if (clean.equals(cleanC)) sel--;

                    // Short input is padded with the remaining letters of MMYY. Typing "1"
                    // produces "1MYY" and then "1M/YY"; the letters are stripped again on the next
                    // change.
                    if (clean.length() < maxChars) {
                        clean = clean + format.substring(clean.length());
                    } else {
                        //Once all digits are entered, clamp the month to a valid value
                        int mon  = Integer.parseInt(clean.substring(0,2));
                        int year = Integer.parseInt(clean.substring(2,maxChars));

                        // A month above 12 is clamped to 12, so "1529" becomes "12/29". Lower
                        // values, 00 included, pass through, and the year is kept as typed.
                        mon = mon > 12 ? 12 : mon;
                        cal.set(Calendar.MONTH, mon-1);
                        clean = String.format("%02d%02d", mon, year);
                    }

                    // clean always has exactly four characters here, so this yields five
                    // characters with the slash after the month, e.g. "1229" becomes "12/29".
                    clean = String.format("%s/%s", clean.substring(0, 2),
                            clean.substring(2, maxChars));

                    // sel can only go negative through the decrement above. setSelection also
                    // clamps it to the new text's length of five.
                    sel = sel < 0 ? 0 : sel;
                    current = clean;
                    expirationView.setText(current);
                    expirationView.setSelection(sel < current.length() ? sel : current.length());
                }
            }
        };
        // Shared watcher that only re-evaluates the save button after expiry, security code and
        // zip edits. The card number field gets none, since validateCardState does not read it.
        TextWatcher textChangeWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                checkSaveButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        };
        expirationView.addTextChangedListener(textChangeWatcher);
        securityCodeView.addTextChangedListener(textChangeWatcher);
        zipCodeView.addTextChangedListener(textChangeWatcher);
        // Evaluated once before the expiry formatter is attached, putting the button into the
        // state that matches the initial fields.
        checkSaveButton();
        expirationView.addTextChangedListener(fw);

        LinearLayout cardContainer = findViewById(R.id.card_container);
        // For citcon_pay, the zip and country rows are hidden, and validateCardState skips the zip
        // for it. The billing address row is shown and preloaded instead.
        if (Utils.equals(mPaymentProvider, "citcon_pay")) {
            zipCodeContainer.setVisibility(View.GONE);
            countryCodeContainer.setVisibility(View.GONE);
            showAddressButton();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both results are ignored unless RESULT_OK, which leaves the current country or address
        // unchanged.
        if (requestCode == COUNTRY_CODE_RESULT) {
            if (resultCode == RESULT_OK) {
                countryCode = data.getStringExtra("defaultCountryCode");
                setShippingCountry();
            }
        } else if (requestCode == ADDRESS_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // A null address clears the label, so the address button opens the create screen
                // next time. checkSaveButton then reflects the billing address requirement.
                mBillingAddress = data.getParcelableExtra("newAddressKey");
                if (mBillingAddress != null) {
                    addressTextView.setText(mBillingAddress.getReturnLabel());
                } else {
                    addressTextView.setText("");
                }
                checkSaveButton();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Walks the view tree recursively. Each non-EditText view hides the keyboard on touch and
     * returns false, so the touch still reaches its normal handling; containers recurse into every
     * child.
     */
    private void setupTouchListener(View view) {

        //Set up touch listener for non-text box views to hide keyboard.
        if(!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Log.d(TAG, "onTouch clear");
                    hideSoftKeyboard(v);
                    return false;
                }
            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {

            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                View innerView = ((ViewGroup) view).getChildAt(i);

                setupTouchListener(innerView);
            }
        }
    }

    /**
     * Swaps the holder-name row and the change-name button for the first/last name editor.
     */
    private void showChangeName() {
        changeNameButton.setVisibility(View.GONE);
        cardHolderNameContainer.setVisibility(View.GONE);
        changeNameLayout.setVisibility(View.VISIBLE);
    }

    private boolean isCitconPay() {
        return Utils.equals(mPaymentProvider, "citcon_pay");
    }

    /**
     * Only the citcon_pay provider requires separate first and last names.
     */
    private boolean requiresFirstLastName() { return isCitconPay(); }

    /**
     * Holder name, expiry and security code must all be non-empty. The zip is required unless the
     * provider is citcon_pay, and a billing address is required only when it is. Lengths and
     * values are not checked here.
     */
    private boolean validateCardState() {
        return !cardHolderNameView.getText().toString().isEmpty() && !expirationView.getText().toString().isEmpty() &&
                (!zipCodeView.getText().toString().isEmpty()||isCitconPay()) && (mBillingAddress!=null || !isCitconPay()) &&
                !expirationView.getText().toString().isEmpty() &&
                !securityCodeView.getText().toString().isEmpty();
    }
    /**
     * Acts only on transitions between valid and invalid. Enabling sets the gradient and a click
     * listener that dispatches by provider. Disabling greys the button and removes the listener,
     * so taps do nothing.
     */
    private void checkSaveButton() {
        if (!saveButtonEnabled && validateCardState()) {
            saveButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.primary_secondary_gradient, getTheme()));
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPaymentProvider.equals("citcon_pay")) {
                        postPaymentSourceCitconPay();
                    } else if (mPaymentProvider.equals("ingenico")) {

                    }

                }
            });
            saveButtonEnabled = true;
        } else if (saveButtonEnabled && !validateCardState()) {
            saveButton.setBackgroundColor(getResources().getColor(R.color.lighter_gray));
            saveButton.setOnClickListener(null);
            saveButtonEnabled = false;
        }
    }


    /**
     * Views are looked up on each call. An empty code falls back to the app config's country
     * first. The flag drawable is then found by resource name, and the label comes from a
     * region-only Locale shown in the device language.
     */
    private void setShippingCountry() {
        ImageView countryFlag = findViewById(R.id.country_flag);
        TextView countryName = findViewById(R.id.country_name);

        if (Utils.isEmpty(this.countryCode)) {
            this.countryCode = GFGlobal.getInstance(this).getConfig().getCountryCode();
        }

        String flagFileName = CountryToPhonePrefix.getCountryFlagFileName(this.countryCode);
        int flagResourceId = getResources().getIdentifier(flagFileName, "drawable", getPackageName());
        countryFlag.setImageResource(flagResourceId);

        Locale country = new Locale("", this.countryCode);
        String countryLabel = country.getDisplayCountry();
        countryName.setText(countryLabel);
    }
    /**
     * Loads both name inputs and the combined holder label from the profile. The cancel handler
     * relies on it to throw away unsaved edits.
     */
    private void resetName(Profile profile) {
        String holderName = (profile.getFirstName() + " " + profile.getLastName());
        changeNameFirst.setText(profile.getFirstName());
        changeNameLast.setText(profile.getLastName());
        cardHolderNameView.setText(holderName);
    }

    /**
     * Checks both trimmed names locally, then patches the profile with only the fields that
     * differ. On success it stores the new profile globally, closes the editor and calls
     * changeNamePayment to copy the names to the payment account.
     */
    private void changeName() {
        final String firstName = changeNameFirst.getText().toString().trim();
        final String lastName = changeNameLast.getText().toString().trim();

        if (firstName.isEmpty()) {
            Toast.makeText (getApplicationContext(), getString(R.string.first_name_field_empty), Toast.LENGTH_LONG).show();
            return;
        }
        if (lastName.isEmpty()) {
            Toast.makeText (getApplicationContext(), getString(R.string.last_name_field_empty), Toast.LENGTH_LONG).show();
            return;
        }

        // If both names match the profile, the array stays empty and the request is still sent.
        JSONArray patchJSON = new JSONArray();

        if (Utils.notEquals(firstName, mProfile.getFirstName())&&Utils.notEmpty(firstName)) {
            patchJSON.put(Utils.jsonPatch("replace", "/first_name", firstName));
        }

        if (Utils.notEquals(lastName, mProfile.getLastName())&&Utils.notEmpty(lastName)) {
            patchJSON.put(Utils.jsonPatch("replace", "/last_name", lastName));
        }

        mProgressDialog.show();
        GFApi.getInstance(this).patchAsyncRequest("/account/me/profile", patchJSON,
            new GFApi.RequestListener() {
            @Override
            public void onSuccess (GFApi.ApiResponseSuccess success) {
                if (mProgressDialog != null && mProgressDialog.isShowing())
                    mProgressDialog.dismiss();

                JSONObject json = success.getDataObject();

                // The stored profile is rebuilt from the server response, while the holder label
                // below uses the typed names.
                mProfile = new Profile(json);

                GFGlobal.getInstance(getApplicationContext()).getUser().updateProfile(mProfile);

                changeNameLayout.setVisibility(View.GONE);
                changeNameButton.setVisibility(View.VISIBLE);
                changeNameCancelButton.setVisibility(View.VISIBLE);
                cardHolderNameContainer.setVisibility(View.VISIBLE);
                cardHolderNameView.setText(firstName + " " + lastName);
                changeNamePayment();
            }
            @Override
            public void onError (GFApi.ApiResponseError error) {

                if (mProgressDialog != null && mProgressDialog.isShowing())
                    mProgressDialog.dismiss();

                Toast.makeText(AddCreditCardActivity.this, error.getErrorMessage(), Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Second step after a profile update. It re-reads the trimmed names from the editor and sends
     * both as replace operations to the user's payment account, whether or not they changed.
     * Success is ignored; an error shows a toast.
     */
    private void changeNamePayment() {
        final String firstName = changeNameFirst.getText().toString().trim();
        final String lastName = changeNameLast.getText().toString().trim();
        String path = "/account/" + GFGlobal.getInstance(getApplicationContext()).getUser().getUserId() + "/payment";
        JSONArray patchJSON = new JSONArray();
        try {
            JSONObject firstNamePatch = new JSONObject();
            firstNamePatch.put("op", "replace");
            firstNamePatch.put("path", "/first_name");
            firstNamePatch.put("value", firstName);
            patchJSON.put(firstNamePatch);
            JSONObject lastNamePatch = new JSONObject();
            lastNamePatch.put("op", "replace");
            lastNamePatch.put("path", "/last_name");
            lastNamePatch.put("value", lastName);
            patchJSON.put(lastNamePatch);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        GFApi.getInstance(this).patchAsyncRequest(path, patchJSON, new GFApi.RequestListener() {
            @Override
            public void onError (GFApi.ApiResponseError error) {

                Toast.makeText(AddCreditCardActivity.this, error.getErrorMessage(), Toast.LENGTH_LONG).show();
                // changeName's success handler has normally dismissed the dialog already, and the
                // isShowing check covers that case.
                if (mProgressDialog != null && mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
            }

            @Override
            public void onSuccess(GFApi.ApiResponseSuccess success) {}
        });
    }

    private void hideSoftKeyboard(View view) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Flag 0 places no restriction on the hide, using the window of the given view.
        inputMethodManager.
                hideSoftInputFromWindow(
                        view.getWindowToken(), 0);
    }

    /**
     * An empty label opens the create screen, otherwise the address list opens. Both return
     * through ADDRESS_REQUEST_CODE, so onActivityResult handles them the same way. The profile's
     * default address is then preloaded.
     */
    private void showAddressButton() {
        addressButtonView.setVisibility(View.VISIBLE);
        addressButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (addressTextView.getText().toString().isEmpty()) {
                    Intent intent = new Intent(AddCreditCardActivity.this, SaveAddressActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivityForResult(intent, ADDRESS_REQUEST_CODE);
                } else {
                    Intent intent = new Intent(AddCreditCardActivity.this, AddressListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivityForResult(intent, ADDRESS_REQUEST_CODE);
                }
            }
        });
        loadDefaultAddress();
    }

    /**
     * A non-empty SHIP_TO_ID in app preferences takes precedence over the profile's
     * default_address. The matching key under the profile's "address" object becomes
     * mBillingAddress and its label is shown. Because this runs asynchronously, a later success
     * overwrites any address restored from saved state or already picked.
     */
    private void loadDefaultAddress() {
        SharedPreferences sharedPref = getSharedPreferences("com.obderen.gameflip.preferences", Context.MODE_PRIVATE);
        String defaultShipToId = sharedPref.getString("SHIP_TO_ID", null);

        GFApi.getInstance(this).getAsyncRequest("/account/me/profile", new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess success) {
                JSONObject profileJson = success.getDataObject();

                String defaultAddressId = null;
                if (defaultShipToId == null || defaultShipToId.isEmpty())
                    defaultAddressId = profileJson.optString("default_address");
                else
                    defaultAddressId = defaultShipToId;
                if (defaultAddressId != null && !defaultAddressId.isEmpty()) {
                    JSONObject addresses = profileJson.optJSONObject("address");
                    if (addresses != null) {
                        Iterator<String> iter = addresses.keys();
                        while (iter.hasNext()) {
                            String key = iter.next();
                            if (key.equals(defaultAddressId)) {
                                JSONObject addressJson = addresses.optJSONObject(key);
                                mBillingAddress = ShippingAddress.fromJson(addressJson, key);
                                addressTextView.setText(mBillingAddress.getReturnLabel());
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                Log.e(TAG, error.getErrorMessage());
            }
        });
    }

    /**
     * Falls back field by field: empty name inputs take the profile's names. An empty holder label
     * becomes the joined names, trimmed so a missing part leaves no stray space. The other fields
     * pass through raw, including the spaced card number.
     */
    private CreditCardObject getCreditCardObject() {
        String fName = changeNameFirst.getText().toString().trim();
        if (fName.isEmpty() && mProfile != null) {
            fName = mProfile.getFirstName();
        }

        String lName = changeNameLast.getText().toString().trim();
        if (lName.isEmpty() && mProfile != null) {
            lName = mProfile.getLastName();
        }

        String holderName = cardHolderNameView.getText().toString().trim();
        if (holderName.isEmpty()) {
            holderName = (fName + " " + lName).trim();
        }

        return new CreditCardObject(holderName, fName, lName,
                zipCodeView.getText().toString(), countryCode, cardNumberView.getText().toString(),
                expirationView.getText().toString(), securityCodeView.getText().toString(),
                descriptionView.getText().toString());
    }

    /**
     * Builds {provider, source: {data, billing_address}, label}. The card number, names, expiry
     * and cvv are serialised to JSON, encrypted and placed in data. mBillingAddress is expected
     * non-null here, because for this provider the save listener exists only while
     * validateCardState holds.
     */
    private void postPaymentSourceCitconPay() {
        CreditCardObject cardObject = getCreditCardObject();
        JSONObject postJSON = new JSONObject();
        try {
            postJSON.put("provider", "citcon_pay");
            JSONObject source = new JSONObject();
            JSONObject card = new JSONObject();
            // Removes the grouping spaces added by GroupedNumberFormatWatcher, e.g. "4111 1111
            // 1111 1111" becomes "4111111111111111".
            card.put("pan", cardObject.getNumber().replaceAll(" ", ""));
            card.put("first_name", cardObject.getFirstName());
            card.put("last_name", cardObject.getLastName());

            String expiration = cardObject.getExpiryDate("MM/YY");
            card.put("expiry", expiration);
            card.put("cvv", cardObject.getSecurityCode());
            if (SHOULD_ENCRYPT_CARD_DATA) {
                String citconLivePublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAlnxkM81JXAwtuO6FzgOi\n" +
                        "rMW5ywAI3DtT0DEmIzdJ7Fuv1oEIhwngJzptdoHikmH57u/debkpbIzwRuaatJhp\n" +
                        "rllklY5j7zgPpGb/aLwG3Kiat2Af6SeC3xJUFv2Buk1JpHTvQGlyJe6mevtigN76\n" +
                        "xWKI9ehYuk3wG1HbafTzBsxl2fB03dV4l3WTDKkVTWH2qGogseUcTF4OQO5/gkYS\n" +
                        "6XPfdgLmOwvzlT6fNWodQMoZfXhxiygTceZtYbA5wY4QmcCwYB6IBpuqLUBAb4IY\n" +
                        "dzx3oxzTamZLHbK2xu2CEo/7i2GO0cJRgcZq83lHE/jHh9x97Enq9nRYgEBACcPo\n" +
                        "5QIDAQAB";
                String citconDevPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA+S80b52u87FsxlFj1efM\n" +
                        "urfow327OJSn1unxUtoe017+WOwXAGsoYgWIoEDHbEaz9FMZJFN5bXjQe0yynAD4\n" +
                        "X/4x5+bKO70CpW7bUvn2bXFh0KU5f/uH91Uc6jqUF1tBeXbXdjf36g1wJxO6ym+j\n" +
                        "atuAtxF7Jl6vXg9k989CjQyszQgkOjAcoz2qBg80Z3em8bqkxP81kBbqrN2wi9j2\n" +
                        "E+oKxnFUA9gP7tlYxnCe05sKm2HwWbZk2IdxntXsOf3aSmVpHeaJyD0XJpa2CU2X\n" +
                        "Z3xySNRTkbV3mN6pROxcHViin0QF+gKrUYiF/r81qqvxoonH8VuFRWpmtCkRHFdF\n" +
                        "xwIDAQAB";
                // isLiveStr picks which of the two public keys encrypts the card: the live one in
                // the live environment, the dev one otherwise.
                String encryptedCard = Utils.encryptRSA(card.toString(), Utils.isLiveStr(getApplicationContext(), citconLivePublicKey, citconDevPublicKey));

                source.put("data", encryptedCard);
            }

            source.put("billing_address", mBillingAddress.getStreetBillingParams());
            postJSON.put("source", source);

            if (Utils.notEmpty(cardObject.getDescription())) {
                // The label is sent only when a description was typed.
                postJSON.put("label", Utils.cut(cardObject.getDescription(), DESCRIPTION_MAX_LENGTH));
            }
        } catch (JSONException e) {
            // A JSON failure is only logged. The request below is still posted with whatever had
            // been built.
            Log.e(TAG, e.getMessage(), e);
        }

        mProgressDialog.show();
        String path = "/account/" + GFGlobal.getInstance(getApplicationContext()).getUser().getUserId() + "/payment/source";
        GFApi.getInstance(this).postAsyncRequest(path, postJSON, new GFApi.RequestListener() {
            @Override
            public void onError (GFApi.ApiResponseError error) {

                if (mProgressDialog != null && mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                Toast.makeText(AddCreditCardActivity.this, error.getErrorMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(GFApi.ApiResponseSuccess success) {
                if (mProgressDialog != null && mProgressDialog.isShowing())
                    mProgressDialog.dismiss();

                // The created source is wrapped in a SourceObject and returned to the caller under
                // "defaultCreditKey", and then the screen closes.
                JSONObject jsonObject = success.getDataObject();
                SourceObject object = new SourceObject(jsonObject);
                Intent resultIntent = new Intent();
                resultIntent.putExtra("defaultCreditKey", object);
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        });
    }

    /**
     * Reads the provider configured for the "card" payment method and adopts it only when it is
     * citcon_pay. Any other provider, or no card entry, leaves mPaymentProvider empty.
     */
    private void pickPaymentProvider() {
        PaymentMethod card = GFGlobal.getInstance(getApplicationContext()).getConfig().getPayment()
                .getPaymentMethodHashMap().get("card");
        if (card != null) {
            String provider = card.getProvider();
            if (provider.equals("citcon_pay")) {
                mPaymentProvider = "citcon_pay";
            }
        }
    }

    /**
     * Rewrites the whole text as space-separated digit groups after every edit. It then puts the
     * cursor back after the same number of digits it followed before.
     */
    public static class GroupedNumberFormatWatcher implements TextWatcher {
        private final EditText editText;
        /**
         * Set while the watcher's own replace runs, so the nested afterTextChanged that replace
         * triggers returns at once instead of recursing.
         */
        private boolean isUpdating;

        public GroupedNumberFormatWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isUpdating) return;
            isUpdating = true;

            String text = s.toString();
            int start = editText.getSelectionStart();
            // getSelectionStart can be -1 when there is no selection; Math.max keeps the substring
            // valid and counts zero digits in that case.
            int digitsBeforeCursor = countDigits(text.substring(0, Math.max(0, start)));

            // Non-digits, including the previous spaces, are dropped before regrouping.
            String digits = text.replaceAll("\\D", "");

            int[] pattern = getGroupingPattern(digits);
            String formatted = applyGrouping(digits, pattern);

            // Replacing the text re-enters afterTextChanged, which the isUpdating flag cuts short.
            s.replace(0, s.length(), formatted);

            int newCursor = findCursorPosition(formatted, digitsBeforeCursor);
            editText.setSelection(Math.min(newCursor, formatted.length()));

            isUpdating = false;
        }

        private int countDigits(String str) {
            return str.replaceAll("\\D", "").length();
        }

        /**
         * Returns the index just past the digitsBefore-th digit. Example: "41111" with the cursor
         * at the end has five digits before it and formats to "4111 1"; the fifth digit sits at
         * index 5, so the cursor goes to 6.
         */
        private int findCursorPosition(String formatted, int digitsBefore) {
            int digitsSeen = 0;
            for (int i = 0; i < formatted.length(); i++) {
                if (Character.isDigit(formatted.charAt(i))) {
                    digitsSeen++;
                }
                if (digitsSeen >= digitsBefore) {
                    return i + 1;
                }
            }
            return formatted.length();
        }

        /**
         * Picks group sizes by prefix. Their sums of 15, 14 and 19 cap how many digits are kept,
         * because applyGrouping stops after the last group. Example: "34" or "37" selects 4, 6, 5.
         */
        private int[] getGroupingPattern(String digits) {
            // American Express pattern
            if (digits.startsWith("34") || digits.startsWith("37")) {
                return new int[]{4, 6, 5};
            }

            // Diner's Club pattern
            if (digits.matches("^3(?:0[0-5]|[68])\\d*")) {
                // The regex above matches prefixes 300 to 305, 36 or 38.
                return new int[]{4, 6, 4};
            }

            // Default for Visa/MC/others
            return new int[]{4, 4, 4, 4, 3};
        }

        /**
         * Cuts the digits into consecutive groups and adds a space only when more digits follow,
         * so there is never a trailing space. Example: 16 digits with the default pattern give
         * "4111 1111 1111 1111", and the final group of 3 is never reached. Digits beyond the
         * pattern's total are dropped.
         */
        private String applyGrouping(String digits, int[] pattern) {
            StringBuilder builder = new StringBuilder();
            int startIndex = 0;

            for (int size : pattern) {
                if (startIndex >= digits.length()) break;

                int endIndex = Math.min(startIndex + size, digits.length());
                builder.append(digits, startIndex, endIndex);

                if (endIndex < digits.length()) {
                    builder.append(" ");
                }
                startIndex = endIndex;
            }
            return builder.toString();
        }
    }
}
