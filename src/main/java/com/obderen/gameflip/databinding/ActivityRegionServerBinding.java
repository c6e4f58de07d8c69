/*
 * Inflates the activity_region_server layout into a RelativeLayout root and keeps typed references
 * to a next button, a Material ChipGroup, a LinearLayout list, a RadioGroup and two
 * MaterialRadioButtons. Control runs from inflate through optional attachment to bind. bind builds
 * an instance only when all six ids resolve, so every public field is non-null; otherwise it
 * throws and names the first id it could not find.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.obderen.gameflip.R;

public final class ActivityRegionServerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final ChipGroup regionChipContainer;

  @NonNull
  public final LinearLayout regionList;

  /**
   * The two radio buttons and the group are separate fields, each found by its own id, so checking
   * a button can be read through either the button or the group.
   */
  @NonNull
  public final MaterialRadioButton regionNoneRadio;

  @NonNull
  public final MaterialRadioButton regionRestrictionRadio;

  @NonNull
  public final RadioGroup regionServerRadioGroup;

  private ActivityRegionServerBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView nextButton, @NonNull ChipGroup regionChipContainer,
      @NonNull LinearLayout regionList, @NonNull MaterialRadioButton regionNoneRadio,
      @NonNull MaterialRadioButton regionRestrictionRadio,
      @NonNull RadioGroup regionServerRadioGroup) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.regionChipContainer = regionChipContainer;
    this.regionList = regionList;
    this.regionNoneRadio = regionNoneRadio;
    this.regionRestrictionRadio = regionRestrictionRadio;
    this.regionServerRadioGroup = regionServerRadioGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegionServerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegionServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams for the root; attachment is decided below so that bind
    // receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_region_server, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegionServerBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, report its id.
    int id;
    // Each null result breaks out with id still holding the id just tried; the return inside the
    // block means the code after it runs only on failure.
    missingId: {
      id = R.id.next_button;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.region_chip_container;
      // The generic lookup is cast to ChipGroup on assignment, so a view with this id of another
      // class throws ClassCastException instead of breaking out.
      ChipGroup regionChipContainer = ViewBindings.findChildViewById(rootView, id);
      if (regionChipContainer == null) {
        break missingId;
      }

      id = R.id.region_list;
      LinearLayout regionList = ViewBindings.findChildViewById(rootView, id);
      if (regionList == null) {
        break missingId;
      }

      id = R.id.region_none_radio;
      MaterialRadioButton regionNoneRadio = ViewBindings.findChildViewById(rootView, id);
      if (regionNoneRadio == null) {
        break missingId;
      }

      id = R.id.region_restriction_radio;
      MaterialRadioButton regionRestrictionRadio = ViewBindings.findChildViewById(rootView, id);
      if (regionRestrictionRadio == null) {
        break missingId;
      }

      // Checked last, so if the group and one of the radio buttons were both missing, the message
      // would name the radio button.
      id = R.id.region_server_radio_group;
      RadioGroup regionServerRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (regionServerRadioGroup == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException if the root element is another class.
      return new ActivityRegionServerBinding((RelativeLayout) rootView, nextButton,
          regionChipContainer, regionList, regionNoneRadio, regionRestrictionRadio,
          regionServerRadioGroup);
    }
    // Turns the numeric id into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
