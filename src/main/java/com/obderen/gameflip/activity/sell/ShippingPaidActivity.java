/*
 * Lets the seller choose who pays for shipping, seller or buyer, and stores that choice in the
 * listing's shippingPaidBy value. ShippingPaidAdapter shows the options in a ListView and checks
 * the row whose content equals the current value. A tap stores the tapped option's content,
 * redraws the list and opens ShippingDurationActivity for a result. An OK result gets the choice
 * copied onto the returned listing and is passed back to this screen's caller before it finishes.
 */
package com.obderen.gameflip.activity.sell;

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
import com.obderen.gameflip.libs.SelectorListItem;
import com.obderen.gameflip.models.ListingItem;

import java.util.ArrayList;
import java.util.List;

public class ShippingPaidActivity extends BaseActivity {
    private static final String LOG_TAG = "shippingPaidActivity";

    private static final int SHIPPING_PAID_REQUEST_CODE = 206;

    private List<SelectorListItem> mShippingPaidList;
    ListView mShippingPaidViewList;
    ShippingPaidAdapter mShippingPaidAdapter;
    ListingItem mListingItem;
    Bundle savedData;

    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putParcelable("mListingItem", mListingItem);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_paid);

        // Saved state is read second, so after recreation it overrides the listing taken from the
        // intent extras.
        Bundle extras = getIntent().getExtras();
        savedData = extras;
        if (!extras.isEmpty()) {
            mListingItem = (ListingItem)savedData.getParcelable("mListingItem");
        }
        if (savedInstanceState != null) {
            mListingItem = (ListingItem)savedInstanceState.getParcelable("mListingItem");
        }

        mShippingPaidList = getShippingPaidList();
        mShippingPaidViewList = (ListView)findViewById(R.id.shipping_paid_list);

        mShippingPaidAdapter = new ShippingPaidAdapter(this, mShippingPaidList);
        mShippingPaidViewList.setAdapter(mShippingPaidAdapter);
        mShippingPaidViewList.setOnItemClickListener(new onShippingPaidClick());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SHIPPING_PAID_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                ListingItem resultListing = (ListingItem)data.getParcelableExtra("mListingItem");
                // Copies the paid-by choice made here onto the returned listing, so the caller
                // gets it along with whatever the duration screen set.
                resultListing.setShippingPaidBy(mListingItem.getShippingPaidBy());
                data.putExtra("mListingItem", resultListing);
                data.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    /**
     * Content holds the value written to shippingPaidBy, "seller" or "buyer". Both ids are 0, so
     * the ids do not tell the two options apart.
     */
    private List<SelectorListItem> getShippingPaidList() {

        List<SelectorListItem> paidByList = new ArrayList<SelectorListItem>();

        SelectorListItem sellerShipItem = new SelectorListItem(getString(R.string.shipping_paid_self), "seller", 0, R.drawable.ic_arrow_left_48);
        paidByList.add(sellerShipItem);
        SelectorListItem buyerShipItem = new SelectorListItem(getString(R.string.shipping_paid_buyer), "buyer", 0, R.drawable.ic_arrow_left_48);
        paidByList.add(buyerShipItem);

        return paidByList;
    }


    private class ShippingPaidAdapter extends BaseAdapter {

        private final Context mContext;
        private final List<SelectorListItem> mPaidByList;

        public ShippingPaidAdapter(Context context, List<SelectorListItem> paidByList) {
            mContext = context;
            mPaidByList = paidByList;
        }

        @Override
        public int getCount(){
            return mPaidByList.size();
        }

        @Override
        public SelectorListItem getItem(int position){
            return mPaidByList.get(position);
        }

        @Override
        public long getItemId(int position){
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            SelectorListItem thisItem = getItem(position);
            ViewHolder viewHolder;
            LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (view == null) {

                view = mInflater.inflate(R.layout.checked_selector, null);
                viewHolder = new ViewHolder();
                viewHolder.title = (TextView)view.findViewById(R.id.checked_text_item);
                viewHolder.check = (ImageView)view.findViewById(R.id.checked_item_icon);
                view.setTag(viewHolder);
            }

            viewHolder = (ViewHolder)view.getTag();
            viewHolder.title.setText(thisItem.getName());
            viewHolder.check.setVisibility(View.INVISIBLE);

            // When shippingPaidBy is null or matches neither option, no row is checked.
            if (thisItem.getContent().equals(mListingItem.getShippingPaidBy())) {
                viewHolder.check.setVisibility(View.VISIBLE);
            }
            return view;
        }

        class ViewHolder {
            TextView title;
            TextView content;
            ImageView check;
        }
    }

    protected class onShippingPaidClick implements ListView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // The position indexes mShippingPaidList directly, because the adapter shows that list
            // in the same order.
            mListingItem.setShippingPaidBy(mShippingPaidList.get(position).getContent());
            // Redraws the rows so the check mark moves to the tapped option before the next screen
            // opens.
            mShippingPaidAdapter.notifyDataSetChanged();
            Intent shippingDurationIntent = new Intent(ShippingPaidActivity.this, ShippingDurationActivity.class);

            // Forwards the original intent extras to the duration screen.
            shippingDurationIntent.putExtras(savedData);
            shippingDurationIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivityForResult(shippingDurationIntent, SHIPPING_PAID_REQUEST_CODE);
        }
    }

}
