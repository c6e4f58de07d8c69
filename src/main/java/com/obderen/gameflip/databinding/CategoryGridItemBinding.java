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
import com.obderen.gameflip.libs.ResourceNetworkImageView;

/**
 * Holds typed references to the category_grid_item layout: a ResourceNetworkImageView icon and a
 * TextView title under a LinearLayout root. Both inflate methods end in bind, which looks the two
 * views up by id and either builds the binding or throws naming the first id not found.
 */
public final class CategoryGridItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ResourceNetworkImageView categoryIcon;

  @NonNull
  public final TextView categoryTitle;

  /**
   * Private; bind is the only caller, and it calls only after both lookups succeed.
   */
  private CategoryGridItemBinding(@NonNull LinearLayout rootView,
      @NonNull ResourceNetworkImageView categoryIcon, @NonNull TextView categoryTitle) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.categoryTitle = categoryTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters; attachToRoot stays false, and attaching is
    // left to addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.category_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryGridItemBinding bind(@NonNull View rootView) {
    int id;
    // The icon is checked before the title. If both are missing, the exception names categoryIcon,
    // because the break happens at the first failure.
    missingId: {
      id = R.id.categoryIcon;
      ResourceNetworkImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.categoryTitle;
      TextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new CategoryGridItemBinding((LinearLayout) rootView, categoryIcon, categoryTitle);
    }
    // Turns the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
