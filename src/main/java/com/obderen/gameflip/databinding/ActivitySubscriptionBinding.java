/*
 * Binds the activity_subscription layout, whose root is a FrameLayout, to a typed object holding
 * its one plan ListView. Both inflate overloads lead into bind, which looks up the list by id and
 * then either builds the binding or throws a NullPointerException that names the missing id.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivitySubscriptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView subscriptionPlanList;

  private ActivitySubscriptionBinding(@NonNull FrameLayout rootView,
      @NonNull ListView subscriptionPlanList) {
    this.rootView = rootView;
    this.subscriptionPlanList = subscriptionPlanList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is non-null and attachToRoot is false, the inflater takes layout params from
    // parent but does not add the view. The view is attached below, so attachToParent true with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.subscription_plan_list;
      ListView subscriptionPlanList = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPlanList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a FrameLayout.
      return new ActivitySubscriptionBinding((FrameLayout) rootView, subscriptionPlanList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
