/*
 * Shows one promotion handed over by the launching screen. onCreate takes the PromotionObject from
 * saved state or the intent extras and fills the reward, deadline, quantity and price rows. It
 * then passes the UPC list to populateEligibleItems, which builds a grid of item images; a click
 * on one opens SearchActivity filtered on that UPC. showRemainingTime turns the end date into a
 * minute, hour or day count, and nf must be set up before any price is formatted.
 */
package com.obderen.gameflip.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.search.SearchActivity;
import com.obderen.gameflip.models.BalanceObject;
import com.obderen.gameflip.models.PromotionObject;
import com.obderen.gameflip.models.SearchFilterObject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PromotionActivity extends BaseActivity {
    private static final String TAG = "PromotionActivity";

    public static final String PROMOTION_BUNDLE = "promotionBundle";

    /**
     * Currency formatter for the configured locale with no fraction digits, so any cents in a
     * converted reward or minimum price are rounded away when shown.
     */
    NumberFormat nf;

    /**
     * Promotion being displayed; onCreate dereferences it throughout, so the launching intent must
     * carry it under PROMOTION_BUNDLE when there is no saved state.
     */
    PromotionObject mPromotion;

    // Lifecycle methods
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the promotion so a recreated activity reads it back in onCreate without relying
        // on the intent again.
        outState.putParcelable(PROMOTION_BUNDLE, mPromotion);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion);

        Bundle bundle = getIntent().getExtras();

        // Saved state wins over the intent extras, so a restored instance shows the promotion it
        // saved.
        if (savedInstanceState != null) {
            mPromotion = savedInstanceState.getParcelable(PROMOTION_BUNDLE);
        } else if (bundle.getParcelable(PROMOTION_BUNDLE) != null) {
            mPromotion = bundle.getParcelable(PROMOTION_BUNDLE);
        }

        nf = NumberFormat.getCurrencyInstance(GFGlobal.getInstance(getApplicationContext()).getConfig().getCurrencyLocale());
        nf.setMaximumFractionDigits(0);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(mPromotion.getName());
        }

        TextView promoDescription = findViewById(R.id.promo_description);
        TextView freeCreditsPrice = findViewById(R.id.free_credits_price);
        TextView freeCreditsDescription = findViewById(R.id.free_credits_description);
        TextView dealEndsInDescription = findViewById(R.id.deal_ends_in_description);
        TextView perUserLimitNumber = findViewById(R.id.per_user_limit_number);
        TextView remainingQuantityNumber = findViewById(R.id.remaining_quantity_number);
        TextView qualifyingSellPriceNumber = findViewById(R.id.qualifying_sell_price_number);

        RelativeLayout remainingQuantityContainer = findViewById(R.id.remaining_quantity_container);
        RelativeLayout perUserLimitContainer = findViewById(R.id.per_user_limit_container);
        RelativeLayout qualifyingSellPriceContainer = findViewById(R.id.qualifying_sell_price_container);

        promoDescription.setText(mPromotion.getDescription());

        // Only the exact subject "seller" picks the seller strings; any other value falls to the
        // buyer texts, while both branches show the same reward amount and remaining time.
        if (mPromotion.getPromotionSubject().equals("seller")) {
            freeCreditsDescription.setText(R.string.free_credits_seller_description);
            freeCreditsPrice.setText(getString(R.string.up_to) + " " + nf.format(BalanceObject.getDollarPrice(mPromotion.getRewardAmount())));
            showRemainingTime(mPromotion.getEndDatetime());
            dealEndsInDescription.setText(R.string.deal_ends_seller_description);
        } else {
            freeCreditsDescription.setText(R.string.free_credits_buyer_description);
            freeCreditsPrice.setText(getString(R.string.up_to) + " " + nf.format(BalanceObject.getDollarPrice(mPromotion.getRewardAmount())));
            showRemainingTime(mPromotion.getEndDatetime());
            dealEndsInDescription.setText(R.string.deal_ends_buyer_description);
        }

        qualifyingSellPriceContainer.setVisibility(View.VISIBLE);
        // The minimum price is formatted first and passed as the argument of the or_higher string.
        qualifyingSellPriceNumber.setText(getString(R.string.or_higher, nf.format(BalanceObject.getDollarPrice(mPromotion.getPriceMin()))));

        // Example: max usage 10 with 4 uses shows 6, while 10 or more uses shows 0 rather than a
        // negative count; unlimited promotions hide the whole row instead.
        if (!mPromotion.isPromoUnlimited()) {
            if (mPromotion.getUsageCount() < mPromotion.getPromotionMaxUsage()) {
                remainingQuantityNumber.setText(String.valueOf(mPromotion.getPromotionMaxUsage() - mPromotion.getUsageCount()));
            }
            else {
                remainingQuantityNumber.setText(String.valueOf(0));
            }
        }
        else {
            remainingQuantityContainer.setVisibility(View.GONE);
        }

        // A count of zero or less leaves the layout's own text in place, and the row stays
        // visible.
        if (mPromotion.getEligibilityCount() > 0) {
            perUserLimitNumber.setText(String.valueOf(mPromotion.getEligibilityCount()));
        }

        populateEligibleItems(mPromotion.getUpcs());
    }

    // Helper methods
    private void populateEligibleItems(List<String> eligibleUpcs) {
        // Index 0, 3, 6 and so on each start a new horizontal row, so seven UPCs give rows of
        // three, three and one, and any UPC past the fifteenth is not shown.
        LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        TableLayout eligibleItems = findViewById(R.id.eligible_items);
        TextView emptyEligibleContainer = findViewById(R.id.empty_eligible_container);

        LinearLayout currentRow = null;

        View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag set on each item view carries its UPC, so one shared listener serves
                // every item.
                String upc = (String) v.getTag();
                Log.d(TAG, upc);

                // A null or empty tag does nothing; otherwise a filter holding just this UPC goes
                // to SearchActivity under the SEARCH_FILTER extra.
                if (upc != null && !upc.isEmpty()) {
                    // Search listings for the selected UPC
                    SearchFilterObject searchFilter = new SearchFilterObject();
                    ArrayList<String> upcs = new ArrayList<>();
                    upcs.add(upc);

                    searchFilter.setUpcList(upcs);

                    Intent intent = new Intent(PromotionActivity.this, SearchActivity.class);
                    intent.putExtra("SEARCH_FILTER", searchFilter);
                    startActivity(intent);
                }
            }
        };

        if (eligibleUpcs.size() > 0) {
            emptyEligibleContainer.setVisibility(View.GONE);

            // Show at most 15 items, three per row
            for (int i = 0; i < eligibleUpcs.size() && i < 15; i++) {
                if (i % 3 == 0) {
                    currentRow = new LinearLayout(getApplicationContext());

                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    currentRow.setLayoutParams(params);
                    currentRow.setOrientation(LinearLayout.HORIZONTAL);
                    currentRow.setGravity(Gravity.CENTER_HORIZONTAL);
                    // With a weight sum of 3 and each zero-width item weighted 1, every cell takes
                    // a third of the row, so a short last row keeps the same cell size.
                    currentRow.setWeightSum(3);
                    eligibleItems.addView(currentRow);
                }

                View v = vi.inflate(R.layout.featured_item, currentRow, false);

                NetworkImageView itemImage = v.findViewById(R.id.featured_item_image);

                v.setId(i);
                v.setPadding(10, 10, 10, 10);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                v.setLayoutParams(params);

                // The image URL is built from the UPC and loaded through the shared Volley image
                // loader held by GFGlobal.
                itemImage.setImageUrl("https://images.example/" + eligibleUpcs.get(i) + "/med.jpg",
                        GFGlobal.getInstance(getApplicationContext()).getImageLoader());

                v.setTag(eligibleUpcs.get(i));
                v.setOnClickListener(itemClickListener);
                currentRow.addView(v);
            }
        }
        else {
            emptyEligibleContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Whole minutes until the end date choose the unit: 45 gives minutes_time with 45, 90 gives
     * hour_time with 1, 150 gives hours_time with 2 (150 / 60 truncates), 3000 gives days_time
     * with 2; a null date leaves the view unchanged.
     */
    private void showRemainingTime(Date endDateTime) {
        TextView dealEndsInDate = findViewById(R.id.deal_ends_in_date);

        if (endDateTime != null) {
            long nowTime = System.currentTimeMillis();
            int numMinutes = Math.round((endDateTime.getTime() - nowTime) / 1000 / 60);
            String remainingTime;

            // Counts of 1 or less, including zero or negative values once the end date has passed,
            // use the singular minute string.
            if (numMinutes < 60) {
                if (numMinutes > 1) {
                    remainingTime = getString(R.string.minutes_time, numMinutes);
                } else {
                    remainingTime = getString(R.string.minute_time, numMinutes);
                }
            } else if (numMinutes < 24 * 60) {
                int numHours = numMinutes / 60;
                if (numHours > 1) {
                    remainingTime = getString(R.string.hours_time, numHours);
                } else {
                    remainingTime = getString(R.string.hour_time, numHours);
                }
            } else {
                int numDays = numMinutes / 60 / 24;
                if (numDays > 1) {
                    remainingTime = getString(R.string.days_time, numDays);
                } else {
                    remainingTime = getString(R.string.day_time, numDays);
                }
            }

            dealEndsInDate.setText(remainingTime);
        }
    }
}
