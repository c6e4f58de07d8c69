/*
 * Binds the withdrawal history screen under a FrameLayout root. It exposes a pull-to-refresh
 * container, a list view for entries and a text view shown when the history is empty. The inflate
 * overloads pass the inflated tree to bind, which finds the three children in order and returns a
 * holder only when all exist. Callers feed an adapter to the list, switch between list and empty
 * text, and stop the refresh indicator through these fields.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

/**
 * @noinspection *
 */
public final class ActivityFlpWithdrawalHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Text view for the empty state; which of it and the list is visible is left to the caller.
   */
  @NonNull
  public final TextView emptyFlpHistory;

  @NonNull
  public final ListView flpWithdrawalListView;

  /**
   * A SwipeRefreshLayout from androidx, found as a child, not as the root; the root stays a
   * FrameLayout.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshContainer;

  private ActivityFlpWithdrawalHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull TextView emptyFlpHistory, @NonNull ListView flpWithdrawalListView,
      @NonNull SwipeRefreshLayout swipeRefreshContainer) {
    this.rootView = rootView;
    this.emptyFlpHistory = emptyFlpHistory;
    this.flpWithdrawalListView = flpWithdrawalListView;
    this.swipeRefreshContainer = swipeRefreshContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFlpWithdrawalHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached with parent giving layout params; attachToParent true needs a non-null
   * parent for the addView call.
   */
  @NonNull
  public static ActivityFlpWithdrawalHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_flp_withdrawal_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFlpWithdrawalHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Three lookups in field order. If empty_flp_history and flp_withdrawal_list_view are found
    // but swipe_refresh_container is missing, the third check breaks with id still set to it. The
    // message then names swipe_refresh_container.
    missingId: {
      id = R.id.empty_flp_history;
      TextView emptyFlpHistory = ViewBindings.findChildViewById(rootView, id);
      if (emptyFlpHistory == null) {
        break missingId;
      }

      id = R.id.flp_withdrawal_list_view;
      ListView flpWithdrawalListView = ViewBindings.findChildViewById(rootView, id);
      if (flpWithdrawalListView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_container;
      SwipeRefreshLayout swipeRefreshContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshContainer == null) {
        break missingId;
      }

      // Every child exists here; only the cast of the root to FrameLayout can still throw.
      return new ActivityFlpWithdrawalHistoryBinding((FrameLayout) rootView, emptyFlpHistory,
          flpWithdrawalListView, swipeRefreshContainer);
    }
    // Reports the first missing view by resource name rather than by its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
