/*
 * Binds a layout that hosts a Compose ComposeView inside a LinearLayout root.
 * checkoutcomflowContainer is not looked up: bind casts the root itself and stores that same
 * object as both rootView and the container, so getRoot() and checkoutcomflowContainer return
 * identical references. Only compose_view is searched for, and if it is absent bind throws with
 * that ID's name.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivityCheckoutcomflowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout checkoutcomflowContainer;

  @NonNull
  public final ComposeView composeView;

  private ActivityCheckoutcomflowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout checkoutcomflowContainer, @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.checkoutcomflowContainer = checkoutcomflowContainer;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckoutcomflowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckoutcomflowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_checkoutcomflow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckoutcomflowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself is the container
      LinearLayout checkoutcomflowContainer = (LinearLayout) rootView;

      // findChildViewById searches below the root and never matches the root itself, which is why
      // the container is taken directly from rootView. A root that is not a LinearLayout fails the
      // cast above before this lookup runs.
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      return new ActivityCheckoutcomflowBinding((LinearLayout) rootView,
          checkoutcomflowContainer, composeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
