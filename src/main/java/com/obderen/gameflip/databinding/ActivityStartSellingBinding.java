/*
 * Binds activity_start_selling, a LinearLayout root holding a next-button TextView and a
 * LinearLayout sell-choice container, to final typed fields. The root and sellChoiceList share the
 * LinearLayout type but are distinct views. The root is the argument itself, while the list is
 * found by id beneath it.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivityStartSellingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final LinearLayout sellChoiceList;

  private ActivityStartSellingBinding(@NonNull LinearLayout rootView, @NonNull TextView nextButton,
      @NonNull LinearLayout sellChoiceList) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.sellChoiceList = sellChoiceList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartSellingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartSellingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the root is added to the parent afterwards,
    // and a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_start_selling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartSellingBinding bind(@NonNull View rootView) {
    // Tracks the id of each lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      // next_button is the same id the shipping-fee layout uses. Each binding resolves it only
      // within the root it was given.
      id = R.id.next_button;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.sell_choice_list;
      LinearLayout sellChoiceList = ViewBindings.findChildViewById(rootView, id);
      if (sellChoiceList == null) {
        break missingId;
      }

      return new ActivityStartSellingBinding((LinearLayout) rootView, nextButton, sellChoiceList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
