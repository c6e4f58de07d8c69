/*
 * Gives typed access to the double_selector_image layout: a carrier_image ImageView, a
 * checked_item_icon ImageView and a checked_text_item TextView under a LinearLayout root. inflate
 * builds the tree and hands its root to bind. bind resolves the three children and either returns
 * a fully populated binding or throws, naming the absent view.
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

public final class DoubleSelectorImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * {@code R.id.carrier_image}
   */
  @NonNull
  public final ImageView carrierImage;

  /**
   * {@code R.id.checked_item_icon}
   */
  @NonNull
  public final ImageView checkedItemIcon;

  /**
   * {@code R.id.checked_text_item}
   */
  @NonNull
  public final TextView checkedTextItem;

  /**
   * The root is stored apart from the children and returned by getRoot, so callers add that view,
   * not any child, to a container.
   */
  private DoubleSelectorImageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView carrierImage, @NonNull ImageView checkedItemIcon,
      @NonNull TextView checkedTextItem) {
    this.rootView = rootView;
    this.carrierImage = carrierImage;
    this.checkedItemIcon = checkedItemIcon;
    this.checkedTextItem = checkedTextItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoubleSelectorImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoubleSelectorImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with a parent but without attaching yields the layout's own root, with layout
    // parameters suited to that parent.
    View root = inflater.inflate(R.layout.double_selector_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoubleSelectorImageBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each failed lookup jumps to the throw below while id still holds the view being searched.
    // For example, a tree with carrier_image but no checked_item_icon fails on the second lookup
    // and reports checked_item_icon.
    missingId: {
      id = R.id.carrier_image;
      ImageView carrierImage = ViewBindings.findChildViewById(rootView, id);
      if (carrierImage == null) {
        break missingId;
      }

      id = R.id.checked_item_icon;
      ImageView checkedItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkedItemIcon == null) {
        break missingId;
      }

      id = R.id.checked_text_item;
      TextView checkedTextItem = ViewBindings.findChildViewById(rootView, id);
      if (checkedTextItem == null) {
        break missingId;
      }

      return new DoubleSelectorImageBinding((LinearLayout) rootView, carrierImage, checkedItemIcon,
          checkedTextItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
