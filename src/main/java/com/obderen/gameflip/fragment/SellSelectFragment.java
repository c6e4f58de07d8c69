/*
 * Shows a grid of categories, platforms or genres passed in the fragment arguments, lets the user
 * narrow it by typing in a filter box, and reports the pick to the host activity through
 * SelectListener. onCreateView reads the arguments and turns the Parcelable list into display rows
 * with getItems. It then takes one of two paths. The culling path mixes local label matches with
 * server name suggestions and resolves picks that match no given platform with a product lookup.
 * The local path filters the given list in place. mItemsCulledDetails backs the grid, and in the
 * local path mItemsCulledParcelable is filled in step with it, so a clicked position picks the
 * source object.
 */
package com.obderen.gameflip.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.adapter.SellCategoryAdapter;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.CategoryObject;
import com.obderen.gameflip.models.ItemDetails;
import com.obderen.gameflip.models.PlatformObject;
import com.obderen.gameflip.models.ProductObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SellSelectFragment extends Fragment {

    private static final String TAG = "SellSelectFragment";

    /**
     * Compared against the SELECT_STEP argument; a missing argument reads as 0, the category step,
     * which gets the plain single-select path.
     */
    public static int PLATFORM_STEP = 1;
    public static int GENRE_STEP = 2;
    public static int CATEGORY_STEP = 0;

    /**
     * Argument keys that onCreateView reads from getArguments.
     */
    public static String SELECT_ITEMS = "selectItems";
    public static String SELECT_STEP = "selectStep";
    public static String SELECT_TITLE = "selectTitle";
    public static String SELECT_ACTIVITY = "selectActivity";
    public static String SELECT_CATEGORY = "selectCategory";

    private String callingActivity = "";
    /**
     * Set for the GIFTCARD category or when getItems finds no row with an image; nothing in this
     * class clears it again.
     */
    private boolean mHideAllImages = false;

    private SelectListener mListener = null;

    private List<Parcelable> mItems = new ArrayList<>();
    /**
     * Source objects currently shown in the local path; the culling path clears this list but
     * never fills it.
     */
    private List<Parcelable> mItemsCulledParcelable = new ArrayList<>();
    /**
     * Rows behind the current adapter; click handlers index into it by grid position.
     */
    private List<ItemDetails> mItemsCulledDetails = new ArrayList<>();
    /**
     * Labels that matched the keyword locally, so a server suggestion with exactly the same name
     * is not added twice.
     */
    private HashMap<String, Boolean> mConfigPlatforms = new HashMap<>();

    private LinearLayout mCullingContainer = null;
    private EditText mCullingInput = null;
    private TextView mEmptyHint = null;

    private GridView mGridView;

    SellCategoryAdapter categoryAdapter;

    public SellSelectFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // Defaults used when there are no arguments: no culling, full list, step 0.
        boolean cullingEnabled = false;
        boolean showAllPlatforms = true;
        int mSelectStep = 0;
        String selectTitle = null;

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Can be null when the key is absent; with culling off, the early return below covers
            // a null or empty list.
            mItems = bundle.getParcelableArrayList(SELECT_ITEMS);
            selectTitle = bundle.getString(SELECT_TITLE);
            mSelectStep = bundle.getInt(SELECT_STEP);
            callingActivity = bundle.getString(SELECT_ACTIVITY);
            String selectCategory = bundle.getString(SELECT_CATEGORY);

            // Only the platform step looks at the category: DIGITAL_INGAME starts with the list
            // reduced to its "any" row, GIFTCARD keeps the full list but turns images off.
            if (mSelectStep == PLATFORM_STEP) {
                if (Utils.equals(selectCategory, "DIGITAL_INGAME")) {
                    showAllPlatforms = false;
                } else {
                    if (Utils.equals(selectCategory, "GIFTCARD")) {
                        mHideAllImages = true;
                    }
                    showAllPlatforms = true;
                }
            }

            final String[] CULLING_CATEGORIES = {
                    "DIGITAL_INGAME", "BOOSTING"
            };
            // Culling turns on only at the platform step, when the category is checked against
            // CULLING_CATEGORIES.
            if (mSelectStep == PLATFORM_STEP && Utils.equals(selectCategory, CULLING_CATEGORIES)) {
                cullingEnabled = true;
            }
        }

        View viewContainer =
                inflater.inflate(R.layout.fragment_select_category, container, false);

        // Returns the bare layout, with no adapter, filter listener or click listener attached.
        if (!cullingEnabled && (mItems == null || mItems.isEmpty())) {
            return viewContainer;
        }

        if (selectTitle != null && !selectTitle.isEmpty()) {
            TextView itemLabel = viewContainer.findViewById(R.id.select_instruction);
            itemLabel.setText(selectTitle);
        }

        mCullingContainer = viewContainer.findViewById(R.id.culling_container);
        mCullingInput = viewContainer.findViewById(R.id.culling_input);
        mEmptyHint = viewContainer.findViewById(R.id.select_empty);
        mGridView = viewContainer.findViewById(R.id.select_list);

        // culling items
        List<ItemDetails> items = getItems(mItems);
        Context context = getContext();

        // With no context the culling setup is skipped and the code falls through to the local
        // path.
        if (cullingEnabled && context != null) {

            // Before any typing the grid holds only the "any" row; if there is none, no adapter is
            // set until the first search runs.
            if (!items.isEmpty()) {
                for (ItemDetails item : items) {
                    if (Utils.equals(item.getName(), "any")) {
                        mItemsCulledDetails.add(item);
                        categoryAdapter = new SellCategoryAdapter(context, mItemsCulledDetails, true);
                        mGridView.setAdapter(categoryAdapter);
                        break;
                    }
                }
            }

            mCullingInput.addTextChangedListener(new TextWatcher() {

                private final Handler searchHandler = new Handler(Looper.getMainLooper());
                private final Runnable searchTask = new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main looper after the debounce delay and rebuilds the result
                        // from scratch for the current text.
                        String keyword = "";
                        if (mCullingInput != null) {
                            keyword = mCullingInput.getText().toString().trim();
                        }

                        if (categoryAdapter != null) {
                            categoryAdapter.clear();
                        }

                        mItemsCulledParcelable.clear();
                        mItemsCulledDetails.clear();
                        mConfigPlatforms.clear();

                        // push "any"
                        if (!items.isEmpty()) {
                            for (ItemDetails item : items) {
                                if (Utils.equals(item.getName(), "any")) {
                                    mItemsCulledDetails.add(item);
                                    if (keyword.isEmpty()) {
                                        categoryAdapter = new SellCategoryAdapter(context, mItemsCulledDetails, true);
                                        mGridView.setAdapter(categoryAdapter);
                                    }
                                    break;
                                }
                            }
                        }

                        if (keyword.isEmpty()) {
                            return;
                        }

                        // filter from config
                        if (!items.isEmpty()) {
                            // Local matches are case-insensitive substrings of the label, and
                            // labels containing the excluded word are skipped. The new row uses
                            // the label as its name too, so a click resolves it by label; for
                            // example, keyword "sta" matches label "Station".
                            for (ItemDetails item : items) {
                                String itemString = item.getContent().toLowerCase();
                                if (itemString.contains(keyword.toLowerCase())) {
                                    if (!itemString.contains("roblox")) {
                                        mConfigPlatforms.put(item.getContent(), true);
                                        ItemDetails item2 = new ItemDetails();
                                        item2.setName(item.getContent());
                                        item2.setContent(item.getContent());
                                        mItemsCulledDetails.add(item2);
                                    }
                                }
                            }
                        }

                        // If encoding fails the raw keyword goes into the query; UTF-8 is a
                        // charset every Java platform must support.
                        try {
                            keyword = URLEncoder.encode(keyword, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            // ignore
                        }

                        // The suggestion query always uses the CONSOLE_VIDEO_GAMES category,
                        // whatever category came in the arguments.
                        String url = "/suggest/product/name?q=" + keyword + "&category=" + "CONSOLE_VIDEO_GAMES";
                        GFApi.getInstance(context).getAsyncRequest(url, new GFApi.RequestListener() {

                            @Override
                            public void onSuccess(GFApi.ApiResponseSuccess response) {

                                JSONObject jsonObject = response.getDataObject();
                                try {
                                    // Expects data.product.name to be an array of strings; a
                                    // missing key throws JSONException, which is rethrown
                                    // unchecked.
                                    JSONArray products = jsonObject.getJSONObject("product").getJSONArray("name");
                                    if (products != null && products.length() > 0) {

                                        for (int i = 0; i < products.length(); i++) {
                                            String name = products.optString(i);
                                            if (!mConfigPlatforms.containsKey(name)) {
                                                ItemDetails item = new ItemDetails();
                                                item.setName(name);
                                                item.setContent(name);
                                                mItemsCulledDetails.add(item);
                                            }
                                        }
                                    }

                                    // The adapter is rebuilt on success and on error alike, so the
                                    // "any" row and local matches still show when the request
                                    // fails; the empty hint follows the final row count.
                                    categoryAdapter = new SellCategoryAdapter(context, mItemsCulledDetails, true);
                                    mGridView.setAdapter(categoryAdapter);
                                    mEmptyHint.setVisibility(mItemsCulledDetails.isEmpty() ? View.VISIBLE : View.GONE);
                                } catch (JSONException e) {
                                    throw new RuntimeException(e);
                                }
                            }

                            @Override
                            public void onError(GFApi.ApiResponseError error) {
                                categoryAdapter = new SellCategoryAdapter(context, mItemsCulledDetails, true);
                                mGridView.setAdapter(categoryAdapter);
                                mEmptyHint.setVisibility(mItemsCulledDetails.isEmpty() ? View.VISIBLE : View.GONE);
                            }
                        });
                    }
                };

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Debounce: each edit cancels the pending search and schedules it again 500 ms
                    // later, so only a pause in typing starts a search and a request.
                    searchHandler.removeCallbacks(searchTask);
                    searchHandler.postDelayed(searchTask, 500);
                }
            });

            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if (!mItemsCulledDetails.isEmpty()) {

                        // Position i indexes mItemsCulledDetails, the list the current adapter was
                        // built from.
                        ItemDetails item = mItemsCulledDetails.get(i);
                        view.setSelected(true);
                        mGridView.setItemChecked(i, true);

                        boolean exist = false;
                        String keyword = item.getContent();

                        // match the given platform list
                        if (!mItems.isEmpty()) {
                            for (Parcelable parcelable : mItems) {
                                if (parcelable instanceof PlatformObject) {

                                    PlatformObject platformObject = (PlatformObject) parcelable;

                                    // match platform label
                                    if (Utils.equals(platformObject.getLabel(), item.getContent())) {
                                        mListener.onSelected(parcelable);
                                        exist = true;
                                    }
                                }
                            }
                        }

                        // No given platform matched, so the row came from a server suggestion.
                        // Products with that name are fetched, and the first whose name equals it
                        // exactly is reported as a PlatformObject. If the array has entries but
                        // none match, a toast appears; an empty array or an error does nothing.
                        if (!exist) {
                            // look up the product by name
                            String keyword_encoded = keyword;
                            try {
                                keyword_encoded = URLEncoder.encode(keyword, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                // ignore
                            }
                            String url = "/product?name=" + keyword_encoded + "&category=" + "CONSOLE_VIDEO_GAMES";
                            GFApi.getInstance(context).getAsyncRequest(url, new GFApi.RequestListener() {

                                @Override
                                public void onSuccess(GFApi.ApiResponseSuccess response) {

                                    JSONObject jsonObject = response.getDataObject();
                                    try {
                                        JSONArray products = jsonObject.getJSONArray("products");
                                        if (products != null && products.length() > 0) {

                                            for (int i = 0; i < products.length(); i++) {
                                                ProductObject product = new ProductObject(products.optJSONObject(i));

                                                if (Utils.equals(product.getName(), keyword)) {
                                                    // consoles | platform
                                                    PlatformObject platformObject = product.toPlatform();
                                                    mListener.onSelected(platformObject);
                                                    return;
                                                }
                                            }

                                            Toast.makeText(getActivity(), getString(R.string.invalid_choice), Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (JSONException e) {
                                        throw new RuntimeException(e);
                                    }
                                }

                                @Override
                                public void onError(GFApi.ApiResponseError error) {

                                }
                            });
                        }
                    }
                }
            });

            // The culling path ends here and skips the filter and click listeners the local path
            // attaches below.
            focusCullingInput();

            return viewContainer;
        }

        // A hidden full list starts with only the "any" row and its source object; everything else
        // appears only after a matching keyword is typed.
        if (!showAllPlatforms) {
            for (int i = 0; i < items.size(); i++) {
                ItemDetails item = items.get(i);
                if (Utils.equals(item.getName(), "any")) {
                    mItemsCulledDetails.add(item);
                    mItemsCulledParcelable.add(mItems.get(i));
                    break;
                }
            }
            categoryAdapter = new SellCategoryAdapter(getContext(), mItemsCulledDetails, true);
            mGridView.setAdapter(categoryAdapter);
            focusCullingInput();

        } else {
            // The full list is shown; note this adapter gets items itself rather than
            // mItemsCulledDetails.
            mItemsCulledParcelable.addAll(mItems);
            mItemsCulledDetails.addAll(items);
            categoryAdapter = new SellCategoryAdapter(getActivity(), items, mHideAllImages);
            mGridView.setAdapter(categoryAdapter);
        }

        // Copy that the anonymous classes below can capture.
        final boolean finalShowAllPlatforms = showAllPlatforms;
        mCullingInput.addTextChangedListener(new TextWatcher() {
            private final Handler searchHandler = new Handler(Looper.getMainLooper());
            private final Runnable searchTask = new Runnable() {
                @Override
                public void run() {
                    String keyword = "";
                    if (mCullingInput != null) {
                        keyword = mCullingInput.getText().toString().trim();
                    }
                    mItemsCulledParcelable.clear();
                    mItemsCulledDetails.clear();
                    int i = 0;
                    // Keep rule: "any" is always kept. A full list keeps every row on an empty
                    // keyword and only matches otherwise. A hidden list keeps only matches, and
                    // only for a non-empty keyword. Example: rows any, Alpha, Beta; hidden list
                    // with keyword "" gives [any], and with "be" gives [any, Beta].
                    for (ItemDetails item : items) {

                        boolean isMatch = false;

                        if (item.getContent().toLowerCase().contains(keyword.toLowerCase())) {
                            isMatch = true;
                        }

                        // auto add category "any", and filtering applies
                        if (Utils.equals(item.getName(), "any")
                                || (finalShowAllPlatforms && (keyword.isEmpty() || isMatch))
                                || (!finalShowAllPlatforms && !keyword.isEmpty() && isMatch)
                        ) {
                            mItemsCulledDetails.add(item);
                            // i counts rows of items, and the same index is used to pick the
                            // source object from mItems.
                            mItemsCulledParcelable.add(mItems.get(i));
                        }

                        i++;
                    }

                    // The hint can only show when no row matches and there is no "any" row, since
                    // that row is always kept.
                    mEmptyHint.setVisibility(mItemsCulledParcelable.isEmpty() ? View.VISIBLE : View.GONE);

                    Context context = getContext();
                    if (context != null) {
                        // Images are turned off whenever the list is hidden by default or the hide
                        // flag is set.
                        categoryAdapter = new SellCategoryAdapter(context, mItemsCulledDetails, !finalShowAllPlatforms || mHideAllImages);
                        mGridView.setAdapter(categoryAdapter);
                    }
                }
            };

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchHandler.removeCallbacks(searchTask);
                searchHandler.postDelayed(searchTask, 500);
            }
        });

        // The genre step is multi-select, with a Next button that sends the checked rows.
        if (mSelectStep == GENRE_STEP) {
            TextView nextButton = viewContainer.findViewById(R.id.next_button);
            nextButton.setVisibility(View.VISIBLE);
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Walks every position of the current adapter and casts the source object at
                    // each checked one to PlatformObject; the list, even when empty, goes to
                    // onSelected in one call.
                    SparseBooleanArray checked = mGridView.getCheckedItemPositions();
                    ArrayList<PlatformObject> selectedGenres = new ArrayList<>();
                    for (int i = 0; i < mGridView.getAdapter().getCount(); i++) {
                        if (checked.get(i) && !mItemsCulledParcelable.isEmpty()) {
                            selectedGenres.add((PlatformObject) mItemsCulledParcelable.get(i));
                        }
                    }
                    mListener.onSelected(selectedGenres);
                }
            });

            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The grid has already toggled the row when this runs, so the count includes
                    // the new check. With three checked, a fourth click makes the count 4, which
                    // fails the test, and that check is undone, so at most three stay checked.
                    if (mGridView.isItemChecked(i)) {
                        if (mGridView.getCheckedItemCount() < 4) {
                            mGridView.setItemChecked(i, true);
                            Log.d(TAG, "Checked " + i);
                        } else {
                            // discard + 1
                            mGridView.setItemChecked(i, false);
                            view.setActivated(false);
                        }
                    }
                }
            });
        } else {
            // Single select for every other step: the source object at the clicked position is
            // reported at once.
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    if (!mItemsCulledParcelable.isEmpty()) {

                        // category | game | platform
                        Parcelable itemObject = mItemsCulledParcelable.get(i);
                        view.setSelected(true);
                        mGridView.setItemChecked(i, true);
                        mListener.onSelected(itemObject);
                    }
                }
            });
        }

        return viewContainer;
    }

    /**
     * The host activity must implement SelectListener; otherwise attaching fails with a
     * ClassCastException that names the activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (SelectListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement SelectListener");
        }
    }

    /**
     * Posted to the view's queue so focus and the soft keyboard are requested after the view is
     * attached; with no activity, only focus is set.
     */
    private void focusCullingInput() {
        mCullingInput.post(() -> {
            mCullingInput.requestFocus();
            FragmentActivity activity = getActivity();
            if (activity != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mCullingInput, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    /**
     * Maps each Parcelable to a display row. A category gets its id as name and label as content,
     * and counts as having an image. A platform also gets its images. Any other type becomes a row
     * named "Unknown". The only side effect is setting mHideAllImages when no row has an image.
     */
    private List<ItemDetails> getItems(List<Parcelable> items) {
        List<ItemDetails> itemDetailsList = new ArrayList<>();

        boolean hasImage = false;
        boolean modeDark = Utils.isDark(getContext());
        for (Parcelable item : items) {
            ItemDetails itemDetails = new ItemDetails();

            boolean ignore = false;
            if (item instanceof CategoryObject) {
                CategoryObject categoryObject = (CategoryObject) item;
                itemDetails.setName(categoryObject.getId());
                itemDetails.setContent(categoryObject.getLabel());

                // A bundled resource icon wins; otherwise a non-empty icon path is prefixed with
                // the configured app base URL.
                int imageResource = categoryObject.getIconResource(modeDark);
                if (imageResource > 0) {
                    itemDetails.setImage(imageResource);
                } else {
                    String iconImage = categoryObject.getIconImage(modeDark);
                    if (Utils.notEmpty(iconImage)) {
                        itemDetails.setImageUrl(GFGlobal.getInstance(getContext()).getConfig().getGFAppUrl() + iconImage);
                    }
                }
                hasImage = true;
            } else if (item instanceof PlatformObject) {
                PlatformObject platformObject = (PlatformObject) item;
                itemDetails.setName(platformObject.getId());
                // The entry whose id and platform are both this string and whose order is 99 is
                // still built, but left out of the result.
                if (platformObject.getId().equals("steam") && platformObject.getPlatform().equals("steam") && platformObject.getOrder() == 99) {
                    // ignore
                    ignore = true;
                }
                itemDetails.setContent(platformObject.getLabel());
                itemDetails.setCoverImageUrl(platformObject.getCoverImage());
                itemDetails.setImageUrl(platformObject.getImage());
                itemDetails.setImage(PlatformObject.getInGameResImage(platformObject.getId()));

                // A platform counts as having an image when it has an image URL or a resource
                // image for its id.
                if (!itemDetails.getImageUrl().isEmpty() || itemDetails.getImage() != 0) {
                    hasImage = true;
                }
            } else {
                itemDetails.setName("Unknown");
            }

            if (!ignore) {
                itemDetailsList.add(itemDetails);
            }
        }
        if (!hasImage) {
            mHideAllImages = true;
        }

        return itemDetailsList;
    }

    /**
     * Receives a single Parcelable for a click, or an ArrayList of PlatformObject from the genre
     * Next button, hence the Object parameter.
     */
    public interface SelectListener {
        public void onSelected(Object listItem);
    }
}
