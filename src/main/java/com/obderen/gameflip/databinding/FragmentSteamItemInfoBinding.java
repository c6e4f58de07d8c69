/*
 * Binds the fragment_steam_item_info layout: a name TextView, a description TextView, a Volley
 * NetworkImageView and a select button, under a LinearLayout root. Either inflate overload builds
 * the tree and passes it to bind. bind looks up the four children in a fixed order and throws with
 * the name of the first missing id. Otherwise it returns a holder that keeps the same references.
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

public final class FragmentSteamItemInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView selectButton;

  @NonNull
  public final TextView steamItemDescription;

  /**
   * Volley's NetworkImageView loads its picture from a URL through an ImageLoader passed to
   * setImageUrl.
   */
  @NonNull
  public final NetworkImageView steamItemImage;

  @NonNull
  public final TextView steamItemName;

  private FragmentSteamItemInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView selectButton, @NonNull TextView steamItemDescription,
      @NonNull NetworkImageView steamItemImage, @NonNull TextView steamItemName) {
    this.rootView = rootView;
    this.selectButton = selectButton;
    this.steamItemDescription = steamItemDescription;
    this.steamItemImage = steamItemImage;
    this.steamItemName = steamItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSteamItemInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSteamItemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. Attaching by hand below keeps root as the inflated
    // layout rather than parent.
    View root = inflater.inflate(R.layout.fragment_steam_item_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSteamItemInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The order is select_button, steam_item_description, steam_item_image, steam_item_name. If
    // both the image and the name are missing, steam_item_image is reported.
    missingId: {
      id = R.id.select_button;
      TextView selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      id = R.id.steam_item_description;
      TextView steamItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (steamItemDescription == null) {
        break missingId;
      }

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

      // The root must be a LinearLayout, or this cast throws ClassCastException after all four
      // children were found.
      return new FragmentSteamItemInfoBinding((LinearLayout) rootView, selectButton,
          steamItemDescription, steamItemImage, steamItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
