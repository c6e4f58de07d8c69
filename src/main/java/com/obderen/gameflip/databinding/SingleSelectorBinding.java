/*
 * Binds a LinearLayout selector entry made of a check icon and its text. inflate builds
 * R.layout.single_selector, attaches it when asked, and passes the root to bind. bind finds the
 * icon and then the text, returning the binding only when both exist.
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

public final class SingleSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkedItemIcon;

  @NonNull
  public final TextView checkedTextItem;

  private SingleSelectorBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkedItemIcon,
      @NonNull TextView checkedTextItem) {
    this.rootView = rootView;
    this.checkedItemIcon = checkedItemIcon;
    this.checkedTextItem = checkedTextItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached and attached by addView only when attachToParent is true; that
    // path requires a non-null parent.
    View root = inflater.inflate(R.layout.single_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleSelectorBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be named in the error.
    int id;
    // The icon is checked first, so a layout missing both children reports checked_item_icon, and
    // checked_text_item is reported only when the icon is present.
    missingId: {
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

      // The root cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new SingleSelectorBinding((LinearLayout) rootView, checkedItemIcon, checkedTextItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
