/*
 * Gives typed access to the ten required views of the activity_bot_trade layout under a
 * LinearLayout root: four TextViews, plus three ImageViews and three TextViews numbered 1 to 3.
 * Either inflate overload ends in bind, which looks up each view in turn and returns the binding
 * only when all ten are found. A missing view stops the lookups and produces a
 * NullPointerException naming its id. A view of the wrong type fails with ClassCastException
 * instead.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivityBotTradeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alreadyCompletedTrade;

  @NonNull
  public final TextView botTradeDesc;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final TextView openSteamButton;

  /**
   * The numbered views are separate fields rather than arrays, so each index has its own field,
   * constructor parameter and lookup, and all three must be changed together.
   */
  @NonNull
  public final ImageView trackingCheck1;

  @NonNull
  public final ImageView trackingCheck2;

  @NonNull
  public final ImageView trackingCheck3;

  @NonNull
  public final TextView trackingIcon1;

  @NonNull
  public final TextView trackingIcon2;

  @NonNull
  public final TextView trackingIcon3;

  /**
   * Private, so instances come only from bind, which passes only non-null views found under the
   * same root.
   */
  private ActivityBotTradeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alreadyCompletedTrade, @NonNull TextView botTradeDesc,
      @NonNull TextView nextButton, @NonNull TextView openSteamButton,
      @NonNull ImageView trackingCheck1, @NonNull ImageView trackingCheck2,
      @NonNull ImageView trackingCheck3, @NonNull TextView trackingIcon1,
      @NonNull TextView trackingIcon2, @NonNull TextView trackingIcon3) {
    this.rootView = rootView;
    this.alreadyCompletedTrade = alreadyCompletedTrade;
    this.botTradeDesc = botTradeDesc;
    this.nextButton = nextButton;
    this.openSteamButton = openSteamButton;
    this.trackingCheck1 = trackingCheck1;
    this.trackingCheck2 = trackingCheck2;
    this.trackingCheck3 = trackingCheck3;
    this.trackingIcon1 = trackingIcon1;
    this.trackingIcon2 = trackingIcon2;
    this.trackingIcon3 = trackingIcon3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBotTradeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned root is detached and it is left to the caller to
    // place getRoot() into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBotTradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so its return value is the layout root
    // itself rather than parent, which is what bind needs to receive.
    View root = inflater.inflate(R.layout.activity_bot_trade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBotTradeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to report the first missing required view.
    int id;
    // For example, if open_steam_button is absent after the first three lookups succeed, id still
    // holds R.id.open_steam_button at the break, and the six lookups after it never run.
    missingId: {
      id = R.id.already_completed_trade;
      TextView alreadyCompletedTrade = ViewBindings.findChildViewById(rootView, id);
      if (alreadyCompletedTrade == null) {
        break missingId;
      }

      id = R.id.bot_trade_desc;
      TextView botTradeDesc = ViewBindings.findChildViewById(rootView, id);
      if (botTradeDesc == null) {
        break missingId;
      }

      id = R.id.next_button;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.open_steam_button;
      TextView openSteamButton = ViewBindings.findChildViewById(rootView, id);
      if (openSteamButton == null) {
        break missingId;
      }

      // The ImageView lookups run before the numbered TextViews because ids are checked in
      // alphabetical order, not grouped by index.
      id = R.id.tracking_check_1;
      ImageView trackingCheck1 = ViewBindings.findChildViewById(rootView, id);
      if (trackingCheck1 == null) {
        break missingId;
      }

      id = R.id.tracking_check_2;
      ImageView trackingCheck2 = ViewBindings.findChildViewById(rootView, id);
      if (trackingCheck2 == null) {
        break missingId;
      }

      id = R.id.tracking_check_3;
      ImageView trackingCheck3 = ViewBindings.findChildViewById(rootView, id);
      if (trackingCheck3 == null) {
        break missingId;
      }

      id = R.id.tracking_icon_1;
      TextView trackingIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (trackingIcon1 == null) {
        break missingId;
      }

      id = R.id.tracking_icon_2;
      TextView trackingIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (trackingIcon2 == null) {
        break missingId;
      }

      id = R.id.tracking_icon_3;
      TextView trackingIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (trackingIcon3 == null) {
        break missingId;
      }

      return new ActivityBotTradeBinding((LinearLayout) rootView, alreadyCompletedTrade,
          botTradeDesc, nextButton, openSteamButton, trackingCheck1, trackingCheck2, trackingCheck3,
          trackingIcon1, trackingIcon2, trackingIcon3);
    }
    // getResourceName yields the package:type/entry name that follows the message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
