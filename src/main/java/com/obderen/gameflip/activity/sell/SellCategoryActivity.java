/*
 * Drives the sell flow: the user picks a category and then a platform in SellSelectFragment
 * screens swapped into the select list, and at the final step the activity runs a chain of checks
 * before creating a draft listing on the server. mStep, mCategorySelected, mPlatformSelected and
 * mMediaType are shared by onSelected, the back handler and listingOptionsCheck, and are saved and
 * restored when the activity is recreated. listingOptionsCheck is called again from
 * onActivityResult and from the network callbacks whenever a sub-screen it launched reports
 * success, so the checks rerun until one launches another screen or postListing runs. postListing
 * posts the draft, passes the created listing and a cover image hint to ListingDetailsActivity,
 * and finishes. A one-time tutorial overlay can cover the platform step for four categories.
 */
package com.obderen.gameflip.activity.sell;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.activity.CameraActivity;
import com.obderen.gameflip.activity.UserSignInActivity;
import com.obderen.gameflip.activity.identification.DocumentIDListActivity;
import com.obderen.gameflip.activity.profile.UserProfileEditActivity;
import com.obderen.gameflip.activity.sell.digital.InGameInventoryActivity;
import com.obderen.gameflip.activity.sell.digital.NFTLookupActivity;
import com.obderen.gameflip.activity.sell.digital.SteamSellConnectActivity;
import com.obderen.gameflip.fragment.SellSelectFragment;
import com.obderen.gameflip.libs.Constants;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.CategoryObject;
import com.obderen.gameflip.models.ListingItem;
import com.obderen.gameflip.models.PlatformObject;
import com.obderen.gameflip.models.Profile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives picks from SellSelectFragment through onSelected; a pick is a CategoryObject, a
 * PlatformObject or a list of genres, depending on which step the fragment was built for.
 */
public class SellCategoryActivity extends BaseActivity implements SellSelectFragment.SelectListener {

    private static final String TAG = "sellCategoryActivity";

    /**
     * Bundle keys: SELL_ACTIVITY is sent to the fragment as its SELECT_ACTIVITY value, SELL_TYPE
     * is read from the starting intent and from saved state, and SELL_PLATFORM_PRODUCT carries the
     * whole platform to the inventory screen.
     */
    public static final String SELL_ACTIVITY = "sellActivity";
    public static final String SELL_CATEGORY = "sellCategory";
    public static final String SELL_TYPE = "sellType";
    public static final String SELL_PLATFORM_PRODUCT = "sellPlatformProduct";

    /**
     * Used both as the saved-state key and to read the media type that CreateListingActivity
     * returns.
     */
    public static final String MEDIA_TYPE = "mediaType";

    /**
     * Request codes for startActivityForResult; onActivityResult picks its branch by exact match,
     * so each value must stay distinct from every other code handled there.
     */
    public static final int INGAME_DATABASE_CODE = 274;
    public static final int STEAM_SELL_CONNECT_CODE = 275;
    public static final int MOVIE_DATABASE_CODE = 276;
    public static final int GIFTCARD_CODE = 277;
    public static final int DIGITAL_PHYSICAL_CODE = 278;
    public static final int SELLER_QUALIFY_CODE = 279;
    public static final int CAMERA_ACTIVITY_CODE = 280;
    /**
     * Sent to requestPermissions, so its answer arrives in onRequestPermissionsResult, not in
     * onActivityResult.
     */
    public static final int CAMERA_PERM_REQUEST_CODE = 281;

    public static final int NFT_CODE = 289;

    /**
     * Result code from the media database screen that means the lookup was skipped; it is -2 so it
     * cannot clash with the platform's RESULT_OK (-1) or RESULT_CANCELED (0).
     */
    public static final int RESULT_SKIPPED = -2;

    public static final int USER_SIGN_UP_CODE = 17;
    public static final int SELLER_VERIFY_CODE = 288;

    /**
     * Null until the first pick at step 0; onSelected, listingOptionsCheck, isQualifiedToSell and
     * postListing all dereference it, so they may only run after a category has been chosen.
     */
    private CategoryObject mCategorySelected = null;
    private PlatformObject mPlatformSelected = null;
    /**
     * Genre picks; when this is empty, postListing sends no genre field.
     */
    private List<PlatformObject> mGenreListSelected = new ArrayList<>();

    /**
     * 0 is category select, 1 is platform select and 2 is genre select; next() ignores any value
     * outside 0..2.
     */
    private int mStep = 0;

    FrameLayout mSelectList;
    RelativeLayout mSellTutorial;
    TextView tutorialTextTop;
    TextView tutorialStep;
    ImageView tutorialImage;
    TextView tutorialTextBottom;
    TextView tutorialNextButton;

    /**
     * Starts as the launching intent's extras. postListing adds the created listing and image
     * hints to it and hands the whole bundle to ListingDetailsActivity.
     */
    private Bundle mExtras;
    private ListingItem mListingItem = null;
    /**
     * An empty value means no photo yet; listingOptionsCheck will not move past a physical listing
     * until the camera fills this in.
     */
    private String mImageUrl = "";
    private String mDownloadImageUrl;
    /**
     * Expected to be "digital" or "physical", and empty until resolved. postListing marks the
     * listing digital only when it equals "digital".
     */
    private String mMediaType = "";
    /**
     * Either "gig" or "item"; the config's category list is filtered by this kind at step 0.
     */
    private String mType;

    /**
     * 0 means no tutorial is on screen; onBackPressed relies on a value above 0 to close the
     * overlay.
     */
    private int mTutorialStep = 0;
    /**
     * Preference key of the tutorial on screen; changeTutorialStep chooses its pages by this
     * value.
     */
    private String mTutorialCategory = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds the views and wires the tutorial button, then takes state from the saved bundle if
        // one exists, otherwise from the launching intent.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_category);
        setTitle(R.string.sell_on_gameflip);

        mSelectList = findViewById(R.id.select_list);
        mSellTutorial = findViewById(R.id.sell_tutorial);
        tutorialTextTop = findViewById(R.id.tutorial_text_top);
        tutorialStep = findViewById(R.id.tutorial_step);
        tutorialImage = findViewById(R.id.tutorial_image);
        tutorialTextBottom = findViewById(R.id.tutorial_text_bottom);
        tutorialNextButton = findViewById(R.id.tutorial_next_button);
        tutorialNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTutorialStep();
            }
        });

        // Saved state wins over the intent, so a recreated activity resumes at the saved step with
        // its category, platform and media type.
        if (savedInstanceState != null) {
            mCategorySelected = savedInstanceState.getParcelable("CategorySelected");
            mPlatformSelected = savedInstanceState.getParcelable("PlatformSelected");
            mStep = savedInstanceState.getInt("Step");
            mType = savedInstanceState.getString(SELL_TYPE);
            mExtras = savedInstanceState.getBundle("Extras");
            mMediaType = savedInstanceState.getString(MEDIA_TYPE);
        } else {
            Intent intent = getIntent();
            mExtras = intent.getExtras();
            // hasExtra runs first, so the equals call is reached only when the extra is present;
            // any other value, or no extra at all, gives "item".
            if (intent.hasExtra(SELL_TYPE) && intent.getStringExtra(SELL_TYPE).equals("gig")) {
                mType = "gig";
            } else {
                mType = "item";
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Mirrors the restore block in onCreate key for key; a field added here must also be read
        // back there.
        outState.putParcelable("CategorySelected", mCategorySelected);
        outState.putParcelable("PlatformSelected", mPlatformSelected);
        outState.putInt("Step", mStep);
        outState.putString(SELL_TYPE, mType);
        outState.putBundle("Extras", mExtras);
        outState.putString(MEDIA_TYPE, mMediaType);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        // Runs on every start, including each return from a child screen, so the click listener is
        // bound again and the fragment for the current step is rebuilt.
        super.onStart();

        TextView mNext = findViewById(R.id.next_button);

        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button acts only at the final step; before that, progress happens through
                // onSelected when an item is tapped.
                if (mCategorySelected != null) {
                    if (isFinalStep(mStep, mCategorySelected.getId())) {
                        listingOptionsCheck();
                    }
                }
            }
        });

        // Replaces the fragment for mStep, so coming back to this activity shows the step the user
        // left.
        next(mStep);
    }

    @Override
    public void onSelected(Object selectObject) {
        // Stores the pick according to its type, then either advances the step or starts resolving
        // the media type.
        if (selectObject instanceof CategoryObject) {
            mCategorySelected = (CategoryObject) selectObject;
            // An item the app cannot sell shows the web-only dialog and returns; the selection
            // stays stored but the step does not change.
            if (!mCategorySelected.isValidCategory(this)) {
                showUnavailableDialog();
                return;
            }
        } else if (selectObject instanceof PlatformObject) {
            mPlatformSelected = (PlatformObject) selectObject;
            if (!mPlatformSelected.isValidPlatform(this)) {
                showUnavailableDialog();
                return;
            }
        } else if (selectObject instanceof ArrayList) {
            mGenreListSelected = (ArrayList) selectObject;
        }

        // After a category pick at step 0 this advances to step 1, unless the category id is
        // "UNKNOWN", which isFinalStep treats as final at once. A platform pick at step 1 makes
        // isFinalStep(1, id) true and enters the media type resolution below.
        if (isFinalStep(mStep, mCategorySelected.getId())) {
            // check media type
            if (mCategorySelected.getMediaType().size() == 1) {
                // A category with one media type decides it. With several, a platform with exactly
                // one decides it; otherwise CreateListingActivity asks the user. Example: category
                // ["digital","physical"] and platform ["digital"] give mMediaType "digital".
                mMediaType = mCategorySelected.getMediaType().get(0);
                listingOptionsCheck();
            } else if (mCategorySelected.getMediaType().size() > 0) {
                if (mPlatformSelected.getMediaType().size() == 1) {
                    mMediaType = mPlatformSelected.getMediaType().get(0);
                    listingOptionsCheck();
                } else {
                    Intent intent = new Intent(this, CreateListingActivity.class);
                    startActivityForResult(intent, DIGITAL_PHYSICAL_CODE);
                }
            } else {
                // A category with an empty media type list also sends the user to
                // CreateListingActivity; the answer comes back through DIGITAL_PHYSICAL_CODE.
                Intent intent = new Intent(this, CreateListingActivity.class);
                startActivityForResult(intent, DIGITAL_PHYSICAL_CODE);
            }
        } else {
            // Pre-increment, so mStep already holds the new step when next builds its fragment.
            next(++mStep);
        }
    }

    @Override
    public void onBackPressed() {
        // An open tutorial is closed here, and the same press still goes on to move the step back.
        if (mTutorialStep > 0) {
            finishTutorial();
        }
        // Example: at step 1, back goes to step 0 and rebuilds the category list. At step 0,
        // mStep-1 is -1, so the default back behaviour runs.
        if (mStep-1 >= 0) {
            --mStep;
            next(mStep);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code resumes the flow where it left off; results other than those tested
        // leave the user on the current selection screen.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == USER_SIGN_UP_CODE) {
            // Only a successful sign-in by a non-guest user reruns the checks; a cancel, or a user
            // who is still a guest, stays here.
            if (resultCode == RESULT_OK && !GFGlobal.getInstance(getApplicationContext()).getUser().isGuest()) {
                // user signed in -> go to next check
                listingOptionsCheck();
            }
        } else if (requestCode == STEAM_SELL_CONNECT_CODE) {
            if (resultCode == RESULT_OK) {
                // A successful connection opens the in-game inventory with provider "steam", the
                // platform's app id and its delivery list; the pick there comes back through
                // INGAME_DATABASE_CODE.
                Intent intent = new Intent(this, InGameInventoryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("gameId", mPlatformSelected.getId());
                bundle.putString("inventorySteamAppId", mPlatformSelected.getSteamAppId());
                bundle.putString("inventoryProvider", "steam");
                bundle.putStringArrayList("inventoryDelivery", mPlatformSelected.getDelivery());
                intent.putExtras(bundle);
                startActivityForResult(intent, INGAME_DATABASE_CODE);
            }
        } else if (requestCode == INGAME_DATABASE_CODE) {
            if (resultCode == RESULT_OK) {
                // The inventory's extras go unchanged to ListingDetailsActivity, and finish()
                // removes this screen so back does not return to the selection.
                Intent intent = new Intent(this, ListingDetailsActivity.class);
                intent.putExtras(data.getExtras());
                startActivity(intent);
                finish();
            }
        } else if (requestCode == MOVIE_DATABASE_CODE) {
            if (resultCode == RESULT_OK) {
                // The media database returns a prefilled item and image URLs; postListing later
                // copies the URLs into mExtras as cover hints.
                Bundle extras = data.getExtras();
                mDownloadImageUrl = extras.getString("downloadImageUrl");
                mImageUrl = extras.getString("coverImageURL");
                postListing((ListingItem) extras.getParcelable("mListingItem"));
            } else if (resultCode == RESULT_SKIPPED) {
                // A skipped lookup posts a new, empty ListingItem that carries only the chosen
                // category, platform, genres and media type.
                postListing();
            }
        } else if (requestCode == GIFTCARD_CODE) {
            if (resultCode == RESULT_OK) {
                Bundle extras = data.getExtras();
                mDownloadImageUrl = extras.getString("downloadImageUrl");
                postListing((ListingItem) extras.getParcelable("mListingItem"));
            }
        } else if (requestCode == DIGITAL_PHYSICAL_CODE) {
            if (resultCode == RESULT_OK) {
                Bundle extras = data.getExtras();
                // The user's digital or physical choice is stored, then the checks run again with
                // it.
                mMediaType = extras.getString(MEDIA_TYPE);
                listingOptionsCheck();
            }
        } else if (requestCode == SELLER_QUALIFY_CODE) {
            if (resultCode == RESULT_OK) {
                // A successful profile edit is recorded as a verified email in local preferences,
                // which isQualifiedSeller and the not-qualified branch of listingOptionsCheck read
                // on the rerun.
                SharedPreferences sharedPreferences = getSharedPreferences("com.obderen.gameflip.profile", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("PROFILE_EMAIL_VERIFIED", true);
                editor.apply();

                listingOptionsCheck();
            }
        } else if (requestCode == CAMERA_ACTIVITY_CODE) {
            if (resultCode == RESULT_OK && data.getExtras() != null) {
                // Storing the photo URL makes the physical-without-photo branch fail on the rerun,
                // so the checks move on.
                mImageUrl = data.getStringExtra("imageURLResult");
                listingOptionsCheck();
            }
        } else if (requestCode == NFT_CODE) {
            if (resultCode == RESULT_OK && data.getExtras() != null) {
                Bundle extras = data.getExtras();
                ListingItem listingItem = extras.getParcelable("mListingItem");
                // The download image URL is taken only when the returned item has no NFT metadata.
                if (listingItem.getNftMetadata() == null) {
                    mDownloadImageUrl = extras.getString("downloadImageUrl");
                }
                postListing(listingItem);
            }
        }
    }

    /**
     * Besides answering, this has a side effect: for "UNKNOWN" it puts an empty PlatformObject
     * into mPlatformSelected, so later code that reads the platform has an object. For any other
     * id, every step from 1 up counts as final, so onSelected advances from step 0 to 1 and from
     * then on finishes.
     */
    private boolean isFinalStep(int step, String category_id) {
        // an unknown category needs no platform selection
       if (category_id.equals("UNKNOWN")) {
           mPlatformSelected = new PlatformObject();
           return true;
       }

       return step >= 1;
    }

    private void next(int step) {
        // Only steps 0, 1 and 2 pass this guard; next(-1) or next(3) returns without touching the
        // fragment.
        switch (step) {
            case 0:
                break;
            default:
                if (step < 0 || step > 2) {
                    return;
                }
        }

        Bundle bundle = new Bundle();

        String subTitle = "";
        // A new fragment is built each time, and its arguments are filled in by step below.
        SellSelectFragment fragment = new SellSelectFragment();
        switch (step) {
            case 0: // Category select
                ArrayList<CategoryObject> categories = new ArrayList<>();
                // Only categories of the current kind (mType) are listed.
                categories.addAll(GFGlobal.getInstance(getApplicationContext()).getConfig().getCategoryListByKind(mType));
                // remove sell account if not allowed
                if (!Utils.canSellAccount(getApplicationContext())) {
                    // removeIf drops every category whose id is "ACCOUNT" when account selling is
                    // not allowed.
                    categories.removeIf(object -> Utils.equals(object.getId(), "ACCOUNT"));
                }
                bundle.putParcelableArrayList(SellSelectFragment.SELECT_ITEMS, categories);
                bundle.putString(SellSelectFragment.SELECT_ACTIVITY, SELL_ACTIVITY);
                bundle.putInt(SellSelectFragment.SELECT_STEP, SellSelectFragment.CATEGORY_STEP);
                subTitle = getString(R.string.choose_category);
                break;
            case 1: // Platform Select
                ArrayList<PlatformObject> platformListings = new ArrayList<>();

                // selected key getting with regards to selling platformSelect
                String categoryId = mCategorySelected.getId();
                // The category is looked up again from config by id, and its platform lists are
                // taken from that object rather than from the picked one.
                CategoryObject categoryObject = GFGlobal.getInstance(getApplicationContext()).getConfig().getCategory(categoryId);

                if (categoryObject != null) {
                    // The in-game category lists its in-game platforms; every other category lists
                    // its sell platforms.
                    if (categoryObject.getId().equals("DIGITAL_INGAME")) {
                        platformListings.addAll(categoryObject.getPlatformInGame());
                    } else {
                        platformListings.addAll(categoryObject.getPlatformSell());
                    }
                    subTitle = getString(R.string.select_string, categoryObject.getPlatformLabel());
                }
                bundle.putParcelableArrayList(SellSelectFragment.SELECT_ITEMS, platformListings);
                bundle.putString(SellSelectFragment.SELECT_ACTIVITY, SELL_ACTIVITY);
                bundle.putInt(SellSelectFragment.SELECT_STEP, SellSelectFragment.PLATFORM_STEP);
                bundle.putString(SellSelectFragment.SELECT_CATEGORY, categoryId);
                // A tutorial is requested for only these four categories; startTutorial itself
                // decides from preferences and the user's sales count whether anything is shown.
                switch (categoryObject.getId()) {
                    case "CONSOLE_VIDEO_GAMES":
                        startTutorial("READ_TUTORIAL_GAME");
                        break;
                    case "VIDEO_DVD":
                        startTutorial("READ_TUTORIAL_MOVIE");
                        break;
                    case "GIFTCARD":
                        startTutorial("READ_TUTORIAL_GIFTCARD");
                        break;
                    case "DIGITAL_INGAME":
                        startTutorial("READ_TUTORIAL_INGAME");
                        break;
                }
                break;
            case 2: // Genre Select
                String _categoryId = mCategorySelected.getId();
                // The genre list also comes from the config's copy of the category.
                CategoryObject category = GFGlobal.getInstance(getApplicationContext()).getConfig().getCategory(_categoryId);
                ArrayList<PlatformObject> genres = new ArrayList<>();

                genres.addAll(category.getGenreList());
                bundle.putParcelableArrayList(SellSelectFragment.SELECT_ITEMS, genres);
                bundle.putString(SellSelectFragment.SELECT_ACTIVITY, SELL_ACTIVITY);
                bundle.putInt(SellSelectFragment.SELECT_STEP, SellSelectFragment.GENRE_STEP);
                subTitle = getString(R.string.select_genre);
                break;
        }
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The tag is "step" plus the step, e.g. "step1". The replace is not added to the back
        // stack, so onBackPressed handles back through mStep.
        transaction.replace(R.id.select_list, fragment, "step" + step);
        transaction.commit();

        // incase we need subtitle. (from sell select fragment)
        if (subTitle != null) {
            bundle.putString(SellSelectFragment.SELECT_TITLE, subTitle);
        }
    }

    /**
     * Get the digital cover resource ID by looking at cover image map
     * @return digital cover resource ID
     */
    private int getDigitalCover() {
        // Reads mListingItem, so it is only valid after postListing has assigned it. A platform
        // missing from the icon map falls back to the default digital cover drawable.
        Integer id = null;

        if (mListingItem.getCategory().equals("GIFTCARD")) {
            id = Constants.GIFTCARD_ICONS.get(mListingItem.getPlatform());
        } else {
            id = Constants.PRODUCT_ICONS.get(mListingItem.getPlatform());
        }

        return (id != null) ? id : R.drawable.digital_cover_gf;
    }

    /**
     * The checks run in a fixed order. Sign-in comes first because every later check reads the
     * user profile. Each branch either launches a screen whose success calls back here or posts
     * the listing. The steam branch comes before isQualifiedSeller, so an in-game listing with a
     * steam app id only has to pass isQualifiedToSell.
     */
    private void listingOptionsCheck() {
        // go to sign in if no verified account
        if (GFGlobal.getInstance(getApplicationContext()).getUser().isGuest() || !GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile().isVerified()) {
            // The sign-in result returns through USER_SIGN_UP_CODE, and success starts this check
            // over.
            Intent signInActivity = new Intent(this, UserSignInActivity.class);
            startActivityForResult(signInActivity, USER_SIGN_UP_CODE);
            return;
        }

        // Not qualified: recheckIdVerify fetches a fresh profile and calls back here if that
        // profile qualifies.
        if (!isQualifiedToSell()) {
            // reload the profile to check its verification again
            recheckIdVerify();

        } else if (Utils.canSellSteambot() && mCategorySelected.getId().equals("DIGITAL_INGAME") && mPlatformSelected != null && Utils.notEmpty(mPlatformSelected.getSteamAppId())) {
            // check steam login
            Intent intent = new Intent(this, SteamSellConnectActivity.class);
            // Only the platform's app id is passed. On success onActivityResult opens the in-game
            // inventory for this platform.
            Bundle bundle = new Bundle();
            bundle.putString("appId", mPlatformSelected.getSteamAppId());
            intent.putExtras(bundle);
            startActivityForResult(intent, STEAM_SELL_CONNECT_CODE);

        } else if (isQualifiedSeller()) {
            // physical items should add a photo
            if (mMediaType.equals("physical") && Utils.isEmpty(mImageUrl)) {
                // A physical listing without a photo needs one first: camera permission, then the
                // camera, whose URL is stored before this check reruns.
                requestCameraPerm();

            } else if (mCategorySelected.getId().equals("DIGITAL_INGAME") && mPlatformSelected != null) {
                // check using local data the id is uuid
                Intent intent = new Intent(this, InGameInventoryActivity.class);
                // pass id
                Bundle bundle = new Bundle();
                // The game id is always passed; the whole platform is added only when its id has
                // UUID form.
                bundle.putString("gameId", mPlatformSelected.getId());
                if (Utils.isUUID(mPlatformSelected.getId())) {
                    bundle.putParcelable(SELL_PLATFORM_PRODUCT, mPlatformSelected);
                }
                intent.putExtras(bundle);
                startActivityForResult(intent, INGAME_DATABASE_CODE);

                // check if movie category database
            } else if (mCategorySelected.getId().equals("VIDEO_DVD") && mPlatformSelected != null && !mMediaType.equals("physical")) {
                // get database
                Intent intent = new Intent(this, MediaDatabaseActivity.class);
                // Digital or unset movie listings look up the title in the media database as
                // "movie".
                Bundle bundle = new Bundle();
                bundle.putString("inventoryType", "movie");
                bundle.putString("inventoryCategory", mCategorySelected.getId());
                intent.putExtras(bundle);
                startActivityForResult(intent, MOVIE_DATABASE_CODE);

            } else if (mCategorySelected.getId().equals("CONSOLE_VIDEO_GAMES") && mPlatformSelected != null && !mMediaType.equals("physical")) {
                // Non-physical console games use the same database as "game" with the platform id.
                // They share MOVIE_DATABASE_CODE, so both are handled by one branch of
                // onActivityResult.
                Intent intent = new Intent(this, MediaDatabaseActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("inventoryType", "game");
                bundle.putString("inventoryPlatform", mPlatformSelected.getId());
                bundle.putString("inventoryCategory", mCategorySelected.getId());
                intent.putExtras(bundle);
                startActivityForResult(intent, MOVIE_DATABASE_CODE);

            } else if (mCategorySelected.getId().equals("GIFTCARD") && mPlatformSelected != null) {
                // Gift cards go through GiftCardActivity with the chosen platform; its item comes
                // back through GIFTCARD_CODE.
                Intent intent = new Intent(this, GiftCardActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("giftcardPlatform", mPlatformSelected);
                intent.putExtras(bundle);
                startActivityForResult(intent, GIFTCARD_CODE);

            } else if (mCategorySelected.getId().equals("BLOCKCHAIN_NFT") && !mPlatformSelected.getId().equals("nba_topshot")) {
                // NFT listings open the lookup unless the platform id is the one excluded in the
                // condition; that case falls through to postListing.
                Intent intent = new Intent(this, NFTLookupActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("nft_platform", mPlatformSelected);
                intent.putExtras(bundle);
                startActivityForResult(intent, NFT_CODE);
            }
            // no special listing category -> post!
            else {
                // Every other category posts straight away with a new ListingItem.
                postListing();
            }
        } else {
            // Reached only when isQualifiedSeller is false. Then an email flag of true implies
            // both the card flag and ID verification are false, so the first branch applies; with
            // no email flag the second applies. Either way one screen is launched.
            SharedPreferences sharedPreferences = getSharedPreferences("com.obderen.gameflip.profile", Context.MODE_PRIVATE);
            boolean isEVerified = sharedPreferences.getBoolean("PROFILE_EMAIL_VERIFIED", false);
            boolean isCCVerified = sharedPreferences.getBoolean("PROFILE_CREDIT_CARD_VERIFIED", false);

            if (isEVerified && (!isCCVerified || GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile().isIdVerified())) {
                Intent intent = new Intent(this, SellerVerifyActivity.class);
                startActivityForResult(intent, SELLER_VERIFY_CODE);
            } else if (!isEVerified) {
                Intent intent = new Intent(this, UserProfileEditActivity.class);
                intent.putExtra("profile", GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile());
                intent.putExtra("accountCheck", true);
                startActivityForResult(intent, SELLER_QUALIFY_CODE);
            }
        }
    }

    /**
     * No email means false. Gift cards and digital console games need ID verification. In-game
     * items need ID verification, qualified-seller status or the local card flag. Every other
     * category passes. Example: a digital console game with a card flag but no ID gives false.
     */
    private boolean isQualifiedToSell() {
        SharedPreferences sharedPreferences = getSharedPreferences("com.obderen.gameflip.profile", Context.MODE_PRIVATE);
        boolean isCCVerified = sharedPreferences.getBoolean("PROFILE_CREDIT_CARD_VERIFIED", false);

        Profile profile = GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile();
        if (Utils.isEmpty(profile.getEmail())) {
            return false;
        }
        if (mCategorySelected.getId().equals("GIFTCARD") || (mMediaType.equals("digital") && mCategorySelected.getId().equals("CONSOLE_VIDEO_GAMES"))) {
            return profile.isIdVerified();
        }

        return !mCategorySelected.getId().equals("DIGITAL_INGAME") || profile.isIdVerified() || profile.isQualifiedSeller() || isCCVerified;
    }

    private void recheckIdVerify() {
        // Fetches the profile, replaces the stored one, and tests again; if it still fails, it
        // picks which screen the user needs.
        String PROFILE_URL = GFGlobal.getInstance(getApplicationContext()).getConfig().getBaseUrl() + "/account/me/profile";
        // The dialog may be null here, so both show and dismiss are guarded.
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
        GFApi.getInstance(this).getAsyncRequest(PROFILE_URL, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess responseSuccess) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                JSONObject object = responseSuccess.getDataObject();
                Profile p = new Profile(object);

                //update userProfile
                GFGlobal.getInstance(getApplicationContext()).getUser().updateProfile(p);
                SharedPreferences sharedPreferences = getSharedPreferences("com.obderen.gameflip.profile", Context.MODE_PRIVATE);
                boolean isCCVerified = sharedPreferences.getBoolean("PROFILE_CREDIT_CARD_VERIFIED", false);

                // isQualifiedToSell reads the global user, so it sees the profile just stored
                // above.
                if (isQualifiedToSell()) {
                    listingOptionsCheck();
                } else {
                    // if email null forward to profile edit
                    if (Utils.isEmpty(p.getEmail())) {
                        // Opened with startActivity, so no result returns and the flow does not
                        // resume by itself after the edit.
                        navigateToProfileEdit();

                        // check credit card if necessary
                    } else if (mCategorySelected.getId().equals("DIGITAL_INGAME") && !isCCVerified) {
                        // For in-game items without the card flag, a saved payment source can
                        // still qualify the user.
                        checkSourceList();

                        // else redirect to document id verification
                    } else {
                        navigateToDocumentId();
                    }
                }
            }

            @Override
            public void onError(GFApi.ApiResponseError responseError) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                Log.e(TAG, "Could not get Profile");
                // A failed profile fetch goes to document ID verification, just as the final else
                // above does.
                navigateToDocumentId();
            }
        });
    }

    // check if any payment source exists.
    private void checkSourceList() {
        // A non-empty "source" object in the payment response counts as card verification. The
        // flag is stored before the rerun, so isQualifiedToSell's card term is true when
        // listingOptionsCheck runs.
        String path = "/account/" + GFGlobal.getInstance(getApplicationContext()).getUser().getUserId() + "/payment";
        GFApi.getInstance(this).getAsyncRequest(path, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess success) {
                JSONObject jsonObject = success.getDataObject();
                JSONObject source = jsonObject.optJSONObject("source");

                if (source != null && source.length() > 0) {
                    // set CC verification
                    SharedPreferences sharedPreferences = getSharedPreferences("com.obderen.gameflip.profile", Context.MODE_PRIVATE);
                    boolean isQualified = sharedPreferences.getBoolean("PROFILE_CREDIT_CARD_VERIFIED", false);
                    if (!isQualified) {
                        SharedPreferences.Editor preferencesEditor = sharedPreferences.edit();
                        preferencesEditor.putBoolean("PROFILE_CREDIT_CARD_VERIFIED", true);
                        preferencesEditor.apply();
                    }
                    // move to listingOptionsCheck now user is qualified
                    listingOptionsCheck();
                } else {
                    navigateToDocumentId();
                }
            }

            @Override
            public void onError(GFApi.ApiResponseError e) {
                // A failed request only shows the server's message; the user stays on this screen.
                Toast.makeText(getApplicationContext(), e.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void navigateToProfileEdit() {
        Profile p = GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile();

        Intent intent = new Intent(this, UserProfileEditActivity.class);
        intent.putExtra("profile", p);
        startActivity(intent);
    }

    /**
     * The category goes to the ID screen as "RESTRICTION", with a toast that matches the category.
     * NEW_TASK together with CLEAR_TASK clears the current task, so this activity and those below
     * it are gone afterwards.
     */
    private void navigateToDocumentId() {
        Intent intent = new Intent(this, DocumentIDListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("RESTRICTION", mCategorySelected.getId());

        if (mCategorySelected.getId().equals("DIGITAL_INGAME")) {
            Toast.makeText(getActivity(), getString(R.string.selling_requirements_ingame), Toast.LENGTH_LONG).show();
        } else if (mCategorySelected.getId().equals("GIFTCARD")) {
            Toast.makeText(getActivity(), getString(R.string.selling_requirements_giftcard), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getActivity(), getString(R.string.selling_requirements_digital), Toast.LENGTH_LONG).show();
        }

        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * True when the profile marks a qualified seller, or when the local email flag is set and
     * either the card flag or the profile's ID verification holds. Example: email true, card
     * false, ID false gives false.
     */
    private boolean isQualifiedSeller() {
        SharedPreferences sharedPreferences = getSharedPreferences("com.obderen.gameflip.profile", Context.MODE_PRIVATE);
        boolean isEVerified = sharedPreferences.getBoolean("PROFILE_EMAIL_VERIFIED", false);
        boolean isCCVerified = sharedPreferences.getBoolean("PROFILE_CREDIT_CARD_VERIFIED", false);

        return GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile().isQualifiedSeller() || (isEVerified && (isCCVerified || GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile().isIdVerified()));
    }

    /**
     * No ListingItem so we make a new ListingItem to post
     */
    private void postListing() {
        // A null item makes the overload create a new ListingItem.
        postListing(null);
    }

    /**
     * Sign-in is checked again before posting, since postListing is also reached from
     * onActivityResult without passing through listingOptionsCheck.
     */
    private void postListing(ListingItem listingItem) {
        // double check if the user is verified
        if (GFGlobal.getInstance(getApplicationContext()).getUser().isGuest() || !GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile().isVerified()) {
            Intent signInActivity = new Intent(this, UserSignInActivity.class);
            startActivityForResult(signInActivity, USER_SIGN_UP_CODE);
            return;
        }
        // update values from created listing item which was set
        List<String> genreIds = new ArrayList<>();
        // Only the genre ids are sent, in the order they were picked.
        for (int i = 0; i < mGenreListSelected.size(); i++) {
            genreIds.add(mGenreListSelected.get(i).getId());
        }

        Log.d(TAG, genreIds.toString());

        if (listingItem != null) {
            // A passed item keeps what the sub-screen filled in (name, sku, description, tags,
            // region, NFT data); the lines below then overwrite its category, platform, genres,
            // status, expiry and digital flag.
            mListingItem = listingItem;
        } else {
            mListingItem = new ListingItem();
        }

        mListingItem.setCategory(mCategorySelected.getId());
        mListingItem.setPlatform(mPlatformSelected.getId());
        mListingItem.setGenreList(genreIds);
        // Every listing is created as a draft that expires in 30 days.
        mListingItem.setStatus("draft");
        mListingItem.setExpireInDays(30);
        // Digital only when the media type is exactly "digital"; "physical" or an empty value
        // gives a physical listing.
        mListingItem.setDigital(mMediaType.equals("digital"));

        // digital items
        if (mListingItem.isDigital()) {
            // Digital listings have the seller pay shipping, with a fee of 0.
            mListingItem.setShippingPaidBy("seller");
            mListingItem.setShippingFee(0);
        }

        JSONObject body;
        try {
            body = new JSONObject();
            // Optional fields are left out of the body rather than sent empty.
            if (Utils.notEmpty(mListingItem.getSku())) {
                body.put("sku", mListingItem.getSku());
            }
            body.put("category", mListingItem.getCategory());
            if (mListingItem.getGenreList().size() > 0) {
                body.put("genre", new JSONArray(mListingItem.getGenreList()));
            }
            if (!mListingItem.getPlatform().isEmpty()) {
                body.put("platform", mListingItem.getPlatform());
            }
            if (!Utils.isEmpty(mListingItem.getName())) {
                body.put("name", mListingItem.getName());
            }
            if (!Utils.isEmpty(mListingItem.getDescription())) {
                body.put("description", mListingItem.getDescription());
            }
            body.put("status", mListingItem.getStatus());
            body.put("expire_in_days", mListingItem.getExpireInDays());
            body.put("digital", mListingItem.isDigital());
            if (mListingItem.isDigital()) {
                body.put("shipping_paid_by", mListingItem.getShippingPaidBy());
                body.put("shipping_fee", mListingItem.getShippingFee());
            }
            if (Utils.notEmpty(mListingItem.getDigitalRegion())) {
                body.put("digital_region", mListingItem.getDigitalRegion());
            }
            if (mListingItem.getTags() != null && mListingItem.getTags().size() > 0) {
                body.put("tags", new JSONArray(mListingItem.getTags()));
            }
            if (mListingItem.getNftMetadata() != null) {
                body.put("nft_metadata", mListingItem.getNftMetadata().getFullNftJSON());
            }
        } catch (JSONException jex) {
            // A JSON error stops here, before any request is sent.
            Log.w(TAG, jex.getMessage(), jex);
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            return;
        }
        mProgressDialog.show();
        String path = GFGlobal.getInstance(getApplicationContext()).getConfig().getBaseUrl() + "/listing";
        GFApi.getInstance(this).postAsyncRequest(path, body, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess responseSuccess) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                // The server's reply becomes a new ListingItem stored in mExtras under
                // "mListingItem"; mListingItem still holds the local copy with any photos.
                JSONObject dataObject = responseSuccess.getDataObject();
                ListingItem listingItem = new ListingItem(dataObject);
                mExtras.putParcelable("mListingItem", listingItem);

                // if they added pictures do not load upc images
                if (!mListingItem.getMapPhotoObject().isEmpty()) {
                    // Photos and media added locally are copied onto the server's item, so lookup
                    // images do not replace them.
                    listingItem.setPhotoObjectMap(mListingItem.getMapPhotoObject());
                }
                if (!mListingItem.getMapMediaObject().isEmpty()) {
                    listingItem.setMediaObjectMap(mListingItem.getMapMediaObject());
                }

                // check downloading url
                if (mListingItem.getCoverPhoto() == null || listingItem.getPhotoList().isEmpty()) {
                    // Cover hint order: the download URL, then the cover image URL, then, for
                    // digital non-NFT listings, the platform's cover image or a bundled drawable
                    // id. Example: a digital gift card with no URLs and an empty platform cover
                    // gets "digitalCover" from the gift card icon map, or the default.
                    if (Utils.notEmpty(mDownloadImageUrl)) {
                        mExtras.putString("downloadImageUrl", mDownloadImageUrl);

                    // no download image so loading upcdb images
                    } else if (Utils.notEmpty(mImageUrl)) {
                        mExtras.putString("coverImageURL", mImageUrl);
                    } else if (listingItem.isDigital() && !listingItem.getCategory().equals("BLOCKCHAIN_NFT")) {
                        if (!mPlatformSelected.getCoverImage().isEmpty()) {
                            mExtras.putString("downloadImageUrl", Utils.configImageUrlPath(mPlatformSelected.getCoverImage(), getApplicationContext()));
                        } else {
                            mExtras.putInt("digitalCover", getDigitalCover());
                        }
                    }
                }

                // Service Events (Create Listing)
                HashMap<String, Object> properties = new HashMap<>();
                properties.put("category", mListingItem.getCategory());
                // The event id is the UPC when it is non-empty, otherwise the listing id.
                properties.put("id", !listingItem.getUpc().isEmpty() ? listingItem.getUpc() : listingItem.getId());
                eventManager.sendEvent("CreateListing", properties);

                Intent intent = new Intent(SellCategoryActivity.this, ListingDetailsActivity.class);
                intent.putExtras(mExtras);
                // CLEAR_TOP removes activities above any existing details screen; finish() then
                // takes this selection screen off the stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(GFApi.ApiResponseError responseError) {
                // On failure only the dialog is closed; the user stays here with the selection
                // intact.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        });
    }

    /**
     * A dialog with a steam selling header and description; OK only closes it.
     */
    public void showSteamDialog() {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(this, R.style.MyAlertDialogTheme);

        dialogBuilder.setTitle(R.string.steam_sell_header);
        dialogBuilder.setMessage(R.string.steam_sell_description);
        dialogBuilder.setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alertDialog = dialogBuilder.create();

        alertDialog.show();
    }

    /**
     * Called from onSelected when a category or platform cannot be sold in the app; OK only closes
     * the dialog.
     */
    public void showUnavailableDialog() {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(this, R.style.MyAlertDialogTheme);

        dialogBuilder.setTitle(R.string.unavailable_in_app);
        dialogBuilder.setMessage(R.string.available_only_on_web);
        dialogBuilder.setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    /**
     * A missing key defaults to true, meaning the tutorial has not been seen. Users who have
     * already sold something never see it. The key is set to false whenever the tutorial is shown
     * or skipped for that reason, so each tutorial appears at most once per install.
     */
    private void startTutorial(String tutorialCategory) {
        SharedPreferences sharedPreferences = getSharedPreferences("com.obderen.gameflip.preferences", Context.MODE_PRIVATE);
        boolean newTutorialExists = sharedPreferences.getBoolean(tutorialCategory, true);
        boolean disabled = false;

        if (newTutorialExists) {
            // The user may be null here, in which case the profile is null and the sales test is
            // skipped.
            Profile profile = (GFGlobal.getInstance(getApplicationContext()).getUser() == null) ? null : GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile();
            // Disable tutorial if they have already sold something
            if (profile != null && profile.getSell() > 0) {
                // Marked as disabled so the key below is still written, and this check is not
                // repeated on later visits.
                newTutorialExists = false;
                disabled = true;
            }
        }

        if (newTutorialExists) {
            mTutorialCategory = tutorialCategory;
            // Tutorial starts at step "1"
            mTutorialStep = 0;
            // changeTutorialStep adds one to the step, so starting from 0 renders page 1; the
            // select list is hidden while the overlay shows.
            mSelectList.setVisibility(View.GONE);
            mSellTutorial.setVisibility(View.VISIBLE);
            changeTutorialStep();
        }

        // Set the new tutorial category to false
        if (newTutorialExists || disabled) {
            // Written with apply(), so the flag is saved in the background.
            SharedPreferences.Editor preferencesEditor = sharedPreferences.edit();
            preferencesEditor.putBoolean(tutorialCategory, false);
            preferencesEditor.apply();
        }
    }

    private void finishTutorial() {
        // Shows the selection list again and resets the step, which tells onBackPressed that no
        // tutorial is open.
        mTutorialStep = 0;
        mSelectList.setVisibility(View.VISIBLE);
        mSellTutorial.setVisibility(View.GONE);
    }

    private void changeTutorialStep() {
        // Each press adds one and renders that page. Pages 1 to 6 exist; reaching 7 hits the
        // default branch and closes the tutorial. The in-game order is select, in-game delivery,
        // price, shipping, rate, cashout; the others use select, code delivery, vault, price,
        // rate, cashout.
        mTutorialStep += 1;
        tutorialStep.setText(Integer.toString(mTutorialStep));

        switch (mTutorialStep) {
            case 1:
                // An unmatched category leaves the views unchanged for page 1.
                switch (mTutorialCategory) {
                    case "READ_TUTORIAL_GAME":
                        tutorialTextTop.setText(R.string.tutorial_select_game_top);
                        tutorialTextBottom.setText(R.string.tutorial_select_game_bottom);
                        tutorialImage.setImageResource(R.drawable.tutorial_select_game);
                        break;
                    case "READ_TUTORIAL_MOVIE":
                        tutorialTextTop.setText(R.string.tutorial_select_movie_top);
                        tutorialTextBottom.setText(R.string.tutorial_select_movie_bottom);
                        tutorialImage.setImageResource(R.drawable.tutorial_select_movie);
                        break;
                    case "READ_TUTORIAL_GIFTCARD":
                        tutorialTextTop.setText(R.string.tutorial_select_giftcard_top);
                        tutorialTextBottom.setText(R.string.tutorial_select_giftcard_bottom);
                        tutorialImage.setImageResource(R.drawable.tutorial_select_giftcard);
                        break;
                    case "READ_TUTORIAL_INGAME":
                        tutorialTextTop.setText(R.string.tutorial_select_ingame_top);
                        tutorialTextBottom.setText(R.string.tutorial_select_ingame_bottom);
                        tutorialImage.setImageResource(R.drawable.tutorial_select_ingame);
                        break;
                }
                break;
            case 2:
                //Delivery
                if (mTutorialCategory.equals("READ_TUTORIAL_INGAME")) {
                    // Only the in-game tutorial has its own delivery page; the other three share
                    // the code delivery page.
                    tutorialTextTop.setText(R.string.tutorial_delivery_ingame_top);
                    tutorialTextBottom.setText(R.string.tutorial_delivery_ingame_bottom);
                    tutorialImage.setImageResource(R.drawable.tutorial_delivery_ingame);
                } else {
                    tutorialTextTop.setText(R.string.tutorial_delivery_code_top);
                    tutorialTextBottom.setText(R.string.tutorial_delivery_code_bottom);
                    tutorialImage.setImageResource(R.drawable.tutorial_delivery_code);
                }
                break;
            case 3:
                //Price
                if (mTutorialCategory.equals("READ_TUTORIAL_INGAME")) {
                    tutorialTextTop.setText(R.string.tutorial_price_top);
                    tutorialTextBottom.setText(R.string.tutorial_price_bottom);
                    tutorialImage.setImageResource(R.drawable.tutorial_price);
                } else {
                    //Vault
                    tutorialTextTop.setText(R.string.tutorial_vault_top);
                    tutorialTextBottom.setText(R.string.tutorial_vault_bottom);
                    tutorialImage.setImageResource(R.drawable.tutorial_vault);
                }
                break;
            case 4:
                //Shipping/Price
                if (mTutorialCategory.equals("READ_TUTORIAL_INGAME")) {
                    tutorialTextTop.setText(R.string.tutorial_shipping_top);
                    tutorialTextBottom.setText(R.string.tutorial_shipping_bottom);
                    tutorialImage.setImageResource(R.drawable.tutorial_shipping);
                } else {
                    tutorialTextTop.setText(R.string.tutorial_price_top);
                    tutorialTextBottom.setText(R.string.tutorial_price_bottom);
                    tutorialImage.setImageResource(R.drawable.tutorial_price);
                }
                break;
            case 5:
                //Rate
                tutorialTextTop.setText(R.string.tutorial_rate_top);
                tutorialTextBottom.setText(R.string.tutorial_rate_bottom);
                tutorialImage.setImageResource(R.drawable.tutorial_rate);
                break;
            case 6:
                //Cashout
                tutorialTextTop.setText(R.string.tutorial_cashout_top);
                tutorialTextBottom.setText(R.string.tutorial_cashout_bottom);
                tutorialImage.setImageResource(R.drawable.tutorial_cashout);
                break;
            default:
                finishTutorial();
                break;
        }
    }

    private void openCameraActivity() {
        // Asks the camera for a square picture; the URL comes back under "imageURLResult" through
        // CAMERA_ACTIVITY_CODE.
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("is_square", true);
        startActivityForResult(intent, CAMERA_ACTIVITY_CODE);
    }

    private void requestCameraPerm() {
        // With permission already granted the camera opens at once; otherwise the answer arrives
        // in onRequestPermissionsResult.
        String[] perms = new String[] { Manifest.permission.CAMERA };
        if (!hasPermission(Manifest.permission.CAMERA)) {
            requestPermissions(perms, CAMERA_PERM_REQUEST_CODE);
        } else {
            // camera has permission
            openCameraActivity();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // A grant opens the camera. A denial shows a dialog: Allow asks again, which can repeat
        // until the user grants or cancels, and Cancel finishes the activity, ending the sell
        // flow.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA_PERM_REQUEST_CODE:
                boolean permission = Utils.hasPermission(grantResults);
                if (permission) {
                    openCameraActivity();
                } else {
                    String title = getString(R.string.permission_camera_title);
                    String desc = getString(R.string.permission_camera_desc);

                    new MaterialAlertDialogBuilder(this, R.style.MyAlertDialogTheme)
                            .setTitle(title)
                            .setMessage(desc)
                            .setPositiveButton(R.string.allow, (dialog, which) -> {
                                // request again if still not allowed
                                dialog.dismiss();
                                requestCameraPerm();
                            })
                            .setNegativeButton(R.string.cancel, (dialog, which) -> {
                                dialog.dismiss();
                                finish();
                            })
                            .create()
                            .show();
                }
                break;
        }
    }

}
