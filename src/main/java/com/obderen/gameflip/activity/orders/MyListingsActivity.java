/*
 * Builds the seller's listings screen inside the drawer layout: a ViewPager of ListingsTabFragment
 * tabs, a tab strip over it and an inflated sell button. CATEGORIES and LABELS are parallel arrays
 * read at the same pager position, so tab i loads CATEGORIES[i] under the title LABELS[i]. The
 * fragments report back through onFragmentInteraction.
 */
package com.obderen.gameflip.activity.orders;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.DrawerActivity;
import com.obderen.gameflip.activity.sell.StartSellingActivity;
import com.obderen.gameflip.databinding.SellButtonBinding;
import com.obderen.gameflip.fragment.ListingsTabFragment;
import com.obderen.gameflip.libs.CircularPageScrollerHandler;
import com.obderen.gameflip.libs.PagerSlidingTabStrip;
import com.obderen.gameflip.libs.Utils;

/**
 * Seller's listings and sales from the drawer: one ViewPager tab per listing status and per sold
 * exchange status, each a ListingsTabFragment with role "seller". Its sell button starts a new listing,
 * and the tabs hide it while their list scrolls.
 */
public class MyListingsActivity extends DrawerActivity implements ListingsTabFragment.OnFragmentInteractionListener {

    /** Category ids ListingsTabFragment loads for a seller, with their tab labels. */
    private static final String[] CATEGORIES = {"all", "listing", "draft", "expired", "exchange", "exchange_send",
            "exchange_sent", "exchange_received", "exchange_review", "exchange_cancelled", "exchange_complete"};
    /**
     * Must match CATEGORIES in length and order. getCount uses CATEGORIES.length, so a shorter
     * LABELS array would throw in getPageTitle and a reordered one would mislabel tabs.
     */
    private static final int[] LABELS = {R.string.all, R.string.availability_on_sale, R.string.draft,
            R.string.listings_tab_expired, R.string.sold, R.string.status_ship_item, R.string.status_item_sent,
            R.string.listings_tab_received, R.string.under_review_or_dispute, R.string.cancelled, R.string.complete};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_listings);
        setTitle(R.string.drawer_menu_listings);
        super.onCreateDrawer(savedInstanceState);

        // The generated binding's inflate call adds the button's views to listings_content itself,
        // so no addView follows.
        SellButtonBinding.inflate(getLayoutInflater(), findViewById(R.id.listings_content)).addButton
                .setOnClickListener(v -> startActivity(new Intent(this, StartSellingActivity.class)));

        ViewPager viewPager = findViewById(R.id.pager);
        // FragmentStatePagerAdapter keeps only nearby tab fragments alive and saves the state of
        // the rest, which suits eleven tabs; getItem is called again when a dropped tab returns.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each tab gets a new fragment for its category, always with the seller role.
                return ListingsTabFragment.newInstance(CATEGORIES[position], "seller");
            }

            @Override
            public int getCount() {
                return CATEGORIES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(LABELS[position]);
            }
        });

        PagerSlidingTabStrip tabs = findViewById(R.id.pager_title_strip);
        tabs.setViewPager(viewPager);
        tabs.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL), Typeface.NORMAL);
        tabs.setTextSize(Utils.spToPx(14, this));
        tabs.setOnPageChangeListener(new CircularPageScrollerHandler(viewPager));

        sendScreenEvent("Listings");
    }

    /**
     * Tabs call back with an id; this screen takes no action on it.
     */
    @Override
    public void onFragmentInteraction(String id) {
    }
}
