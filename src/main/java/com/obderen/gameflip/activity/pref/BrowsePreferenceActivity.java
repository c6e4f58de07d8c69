package com.obderen.gameflip.activity.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.fragment.PlatformSelectFragment;
import com.obderen.gameflip.libs.RangeSeekBar;
import com.obderen.gameflip.models.BrowsePreference;
import com.obderen.gameflip.models.CategoryObject;
import com.obderen.gameflip.models.PlatformObject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for editing the browse filter: categories with their platforms, minimum item condition,
 * price range and availability. The filter is loaded from shared preferences on creation and
 * written back when the user leaves with back.
 */
public class BrowsePreferenceActivity extends BaseActivity {
    private static final String TAG = "BrowsePrefActivity";
    /**
     * Index order matches the condition slider's positions 0 to 4. The saved condition string is
     * the entry at the slider's selected position.
     */
    private static final String[] mConditionList = { "poor", "fair", "good", "like new", "new"};

    private ScrollView mMainPrefView;
    private LinearLayout mCategoryList;
    private RangeSeekBar<Integer> mConditionSlider;
    private RangeSeekBar<Integer> mPriceSlider;
    private TextView mConditionMinLabel, mConditionMaxLabel;
    private TextView mPriceMinLabel, mPriceMaxLabel;
    private RadioGroup mAvailabilityGroup;

    /**
     * Non-null only while the platform picker is showing. onBackPressed relies on this to close
     * the picker instead of leaving the screen.
     */
    private PlatformSelectFragment mSelectPlatformFragment = null;
    /**
     * Maps a category id to its row view, so the picker callback can update that row's platform
     * summary.
     */
    private HashMap<String,View> mCategoryViews = new HashMap<>();
    private BrowsePreference mPref = new BrowsePreference();

    /**
     * Upper price bound in hundredths (50000 = 500 on the slider). When the slider is at this
     * value, the price has no upper limit.
     */
    private int PRICE_MAX = 50000;


    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_browse_pref);

        mCategoryList = findViewById(R.id.category_list);
        mMainPrefView = findViewById(R.id.main_pref);

        // Must run before populateCategories and populateFilter, since both read mPref to show the
        // saved values.
        readSettings();

        GFGlobal gfApp = GFGlobal.getInstance(getApplicationContext());
        List<CategoryObject> categoryList = gfApp.getConfig().getCategoryList();
        populateCategories(categoryList);

        mPriceSlider = findViewById(R.id.price_range_slider);
        mConditionSlider = findViewById(R.id.condition_range_slider);

        mConditionMinLabel = findViewById(R.id.condition_min_label);
        mConditionMaxLabel = findViewById(R.id.condition_max_label);

        mPriceMinLabel = findViewById(R.id.price_min_label);
        mPriceMaxLabel = findViewById(R.id.price_max_label);

        mAvailabilityGroup = findViewById(R.id.availability_group);

        // Puts the condition thumb at position 0 ("poor") as a fallback. populateFilter only moves
        // it when the saved condition matches an entry in mConditionList.
        mConditionSlider.setSelectedMaxValue(0);
        populateFilter();

        mConditionSlider.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Number minValue, Number maxValue) {
                // The selected max value is the one saved as the minimum condition, so it is the
                // value shown in the min label.
                mConditionMinLabel.setText(getConditionLabel((Integer)maxValue));
            }
        });

        mPriceSlider.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Number minValue, Number maxValue) {
                mPriceMinLabel.setText(getPriceLabel((Integer) minValue));
                mPriceMaxLabel.setText(getPriceLabel((Integer)maxValue));
            }
        });

    }

    @Override
    public void onBackPressed() {
        // While the picker is open, back only closes it and returns to the main preferences,
        // without saving or leaving.
        if (mSelectPlatformFragment != null) {
            hidePlatformSelect();
        } else {
            savePref();
            super.onBackPressed();
        }
    }

    /**
     * Opens the platform picker for one category in place of the main preference view. For
     * international configs only digital platforms are offered. The fragment is tagged with the
     * category id so SelectListenerImpl can find the row to update.
     */
    private void showPlatformSelect(final CategoryObject category) {
        Bundle args = new Bundle();
        mSelectPlatformFragment = new PlatformSelectFragment();
        ArrayList<PlatformObject> choices = new ArrayList<>();
        if (GFGlobal.getInstance(getApplicationContext()).getConfig().isInternational()) {
            choices.addAll(category.getPlatformByType("digital"));
        } else {
            choices.addAll(category.getPlatformList());
        }

        args.putParcelableArrayList("choices", choices);
        CategoryObject currentCategory = mPref.getCategory(category.getId());
        if (currentCategory != null) {
            ArrayList<PlatformObject> selected = new ArrayList<>();
            // When the saved list has as many platforms as there are choices, an empty "selected"
            // list is passed. So "all platforms" is sent as no explicit selection.
            if (choices.size() != currentCategory.getPlatformList().size()) {
                selected.addAll(currentCategory.getPlatformList());
            }
            args.putParcelableArrayList("selected", selected);
        }
        // Sent to the picker as "min" with value 1.
        args.putInt("min", 1);
        mSelectPlatformFragment.setSelectListener(new SelectListenerImpl());

        mSelectPlatformFragment.setArguments(args);
        mMainPrefView.setVisibility(View.GONE);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.category_pref, mSelectPlatformFragment, category.getId())
                .commit();
    }

    private void hidePlatformSelect() {
        mMainPrefView.setVisibility(View.VISIBLE);

        if (mSelectPlatformFragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(mSelectPlatformFragment)
                    .commit();
            mSelectPlatformFragment = null;
        }
    }

    /**
     * Reads the sliders and radio group into mPref, then persists it. Slider prices are whole
     * units and stored prices are hundredths: a slider value of 25 is stored as 2500.
     */
    private void savePref() {
        Log.d(TAG, "Browse Pref: " + mPref.toString());
        mPref.setMinPrice(mPriceSlider.getSelectedMinValue() * 100);

        int maxPrice = mPriceSlider.getSelectedMaxValue() * 100;
        // A max slider value of 500 gives 50000, equal to PRICE_MAX. It is stored as
        // Integer.MAX_VALUE to mean no upper limit.
        if (maxPrice == PRICE_MAX) {
            maxPrice = Integer.MAX_VALUE;
        }
        mPref.setMaxPrice(maxPrice);

        mPref.setConditionMin(mConditionList[mConditionSlider.getSelectedMaxValue()]);

        mPref.setAvailability(getSelectedAvailability());

        saveSettings();
    }

    /**
     * Builds one clickable row per category. The "UNKNOWN" id is skipped, and in international
     * configs so are categories without digital support. The summary shows "All" when nothing is
     * saved for the category, or when the saved list is as long as the config's full list for it.
     */
    private void populateCategories(List<CategoryObject> categoryList) {
        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mCategoryViews.clear();

        for (int i = 0; i < categoryList.size(); i++) {
            final CategoryObject item = categoryList.get(i);
            if (item.getId().equals("UNKNOWN")) continue;

            if (GFGlobal.getInstance(getApplicationContext()).getConfig().isInternational() && !item.isDigitalEnabled()) {
                continue;
            }

            View view = inflater.inflate(R.layout.category_list_item, mCategoryList, false);

            TextView title = view.findViewById(R.id.categoryTitle);
            ImageView categoryIcon = view.findViewById(R.id.categoryIcon);
            TextView platformList = view.findViewById(R.id.categoryPlatforms);

            title.setText(item.getLabel());

            final CategoryObject pref = mPref.getCategory(item.getId());

            if (pref != null && !pref.getPlatformList().isEmpty()) {
                List<PlatformObject> selectedPlatforms = pref.getPlatformList();
                CategoryObject fullPlatforms = GFGlobal.getInstance(getApplicationContext()).getConfig().getCategory(item.getId());
                if (selectedPlatforms.size() == fullPlatforms.getPlatformList().size()) {
                    platformList.setText("All");
                } else {
                    // A partial selection is summarised by platform type: digital for
                    // international configs, physical otherwise.
                    if (GFGlobal.getInstance(getApplicationContext()).getConfig().isInternational()) {
                        String digitalList = formatPlatformList(pref.getPlatformByType("digital"));
                        platformList.setText(digitalList);
                    } else {
                        String physicalList = formatPlatformList(pref.getPlatformByType("physical"));
                        platformList.setText(physicalList);
                    }
                }

            } else {
                platformList.setText("All");
            }

            // A zero resource id means the category has no icon, so the layout's default image is
            // kept.
            if (item.getIconResource(false) != 0)
                categoryIcon.setImageResource(item.getIconResource(false));


            mCategoryList.addView(view);
            mCategoryViews.put(item.getId(), view);

            view.setTag(item.getId());

            // Each row opens the picker for its own category, captured as the final item.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPlatformSelect(item);
                }
            });

            mCategoryList.findViewWithTag(item.getId());

        }
    }


    /**
     * Joins platform labels with ", " and stops once the text passes 24 characters, appending
     * "...". With 10-character labels, two labels give 22 characters, and the third brings it to
     * 34, so "..." follows the third. An empty list gives "All".
     */
    private String formatPlatformList(List<PlatformObject> platformList) {
        String list = "";
        for (PlatformObject platform: platformList) {
            if (!list.isEmpty()) list += ", ";

            list += platform.getLabel();

            if (list.length() > 24) {
                list += "...";
                break;
            }
        }
        if (list.isEmpty()) {
            list = "All";
        }

        return list;
    }


    /**
     * Copies the config's category through a Parcel round trip and stores the copy in mPref.
     * createFromParcel builds a new instance, so setting its platform list leaves the config's
     * category as it was.
     */
    private void addSelectedCategory(String categoryId, List<PlatformObject> platforms) {
        CategoryObject category = GFGlobal.getInstance(getApplicationContext()).getConfig().getCategory(categoryId);
        Parcel parcel = Parcel.obtain();
        category.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        category = CategoryObject.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // An empty selection keeps the copy's full platform list, which the summaries then show as
        // "All".
        if (!platforms.isEmpty()) {
            category.setPlatformList(platforms);
        }

        mPref.putCategory(category);
    }


    /**
     * Loads the filter saved as JSON under "BROWSE_FILTER". If the key is absent or empty, or the
     * JSON fails to parse, mPref keeps the default BrowsePreference created with the field.
     */
    private void readSettings() {
        SharedPreferences settings = getSharedPreferences("com.obderen.gameflip.preferences", Context.MODE_PRIVATE);

        String prefJson = settings.getString("BROWSE_FILTER", null);
        Log.d(TAG, "Read browsing pref: " + prefJson);
        if (prefJson != null && !prefJson.isEmpty()) {
            try {
                JSONObject prefObj = new JSONObject(prefJson);
                mPref = BrowsePreference.parseBrowsePreference(prefObj);
            } catch (JSONException e) {

            }
        }
    }

    /**
     * Serialises mPref to JSON under the same key readSettings uses. apply() writes to disk
     * asynchronously.
     */
    private void saveSettings() {
        if (mPref != null) {
            SharedPreferences settings = getSharedPreferences("com.obderen.gameflip.preferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();

            String prefJson = mPref.toJSONObject().toString();
            editor.putString("BROWSE_FILTER", prefJson);

            editor.apply();
        }

    }

    /**
     * Keeps only PlatformObject entries from the picker's result. They are sorted by getOrder(),
     * and ties between labelled platforms are broken alphabetically by label. For example, orders
     * 2 and 1 give a delta of 1, so the order-1 platform comes first.
     */
    private ArrayList<PlatformObject> toSelectedPlatforms(ArrayList<Parcelable> selectedList) {
        ArrayList<PlatformObject> convertedList = new ArrayList<>();
        for (Parcelable item: selectedList) {
            if (item instanceof PlatformObject) {
                PlatformObject platform = (PlatformObject)item;
                convertedList.add(platform);
            }
        }

        Collections.sort(convertedList, new Comparator<PlatformObject>() {
            @Override
            public int compare(PlatformObject platformObject, PlatformObject t1) {
                int delta = platformObject.getOrder() - t1.getOrder();
                if (delta == 0 && platformObject.getLabel() != null && t1.getLabel() != null) {
                    return platformObject.getLabel().compareTo(t1.getLabel());
                }
                return delta;
            }
        });

        return convertedList;
    }


    /**
     * Callback from the picker. The fragment's tag is the category id given in showPlatformSelect,
     * which finds the row to relabel and the category to store in mPref. If no row matches the id,
     * nothing changes and the picker stays open.
     */
    private class SelectListenerImpl implements PlatformSelectFragment.SelectListener {
        @Override
        public void onSelected(ArrayList<Parcelable> selectedList) {
            String categoryId = mSelectPlatformFragment.getTag();
            View categoryView = mCategoryViews.get(categoryId);
            if (categoryView != null) {
                ArrayList<PlatformObject> convertedList = toSelectedPlatforms(selectedList);

                TextView platformList = categoryView.findViewById(R.id.categoryPlatforms);
                platformList.setText(formatPlatformList(convertedList));

                addSelectedCategory(categoryId, convertedList);

                hidePlatformSelect();
            }
        }
    }

    /**
     * Pushes mPref's values into the controls. Prices go from hundredths to slider units: a stored
     * Integer.MAX_VALUE maps to 21474836, which equals Integer.MAX_VALUE / 100. That case is shown
     * as the slider maximum of 500 ("any").
     */
    private void populateFilter() {
        for (int i = 0; i < mConditionList.length; i++) {
            if (mPref.getConditionMin().equals(mConditionList[i])) {
                mConditionSlider.setSelectedMaxValue(i);
                mConditionMinLabel.setText(getConditionLabel(i));

                break;
            }
        }

        int minPrice = mPref.getMinPrice() / 100;
        int maxPrice = mPref.getMaxPrice() / 100;
        if (maxPrice == Integer.MAX_VALUE / 100) {
            maxPrice = PRICE_MAX / 100;
        }
        mPriceMinLabel.setText(getPriceLabel(minPrice));
        mPriceSlider.setSelectedMinValue(minPrice);

        mPriceMaxLabel.setText(getPriceLabel(maxPrice));
        mPriceSlider.setSelectedMaxValue(maxPrice);

        // An availability string other than the three handled leaves the "any" button checked.
        int avail = R.id.availability_any;
        switch (mPref.getAvailability()) {
            case "any":
                avail = R.id.availability_any;
                break;
            case "onsale":
                avail = R.id.availability_onsale;
                break;
            case "sold":
                avail = R.id.availability_sold;
                break;
        }
        mAvailabilityGroup.check(avail);
    }

    /**
     * Maps slider positions 0 to 4 to localised condition names. Any other value falls through the
     * default case to "new".
     */
    private String getConditionLabel(int value) {
        String label;
        switch (value) {
            case 0:
                label = getString(R.string.item_condition_poor);
                break;
            case 1:
                label = getString(R.string.item_condition_fair);
                break;
            case 2:
                label = getString(R.string.item_condition_good);
                break;
            case 3:
                label = getString(R.string.item_condition_like_new);
                break;
            default:
            case 4:
                label = getString(R.string.item_condition_new);
                break;
        }

        return label;
    }

    /**
     * The slider maximum (500) is shown as the "any" string. Other values are formatted as
     * currency for the config's locale with no fraction digits, so 25 appears as 25 with that
     * locale's currency symbol.
     */
    private String getPriceLabel(int price) {
        if (price == PRICE_MAX / 100) {
            return getString(R.string.any);
        } else {
            NumberFormat fmt = NumberFormat.getCurrencyInstance(GFGlobal.getInstance(getApplicationContext()).getConfig().getCurrencyLocale());
            fmt.setMaximumFractionDigits(0);

            return fmt.format(price);
        }
    }

    /**
     * Maps the checked radio button back to the strings populateFilter reads. Any other id,
     * including -1 when nothing is checked, falls into the default case and yields "sold".
     */
    private String getSelectedAvailability() {
        String avail;
        switch (mAvailabilityGroup.getCheckedRadioButtonId()) {
            case R.id.availability_any:
                avail = "any";
                break;
            case R.id.availability_onsale:
                avail = "onsale";
                break;
            default:
            case R.id.availability_sold:
                avail = "sold";
                break;
        }

        return avail;
    }
}
