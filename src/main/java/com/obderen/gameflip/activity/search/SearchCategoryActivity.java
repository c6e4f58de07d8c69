/*
 * Runs a step-by-step picker for search filters: category (step 0), then platform (1), then genre
 * (2), showing one SellSelectFragment per step in the select_list container. The caller sets the
 * window of steps with MIN_STEP and MAX_STEP in the intent, and the picker starts at the minimum
 * step. Each pick comes back through onSelected, which checks it and then either advances with
 * next or, when isFinalStep says the path is complete, calls selectCategory. selectCategory writes
 * the picks into the SearchFilterObject and returns it with RESULT_OK. Back steps down until the
 * minimum step, after which the activity closes normally, and the chosen category, platform,
 * filter and step numbers survive recreation.
 */
package com.obderen.gameflip.activity.search;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.fragment.SellSelectFragment;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.CategoryObject;
import com.obderen.gameflip.models.PlatformObject;
import com.obderen.gameflip.models.SearchFilterObject;

import java.util.ArrayList;
import java.util.List;

public class SearchCategoryActivity extends BaseActivity
        implements SellSelectFragment.SelectListener {
    private static final int USER_SIGN_UP_CODE = 17;
    public static final int STEP_CATEGORY = 0;
    public static final int STEP_PLATFORM = 1;
    public static final int STEP_GENRE = 2;
    private static final String TAG = "sellCategoryActivity";
    public static final String SEARCH_ACTIVITY = "searchActivity";
    public static final String SELL_CATEGORY = "sellCategory";
    public static final String MIN_STEP = "minStep";
    public static final String MAX_STEP = "maxStep";
    private static final String STEP = "Step";

    /**
     * Filter handed back to the caller; it is replaced by the one from the intent or saved state
     * when present, and it is updated only in selectCategory.
     */
    private SearchFilterObject mSearchFilterObject;

    //Category selected by user

    private CategoryObject mCategorySelected = null;
    /**
     * Set by onSelected, or set to an empty PlatformObject by isFinalStep for categories without a
     * platform id; null means no platform pick, which selectCategory writes as an empty platform
     * list.
     */
    private PlatformObject mPlatformSelected = null;
    /**
     * Filled from the genre fragment's ArrayList result; only the ids of these entries reach the
     * filter.
     */
    private List<PlatformObject> mGenreListSelected = new ArrayList<>(); // chosen genre list
    /**
     * Current step index; with the defaults below the run goes from step 0 to step 1.
     */
    private int mStep = 0;
    private int mMinStep = 0;
    /**
     * Last step for most categories; isFinalStep overwrites it when it equals mMinStep.
     */
    private int mMaxStep = 1;

    private TextView mNext = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_category);

        mSearchFilterObject = new SearchFilterObject();

        if (savedInstanceState != null) {
            //restore case on saving instance before processing action
            mCategorySelected = savedInstanceState.getParcelable("CategorySelected");
            mPlatformSelected = savedInstanceState.getParcelable("PlatformSelected");
            mSearchFilterObject = savedInstanceState.getParcelable(SELL_CATEGORY);
            mMinStep = savedInstanceState.getInt(MIN_STEP);
            mMaxStep = savedInstanceState.getInt(MAX_STEP);
            mStep = savedInstanceState.getInt(STEP);
        } else {
            // Without a SELL_CATEGORY extra the defaults stay in place: a new filter and steps 0
            // to 1, starting at 0.
            Intent intent = getIntent();
            if (intent.getParcelableExtra(SELL_CATEGORY) != null) {
                mSearchFilterObject = intent.getParcelableExtra(SELL_CATEGORY);
                mMinStep = intent.getIntExtra(MIN_STEP, 0);
                mMaxStep = intent.getIntExtra(MAX_STEP, 1);
                // Start at the first allowed step; for example, MIN_STEP 1 opens straight on the
                // platform list for the filter's first category.
                mStep = mMinStep;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The genre list is not written here, so after recreation it starts empty again.
        savedInstanceState.putParcelable("CategorySelected", mCategorySelected);
        savedInstanceState.putParcelable("PlatformSelected", mPlatformSelected);
        savedInstanceState.putParcelable(SELL_CATEGORY, mSearchFilterObject);
        savedInstanceState.putInt(MIN_STEP, mMinStep);
        savedInstanceState.putInt(MAX_STEP, mMaxStep);
        savedInstanceState.putInt(STEP, mStep);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The listener and the step's fragment are set up in onStart, so each return to the
        // activity rebuilds the list for the current step.
        mNext = findViewById(R.id.next_button);

        mNext.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Next only finishes and never advances: it returns the current picks when
                        // a category exists and the current step counts as final.
                        if ((mCategorySelected != null)) {
                            if (isFinalStep(mStep, mCategorySelected)) {
                                selectCategory();
                            }
                        }
                    }
                }
        );
        next(mStep);
    }

    @Override
    public void onSelected(Object object) {
        //list stack: category, platform, genre
        if (object instanceof CategoryObject) {
            mCategorySelected = (CategoryObject) object;
            // The field is assigned before this check, and an invalid pick shows the dialog and
            // returns without advancing the step.
            if (!mCategorySelected.isValidCategory(this)) {
                showUnavailableDialog();
                return;

            }
        } else if (object instanceof PlatformObject) {
            {
                mPlatformSelected = (PlatformObject) object;
                if (!mPlatformSelected.isValidPlatform(this)) {
                    showUnavailableDialog();
                    return;

                }
            }
        } else if (object instanceof ArrayList<?>) {
            // The genre fragment reports its picks as a whole list, which replaces any earlier
            // genre selection.
            mGenreListSelected = (ArrayList<PlatformObject>) object;
        }

        // Example with MIN 0, MAX 1 and a category that has a platform id: a pick at step 0 is not
        // final, so step 1 is shown; a pick at step 1 is final and the result is returned.
        if (isFinalStep(mStep, mCategorySelected)) {
            selectCategory();
        } else {
            next(++mStep);
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back while the previous step is still inside the window; for example, from step 1
        // with MIN 0 the category list is shown again, while at the minimum step the activity
        // closes without setting a result here.
        if (mStep - 1 >= mMinStep) {
            next(--mStep);
        } else
            super.onBackPressed();
    }

    //Verify if it is the final step:
    private boolean isFinalStep(int currentStep, CategoryObject category) {

        // Checked in order: a single-step window (mMaxStep equal to mMinStep) sets mMaxStep to the
        // current step, so the final return is true; CONSOLE_VIDEO_GAMES is final only at the
        // genre step; a category without a platform id is final at once; otherwise the step is
        // final once it reaches mMaxStep.
        if (mMaxStep == mMinStep)
            mMaxStep = currentStep;
        else if (category.getId().equals("CONSOLE_VIDEO_GAMES"))
            return currentStep >= STEP_GENRE;
        else if (category.getPlatformId() == null || category.getPlatformId().isEmpty()) {
            mPlatformSelected = new PlatformObject();
            return true;
        }
        // For example, with mMaxStep 2 a pick at step 1 gives false, so the genre list follows.
        return currentStep >= mMaxStep;

    }

    // Switch fragment corresponding to current step (list of category, platform or genre)
    private void next(int newStep) {
        // Fragments are tagged step0, step1 or step2 by appending the step number.
        String fragment_select_tag = "step";
        String actionTitle = "";
        // Steps outside 0..2 leave the current fragment in place.
        if (newStep >= STEP_CATEGORY && newStep <= STEP_GENRE) {
            Bundle data = new Bundle();
            SellSelectFragment fragment = new SellSelectFragment();
            switch (newStep) {
                case STEP_CATEGORY:
                    ArrayList<CategoryObject> catList = new ArrayList<>();
                    // A synthetic "any" entry with order 1 is always added first, ahead of the
                    // configured categories.
                    CategoryObject any = new CategoryObject();
                    any.setId("any");
                    any.setLabel(getString(R.string.any));
                    any.setOrder(1);
                    catList.add(any);
                    // International configs offer only categories of type "digital".
                    if (GFGlobal.getInstance(getApplicationContext()).getConfig().isInternational()) {
                        catList.addAll(GFGlobal.getInstance(getApplicationContext()).getConfig().getCategoryListByType("digital"));
                    } else {
                        catList.addAll(GFGlobal.getInstance(getApplicationContext()).getConfig().getCategoryList());
                    }
                    // The ACCOUNT category is dropped when Utils.canBuyAccount is false for this
                    // context.
                    if (!Utils.canBuyAccount(getApplicationContext())) {
                        catList.removeIf(candidate -> Utils.equals(candidate.getId(), "ACCOUNT"));
                    }
                    data.putParcelableArrayList(SellSelectFragment.SELECT_ITEMS, catList);
                    data.putInt(SellSelectFragment.SELECT_STEP, SellSelectFragment.CATEGORY_STEP);
                    data.putString(SellSelectFragment.SELECT_ACTIVITY, SEARCH_ACTIVITY);
                    actionTitle = getString(R.string.choose_category);
                    break;
                case STEP_PLATFORM:
                    ArrayList<PlatformObject> platList = new ArrayList<>();
                    String category;
                    // When the picker opens on the platform step, no category has been picked, so
                    // it comes from the filter's first category, or "" when the filter has none.
                    if (mMinStep == STEP_PLATFORM) {
                        List<String> categoryList = mSearchFilterObject.getCategoryList();
                        category = (categoryList != null && categoryList.size() > 0 ? categoryList.get(0) : "");
                    } else {
                        category = mCategorySelected.getId();
                    }

                    // In that case getCategory's result also becomes the selected category; when
                    // it yields null, the list stays empty and the title is left unchanged.
                    CategoryObject catObj = GFGlobal.getInstance(getApplicationContext()).getConfig().getCategory(category);
                    if (mMinStep == STEP_PLATFORM) {
                        mCategorySelected = catObj;
                    }
                    if (catObj != null) {
                        // An "any" platform, visible and with order 1, leads the list.
                        PlatformObject anyPlatform = new PlatformObject();
                        anyPlatform.setId("any");
                        anyPlatform.setLabel(getString(R.string.any));
                        anyPlatform.setOrder(1);
                        anyPlatform.setVisible(true);
                        platList.add(anyPlatform);
                        if (GFGlobal.getInstance(getApplicationContext()).getConfig().isInternational()) {
                            platList.addAll(catObj.getPlatformByType("digital"));
                        } else {
                            platList.addAll(catObj.getPlatformList());
                        }
                        actionTitle = getString(R.string.select_label, catObj.getPlatformLabel());
                        setTitle(actionTitle);
                    }
                    data.putParcelableArrayList(SellSelectFragment.SELECT_ITEMS, platList);
                    data.putInt(SellSelectFragment.SELECT_STEP, SellSelectFragment.PLATFORM_STEP);
                    data.putString(SellSelectFragment.SELECT_ACTIVITY, SEARCH_ACTIVITY);
                    if (mCategorySelected != null) {
                        data.putString(SellSelectFragment.SELECT_CATEGORY, mCategorySelected.getId());
                    }
                    break;
                case STEP_GENRE:
                    ArrayList<PlatformObject> genreList = new ArrayList<>();
                    String categorySelected;
                    // Any window that starts after step 0 takes the category from the filter when
                    // the filter has one; otherwise the picked category is used.
                    if (mMinStep > 0 && !mSearchFilterObject.getCategoryList().isEmpty())
                        categorySelected = mSearchFilterObject.getCategoryList().get(0);
                    else
                        categorySelected = mCategorySelected.getId();
                    catObj = GFGlobal.getInstance(getApplicationContext()).getConfig().getCategory(categorySelected);
                    if (mMinStep > 0) {
                        mCategorySelected = catObj;
                    }
                    if (catObj != null) {
                        genreList.addAll(catObj.getGenreList());
                        actionTitle = getString(R.string.select_label, catObj.getGenreLabel());
                        setTitle(actionTitle);
                    }
                    data.putParcelableArrayList(SellSelectFragment.SELECT_ITEMS, genreList);
                    data.putString(SellSelectFragment.SELECT_ACTIVITY, SEARCH_ACTIVITY);
                    data.putInt(SellSelectFragment.SELECT_STEP, SellSelectFragment.GENRE_STEP);
                    break;
                default:
                    break;
            }
            fragment.setArguments(data);
            // replace swaps out the previous step's list, so only one step's fragment sits in
            // select_list at a time.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.select_list, fragment,
                            fragment_select_tag + newStep)
                    .commit();
            if (actionTitle != null) {
                data.putString(SellSelectFragment.SELECT_TITLE, actionTitle);
            }
        }
    }

    //Return selected category and platform
    private void selectCategory() {
        Intent intent = new Intent();
        List<String> genreList = new ArrayList<>();
        // Only genre ids go into the filter; for example, two picked genres give a two-id list.
        for (int i = 0; i < mGenreListSelected.size(); i++) {
            genreList.add(mGenreListSelected.get(i).getId());
        }
        Log.d(TAG, genreList.toString());
        // The filter's category list is set from the single picked category, so the caller sees
        // exactly that one category.
        mSearchFilterObject.setCategoryList(mCategorySelected.getId());
        if (mPlatformSelected != null) {
            // A platform whose id is a UUID is handed back whole under "sellPlatformProduct" and
            // leaves the filter's platform list untouched; any other id goes into the filter.
            if (Utils.isUUID(mPlatformSelected.getId())) {
                intent.putExtra("sellPlatformProduct", mPlatformSelected);
            } else {
                mSearchFilterObject.setPlatformList(mPlatformSelected.getId());
            }
        } else {
            // With no platform pick, the platform list is set from an empty value.
            mSearchFilterObject.setPlatformList("");
        }
        mSearchFilterObject.setGenre(genreList);
        // The caller reads the updated filter from the SELL_CATEGORY extra.
        intent.putExtra(SELL_CATEGORY, mSearchFilterObject);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Tells the user that the picked item can't be used in the app; OK only dismisses the dialog,
     * and the current step's list stays on screen.
     */
    public void showUnavailableDialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.MyAlertDialogTheme);
        builder.setTitle(R.string.unavailable_in_app);
        builder.setMessage(R.string.available_only_on_web);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
