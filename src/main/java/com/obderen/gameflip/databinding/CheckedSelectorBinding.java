/*
 * Holds typed references to the checked_selector layout: three TextViews and two ImageViews under
 * a LinearLayout root. Both inflate methods pass the new root to bind, which looks up the five
 * views by id in field order. The first missing one stops binding with an exception naming its id,
 * so a returned binding never has a null field.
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

public final class CheckedSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView checkedContentText;

  @NonNull
  public final ImageView checkedItemIcon;

  @NonNull
  public final ImageView checkedPictograph;

  @NonNull
  public final TextView checkedSubtextItem;

  @NonNull
  public final TextView checkedTextItem;

  /**
   * Private, so the only path to an instance is a bind call in which all five lookups succeeded.
   */
  private CheckedSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView checkedContentText, @NonNull ImageView checkedItemIcon,
      @NonNull ImageView checkedPictograph, @NonNull TextView checkedSubtextItem,
      @NonNull TextView checkedTextItem) {
    this.rootView = rootView;
    this.checkedContentText = checkedContentText;
    this.checkedItemIcon = checkedItemIcon;
    this.checkedPictograph = checkedPictograph;
    this.checkedSubtextItem = checkedSubtextItem;
    this.checkedTextItem = checkedTextItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckedSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckedSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even with a parent; the parent only lends layout parameters, and
    // attaching is done by addView afterwards. That throws if attachToParent is true while parent
    // is null.
    View root = inflater.inflate(R.layout.checked_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckedSelectorBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out with id still set to the failing id. For example, if
    // checked_pictograph and checked_text_item are both missing, the content text and item icon
    // are found first, then the break at checked_pictograph names it and checked_text_item is
    // never checked.
    missingId: {
      id = R.id.checked_content_text;
      TextView checkedContentText = ViewBindings.findChildViewById(rootView, id);
      if (checkedContentText == null) {
        break missingId;
      }

      id = R.id.checked_item_icon;
      ImageView checkedItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkedItemIcon == null) {
        break missingId;
      }

      id = R.id.checked_pictograph;
      ImageView checkedPictograph = ViewBindings.findChildViewById(rootView, id);
      if (checkedPictograph == null) {
        break missingId;
      }

      id = R.id.checked_subtext_item;
      TextView checkedSubtextItem = ViewBindings.findChildViewById(rootView, id);
      if (checkedSubtextItem == null) {
        break missingId;
      }

      id = R.id.checked_text_item;
      TextView checkedTextItem = ViewBindings.findChildViewById(rootView, id);
      if (checkedTextItem == null) {
        break missingId;
      }

      // The root cast to LinearLayout throws ClassCastException for any other root type.
      return new CheckedSelectorBinding((LinearLayout) rootView, checkedContentText,
          checkedItemIcon, checkedPictograph, checkedSubtextItem, checkedTextItem);
    }
    // Converts the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
