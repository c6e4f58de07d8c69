/*
 * Gives typed, ready-found references to the views of the activity_profile layout, so callers can
 * reach them without their own lookups. Both inflate overloads end in bind, and bind is the only
 * path to the private constructor. inflate turns the layout resource into a view tree and may
 * attach it to a parent. bind then finds each required child by ID in a fixed order and hands them
 * all to the constructor. If any child is absent, bind throws instead of returning a partial
 * object, so every public field of a returned instance points at a view inside the tree that
 * getRoot returns.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;
import com.obderen.gameflip.libs.BitmapNetworkImageView;

/**
 * Each field is assigned once in the constructor and never changes, but the views it points at
 * stay mutable and belong to the tree under getRoot. So a change made through a field shows on
 * screen only while that tree is displayed.
 */
public final class ActivityProfileBinding implements ViewBinding {
    /**
     * Holds the very view object passed to bind, cast to LinearLayout, and is exposed only through
     * getRoot. A layout whose root element is not a LinearLayout makes bind fail with a
     * ClassCastException at construction.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The button, icon and text fields in this group are looked up independently anywhere below
     * the root. Nothing checks that the icon or text actually sits inside the button, so moving a
     * view in the layout keeps the binding working as long as its ID survives.
     */
    @NonNull
    public final LinearLayout blockButton;

    @NonNull
    public final ImageView blockIcon;

    @NonNull
    public final TextView blockText;

    @NonNull
    public final LinearLayout followButton;

    @NonNull
    public final ImageView followIcon;

    @NonNull
    public final TextView followText;

    /**
     * These three rating icons are named in a different pattern from the three score text views
     * further down. Pair them by their exact names, not by position.
     */
    @NonNull
    public final ImageView iconGoodRating;

    @NonNull
    public final ImageView iconRatingNeutral;

    @NonNull
    public final ImageView iconRatingPoor;

    @NonNull
    public final TextView profileAbout;

    @NonNull
    public final LinearLayout profileAboutContainer;

    /**
     * The lookup for this field is typed to BitmapNetworkImageView. If the layout puts a different
     * view class at this ID, bind fails with a ClassCastException when it assigns the result, not
     * with the missing-view error. The same holds for every typed field here, including the
     * LinearLayout and FrameLayout containers.
     */
    @NonNull
    public final BitmapNetworkImageView profileAvatar;

    @NonNull
    public final FrameLayout profileAvatarContainer;

    @NonNull
    public final ImageView profileAvatarUpload;

    @NonNull
    public final BitmapNetworkImageView profileBackground;

    @NonNull
    public final ImageView profileBackgroundUpload;

    @NonNull
    public final ImageView profileBadgeVerified;

    @NonNull
    public final LinearLayout profileButtonContainer;

    @NonNull
    public final TextView profileFeedback;

    @NonNull
    public final TextView profileFeedbackScore;

    @NonNull
    public final TextView profileInviteCode;

    @NonNull
    public final LinearLayout profileInviteCodeContainer;

    @NonNull
    public final LinearLayout profileLanguageContainer;

    @NonNull
    public final TextView profileLanguages;

    @NonNull
    public final LinearLayout profileListings;

    @NonNull
    public final LinearLayout profileListingsContainer;

    @NonNull
    public final TextView profileMemberSince;

    @NonNull
    public final TextView profileName;

    @NonNull
    public final TextView profileNumberRating;

    @NonNull
    public final LinearLayout profileRatingContainer;

    @NonNull
    public final LinearLayout profileRatings;

    @NonNull
    public final LinearLayout reportButton;

    @NonNull
    public final ImageView reportIcon;

    @NonNull
    public final TextView reportText;

    @NonNull
    public final TextView scoreBadRating;

    @NonNull
    public final TextView scoreGoodRating;

    @NonNull
    public final TextView scoreNeutralRating;

    @NonNull
    public final TextView viewMore;

    /**
     * The constructor does no null or type checks of its own. It relies on bind having verified
     * every argument, which is why it is private.
     */
    private ActivityProfileBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout blockButton,
            @NonNull ImageView blockIcon, @NonNull TextView blockText, @NonNull LinearLayout followButton,
            @NonNull ImageView followIcon, @NonNull TextView followText, @NonNull ImageView iconGoodRating,
            @NonNull ImageView iconRatingNeutral, @NonNull ImageView iconRatingPoor, @NonNull TextView profileAbout,
            @NonNull LinearLayout profileAboutContainer, @NonNull BitmapNetworkImageView profileAvatar,
            @NonNull FrameLayout profileAvatarContainer, @NonNull ImageView profileAvatarUpload,
            @NonNull BitmapNetworkImageView profileBackground, @NonNull ImageView profileBackgroundUpload,
            @NonNull ImageView profileBadgeVerified, @NonNull LinearLayout profileButtonContainer,
            @NonNull TextView profileFeedback, @NonNull TextView profileFeedbackScore,
            @NonNull TextView profileInviteCode, @NonNull LinearLayout profileInviteCodeContainer,
            @NonNull LinearLayout profileLanguageContainer, @NonNull TextView profileLanguages,
            @NonNull LinearLayout profileListings, @NonNull LinearLayout profileListingsContainer,
            @NonNull TextView profileMemberSince, @NonNull TextView profileName, @NonNull TextView profileNumberRating,
            @NonNull LinearLayout profileRatingContainer, @NonNull LinearLayout profileRatings,
            @NonNull LinearLayout reportButton, @NonNull ImageView reportIcon, @NonNull TextView reportText,
            @NonNull TextView scoreBadRating, @NonNull TextView scoreGoodRating,
            @NonNull TextView scoreNeutralRating, @NonNull TextView viewMore) {
        this.rootView = rootView;
        this.blockButton = blockButton;
        this.blockIcon = blockIcon;
        this.blockText = blockText;
        this.followButton = followButton;
        this.followIcon = followIcon;
        this.followText = followText;
        this.iconGoodRating = iconGoodRating;
        this.iconRatingNeutral = iconRatingNeutral;
        this.iconRatingPoor = iconRatingPoor;
        this.profileAbout = profileAbout;
        this.profileAboutContainer = profileAboutContainer;
        this.profileAvatar = profileAvatar;
        this.profileAvatarContainer = profileAvatarContainer;
        this.profileAvatarUpload = profileAvatarUpload;
        this.profileBackground = profileBackground;
        this.profileBackgroundUpload = profileBackgroundUpload;
        this.profileBadgeVerified = profileBadgeVerified;
        this.profileButtonContainer = profileButtonContainer;
        this.profileFeedback = profileFeedback;
        this.profileFeedbackScore = profileFeedbackScore;
        this.profileInviteCode = profileInviteCode;
        this.profileInviteCodeContainer = profileInviteCodeContainer;
        this.profileLanguageContainer = profileLanguageContainer;
        this.profileLanguages = profileLanguages;
        this.profileListings = profileListings;
        this.profileListingsContainer = profileListingsContainer;
        this.profileMemberSince = profileMemberSince;
        this.profileName = profileName;
        this.profileNumberRating = profileNumberRating;
        this.profileRatingContainer = profileRatingContainer;
        this.profileRatings = profileRatings;
        this.reportButton = reportButton;
        this.reportIcon = reportIcon;
        this.reportText = reportText;
        this.scoreBadRating = scoreBadRating;
        this.scoreGoodRating = scoreGoodRating;
        this.scoreNeutralRating = scoreNeutralRating;
        this.viewMore = viewMore;
    }

    /**
     * Narrows the return type from View to LinearLayout, so callers get the root as a LinearLayout
     * without casting.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has nothing to build LayoutParams from, so layout_
        // attributes on the layout's root element are ignored. They only take effect once the root
        // is added to a container with suitable params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater build LayoutParams from the
        // root element's layout_ attributes without attaching it. This also makes inflate return
        // the inflated root itself rather than the parent, which is what bind needs.
        View root = inflater.inflate(R.layout.activity_profile, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, because addView is called on
            // it directly.
            parent.addView(root);
        }
        // This runs after any attach, so if a required view is missing, the exception is thrown
        // while root is already a child of parent.
        return bind(root);
    }

    @NonNull
    public static ActivityProfileBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The labeled block acts as a single exit for every failed lookup. Each null result breaks
        // out to the error code after the block, skipping the remaining lookups and the
        // constructor call, while success returns from inside the block.
        missingId: {
            // id is updated before each lookup, so after a break it still holds the ID that was
            // not found. Lookups stop at the first missing view, so only that one is reported even
            // when several are absent.
            id = R.id.block_button;
            // ViewBindings.findChildViewById searches the views below rootView and does not match
            // rootView itself. An ID placed on the root element therefore counts as missing here.
            LinearLayout blockButton = ViewBindings.findChildViewById(rootView, id);
            if (blockButton == null) {
                break missingId;
            }

            id = R.id.block_icon;
            ImageView blockIcon = ViewBindings.findChildViewById(rootView, id);
            if (blockIcon == null) {
                break missingId;
            }

            id = R.id.block_text;
            TextView blockText = ViewBindings.findChildViewById(rootView, id);
            if (blockText == null) {
                break missingId;
            }

            id = R.id.follow_button;
            LinearLayout followButton = ViewBindings.findChildViewById(rootView, id);
            if (followButton == null) {
                break missingId;
            }

            id = R.id.follow_icon;
            ImageView followIcon = ViewBindings.findChildViewById(rootView, id);
            if (followIcon == null) {
                break missingId;
            }

            id = R.id.follow_text;
            TextView followText = ViewBindings.findChildViewById(rootView, id);
            if (followText == null) {
                break missingId;
            }

            id = R.id.icon_good_rating;
            ImageView iconGoodRating = ViewBindings.findChildViewById(rootView, id);
            if (iconGoodRating == null) {
                break missingId;
            }

            id = R.id.icon_rating_neutral;
            ImageView iconRatingNeutral = ViewBindings.findChildViewById(rootView, id);
            if (iconRatingNeutral == null) {
                break missingId;
            }

            id = R.id.icon_rating_poor;
            ImageView iconRatingPoor = ViewBindings.findChildViewById(rootView, id);
            if (iconRatingPoor == null) {
                break missingId;
            }

            id = R.id.profile_about;
            TextView profileAbout = ViewBindings.findChildViewById(rootView, id);
            if (profileAbout == null) {
                break missingId;
            }

            id = R.id.profile_about_container;
            LinearLayout profileAboutContainer = ViewBindings.findChildViewById(rootView, id);
            if (profileAboutContainer == null) {
                break missingId;
            }

            // This is the first lookup typed to BitmapNetworkImageView, and the one at
            // profile_background is the second.
            id = R.id.profile_avatar;
            BitmapNetworkImageView profileAvatar = ViewBindings.findChildViewById(rootView, id);
            if (profileAvatar == null) {
                break missingId;
            }

            id = R.id.profile_avatar_container;
            FrameLayout profileAvatarContainer = ViewBindings.findChildViewById(rootView, id);
            if (profileAvatarContainer == null) {
                break missingId;
            }

            id = R.id.profile_avatar_upload;
            ImageView profileAvatarUpload = ViewBindings.findChildViewById(rootView, id);
            if (profileAvatarUpload == null) {
                break missingId;
            }

            id = R.id.profile_background;
            BitmapNetworkImageView profileBackground = ViewBindings.findChildViewById(rootView, id);
            if (profileBackground == null) {
                break missingId;
            }

            id = R.id.profile_background_upload;
            ImageView profileBackgroundUpload = ViewBindings.findChildViewById(rootView, id);
            if (profileBackgroundUpload == null) {
                break missingId;
            }

            id = R.id.profile_badge_verified;
            ImageView profileBadgeVerified = ViewBindings.findChildViewById(rootView, id);
            if (profileBadgeVerified == null) {
                break missingId;
            }

            id = R.id.profile_button_container;
            LinearLayout profileButtonContainer = ViewBindings.findChildViewById(rootView, id);
            if (profileButtonContainer == null) {
                break missingId;
            }

            id = R.id.profile_feedback;
            TextView profileFeedback = ViewBindings.findChildViewById(rootView, id);
            if (profileFeedback == null) {
                break missingId;
            }

            id = R.id.profile_feedback_score;
            TextView profileFeedbackScore = ViewBindings.findChildViewById(rootView, id);
            if (profileFeedbackScore == null) {
                break missingId;
            }

            id = R.id.profile_invite_code;
            TextView profileInviteCode = ViewBindings.findChildViewById(rootView, id);
            if (profileInviteCode == null) {
                break missingId;
            }

            id = R.id.profile_invite_code_container;
            LinearLayout profileInviteCodeContainer = ViewBindings.findChildViewById(rootView, id);
            if (profileInviteCodeContainer == null) {
                break missingId;
            }

            id = R.id.profile_language_container;
            LinearLayout profileLanguageContainer = ViewBindings.findChildViewById(rootView, id);
            if (profileLanguageContainer == null) {
                break missingId;
            }

            id = R.id.profile_languages;
            TextView profileLanguages = ViewBindings.findChildViewById(rootView, id);
            if (profileLanguages == null) {
                break missingId;
            }

            id = R.id.profile_listings;
            LinearLayout profileListings = ViewBindings.findChildViewById(rootView, id);
            if (profileListings == null) {
                break missingId;
            }

            id = R.id.profile_listings_container;
            LinearLayout profileListingsContainer = ViewBindings.findChildViewById(rootView, id);
            if (profileListingsContainer == null) {
                break missingId;
            }

            id = R.id.profile_member_since;
            TextView profileMemberSince = ViewBindings.findChildViewById(rootView, id);
            if (profileMemberSince == null) {
                break missingId;
            }

            id = R.id.profile_name;
            TextView profileName = ViewBindings.findChildViewById(rootView, id);
            if (profileName == null) {
                break missingId;
            }

            id = R.id.profile_number_rating;
            TextView profileNumberRating = ViewBindings.findChildViewById(rootView, id);
            if (profileNumberRating == null) {
                break missingId;
            }

            id = R.id.profile_rating_container;
            LinearLayout profileRatingContainer = ViewBindings.findChildViewById(rootView, id);
            if (profileRatingContainer == null) {
                break missingId;
            }

            id = R.id.profile_ratings;
            LinearLayout profileRatings = ViewBindings.findChildViewById(rootView, id);
            if (profileRatings == null) {
                break missingId;
            }

            id = R.id.report_button;
            LinearLayout reportButton = ViewBindings.findChildViewById(rootView, id);
            if (reportButton == null) {
                break missingId;
            }

            id = R.id.report_icon;
            ImageView reportIcon = ViewBindings.findChildViewById(rootView, id);
            if (reportIcon == null) {
                break missingId;
            }

            id = R.id.report_text;
            TextView reportText = ViewBindings.findChildViewById(rootView, id);
            if (reportText == null) {
                break missingId;
            }

            id = R.id.score_bad_rating;
            TextView scoreBadRating = ViewBindings.findChildViewById(rootView, id);
            if (scoreBadRating == null) {
                break missingId;
            }

            id = R.id.score_good_rating;
            TextView scoreGoodRating = ViewBindings.findChildViewById(rootView, id);
            if (scoreGoodRating == null) {
                break missingId;
            }

            id = R.id.score_neutral_rating;
            TextView scoreNeutralRating = ViewBindings.findChildViewById(rootView, id);
            if (scoreNeutralRating == null) {
                break missingId;
            }

            // This is the last required view. Adding a view to the binding means adding a lookup
            // block like this one, a field, a constructor parameter and a constructor argument,
            // all in the same order.
            id = R.id.view_more;
            TextView viewMore = ViewBindings.findChildViewById(rootView, id);
            if (viewMore == null) {
                break missingId;
            }

            // Reached only when every lookup above returned a view, so each argument here is
            // non-null. The cast is the only place the root's type is checked.
            return new ActivityProfileBinding((LinearLayout) rootView, blockButton, blockIcon, blockText,
                    followButton, followIcon, followText, iconGoodRating, iconRatingNeutral, iconRatingPoor, profileAbout,
                    profileAboutContainer, profileAvatar, profileAvatarContainer, profileAvatarUpload, profileBackground,
                    profileBackgroundUpload, profileBadgeVerified, profileButtonContainer, profileFeedback,
                    profileFeedbackScore, profileInviteCode, profileInviteCodeContainer, profileLanguageContainer,
                    profileLanguages, profileListings, profileListingsContainer, profileMemberSince, profileName,
                    profileNumberRating, profileRatingContainer, profileRatings, reportButton, reportIcon, reportText,
                    scoreBadRating, scoreGoodRating, scoreNeutralRating, viewMore);
        }
        // Turns the numeric ID into its resource name, of the form package:id/entry, so the
        // message names the view. For example, if blockButton, blockIcon, blockText and
        // followButton are found but follow_icon is not, id still equals R.id.follow_icon. The
        // message then ends in id/follow_icon.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as a NullPointerException carrying the resource name, not as a
        // null field on a returned binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
