/*
 * Lets the seller choose how soon a listing will ship and returns the updated listing to the
 * caller. The listing arrives as a parcelable under "mListingItem", either from saved state or
 * from the launching intent, and onSaveInstanceState saves it again. The choices are 1, 2 and 3
 * days, preceded by an automatic delivery option with id 0 when the listing is digital with a
 * "code" deliverable. Picking an option writes its id to the listing's shipping days. Automatic
 * delivery first opens KeyCodeInputActivity and finishes only after that screen returns OK, while
 * the other options finish at once with RESULT_OK.
 */
package com.obderen.gameflip.activity.sell;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.activity.sell.digital.KeyCodeInputActivity;
import com.obderen.gameflip.libs.SelectorListItem;
import com.obderen.gameflip.models.ListingItem;

import java.util.ArrayList;
import java.util.List;

public class ShippingDurationActivity extends BaseActivity {
    private static final String LOG_TAG = "shippingDurationActivity";
    /**
     * Request code for KeyCodeInputActivity, checked in onActivityResult.
     */
    private static final int SHIPPING_DURATION_REQUEST_CODE = 208;

    ListingItem mListingItem;
    Bundle savedData;
    List<SelectorListItem> mShippingDurationList;
    ListView mShippingDurationListView;
    ShippingDurationAdapter mShippingDurationAdapter;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keeps the listing across recreation under the same key that onCreate reads first.
        outState.putParcelable("mListingItem", mListingItem);

        super.onSaveInstanceState(outState);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_duration);

        savedData = getIntent().getExtras();

        // Saved state takes precedence over the intent, so a recreated screen uses the saved copy
        // instead of reloading the listing from the launch extras.
        if (savedInstanceState != null) {
            mListingItem = savedInstanceState.getParcelable("mListingItem");
        }else if (!savedData.isEmpty()) {
            mListingItem = savedData.getParcelable("mListingItem");
        }

        // mListingItem must already be restored at this point, because getShippingDurationList reads
        // it to decide whether to offer automatic delivery.
        mShippingDurationList = getShippingDurationList();
        mShippingDurationListView = (ListView) findViewById(R.id.shipping_duration_list);
        mShippingDurationAdapter = new ShippingDurationAdapter(this, mShippingDurationList);
        mShippingDurationListView.setAdapter(mShippingDurationAdapter);
        mShippingDurationListView.setOnItemClickListener(new onShippingDurationItemClick());
    }

    protected class onShippingDurationItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes straight into the list because the adapter shows the same list
            // in the same order. For a code listing the list is [auto 0, 1, 2, 3], so position 0
            // gives id 0; otherwise position 0 gives 1 day.
            SelectorListItem shippingDurationItem = mShippingDurationList.get(position);
            int shippingDuration = shippingDurationItem.getId();
            // The days are set before branching, so both the key code screen and the direct return
            // receive the listing with the new value.
            mListingItem.setShippingWithinDays(shippingDuration);
            if (mListingItem.isDigital() && mListingItem.getDigitalDeliverable().equals("code") && shippingDuration == 0) {
                Intent keyCodeInputActivity = new Intent(ShippingDurationActivity.this, KeyCodeInputActivity.class);
                keyCodeInputActivity.putExtra("listingId", mListingItem.getId());
                keyCodeInputActivity.putExtra("digitalCode", mListingItem.getDigitalCode());
                keyCodeInputActivity.putExtra("mListingItem", mListingItem);
                startActivityForResult(keyCodeInputActivity, SHIPPING_DURATION_REQUEST_CODE);
            } else {
                // This intent serves only as result data for the caller and carries the updated
                // listing under "mListingItem".
                Intent returnActivity = new Intent(ShippingDurationActivity.this, ListingDetailsActivity.class);
                returnActivity.putExtra("mListingItem", mListingItem);
                returnActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                setResult(Activity.RESULT_OK, returnActivity);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SHIPPING_DURATION_REQUEST_CODE) {
            // If the key code screen is cancelled, this screen stays open and the listing keeps
            // the 0 value set on click.
            if (resultCode == Activity.RESULT_OK) {
                String digitalCode = data.getStringExtra("digitalCode");
                mListingItem.setDigitalCode(digitalCode);
                // The returned intent is reused as the result, so any extras the key code screen
                // put in it are passed on together with the updated listing.
                data.putExtra("mListingItem", mListingItem);
                data.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        }
    }

    /**
     * For example, 2 gives "2 " followed by the localized days string.
     */
    private String createDaysString(int days){
        return String.valueOf(days) + " " + getString(R.string.days);
    }

    /**
     * Each item's id equals its number of shipping days, and 0 means automatic delivery; content
     * is empty for every item because only the id is read on selection.
     */
    public List<SelectorListItem> getShippingDurationList() {
        List<SelectorListItem> choiceList = new ArrayList<>();

        if (mListingItem.isDigital() && mListingItem.getDigitalDeliverable().equals("code")) {
            SelectorListItem autoDeliveryDuration = new SelectorListItem(getString(R.string.automatic_delivery), "", 0, R.drawable.ic_arrow_left_48);
            autoDeliveryDuration.setSubContent(getString(R.string.auto_delivery_subtext));
            choiceList.add(autoDeliveryDuration);
        }

        choiceList.add(new SelectorListItem(createDaysString(1), "", 1, R.drawable.ic_arrow_left_48));
        choiceList.add(new SelectorListItem(createDaysString(2), "", 2, R.drawable.ic_arrow_left_48));
        choiceList.add(new SelectorListItem(createDaysString(3), "", 3, R.drawable.ic_arrow_left_48));
        return choiceList;
    }

    /**
     * Renders each choice as a checked_selector row and marks the one whose id matches the
     * listing's current shipping days.
     */
    private class ShippingDurationAdapter extends BaseAdapter {

        private final Context mContext;
        private final List<SelectorListItem> mShippingDurationList;

        public ShippingDurationAdapter(Context context, List<SelectorListItem> shippingDurationList) {

            mContext = context;
            mShippingDurationList = shippingDurationList;
        }

        @Override
        public int getCount() {
            return mShippingDurationList.size();
        }

        @Override
        public SelectorListItem getItem(int position) {
            return mShippingDurationList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id; the click listener reads the item from the list by
            // position, not by this id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final SelectorListItem tableRow = getItem(position);

            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            ViewHolder holder;

            // Rows are recycled: a new row is inflated and its child views are cached in a
            // ViewHolder tag only when no view is passed in; otherwise the cached holder is
            // reused.
            if (convertView == null) {
                convertView = vi.inflate(R.layout.checked_selector, null);

                holder = new ViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.checked_text_item);
                holder.subtext = (TextView) convertView.findViewById(R.id.checked_subtext_item);
                holder.content = (TextView) convertView.findViewById(R.id.checked_content_text);
                holder.check = (ImageView) convertView.findViewById(R.id.checked_item_icon);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.title.setText(tableRow.getName());

            //set the optional subtext
            if ((tableRow.getSubContent() == null) || (tableRow.getSubContent().isEmpty())) {
                holder.subtext.setText("");
                holder.subtext.setVisibility(View.GONE);
            } else {
                holder.subtext.setText(tableRow.getSubContent());
                holder.subtext.setVisibility(View.VISIBLE);
            }

            // The mark is hidden first because a recycled view may still show it from its previous
            // row. With 2 days stored, for example, only the "2 days" row shows it.
            holder.check.setVisibility(View.INVISIBLE);
            if (tableRow.getId() == mListingItem.getShippingWithinDays()) {
                holder.check.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        /**
         * Caches the row's child views so findViewById runs once per inflated row instead of on
         * every bind.
         */
        class ViewHolder {
            TextView title;
            TextView subtext;
            TextView content;
            ImageView check;
        }
    }
}
