/*
 * Binds the action_menu_search layout: inflate creates the tree and hands its root to bind, which
 * finds home_search_bar and wraps it with the root, or throws naming the id if it is absent. The
 * root is cast to LinearLayout, so the layout must have that root type.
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

import com.obderen.gameflip.R;

public final class ActionMenuSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView homeSearchBar;

  private ActionMenuSearchBinding(@NonNull LinearLayout rootView, @NonNull TextView homeSearchBar) {
    this.rootView = rootView;
    this.homeSearchBar = homeSearchBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionMenuSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionMenuSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.action_menu_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionMenuSearchBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw below with id still holding home_search_bar's id.
    missingId: {
      id = R.id.home_search_bar;
      TextView homeSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (homeSearchBar == null) {
        break missingId;
      }

      return new ActionMenuSearchBinding((LinearLayout) rootView, homeSearchBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
