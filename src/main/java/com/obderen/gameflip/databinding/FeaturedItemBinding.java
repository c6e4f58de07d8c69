/*
 * Binds the featured_item layout and exposes its name label and network image view as final
 * fields. inflate turns the layout resource into views and hands the root to bind. bind looks up
 * each required id in turn and fails fast if any is absent, so a returned binding always has both
 * views.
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

import com.android.volley.toolbox.NetworkImageView;
import com.obderen.gameflip.R;

public final class FeaturedItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView featureItemName;

  @NonNull
  public final NetworkImageView featuredItemImage;

  private FeaturedItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView featureItemName, @NonNull NetworkImageView featuredItemImage) {
    this.rootView = rootView;
    this.featureItemName = featureItemName;
    this.featuredItemImage = featuredItemImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeaturedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeaturedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.featured_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeaturedItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block holds the lookups. Any miss breaks out with id still holding the failed
    // resource, so the code after the block can name it in the exception. For example, a layout
    // lacking featured_item_image reaches the throw with id set to that id, after the name lookup
    // has succeeded.
    missingId: {
      id = R.id.feature_item_name;
      TextView featureItemName = ViewBindings.findChildViewById(rootView, id);
      if (featureItemName == null) {
        break missingId;
      }

      id = R.id.featured_item_image;
      NetworkImageView featuredItemImage = ViewBindings.findChildViewById(rootView, id);
      if (featuredItemImage == null) {
        break missingId;
      }

      return new FeaturedItemBinding((LinearLayout) rootView, featureItemName, featuredItemImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
