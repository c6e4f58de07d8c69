/*
 * Holds the views of the follow_section layout: header, subheader, edit and view-more labels, an
 * empty-listing message and the follow_listings container. inflate produces the view tree and
 * passes its root to bind, which resolves the six child ids one after another and throws as soon
 * as one is missing. The root LinearLayout is stored twice: as the private rootView returned by
 * getRoot, and as the public followsSection field.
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

import com.obderen.gameflip.R;

public final class FollowSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyListing;

  @NonNull
  public final TextView followEdit;

  @NonNull
  public final TextView followHeader;

  @NonNull
  public final LinearLayout followListings;

  @NonNull
  public final TextView followSubheader;

  @NonNull
  public final TextView followViewMore;

  /**
   * This is not a child view. bind fills it with the root itself, so this field and getRoot()
   * return the same object.
   */
  @NonNull
  public final LinearLayout followsSection;

  private FollowSectionBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyListing,
      @NonNull TextView followEdit, @NonNull TextView followHeader,
      @NonNull LinearLayout followListings, @NonNull TextView followSubheader,
      @NonNull TextView followViewMore, @NonNull LinearLayout followsSection) {
    this.rootView = rootView;
    this.emptyListing = emptyListing;
    this.followEdit = followEdit;
    this.followHeader = followHeader;
    this.followListings = followListings;
    this.followSubheader = followSubheader;
    this.followViewMore = followViewMore;
    this.followsSection = followsSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets a non-null parent supply layout params for
    // the root. A caller that asks to attach must also supply that parent, since addView is called
    // on it.
    View root = inflater.inflate(R.layout.follow_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_listing;
      TextView emptyListing = ViewBindings.findChildViewById(rootView, id);
      if (emptyListing == null) {
        break missingId;
      }

      id = R.id.follow_edit;
      TextView followEdit = ViewBindings.findChildViewById(rootView, id);
      if (followEdit == null) {
        break missingId;
      }

      id = R.id.follow_header;
      TextView followHeader = ViewBindings.findChildViewById(rootView, id);
      if (followHeader == null) {
        break missingId;
      }

      id = R.id.follow_listings;
      LinearLayout followListings = ViewBindings.findChildViewById(rootView, id);
      if (followListings == null) {
        break missingId;
      }

      id = R.id.follow_subheader;
      TextView followSubheader = ViewBindings.findChildViewById(rootView, id);
      if (followSubheader == null) {
        break missingId;
      }

      id = R.id.follow_view_more;
      TextView followViewMore = ViewBindings.findChildViewById(rootView, id);
      if (followViewMore == null) {
        break missingId;
      }

      // followsSection is taken from rootView instead of from findChildViewById, which searches
      // only beneath rootView and so could not return the root itself.
      LinearLayout followsSection = (LinearLayout) rootView;

      return new FollowSectionBinding((LinearLayout) rootView, emptyListing, followEdit,
          followHeader, followListings, followSubheader, followViewMore, followsSection);
    }
    // This line is reached only through a break. getResourceName turns the failing id into its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
