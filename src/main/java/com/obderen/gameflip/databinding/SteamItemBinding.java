/*
 * Binds a RelativeLayout item showing a network-loaded image, a name, and a FrameLayout bar paired
 * with a TextView pointer. inflate builds R.layout.steam_item, optionally adds it to a parent, and
 * hands the root to bind. bind resolves image, name, bar and pointer in that order and throws
 * naming the first one missing. Unlike most bindings here, the root is a RelativeLayout, so bind
 * accepts only that root type.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.volley.toolbox.NetworkImageView;
import com.obderen.gameflip.R;

public final class SteamItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Volley's NetworkImageView; a view under R.id.steam_item_image of another type fails with
   * ClassCastException on assignment in bind.
   */
  @NonNull
  public final NetworkImageView steamItemImage;

  @NonNull
  public final TextView steamItemName;

  /**
   * Found by R.id.wear_bar among the root's children; bind requires it to be a FrameLayout.
   */
  @NonNull
  public final FrameLayout wearBar;

  @NonNull
  public final TextView wearPointer;

  private SteamItemBinding(@NonNull RelativeLayout rootView,
      @NonNull NetworkImageView steamItemImage, @NonNull TextView steamItemName,
      @NonNull FrameLayout wearBar, @NonNull TextView wearPointer) {
    this.rootView = rootView;
    this.steamItemImage = steamItemImage;
    this.steamItemName = steamItemName;
    this.wearBar = wearBar;
    this.wearPointer = wearPointer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SteamItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SteamItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout parameters here; attaching happens through addView,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.steam_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SteamItemBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be named in the error.
    int id;
    // The lookups run in field order, so if both wear_bar and wear_pointer are missing, only
    // wear_bar is reported.
    missingId: {
      id = R.id.steam_item_image;
      NetworkImageView steamItemImage = ViewBindings.findChildViewById(rootView, id);
      if (steamItemImage == null) {
        break missingId;
      }

      id = R.id.steam_item_name;
      TextView steamItemName = ViewBindings.findChildViewById(rootView, id);
      if (steamItemName == null) {
        break missingId;
      }

      id = R.id.wear_bar;
      FrameLayout wearBar = ViewBindings.findChildViewById(rootView, id);
      if (wearBar == null) {
        break missingId;
      }

      id = R.id.wear_pointer;
      TextView wearPointer = ViewBindings.findChildViewById(rootView, id);
      if (wearPointer == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed to bind is not a
      // RelativeLayout.
      return new SteamItemBinding((RelativeLayout) rootView, steamItemImage, steamItemName, wearBar,
          wearPointer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
