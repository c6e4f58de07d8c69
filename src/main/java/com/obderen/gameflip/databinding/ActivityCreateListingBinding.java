/*
 * Binds the create-listing layout to typed references: a RelativeLayout root holding two
 * TextViews, a CheckBox and two LinearLayouts. inflate builds R.layout.activity_create_listing and
 * calls bind. bind looks up the five children in field order and builds the holder only when all
 * of them are present; otherwise it throws NullPointerException naming the first absent id.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivityCreateListingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView createListingProhibited;

  @NonNull
  public final CheckBox digitalDisclaimerCheck;

  @NonNull
  public final LinearLayout digitalDisclaimerView;

  @NonNull
  public final LinearLayout listingChoicesList;

  @NonNull
  public final TextView nextButton;

  private ActivityCreateListingBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView createListingProhibited, @NonNull CheckBox digitalDisclaimerCheck,
      @NonNull LinearLayout digitalDisclaimerView, @NonNull LinearLayout listingChoicesList,
      @NonNull TextView nextButton) {
    this.rootView = rootView;
    this.createListingProhibited = createListingProhibited;
    this.digitalDisclaimerCheck = digitalDisclaimerCheck;
    this.digitalDisclaimerView = digitalDisclaimerView;
    this.listingChoicesList = listingChoicesList;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateListingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so bind always gets the layout root. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_create_listing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateListingBinding bind(@NonNull View rootView) {
    // For example, if next_button is the only absent view, the four lookups before it pass, id is
    // left at R.id.next_button, and that id is the one reported.
    int id;
    missingId: {
      id = R.id.create_listing_prohibited;
      TextView createListingProhibited = ViewBindings.findChildViewById(rootView, id);
      if (createListingProhibited == null) {
        break missingId;
      }

      id = R.id.digital_disclaimer_check;
      // A view under digital_disclaimer_check that is not a CheckBox fails here with
      // ClassCastException, not with the missing-view error.
      CheckBox digitalDisclaimerCheck = ViewBindings.findChildViewById(rootView, id);
      if (digitalDisclaimerCheck == null) {
        break missingId;
      }

      id = R.id.digital_disclaimer_view;
      LinearLayout digitalDisclaimerView = ViewBindings.findChildViewById(rootView, id);
      if (digitalDisclaimerView == null) {
        break missingId;
      }

      id = R.id.listing_choices_list;
      LinearLayout listingChoicesList = ViewBindings.findChildViewById(rootView, id);
      if (listingChoicesList == null) {
        break missingId;
      }

      id = R.id.next_button;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // Constructor arguments are positional. createListingProhibited and nextButton are both
      // TextViews, and digitalDisclaimerView and listingChoicesList are both LinearLayouts, so
      // swapping either pair would still compile.
      return new ActivityCreateListingBinding((RelativeLayout) rootView, createListingProhibited,
          digitalDisclaimerCheck, digitalDisclaimerView, listingChoicesList, nextButton);
    }
    // It gives a name such as "com.obderen.gameflip:id/next_button".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked and thrown on every path out of the labelled block, so bind never
    // returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
