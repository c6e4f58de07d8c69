/*
 * Shows the user's invite code and offers two ways to send an invite: a plain-text share aimed at
 * one specific app package, and an email chooser. The code is read from the profile cached in
 * GFGlobal when one exists; otherwise the profile is requested from the server and the code is
 * shown when it arrives. Both share actions send the same invite_email_body text.
 */
package com.obderen.gameflip.activity.friends;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.DrawerActivity;

import java.text.NumberFormat;

import org.json.JSONObject;

public class InviteCodeActivity extends DrawerActivity {
    private static final String TAG = "InviteCodeActivity";
    /**
     * Request code for the share-to-app intent; onActivityResult only passes results on to the
     * superclass.
     */
    private static final int SHARE_TO_MESSENGER_REQUEST_CODE = 48;
    private static final int EMAIL_INVITE_CODE = 49;
    private static final int CONTACTS_PERM_CODE = 201;
    TextView inviteCodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_code);
        setTitle(R.string.drawer_menu_friends);
        super.onCreateDrawer(savedInstanceState);

        RelativeLayout facebookButton = (RelativeLayout) findViewById(R.id.invite_facebook_button);
        RelativeLayout email_button = (RelativeLayout) findViewById(R.id.invite_email_button);
        inviteCodeView = (TextView) findViewById(R.id.invite_code);

        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String firstName = hasProfile() ? GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile().getFirstName() : null;
                String inviteCode = hasProfile() ? GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile().getInviteCode() : null;
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.invite_email_body));
                shareIntent.setType("text/plain");
                // Setting the package limits the intent to one app; when it is not installed,
                // startActivityForResult throws ActivityNotFoundException, which is caught below
                // and shown as a toast.
                shareIntent.setPackage("com.facebook.orca");
                try {
                    startActivityForResult(shareIntent, SHARE_TO_MESSENGER_REQUEST_CODE);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), R.string.facebook_not_installed, Toast.LENGTH_SHORT).show();
                }
            }
        });

        email_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                String firstName = hasProfile() ? GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile().getFirstName() : null;
                String inviteCode = hasProfile() ? GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile().getInviteCode() : null;
                intent.setType("plain/text");
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.invite_email_subject));
                intent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.invite_email_body));
                // The chooser lets the user pick which installed app sends the mail.
                startActivity(Intent.createChooser(intent, getString(R.string.send_mail)));
            }
        });

        String inviteCode;
        // Same test as hasProfile: both the user and the profile must be present to read the code
        // locally.
        if (GFGlobal.getInstance(getApplicationContext()).getUser() != null && GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile() != null) {
            inviteCode = GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile().getInviteCode();
            inviteCodeView.setText(inviteCode);
        } else {
            // Without a cached profile the code view stays empty until loadProfile's request
            // succeeds.
            loadProfile();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Total credit for reaching both caps: signup credit times its cap plus buy credit times its
     * cap, divided by 100, e.g. 500×10 + 1000×5 = 10000 gives 100, shown as $100 with no fraction
     * digits in a US default locale; it uses the device's default currency, not the config locale.
     */
    private String getInviteMax() {
        NumberFormat nf = NumberFormat.getCurrencyInstance();
        nf.setMaximumFractionDigits(0);
        double maxCredits = ((GFGlobal.getInstance(getApplicationContext()).getConfig().getInviteConfig().getSignupCredit() *
                GFGlobal.getInstance(getApplicationContext()).getConfig().getInviteConfig().getSignupMax()) +
                (GFGlobal.getInstance(getApplicationContext()).getConfig().getInviteConfig().getBuyCredit() *
                        GFGlobal.getInstance(getApplicationContext()).getConfig().getInviteConfig().getBuyMax())) / 100;
        return nf.format(maxCredits);
    }

    /**
     * Lets the click handlers read profile fields as null when the user or profile is missing,
     * instead of dereferencing them.
     */
    private boolean hasProfile() {
        return GFGlobal.getInstance(getApplicationContext()).getUser() != null
                && GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile() != null;
    }

    private void loadProfile() {
        // Requests the current account through the me path rather than a stored user id.
        GFApi.getInstance(this).getAsyncRequest("/account/me/profile", new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess responseSuccess) {
                JSONObject responseJson = responseSuccess.getDataObject();
                // optString gives an empty string for a missing key, and the emptiness test leaves
                // the view unchanged in that case.
                String inviteCode = responseJson.optString("invite_code");
                if (inviteCode != null && !inviteCode.isEmpty()) {
                    inviteCodeView.setText(inviteCode);
                }

            }

            @Override
            public void onError(GFApi.ApiResponseError responseError) {

            }
        });
    }
}
