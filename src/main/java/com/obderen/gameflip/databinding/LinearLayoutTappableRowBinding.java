/*
 * Binds the linear_layout_tappable_row layout, a LinearLayout with a title and a content text
 * view, to typed fields. Inflating always ends in bind, which looks up both children by ID. bind
 * constructs the binding only when both are present and throws a NullPointerException naming the
 * first missing one otherwise.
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

public final class LinearLayoutTappableRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView layoutRowContent;

  @NonNull
  public final TextView layoutRowTitle;

  private LinearLayoutTappableRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView layoutRowContent, @NonNull TextView layoutRowTitle) {
    this.rootView = rootView;
    this.layoutRowContent = layoutRowContent;
    this.layoutRowTitle = layoutRowTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearLayoutTappableRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinearLayoutTappableRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag means inflate returns the row's root and not parent; parent just shapes the
    // root's layout params.
    View root = inflater.inflate(R.layout.linear_layout_tappable_row, parent, false);
    // Attaching is optional and needs a non-null parent when requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearLayoutTappableRowBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Content is looked up first, so a row missing both children reports layout_row_content. Each
    // search is limited to this row's rootView.
    missingId: {
      id = R.id.layout_row_content;
      TextView layoutRowContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutRowContent == null) {
        break missingId;
      }

      id = R.id.layout_row_title;
      TextView layoutRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutRowTitle == null) {
        break missingId;
      }

      // The root view must be a LinearLayout or this cast throws a ClassCastException.
      return new LinearLayoutTappableRowBinding((LinearLayout) rootView, layoutRowContent,
          layoutRowTitle);
    }
    // The failed ID is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
