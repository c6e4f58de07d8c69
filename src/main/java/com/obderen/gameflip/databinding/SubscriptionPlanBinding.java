/*
 * Keeps direct references to the views of the subscription_plan layout, so callers can fill in
 * plan details without looking views up each time. Either inflate overload builds the layout and
 * passes its root to bind. bind finds fifteen child views by id and throws a NullPointerException
 * naming the first one that is absent. The public fields are final and set once by the private
 * constructor, so each binding stays tied to the one view tree it was built from, and getRoot
 * returns that tree's top LinearLayout.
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

public final class SubscriptionPlanBinding implements ViewBinding {
  /**
   * Kept private because callers reach it through getRoot, the one accessor the ViewBinding
   * interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView autoRenewStatus;

  @NonNull
  public final TextView buyButton;

  @NonNull
  public final TextView expiresOnDate;

  @NonNull
  public final TextView expiresOnTitle;

  @NonNull
  public final TextView paymentOnDate;

  @NonNull
  public final TextView paymentOnTitle;

  @NonNull
  public final TextView salesUsedValue;

  @NonNull
  public final TextView subscribedOnDate;

  @NonNull
  public final TextView subscriptionDesc;

  /**
   * One of two LinearLayout containers among the bound views; the other thirteen are TextViews.
   */
  @NonNull
  public final LinearLayout subscriptionDetailsTable;

  @NonNull
  public final TextView subscriptionPrice;

  @NonNull
  public final LinearLayout subscriptionStatusTable;

  @NonNull
  public final TextView subscriptionTitle;

  @NonNull
  public final TextView titleActive;

  @NonNull
  public final TextView trialText;

  /**
   * Private, so bind is the only way in, and it calls this only after every lookup has returned
   * non-null.
   */
  private SubscriptionPlanBinding(@NonNull LinearLayout rootView,
      @NonNull TextView autoRenewStatus, @NonNull TextView buyButton,
      @NonNull TextView expiresOnDate, @NonNull TextView expiresOnTitle,
      @NonNull TextView paymentOnDate, @NonNull TextView paymentOnTitle,
      @NonNull TextView salesUsedValue, @NonNull TextView subscribedOnDate,
      @NonNull TextView subscriptionDesc, @NonNull LinearLayout subscriptionDetailsTable,
      @NonNull TextView subscriptionPrice, @NonNull LinearLayout subscriptionStatusTable,
      @NonNull TextView subscriptionTitle, @NonNull TextView titleActive,
      @NonNull TextView trialText) {
    this.rootView = rootView;
    this.autoRenewStatus = autoRenewStatus;
    this.buyButton = buyButton;
    this.expiresOnDate = expiresOnDate;
    this.expiresOnTitle = expiresOnTitle;
    this.paymentOnDate = paymentOnDate;
    this.paymentOnTitle = paymentOnTitle;
    this.salesUsedValue = salesUsedValue;
    this.subscribedOnDate = subscribedOnDate;
    this.subscriptionDesc = subscriptionDesc;
    this.subscriptionDetailsTable = subscriptionDetailsTable;
    this.subscriptionPrice = subscriptionPrice;
    this.subscriptionStatusTable = subscriptionStatusTable;
    this.subscriptionTitle = subscriptionTitle;
    this.titleActive = titleActive;
    this.trialText = trialText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container, and the caller must
   * add it to a view group itself.
   */
  @NonNull
  public static SubscriptionPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced for addView
   * below.
   */
  @NonNull
  public static SubscriptionPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater fit layout params to that
    // parent, while the attaching is left to the check below, so the same root view is returned in
    // both cases.
    View root = inflater.inflate(R.layout.subscription_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a view tree inflated elsewhere, as long as it matches subscription_plan and its
   * top view is a LinearLayout.
   */
  @NonNull
  public static SubscriptionPlanBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error below can name it.
    int id;
    // Lookups run in field order, so when several views are absent the error names the earliest
    // one, e.g. auto_renew_status before buy_button.
    missingId: {
      id = R.id.auto_renew_status;
      TextView autoRenewStatus = ViewBindings.findChildViewById(rootView, id);
      if (autoRenewStatus == null) {
        break missingId;
      }

      id = R.id.buy_button;
      TextView buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.expires_on_date;
      TextView expiresOnDate = ViewBindings.findChildViewById(rootView, id);
      if (expiresOnDate == null) {
        break missingId;
      }

      id = R.id.expires_on_title;
      TextView expiresOnTitle = ViewBindings.findChildViewById(rootView, id);
      if (expiresOnTitle == null) {
        break missingId;
      }

      id = R.id.payment_on_date;
      TextView paymentOnDate = ViewBindings.findChildViewById(rootView, id);
      if (paymentOnDate == null) {
        break missingId;
      }

      id = R.id.payment_on_title;
      TextView paymentOnTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentOnTitle == null) {
        break missingId;
      }

      id = R.id.sales_used_value;
      TextView salesUsedValue = ViewBindings.findChildViewById(rootView, id);
      if (salesUsedValue == null) {
        break missingId;
      }

      id = R.id.subscribed_on_date;
      TextView subscribedOnDate = ViewBindings.findChildViewById(rootView, id);
      if (subscribedOnDate == null) {
        break missingId;
      }

      id = R.id.subscription_desc;
      TextView subscriptionDesc = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDesc == null) {
        break missingId;
      }

      id = R.id.subscription_details_table;
      LinearLayout subscriptionDetailsTable = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDetailsTable == null) {
        break missingId;
      }

      id = R.id.subscription_price;
      TextView subscriptionPrice = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPrice == null) {
        break missingId;
      }

      id = R.id.subscription_status_table;
      LinearLayout subscriptionStatusTable = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionStatusTable == null) {
        break missingId;
      }

      id = R.id.subscription_title;
      TextView subscriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTitle == null) {
        break missingId;
      }

      id = R.id.title_active;
      TextView titleActive = ViewBindings.findChildViewById(rootView, id);
      if (titleActive == null) {
        break missingId;
      }

      id = R.id.trial_text;
      TextView trialText = ViewBindings.findChildViewById(rootView, id);
      if (trialText == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new SubscriptionPlanBinding((LinearLayout) rootView, autoRenewStatus, buyButton,
          expiresOnDate, expiresOnTitle, paymentOnDate, paymentOnTitle, salesUsedValue,
          subscribedOnDate, subscriptionDesc, subscriptionDetailsTable, subscriptionPrice,
          subscriptionStatusTable, subscriptionTitle, titleActive, trialText);
    }
    // id still holds the failed lookup, and getResourceName turns it into the package:type/entry
    // form, e.g. ending in id/trial_text, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
