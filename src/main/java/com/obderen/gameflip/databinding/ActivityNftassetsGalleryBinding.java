/*
 * Holds the NFT assets gallery layout, a DrawerLayout root with one RecyclerView child, as typed
 * fields. inflate builds the tree and bind checks the single child id, returning a binding with
 * both the drawer and the list set or throwing a NullPointerException that names
 * nft_assets_recycler_view.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivityNftassetsGalleryBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Same object as the private rootView, since bind takes the drawer from the root cast.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final RecyclerView nftAssetsRecyclerView;

  private ActivityNftassetsGalleryBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull RecyclerView nftAssetsRecyclerView) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.nftAssetsRecyclerView = nftAssetsRecyclerView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNftassetsGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNftassetsGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params only; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_nftassets_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNftassetsGalleryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the missing view for the error below.
    int id;
    missingId: {
      // A root of any other type throws ClassCastException here, before the recycler lookup.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.nft_assets_recycler_view;
      RecyclerView nftAssetsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (nftAssetsRecyclerView == null) {
        break missingId;
      }

      return new ActivityNftassetsGalleryBinding((DrawerLayout) rootView, drawerLayout,
          nftAssetsRecyclerView);
    }
    // Reached only when the recycler lookup fails, so id is always R.id.nft_assets_recycler_view
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
