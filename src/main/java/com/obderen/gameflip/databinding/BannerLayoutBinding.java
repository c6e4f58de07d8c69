/*
 * Wraps the banner_layout layout, whose root view is itself the BitmapNetworkImageView the binding
 * exposes. Both inflate methods end in bind. bind performs no child lookup: it casts the root once
 * and keeps it as both rootView and bannerImage, so the two fields always refer to one view.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obderen.gameflip.R;
import com.obderen.gameflip.libs.BitmapNetworkImageView;

public final class BannerLayoutBinding implements ViewBinding {
  @NonNull
  private final BitmapNetworkImageView rootView;

  @NonNull
  public final BitmapNetworkImageView bannerImage;

  private BannerLayoutBinding(@NonNull BitmapNetworkImageView rootView,
      @NonNull BitmapNetworkImageView bannerImage) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
  }

  @Override
  @NonNull
  public BitmapNetworkImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; a parent only shapes the root's layout parameters, and
    // attaching is done by addView when asked.
    View root = inflater.inflate(R.layout.banner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerLayoutBinding bind(@NonNull View rootView) {
    // A null root is rejected here with a NullPointerException named rootView, before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a BitmapNetworkImageView.
    BitmapNetworkImageView bannerImage = (BitmapNetworkImageView) rootView;

    return new BannerLayoutBinding((BitmapNetworkImageView) rootView, bannerImage);
  }
}
