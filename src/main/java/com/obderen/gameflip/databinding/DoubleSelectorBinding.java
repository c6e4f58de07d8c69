/*
 * Gives typed access to the double_selector layout, which holds three ImageViews and two TextViews
 * under a LinearLayout root. Control runs one way: inflate builds the tree, and bind resolves the
 * five children in declaration order. The private constructor only stores the results, so every
 * field is non-null once an instance exists.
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

public final class DoubleSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * {@code R.id.checked_item_icon}
   */
  @NonNull
  public final ImageView checkedItemIcon;

  /**
   * {@code R.id.checked_item_icon_2}
   */
  @NonNull
  public final ImageView checkedItemIcon2;

  /**
   * {@code R.id.checked_item_text_2}
   */
  @NonNull
  public final TextView checkedItemText2;

  /**
   * {@code R.id.checked_text_item}
   */
  @NonNull
  public final TextView checkedTextItem;

  /**
   * {@code R.id.icon_action}
   */
  @NonNull
  public final ImageView iconAction;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, which is what keeps the
   * public fields non-null.
   */
  private DoubleSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView checkedItemIcon, @NonNull ImageView checkedItemIcon2,
      @NonNull TextView checkedItemText2, @NonNull TextView checkedTextItem,
      @NonNull ImageView iconAction) {
    this.rootView = rootView;
    this.checkedItemIcon = checkedItemIcon;
    this.checkedItemIcon2 = checkedItemIcon2;
    this.checkedItemText2 = checkedItemText2;
    this.checkedTextItem = checkedTextItem;
    this.iconAction = iconAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoubleSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, producing a detached tree whose root has no
    // container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoubleSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater returns the layout's own root even when a parent is given. The
    // optional addView below then attaches it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.double_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoubleSelectorBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Lookups run in the order checked_item_icon, checked_item_icon_2, checked_item_text_2,
    // checked_text_item, icon_action. If both icons are missing, the exception names only
    // checked_item_icon, because the first break ends the block.
    missingId: {
      id = R.id.checked_item_icon;
      ImageView checkedItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkedItemIcon == null) {
        break missingId;
      }

      id = R.id.checked_item_icon_2;
      ImageView checkedItemIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (checkedItemIcon2 == null) {
        break missingId;
      }

      id = R.id.checked_item_text_2;
      TextView checkedItemText2 = ViewBindings.findChildViewById(rootView, id);
      if (checkedItemText2 == null) {
        break missingId;
      }

      id = R.id.checked_text_item;
      TextView checkedTextItem = ViewBindings.findChildViewById(rootView, id);
      if (checkedTextItem == null) {
        break missingId;
      }

      id = R.id.icon_action;
      ImageView iconAction = ViewBindings.findChildViewById(rootView, id);
      if (iconAction == null) {
        break missingId;
      }

      return new DoubleSelectorBinding((LinearLayout) rootView, checkedItemIcon, checkedItemIcon2,
          checkedItemText2, checkedTextItem, iconAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
