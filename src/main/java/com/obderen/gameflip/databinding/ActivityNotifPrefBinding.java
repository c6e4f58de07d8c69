/*
 * Ties the activity_notif_pref layout, rooted in a LinearLayout, to seven child views found by id:
 * four ImageViews, one LinearLayout and two TextViews. The inflate overloads build the tree from
 * the layout and pass its root to bind. bind checks each view in a fixed sequence, and the first
 * missing one ends binding with a NullPointerException naming its id. Only after every lookup
 * succeeds is the root cast and the binding constructed, so no field can be null on an instance.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivityNotifPrefBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView prefCommunityEmailButton;

    @NonNull
    public final ImageView prefCommunityMobileButton;

    @NonNull
    public final ImageView prefFollowingsEmailButton;

    @NonNull
    public final ImageView prefFollowingsMobileButton;

    @NonNull
    public final LinearLayout prefNotifPermButton;

    @NonNull
    public final TextView prefNotifPermDescription;

    @NonNull
    public final TextView prefNotifPermLabel;

    private ActivityNotifPrefBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView prefCommunityEmailButton,
            @NonNull ImageView prefCommunityMobileButton,
            @NonNull ImageView prefFollowingsEmailButton,
            @NonNull ImageView prefFollowingsMobileButton,
            @NonNull LinearLayout prefNotifPermButton,
            @NonNull TextView prefNotifPermDescription, @NonNull TextView prefNotifPermLabel) {
        this.rootView = rootView;
        this.prefCommunityEmailButton = prefCommunityEmailButton;
        this.prefCommunityMobileButton = prefCommunityMobileButton;
        this.prefFollowingsEmailButton = prefFollowingsEmailButton;
        this.prefFollowingsMobileButton = prefFollowingsMobileButton;
        this.prefNotifPermButton = prefNotifPermButton;
        this.prefNotifPermDescription = prefNotifPermDescription;
        this.prefNotifPermLabel = prefNotifPermLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNotifPrefBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach; the caller owns placing the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNotifPrefBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only informs layout params here; attaching is done separately and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_notif_pref, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNotifPrefBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // The id variable is overwritten before each lookup, so after a break it still holds the
        // id of the view that was not found.
        missingId: {
            id = R.id.pref_community_email_button;
            ImageView prefCommunityEmailButton = ViewBindings.findChildViewById(rootView, id);
            if (prefCommunityEmailButton == null) {
                break missingId;
            }

            id = R.id.pref_community_mobile_button;
            ImageView prefCommunityMobileButton = ViewBindings.findChildViewById(rootView, id);
            if (prefCommunityMobileButton == null) {
                break missingId;
            }

            id = R.id.pref_followings_email_button;
            ImageView prefFollowingsEmailButton = ViewBindings.findChildViewById(rootView, id);
            if (prefFollowingsEmailButton == null) {
                break missingId;
            }

            id = R.id.pref_followings_mobile_button;
            ImageView prefFollowingsMobileButton = ViewBindings.findChildViewById(rootView, id);
            if (prefFollowingsMobileButton == null) {
                break missingId;
            }

            id = R.id.pref_notif_perm_button;
            // A match under this id must actually be a LinearLayout, or the assignment fails with
            // ClassCastException instead of the missing-view error.
            LinearLayout prefNotifPermButton = ViewBindings.findChildViewById(rootView, id);
            if (prefNotifPermButton == null) {
                break missingId;
            }

            id = R.id.pref_notif_perm_description;
            TextView prefNotifPermDescription = ViewBindings.findChildViewById(rootView, id);
            if (prefNotifPermDescription == null) {
                break missingId;
            }

            id = R.id.pref_notif_perm_label;
            TextView prefNotifPermLabel = ViewBindings.findChildViewById(rootView, id);
            if (prefNotifPermLabel == null) {
                break missingId;
            }

            // Cast to LinearLayout only after all seven views are found, so a wrong root type is
            // reported only when every child exists.
            return new ActivityNotifPrefBinding((LinearLayout) rootView,
                    prefCommunityEmailButton, prefCommunityMobileButton, prefFollowingsEmailButton,
                    prefFollowingsMobileButton, prefNotifPermButton, prefNotifPermDescription,
                    prefNotifPermLabel);
        }
        // For example, if pref_followings_email_button is absent while the two community buttons
        // are present, the message names that id, and the later lookups never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
