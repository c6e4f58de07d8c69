/*
 * onCreate reads the listing from saved state or the intent and finishes at once if there is none.
 * It then fills the fixed parts (details, gallery, price, buttons) from the listing and config. It
 * also starts two independent requests, one for the seller profile and one for the comments.
 * mOwnerProfile stays null until the profile request succeeds, and Buy, the profile link and
 * checkout all wait on it. mPlayer exists only when the listing has media entries and is released
 * in onDestroy. Comment rows are tracked so that a reload after posting replaces them instead of
 * stacking.
 */
package com.obderen.gameflip.activity.sell;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.exoplayer2.ExoPlayer;
import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFConfig;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.activity.CommentActivity;
import com.obderen.gameflip.activity.MoreCommentsActivity;
import com.obderen.gameflip.activity.UserSignInActivity;
import com.obderen.gameflip.activity.buy.CheckoutActivity;
import com.obderen.gameflip.activity.profile.UserProfileActivity;
import com.obderen.gameflip.adapter.MediaGalleryAdapter;
import com.obderen.gameflip.databinding.ActivityListingBinding;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.AcceptCurrency;
import com.obderen.gameflip.models.CategoryObject;
import com.obderen.gameflip.models.CommentObject;
import com.obderen.gameflip.models.CurrencyInfo;
import com.obderen.gameflip.models.ListingItem;
import com.obderen.gameflip.models.NFTCollection;
import com.obderen.gameflip.models.PlatformObject;
import com.obderen.gameflip.models.Profile;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A listing's page for buyers (the "listingItem" extra): its photos, its price in the currency the
 * seller takes (with an approximate price in the device's currency where that differs), the
 * seller, the description and details, and the first comments. Buy opens checkout with the
 * seller's profile (a guest signs in first); the comment button posts a comment through
 * CommentActivity, and "load more" opens every comment. The "nft_collection" extra shows the
 * collection a listed collectible belongs to.
 */
public class ListingActivity extends BaseActivity {
    public static final String LISTING_ITEM = "listingItem";
    public static final String NFT_COLLECTION = "nft_collection";
    /**
     * Request codes only tell onActivityResult which screen answered.
     */
    private static final int COMMENT_REQUEST_CODE = 18;
    private static final int USER_SIGN_UP_CODE = 17;
    /** Comments shown on the page; the rest are behind "load more". */
    private static final int COMMENT_DISPLAY_SIZE = 3;

    private ActivityListingBinding mBinding;
    private ListingItem mListingItem;
    private Profile mOwnerProfile;
    private ExoPlayer mPlayer;
    /**
     * Holds the rows inserted by the last loadComments, so the next load removes exactly these and
     * keeps the section's fixed views.
     */
    private final List<View> mCommentRows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityListingBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // Saved state wins over the intent, so after recreation the listing stored in
        // onSaveInstanceState is used.
        Bundle source = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        mListingItem = source != null ? source.getParcelable(LISTING_ITEM) : null;
        if (mListingItem == null) {
            finish();
            return;
        }
        // source is non-null here because mListingItem was just read from it.
        NFTCollection collection = source.getParcelable(NFT_COLLECTION);
        if (collection != null) {
            mBinding.listingNftCollectionContainer.setVisibility(View.VISIBLE);
            mBinding.listingNftCollectionName.setText(collection.getName());
            mBinding.listingNftCollectionImage.setImageUrl(collection.getLogoUrl(),
                    GFGlobal.getInstance(getApplicationContext()).getImageLoader());
        }

        showDetails();
        showGallery();
        showPrice();
        setupActions();
        loadSeller();
        loadComments();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(LISTING_ITEM, mListingItem);
        // The collection is copied from the intent; if the intent has none, null is stored and the
        // container stays hidden after recreation.
        outState.putParcelable(NFT_COLLECTION, getIntent().getParcelableExtra(NFT_COLLECTION));
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Null when the listing had no media entries, because showGallery builds a player only
        // then.
        if (mPlayer != null) {
            mPlayer.release();
        }
        super.onDestroy();
    }

    private void showDetails() {
        GFConfig config = GFGlobal.getInstance(getApplicationContext()).getConfig();
        mBinding.listingProductName.setText(mListingItem.getName());
        mBinding.listingProductDescription.setText(mListingItem.getDescription());
        mBinding.listingPostingTime.setText(Utils.getDateAgoText(mListingItem.getCreatedDateTime()));

        // Platform and genre are looked up through the category, so an unknown category leaves all
        // three labels at their layout defaults.
        CategoryObject category = config.getCategory(mListingItem.getCategory());
        if (category != null) {
            mBinding.listingCategory.setText(category.getLabel());
            PlatformObject platform = category.getPlatformById(mListingItem.getPlatform());
            if (platform != null) {
                mBinding.listingPlatform.setText(platform.getLabel());
            }
            PlatformObject genre = category.getGenreById(mListingItem.getGenre());
            if (genre != null) {
                mBinding.listingGenre.setText(genre.getLabel());
                mBinding.genreContainer.setVisibility(View.VISIBLE);
            }
        }
        // Condition shows only when it maps to a string resource; a result of 0 or less keeps the
        // row hidden.
        if (Utils.notEmpty(mListingItem.getCondition())
                && SellItemConditionActivity.getCondResourceId(mListingItem.getCondition()) > 0) {
            mBinding.listingCondition.setText(SellItemConditionActivity.getCondResourceId(mListingItem.getCondition()));
            mBinding.conditionContainer.setVisibility(View.VISIBLE);
        }

        String delivery = mListingItem.getDeliveryString(this);
        mBinding.listingShippingPrice.setText(delivery);
        mBinding.listingShippingPriceBottom.setText(delivery);

        // The sold ribbon and text follow status alone; the pending text follows isSalePending
        // independently.
        boolean sold = ListingItem.STATUS_SOLD.equals(mListingItem.getStatus());
        mBinding.soldRibbon.setVisibility(sold ? View.VISIBLE : View.GONE);
        mBinding.soldText.setVisibility(sold ? View.VISIBLE : View.GONE);
        mBinding.salePendingText.setVisibility(mListingItem.isSalePending() ? View.VISIBLE : View.GONE);
    }

    private void showGallery() {
        // Photos come first and media after them in one list; with 2 photos and 1 media item, page
        // index 2 is the media.
        List<Object> gallery = new ArrayList<>(mListingItem.getPhotoList());
        gallery.addAll(mListingItem.getMediaList());
        if (!mListingItem.getMediaList().isEmpty()) {
            mPlayer = new ExoPlayer.Builder(this).build();
        }
        mBinding.imageGalleryView.setAdapter(new MediaGalleryAdapter(this, gallery, mPlayer));
        mBinding.indicatorPrevious.setVisibility(View.GONE);
        // Previous starts hidden because the pager opens on page 0; Next shows only when a second
        // page exists.
        mBinding.indicatorNext.setVisibility(gallery.size() > 1 ? View.VISIBLE : View.GONE);
        mBinding.indicatorPrevious.setOnClickListener(v -> mBinding.imageGalleryView.arrowScroll(View.FOCUS_LEFT));
        mBinding.indicatorNext.setOnClickListener(v -> mBinding.imageGalleryView.arrowScroll(View.FOCUS_RIGHT));
        mBinding.imageGalleryView.addOnPageChangeListener(new androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mBinding.indicatorPrevious.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                // With 3 pages: page 0 hides Previous, page 2 hides Next, and page 1 shows both.
                mBinding.indicatorNext.setVisibility(position == gallery.size() - 1 ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * The price in the currency the listing is sold for: the buy-now amount of a currency that
     * uses one (FLP), else dollars. Where the device's currency differs from the configured one,
     * or FLP is taken, an approximate converted price is shown as well.
     */
    private void showPrice() {
        GFConfig config = GFGlobal.getInstance(getApplicationContext()).getConfig();
        NumberFormat nf = NumberFormat.getCurrencyInstance(config.getCurrencyLocale());
        // The stored price goes through getDollarPrice and is formatted for the configured
        // currency locale; this text stays unless the buy-now branch replaces it.
        String priceText = nf.format(ListingItem.getDollarPrice(mListingItem.getPrice()));
        AcceptCurrency acceptCurrency = config.getAcceptCurrency();
        CurrencyInfo currency = acceptCurrency != null ? acceptCurrency.getCurrencyInfoById(mListingItem.getAcceptCurrency()) : null;
        // All four must hold to show the buy-now amount: the currency is known to the config, it
        // uses a buy-now price, the accept-currency config is visible, and the display text is
        // non-empty.
        if (currency != null && CurrencyInfo.usesBnPrice(mListingItem.getAcceptCurrency()) && acceptCurrency.isVisible()
                && Utils.notEmpty(currency.getFullDisplayValue(mListingItem.getBnPrice()))) {
            priceText = currency.getFullDisplayValue(mListingItem.getBnPrice());
        } else if (config.isInternational()) {
            mBinding.priceCurrencyDisplay.setText(config.getCurrencyCode());
            mBinding.priceCurrencyDisplay.setVisibility(View.VISIBLE);
        }
        mBinding.listingPrice.setText(priceText);
        mBinding.listingPriceBottom.setText(priceText);

        String localCurrency = Utils.getCurrencyFromCountry(Locale.getDefault().getCountry());
        mBinding.listingPriceForexContainer.setVisibility(View.GONE);
        // A conversion is tried when FLP is accepted and visible, or when the device country's
        // currency differs from the configured one.
        if ((mListingItem.isFlpAccepted() && acceptCurrency != null && acceptCurrency.isVisible())
                || !localCurrency.equals(config.getCurrencyCode())) {
            // Equal currencies mean FLP is the only reason to be here: a USD device under a USD
            // config converts to FLP, while a EUR device converts to EUR even if FLP is accepted.
            if (localCurrency.equals(config.getCurrencyCode())) {
                localCurrency = "FLP";
            }
            double forexPrice = config.getCurrencyConversion(localCurrency, mListingItem.getPrice());
            // A result of zero or less leaves the approximate line hidden.
            if (forexPrice > 0) {
                // FLP shows as the raw number with a suffix; other currencies go through
                // getDollarPrice and the device locale's currency format.
                String forexText = localCurrency.equals("FLP") ? forexPrice + " FLP"
                        : NumberFormat.getCurrencyInstance(Locale.getDefault()).format(ListingItem.getDollarPrice(forexPrice));
                mBinding.listingPriceForex.setText("\u2248 " + forexText);
                mBinding.listingPriceForexContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setupActions() {
        String me = GFGlobal.getInstance(getApplicationContext()).getUser().getUserId();
        boolean onSale = ListingItem.STATUS_ON_SALE.equals(mListingItem.getStatus()) && !mListingItem.isSalePending();
        // The buy bar appears only for an on-sale, not-pending listing that the signed-in user
        // does not own.
        mBinding.buyBottomBar.setVisibility(onSale && !mListingItem.getOwner().equals(me) ? View.VISIBLE : View.GONE);
        mBinding.buyButton.setOnClickListener(v -> buy());
        mBinding.commentButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, CommentActivity.class);
            intent.putExtra(LISTING_ITEM, mListingItem);
            startActivityForResult(intent, COMMENT_REQUEST_CODE);
        });
        mBinding.loadMoreComments.setOnClickListener(v -> {
            Intent intent = new Intent(this, MoreCommentsActivity.class);
            intent.putExtra(LISTING_ITEM, mListingItem);
            // mOwnerProfile may still be null here if the profile request has not yet succeeded.
            intent.putExtra(MoreCommentsActivity.OWNER_PROFILE, mOwnerProfile);
            startActivity(intent);
        });
        mBinding.listingProfile.setOnClickListener(v -> {
            // Taps before the profile loads do nothing.
            if (mOwnerProfile != null) {
                Bundle profile = new Bundle();
                profile.putParcelable(UserProfileActivity.PROFILE, mOwnerProfile);
                Intent intent = new Intent(this, UserProfileActivity.class);
                // The profile is wrapped in a Bundle under PROFILE, and that Bundle is itself
                // passed as the PROFILE extra.
                intent.putExtra(UserProfileActivity.PROFILE, profile);
                startActivity(intent);
            }
        });
    }

    /** Checkout needs the seller's profile, so buying waits until it has loaded. */
    private void buy() {
        if (GFGlobal.getInstance(getApplicationContext()).getUser().isGuest()) {
            // A guest goes to sign-in; onActivityResult calls buy() again once the user is no
            // longer a guest.
            startActivityForResult(new Intent(this, UserSignInActivity.class), USER_SIGN_UP_CODE);
        } else if (mOwnerProfile != null) {
            Intent intent = new Intent(this, CheckoutActivity.class);
            intent.putExtra(LISTING_ITEM, mListingItem);
            intent.putExtra("profileInfo", mOwnerProfile);
            startActivity(intent);
        }
    }

    private void loadSeller() {
        GFApi.getInstance(this).getAsyncRequest("/account/" + mListingItem.getOwner() + "/profile", new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                // A response without a data object leaves mOwnerProfile null, so Buy keeps doing
                // nothing.
                if (response.getDataObject() == null) {
                    return;
                }
                mOwnerProfile = new Profile(response.getDataObject());
                mBinding.listingUserName.setText(mOwnerProfile.getDisplayName());
                mBinding.listingProfilePicture.setImageUrl(mOwnerProfile.getAvatarUrl(),
                        GFGlobal.getInstance(getApplicationContext()).getImageLoader());
                Integer good = mOwnerProfile.getRatingGood();
                Integer neutral = mOwnerProfile.getRatingNeutral();
                Integer bad = mOwnerProfile.getRatingBad();
                // Missing counts add as zero: good 10, neutral null and bad 2 show "(12)".
                int ratings = (good != null ? good : 0) + (neutral != null ? neutral : 0) + (bad != null ? bad : 0);
                mBinding.userNumRating.setText("(" + ratings + ")");
                // The score is set only when present; otherwise the layout's text stays.
                if (mOwnerProfile.getScore() != null) {
                    mBinding.listingScore.setText(String.valueOf(mOwnerProfile.getScore()));
                }
                mBinding.listingBadgeVerified.setVisibility(mOwnerProfile.isIdVerified() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
            }
        });
    }

    /** Shows the first comments above "load more", which appears when there are more. */
    private void loadComments() {
        GFApi.getInstance(this).getAsyncRequest("/listing/" + mListingItem.getId() + "/comment", new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                List<CommentObject> comments = CommentObject.parseComments(response.getDataArray());
                // Removing the previous rows first makes a repeat load, such as after posting a
                // comment, replace them rather than duplicate them.
                for (View row : mCommentRows) {
                    mBinding.commentSection.removeView(row);
                }
                mCommentRows.clear();
                LayoutInflater inflater = getLayoutInflater();
                // At most COMMENT_DISPLAY_SIZE rows, taken from the start of the parsed list in
                // the order the server sent.
                for (int i = 0; i < comments.size() && i < COMMENT_DISPLAY_SIZE; i++) {
                    CommentObject comment = comments.get(i);
                    View row = inflater.inflate(R.layout.rating_item, mBinding.commentSection, false);
                    ((TextView) row.findViewById(R.id.rated_by_name)).setText(comment.getDisplayName());
                    ((TextView) row.findViewById(R.id.rated_by_comment)).setText(comment.getComment());
                    ((TextView) row.findViewById(R.id.rated_by_created)).setText(Utils.getDateAgoText(comment.getCreated()));
                    TextView ownerLabel = row.findViewById(R.id.name_owner_label);
                    // Marks comments written by the listing's seller.
                    ownerLabel.setVisibility(mListingItem.getOwner().equals(comment.getOwner()) ? View.VISIBLE : View.GONE);
                    ownerLabel.setText(R.string.owner_label);
                    ((NetworkImageView) row.findViewById(R.id.rating_image)).setImageUrl(comment.getAvatar(),
                            GFGlobal.getInstance(getApplicationContext()).getImageLoader());
                    // Inserting at load-more's current index puts each row just above the button
                    // and after the rows before it, so list order is kept.
                    mBinding.commentSection.addView(row, mBinding.commentSection.indexOfChild(mBinding.loadMoreComments));
                    mCommentRows.add(row);
                }
                // With 3 comments load-more stays hidden; with 4 it appears.
                mBinding.loadMoreComments.setVisibility(comments.size() > COMMENT_DISPLAY_SIZE ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled comment or sign-in changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == COMMENT_REQUEST_CODE) {
            loadComments();
        } else if (requestCode == USER_SIGN_UP_CODE && !GFGlobal.getInstance(getApplicationContext()).getUser().isGuest()) {
            buy();
        }
    }
}
