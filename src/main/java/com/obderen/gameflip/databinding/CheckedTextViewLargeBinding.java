/*
 * Wraps the checked_text_view_large layout, whose root is itself a CheckedTextView. bind does no
 * id lookup: it casts the root once and stores it as both rootView and text1, so both fields
 * always name one view. Both inflate methods end in bind.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obderen.gameflip.R;

public final class CheckedTextViewLargeBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView text1;

  private CheckedTextViewLargeBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckedTextViewLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckedTextViewLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; a given parent only shapes the root's layout parameters, and
    // attaching happens through addView when asked.
    View root = inflater.inflate(R.layout.checked_text_view_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckedTextViewLargeBinding bind(@NonNull View rootView) {
    // Null is rejected here with a NullPointerException named rootView, so the cast below never
    // sees null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a CheckedTextView.
    CheckedTextView text1 = (CheckedTextView) rootView;

    return new CheckedTextViewLargeBinding((CheckedTextView) rootView, text1);
  }
}
