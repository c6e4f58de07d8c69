/*
 * Wraps the empty_item_view layout, whose root is itself the TextView exposed as emptyItem.
 * getRoot and emptyItem therefore return the same object, and bind performs no child lookup.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obderen.gameflip.R;

public final class EmptyItemViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * {@code R.id.empty_item}
   */
  @NonNull
  public final TextView emptyItem;

  private EmptyItemViewBinding(@NonNull TextView rootView, @NonNull TextView emptyItem) {
    this.rootView = rootView;
    this.emptyItem = emptyItem;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Whether attached or not, the returned binding wraps the inflated TextView itself.
    View root = inflater.inflate(R.layout.empty_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyItemViewBinding bind(@NonNull View rootView) {
    // With no lookup to fail, the only checks are this null test and the cast below, which throws
    // ClassCastException if the root is not a TextView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView emptyItem = (TextView) rootView;

    return new EmptyItemViewBinding((TextView) rootView, emptyItem);
  }
}
