/*
 * Binds activity_steam_sell_connect, a RelativeLayout root with nine required children. They
 * include a Steam configuration container, a CheckBox and container for the Steam Guard option, an
 * EditText for the trade URL, and text views for the Steam id and inventory. It also holds next,
 * show-trade-url and inventory-refresh controls. Callers inflate through either overload or pass
 * an existing tree to bind, which checks the children one by one and throws on the first absent
 * id. The binding keeps no state beyond these final references.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivitySteamSellConnectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout configureSteamContainer;

  /**
   * Typed TextView, so the view at inventory_container must be a TextView or subclass, or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final TextView inventoryContainer;

  @NonNull
  public final ImageView inventoryRefreshButton;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final TextView showTradeUrlButton;

  /**
   * A CheckBox, so callers can read its checked state directly. steamGuardEnabledContainer is a
   * separate LinearLayout field looked up under its own id.
   */
  @NonNull
  public final CheckBox steamGuardEnabled;

  @NonNull
  public final LinearLayout steamGuardEnabledContainer;

  @NonNull
  public final TextView steamId;

  @NonNull
  public final EditText steamTradeUrl;

  /**
   * Takes the views in alphabetical field order, and bind passes them in that same order. Since
   * several share the TextView type, a misordered argument would still compile.
   */
  private ActivitySteamSellConnectBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout configureSteamContainer, @NonNull TextView inventoryContainer,
      @NonNull ImageView inventoryRefreshButton, @NonNull TextView nextButton,
      @NonNull TextView showTradeUrlButton, @NonNull CheckBox steamGuardEnabled,
      @NonNull LinearLayout steamGuardEnabledContainer, @NonNull TextView steamId,
      @NonNull EditText steamTradeUrl) {
    this.rootView = rootView;
    this.configureSteamContainer = configureSteamContainer;
    this.inventoryContainer = inventoryContainer;
    this.inventoryRefreshButton = inventoryRefreshButton;
    this.nextButton = nextButton;
    this.showTradeUrlButton = showTradeUrlButton;
    this.steamGuardEnabled = steamGuardEnabled;
    this.steamGuardEnabledContainer = steamGuardEnabledContainer;
    this.steamId = steamId;
    this.steamTradeUrl = steamTradeUrl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySteamSellConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySteamSellConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets it supply layout parameters without attaching. The explicit
    // addView then attaches only when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_steam_sell_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySteamSellConnectBinding bind(@NonNull View rootView) {
    // Tracks the id of each lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.configure_steam_container;
      LinearLayout configureSteamContainer = ViewBindings.findChildViewById(rootView, id);
      if (configureSteamContainer == null) {
        break missingId;
      }

      id = R.id.inventory_container;
      TextView inventoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (inventoryContainer == null) {
        break missingId;
      }

      id = R.id.inventory_refresh_button;
      ImageView inventoryRefreshButton = ViewBindings.findChildViewById(rootView, id);
      if (inventoryRefreshButton == null) {
        break missingId;
      }

      // This lookup uses the shared next_button id, which resolves only beneath this root, so it
      // cannot pick up another screen's button.
      id = R.id.next_button;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.show_trade_url_button;
      TextView showTradeUrlButton = ViewBindings.findChildViewById(rootView, id);
      if (showTradeUrlButton == null) {
        break missingId;
      }

      id = R.id.steam_guard_enabled;
      CheckBox steamGuardEnabled = ViewBindings.findChildViewById(rootView, id);
      if (steamGuardEnabled == null) {
        break missingId;
      }

      id = R.id.steam_guard_enabled_container;
      LinearLayout steamGuardEnabledContainer = ViewBindings.findChildViewById(rootView, id);
      if (steamGuardEnabledContainer == null) {
        break missingId;
      }

      id = R.id.steam_id;
      TextView steamId = ViewBindings.findChildViewById(rootView, id);
      if (steamId == null) {
        break missingId;
      }

      id = R.id.steam_trade_url;
      EditText steamTradeUrl = ViewBindings.findChildViewById(rootView, id);
      if (steamTradeUrl == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The RelativeLayout cast is the last check
      // and throws ClassCastException for any other root type.
      return new ActivitySteamSellConnectBinding((RelativeLayout) rootView,
          configureSteamContainer, inventoryContainer, inventoryRefreshButton, nextButton,
          showTradeUrlButton, steamGuardEnabled, steamGuardEnabledContainer, steamId,
          steamTradeUrl);
    }
    // For example, a layout lacking only steam_trade_url passes the first eight checks and fails
    // here naming that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
