/*
 * Binds a FrameLayout holding one title TextView for the second subcategory level, with the same
 * structure as the first-level binding but using R.layout.sell_subcategory_2. inflate creates the
 * tree, attaches it through addView only when asked, and calls bind. bind performs a single lookup
 * and throws if the title is missing.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class SellSubcategory2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView sellSubcategory2Title;

  private SellSubcategory2Binding(@NonNull FrameLayout rootView,
      @NonNull TextView sellSubcategory2Title) {
    this.rootView = rootView;
    this.sellSubcategory2Title = sellSubcategory2Title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SellSubcategory2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SellSubcategory2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView gives one path for both flag values; a null
    // parent with a true flag fails at addView.
    View root = inflater.inflate(R.layout.sell_subcategory_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SellSubcategory2Binding bind(@NonNull View rootView) {
    TextView sellSubcategory2Title = ViewBindings.findChildViewById(rootView,
        R.id.sell_subcategory_2_title);
    // The single required child is checked directly against its constant, so the error always
    // names sell_subcategory_2_title.
    if (sellSubcategory2Title == null) {
      String missingId = rootView.getResources().getResourceName(R.id.sell_subcategory_2_title);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root cast throws ClassCastException if the view passed to bind is not a FrameLayout.
    return new SellSubcategory2Binding((FrameLayout) rootView, sellSubcategory2Title);
  }
}
