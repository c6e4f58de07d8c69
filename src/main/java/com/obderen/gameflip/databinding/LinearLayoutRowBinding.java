/*
 * Binds the linear_layout_row layout, a LinearLayout with title, content and currency text views,
 * to typed fields. inflate builds the tree and defers to bind. bind looks up each child by ID
 * inside the given root and constructs the binding only once all three are found. If a child is
 * absent, bind throws a NullPointerException naming that ID, so no instance with a null field
 * escapes.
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

public final class LinearLayoutRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView layoutRowContent;

  @NonNull
  public final TextView layoutRowCurrency;

  @NonNull
  public final TextView layoutRowTitle;

  private LinearLayoutRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView layoutRowContent, @NonNull TextView layoutRowCurrency,
      @NonNull TextView layoutRowTitle) {
    this.rootView = rootView;
    this.layoutRowContent = layoutRowContent;
    this.layoutRowCurrency = layoutRowCurrency;
    this.layoutRowTitle = layoutRowTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearLayoutRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinearLayoutRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Calling inflate with attachToRoot false always yields the row's root view. parent is used
    // only for the root's layout params.
    View root = inflater.inflate(R.layout.linear_layout_row, parent, false);
    // The root is added to parent only on request, and that request needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearLayoutRowBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Lookups are scoped to rootView, so other rows elsewhere in the screen that reuse these IDs
    // are never matched. The first ID not found breaks out of the block.
    missingId: {
      id = R.id.layout_row_content;
      TextView layoutRowContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutRowContent == null) {
        break missingId;
      }

      // If layout_row_content was found but layout_row_currency is missing, the break leaves id at
      // layout_row_currency and the content match is thrown away.
      id = R.id.layout_row_currency;
      TextView layoutRowCurrency = ViewBindings.findChildViewById(rootView, id);
      if (layoutRowCurrency == null) {
        break missingId;
      }

      id = R.id.layout_row_title;
      TextView layoutRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutRowTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws a ClassCastException here.
      return new LinearLayoutRowBinding((LinearLayout) rootView, layoutRowContent,
          layoutRowCurrency, layoutRowTitle);
    }
    // The failed ID's resource name makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
