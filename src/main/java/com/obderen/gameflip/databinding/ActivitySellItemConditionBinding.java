/*
 * Binds the item-condition layout: a GridView, a description TextView and a next button shown as
 * TextView, all under a RelativeLayout root. inflate delegates to bind, which checks the three ids
 * in order, stops at the first one missing, and otherwise returns the immutable binding.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivitySellItemConditionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView itemConditionGrid;

  @NonNull
  public final TextView itemGridDescription;

  @NonNull
  public final TextView nextButton;

  private ActivitySellItemConditionBinding(@NonNull RelativeLayout rootView,
      @NonNull GridView itemConditionGrid, @NonNull TextView itemGridDescription,
      @NonNull TextView nextButton) {
    this.rootView = rootView;
    this.itemConditionGrid = itemConditionGrid;
    this.itemGridDescription = itemGridDescription;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySellItemConditionBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySellItemConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, because attaching is handled by the explicit addView so that the
    // returned root is always the inflated layout.
    View root = inflater.inflate(R.layout.activity_sell_item_condition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySellItemConditionBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves id at the value it tried. For example, if item_grid_description is
    // missing, the grid lookup has already passed and the message names item_grid_description.
    missingId: {
      id = R.id.item_condition_grid;
      GridView itemConditionGrid = ViewBindings.findChildViewById(rootView, id);
      if (itemConditionGrid == null) {
        break missingId;
      }

      id = R.id.item_grid_description;
      TextView itemGridDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemGridDescription == null) {
        break missingId;
      }

      // R.id.next_button is the same id constant used by other layouts. The lookup is scoped to
      // this rootView, so only this layout's button is found.
      id = R.id.next_button;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // All three views are present at this point. The RelativeLayout cast is the last check that
      // can fail.
      return new ActivitySellItemConditionBinding((RelativeLayout) rootView, itemConditionGrid,
          itemGridDescription, nextButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
