/*
 * Shows the user's purchases as swipeable tabs, one per exchange status category, inside the app
 * drawer. onCreate builds a ListingsTabPagerAdapter with seven fixed categories, attaches it to
 * the ViewPager and the tab strip, then moves to the tab named by the SELECTED_CATEGORY extra, if
 * one is given. Each page is a ListingsTabFragment created with its category id and "buyer". The
 * two private helpers keep the last edited listing and its action in a separate preferences file.
 */
package com.obderen.gameflip.activity.buy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.DrawerActivity;
import com.obderen.gameflip.fragment.ListingsTabFragment;
import com.obderen.gameflip.libs.CircularPageScrollerHandler;
import com.obderen.gameflip.libs.PagerSlidingTabStrip;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.ListingItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPurchasesActivity extends DrawerActivity implements ListingsTabFragment.OnFragmentInteractionListener {
    /**
     * The value must equal a category id, such as "exchange_pending", to preselect that tab.
     */
    public static final String SELECTED_CATEGORY = "selectedCategory";
    private ViewPager mViewPager;
    private ListingsTabPagerAdapter mCategoryTabPagerAdapter;
    private static final String LOG_TAG = "myPurchasesActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_purchases);

        setTitle(R.string.drawer_menu_purchases);

        super.onCreateDrawer(savedInstanceState);


        // The empty default matches no category id, so the pager stays on the first tab unless the
        // extra names one.
        String selectedCategory = "";
        // get category to show
        if (getIntent()!=null&&getIntent().getExtras()!=null) {
            Bundle extras = getIntent().getExtras();
            if (extras.containsKey(SELECTED_CATEGORY)) {
                selectedCategory=extras.getString(SELECTED_CATEGORY);
            }
        }


        // Find the ViewPager
        mViewPager = (ViewPager) findViewById(R.id.pager);

        // Create the PagerAdapter
        mCategoryTabPagerAdapter = new ListingsTabPagerAdapter(getSupportFragmentManager());

        mViewPager.setAdapter(mCategoryTabPagerAdapter);

        // SlidingTabStrip

        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.pager_title_strip);

        tabs.setViewPager(mViewPager);
        tabs.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL), Typeface.NORMAL);
        // Converts 14 sp to pixels for this display before passing the size to the tab strip.
        tabs.setTextSize(Utils.spToPx(14, this));
        tabs.setTextColor(getResources().getColor(android.R.color.white));

        tabs.setOnPageChangeListener(new CircularPageScrollerHandler(mViewPager));

        // This must run after setAdapter, because ViewPager ignores setCurrentItem while it has no
        // adapter.
        mCategoryTabPagerAdapter.setToPage(selectedCategory);

        sendScreenEvent("Purchases");

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses the inherited progress dialog if it is showing, so it is not left up once the
        // activity is no longer visible.
        if (mProgressDialog!=null&&mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFragmentInteraction(String id) {
        Log.d(LOG_TAG,"on Category switch");
    }


    public class ListingsTabPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * List order is tab order: a category's index is its page position and the argument
         * setCurrentItem needs.
         */
        List<TabCategory> mCategories;
        /**
         * @param fm The fragment manager that will interact with this adapter.
         */
        public ListingsTabPagerAdapter(FragmentManager fm) {
            super(fm);
            mCategories = new ArrayList<>();
            mCategories.add(new TabCategory("exchange", getString(R.string.all)));
            mCategories.add(new TabCategory("exchange_pending", getString(R.string.pending)));
            mCategories.add(new TabCategory("exchange_send", getString(R.string.status_wait_delivery)));
            mCategories.add(new TabCategory("exchange_buyer_received", getString(R.string.already_sent_or_received)));
            mCategories.add(new TabCategory("exchange_review", getString(R.string.under_review_or_dispute)));
            mCategories.add(new TabCategory("exchange_cancelled", getString(R.string.cancelled)));
            mCategories.add(new TabCategory("exchange_complete", getString(R.string.complete)));
        }

        /**
         * @param position Position of fragment in ViewPager
         * @return The Fragment to be displayed at the Specified location.
         */
        @Override
        public Fragment getItem(int position) {
            // FragmentStatePagerAdapter calls this only when it needs a new fragment for a page;
            // each fragment gets its category id and "buyer".
            return ListingsTabFragment.newInstance(mCategories.get(position).getId(),"buyer");
        }

        /**
         * @return The number of views available in ViewPager
         */
        @Override
        public int getCount() {
            return mCategories.size();
        }

        /**
         * @param position Position of Fragment
         * @return Title of page at the specified position
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return mCategories.get(position).getLabel();
        }

        /**
         * Selects the first category whose id equals pageName; "exchange_send", for example, is
         * index 2. An empty name or no match leaves the current page unchanged.
         */
        public void setToPage(String pageName){
            // Find the page to go to
            if (Utils.notEmpty(pageName)) {
                for (int i = 0; i < mCategories.size(); i++) {
                    if (mCategories.get(i).mId.equals(pageName)){
                        mViewPager.setCurrentItem(i);
                        break;
                    }
                }
            }
        }

    }
    /**
     * Pairs the id given to each fragment with the label shown on its tab.
     */
    private class TabCategory{
        String mId;
        String mLabel;
        public TabCategory(String id, String label){
            mId = id;
            mLabel = label;
        }
        public String getId(){
            return mId;
        }
        public String getLabel(){
            return mLabel;
        }
    }

    /**
     * Writes the listing's JSON and the action string to the "com.obderen.gameflip.listing"
     * preferences; apply() saves them in the background.
     */
    private void setListingObjectCache(ListingItem item, String action){
        SharedPreferences sharedPref = getSharedPreferences("com.obderen.gameflip.listing", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putString("LISTING_RECENT_EDIT", item.objectToJSON().toString());
        editor.putString("LISTING_RECENT_ACTION", action);

        editor.apply();
    }

    /**
     * Returns at most one entry, keyed by the stored action. If nothing was stored, parsing the
     * default fails, the exception is printed, and the map comes back empty.
     */
    private HashMap<String, ListingItem> getListingObjectCache(){

        HashMap<String, ListingItem> objectMap = new HashMap<>();
        SharedPreferences sharedPref = getSharedPreferences("com.obderen.gameflip.listing", Context.MODE_PRIVATE);

        String storedListing = sharedPref.getString("LISTING_RECENT_EDIT", "");
        String action = sharedPref.getString("LISTING_RECENT_ACTION", "");

        try {
            JSONObject listingJson = new JSONObject(storedListing);

            objectMap.put(action,new ListingItem(listingJson));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return objectMap;
    }
}
