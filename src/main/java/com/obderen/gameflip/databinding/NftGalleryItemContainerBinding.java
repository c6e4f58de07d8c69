/*
 * Gives typed access to the views of the nft_gallery_item_container layout: a LinearLayout root
 * holding three TextViews, a HorizontalScrollView and an inner LinearLayout. Both inflate
 * overloads end in bind. bind looks each child up by ID in a fixed order and builds an instance
 * only when all five are found. Otherwise it throws a NullPointerException naming the first
 * missing ID. Every field is final and set once in the private constructor, so an instance keeps
 * pointing at the same view tree.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class NftGalleryItemContainerBinding implements ViewBinding {
  /**
   * Root of the inflated tree, reachable from outside only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nftGalleryItemAction;

  /**
   * This LinearLayout is found by ID below the root and is a separate view from rootView, because
   * the child lookup never matches the root itself.
   */
  @NonNull
  public final LinearLayout nftGalleryItemContainer;

  @NonNull
  public final TextView nftGalleryItemEmpty;

  @NonNull
  public final HorizontalScrollView nftGalleryItemScrollview;

  @NonNull
  public final TextView nftGalleryItemTitle;

  /**
   * Private: instances come only from bind, which has already checked every argument against null.
   */
  private NftGalleryItemContainerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView nftGalleryItemAction, @NonNull LinearLayout nftGalleryItemContainer,
      @NonNull TextView nftGalleryItemEmpty, @NonNull HorizontalScrollView nftGalleryItemScrollview,
      @NonNull TextView nftGalleryItemTitle) {
    this.rootView = rootView;
    this.nftGalleryItemAction = nftGalleryItemAction;
    this.nftGalleryItemContainer = nftGalleryItemContainer;
    this.nftGalleryItemEmpty = nftGalleryItemEmpty;
    this.nftGalleryItemScrollview = nftGalleryItemScrollview;
    this.nftGalleryItemTitle = nftGalleryItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root receives no LayoutParams from a container and is left
   * detached.
   */
  @NonNull
  public static NftGalleryItemContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NftGalleryItemContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams from the root's
    // layout attributes while leaving attachment to the next step. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.nft_gallery_item_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Uses ViewBindings.findChildViewById, which searches the views below rootView but not rootView
   * itself. rootView is cast to LinearLayout only at construction, so a root of another type
   * throws ClassCastException after all lookups succeed.
   */
  @NonNull
  public static NftGalleryItemContainerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the first missing one.
    int id;
    // Each failed lookup leaves id on the view that failed and breaks out of this block. For
    // example, if both the action and the title views are absent, the action view is checked
    // first, so the message names nft_gallery_item_action.
    missingId: {
      id = R.id.nft_gallery_item_action;
      TextView nftGalleryItemAction = ViewBindings.findChildViewById(rootView, id);
      if (nftGalleryItemAction == null) {
        break missingId;
      }

      id = R.id.nft_gallery_item_container;
      LinearLayout nftGalleryItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (nftGalleryItemContainer == null) {
        break missingId;
      }

      id = R.id.nft_gallery_item_empty;
      TextView nftGalleryItemEmpty = ViewBindings.findChildViewById(rootView, id);
      if (nftGalleryItemEmpty == null) {
        break missingId;
      }

      id = R.id.nft_gallery_item_scrollview;
      HorizontalScrollView nftGalleryItemScrollview = ViewBindings.findChildViewById(rootView, id);
      if (nftGalleryItemScrollview == null) {
        break missingId;
      }

      id = R.id.nft_gallery_item_title;
      TextView nftGalleryItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (nftGalleryItemTitle == null) {
        break missingId;
      }

      return new NftGalleryItemContainerBinding((LinearLayout) rootView, nftGalleryItemAction,
          nftGalleryItemContainer, nftGalleryItemEmpty, nftGalleryItemScrollview,
          nftGalleryItemTitle);
    }
    // getResourceName returns the full package:type/entry form of the ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
