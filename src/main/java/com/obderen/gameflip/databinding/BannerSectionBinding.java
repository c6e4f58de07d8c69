/*
 * Holds typed references to the banner_section layout: a FrameLayout divider, a Volley
 * NetworkImageView and two TextViews under a LinearLayout root. Both inflate methods feed the
 * inflated root into bind. bind looks up the four views by id in field order and either returns a
 * fully populated binding or throws naming the first id it could not find.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.volley.toolbox.NetworkImageView;
import com.obderen.gameflip.R;

public final class BannerSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bannerDivider;

  @NonNull
  public final TextView bannerSectionDescription;

  @NonNull
  public final NetworkImageView bannerSectionImage;

  @NonNull
  public final TextView bannerSectionTitle;

  /**
   * Private, so every instance comes from bind, with all four children already found.
   */
  private BannerSectionBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bannerDivider, @NonNull TextView bannerSectionDescription,
      @NonNull NetworkImageView bannerSectionImage, @NonNull TextView bannerSectionTitle) {
    this.rootView = rootView;
    this.bannerDivider = bannerDivider;
    this.bannerSectionDescription = bannerSectionDescription;
    this.bannerSectionImage = bannerSectionImage;
    this.bannerSectionTitle = bannerSectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; a given parent only provides layout parameters, and
    // attaching happens by the addView call that follows. That call throws if attachToParent is
    // true and parent is null.
    View root = inflater.inflate(R.layout.banner_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerSectionBinding bind(@NonNull View rootView) {
    int id;
    // A null result from any lookup breaks out of this block, and id still holds the failing id.
    // For example, with banner_section_image absent, the divider and description are found first,
    // then the break leads to a message naming banner_section_image.
    missingId: {
      id = R.id.banner_divider;
      FrameLayout bannerDivider = ViewBindings.findChildViewById(rootView, id);
      if (bannerDivider == null) {
        break missingId;
      }

      id = R.id.banner_section_description;
      TextView bannerSectionDescription = ViewBindings.findChildViewById(rootView, id);
      if (bannerSectionDescription == null) {
        break missingId;
      }

      id = R.id.banner_section_image;
      NetworkImageView bannerSectionImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerSectionImage == null) {
        break missingId;
      }

      id = R.id.banner_section_title;
      TextView bannerSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerSectionTitle == null) {
        break missingId;
      }

      // The root cast to LinearLayout throws ClassCastException if the layout's top view has
      // another type.
      return new BannerSectionBinding((LinearLayout) rootView, bannerDivider,
          bannerSectionDescription, bannerSectionImage, bannerSectionTitle);
    }
    // Resolves the numeric id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
