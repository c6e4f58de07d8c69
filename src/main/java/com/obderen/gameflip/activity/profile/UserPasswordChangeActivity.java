/*
 * Lets the user type a new password, checks it on every keystroke, and posts it to the auth
 * service. A text watcher calls validateFields, which sets a check or warning icon, and then turns
 * the submit button on or off. enableSubmitButton attaches a click handler that checks the text
 * again and calls changePassword, and disableSubmitButton removes that handler. The shared
 * submitButtonEnabled flag makes sure the handler is attached only when the button goes from
 * disabled to enabled. The typed text is kept across recreation in the saved instance Bundle, and
 * two helpers read and write the stored auth username and password through obscured shared
 * preferences.
 */
package com.obderen.gameflip.activity.profile;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.libs.ObscuredSharedPreferences;
import com.obderen.gameflip.libs.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserPasswordChangeActivity extends BaseActivity {

    private static final String TAG = "UserPasswordChange";

    /**
     * Bundle key that holds the typed password while the activity is recreated.
     */
    public static final String PASSWORD_NEW_KEY = "newPassword";

    TextView submitButtonView;
    EditText newPasswordView;
    ImageView passwordValidateIcon;
    CheckBox showHidePassword;

    /**
     * Starts true, so onCreate must call disableSubmitButton before any text arrives. Otherwise
     * enableSubmitButton would see the button as already enabled and never attach the click
     * listener.
     */
    boolean submitButtonEnabled = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShouldRestartActivity = false;
        setContentView(R.layout.activity_user_password_change);

        submitButtonView = findViewById(R.id.submit_button);
        newPasswordView = findViewById(R.id.new_password);
        passwordValidateIcon = findViewById(R.id.password_validate_icon);
        showHidePassword = findViewById(R.id.show_hide_password);

        TextWatcher tw = new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            // Runs on every edit, including the setText during state restore, so the button always
            // matches the current text.
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                // Enable the submit button only when the password passes validation
                if (validateFields()) {
                    enableSubmitButton();
                } else {
                    disableSubmitButton();
                }
            }
        };
        newPasswordView.addTextChangedListener(tw);

        showHidePassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text, and unchecked masks it again.
                if(isChecked)
                    newPasswordView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                else
                    newPasswordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });

        TextView descTV =  findViewById(R.id.password_change_desc);
        // The two integers are format arguments for the description string, and the length error
        // toast uses the same pair.
        descTV.setText(getString(R.string.update_password_desc, 9, 20));


        // The button starts disabled, so an empty field cannot be submitted until the watcher sees
        // valid text.
        disableSubmitButton();
        if (savedInstanceState != null) {
            Log.d(TAG, "Load user's input");
            String newPassword = savedInstanceState.getString(PASSWORD_NEW_KEY);
            if(Utils.notEmpty(newPassword)) {
                // setText fires the watcher registered above, which already validates the text and
                // enables the button. The call below refreshes the icon again, and its return
                // value is ignored here.
                newPasswordView.setText(newPassword);
            }
            validateFields();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.d(TAG, "Save user's input");
        // The text is trimmed before it is saved, so leading or trailing spaces are lost on
        // restore.
        outState.putString(PASSWORD_NEW_KEY, newPasswordView.getText().toString().trim());
        super.onSaveInstanceState(outState);
    }


    /**
     * Works on the trimmed text and returns true only when the text has mixed case, a digit and
     * passes the length check. Empty text returns false before the icon is touched, so the icon
     * keeps its last state. For example, "abc" shows the warning icon and returns false.
     */
    private boolean validateFields() {
        boolean fieldsAreValid = false;

        String newPasswordStr = newPasswordView.getText().toString().trim();

        if(newPasswordStr.isEmpty()) {
            return false;
        } else {
            passwordValidateIcon.setVisibility(View.VISIBLE);
            if(Utils.containsUpperAndLowerCase(newPasswordStr) &&
                    Utils.containsDigit(newPasswordStr) && Utils.passwordLengthValidate(newPasswordStr)) {
                fieldsAreValid  = true;
                passwordValidateIcon.setVisibility(View.VISIBLE);
                // Sets the image only when the current drawable does not compare equal to the
                // wanted one.
                if(!passwordValidateIcon.getDrawable().equals(getResources().getDrawable(R.drawable.green_circle_check))) {
                    passwordValidateIcon.setImageDrawable(getResources().getDrawable(R.drawable.green_circle_check));
                }
            } else {
                if(!passwordValidateIcon.getDrawable().equals(getResources().getDrawable(R.drawable.icon_warning))) {
                    passwordValidateIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_warning));
                }
            }
        }

        return fieldsAreValid;
    }


    private void enableSubmitButton() {
        // Runs only on the change from disabled to enabled, so repeated keystrokes with valid text
        // do not attach the listener again.
        if (!submitButtonEnabled) {
            submitButtonView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.primary_secondary_gradient, getTheme()));

            submitButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the untrimmed text, unlike validateFields, so surrounding spaces count
                    // toward the length and are sent to the server. The checks run in order:
                    // length, then case, then digit. The first failure shows a toast and stops,
                    // and only text that passes all three reaches changePassword.
                    String newPassword = newPasswordView.getText().toString();
                    if(!Utils.passwordLengthValidate(newPassword)) {
                        Toast.makeText(UserPasswordChangeActivity.this,
                                getString(R.string.invalid_password_length_error, 9, 20),
                                Toast.LENGTH_LONG).show();
                    } else if(!Utils.containsUpperAndLowerCase(newPassword)) {
                        Toast.makeText(UserPasswordChangeActivity.this, getString(R.string.invalid_password_length_error, 9, 20), Toast.LENGTH_LONG).show();
                    } else if(!Utils.containsDigit(newPassword)) {
                        Toast.makeText(UserPasswordChangeActivity.this, R.string.invalid_password_digit_error, Toast.LENGTH_LONG).show();
                    } else {
                        changePassword(newPassword);
                    }
                }
            });
            submitButtonEnabled = true;
        }
    }


    /**
     * Always resets the button, so after this call taps do nothing until enableSubmitButton runs.
     */
    private void disableSubmitButton() {
        submitButtonView.setBackgroundColor(getResources().getColor(R.color.lighter_gray));
        submitButtonView.setOnClickListener(null);
        submitButtonEnabled = false;
    }

    /**
     * Builds the JSON body and adds device_token only when it is non-empty. If a put throws
     * JSONException, the stack trace is printed and the request is still sent with whatever fields
     * were added before the failure.
     */
    private void changePassword(String newPassword) {

        JSONObject passData = new JSONObject();

        try {
            passData.put("new_password",newPassword);
            String device_token = GFGlobal.getInstance(getApplicationContext()).getUser().getDeviceToken();
            if(Utils.notEmpty(device_token)){
                passData.put("device_token", device_token);
            }
            passData.put("client", "marketplace");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The endpoint is the configured auth base URL with "/passwd" appended.
        String url = GFGlobal.getInstance(getApplicationContext()).getConfig().getGFAuthUrl() + "/passwd";

        //show progress before loading
        mProgressDialog.show();

        GFApi.getInstance(UserPasswordChangeActivity.this).postAsyncRequest(url, passData, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess apiResponseSuccess) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                Toast.makeText(UserPasswordChangeActivity.this, R.string.password_successfully_updated, Toast.LENGTH_LONG).show();
                // After a success the screen closes and returns to the caller.
                finish();
            }

            @Override
            public void onError(GFApi.ApiResponseError apiResponseError) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // After an error the activity stays open with the button state unchanged, so the
                // user can submit again.
                Toast.makeText(UserPasswordChangeActivity.this, apiResponseError.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });

    }


    // Get saved Gameflip username
   public String getGFAuthUsername() {
        // Reads the username through the ObscuredSharedPreferences wrapper over the "gfauth"
        // preferences file and returns "" when none is stored.
        SharedPreferences tfAuthPrefs = getSharedPreferences("com.obderen.gameflip.gfauth", MODE_PRIVATE);
        ObscuredSharedPreferences sharedPrefs = new ObscuredSharedPreferences(UserPasswordChangeActivity.this, tfAuthPrefs);
        return sharedPrefs.getString("TFAuthUsername", "");
    }


    public void storeGFAuthInfo(String username, String password) {
        SharedPreferences preferences = getSharedPreferences("com.obderen.gameflip.gfauth",
                MODE_PRIVATE);
        // This flag decides whether the password itself is stored, or an empty string in its
        // place.
        boolean GFAuthSaveInfo = preferences.getBoolean("TFAuthSaveInfo", false);

        String authPassword = "";
        String authUsername;

        //remember identity as the last used login platform
        SharedPreferences save_loginOption_prefs = getSharedPreferences("com.obderen.gameflip.preferences", MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEditor = save_loginOption_prefs.edit();
        // Records "identity" as the last used login platform in a separate preferences file. This
        // is written before the credentials, and apply saves it asynchronously.
        prefsPrivateEditor.putString("USER_LAST_PLATFORM", "identity");
        prefsPrivateEditor.apply();

        // When the flag is false, authPassword stays "" and overwrites any stored password, while
        // the username is always stored.
        if (GFAuthSaveInfo) {
            authPassword = password;
        }
        authUsername = username;

        SharedPreferences tfAuthPrefs = getSharedPreferences("com.obderen.gameflip.gfauth", MODE_PRIVATE);
        ObscuredSharedPreferences sharedPrefs = new ObscuredSharedPreferences(UserPasswordChangeActivity.this, tfAuthPrefs);
        SharedPreferences.Editor spe = sharedPrefs.edit();
        spe.putString("TFAuthPassword", authPassword);
        spe.putString("TFAuthUsername", authUsername);
        spe.apply();
    }
}
