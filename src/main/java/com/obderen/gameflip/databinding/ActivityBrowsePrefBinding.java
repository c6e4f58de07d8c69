/*
 * Gives typed access to the fifteen required views of the activity_browse_pref layout beneath a
 * RelativeLayout root. These are three RadioButtons and their RadioGroup; three LinearLayouts, a
 * FrameLayout and a ScrollView; four TextView labels; and two RangeSeekBar widgets from the app's
 * libs package. Either inflate overload ends in bind, which finds every view by id in alphabetical
 * order of id name and builds the binding only when all fifteen are found. The first absent id
 * aborts the remaining lookups and is reported by resource name in a NullPointerException.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;
import com.obderen.gameflip.libs.RangeSeekBar;

public final class ActivityBrowsePrefBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The three availability RadioButtons are bound as separate fields as well as through
   * availabilityGroup. bind only checks that each exists somewhere under the root, not that they
   * sit inside that group.
   */
  @NonNull
  public final RadioButton availabilityAny;

  @NonNull
  public final RadioGroup availabilityGroup;

  @NonNull
  public final RadioButton availabilityOnsale;

  @NonNull
  public final RadioButton availabilitySold;

  @NonNull
  public final LinearLayout categoryList;

  @NonNull
  public final FrameLayout categoryPref;

  @NonNull
  public final LinearLayout conditionLabelContainer;

  @NonNull
  public final TextView conditionMaxLabel;

  @NonNull
  public final TextView conditionMinLabel;

  /**
   * The RangeSeekBar type is enforced only by the cast at assignment in bind. The layout must
   * therefore use that class, or a subclass, at condition_range_slider and price_range_slider.
   */
  @NonNull
  public final RangeSeekBar conditionRangeSlider;

  /**
   * Looked up like every other child, so it is a descendant of the RelativeLayout root and never
   * the root itself.
   */
  @NonNull
  public final ScrollView mainPref;

  @NonNull
  public final LinearLayout priceLabelContainer;

  @NonNull
  public final TextView priceMaxLabel;

  @NonNull
  public final TextView priceMinLabel;

  @NonNull
  public final RangeSeekBar priceRangeSlider;

  /**
   * The parameters follow the field order and bind passes them by position. Reordering them could
   * silently swap same-typed neighbours such as conditionMaxLabel and conditionMinLabel, or the
   * two RangeSeekBars.
   */
  private ActivityBrowsePrefBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton availabilityAny, @NonNull RadioGroup availabilityGroup,
      @NonNull RadioButton availabilityOnsale, @NonNull RadioButton availabilitySold,
      @NonNull LinearLayout categoryList, @NonNull FrameLayout categoryPref,
      @NonNull LinearLayout conditionLabelContainer, @NonNull TextView conditionMaxLabel,
      @NonNull TextView conditionMinLabel, @NonNull RangeSeekBar conditionRangeSlider,
      @NonNull ScrollView mainPref, @NonNull LinearLayout priceLabelContainer,
      @NonNull TextView priceMaxLabel, @NonNull TextView priceMinLabel,
      @NonNull RangeSeekBar priceRangeSlider) {
    this.rootView = rootView;
    this.availabilityAny = availabilityAny;
    this.availabilityGroup = availabilityGroup;
    this.availabilityOnsale = availabilityOnsale;
    this.availabilitySold = availabilitySold;
    this.categoryList = categoryList;
    this.categoryPref = categoryPref;
    this.conditionLabelContainer = conditionLabelContainer;
    this.conditionMaxLabel = conditionMaxLabel;
    this.conditionMinLabel = conditionMinLabel;
    this.conditionRangeSlider = conditionRangeSlider;
    this.mainPref = mainPref;
    this.priceLabelContainer = priceLabelContainer;
    this.priceMaxLabel = priceMaxLabel;
    this.priceMinLabel = priceMinLabel;
    this.priceRangeSlider = priceRangeSlider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrowsePrefBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is false the returned root stays detached even though parent was given;
   * parent then only shapes the root's LayoutParams.
   */
  @NonNull
  public static ActivityBrowsePrefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_browse_pref, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrowsePrefBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to report the first missing required view.
    int id;
    // Example: if availability_group is missing, the first lookup succeeds and id becomes
    // R.id.availability_group. The break then skips the thirteen remaining lookups and the
    // constructor, and the message names availability_group.
    missingId: {
      id = R.id.availability_any;
      RadioButton availabilityAny = ViewBindings.findChildViewById(rootView, id);
      if (availabilityAny == null) {
        break missingId;
      }

      id = R.id.availability_group;
      RadioGroup availabilityGroup = ViewBindings.findChildViewById(rootView, id);
      if (availabilityGroup == null) {
        break missingId;
      }

      id = R.id.availability_onsale;
      RadioButton availabilityOnsale = ViewBindings.findChildViewById(rootView, id);
      if (availabilityOnsale == null) {
        break missingId;
      }

      id = R.id.availability_sold;
      RadioButton availabilitySold = ViewBindings.findChildViewById(rootView, id);
      if (availabilitySold == null) {
        break missingId;
      }

      id = R.id.category_list;
      LinearLayout categoryList = ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      id = R.id.category_pref;
      FrameLayout categoryPref = ViewBindings.findChildViewById(rootView, id);
      if (categoryPref == null) {
        break missingId;
      }

      id = R.id.condition_label_container;
      LinearLayout conditionLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (conditionLabelContainer == null) {
        break missingId;
      }

      // Max is looked up before min only because of alphabetical id order; the constructor
      // receives the two labels in the same max-then-min order.
      id = R.id.condition_max_label;
      TextView conditionMaxLabel = ViewBindings.findChildViewById(rootView, id);
      if (conditionMaxLabel == null) {
        break missingId;
      }

      id = R.id.condition_min_label;
      TextView conditionMinLabel = ViewBindings.findChildViewById(rootView, id);
      if (conditionMinLabel == null) {
        break missingId;
      }

      id = R.id.condition_range_slider;
      RangeSeekBar conditionRangeSlider = ViewBindings.findChildViewById(rootView, id);
      if (conditionRangeSlider == null) {
        break missingId;
      }

      id = R.id.main_pref;
      ScrollView mainPref = ViewBindings.findChildViewById(rootView, id);
      if (mainPref == null) {
        break missingId;
      }

      id = R.id.price_label_container;
      LinearLayout priceLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceLabelContainer == null) {
        break missingId;
      }

      id = R.id.price_max_label;
      TextView priceMaxLabel = ViewBindings.findChildViewById(rootView, id);
      if (priceMaxLabel == null) {
        break missingId;
      }

      id = R.id.price_min_label;
      TextView priceMinLabel = ViewBindings.findChildViewById(rootView, id);
      if (priceMinLabel == null) {
        break missingId;
      }

      id = R.id.price_range_slider;
      RangeSeekBar priceRangeSlider = ViewBindings.findChildViewById(rootView, id);
      if (priceRangeSlider == null) {
        break missingId;
      }

      // Runs only when all fifteen locals are non-null; the root cast needs a RelativeLayout.
      return new ActivityBrowsePrefBinding((RelativeLayout) rootView, availabilityAny,
          availabilityGroup, availabilityOnsale, availabilitySold, categoryList, categoryPref,
          conditionLabelContainer, conditionMaxLabel, conditionMinLabel, conditionRangeSlider,
          mainPref, priceLabelContainer, priceMaxLabel, priceMinLabel, priceRangeSlider);
    }
    // id holds whichever lookup broke out, and getResourceName turns it into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
