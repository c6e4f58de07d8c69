/*
 * Binds the photo holder layout, whose root is a RelativeLayout, to its upload image view and
 * upload text view. Both inflate overloads end in bind, which throws a NullPointerException naming
 * the first of the two IDs it cannot find.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class PhotoHolderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView uploadPhotoContainer;

  @NonNull
  public final TextView uploadPhotoText;

  private PhotoHolderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView uploadPhotoContainer, @NonNull TextView uploadPhotoText) {
    this.rootView = rootView;
    this.uploadPhotoContainer = uploadPhotoContainer;
    this.uploadPhotoText = uploadPhotoText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is done separately with addView, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.photo_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoHolderBinding bind(@NonNull View rootView) {
    // The ID is updated before each lookup, so after an early break it names the child that
    // failed. For example, it holds upload_photo_text when only the image is found.
    int id;
    missingId: {
      id = R.id.upload_photo_container;
      ImageView uploadPhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (uploadPhotoContainer == null) {
        break missingId;
      }

      id = R.id.upload_photo_text;
      TextView uploadPhotoText = ViewBindings.findChildViewById(rootView, id);
      if (uploadPhotoText == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with a ClassCastException.
      return new PhotoHolderBinding((RelativeLayout) rootView, uploadPhotoContainer,
          uploadPhotoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
