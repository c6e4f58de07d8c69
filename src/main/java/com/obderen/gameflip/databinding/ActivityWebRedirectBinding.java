/*
 * Wraps the web redirect screen's root ConstraintLayout in a binding that exposes no child views.
 * inflate builds the tree, and bind only checks that the root is non-null before casting it. A
 * root of another type therefore throws ClassCastException.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obderen.gameflip.R;

public final class ActivityWebRedirectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the root is stored, as the layout has no views bound by id.
   */
  private ActivityWebRedirectBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebRedirectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebRedirectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web_redirect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebRedirectBinding bind(@NonNull View rootView) {
    // Casting null succeeds without error, so without this check bind would return a binding whose
    // getRoot yields null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityWebRedirectBinding((ConstraintLayout) rootView);
  }
}
