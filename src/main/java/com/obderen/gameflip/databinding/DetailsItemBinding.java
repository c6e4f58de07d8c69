/*
 * Gives typed access to the details_item row: a content TextView, an icon ImageView and a name
 * TextView inside a LinearLayout root. The inflate overloads build the tree from
 * R.layout.details_item and pass its root to bind. bind fetches the three children in a fixed
 * order and fails fast with a NullPointerException naming the first one it cannot find.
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

public final class DetailsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * {@code R.id.details_item_content}
   */
  @NonNull
  public final TextView detailsItemContent;

  /**
   * {@code R.id.details_item_icon}
   */
  @NonNull
  public final ImageView detailsItemIcon;

  /**
   * {@code R.id.details_item_name}
   */
  @NonNull
  public final TextView detailsItemName;

  private DetailsItemBinding(@NonNull LinearLayout rootView, @NonNull TextView detailsItemContent,
      @NonNull ImageView detailsItemIcon, @NonNull TextView detailsItemName) {
    this.rootView = rootView;
    this.detailsItemContent = detailsItemContent;
    this.detailsItemIcon = detailsItemIcon;
    this.detailsItemName = detailsItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no container layout parameters and is left
    // unattached, so the caller must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below, not by the inflater, so the binding wraps the layout's own
    // root rather than the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.details_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.details_item_content;
      TextView detailsItemContent = ViewBindings.findChildViewById(rootView, id);
      if (detailsItemContent == null) {
        break missingId;
      }

      id = R.id.details_item_icon;
      ImageView detailsItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailsItemIcon == null) {
        break missingId;
      }

      id = R.id.details_item_name;
      TextView detailsItemName = ViewBindings.findChildViewById(rootView, id);
      if (detailsItemName == null) {
        break missingId;
      }

      return new DetailsItemBinding((LinearLayout) rootView, detailsItemContent, detailsItemIcon,
          detailsItemName);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:id/name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
