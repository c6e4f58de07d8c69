/*
 * Binds the activity_ad_reward layout, whose root must be a ScrollView: inflate creates the tree
 * and hands its root to bind, which finds the four required views in field order and builds the
 * binding only if all exist. Otherwise it throws a NullPointerException naming the first missing
 * id.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivityAdRewardBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView noRewardsEarned;

  /**
   * A LinearLayout, so the view at this id must be a LinearLayout or subclass, or bind throws
   * ClassCastException at the assignment.
   */
  @NonNull
  public final LinearLayout previousRewardsList;

  @NonNull
  public final TextView rewardsButton;

  @NonNull
  public final TextView rewardsWarning;

  private ActivityAdRewardBinding(@NonNull ScrollView rootView, @NonNull TextView noRewardsEarned,
      @NonNull LinearLayout previousRewardsList, @NonNull TextView rewardsButton,
      @NonNull TextView rewardsWarning) {
    this.rootView = rootView;
    this.noRewardsEarned = noRewardsEarned;
    this.previousRewardsList = previousRewardsList;
    this.rewardsButton = rewardsButton;
    this.rewardsWarning = rewardsWarning;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only layout params here; attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ad_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdRewardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Example: if no_rewards_earned and previous_rewards_list exist but rewards_button does not,
      // the break leaves id at rewards_button and rewards_warning is never checked.
      id = R.id.no_rewards_earned;
      TextView noRewardsEarned = ViewBindings.findChildViewById(rootView, id);
      if (noRewardsEarned == null) {
        break missingId;
      }

      id = R.id.previous_rewards_list;
      LinearLayout previousRewardsList = ViewBindings.findChildViewById(rootView, id);
      if (previousRewardsList == null) {
        break missingId;
      }

      id = R.id.rewards_button;
      TextView rewardsButton = ViewBindings.findChildViewById(rootView, id);
      if (rewardsButton == null) {
        break missingId;
      }

      id = R.id.rewards_warning;
      TextView rewardsWarning = ViewBindings.findChildViewById(rootView, id);
      if (rewardsWarning == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a ScrollView throws
      // ClassCastException here.
      return new ActivityAdRewardBinding((ScrollView) rootView, noRewardsEarned, previousRewardsList,
          rewardsButton, rewardsWarning);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
