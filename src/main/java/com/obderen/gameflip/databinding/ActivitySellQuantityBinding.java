/*
 * Wraps the sell-quantity layout so callers get typed, non-null handles to its relative-layout
 * root and five child views. Both inflate overloads load the layout and pass its root to bind.
 * bind looks the children up in a fixed order and builds an instance only when all of them are
 * found, otherwise it throws.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivitySellQuantityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout nameInputContainer;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final EditText nameValue;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final TextView quantityUsage;

  /**
   * Private, so instances come only from bind, after every lookup has passed.
   */
  private ActivitySellQuantityBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout nameInputContainer, @NonNull TextView nameLabel,
      @NonNull EditText nameValue, @NonNull TextView nextButton,
      @NonNull TextView quantityUsage) {
    this.rootView = rootView;
    this.nameInputContainer = nameInputContainer;
    this.nameLabel = nameLabel;
    this.nameValue = nameValue;
    this.nextButton = nextButton;
    this.quantityUsage = quantityUsage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySellQuantityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySellQuantityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView below does that, and parent only supplies layout
    // params for the root. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_sell_quantity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySellQuantityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id still naming that view, so only the first absent view in
    // this order is reported.
    missingId: {
      id = R.id.name_input_container;
      LinearLayout nameInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameInputContainer == null) {
        break missingId;
      }

      id = R.id.name_label;
      TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.name_value;
      EditText nameValue = ViewBindings.findChildViewById(rootView, id);
      if (nameValue == null) {
        break missingId;
      }

      id = R.id.next_button;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.quantity_usage;
      TextView quantityUsage = ViewBindings.findChildViewById(rootView, id);
      if (quantityUsage == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed, and it throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ActivitySellQuantityBinding((RelativeLayout) rootView, nameInputContainer,
          nameLabel, nameValue, nextButton, quantityUsage);
    }
    // For example, if name_label is absent, id still holds R.id.name_label and the message ends
    // with a name of the form package:id/name_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
