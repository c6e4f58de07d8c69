/*
 * Binds the inputspinner_field layout, a LinearLayout holding a Material TextInputLayout and an
 * AutoCompleteTextView, to typed fields. inflate creates the view tree and always hands its root
 * to bind. bind finds both children by ID before constructing. If either child is missing, bind
 * throws a NullPointerException naming it, so callers never receive a binding with a null field.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.obderen.gameflip.R;

public final class InputspinnerFieldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout inputspinnerContainer;

  @NonNull
  public final AutoCompleteTextView inputspinnerHint;

  private InputspinnerFieldBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout inputspinnerContainer,
      @NonNull AutoCompleteTextView inputspinnerHint) {
    this.rootView = rootView;
    this.inputspinnerContainer = inputspinnerContainer;
    this.inputspinnerHint = inputspinnerHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputspinnerFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputspinnerFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root, not parent. parent is used only
    // to build the root's layout params.
    View root = inflater.inflate(R.layout.inputspinner_field, parent, false);
    // Attaching is left to this step; it needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputspinnerFieldBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Lookups run container first, then hint. If both are absent, only inputspinner_container is
    // reported, because the first failure breaks out at once.
    missingId: {
      id = R.id.inputspinner_container;
      TextInputLayout inputspinnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputspinnerContainer == null) {
        break missingId;
      }

      id = R.id.inputspinner_hint;
      // Searching from rootView means the hint view is found wherever it sits in the tree, not
      // only as a direct child of the container.
      AutoCompleteTextView inputspinnerHint = ViewBindings.findChildViewById(rootView, id);
      if (inputspinnerHint == null) {
        break missingId;
      }

      // This cast holds only while the layout's root is a LinearLayout.
      return new InputspinnerFieldBinding((LinearLayout) rootView, inputspinnerContainer,
          inputspinnerHint);
    }
    // Reached only through a break, so id is the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
