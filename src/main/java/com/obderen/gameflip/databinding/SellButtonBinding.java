/*
 * Binds the floating add button from R.layout.sell_button, inflated directly into a parent that
 * the caller must supply. Unlike the parentless bindings, there is no one-argument inflate, and
 * the binding's root is the parent itself rather than a view created from the layout.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obderen.gameflip.R;

public final class SellButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FloatingActionButton addButton;

  private SellButtonBinding(@NonNull View rootView, @NonNull FloatingActionButton addButton) {
    this.rootView = rootView;
    this.addButton = addButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SellButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This method always attaches to parent, so a null parent is rejected before any inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent, so bind then searches parent for
    // add_button.
    inflater.inflate(R.layout.sell_button, parent);
    return bind(parent);
  }

  @NonNull
  public static SellButtonBinding bind(@NonNull View rootView) {
    FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, R.id.add_button);
    if (addButton == null) {
      String missingId = rootView.getResources().getResourceName(R.id.add_button);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new SellButtonBinding(rootView, addButton);
  }
}
