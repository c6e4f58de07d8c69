/*
 * Binds the icon_label layout, a LinearLayout root with an image and a text child, to typed
 * fields. Inflating always goes through bind, which looks up both children in a fixed order. bind
 * throws as soon as one is missing, so every returned instance has both fields set.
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

public final class IconLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView iconText;

  private IconLabelBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImage,
      @NonNull TextView iconText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.iconText = iconText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root itself. parent only
    // shapes its layout params. Adding the root to parent by hand afterwards keeps bind working on
    // that root.
    View root = inflater.inflate(R.layout.icon_label, parent, false);
    // When attachToParent is true, parent must be non-null for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconLabelBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // The first missing child ends the block; if icon_image is absent, icon_text is never searched
    // for and the error names icon_image.
    missingId: {
      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.icon_text;
      TextView iconText = ViewBindings.findChildViewById(rootView, id);
      if (iconText == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new IconLabelBinding((LinearLayout) rootView, iconImage, iconText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
