/*
 * Binds the balance screen layout, whose root is a DrawerLayout, to typed fields for the cash
 * balance text, currency display and several section containers. inflate builds the tree and hands
 * its root to bind. bind looks up each child by id in a fixed order and returns a populated
 * instance, or throws naming the first id not found. The drawerLayout field and getRoot both refer
 * to the root object itself.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivityMyBalanceBinding implements ViewBinding {
  /**
   * Top view of the layout; the same object is also placed in the public drawerLayout field.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final LinearLayout acceptCurrencyBalanceContainer;

  @NonNull
  public final LinearLayout acceptCurrencyContainer;

  @NonNull
  public final LinearLayout adRewards;

  @NonNull
  public final TextView cashBalance;

  @NonNull
  public final TextView cashBalanceCurrencyDisplay;

  /**
   * Filled from the root by a cast in bind, not by an id lookup, so it is the same object as
   * rootView.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout monthList;

  @NonNull
  public final LinearLayout settingDocumentIdentification;

  @NonNull
  public final LinearLayout subscription;

  private ActivityMyBalanceBinding(@NonNull DrawerLayout rootView,
      @NonNull LinearLayout acceptCurrencyBalanceContainer,
      @NonNull LinearLayout acceptCurrencyContainer, @NonNull LinearLayout adRewards,
      @NonNull TextView cashBalance, @NonNull TextView cashBalanceCurrencyDisplay,
      @NonNull DrawerLayout drawerLayout, @NonNull LinearLayout monthList,
      @NonNull LinearLayout settingDocumentIdentification, @NonNull LinearLayout subscription) {
    this.rootView = rootView;
    this.acceptCurrencyBalanceContainer = acceptCurrencyBalanceContainer;
    this.acceptCurrencyContainer = acceptCurrencyContainer;
    this.adRewards = adRewards;
    this.cashBalance = cashBalance;
    this.cashBalanceCurrencyDisplay = cashBalanceCurrencyDisplay;
    this.drawerLayout = drawerLayout;
    this.monthList = monthList;
    this.settingDocumentIdentification = settingDocumentIdentification;
    this.subscription = subscription;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root is detached and has no container layout params until
    // the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, keeping the layout's DrawerLayout root as the
    // view given to bind. A true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_my_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyBalanceBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its id before searching, so a break out of this block leaves id at the
    // first missing view. For example, if both cash_balance and month_list are absent, only
    // cash_balance is reported.
    missingId: {
      id = R.id.accept_currency_balance_container;
      LinearLayout acceptCurrencyBalanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (acceptCurrencyBalanceContainer == null) {
        break missingId;
      }

      id = R.id.accept_currency_container;
      LinearLayout acceptCurrencyContainer = ViewBindings.findChildViewById(rootView, id);
      if (acceptCurrencyContainer == null) {
        break missingId;
      }

      id = R.id.ad_rewards;
      LinearLayout adRewards = ViewBindings.findChildViewById(rootView, id);
      if (adRewards == null) {
        break missingId;
      }

      id = R.id.cash_balance;
      TextView cashBalance = ViewBindings.findChildViewById(rootView, id);
      if (cashBalance == null) {
        break missingId;
      }

      id = R.id.cash_balance_currency_display;
      TextView cashBalanceCurrencyDisplay = ViewBindings.findChildViewById(rootView, id);
      if (cashBalanceCurrencyDisplay == null) {
        break missingId;
      }

      // The drawer is the root itself, so it is cast rather than searched for and never triggers
      // the missing-view path; a root of another type throws ClassCastException here, before the
      // later lookups.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.month_list;
      LinearLayout monthList = ViewBindings.findChildViewById(rootView, id);
      if (monthList == null) {
        break missingId;
      }

      id = R.id.setting_document_identification;
      LinearLayout settingDocumentIdentification = ViewBindings.findChildViewById(rootView, id);
      if (settingDocumentIdentification == null) {
        break missingId;
      }

      id = R.id.subscription;
      LinearLayout subscription = ViewBindings.findChildViewById(rootView, id);
      if (subscription == null) {
        break missingId;
      }

      // The root is passed both as rootView and as drawerLayout, which is why getRoot() and
      // drawerLayout return the same instance.
      return new ActivityMyBalanceBinding((DrawerLayout) rootView, acceptCurrencyBalanceContainer,
          acceptCurrencyContainer, adRewards, cashBalance, cashBalanceCurrencyDisplay, drawerLayout,
          monthList, settingDocumentIdentification, subscription);
    }
    // Reached only through a break; the resource name of the remaining id names the exact layout
    // entry that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
