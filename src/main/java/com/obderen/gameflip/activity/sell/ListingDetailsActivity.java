/*
 * The draft ListingItem in mListingItem is the shared state. Each detail row opens its picker
 * through pick(), which first copies the typed name and description into the draft.
 * onActivityResult writes the picker's answer back and redraws through showDetails(). mImageUrls
 * holds images to add by address and mCoverFile holds the camera file; both show as thumbnails
 * after the listing's own photos. publish() validates, then either uploads the cover and saves
 * with its new photo id, or calls save() directly. save() sends one JSON Patch that also puts the
 * listing on sale, and every failure in that chain goes through SaveListener.
 */
package com.obderen.gameflip.activity.sell;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFConfig;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.activity.sell.digital.DeliveryMethodActivity;
import com.obderen.gameflip.activity.sell.digital.RegionServerActivity;
import com.obderen.gameflip.databinding.ActivityListingDetailsBinding;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.CategoryObject;
import com.obderen.gameflip.models.ListingItem;
import com.obderen.gameflip.models.PhotoObject;
import com.obderen.gameflip.models.PlatformObject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The last step of listing an item (the "mListingItem" extra, a draft): its photos, name and
 * description, and its details, each opening its picker: price, quantity, expiry and visibility,
 * then condition and shipping for a physical item, or delivery and region for a digital one. Next
 * uploads the camera's cover photo ("coverImageURL", a file) as the listing's photo, adds a
 * catalog image ("downloadImageUrl") or a copied listing's photos ("downloadMultiImage") by their
 * address, then saves the listing and puts it on sale once ListingItem.validateContents holds; the
 * caller gets RESULT_OK. "digitalCover" is the picture a digital item shows instead.
 */
public class ListingDetailsActivity extends BaseActivity {
    /**
     * One key serves the incoming extra, saved state, each picker's extra, the pickers'
     * whole-listing replies and the result returned to the caller.
     */
    public static final String LISTING_ITEM = "mListingItem";
    /**
     * SHIPPING_CODE and DELIVERY_CODE have no case in onActivityResult and fall to default, which
     * takes a whole ListingItem back.
     */
    private static final int PRICE_CODE = 1;
    private static final int CONDITION_CODE = 2;
    private static final int QUANTITY_CODE = 3;
    private static final int EXPIRES_CODE = 4;
    private static final int VISIBILITY_CODE = 5;
    private static final int SHIPPING_CODE = 6;
    private static final int DELIVERY_CODE = 7;
    private static final int REGION_CODE = 8;

    private ActivityListingDetailsBinding mBinding;
    private ListingItem mListingItem;
    /**
     * A local file path, set to null once its bytes are uploaded so a repeated publish goes
     * straight to save().
     */
    private String mCoverFile;
    /**
     * Addresses of images to attach; they are only displayed here and become photo entries in
     * save().
     */
    private final List<String> mImageUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityListingDetailsBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // Falls back to an empty Bundle when there are no extras, so the lookups below need no
        // null checks.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        // Saved state wins for the listing, but the image extras below always come from the
        // intent, so recreation rebuilds the same lists.
        mListingItem = (savedInstanceState != null ? savedInstanceState : extras).getParcelable(LISTING_ITEM);
        if (mListingItem == null) {
            finish();
            return;
        }
        mCoverFile = extras.getString("coverImageURL");
        if (Utils.notEmpty(extras.getString("downloadImageUrl"))) {
            mImageUrls.add(extras.getString("downloadImageUrl"));
        }
        ArrayList<PhotoObject> copied = extras.getParcelableArrayList("downloadMultiImage");
        // The null check sits in the loop condition, so a missing list adds nothing.
        for (int i = 0; copied != null && i < copied.size(); i++) {
            mImageUrls.add(copied.get(i).getOriginalViewUrl());
        }
        showPhotos(extras.getInt("digitalCover", 0));

        mBinding.itemListingName.setText(mListingItem.getName());
        mBinding.itemListingDescription.setText(mListingItem.getDescription());
        // These rows and summary lines are always hidden on this screen.
        for (View unused : new View[]{mBinding.detailsListDetails, mBinding.additionalDetailsContainer,
                mBinding.summaryCommission, mBinding.summaryDigitalFee, mBinding.summaryPartnerFee, mBinding.summaryShipping}) {
            unused.setVisibility(View.GONE);
        }
        mBinding.detailsListPrice.setOnClickListener(v -> pick(SellPriceActivity.class, PRICE_CODE, null));
        mBinding.detailsListCondition.setOnClickListener(v -> pick(SellItemConditionActivity.class, CONDITION_CODE,
                extrasOf("itemCondition", mListingItem.getCondition())));
        mBinding.detailsListQuantity.setOnClickListener(v -> {
            Bundle quantity = new Bundle();
            // A quantity of zero or less is offered to the picker as 1.
            quantity.putInt("sellQuantity", Math.max(1, mListingItem.getQtyAvail()));
            pick(SellQuantityActivity.class, QUANTITY_CODE, quantity);
        });
        mBinding.detailsListExpires.setOnClickListener(v -> {
            Bundle expires = new Bundle();
            expires.putInt("expiresDay", mListingItem.getExpireInDays());
            pick(SellExpiresActivity.class, EXPIRES_CODE, expires);
        });
        mBinding.detailsListVisibility.setOnClickListener(v -> pick(SellVisibilityActivity.class, VISIBILITY_CODE,
                extrasOf("visibility", mListingItem.getVisibility())));
        mBinding.detailsListShipping.setOnClickListener(v -> pick(ShippingFeeActivity.class, SHIPPING_CODE, null));
        mBinding.detailsListDelivery.setOnClickListener(v -> pick(DeliveryMethodActivity.class, DELIVERY_CODE, null));
        mBinding.detailsListRegion.setOnClickListener(v -> pick(RegionServerActivity.class, REGION_CODE, null));
        mBinding.nextButton.setOnClickListener(v -> publish());
        showDetails();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Copies the text fields into the draft first, so the saved listing keeps edits not yet
        // sent.
        readTexts();
        outState.putParcelable(LISTING_ITEM, mListingItem);
        super.onSaveInstanceState(outState);
    }

    private static Bundle extrasOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /** Each picker gets the listing as well as its own extras. */
    private void pick(Class<?> picker, int requestCode, Bundle extras) {
        // Edits go into the draft before it is parcelled, so a picker that returns the whole
        // listing does not lose them.
        readTexts();
        Intent intent = new Intent(this, picker);
        intent.putExtra(LISTING_ITEM, mListingItem);
        if (extras != null) {
            // The caller's keys are merged in next to the listing.
            intent.putExtras(extras);
        }
        startActivityForResult(intent, requestCode);
    }

    private void showPhotos(int digitalCover) {
        LinearLayout gallery = mBinding.photoEditGallery;
        // Side length in pixels used for every gallery image and for sampling the cover decode.
        int size = getResources().getDimensionPixelSize(android.R.dimen.thumbnail_width);
        for (PhotoObject photo : mListingItem.getPhotoList()) {
            addImage(gallery, size, photo.getViewURL(this, PhotoObject.PHOTO_DIM_SMALL));
        }
        for (String url : mImageUrls) {
            addImage(gallery, size, url);
        }
        // The cover file wins when both are given; a digitalCover of 0 means none.
        if (Utils.notEmpty(mCoverFile) || digitalCover != 0) {
            ImageView image = new ImageView(this);
            if (Utils.notEmpty(mCoverFile)) {
                // The camera's photo is decoded at about the thumbnail's size, not in full.
                android.graphics.BitmapFactory.Options opts = new android.graphics.BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                android.graphics.BitmapFactory.decodeFile(mCoverFile, opts);
                // The shorter side is divided by the thumbnail size, with a minimum of 1: a
                // 3000×4000 photo with a 96-pixel thumbnail gives 3000/96 = 31.
                opts.inSampleSize = Math.max(1, Math.min(opts.outWidth, opts.outHeight) / size);
                opts.inJustDecodeBounds = false;
                image.setImageBitmap(android.graphics.BitmapFactory.decodeFile(mCoverFile, opts));
            } else {
                image.setImageResource(digitalCover);
            }
            gallery.addView(image, new LinearLayout.LayoutParams(size, size));
        }
    }

    private void addImage(LinearLayout gallery, int size, String url) {
        NetworkImageView image = new NetworkImageView(this);
        image.setImageUrl(url, GFGlobal.getInstance(getApplicationContext()).getImageLoader());
        gallery.addView(image, new LinearLayout.LayoutParams(size, size));
    }

    /** The rows that apply to the item, with its current choices. */
    private void showDetails() {
        GFConfig config = GFGlobal.getInstance(getApplicationContext()).getConfig();
        NumberFormat nf = NumberFormat.getCurrencyInstance(config.getCurrencyLocale());
        boolean digital = mListingItem.isDigital();
        CategoryObject category = config.getCategory(mListingItem.getCategory());
        // Unknown ids fall back to showing the raw category or platform id.
        mBinding.detailsListCategoryContent.setText(category != null ? category.getLabel() : mListingItem.getCategory());
        PlatformObject platform = category != null ? category.getPlatformById(mListingItem.getPlatform()) : null;
        mBinding.detailsListPlatformContent.setText(platform != null ? platform.getLabel() : mListingItem.getPlatform());
        // A buy-now price shows as its raw amount plus currency id; otherwise the integer price is
        // formatted as currency.
        mBinding.detailsListPriceContent.setText(Utils.notEmpty(mListingItem.getBnPrice())
                ? mListingItem.getBnPrice() + " " + mListingItem.getAcceptCurrency()
                : nf.format(ListingItem.getDollarPrice(mListingItem.getPrice())));
        // Condition and shipping apply to physical items, delivery and region to digital ones, and
        // region only when displayDigitalRegion allows.
        mBinding.detailsListCondition.setVisibility(digital ? View.GONE : View.VISIBLE);
        if (Utils.notEmpty(mListingItem.getCondition()) && SellItemConditionActivity.getCondResourceId(mListingItem.getCondition()) > 0) {
            mBinding.detailsListConditionContent.setText(SellItemConditionActivity.getCondResourceId(mListingItem.getCondition()));
        }
        mBinding.detailsListQuantity.setVisibility(mListingItem.canHaveQuantity(this) ? View.VISIBLE : View.GONE);
        mBinding.detailsListQuantityContent.setText(String.valueOf(Math.max(1, mListingItem.getQtyAvail())));
        // Zero or negative days show an empty value.
        mBinding.detailsListExpiresContent.setText(mListingItem.getExpireInDays() > 0
                ? getString(R.string.days_time, mListingItem.getExpireInDays()) : "");
        // Empty visibility is shown as public, matching what save() sends.
        mBinding.detailsListVisibilityContent.setText(SellVisibilityActivity.getVisResourceId(
                Utils.notEmpty(mListingItem.getVisibility()) ? mListingItem.getVisibility() : ListingItem.VISIBILITY_PUBLIC));
        mBinding.detailsListShipping.setVisibility(digital ? View.GONE : View.VISIBLE);
        mBinding.detailsListShippingContent.setText(mListingItem.getDeliveryString(this));
        mBinding.detailsListDelivery.setVisibility(digital ? View.VISIBLE : View.GONE);
        mBinding.detailsListDeliveryContent.setText(mListingItem.getDigitalDeliverable());
        mBinding.detailsListRegion.setVisibility(digital && mListingItem.displayDigitalRegion() ? View.VISIBLE : View.GONE);
        mBinding.detailsListRegionContent.setText(mListingItem.getDigitalRegion());
        // The total comes from totalCost() and uses the same getDollarPrice formatting as the
        // price.
        mBinding.summaryTotalContent.setText(nf.format(ListingItem.getDollarPrice(mListingItem.totalCost())));
    }

    private void readTexts() {
        mListingItem.setName(mBinding.itemListingName.getText().toString().trim());
        mListingItem.setDescription(mBinding.itemListingDescription.getText().toString().trim());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled picker or a reply without data leaves the draft unchanged and skips the
        // redraw.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case PRICE_CODE:
                mListingItem.setPrice(data.getIntExtra("sellPriceInt", 0));
                // Without "sellPriceBN" the buy-now price is cleared, so a plain price drops an
                // earlier buy-now amount; the accept currency changes only when the picker sends
                // one.
                mListingItem.setBnPrice(data.hasExtra("sellPriceBN") ? data.getStringExtra("sellPriceBN") : "");
                if (data.hasExtra("acceptCurrency")) {
                    mListingItem.setAcceptCurrency(data.getStringExtra("acceptCurrency"));
                }
                break;
            case CONDITION_CODE:
                mListingItem.setCondition(data.getStringExtra("itemCondition"));
                break;
            case QUANTITY_CODE:
                // Defaults to 1 when the picker sends no quantity.
                mListingItem.setQtyAvail(data.getIntExtra("sellQuantity", 1));
                break;
            case EXPIRES_CODE:
                mListingItem.setExpireInDays(data.getIntExtra("expiresDay", 0));
                break;
            case VISIBILITY_CODE:
                mListingItem.setVisibility(data.getStringExtra("visibility"));
                break;
            case REGION_CODE:
                mListingItem.setDigitalRegion(data.getStringExtra("region"));
                break;
            default:
                // The shipping and delivery pickers reply with the whole listing, which replaces
                // the draft; a reply without one changes nothing.
                if (data.getParcelableExtra(LISTING_ITEM) != null) {
                    mListingItem = data.getParcelableExtra(LISTING_ITEM);
                }
        }
        showDetails();
    }

    private void publish() {
        readTexts();
        // While validateContents fails, nothing is sent and no dialog is shown.
        if (!mListingItem.validateContents(this)) {
            Toast.makeText(this, R.string.listing_details_incomplete, Toast.LENGTH_LONG).show();
            return;
        }
        mProgressDialog.show();
        // With a cover file, saving happens only after the cover upload chain succeeds.
        if (Utils.notEmpty(mCoverFile)) {
            uploadCover();
        } else {
            save(null);
        }
    }

    /** A new photo of the listing, whose upload address takes the image's bytes. */
    private void uploadCover() {
        // The photo record is created with an empty JSON body; the response carries the new
        // photo's id and upload_url.
        GFApi.getInstance(this).postAsyncRequest("/listing/" + mListingItem.getId() + "/photo", new JSONObject(), new SaveListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                final JSONObject photo = response.getDataObject();
                byte[] bytes = Utils.imageToByteArray(getApplicationContext(), mCoverFile);
                // An unreadable file ends the chain with the dialog dismissed and nothing saved.
                if (bytes == null) {
                    mProgressDialog.dismiss();
                    return;
                }
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "image/jpeg");
                GFApi.getInstance(ListingDetailsActivity.this).putBytesAsyncRequest(photo.optString("upload_url"), bytes, headers, new SaveListener() {
                    @Override
                    public void onSuccess(GFApi.ApiResponseSuccess uploaded) {
                        // Cleared before saving, so after a failed save a second publish skips the
                        // upload.
                        mCoverFile = null;
                        save(photo.optString("id"));
                    }
                });
            }
        });
    }

    /** Saves the listing's fields, its added images and its cover, and puts it on sale. */
    private void save(String coverPhotoId) {
        // Every change goes into one JSON Patch array, so fields, photos, cover and status reach
        // the server in one request.
        JSONArray patch = new JSONArray();
        try {
            patch.put(Utils.jsonPatch("replace", "/" + ListingItem.LISTING_NAME, mListingItem.getName()));
            patch.put(Utils.jsonPatch("replace", "/" + ListingItem.LISTING_DESCRIPTION, mListingItem.getDescription()));
            patch.put(Utils.jsonPatch("replace", "/" + ListingItem.LISTING_PRICE, mListingItem.getPrice()));
            // Buy-now price and accept currency are sent only when set; the other fields are
            // always replaced.
            if (Utils.notEmpty(mListingItem.getBnPrice())) {
                patch.put(Utils.jsonPatch("replace", "/" + ListingItem.LISTING_BN_PRICE, mListingItem.getBnPrice()));
            }
            if (Utils.notEmpty(mListingItem.getAcceptCurrency())) {
                patch.put(Utils.jsonPatch("replace", "/" + ListingItem.LISTING_ACCEPT_CURRENCY, mListingItem.getAcceptCurrency()));
            }
            patch.put(Utils.jsonPatch("replace", "/" + ListingItem.LISTING_EXPIRE_IN_DAYS, mListingItem.getExpireInDays()));
            patch.put(Utils.jsonPatch("replace", "/" + ListingItem.LISTING_VISIBILITY,
                    Utils.notEmpty(mListingItem.getVisibility()) ? mListingItem.getVisibility() : ListingItem.VISIBILITY_PUBLIC));
            // Quantity is sent only where the item allows one, and never below 1.
            if (mListingItem.canHaveQuantity(this)) {
                patch.put(Utils.jsonPatch("replace", "/" + ListingItem.LISTING_QTY_AVAILABLE, Math.max(1, mListingItem.getQtyAvail())));
            }
            if (mListingItem.isDigital()) {
                patch.put(Utils.jsonPatch("replace", "/" + ListingItem.LISTING_DIGITAL_DELIVERABLE, mListingItem.getDigitalDeliverable()));
                patch.put(Utils.jsonPatch("replace", "/" + ListingItem.LISTING_DIGITAL_REGION, mListingItem.getDigitalRegion()));
            } else {
                patch.put(Utils.jsonPatch("replace", "/" + ListingItem.LISTING_CONDITION, mListingItem.getCondition()));
                patch.put(Utils.jsonPatch("replace", "/" + ListingItem.LISTING_SHIPPING_FEE, mListingItem.getShippingFee()));
                patch.put(Utils.jsonPatch("replace", "/" + ListingItem.LISTING_SHIPPING_PAID_BY, mListingItem.getShippingPaidBy()));
                patch.put(Utils.jsonPatch("replace", "/" + ListingItem.LISTING_SHIPPING_WITHIN_DAYS, mListingItem.getShippingWithinDays()));
            }
            // New images are numbered after the existing photos: with 2 photos and 2 URLs they get
            // display orders 2 and 3 under keys image-2 and image-3.
            int order = mListingItem.getPhotoList().size();
            for (String url : mImageUrls) {
                JSONObject photo = new JSONObject().put(PhotoObject.PHOTO_STATUS, "active")
                        .put(PhotoObject.PHOTO_VIEW_URL, url).put(PhotoObject.PHOTO_DISPLAY_ORDER, order);
                // order++ names the key and then advances, so each key matches the display order
                // just put in its object.
                patch.put(Utils.jsonPatch("add", "/" + ListingItem.LISTING_PHOTO + "/image-" + order++, photo));
            }
            // The cover is replaced only after a cover upload.
            if (coverPhotoId != null) {
                patch.put(Utils.jsonPatch("replace", "/" + ListingItem.LISTING_COVER_PHOTO, coverPhotoId));
            }
            // Status is the last operation, so the listing goes on sale in the same patch that
            // saves it.
            patch.put(Utils.jsonPatch("replace", "/" + ListingItem.LISTING_STATUS, ListingItem.STATUS_ON_SALE));
        } catch (JSONException e) {
            return;
        }
        GFApi.getInstance(this).patchAsyncRequest("/listing/" + mListingItem.getId(), patch, new SaveListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                mProgressDialog.dismiss();
                Intent result = new Intent();
                // The caller gets the listing as the server returned it, not the local draft.
                result.putExtra(LISTING_ITEM, new ListingItem(response.getDataObject()));
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }

    /** Errors of the saving steps end the wait and are shown. */
    private abstract class SaveListener implements GFApi.RequestListener {
        @Override
        public void onError(GFApi.ApiResponseError error) {
            mProgressDialog.dismiss();
            Toast.makeText(ListingDetailsActivity.this, error.getErrorMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
