/*
 * Holds typed references to the category_list_item layout: an ImageView icon and two TextViews
 * under a LinearLayout root. Both inflate methods end in bind. bind looks up the three views by id
 * and either builds the binding or throws naming the first missing id. It uses the same
 * categoryIcon and categoryTitle id names as category_grid_item, but here the icon is typed as a
 * plain ImageView.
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

public final class CategoryListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final TextView categoryPlatforms;

  @NonNull
  public final TextView categoryTitle;

  /**
   * Private, so instances exist only after bind has found all three children.
   */
  private CategoryListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView categoryIcon, @NonNull TextView categoryPlatforms,
      @NonNull TextView categoryTitle) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.categoryPlatforms = categoryPlatforms;
    this.categoryTitle = categoryTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // No attaching happens during inflation; a parent only supplies layout parameters, and addView
    // below does the attaching when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.category_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order icon, platforms, title, and the first null breaks to the throw. For
    // example, with only categoryPlatforms absent, the icon is found and the message then names
    // categoryPlatforms.
    missingId: {
      id = R.id.categoryIcon;
      ImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.categoryPlatforms;
      TextView categoryPlatforms = ViewBindings.findChildViewById(rootView, id);
      if (categoryPlatforms == null) {
        break missingId;
      }

      id = R.id.categoryTitle;
      TextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new CategoryListItemBinding((LinearLayout) rootView, categoryIcon, categoryPlatforms,
          categoryTitle);
    }
    // Resolves the id left in id by the break into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
