/*
 * Wraps the second subcategory layout, which has a grid view and a button under a relative-layout
 * root. Inflation always ends in bind, which requires both children and throws on the first one it
 * cannot find, so a constructed instance never holds a null view.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivitySellSubcategory2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView subcategory2;

  @NonNull
  public final Button subcategoryNext;

  private ActivitySellSubcategory2Binding(@NonNull RelativeLayout rootView,
      @NonNull GridView subcategory2, @NonNull Button subcategoryNext) {
    this.rootView = rootView;
    this.subcategory2 = subcategory2;
    this.subcategoryNext = subcategoryNext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySellSubcategory2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the inflater cannot build layout params and the root's XML
    // layout attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySellSubcategory2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_sell_subcategory2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySellSubcategory2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The grid is checked before the button, so if both are absent the error names subcategory_2.
    missingId: {
      id = R.id.subcategory_2;
      GridView subcategory2 = ViewBindings.findChildViewById(rootView, id);
      if (subcategory2 == null) {
        break missingId;
      }

      id = R.id.subcategory_next;
      Button subcategoryNext = ViewBindings.findChildViewById(rootView, id);
      if (subcategoryNext == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivitySellSubcategory2Binding((RelativeLayout) rootView, subcategory2,
          subcategoryNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
