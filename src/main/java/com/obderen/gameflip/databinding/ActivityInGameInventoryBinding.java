/*
 * Binds the in-game inventory layout, rooted at a LinearLayout, to its empty-state TextView,
 * GridView, search EditText and SwipeRefreshLayout. Either inflate overload inflates the layout
 * and hands the root to bind; bind can also be called on a view inflated elsewhere. bind fills
 * every field or throws, so a returned instance never holds a null child.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivityInGameInventoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyIngameInventory;

  @NonNull
  public final GridView ingameGrid;

  @NonNull
  public final EditText inventorySearch;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshContainer;

  private ActivityInGameInventoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyIngameInventory, @NonNull GridView ingameGrid,
      @NonNull EditText inventorySearch, @NonNull SwipeRefreshLayout swipeRefreshContainer) {
    this.rootView = rootView;
    this.emptyIngameInventory = emptyIngameInventory;
    this.ingameGrid = ingameGrid;
    this.inventorySearch = inventorySearch;
    this.swipeRefreshContainer = swipeRefreshContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInGameInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view with no parent, so it is detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInGameInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while attachToRoot false
    // makes it return the root instead of parent.
    View root = inflater.inflate(R.layout.activity_in_game_inventory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInGameInventoryBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // All four ids are required; the first null result ends the block and skips the rest, e.g. a
      // missing ingame_grid means inventory_search is never searched for.
      id = R.id.empty_ingame_inventory;
      TextView emptyIngameInventory = ViewBindings.findChildViewById(rootView, id);
      if (emptyIngameInventory == null) {
        break missingId;
      }

      id = R.id.ingame_grid;
      GridView ingameGrid = ViewBindings.findChildViewById(rootView, id);
      if (ingameGrid == null) {
        break missingId;
      }

      id = R.id.inventory_search;
      EditText inventorySearch = ViewBindings.findChildViewById(rootView, id);
      if (inventorySearch == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_container;
      SwipeRefreshLayout swipeRefreshContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshContainer == null) {
        break missingId;
      }

      return new ActivityInGameInventoryBinding((LinearLayout) rootView, emptyIngameInventory,
          ingameGrid, inventorySearch, swipeRefreshContainer);
    }
    // The message carries the full resource name of the id held when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
