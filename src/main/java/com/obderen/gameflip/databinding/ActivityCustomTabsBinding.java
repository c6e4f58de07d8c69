/*
 * Binds the custom tabs layout, whose root is a ConstraintLayout with no child views exposed, so
 * the holder carries only that root. Both inflate overloads pass the inflated view to bind, which
 * checks it and casts it.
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

/**
 * @noinspection *
 */
public final class ActivityCustomTabsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityCustomTabsBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_custom_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomTabsBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only thing that rejects a null root with a named
    // error before the cast. A root that is not a ConstraintLayout throws ClassCastException at
    // the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityCustomTabsBinding((ConstraintLayout) rootView);
  }
}
