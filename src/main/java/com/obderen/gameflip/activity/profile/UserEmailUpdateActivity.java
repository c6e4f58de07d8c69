/*
 * Takes a new address, POSTs it to the signed-in user's email verification endpoint and, once the
 * server accepts it, opens UserEmailConfirmActivity for the code. The confirm screen's RESULT_OK
 * becomes this screen's own result and both close. If the user leaves the confirm screen without
 * confirming, this screen stays open with the address still in the field.
 */
package com.obderen.gameflip.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.libs.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Changes the signed-in user's email: the new address is sent to the server, which mails it a
 * code, and UserEmailConfirmActivity takes the code. RESULT_OK once the address is confirmed; the
 * caller (UserProfileEditActivity) re-reads the pending address otherwise.
 */
public class UserEmailUpdateActivity extends BaseActivity {
    /**
     * Request code that onActivityResult uses to recognise the confirm screen's answer.
     */
    private static final int EMAIL_CONFIRM = 1;

    private EditText mEmailView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_email_update);
        setTitle(R.string.email_update_address_hint);

        mEmailView = findViewById(R.id.update_email_address);
        findViewById(R.id.next_button).setOnClickListener(v -> {
            String email = mEmailView.getText().toString().trim();
            // Only blank input is refused here; a rejected address comes back from the server as
            // the error toasted below.
            if (Utils.isEmpty(email)) {
                Toast.makeText(this, R.string.email_field_empty, Toast.LENGTH_LONG).show();
            } else {
                sendEmail(email);
            }
        });
    }

    /**
     * email is final so the callback can hand it on to the confirm screen.
     */
    private void sendEmail(final String email) {
        // UserEmailConfirmActivity uses the same endpoint to resend the code.
        String url = "/account/" + GFGlobal.getInstance(getApplicationContext()).getUser().getUserId() + "/verify/email";
        JSONObject body = new JSONObject();
        try {
            body.put("email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mProgressDialog.show();
        GFApi.getInstance(this).postAsyncRequest(url, body, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                mProgressDialog.dismiss();
                Intent intent = new Intent(UserEmailUpdateActivity.this, UserEmailConfirmActivity.class);
                intent.putExtra(UserEmailConfirmActivity.USER_EMAIL_PARAM, email);
                // Started for a result so that a confirmation can close this screen as well.
                startActivityForResult(intent, EMAIL_CONFIRM);
            }

            @Override
            public void onError(GFApi.ApiResponseError response) {
                mProgressDialog.dismiss();
                Toast.makeText(UserEmailUpdateActivity.this, response.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, such as backing out of the confirm screen, keeps this screen open so
        // the address can be changed.
        if (requestCode == EMAIL_CONFIRM && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
