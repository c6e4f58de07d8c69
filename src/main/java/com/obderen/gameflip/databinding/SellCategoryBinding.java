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
 * Binds a LinearLayout choice entry with an icon of the app's ResourceNetworkImageView type and a
 * text label. inflate builds R.layout.sell_category, adds it to a parent when asked, and passes
 * the root to bind. bind finds the icon and then the label, throwing with the name of the first
 * one missing.
 */
public final class SellCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A view under R.id.choice_icon of any other type fails with ClassCastException when bind
   * assigns it, not with the missing-view error.
   */
  @NonNull
  public final ResourceNetworkImageView choiceIcon;

  @NonNull
  public final TextView choiceLabel;

  private SellCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull ResourceNetworkImageView choiceIcon, @NonNull TextView choiceLabel) {
    this.rootView = rootView;
    this.choiceIcon = choiceIcon;
    this.choiceLabel = choiceLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SellCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SellCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters at this step; attaching is done by addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sell_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SellCategoryBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be named in the error.
    int id;
    // With two lookups, a missing choice_icon ends the block at once, so choice_label is never
    // searched and the error names choice_icon.
    missingId: {
      id = R.id.choice_icon;
      ResourceNetworkImageView choiceIcon = ViewBindings.findChildViewById(rootView, id);
      if (choiceIcon == null) {
        break missingId;
      }

      id = R.id.choice_label;
      TextView choiceLabel = ViewBindings.findChildViewById(rootView, id);
      if (choiceLabel == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new SellCategoryBinding((LinearLayout) rootView, choiceIcon, choiceLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
