/*
 * Gives typed, ready-found references to the views of the activity_profile_ratings layout: a
 * table, a list, a header text and three spinners. inflate builds the view tree and may attach it,
 * then passes the root to bind. bind finds each child by ID and hands them to the private
 * constructor, or throws naming the first ID that is absent. A returned instance therefore never
 * holds a null field, and its root is a LinearLayout because bind casts it.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivityProfileRatingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TableLayout profileRatingsTable;

    @NonNull
    public final ListView ratingList;

    @NonNull
    public final TextView sellerRatingHeader;

    @NonNull
    public final Spinner spinnerCategory;

    @NonNull
    public final Spinner spinnerRating;

    @NonNull
    public final Spinner spinnerRole;

    /**
     * The constructor does no checks of its own. It is private, so bind is the only caller and has
     * already confirmed every argument is non-null.
     */
    private ActivityProfileRatingsBinding(@NonNull LinearLayout rootView,
            @NonNull TableLayout profileRatingsTable, @NonNull ListView ratingList,
            @NonNull TextView sellerRatingHeader, @NonNull Spinner spinnerCategory,
            @NonNull Spinner spinnerRating, @NonNull Spinner spinnerRole) {
        this.rootView = rootView;
        this.profileRatingsTable = profileRatingsTable;
        this.ratingList = ratingList;
        this.sellerRatingHeader = sellerRatingHeader;
        this.spinnerCategory = spinnerCategory;
        this.spinnerRating = spinnerRating;
        this.spinnerRole = spinnerRole;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityProfileRatingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityProfileRatingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build LayoutParams from the root element's layout_
        // attributes. Attaching is done separately so that root is the inflated view itself. When
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.activity_profile_ratings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityProfileRatingsBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each failed lookup breaks out of this block with id set to the ID that was not found.
        // The spinners are checked last, so a missing table or list is reported before any spinner
        // is checked.
        missingId: {
            id = R.id.profile_ratings_table;
            TableLayout profileRatingsTable = ViewBindings.findChildViewById(rootView, id);
            if (profileRatingsTable == null) {
                break missingId;
            }

            id = R.id.rating_list;
            ListView ratingList = ViewBindings.findChildViewById(rootView, id);
            if (ratingList == null) {
                break missingId;
            }

            id = R.id.seller_rating_header;
            TextView sellerRatingHeader = ViewBindings.findChildViewById(rootView, id);
            if (sellerRatingHeader == null) {
                break missingId;
            }

            id = R.id.spinner_category;
            Spinner spinnerCategory = ViewBindings.findChildViewById(rootView, id);
            if (spinnerCategory == null) {
                break missingId;
            }

            id = R.id.spinner_rating;
            Spinner spinnerRating = ViewBindings.findChildViewById(rootView, id);
            if (spinnerRating == null) {
                break missingId;
            }

            id = R.id.spinner_role;
            Spinner spinnerRole = ViewBindings.findChildViewById(rootView, id);
            if (spinnerRole == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root element is not a
            // LinearLayout. The lookups above run before it, so a missing child is reported first.
            return new ActivityProfileRatingsBinding((LinearLayout) rootView, profileRatingsTable, ratingList,
                    sellerRatingHeader, spinnerCategory, spinnerRating, spinnerRole);
        }
        // For example, if rating_list is absent, the lookup for the table succeeds and id then
        // holds R.id.rating_list. The thrown message then ends in id/rating_list.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
