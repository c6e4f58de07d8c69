/*
 * Shows catalog details for a product looked up by a code passed in the launching intent. onCreate
 * reads the code and calls getProduct. getProduct picks a UPC or SKU query, shows the progress
 * dialog and sends one async API request. On success the first product in the response is wrapped
 * in a ProductObject and its fields are written into the layout, and each optional row becomes
 * visible only when its value is non-empty. On an empty response or a request error,
 * showNotAvailable puts a not-available message in the title.
 */
package com.obderen.gameflip.activity.sell;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.CategoryObject;
import com.obderen.gameflip.models.PlatformObject;
import com.obderen.gameflip.models.ProductObject;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductInfoActivity extends BaseActivity {

    public static final String PRODUCT_INFO_BUNDLE = "productInfo";
    private static final String TAG = "productInfoActivity";
    private ProductObject mProductObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_info);
        Bundle bundle = getIntent().getExtras();
        // With no extras nothing is requested, and the layout stays as inflated.
        if(bundle != null && !bundle.isEmpty()) {
            String productCode = bundle.getString(PRODUCT_INFO_BUNDLE);
            getProduct(productCode);
        }
    }

    public void getProduct(String code){
        // A null or empty code ends the lookup before the dialog is shown, so the dialog never
        // needs closing.
        if (code == null || code.isEmpty()) {
            return;
        }

        // Codes default to a UPC lookup, so 012345678905 queries /product?upc=012345678905; a code
        // that Utils.isUUID accepts is sent as a SKU instead.
        String ePath = "/product?upc=" + code;
        // check if it is a UUID
        if(Utils.isUUID(code)) {
            ePath = "/product?sku=" + code;
        }
        mProgressDialog.show();
        GFApi.getInstance(this).getAsyncRequest(ePath, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                // The dialog is closed first so every early return below leaves the screen usable.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                JSONObject jsonObject = response.getDataObject();
                if (jsonObject == null) {
                    showNotAvailable();
                    return;
                }

                // Only the first product is used, even when the response holds several.
                JSONArray products = jsonObject.optJSONArray("products");
                if (products == null || products.length() == 0) {
                    showNotAvailable();
                    return;
                }
                JSONObject prodObj = products.optJSONObject(0);
                if (prodObj == null) {
                    showNotAvailable();
                    return;
                }
                Log.d(TAG, "Product: " + prodObj.toString());
                mProductObject = new ProductObject(prodObj);
                TextView textView = (TextView) findViewById(R.id.product_title);
                textView.setText(mProductObject.getName());

                String category = mProductObject.getCategory();
                CategoryObject categoryObject = GFGlobal.getInstance(getApplicationContext()).getConfig().getCategory(category);
                if (categoryObject != null) {
                    PlatformObject label = null;
                    // The loop checks every platform without stopping, so if ids repeat, the last
                    // match supplies the label.
                    for (PlatformObject platform : categoryObject.getPlatformList()) {
                        if (mProductObject.getPlatformSingle().equals(platform.getId())) {
                            label = platform;
                        }
                    }
                    // Both platform views get the same label, or empty text when no id matched;
                    // both are left untouched when the category is unknown.
                    textView = (TextView) findViewById(R.id.product_platform_top);
                    textView.setText(label == null ? "" : label.getLabel());

                    textView = (TextView) findViewById(R.id.product_platform_bottom);
                    textView.setText(label == null ? "" : label.getLabel());
                }

                textView = (TextView) findViewById(R.id.product_genre);
                String genre = mProductObject.getGenreString();
                // Each detail row is made visible only when its value is non-empty; missing fields
                // leave the row's layout visibility unchanged.
                if (Utils.notEmpty(genre)) {
                    textView.setText(genre);
                    findViewById(R.id.product_row_genre).setVisibility(View.VISIBLE);
                }

                textView = (TextView) findViewById(R.id.product_developer);
                String developer = mProductObject.getDeveloper();
                if (Utils.notEmpty(developer)) {
                    textView.setText(developer);
                    findViewById(R.id.product_row_developer).setVisibility(View.VISIBLE);
                }

                textView = (TextView) findViewById(R.id.product_publisher);
                String publisher = mProductObject.getPublisher();
                if (Utils.notEmpty(publisher)) {
                    textView.setText(publisher);
                    findViewById(R.id.product_row_publisher).setVisibility(View.VISIBLE);
                }

                textView = (TextView) findViewById(R.id.product_release_date);
                String releaseDate = mProductObject.getReleaseDate();
                if (Utils.notEmpty(releaseDate)) {
                    // The release date arrives as an ISO time string and is converted by
                    // Utils.isoTimeToLocale for display.
                    textView.setText(Utils.isoTimeToLocale(releaseDate, false));
                    findViewById(R.id.product_row_release_date).setVisibility(View.VISIBLE);
                }

                textView = (TextView) findViewById(R.id.product_edition);
                String edition = mProductObject.getEdition();
                if (Utils.notEmpty(edition)) {
                    textView.setText(edition);
                    findViewById(R.id.product_row_edition).setVisibility(View.VISIBLE);
                }

                textView = (TextView) findViewById(R.id.product_rating);
                String rating = mProductObject.getRatingString();
                // A rating of "0" counts as no rating and leaves the text as it is in the layout.
                if (Utils.notEmpty(rating) && Utils.notEquals(rating, "0")) {
                    textView.setText(getString(R.string.rating_string, rating));
                }

                ExpandableTextView expandableTextView = (ExpandableTextView) findViewById(R.id.expand_text_view);
                // The text falls back from synopsis to summary to description and uses the first
                // non-empty one.
                String eTV = mProductObject.getSynopsis();
                if (Utils.isEmpty(eTV)) {
                    eTV = mProductObject.getSummary();
                }
                if (Utils.isEmpty(eTV)) {
                    eTV = mProductObject.getDescription();
                }

                if (Utils.notEmpty(eTV)) {
                    expandableTextView.setText(eTV);
                    expandableTextView.setVisibility(View.VISIBLE);
                }

                NetworkImageView coverImage = (NetworkImageView) findViewById(R.id.product_image);
                // Without a cover URL the image view keeps its layout default.
                String mediaUrl = mProductObject.getCoverMediaViewUrl();
                if (Utils.notEmpty(mediaUrl)) {
                    coverImage.setImageUrl(mediaUrl, GFGlobal.getInstance(getApplicationContext()).getImageLoader());
                }
            }

            @Override
            public void onError(GFApi.ApiResponseError response) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // The API's error message is also shown in a toast, alongside the not-available
                // title.
                showNotAvailable();
                Toast.makeText(ProductInfoActivity.this, response.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Only the title changes; other fields keep whatever they already showed.
     */
    public void showNotAvailable(){
        TextView textView = (TextView) findViewById(R.id.product_title);
        textView.setText(R.string.not_available);
    }
}
