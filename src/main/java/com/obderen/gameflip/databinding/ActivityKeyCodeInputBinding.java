/*
 * Binds the key-code input layout, rooted at a RelativeLayout, to an EditText bound as keyCode and
 * a TextView bound as nextButton. inflate creates the root and delegates to bind, which either
 * returns a holder with both views or throws naming the first of the two ids it could not find.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivityKeyCodeInputBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText keyCode;

  @NonNull
  public final TextView nextButton;

  private ActivityKeyCodeInputBinding(@NonNull RelativeLayout rootView, @NonNull EditText keyCode,
      @NonNull TextView nextButton) {
    this.rootView = rootView;
    this.keyCode = keyCode;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKeyCodeInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKeyCodeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the root; if attachToParent is true it is added to
    // parent afterwards, which must then be non-null.
    View root = inflater.inflate(R.layout.activity_key_code_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKeyCodeInputBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // key_code is checked before next_button, so when both are missing the message names
      // key_code.
      id = R.id.key_code;
      EditText keyCode = ViewBindings.findChildViewById(rootView, id);
      if (keyCode == null) {
        break missingId;
      }

      id = R.id.next_button;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after both lookups succeed.
      return new ActivityKeyCodeInputBinding((RelativeLayout) rootView, keyCode, nextButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
