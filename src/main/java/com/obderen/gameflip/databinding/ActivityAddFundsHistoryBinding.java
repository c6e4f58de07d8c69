/*
 * Wraps the activity_add_funds_history layout, a LinearLayout root with two LinearLayout children
 * found by id. inflate builds the layout and calls bind. bind returns a binding only when both
 * children exist; otherwise it throws a NullPointerException naming the first id it could not
 * find.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivityAddFundsHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addFundsHistory;

  @NonNull
  public final LinearLayout addFundsHistoryContainer;

  /**
   * Private, with bind as its only caller, so both child references are non-null in any instance.
   */
  private ActivityAddFundsHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addFundsHistory, @NonNull LinearLayout addFundsHistoryContainer) {
    this.rootView = rootView;
    this.addFundsHistory = addFundsHistory;
    this.addFundsHistoryContainer = addFundsHistoryContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddFundsHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddFundsHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added with addView when asked, so bind gets the layout's root
    // rather than the parent. In that case parent must be non-null.
    View root = inflater.inflate(R.layout.activity_add_funds_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddFundsHistoryBinding bind(@NonNull View rootView) {
    // Looks up each required child view; on the first one missing, breaks out with its id.
    int id;
    // With only two lookups, a missing add_funds_history is reported even when
    // add_funds_history_container is missing too, because the first break wins.
    missingId: {
      id = R.id.add_funds_history;
      LinearLayout addFundsHistory = ViewBindings.findChildViewById(rootView, id);
      if (addFundsHistory == null) {
        break missingId;
      }

      id = R.id.add_funds_history_container;
      LinearLayout addFundsHistoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (addFundsHistoryContainer == null) {
        break missingId;
      }

      return new ActivityAddFundsHistoryBinding((LinearLayout) rootView, addFundsHistory,
          addFundsHistoryContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
