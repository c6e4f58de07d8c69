/*
 * Holds typed references to the fragment_profile_rating layout: three ImageView rating icons and a
 * ListView under a LinearLayout root. The inflate overloads create the tree and hand it to bind.
 * bind looks up all four children in a fixed order, stops at the first one that is absent, and
 * otherwise builds the holder.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class FragmentProfileRatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconGoodRating;

  @NonNull
  public final ImageView iconRatingNeutral;

  @NonNull
  public final ImageView iconRatingPoor;

  @NonNull
  public final ListView ratingList;

  private FragmentProfileRatingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconGoodRating, @NonNull ImageView iconRatingNeutral,
      @NonNull ImageView iconRatingPoor, @NonNull ListView ratingList) {
    this.rootView = rootView;
    this.iconGoodRating = iconGoodRating;
    this.iconRatingNeutral = iconRatingNeutral;
    this.iconRatingPoor = iconRatingPoor;
    this.ratingList = ratingList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params from it. Attaching happens below, so
    // the value returned here is the layout root and not parent.
    View root = inflater.inflate(R.layout.fragment_profile_rating, parent, false);
    // When attachToParent is true, parent must be non-null even though it is marked @Nullable,
    // because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileRatingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Ids are checked in alphabetical order. If both icon_rating_poor and rating_list are absent,
    // the error names icon_rating_poor.
    missingId: {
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

      id = R.id.rating_list;
      ListView ratingList = ViewBindings.findChildViewById(rootView, id);
      if (ratingList == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a LinearLayout throws
      // ClassCastException here even when every child was found.
      return new FragmentProfileRatingBinding((LinearLayout) rootView, iconGoodRating,
          iconRatingNeutral, iconRatingPoor, ratingList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
