/*
 * Reads the code the user types and PUTs it to the signed-in user's email verification endpoint. A
 * POST of the address to the same endpoint sends a new code. Only a confirmed code ends the screen
 * with RESULT_OK; any error is toasted and the screen stays open for another try.
 */
package com.obderen.gameflip.activity.profile;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.libs.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the code mailed to a new address (USER_EMAIL_PARAM) and confirms it with the server, which
 * then makes it the profile's email; RESULT_OK on success. The code can be sent again.
 */
public class UserEmailConfirmActivity extends BaseActivity {
    /**
     * Holds the new address, which is shown in the description and sent again on resend.
     */
    public static final String USER_EMAIL_PARAM = "userEmailParam";

    private String mEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_email_confirm);
        setTitle(R.string.enter_verification_code);

        mEmail = getIntent().getStringExtra(USER_EMAIL_PARAM);
        ((TextView) findViewById(R.id.email_verification_description))
                .setText(getString(R.string.email_confirm_description, mEmail));

        EditText codeView = findViewById(R.id.confirm_verification_code);
        findViewById(R.id.confirm_button).setOnClickListener(v -> {
            String code = codeView.getText().toString().trim();
            // Blank or whitespace-only input is refused locally and sends no request.
            if (Utils.isEmpty(code)) {
                Toast.makeText(this, R.string.enter_verification_code, Toast.LENGTH_LONG).show();
            } else {
                confirmCode(code);
            }
        });
        findViewById(R.id.resend_code_button).setOnClickListener(v -> resendCode());
    }

    /**
     * Shared by confirm (PUT with the code) and resend (POST with the address), which differ only
     * in method and body.
     */
    private String getVerifyUrl() {
        return "/account/" + GFGlobal.getInstance(getApplicationContext()).getUser().getUserId() + "/verify/email";
    }

    private void confirmCode(String code) {
        JSONObject body = new JSONObject();
        try {
            body.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mProgressDialog.show();
        GFApi.getInstance(this).putAsyncRequest(getVerifyUrl(), body, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                mProgressDialog.dismiss();
                // No data goes back; the caller learns only that the address was confirmed.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(GFApi.ApiResponseError response) {
                mProgressDialog.dismiss();
                Toast.makeText(UserEmailConfirmActivity.this, response.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void resendCode() {
        JSONObject body = new JSONObject();
        try {
            body.put("email", mEmail);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No progress dialog is shown here, so the screen stays usable while a new code is
        // requested.
        GFApi.getInstance(this).postAsyncRequest(getVerifyUrl(), body, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                // On success, the description text doubles as the confirmation toast.
                Toast.makeText(UserEmailConfirmActivity.this, getString(R.string.email_confirm_description, mEmail), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(GFApi.ApiResponseError response) {
                Toast.makeText(UserEmailConfirmActivity.this, response.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
