/*
 * Displays how much credit the user can earn by inviting friends and how far they have got. Credit
 * amounts and caps come from the cached app config and are filled in at once. The invite counts
 * come from an account request, which sizes the two progress bars and saves the counts in shared
 * preferences. The invite button opens InviteCodeActivity for a verified, non-guest user and
 * otherwise starts sign-in, going on to the invite screen when sign-in returns OK. nf must be
 * built before populateInviteConfig runs, since every amount is formatted with it.
 */
package com.obderen.gameflip.activity.friends;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.DrawerActivity;
import com.obderen.gameflip.activity.UserSignInActivity;
import com.obderen.gameflip.activity.WebviewActivity;
import com.obderen.gameflip.models.BalanceObject;
import com.obderen.gameflip.models.FriendInvite;
import com.obderen.gameflip.models.InviteConfig;

import java.text.NumberFormat;

import org.json.JSONObject;

/**
 * Shows the friend invite credits and progress, and starts the invite flow.
 */
public class FriendsActivity extends DrawerActivity {
    public static final String TAG = "FriendsActivity";

    /**
     * Ties the sign-in result in onActivityResult back to the invite button; results with any
     * other request code are ignored there.
     */
    private static final int USER_SIGN_UP_CODE = 17;

    ///ALL the views
    TextView earnCreditsFriendAccount;
    TextView earnCreditsFriendBought;
    TextView friendAccountLimit;
    TextView friendBoughtLimit;
    TextView friendAccountProgressTitle;
    TextView friendBoughtProgressTitle;
    TextView friendAccountMax;
    TextView friendBoughtMax;

    /**
     * Outer bars whose measured width is the full length; each Filled view is resized inside its
     * bar to show progress.
     */
    FrameLayout friendAccountProgressBar;
    FrameLayout friendBoughtProgressBar;
    View friendAccountProgressFilled;
    View friendBoughtProgressFilled;

    /**
     * Hidden by populateInvites when the matching cap from the config is 0 or less.
     */
    LinearLayout friendsAccountContainer;
    LinearLayout friendsBuyContainer;

    TextView inviteFriendsButton;
    ImageView inviteInfoButton;

    /**
     * Currency format in the config's locale, shared by every amount shown here.
     */
    NumberFormat nf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends);
        setTitle(R.string.drawer_menu_friends);
        super.onCreateDrawer(savedInstanceState);

        earnCreditsFriendAccount = (TextView) findViewById(R.id.earn_credits_friend_account);
        earnCreditsFriendBought = (TextView) findViewById(R.id.earn_credits_friend_bought);
        friendAccountLimit = (TextView) findViewById(R.id.earn_credits_friend_account_limit);
        friendBoughtLimit = (TextView) findViewById(R.id.earn_credits_friend_bought_limit);
        friendAccountProgressTitle = (TextView) findViewById(R.id.friend_account_progress_title);
        friendBoughtProgressTitle = (TextView) findViewById(R.id.friend_bought_progress_title);
        friendAccountMax = (TextView) findViewById(R.id.friend_account_max);
        friendBoughtMax = (TextView) findViewById(R.id.friend_bought_max);

        friendAccountProgressBar = (FrameLayout) findViewById(R.id.friends_account_bar);
        friendBoughtProgressBar = (FrameLayout) findViewById(R.id.friends_bought_bar);
        friendAccountProgressFilled = findViewById(R.id.friends_account_filled_amount);
        friendBoughtProgressFilled = findViewById(R.id.friends_bought_filled_amount);

        friendsAccountContainer = (LinearLayout) findViewById(R.id.friends_account_container);
        friendsBuyContainer  = (LinearLayout) findViewById(R.id.friends_buy_container);

        inviteFriendsButton = (TextView) findViewById(R.id.invite_friends_button);
        inviteFriendsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both conditions must hold; a guest or an unverified profile is sent to sign-in
                // instead.
                if (!GFGlobal.getInstance(getApplicationContext()).getUser().isGuest() &&
                        GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile().isVerified()) {
                    proceedToInvite();
                } else {
                    Intent loginIntent = new Intent(FriendsActivity.this, UserSignInActivity.class);
                    startActivityForResult(loginIntent, USER_SIGN_UP_CODE);
                }
            }
        });

        inviteInfoButton = (ImageView) findViewById(R.id.invite_info_button);
        inviteInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent httpIntent = new Intent(FriendsActivity.this, WebviewActivity.class);
                String url = "https://support.gameflip.com/hc/en-us/articles/205665997";
                httpIntent.putExtra("url", url);
                httpIntent.putExtra("title", getString(R.string.help_faq));
                startActivity(httpIntent);
            }
        });


        // With no fraction digits, amounts print without cents and others are rounded half-even,
        // so 2.5 becomes 2 and 3.5 becomes 4, shown as $4 in a US locale.
        nf = NumberFormat.getCurrencyInstance(GFGlobal.getInstance(getApplicationContext()).getConfig().getCurrencyLocale());
        nf.setMaximumFractionDigits(0);

        // Config values are shown straight away; the invite counts follow when getFriendInvites
        // answers.
        populateInviteConfig();
        getFriendInvites();
        sendScreenEvent("Invite Friends");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed sign-in does nothing.
        if (requestCode == USER_SIGN_UP_CODE && resultCode == RESULT_OK) {
            // Make sure the request was successful and the user is no longer a guest
            if (!GFGlobal.getInstance(getApplicationContext()).getUser().isGuest()) {
                proceedToInvite();
            }
        }
    }

    //just go to a static activity with there friend code on it...
    private void proceedToInvite() {
        Intent intent = new Intent(this, InviteCodeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    private void populateInviteConfig() {
        InviteConfig inviteConfig = GFGlobal.getInstance(getApplicationContext()).getConfig().getInviteConfig();
        int accountMax = inviteConfig.getSignupMax();
        int boughtMax = inviteConfig.getBuyMax();

        // earn_credit is a format string filled with the per-friend credit after getDollarPrice
        // converts it.
        earnCreditsFriendAccount.setText(getString(R.string.earn_credit,
                nf.format(BalanceObject.getDollarPrice(inviteConfig.getSignupCredit()))));
        earnCreditsFriendBought.setText(getString(R.string.earn_credit,
                nf.format(BalanceObject.getDollarPrice(inviteConfig.getBuyCredit()))));
        friendAccountMax.setText(String.valueOf(accountMax));
        friendBoughtMax.setText(String.valueOf(boughtMax));
        // The limit is the per-friend credit times the cap, converted once, e.g. credit 500 with
        // cap 10 formats getDollarPrice(5000).
        friendAccountLimit.setText(nf.format(BalanceObject.getDollarPrice(inviteConfig.getSignupCredit() * accountMax)));
        friendBoughtLimit.setText(nf.format(BalanceObject.getDollarPrice(inviteConfig.getBuyCredit() * boughtMax)));
    }

    private void populateInvites(FriendInvite friendInvite) {
        InviteConfig inviteConfig = GFGlobal.getInstance(getApplicationContext()).getConfig().getInviteConfig();
        int friendAccountAmount = friendInvite.getSignup();
        int friendBoughtAmount = friendInvite.getBuy();
        // Held as doubles so the ratios below divide in floating point instead of truncating to 0.
        double friendAccountBarMax = inviteConfig.getSignupMax();
        double friendBoughtMax = inviteConfig.getBuyMax();

        // A cap of 0 or less hides the whole section, including the bar whose ratio below would
        // then be NaN or infinite.
        if (friendAccountBarMax > 0) {
            friendsAccountContainer.setVisibility(View.VISIBLE);
        } else {
            friendsAccountContainer.setVisibility(View.GONE);
        }

        if (friendBoughtMax > 0) {
            friendsBuyContainer.setVisibility(View.VISIBLE);
        } else {
            friendsBuyContainer.setVisibility(View.GONE);
        }

        //if 1 use "friend" else use friends..
        String friendAccountFriendsTxt;
        // Exactly 1 takes the singular string; 0 and every other count take the plural.
        if (friendAccountAmount == 1) {
            friendAccountFriendsTxt = getString(R.string.friend);
        } else {
            friendAccountFriendsTxt = getString(R.string.friends);
        }

        String friendBoughtFriendsTxt;
        if (friendBoughtAmount == 1) {
            friendBoughtFriendsTxt = getString(R.string.friend);
        } else {
            friendBoughtFriendsTxt = getString(R.string.friends);
        }

        // Fill each progress bar in proportion to the invites counted so far
        double accountProportion = (double) friendAccountAmount / friendAccountBarMax;
        double buyProportion = (double) friendBoughtAmount / friendBoughtMax;

        // The int cast drops the fraction, so 0.35 of a 601-pixel bar, 210.35, gives 210.
        int width = (int) (friendAccountProgressBar.getWidth() * accountProportion);
        int buyWidth = (int) (friendBoughtProgressBar.getWidth() * buyProportion);
        // New LayoutParams replace the filled views' sizing each time: the computed width at the
        // full bar height.
        friendAccountProgressFilled.setLayoutParams(new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.MATCH_PARENT));
        friendBoughtProgressFilled.setLayoutParams(new FrameLayout.LayoutParams(buyWidth, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    protected void getFriendInvites() {
        final String path = "/account/" + GFGlobal.getInstance(getApplicationContext()).getUser().getUserId() + "/profile/invite";
        // Shown before the request and dismissed in both callbacks, only when it still exists and
        // is showing, so no second dismiss is attempted.
        mProgressDialog.show();
        GFApi.getInstance(this).getAsyncRequest(path, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess responseSuccess) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                JSONObject responseJson = responseSuccess.getDataObject();
                FriendInvite friendInvite = new FriendInvite(responseJson);
                populateInvites(friendInvite);
                setInviteSharedPreferences(friendInvite);
            }

            @Override
            public void onError(GFApi.ApiResponseError responseError) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        });
    }

    private void setInviteSharedPreferences(FriendInvite friendInvite) {
        // Private preferences file holding the latest invite counts; each call overwrites the same
        // four keys.
        SharedPreferences prefs = getSharedPreferences("com.obderen.gameflip.preferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt("INVITE_BUY", friendInvite.getBuy());
        editor.putInt("INVITE_SELL", friendInvite.getSell());
        editor.putInt("INVITE_SIGNUP", friendInvite.getSignup());
        // Refresh time is stored in whole seconds, e.g. 12,345 ms since the epoch is stored as 12.
        editor.putLong("INVITE_REFRESH_TIME", System.currentTimeMillis() / 1000);

        // apply writes to disk in the background and reports no failure, unlike commit.
        editor.apply();
    }
}
