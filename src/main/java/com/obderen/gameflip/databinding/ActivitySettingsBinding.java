/*
 * Wraps the settings layout, whose root is a drawer layout, and exposes that root along with
 * twenty-five child views found by id: fifteen linear layouts, seven text views, an image view, a
 * material switch and a toggle button. Either inflate overload loads the layout and passes its
 * root to bind. bind casts the root, then looks each child up in a fixed order, and builds the
 * instance only once every lookup has succeeded. The first child that cannot be found stops the
 * process with an exception naming it, so a returned object never holds a null view.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.obderen.gameflip.R;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the very object also stored in drawerLayout, since bind fills both
   * from the same root.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Not a child: bind takes it by casting the root, so it always equals rootView, and calls on
   * either act on the same drawer.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout securityCodeContainer;

  @NonNull
  public final LinearLayout settingBlockedUserList;

  @NonNull
  public final LinearLayout settingBrowse;

  /**
   * Comes from the Material Components library, so the view under setting_dark_mode must be of
   * this switch class or a subclass for bind to succeed.
   */
  @NonNull
  public final SwitchMaterial settingDarkMode;

  @NonNull
  public final LinearLayout settingDarkModeContainer;

  @NonNull
  public final LinearLayout settingDeleteAccount;

  @NonNull
  public final LinearLayout settingEditProfile;

  /**
   * The only toggle button in this binding; a view of another class under setting_env makes bind
   * fail.
   */
  @NonNull
  public final ToggleButton settingEnv;

  @NonNull
  public final LinearLayout settingLanguageContainer;

  @NonNull
  public final LinearLayout settingNotification;

  @NonNull
  public final LinearLayout settingPayment;

  @NonNull
  public final ImageView settingPaymentIcon;

  @NonNull
  public final TextView settingPaymentMethod;

  @NonNull
  public final LinearLayout settingShipFrom;

  @NonNull
  public final LinearLayout settingShipTo;

  @NonNull
  public final LinearLayout settingSignout;

  @NonNull
  public final TextView settingTextShipFrom;

  @NonNull
  public final TextView settingTextShipTo;

  @NonNull
  public final TextView settingVersion;

  @NonNull
  public final TextView settingWalletConnect;

  @NonNull
  public final TextView settingWalletConnectAddress;

  @NonNull
  public final LinearLayout settingWalletConnectContainer;

  @NonNull
  public final LinearLayout settingsEnvironmentContainer;

  @NonNull
  public final TextView shipToLabel;

  @NonNull
  public final LinearLayout twoFactorAuthContainer;

  /**
   * Takes twenty-seven views in the same order that bind passes them, and rootView and
   * drawerLayout receive the same object. It is private, so instances come only from bind after
   * every lookup has passed.
   */
  private ActivitySettingsBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull LinearLayout securityCodeContainer,
      @NonNull LinearLayout settingBlockedUserList, @NonNull LinearLayout settingBrowse,
      @NonNull SwitchMaterial settingDarkMode, @NonNull LinearLayout settingDarkModeContainer,
      @NonNull LinearLayout settingDeleteAccount, @NonNull LinearLayout settingEditProfile,
      @NonNull ToggleButton settingEnv, @NonNull LinearLayout settingLanguageContainer,
      @NonNull LinearLayout settingNotification, @NonNull LinearLayout settingPayment,
      @NonNull ImageView settingPaymentIcon, @NonNull TextView settingPaymentMethod,
      @NonNull LinearLayout settingShipFrom, @NonNull LinearLayout settingShipTo,
      @NonNull LinearLayout settingSignout, @NonNull TextView settingTextShipFrom,
      @NonNull TextView settingTextShipTo, @NonNull TextView settingVersion,
      @NonNull TextView settingWalletConnect, @NonNull TextView settingWalletConnectAddress,
      @NonNull LinearLayout settingWalletConnectContainer,
      @NonNull LinearLayout settingsEnvironmentContainer, @NonNull TextView shipToLabel,
      @NonNull LinearLayout twoFactorAuthContainer) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.securityCodeContainer = securityCodeContainer;
    this.settingBlockedUserList = settingBlockedUserList;
    this.settingBrowse = settingBrowse;
    this.settingDarkMode = settingDarkMode;
    this.settingDarkModeContainer = settingDarkModeContainer;
    this.settingDeleteAccount = settingDeleteAccount;
    this.settingEditProfile = settingEditProfile;
    this.settingEnv = settingEnv;
    this.settingLanguageContainer = settingLanguageContainer;
    this.settingNotification = settingNotification;
    this.settingPayment = settingPayment;
    this.settingPaymentIcon = settingPaymentIcon;
    this.settingPaymentMethod = settingPaymentMethod;
    this.settingShipFrom = settingShipFrom;
    this.settingShipTo = settingShipTo;
    this.settingSignout = settingSignout;
    this.settingTextShipFrom = settingTextShipFrom;
    this.settingTextShipTo = settingTextShipTo;
    this.settingVersion = settingVersion;
    this.settingWalletConnect = settingWalletConnect;
    this.settingWalletConnectAddress = settingWalletConnectAddress;
    this.settingWalletConnectContainer = settingWalletConnectContainer;
    this.settingsEnvironmentContainer = settingsEnvironmentContainer;
    this.shipToLabel = shipToLabel;
    this.twoFactorAuthContainer = twoFactorAuthContainer;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplying no parent leaves the inflater without a container to build layout params from, so
    // the root's XML layout attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater; parent, when not null, only
    // supplies layout params here. Passing attachToParent as true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a DrawerLayout throws
      // ClassCastException at once. This reference and the later rootView cast point to the same
      // object.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // findChildViewById returns its result typed to the receiving variable. A view that exists
      // under this id but has another class therefore throws ClassCastException here rather than
      // breaking out, and only a null result reaches the reporting path.
      id = R.id.security_code_container;
      LinearLayout securityCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (securityCodeContainer == null) {
        break missingId;
      }

      id = R.id.setting_blocked_user_list;
      LinearLayout settingBlockedUserList = ViewBindings.findChildViewById(rootView, id);
      if (settingBlockedUserList == null) {
        break missingId;
      }

      id = R.id.setting_browse;
      LinearLayout settingBrowse = ViewBindings.findChildViewById(rootView, id);
      if (settingBrowse == null) {
        break missingId;
      }

      // The switch must be a SwitchMaterial; a plain framework switch with this id would fail the
      // typed assignment rather than be reported as missing.
      id = R.id.setting_dark_mode;
      SwitchMaterial settingDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (settingDarkMode == null) {
        break missingId;
      }

      id = R.id.setting_dark_mode_container;
      LinearLayout settingDarkModeContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingDarkModeContainer == null) {
        break missingId;
      }

      id = R.id.setting_delete_account;
      LinearLayout settingDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (settingDeleteAccount == null) {
        break missingId;
      }

      id = R.id.setting_edit_profile;
      LinearLayout settingEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (settingEditProfile == null) {
        break missingId;
      }

      id = R.id.setting_env;
      ToggleButton settingEnv = ViewBindings.findChildViewById(rootView, id);
      if (settingEnv == null) {
        break missingId;
      }

      id = R.id.setting_language_container;
      LinearLayout settingLanguageContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingLanguageContainer == null) {
        break missingId;
      }

      id = R.id.setting_notification;
      LinearLayout settingNotification = ViewBindings.findChildViewById(rootView, id);
      if (settingNotification == null) {
        break missingId;
      }

      id = R.id.setting_payment;
      LinearLayout settingPayment = ViewBindings.findChildViewById(rootView, id);
      if (settingPayment == null) {
        break missingId;
      }

      // Order decides which id the error names: if both setting_payment_icon and setting_version
      // are absent, the search stops here and only setting_payment_icon is reported.
      id = R.id.setting_payment_icon;
      ImageView settingPaymentIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingPaymentIcon == null) {
        break missingId;
      }

      id = R.id.setting_payment_method;
      TextView settingPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (settingPaymentMethod == null) {
        break missingId;
      }

      id = R.id.setting_ship_from;
      LinearLayout settingShipFrom = ViewBindings.findChildViewById(rootView, id);
      if (settingShipFrom == null) {
        break missingId;
      }

      id = R.id.setting_ship_to;
      LinearLayout settingShipTo = ViewBindings.findChildViewById(rootView, id);
      if (settingShipTo == null) {
        break missingId;
      }

      id = R.id.setting_signout;
      LinearLayout settingSignout = ViewBindings.findChildViewById(rootView, id);
      if (settingSignout == null) {
        break missingId;
      }

      id = R.id.setting_text_ship_from;
      TextView settingTextShipFrom = ViewBindings.findChildViewById(rootView, id);
      if (settingTextShipFrom == null) {
        break missingId;
      }

      id = R.id.setting_text_ship_to;
      TextView settingTextShipTo = ViewBindings.findChildViewById(rootView, id);
      if (settingTextShipTo == null) {
        break missingId;
      }

      id = R.id.setting_version;
      TextView settingVersion = ViewBindings.findChildViewById(rootView, id);
      if (settingVersion == null) {
        break missingId;
      }

      id = R.id.setting_wallet_connect;
      TextView settingWalletConnect = ViewBindings.findChildViewById(rootView, id);
      if (settingWalletConnect == null) {
        break missingId;
      }

      // If only the address text view is absent, the search stops here with id set to
      // setting_wallet_connect_address, after the setting_wallet_connect lookup has already
      // passed.
      id = R.id.setting_wallet_connect_address;
      TextView settingWalletConnectAddress = ViewBindings.findChildViewById(rootView, id);
      if (settingWalletConnectAddress == null) {
        break missingId;
      }

      id = R.id.setting_wallet_connect_container;
      LinearLayout settingWalletConnectContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingWalletConnectContainer == null) {
        break missingId;
      }

      id = R.id.settings_environment_container;
      LinearLayout settingsEnvironmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsEnvironmentContainer == null) {
        break missingId;
      }

      id = R.id.ship_to_label;
      TextView shipToLabel = ViewBindings.findChildViewById(rootView, id);
      if (shipToLabel == null) {
        break missingId;
      }

      // This is the last of the twenty-five lookups; passing it is the only way to reach the
      // return and skip the throw.
      id = R.id.two_factor_auth_container;
      LinearLayout twoFactorAuthContainer = ViewBindings.findChildViewById(rootView, id);
      if (twoFactorAuthContainer == null) {
        break missingId;
      }

      // rootView is cast again and passed alongside drawerLayout, so both constructor slots
      // receive the one root object. The argument order must match the constructor's parameter
      // list exactly, because many neighbouring parameters share a type and a swap would still
      // compile.
      return new ActivitySettingsBinding((DrawerLayout) rootView, drawerLayout,
          securityCodeContainer, settingBlockedUserList, settingBrowse, settingDarkMode,
          settingDarkModeContainer, settingDeleteAccount, settingEditProfile, settingEnv,
          settingLanguageContainer, settingNotification, settingPayment, settingPaymentIcon,
          settingPaymentMethod, settingShipFrom, settingShipTo, settingSignout, settingTextShipFrom,
          settingTextShipTo, settingVersion, settingWalletConnect, settingWalletConnectAddress,
          settingWalletConnectContainer, settingsEnvironmentContainer, shipToLabel,
          twoFactorAuthContainer);
    }
    // Reached only through a break, so id holds the first absent view. For example, a missing
    // ship_to_label yields a message ending in a name of the form package:id/ship_to_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
