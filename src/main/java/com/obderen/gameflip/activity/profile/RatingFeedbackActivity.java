/*
 * Shows a user's exchange ratings: a summary table by time period with a positive-percentage
 * header, three filter spinners, and a paged list of single ratings. onCreate resolves the profile
 * id, builds the spinners, then sends the summary request and the first ratings request. The list
 * grows through getRatings as the user scrolls near its end. The filter fields role, rating and
 * category, along with mNextUrl and mLoading, are shared by the spinner listeners, the scroll
 * listener and the request callbacks. A filter change empties mNextUrl, so the next getRatings
 * starts a fresh first page that replaces the list.
 */
package com.obderen.gameflip.activity.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.CategoryObject;
import com.obderen.gameflip.models.ListingItem;
import com.obderen.gameflip.models.RatingObject;
import com.obderen.gameflip.models.RatingSummary;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RatingFeedbackActivity extends BaseActivity {
    private static final String TAG = "RatingFeedbackActivity";

    public static final String PROFILE_ID = "ProfileID";
    private static final String ROLE = "role";
    private static final String RATING = "rating";
    private static final String CATEGORY = "category";

    private TableLayout mTableLayoutView;
    private List<RatingObject> mRatingObjectList;
    private RatingObjectAdapter mRatingObjectAdapter;
    private ListView listView;
    /**
     * Next-page URL from the last successful ratings response; empty means the next getRatings
     * call builds a fresh first-page query from the filters.
     */
    private String mNextUrl = "";
    /**
     * True while a getRatings request is in flight; only the scroll listener checks it, so a
     * spinner change can still start a request while one is pending.
     */
    private boolean mLoading = false;
    /**
     * Filter values sent with a first-page query, where an empty value leaves that parameter off
     * the URL. The spinners set them, and they are read when building the URL and when
     * highlighting dropdown entries.
     */
    private String profileId = "";
    private String role = "";
    private String rating = "";
    private String category = "";
    private static final int LOAD_THRESHOLD = 3;
    /**
     * Currency formatter for the configured locale, used by the list adapter for purchase prices;
     * it is set here before the adapter is attached to the list view.
     */
    private NumberFormat nf;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the profile id survives recreation; the filters are reset by populateSpinners on
        // every onCreate.
        super.onSaveInstanceState(outState);
        outState.putString(PROFILE_ID, profileId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_ratings);
        Intent intent = getIntent();

        // The profile id comes from, in order: saved state, a string extra, a Bundle extra holding
        // the id under the same key (getStringExtra yields null for that case, so it falls
        // through), and finally the signed-in user's own profile.
        if (savedInstanceState != null) {
          profileId = savedInstanceState.getString(PROFILE_ID);
        } else if (intent.getStringExtra(PROFILE_ID) != null) {
          profileId = intent.getStringExtra(PROFILE_ID);
        } else if (intent.hasExtra(PROFILE_ID)) {
          Bundle extras = intent.getBundleExtra(PROFILE_ID);
          profileId = extras.getString(PROFILE_ID);
        } else {
          profileId = GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile().getId();
        }

        mTableLayoutView = (TableLayout) findViewById(R.id.profile_ratings_table);
        // Spinners are built before the first getRatings call, so role already holds its default
        // of buyer when the first URL is built.
        populateSpinners();

        mRatingObjectList = new ArrayList<>();
        mRatingObjectAdapter = new RatingObjectAdapter(this, mRatingObjectList);

        nf = NumberFormat.getCurrencyInstance(GFGlobal.getInstance(getApplicationContext()).getConfig().getCurrencyLocale());
        getRatingSummary();
        getRatings();

        listView = (ListView) findViewById(R.id.rating_list);
        listView.setAdapter(mRatingObjectAdapter);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScroll(AbsListView view, int firstVisibleItem, int
                    visibleItemCount, int totalItemCount) {
            }

            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
              Log.d(TAG, "onscrollchanged");
              // Checking only on idle avoids firing a request for every scroll frame.
              if (scrollState == SCROLL_STATE_IDLE) {
                Log.d(TAG, "state idle");
                // Loads the next page once the user stops scrolling within LOAD_THRESHOLD+1 rows
                // of the end. With 50 rows loaded and LOAD_THRESHOLD 3, a last visible position of
                // 46 or more triggers it, unless a page is still loading or no next page is left.
                if (!mLoading && Utils.notEmpty(mNextUrl)
                        && view.getLastVisiblePosition() >= view.getCount() - (LOAD_THRESHOLD + 1)) {
                  Log.d(TAG, "pass threshold");
                    getRatings();
                }
            }
          }
        });
    }

    /**
     * Maps a summary period id to its display label; an id not listed here gives an empty label,
     * which leaves the row's first cell blank.
     */
    private String getRatingLengthString(String id) {
        String ratingLength = "";

        switch (id) {
            case "30day":
                ratingLength = getString(R.string.days_string, "30");
                break;
            case "90day":
                ratingLength = getString(R.string.days_string, "90");
                break;
            case "180day":
                ratingLength = getString(R.string.days_string, "180");
                break;
            case "12month":
                ratingLength = getString(R.string.month_string, "12");
                break;
            case "lifetime":
                ratingLength = getString(R.string.lifetime);
                break;
        }

        return ratingLength;
    }

    /**
     * Appends one table row per summary, in list order, with six cells: period label, good,
     * neutral and poor counts, total ratings, and total exchanges. All six cells of a row share
     * one LayoutParams object, so each gets equal weight.
     */
    private void populateRatingTable(ArrayList<RatingSummary> ratingSummaryList) {
        for (int i = 0; i < ratingSummaryList.size(); i++) {
            RatingSummary ratingSummary = ratingSummaryList.get(i);
            //create a LayoutParams for TableRow
            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            layoutParams.setMargins(10, 5, 0, 5);

            //create a TableRow
            TableRow tr = new TableRow(this);
            TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT);
            tr.setBackground(getResources().getDrawable(R.drawable.container_underline));
            tr.setLayoutParams(params);

            //1st column - Dates
            TextView tv = new TextView(this);
            tv.setLayoutParams(layoutParams);

            String ratingLength = getRatingLengthString(ratingSummary.getId());

            tv.setText(ratingLength);
            //Add it to the row
            tr.addView(tv);

            tv = new TextView(this);
            tv.setLayoutParams(layoutParams);
            tv.setText(String.valueOf(ratingSummary.getGood()));
            tr.addView(tv);

            tv = new TextView(this);
            tv.setLayoutParams(layoutParams);
            tv.setText(String.valueOf(ratingSummary.getNeutral()));
            tr.addView(tv);

            tv = new TextView(this);
            tv.setLayoutParams(layoutParams);
            tv.setText(String.valueOf(ratingSummary.getPoor()));
            tr.addView(tv);

            tv = new TextView(this);
            tv.setLayoutParams(layoutParams);
            tv.setText(String.valueOf(ratingSummary.getNumRating()));
            tr.addView(tv);

            tv = new TextView(this);
            tv.setLayoutParams(layoutParams);
            tv.setText(String.valueOf(ratingSummary.getNumExchanges()));
            tr.addView(tv);

            mTableLayoutView.addView(tr);

            // Only the 180-day summary feeds the header. The percent counts good against good plus
            // poor and leaves neutral out: good 2 and poor 1 give 66.666..., rounded HALF_UP to
            // 66.67. With no good or poor ratings it is 0.
            if (ratingSummary.getId().equals("180day")) {
                TextView positive = (TextView) findViewById(R.id.seller_rating_header);
                String ratingHeader =  getString(R.string.seller_rating_header, Integer.valueOf(180));
                double percent = ratingSummary.getGood() + ratingSummary.getPoor() > 0 ?
                        (double) ratingSummary.getGood() / (double) (ratingSummary.getGood() + ratingSummary.getPoor()) * 100 : 0;
                BigDecimal roundPercent = BigDecimal.valueOf(percent);
                roundPercent = roundPercent.setScale(2, RoundingMode.HALF_UP);
                // doubleValue drops trailing zeros, so a rounded 94.00 prints as 94.0.
                positive.setText(ratingHeader + ": " + roundPercent.doubleValue() + "%" + " " + getString(R.string.positive) + " (" + ratingSummary.getNumRating() + ")");
            }
        }
    }

    /**
     * Requests one page of ratings. It uses the stored next-page URL when there is one, otherwise
     * a first page of 50 for this profile with each non-empty filter added; on startup that is
     * owner plus rated_by_role=buyer.
     */
    private void getRatings() {
        String url;
        // Captured before the request so the callback knows whether to replace or append, even if
        // a filter change empties mNextUrl while the request is pending.
        final boolean firstPage = Utils.isEmpty(mNextUrl);
        mLoading = true;
        if (Utils.notEmpty(mNextUrl)) {
            url = mNextUrl;
        } else {
            url = GFGlobal.getInstance(getApplicationContext()).getConfig().getBaseUrl() +
                    "/rating?limit=" + 50 + "&owner=" + profileId;
            if (Utils.notEmpty(role)) {
                url += "&rated_by_role=" + role;
            }
            if (Utils.notEmpty(rating)) {
                url += "&rate=" + rating;
            }
            if (Utils.notEmpty(category)) {
                url += "&exchange_category=" + category;
            }

        }

        // Both callbacks clear mLoading, so the scroll listener can request again after either
        // outcome.
        GFApi.getInstance(this).getAsyncRequest(url, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess apiResponseSuccess) {
                JSONObject response = apiResponseSuccess.getDataObject();
                JSONArray ratingList = response.optJSONArray("ratings");
                // The adapter still holds the list it was created with, so reassigning this field
                // only holds the new page until it is added below.
                mRatingObjectList = RatingObject.parseRatingList(ratingList);

                // An empty mNextUrl at request time means this was a fresh first-page query, from
                // startup or a filter change, so old rows are dropped and the list is scrolled back
                // to the top. For a follow-up page the rows are appended instead.
                mLoading = false;
                if (firstPage) {
                    mRatingObjectAdapter.clear();      // empty the adapter
                    listView.smoothScrollToPosition(0);
                }
                mRatingObjectAdapter.addAll(mRatingObjectList);

                mRatingObjectAdapter.notifyDataSetChanged();

                // An empty next URL stops further scroll-triggered loads until a filter change
                // starts a new first page.
                mNextUrl = apiResponseSuccess.getNextURL();
            }

            @Override
            public void onError(GFApi.ApiResponseError apiResponseError) {
                // mNextUrl is left as it was, so when a next page was pending a later idle scroll
                // near the end can request it again.
                mLoading = false;
            }
        });

    }

    /**
     * Fetches exchange rating summaries where this profile is the seller and builds the table on
     * success. It passes a path without the base URL that getRatings prepends. Errors are only
     * logged, and the table stays empty.
     */
    private void getRatingSummary() {
        String url = "/rating_summary?ref_type=exchange&seller=" + profileId;

        GFApi.getInstance(this).getAsyncRequest(url, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess apiResponseSuccess) {
                JSONObject response = apiResponseSuccess.getDataObject();
                populateRatingTable(RatingSummary.parseRatingSummaryList(response));
            }

            @Override
            public void onError(GFApi.ApiResponseError apiResponseError) {
                String errorMsg = apiResponseError.getErrorMessage();
                android.util.Log.e(TAG, errorMsg);
            }
        });
    }

    /**
     * Builds the role, rating and category spinners. Each list ends with a placeholder entry whose
     * label names the filter, and SpinnerAdapter hides that last entry from the dropdown.
     * Selecting it keeps its label in the closed spinner while the filter stays empty.
     */
    private void populateSpinners() {

        Spinner spinnerRole = (Spinner) findViewById(R.id.spinner_role);
        List<Ratings> roleList = new ArrayList<>();
        roleList.add(new Ratings("", getString(R.string.any)));
        roleList.add(new Ratings("buyer", getString(R.string.buyer)));
        roleList.add(new Ratings("seller", getString(R.string.seller)));
        roleList.add(new Ratings("",  getString(R.string.feedback)));       // dummy entry

        ArrayAdapter<Ratings> roleAdapter = new SpinnerAdapter(this, android.R.layout.simple_spinner_item, roleList, "role");
        roleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRole.setAdapter(roleAdapter);              // Set the custom adapter to the spinner
        // Role starts on buyer (position 1) rather than its placeholder; the field is set directly
        // so it matches the selection before any listener runs.
        role = "buyer";
        spinnerRole.setSelection(1, false);
        spinnerRole.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Ratings ratings = (Ratings) parent.getSelectedItem();
                role = ratings.getId();
                // Clearing mNextUrl makes getRatings build a new first-page query and replace the
                // current list.
                mNextUrl = "";
                ((TextView) view).setTextColor(getResources().getColor(R.color.colorPrimary));
                getRatings();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        Spinner spinnerRating = (Spinner) findViewById(R.id.spinner_rating);
        List<Ratings> ratingList = new ArrayList<>();
        ratingList.add(new Ratings("", getString(R.string.any)));
        ratingList.add(new Ratings("good", getString(R.string.rating_good)));
        ratingList.add(new Ratings("neutral", getString(R.string.rating_neutral)));
        ratingList.add(new Ratings("poor", getString(R.string.rating_poor)));
        ratingList.add(new Ratings("",  getString(R.string.rating)));       // dummy entry

        ArrayAdapter<Ratings> ratingAdapter = new SpinnerAdapter(this, android.R.layout.simple_spinner_item, ratingList, "rating");
        ratingAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRating.setAdapter(ratingAdapter);              // Set the custom adapter to the spinner
        rating = "";
        // Rating starts on its hidden placeholder with an empty filter, so the first query is not
        // limited by rate.
        spinnerRating.setSelection(ratingList.size() - 1, false);
        spinnerRating.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Ratings ratings = (Ratings) parent.getSelectedItem();
                rating = ratings.getId();
                mNextUrl = "";
                ((TextView) view).setTextColor(getResources().getColor(R.color.colorPrimary));
                getRatings();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        Spinner spinnerCategory = (Spinner) findViewById(R.id.spinner_category);
        List<Ratings> categoryList = new ArrayList<>();
        // Category choices come from the configured valid categories and sit between the Any entry
        // and the placeholder.
        List<CategoryObject> categoryObjectList = GFGlobal.getInstance(getApplicationContext()).getConfig().getValidCategoryList(this);

        categoryList.add(new Ratings("", getString(R.string.any)));   // default
        for (CategoryObject object : categoryObjectList) {
            categoryList.add(new Ratings(object.getId(), object.getLabel()));
        }
        categoryList.add(new Ratings("",  getString(R.string.category)));       // dummy entry

        ArrayAdapter<Ratings> categoryAdapter = new SpinnerAdapter(this, android.R.layout.simple_spinner_item, categoryList, "category");
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCategory.setAdapter(categoryAdapter);
        category = "";
        spinnerCategory.setSelection(categoryList.size() - 1, false);

        spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Ratings ratings = (Ratings) parent.getSelectedItem();
                ((TextView) view).setTextColor(getResources().getColor(R.color.colorPrimary));

                category = ratings.getId();
                mNextUrl = "";
                getRatings();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Pairs a filter value sent to the server (id) with its shown label; toString returns the
     * label, which ArrayAdapter displays. Equality needs both to match, so Any and the placeholder
     * differ even though both have an empty id.
     */
    public class Ratings {
        private String id;
        private String name;

        public Ratings(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String toString() {
            return name;
        }

        @Override
        public boolean equals(Object object) {
            if (object instanceof Ratings) {
                Ratings ratings = (Ratings) object;
                if (ratings.getName().equals(this.name) && ratings.getId().equals(this.id)) {
                    return true;
                }
            }
            return false;
        }

    }

    /**
     * Spinner adapter that hides the final placeholder entry and sets text colours; mType picks
     * which filter field the dropdown highlight compares against.
     */
    private class SpinnerAdapter extends ArrayAdapter<Ratings> {
        private String mType;
        public SpinnerAdapter(Context context, int resource, List<Ratings> objects, String type) {
            super(context, resource, objects);
            mType = type;
        }

        @Override
        public int getCount() {
            int count = super.getCount();
            return count - 1;          // this prevents last entry from showing up as an option
        }

        @Override
        public Ratings getItem(int position) {
            return super.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = (TextView) super.getView(position, convertView, parent);
            // The closed spinner always shows its text in the primary colour.
            tv.setTextColor(getResources().getColor(R.color.colorPrimary));
            return tv;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {

            TextView tv = (TextView) super.getDropDownView(position, convertView, parent);

            // Dropdown entries default to a muted colour, and the one whose id equals the current
            // filter gets the primary colour. Any and the placeholder both have an empty id, so
            // Any is highlighted while the placeholder is selected.
            tv.setTextColor(getResources().getColor(android.R.color.tertiary_text_dark));

            if (getItem(position) != null) {
                if (mType.equals("role")) {
                    if (getItem(position).getId().equals(role)) {
                        tv.setTextColor(getResources().getColor(R.color.colorPrimary));
                    }
                } else if (mType.equals("rating")) {
                    if (getItem(position).getId().equals(rating)) {
                        tv.setTextColor(getResources().getColor(R.color.colorPrimary));
                    }
                } else if (mType.equals("category")) {
                    if (getItem(position).getId().equals(category)) {
                        tv.setTextColor(getResources().getColor(R.color.colorPrimary));
                    }
                }
            }
            return tv;
        }
    }

    /**
     * List adapter for single ratings; each row is inflated once from rating_item, and its views
     * are cached in a ViewHolder kept as the row's tag for reuse.
     */
    public class RatingObjectAdapter extends ArrayAdapter<RatingObject> {
        private Context context;

        public RatingObjectAdapter(Context context, List<RatingObject> ratingObjectList) {
            super(context, android.R.layout.simple_list_item_1, ratingObjectList);
            this.context = context;

        }

        private class ViewHolder {
            TextView ratedByName;
            TextView ratedByComment;
            TextView ratedByCreated;
            TextView ratedByType;
            TextView ratedByPurchase;
            ImageView ratingIcon;
            NetworkImageView ratedByImage;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RatingObject ratingObject = getItem(position);

            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewHolder holder;
            // Recycled rows keep their previous position's values; the code below overwrites the
            // name, comment, avatar, rate icon and purchase line for each position.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.rating_item, null);
                holder = new ViewHolder();
                holder.ratedByName = (TextView) (convertView.findViewById(R.id.rated_by_name));
                holder.ratedByComment = (TextView) (convertView.findViewById(R.id.rated_by_comment));
                holder.ratedByCreated = (TextView) (convertView.findViewById(R.id.rated_by_created));
                holder.ratedByType = (TextView) (convertView.findViewById(R.id.rating_by_type));
                holder.ratingIcon = (ImageView) (convertView.findViewById(R.id.rating_icon));
                holder.ratedByImage = (NetworkImageView) (convertView.findViewById(R.id.rating_image));
                holder.ratedByPurchase = (TextView) (convertView.findViewById(R.id.rated_by_purchase));

                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.ratedByName.setText(ratingObject.getRatedByDisplayName());

            holder.ratedByComment.setText(ratingObject.getComment());
            holder.ratedByImage.setDefaultImageResId(R.drawable.icon_noavatar);

            // A null URL when there is no avatar clears any image loaded for the row's earlier
            // use, leaving the default no-avatar drawable.
            if (ratingObject.getRatedByAvatar() != null && !ratingObject.getRatedByAvatar().isEmpty()) {
                holder.ratedByImage.setImageUrl(ratingObject.getRatedByAvatar(), GFGlobal.getInstance(getContext()).getImageLoader());
            } else {
                holder.ratedByImage.setImageUrl(null, GFGlobal.getInstance(getContext()).getImageLoader());
                holder.ratedByImage.setDefaultImageResId(R.drawable.icon_noavatar);
            }

            // Any rate value other than good, neutral or poor falls back to the good icon.
            switch (ratingObject.getRate()) {
                case "good":
                    holder.ratingIcon.setImageResource(R.drawable.icon_rating_good);
                    break;
                case "neutral":
                    holder.ratingIcon.setImageResource(R.drawable.icon_rating_neutral);
                    break;
                case "poor":
                    holder.ratingIcon.setImageResource(R.drawable.icon_rating_poor);
                    break;
                default:
                    holder.ratingIcon.setImageResource(R.drawable.icon_rating_good);
                    break;
            }

            if (ratingObject.getRatedByRole().equals("buyer")) {
                holder.ratedByType.setText(R.string.buyer);
            } else if (ratingObject.getRatedByRole().equals("seller")) {
                holder.ratedByType.setText(R.string.seller);
            }

            Date createdDate = ratingObject.getCreated();
            if (createdDate != null) {
                holder.ratedByCreated.setText(Utils.getDateAgoText(createdDate));
            }

            holder.ratedByPurchase.setVisibility(View.VISIBLE);

            String ratedPurchaseString = "";
            // The purchase line shows only when the rater role, the exchange category and a
            // positive price are all present; otherwise it is hidden and its text set empty.
            if (Utils.notEmpty(ratingObject.getRatedByRole()) &&
                    Utils.notEmpty(ratingObject.getExchangeCategory()) && ratingObject.getExchangePrice() > 0) {
                // The price goes through ListingItem.getDollarPrice and is formatted with the
                // activity's currency formatter.
                String priceString = nf.format(ListingItem.getDollarPrice(ratingObject.getExchangePrice()));
                String categoryString = "";

                // An unknown category id is logged and leaves the category part empty, so the line
                // ends after the price.
                if (GFGlobal.getInstance(getApplicationContext()).getConfig().getCategoryById(ratingObject.getExchangeCategory()) == null) {
                    Log.e(TAG, "Null category: " + ratingObject.getExchangeCategory());
                } else {
                    categoryString = GFGlobal.getInstance(getApplicationContext()).getConfig().getCategoryById(ratingObject.getExchangeCategory()).getLabel();
                    if (Utils.notEmpty(ratingObject.getExchangePlatform())) {
                        // With a platform the suffix becomes (category | platform); without one it
                        // is (category).
                        categoryString = "(" + categoryString + " | " +
                                GFGlobal.getInstance(getApplicationContext()).getConfig().getGamePlatformById(ratingObject.getExchangePlatform()).getLabel()
                                + ")";
                    } else {
                        categoryString = "(" + categoryString + ")";
                    }
                }

                // A seller rater gives the sold string and any other role gives the bought string.
                // The line is that word, a space, the formatted price, a space, then the bracketed
                // category part.
                ratedPurchaseString = (ratingObject.getRatedByRole().equals("seller") ? getString(R.string.sold) : getString(R.string.bought)) +
                        " " + priceString + " " + categoryString;
            } else {
                holder.ratedByPurchase.setVisibility(View.GONE);
            }

            holder.ratedByPurchase.setText(ratedPurchaseString);

            return convertView;
        }
    }
}
