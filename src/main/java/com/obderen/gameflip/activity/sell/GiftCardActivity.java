/*
 * Builds a listing item for a gift card or membership card on a chosen platform and returns it to
 * the calling screen. onCreate reads the platform, id and tags from saved state or the launching
 * extras, finishing at once if neither exists. It then sets up either the membership view, with no
 * balance input and the platform label as the name, or the gift-card view, where PriceInput and a
 * currency spinner keep mBalance, mName and mCurrency current. The select button calls
 * createListing, which turns those fields into tags and returns the item and image URL through
 * setResult.
 */
package com.obderen.gameflip.activity.sell;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.callback.PriceInputCallback;
import com.obderen.gameflip.libs.ItemTags;
import com.obderen.gameflip.libs.PriceInput;
import com.obderen.gameflip.models.ListingItem;
import com.obderen.gameflip.models.PlatformObject;

import java.text.NumberFormat;
import java.util.ArrayList;

public class GiftCardActivity extends BaseActivity {

    /**
     * Currency codes in spinner order; the first entry is the default currency for gift cards.
     */
    public static ArrayList<String> CARD_CURRENCY = new ArrayList<>();
    static {
        CARD_CURRENCY.add("USD");
        CARD_CURRENCY.add("EUR");
        CARD_CURRENCY.add("GBP");
        CARD_CURRENCY.add("AUD");
        CARD_CURRENCY.add("CAD");
        CARD_CURRENCY.add("ARS");
        CARD_CURRENCY.add("BRL");
        CARD_CURRENCY.add("TRY");
        CARD_CURRENCY.add("IDR");
    }

    private static final String TAG = "GiftCardActivity";

    public static final String CARD_TYPE_GIFT = "giftcard";
    public static final String CARD_TYPE_MEMBERSHIP = "membership";
    public static final String GIFTCARD_PLATFORM = "giftcardPlatform";
    public static final String GIFTCARD_ID = "giftcardId";
    public static final String TAGS = "tags";

    LinearLayout mGiftcardInputContainer;
    Spinner mCurrencySpinner;
    EditText mBalanceEdit;
    TextView mItemName;
    ArrayList<String> mTags;
    /**
     * Overwritten in onCreate from the platform's type, and normalised there to one of the two
     * constants.
     */
    String mType = CARD_TYPE_GIFT;
    String mName = "";
    String mCurrency = "";
    String mCurrencySymbol = "";
    String mImageURL;
    /**
     * createListing divides this by 100, so 1250 is listed as a balance of 12.50.
     */
    int mBalance = 0;
    String giftcardId;
    PlatformObject platformObject;

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Saved under the same keys as the launching extras, so onCreate reads either source the
        // same way.
        savedInstanceState.putParcelable(GIFTCARD_PLATFORM, platformObject);
        savedInstanceState.putString(GIFTCARD_ID, giftcardId);
        savedInstanceState.putStringArrayList(TAGS, mTags);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle sis) {
        super.onCreate(sis);
        setContentView(R.layout.activity_giftcard);

        if (sis != null) {
            platformObject = sis.getParcelable(GIFTCARD_PLATFORM);
            giftcardId = sis.getString(GIFTCARD_ID);
            mTags = sis.getStringArrayList(TAGS);

        } else {
            Bundle extra = getIntent().getExtras();
            if (extra == null) {
                // With no saved state and no extras the screen closes without calling setResult,
                // so the caller gets RESULT_CANCELED.
                finish();
                return;
            }
            platformObject = extra.getParcelable(GIFTCARD_PLATFORM);
            giftcardId = extra.getString(GIFTCARD_ID);
            mTags = extra.getStringArrayList(TAGS);
        }

        NetworkImageView imageView = findViewById(R.id.item_image);
        TextView selectButton = findViewById(R.id.select_button);
        mItemName = findViewById(R.id.item_name);
        mGiftcardInputContainer = findViewById(R.id.giftcard_input_container);
        mCurrencySpinner = findViewById(R.id.giftcard_currency);
        mBalanceEdit = findViewById(R.id.giftcard_balance);


        mType = platformObject.getType();
        switch (mType) {
            case CARD_TYPE_MEMBERSHIP:
                // Membership Card
                mGiftcardInputContainer.setVisibility(View.GONE);

                // Hide keyboard and set item name
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // A membership card has no balance to type, so the keyboard is dismissed.
                imm.hideSoftInputFromWindow(mBalanceEdit.getWindowToken(), 0);
                mItemName.setText(platformObject.getLabel());
                break;
            default:
                // Any type other than membership becomes a gift card, so createListing's switch
                // always matches one of its cases.
                mType = CARD_TYPE_GIFT;

                // Giftcard
                mGiftcardInputContainer.setVisibility(View.VISIBLE);
                mBalanceEdit.requestFocus();

                final PriceInput priceInput = new PriceInput(mBalanceEdit, new PriceInputCallback() {
                    @Override
                    public void onChange(int balance, String balanceText) {
                        mBalance = balance;
                        // The name is rebuilt on every balance change as the balance text, a
                        // space, then the platform label.
                        mName = balanceText + " " + platformObject.getLabel();
                        mItemName.setText(mName);
                    }
                });
                // Sets the symbol to the first currency before the spinner reports any selection.
                mCurrency = CARD_CURRENCY.get(0);
                priceInput.setSymbol(mCurrency);
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, CARD_CURRENCY);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                mCurrencySpinner.setAdapter(adapter);
                mCurrencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Each spinner choice updates both the stored currency and the symbol
                        // PriceInput shows.
                        mCurrency = parent.getItemAtPosition(position).toString();
                        priceInput.setSymbol(mCurrency);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                break;
        }

        // Load Image
        mImageURL = GFGlobal.getInstance(getApplicationContext()).getConfig().getGFAppUrl() + platformObject.getImage();
        imageView.setImageUrl(mImageURL, GFGlobal.getInstance(getApplicationContext()).getImageLoader());

        // Create listing
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Return to previous activity, pass back data
                createListing();
            }
        });
        setTitle(platformObject.getLabel());
    }

    // Description line will be either the name of the card or "label" if its a membership card
    private void createListing() {
        // For gift cards the name is whatever the PriceInput callback last built, and stays empty
        // if it never fired.
        ListingItem listingItem = new ListingItem();
        ItemTags tags = new ItemTags();
        tags.setType(mType);

        switch (mType) {
            case CARD_TYPE_GIFT:
                // Set description
                listingItem.setName(mName);

                // Set balance
                double amount = mBalance / 100.0;
                NumberFormat numberFormat = NumberFormat.getNumberInstance();
                numberFormat.setGroupingUsed(false);
                numberFormat.setMaximumFractionDigits(2);
                numberFormat.setMinimumFractionDigits(2);
                tags.setBalance(numberFormat.format(amount));
                tags.setCurrency(mCurrency);
                break;
            case CARD_TYPE_MEMBERSHIP:
                // Set membership label
                listingItem.setName(platformObject.getLabel());
                break;
        }

        // Tags carry the type for both kinds, and balance and currency only for gift cards.
        listingItem.setTags( tags.toList());


        //create bundle
        Bundle bundle = new Bundle();
        // The caller reads the item and image URL back under these keys.
        bundle.putParcelable("mListingItem", listingItem);
        bundle.putString("downloadImageUrl",mImageURL);

        //create intent
        Intent intent = new Intent();

        //add bundles
        intent.putExtras(bundle);
        //set result
        setResult(RESULT_OK, intent);

        //finish
        finish();
    }
}
