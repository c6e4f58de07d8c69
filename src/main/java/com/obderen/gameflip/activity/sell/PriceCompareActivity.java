/*
 * Shows other listings similar to one listing item so their prices can be compared. onCreate takes
 * the item from saved state or from the launching intent, builds a search query from its name,
 * category and platform, and starts a ListingSearch while the progress dialog shows.
 * ResultListener fills the shared mListingItems list through the adapter and closes the dialog.
 * PriceCompareListAdapter draws each result row, and tapping a row opens ListingActivity for that
 * result. The item is saved across recreation so the same search can be rebuilt.
 */
package com.obderen.gameflip.activity.sell;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.libs.ListingSearch;
import com.obderen.gameflip.models.CategoryObject;
import com.obderen.gameflip.models.ListingItem;
import com.obderen.gameflip.models.PhotoObject;
import com.obderen.gameflip.models.PlatformObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class PriceCompareActivity extends BaseActivity {
    public static final String TAG = "PriceCompareActivity";

    private ListingSearch mListingSearch;
    PriceCompareListAdapter priceCompareListAdapter;
    /**
     * Backing list shared by the adapter and the click handler, so a clicked position indexes the
     * same item its row shows.
     */
    List<ListingItem> mListingItems;
    ResultListener mResultListener;
    /**
     * The item being compared; the search query is built from it, so it must be set before the
     * query step in onCreate.
     */
    ListingItem mListingItem;
    /**
     * Currency formatter set up once in onCreate and used by the adapter for every row's price.
     */
    NumberFormat nf;


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keeps the compared item across recreation; onCreate reads it back under the same key
        // instead of from the intent extras.
        outState.putParcelable("mListingItem", mListingItem);

        // Always call the superclass so it can save the view hierarchy state
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_compare);

        // A non-null saved state means the activity is being recreated, so the saved item takes
        // precedence over the original intent.
        if (savedInstanceState != null) {
            // Restore value of members from saved state
            mListingItem = savedInstanceState.getParcelable("mListingItem");
        } else {
            Bundle extras = getIntent().getExtras();
            if (extras.getParcelable("mListingItem") != null) {
                mListingItem = extras.getParcelable("mListingItem");
            }
        }

        GFGlobal gfGlobal = GFGlobal.getInstance(getApplicationContext());
        // Prices show as whole currency units in the configured locale; with zero fraction digits
        // and NumberFormat's default half-even rounding, 24.5 in a US locale prints as $24.
        nf = NumberFormat.getCurrencyInstance(gfGlobal.getConfig().getCurrencyLocale());
        nf.setMaximumFractionDigits(0);

        // The adapter wraps this same list, so addAll on the adapter also fills mListingItems.
        mListingItems = new ArrayList<ListingItem>();
        ListView listView = (ListView) findViewById(R.id.price_compare_list);
        priceCompareListAdapter = new PriceCompareListAdapter(this, mListingItems);
        listView.setAdapter(priceCompareListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                Intent intent = new Intent(PriceCompareActivity.this, ListingActivity.class);
                // The position maps straight into mListingItems because it is the adapter's own
                // backing list.
                intent.putExtra("listingItem", mListingItems.get(position));
                startActivity(intent);
            }
        });

        mResultListener = new ResultListener();
        mListingSearch = new ListingSearch(mResultListener, this);
        // Clears any earlier search state before the single query this screen sends.
        mListingSearch.resetSearch();

        try {
            // Only the name is URL-encoded: a name such as Halo 5 becomes term=Halo+5. Category
            // and platform are appended only when non-empty, followed by a fixed sort and a limit
            // of 20 results.
            String query = "term=" + URLEncoder.encode(mListingItem.getName(), "UTF-8");
            if (!mListingItem.getCategory().isEmpty()) {
                query += "&category=" + mListingItem.getCategory();
            }
            if (!mListingItem.getPlatform().isEmpty()) {
                query += "&platform=" + mListingItem.getPlatform();
            }
            // Sorts by relevance score first and then by ascending price, so the cheapest of
            // equally matching listings comes first.
            query += "&sort=_score:desc,price:asc&limit=20";

            mListingSearch.searchQueryString(query);
            // The dialog opens after the search starts; both listener callbacks close it when the
            // search ends.
            mProgressDialog.show();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The empty view shows whenever the adapter has no rows, for example before results arrive
        // or when nothing matches.
        listView.setEmptyView(findViewById(android.R.id.empty));
    }


    /**
     * Receives search outcomes; both paths close the progress dialog so the screen is not left
     * blocked.
     */
    private class ResultListener implements ListingSearch.ResultListener {

        @Override
        public void onResults(List<ListingItem> listResults) {
            // Results are appended to the list rather than replacing it.
            priceCompareListAdapter.addAll(listResults);
            priceCompareListAdapter.notifyDataSetChanged();
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }

        @Override
        public void onError(Exception e) {
            // Errors are only logged; the list stays as it was, and the empty view remains if
            // nothing was loaded.
            Log.e(TAG, e.getMessage(), e);

            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }


    /**
     * Draws each result as a listing row, reusing recycled views through a ViewHolder kept in the
     * view's tag.
     */
    public class PriceCompareListAdapter extends ArrayAdapter<ListingItem> {
        private Context context;

        public PriceCompareListAdapter(Context context, List<ListingItem> list) {
            super(context, android.R.layout.simple_list_item_1, list);
            this.context = context;
        }

        private class ViewHolder {
            TextView title;
            TextView price;
            TextView platformCondtion;
            TextView likes;
            TextView comments;
            TextView shippingText;
            ImageView ribbonImage;
            NetworkImageView listingImage;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ListingItem listItem = getItem(position);
            ViewHolder viewHolder; // view lookup cache stored in tag
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (convertView == null) {

                convertView = inflater.inflate(R.layout.listing_list_item, null);

                viewHolder = new ViewHolder();
                viewHolder.title = (TextView) convertView.findViewById(R.id.listing_title);
                viewHolder.price = (TextView) convertView.findViewById(R.id.listing_price);
                viewHolder.platformCondtion = (TextView) convertView.findViewById(R.id.platform_condition);
                viewHolder.comments = (TextView) convertView.findViewById(R.id.listing_comments);
                viewHolder.shippingText = (TextView) convertView.findViewById(R.id.listing_shipping);
                viewHolder.ribbonImage = (ImageView) convertView.findViewById(R.id.listing_ribbon);
                viewHolder.listingImage = (NetworkImageView) convertView.findViewById(R.id.listing_image);

                convertView.setTag(viewHolder);
            } else {
                // view already defined, retrieve view holder
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The platform label comes from the row's category config; if the category is unknown
            // or no platform id matches, the label stays empty.
            CategoryObject categoryObject = GFGlobal.getInstance(getApplicationContext()).getConfig().getCategory(listItem.getCategory());
            String platformStr = "";
            if (categoryObject != null) {
                for (PlatformObject platform : categoryObject.getPlatformList()) {
                    if (listItem.getPlatform().equals(platform.getId())) {
                        platformStr = platform.getLabel();
                        break;
                    }
                }
            }

            viewHolder.title.setText(listItem.getName());

            viewHolder.price.setText(nf.format(ListingItem.getDollarPrice(listItem.getPrice())));
            // The condition text is appended after a dash only when the item has one; with no
            // platform label found, the text starts with the dash.
            if (!listItem.getCondition().isEmpty()) {
                platformStr = platformStr + " - " + getString(SellItemConditionActivity.getCondResourceId(listItem.getCondition()));
            }
            viewHolder.platformCondtion.setText(platformStr);
            viewHolder.comments.setText(String.valueOf(listItem.getComment()));
            String shippingString = "(" + listItem.getDeliveryString(getContext()) + ")";
            viewHolder.shippingText.setText(shippingString);

            String mediaUrl;
            // With no cover photo, the image URL falls back to the server's cover_photo path for
            // the listing id.
            PhotoObject photoObject = listItem.getCoverPhoto();
            if (photoObject != null) {
                mediaUrl = photoObject.getViewURL(getContext(), 320);
            } else {
                mediaUrl = GFGlobal.getInstance(getActivity()).getConfig().getBaseUrl() + "/listing/" +  listItem.getId() + "/photo/cover_photo";
            }
            viewHolder.listingImage.setImageUrl(mediaUrl, GFGlobal.getInstance(getApplicationContext()).getImageLoader());

            // Visibility is set in both branches because a recycled view may still carry the
            // ribbon state of another row.
            if (listItem.getStatus().equals("sold")) {
                viewHolder.ribbonImage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ribbonImage.setVisibility(View.GONE);
            }

            return convertView;
        }
    }
}
