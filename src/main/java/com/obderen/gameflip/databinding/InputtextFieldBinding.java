/*
 * Binds the inputtext_field layout, a LinearLayout with a Material TextInputLayout and a
 * TextInputEditText, to typed fields. Both inflate overloads feed the inflated root into bind.
 * bind looks up the two children and constructs the binding only when both exist. A missing child
 * makes bind throw a NullPointerException that gives its resource name, and no instance is
 * created.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obderen.gameflip.R;

public final class InputtextFieldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout inputtextContainer;

  @NonNull
  public final TextInputEditText inputtextHint;

  private InputtextFieldBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout inputtextContainer, @NonNull TextInputEditText inputtextHint) {
    this.rootView = rootView;
    this.inputtextContainer = inputtextContainer;
    this.inputtextHint = inputtextHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputtextFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputtextFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root instead of parent. parent still
    // decides which layout params type the root gets.
    View root = inflater.inflate(R.layout.inputtext_field, parent, false);
    // parent.addView runs only here, so a null parent with attachToParent true throws at this
    // line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputtextFieldBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // The block returns on success; any break skips the return and leaves id set to the first ID
    // not found.
    missingId: {
      id = R.id.inputtext_container;
      TextInputLayout inputtextContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputtextContainer == null) {
        break missingId;
      }

      id = R.id.inputtext_hint;
      TextInputEditText inputtextHint = ViewBindings.findChildViewById(rootView, id);
      if (inputtextHint == null) {
        break missingId;
      }

      // Both lookups succeeded; a root that is not a LinearLayout would make this cast throw.
      return new InputtextFieldBinding((LinearLayout) rootView, inputtextContainer, inputtextHint);
    }
    // Converting the ID to its name makes the message point at the view the layout lacks, such as
    // inputtext_hint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
