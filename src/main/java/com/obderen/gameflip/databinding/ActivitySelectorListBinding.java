/*
 * Wraps the selector list layout in a binding with three typed views: a complete button shown as
 * TextView, a SearchView and a ListView. inflate builds the layout and delegates to bind. bind
 * checks each id in turn, reports the first one it cannot find, and casts the root to
 * LinearLayout.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivitySelectorListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView completeButton;

  @NonNull
  public final SearchView selectorListSearchView;

  @NonNull
  public final ListView sortByList;

  private ActivitySelectorListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView completeButton, @NonNull SearchView selectorListSearchView,
      @NonNull ListView sortByList) {
    this.rootView = rootView;
    this.completeButton = completeButton;
    this.selectorListSearchView = selectorListSearchView;
    this.sortByList = sortByList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectorListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView gives the same result as
    // attaching during inflation, but it always returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_selector_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectorListBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in the order complete_button, selector_list_search_view, sort_by_list. If
    // the first two are present and sort_by_list is absent, only sort_by_list is reported.
    missingId: {
      id = R.id.complete_button;
      TextView completeButton = ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      id = R.id.selector_list_search_view;
      SearchView selectorListSearchView = ViewBindings.findChildViewById(rootView, id);
      if (selectorListSearchView == null) {
        break missingId;
      }

      id = R.id.sort_by_list;
      ListView sortByList = ViewBindings.findChildViewById(rootView, id);
      if (sortByList == null) {
        break missingId;
      }

      // Casting to LinearLayout fails with ClassCastException if the layout's root element is of
      // another type.
      return new ActivitySelectorListBinding((LinearLayout) rootView, completeButton,
          selectorListSearchView, sortByList);
    }
    // getResourceName gives the full "package:type/entry" name of the id. The failure is raised as
    // a NullPointerException carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
