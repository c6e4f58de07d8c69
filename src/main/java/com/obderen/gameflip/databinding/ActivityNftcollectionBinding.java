/*
 * Wraps the NFT collection layout, a LinearLayout root with one RecyclerView found by
 * nft_collection_recycler_view. Both inflate overloads feed bind, which either returns a binding
 * holding the root and that list or throws a NullPointerException naming the missing id.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivityNftcollectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView nftCollectionRecyclerView;

  private ActivityNftcollectionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView nftCollectionRecyclerView) {
    this.rootView = rootView;
    this.nftCollectionRecyclerView = nftCollectionRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNftcollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is detached and its layout_ attributes yield no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNftcollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of inflate so the root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.activity_nftcollection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNftcollectionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the missing view for the error below.
    int id;
    missingId: {
      id = R.id.nft_collection_recycler_view;
      RecyclerView nftCollectionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (nftCollectionRecyclerView == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds; a non-LinearLayout root throws
      // ClassCastException.
      return new ActivityNftcollectionBinding((LinearLayout) rootView, nftCollectionRecyclerView);
    }
    // Only the recycler lookup can break out, so id names nft_collection_recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
