/*
 * Binds the profile summary screen: four TextViews for name, score, listings and description plus
 * a NetworkImageView for the picture, all under a LinearLayout root. The layout has no editable
 * field. inflate builds the tree, and bind resolves each view by id in field order. bind ends
 * either in the private constructor or in an exception naming the first absent id.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.volley.toolbox.NetworkImageView;
import com.obderen.gameflip.R;

public final class ActivityUserProfileAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A TextView here, while the profile edit binding binds a view with the same id, description, as
   * an EditText; each binding casts to the type its own layout uses.
   */
  @NonNull
  public final TextView description;

  @NonNull
  public final TextView profileListings;

  @NonNull
  public final TextView profileName;

  /**
   * A Volley NetworkImageView; the binding only exposes it, and loading an image into it is left
   * to whoever holds the binding.
   */
  @NonNull
  public final NetworkImageView profilePicture;

  @NonNull
  public final TextView profileScore;

  /**
   * Private; reached only from bind after all five lookups return non-null.
   */
  private ActivityUserProfileAboutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description, @NonNull TextView profileListings,
      @NonNull TextView profileName, @NonNull NetworkImageView profilePicture,
      @NonNull TextView profileScore) {
    this.rootView = rootView;
    this.description = description;
    this.profileListings = profileListings;
    this.profileName = profileName;
    this.profilePicture = profilePicture;
    this.profileScore = profileScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserProfileAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the root itself; addView does so when attachToParent is true,
   * which requires a non-null parent.
   */
  @NonNull
  public static ActivityUserProfileAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_profile_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserProfileAboutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The shared id variable carries the failing lookup out of the block; e.g. if profile_name is
    // missing, description and profile_listings pass and id ends as R.id.profile_name.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.profile_listings;
      TextView profileListings = ViewBindings.findChildViewById(rootView, id);
      if (profileListings == null) {
        break missingId;
      }

      id = R.id.profile_name;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.profile_picture;
      NetworkImageView profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.profile_score;
      TextView profileScore = ViewBindings.findChildViewById(rootView, id);
      if (profileScore == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after every lookup succeeds, so a wrong root type
      // surfaces as ClassCastException, not as a missing id.
      return new ActivityUserProfileAboutBinding((LinearLayout) rootView, description,
          profileListings, profileName, profilePicture, profileScore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
