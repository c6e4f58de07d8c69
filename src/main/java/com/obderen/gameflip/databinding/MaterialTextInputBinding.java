/*
 * Wraps the material_text_input layout, whose root is itself a TextInputLayout. The holder exposes
 * the edit text, an example TextView and that layout. bind looks up only the two child views and
 * reuses the root for the layout field, so getRoot() and materialTextInputLayout return the same
 * object. A missing child ends binding with a NullPointerException naming its id.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obderen.gameflip.R;

public final class MaterialTextInputBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final TextInputEditText materialTextInputEditText;

  @NonNull
  public final TextView materialTextInputExample;

  @NonNull
  public final TextInputLayout materialTextInputLayout;

  private MaterialTextInputBinding(@NonNull TextInputLayout rootView,
      @NonNull TextInputEditText materialTextInputEditText,
      @NonNull TextView materialTextInputExample,
      @NonNull TextInputLayout materialTextInputLayout) {
    this.rootView = rootView;
    this.materialTextInputEditText = materialTextInputEditText;
    this.materialTextInputExample = materialTextInputExample;
    this.materialTextInputLayout = materialTextInputLayout;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaterialTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the TextInputLayout's own layout parameters from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaterialTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves layout parameters. Attaching happens below and needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.material_text_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaterialTextInputBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The edit text is checked first, so if both children are missing, only
      // material_text_input_edit_text is reported.
      id = R.id.material_text_input_edit_text;
      TextInputEditText materialTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (materialTextInputEditText == null) {
        break missingId;
      }

      id = R.id.material_text_input_example;
      TextView materialTextInputExample = ViewBindings.findChildViewById(rootView, id);
      if (materialTextInputExample == null) {
        break missingId;
      }

      // No lookup is needed because this view is the root itself. The cast throws
      // ClassCastException if the layout's top element is not a TextInputLayout.
      TextInputLayout materialTextInputLayout = (TextInputLayout) rootView;

      return new MaterialTextInputBinding((TextInputLayout) rootView, materialTextInputEditText,
          materialTextInputExample, materialTextInputLayout);
    }
    // Only the two looked-up ids can reach this point; the root cast above fails with its own
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
