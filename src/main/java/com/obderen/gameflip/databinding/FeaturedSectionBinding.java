/*
 * Gives typed access to the featured_section layout: a title, a description and the section_item
 * linear layout, all held in a LinearLayout root. Both inflate overloads end in bind. bind checks
 * the three children in the order description, item container, title, and builds the binding only
 * once all of them are found. getRoot returns the same root that bind received.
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

public final class FeaturedSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView featuredSectionDescription;

  @NonNull
  public final LinearLayout sectionItem;

  @NonNull
  public final TextView sectionTitle;

  private FeaturedSectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView featuredSectionDescription, @NonNull LinearLayout sectionItem,
      @NonNull TextView sectionTitle) {
    this.rootView = rootView;
    this.featuredSectionDescription = featuredSectionDescription;
    this.sectionItem = sectionItem;
    this.sectionTitle = sectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeaturedSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeaturedSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.featured_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeaturedSectionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first absent view, so the exception reports
    // only that first missing id even when several are absent.
    missingId: {
      id = R.id.featured_section_description;
      TextView featuredSectionDescription = ViewBindings.findChildViewById(rootView, id);
      if (featuredSectionDescription == null) {
        break missingId;
      }

      id = R.id.section_item;
      LinearLayout sectionItem = ViewBindings.findChildViewById(rootView, id);
      if (sectionItem == null) {
        break missingId;
      }

      id = R.id.section_title;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A layout whose top element is not a LinearLayout
      // fails here with ClassCastException, not with the missing-view exception.
      return new FeaturedSectionBinding((LinearLayout) rootView, featuredSectionDescription,
          sectionItem, sectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
