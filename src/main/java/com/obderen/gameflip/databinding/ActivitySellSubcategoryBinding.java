/*
 * Wraps the first subcategory layout, giving typed access to a grid view and a button under a
 * relative-layout root. Both inflate overloads lead into bind, which requires the two children and
 * throws, naming the first one it cannot find, so callers never get a partly filled instance.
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

public final class ActivitySellSubcategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView subcategory1;

  @NonNull
  public final Button subcategoryNext;

  private ActivitySellSubcategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull GridView subcategory1, @NonNull Button subcategoryNext) {
    this.rootView = rootView;
    this.subcategory1 = subcategory1;
    this.subcategoryNext = subcategoryNext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySellSubcategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater cannot build layout params and the root's XML layout
    // attributes go unused.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySellSubcategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; addView below attaches the root,
    // and it needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_sell_subcategory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySellSubcategoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each lookup searches only beneath this root, so the subcategory_next id can also appear in
    // another layout without clashing.
    missingId: {
      id = R.id.subcategory_1;
      GridView subcategory1 = ViewBindings.findChildViewById(rootView, id);
      if (subcategory1 == null) {
        break missingId;
      }

      id = R.id.subcategory_next;
      Button subcategoryNext = ViewBindings.findChildViewById(rootView, id);
      if (subcategoryNext == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after both
      // lookups have passed.
      return new ActivitySellSubcategoryBinding((RelativeLayout) rootView, subcategory1,
          subcategoryNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
