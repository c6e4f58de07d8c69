/*
 * Holds typed references to the views of the ad_reward_history layout: a nested LinearLayout and
 * five TextViews under a LinearLayout root. Both inflate methods funnel into bind, which looks up
 * each view by id in field order. The first lookup that returns null ends binding with an
 * exception naming that id, so a returned binding always has every field non-null.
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

public final class AdRewardHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout adRewardContent;

  @NonNull
  public final TextView couponDetail;

  @NonNull
  public final TextView rewardDate;

  @NonNull
  public final TextView rewardDenom;

  @NonNull
  public final TextView rewardValue;

  @NonNull
  public final TextView viewCouponDetails;

  /**
   * Private, so the only way to get an instance is through bind, after all six lookups have
   * succeeded.
   */
  private AdRewardHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout adRewardContent, @NonNull TextView couponDetail,
      @NonNull TextView rewardDate, @NonNull TextView rewardDenom, @NonNull TextView rewardValue,
      @NonNull TextView viewCouponDetails) {
    this.rootView = rootView;
    this.adRewardContent = adRewardContent;
    this.couponDetail = couponDetail;
    this.rewardDate = rewardDate;
    this.rewardDenom = rewardDenom;
    this.rewardValue = rewardValue;
    this.viewCouponDetails = viewCouponDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdRewardHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdRewardHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given; the parent only supplies layout
    // parameters, and attaching is left to the addView call below. That call needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ad_reward_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdRewardHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out to the throw below, with id still holding the id that was not
    // found. For example, if only reward_value is missing, the first four lookups pass and the
    // message names reward_value.
    missingId: {
      id = R.id.ad_reward_content;
      LinearLayout adRewardContent = ViewBindings.findChildViewById(rootView, id);
      if (adRewardContent == null) {
        break missingId;
      }

      id = R.id.coupon_detail;
      TextView couponDetail = ViewBindings.findChildViewById(rootView, id);
      if (couponDetail == null) {
        break missingId;
      }

      id = R.id.reward_date;
      TextView rewardDate = ViewBindings.findChildViewById(rootView, id);
      if (rewardDate == null) {
        break missingId;
      }

      id = R.id.reward_denom;
      TextView rewardDenom = ViewBindings.findChildViewById(rootView, id);
      if (rewardDenom == null) {
        break missingId;
      }

      id = R.id.reward_value;
      TextView rewardValue = ViewBindings.findChildViewById(rootView, id);
      if (rewardValue == null) {
        break missingId;
      }

      id = R.id.view_coupon_details;
      TextView viewCouponDetails = ViewBindings.findChildViewById(rootView, id);
      if (viewCouponDetails == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's top view is
      // some other type.
      return new AdRewardHistoryBinding((LinearLayout) rootView, adRewardContent, couponDetail,
          rewardDate, rewardDenom, rewardValue, viewCouponDetails);
    }
    // Converts the numeric id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
