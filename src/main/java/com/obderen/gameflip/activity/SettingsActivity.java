/*
 * Builds the whole screen in onCreate and keeps no state but the binding. Rows are shown or hidden
 * by whether the user is a guest, and each row starts the screen that keeps its setting. Two
 * values are written to the private preference file: the ship-to id, which arrives later through
 * onActivityResult under SHIP_TO_REQUEST, and the environment switch, which is saved as soon as it
 * is toggled. The sign-out dialog calls signOut, which replaces the whole task with the splash
 * screen.
 */
package com.obderen.gameflip.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.GFUser;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.buy.AddressListActivity;
import com.obderen.gameflip.activity.buy.PaymentActivity;
import com.obderen.gameflip.activity.friends.BlockListActivity;
import com.obderen.gameflip.activity.pref.BrowsePreferenceActivity;
import com.obderen.gameflip.activity.pref.NotifPreferenceActivity;
import com.obderen.gameflip.activity.profile.LanguageActivity;
import com.obderen.gameflip.activity.profile.UserProfileEditActivity;
import com.obderen.gameflip.databinding.ActivitySettingsBinding;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.ShippingAddress;

/**
 * Settings from the drawer: each row opens the screen that keeps that setting (profile, ship-to
 * address, payment, browse, notifications, languages, blocked users); the ship-to choice is kept
 * as SHIP_TO_ID, the environment as ENV_LIVE (shown to test accounts), and sign out ends the
 * session and starts the app again.
 */
public class SettingsActivity extends DrawerActivity {
    /**
     * The one preference file this screen writes: onCreate saves ENV_LIVE to it and
     * onActivityResult saves SHIP_TO_ID. AddFundsOrderActivity reads PAYMENT_ID from a file of the
     * same name.
     */
    private static final String PREFERENCES = "com.obderen.gameflip.preferences";
    /**
     * Tells the address list's result apart from any other in onActivityResult.
     */
    private static final int SHIP_TO_REQUEST = 1;

    private ActivitySettingsBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivitySettingsBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setTitle(R.string.drawer_menu_settings);
        super.onCreateDrawer(savedInstanceState);

        final GFUser user = GFGlobal.getInstance(getApplicationContext()).getUser();
        final SharedPreferences prefs = getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // Guests get none of the six account rows below; one visibility value is applied to all of
        // them.
        int signedIn = user.isGuest() ? View.GONE : View.VISIBLE;
        for (View row : new View[]{mBinding.settingEditProfile, mBinding.settingShipTo, mBinding.settingPayment,
                mBinding.settingNotification, mBinding.settingBlockedUserList, mBinding.settingSignout}) {
            row.setVisibility(signedIn);
        }
        // These rows are hidden on this screen for every user, guest or signed in.
        for (View row : new View[]{mBinding.settingShipFrom, mBinding.settingDarkModeContainer, mBinding.twoFactorAuthContainer,
                mBinding.securityCodeContainer, mBinding.settingWalletConnectContainer, mBinding.settingDeleteAccount}) {
            row.setVisibility(View.GONE);
        }

        // The profile is read from the user when the row is tapped, not when the listener is set.
        mBinding.settingEditProfile.setOnClickListener(v -> startActivity(
                new Intent(this, UserProfileEditActivity.class).putExtra("profile", user.getUserProfile())));
        // Started for a result so that the picked address comes back to onActivityResult under
        // SHIP_TO_REQUEST.
        mBinding.settingShipTo.setOnClickListener(v ->
                startActivityForResult(new Intent(this, AddressListActivity.class), SHIP_TO_REQUEST));
        mBinding.settingPayment.setOnClickListener(v -> startActivity(new Intent(this, PaymentActivity.class)));
        mBinding.settingBrowse.setOnClickListener(v -> startActivity(new Intent(this, BrowsePreferenceActivity.class)));
        mBinding.settingNotification.setOnClickListener(v -> startActivity(new Intent(this, NotifPreferenceActivity.class)));
        mBinding.settingLanguageContainer.setOnClickListener(v -> startActivity(new Intent(this, LanguageActivity.class)));
        mBinding.settingBlockedUserList.setOnClickListener(v -> startActivity(new Intent(this, BlockListActivity.class)));

        // Only internal users see the switch. Its state is set before the listener is attached, so
        // the first setChecked does not write ENV_LIVE; every later toggle is saved with apply(),
        // which writes in the background.
        mBinding.settingsEnvironmentContainer.setVisibility(Utils.isInternalUser(this) ? View.VISIBLE : View.GONE);
        mBinding.settingEnv.setChecked(Utils.isLive(this));
        mBinding.settingEnv.setOnCheckedChangeListener((button, live) -> prefs.edit().putBoolean("ENV_LIVE", live).apply());

        // Only OK calls signOut; Cancel just closes the dialog.
        mBinding.settingSignout.setOnClickListener(v -> new MaterialAlertDialogBuilder(this)
                .setMessage(R.string.settings_sign_out)
                .setPositiveButton(R.string.ok, (dialog, which) -> signOut(user))
                .setNegativeButton(R.string.cancel, null)
                .show());

        // Shows this package's versionName, and hides the row if the package info can't be found.
        try {
            mBinding.settingVersion.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            mBinding.settingVersion.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or missing data leaves both the stored id and the
        // label unchanged.
        if (requestCode == SHIP_TO_REQUEST && resultCode == RESULT_OK && data != null) {
            ShippingAddress address = data.getParcelableExtra("newAddressKey");
            // An address with an empty id is neither stored nor shown, so a later screen keeps the
            // previous SHIP_TO_ID.
            if (address != null && Utils.notEmpty(address.id)) {
                getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString("SHIP_TO_ID", address.id).apply();
                mBinding.settingTextShipTo.setText(address.name);
            }
        }
    }

    /** Ends the session on the server (GFUser.logout) and starts the app again from its splash. */
    private void signOut(GFUser user) {
        user.logout();
        Intent intent = new Intent(this, SplashScreenActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so Back from the
        // splash can't return to signed-in screens; finish() also ends this one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
