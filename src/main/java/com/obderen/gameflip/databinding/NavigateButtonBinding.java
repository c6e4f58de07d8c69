/*
 * The navigate_button layout is a single TextView, so bind does no child lookups. It casts the
 * given view and stores it as both the root and buttonText, which makes those two fields the same
 * object.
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

public final class NavigateButtonBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView buttonText;

  private NavigateButtonBinding(@NonNull TextView rootView, @NonNull TextView buttonText) {
    this.rootView = rootView;
    this.buttonText = buttonText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigateButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigateButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. The parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.navigate_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigateButtonBinding bind(@NonNull View rootView) {
    // Because there are no lookups, a null check on the argument takes the place of the missing-id
    // path, and the message is just "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView buttonText = (TextView) rootView;

    return new NavigateButtonBinding((TextView) rootView, buttonText);
  }
}
