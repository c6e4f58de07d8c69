/*
 * Binds the two views of the searchable selector layout to typed fields. Both inflate overloads
 * build the view tree and pass its root to bind. bind looks up the search box and the recycler
 * list by id, throws if either is absent, and otherwise returns one immutable instance that also
 * holds the root.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivitySearchableSelectorListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Public view fields are set once in the constructor and stay non-null, because bind builds no
   * instance while a view is missing.
   */
  @NonNull
  public final SearchView selectorListSearch;

  @NonNull
  public final RecyclerView selectorRecyclerView;

  private ActivitySearchableSelectorListBinding(@NonNull ConstraintLayout rootView,
      @NonNull SearchView selectorListSearch, @NonNull RecyclerView selectorRecyclerView) {
    this.rootView = rootView;
    this.selectorListSearch = selectorListSearch;
    this.selectorRecyclerView = selectorRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchableSelectorListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchableSelectorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params. Attaching is done
    // by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_searchable_selector_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchableSelectorListBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to the view it wanted. For example, if
    // selector_recycler_view is absent, id stays at R.id.selector_recycler_view and the message
    // names that view.
    missingId: {
      id = R.id.selector_list_search;
      SearchView selectorListSearch = ViewBindings.findChildViewById(rootView, id);
      if (selectorListSearch == null) {
        break missingId;
      }

      id = R.id.selector_recycler_view;
      RecyclerView selectorRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (selectorRecyclerView == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, and the cast throws ClassCastException
      // if the layout's root is not a ConstraintLayout.
      return new ActivitySearchableSelectorListBinding((ConstraintLayout) rootView,
          selectorListSearch, selectorRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
