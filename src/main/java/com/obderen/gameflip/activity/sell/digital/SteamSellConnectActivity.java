/*
 * Takes a seller through linking a Steam account before selling: the user must be signed in and
 * verified, have a Steam id, and have a trade URL on their profile. onCreate sends guests or
 * unverified users to sign-in, or opens the Steam sign-in prompt when no Steam id exists.
 * onActivityResult then resumes the flow for both request codes. Next works only while the Steam
 * Guard box is checked and the trade URL field is non-empty; it either PATCHes the profile with
 * the typed URL or finishes with RESULT_OK when a URL is already stored. Profile data is read from
 * and written back to the shared GFGlobal user.
 */
package com.obderen.gameflip.activity.sell.digital;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.activity.MFAResponseActivity;
import com.obderen.gameflip.activity.SteamSignInActivity;
import com.obderen.gameflip.activity.UserSignInActivity;
import com.obderen.gameflip.activity.WebviewActivity;
import com.obderen.gameflip.models.Profile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SteamSellConnectActivity extends BaseActivity {

    private static final String TAG = "SteamSellConnect";

    /**
     * Request codes let onActivityResult tell the Steam sign-in result apart from the user sign-in
     * result; the MFA screen reuses USER_SIGN_UP_CODE, so its result resumes the flow the same way
     * a sign-in does.
     */
    private static final int STEAM_SIGNIN_CODE = 144;
    private static final int USER_SIGN_UP_CODE = 278;

    /**
     * One key serves as both the intent extra name and the saved-state key for appId.
     */
    public static final String APP_ID = "appId";
    String appId = "";

    private TextView nextButton;
    private TextView showTradeUrlButton;
    private EditText steamTradeUrlView;
    private TextView steamIdView;
    private CheckBox steamGuardEnabledView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_steam_sell_connect);

        // A restore reads appId from saved state, while a fresh start reads it from the launching
        // intent's extras.
        if (savedInstanceState != null) {
            appId = savedInstanceState.getString(APP_ID);
        } else {
            Bundle bundle = getIntent().getExtras();
            appId = bundle.getString(APP_ID);
        }

        steamIdView = findViewById(R.id.steam_id);
        steamTradeUrlView = findViewById(R.id.steam_trade_url);
        steamGuardEnabledView = findViewById(R.id.steam_guard_enabled);
        nextButton = findViewById(R.id.next_button);
        showTradeUrlButton = findViewById(R.id.show_trade_url_button);
        LinearLayout steamGuardEnabledContainer = findViewById(R.id.steam_guard_enabled_container);

        steamGuardEnabledView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkNextButton();
            }
        });

        // Tapping anywhere on the row toggles the box, which mirrors a direct tap on it, and then
        // re-evaluates Next.
        steamGuardEnabledContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                steamGuardEnabledView.setChecked(!(steamGuardEnabledView.isChecked()));
                checkNextButton();
            }
        });

        showTradeUrlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(SteamSellConnectActivity.this, WebviewActivity.class);
                Bundle b = new Bundle();
                b.putString("title", getString(R.string.steam_profile));
                // Builds the Steam trade-offer privacy page address from the stored Steam id and
                // opens it in the in-app web view.
                String steamTradeUrl = "http://steamcommunity.com/profiles/" +
                        GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile().getSteamId() +
                        "/tradeoffers/privacy";
                b.putString("url", steamTradeUrl );
                i.putExtras(b);
                startActivity(i);
            }
        });

        steamTradeUrlView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Next is re-evaluated only on the keyboard's Done action, not on each keystroke;
                // returning true consumes that action.
                if (actionId==EditorInfo.IME_ACTION_DONE){
                    checkNextButton();
                    return true;
                }
                return false;
            }
        });

        // Only a non-guest with a verified profile continues here; anyone else goes to sign-in
        // first.
        if (!GFGlobal.getInstance(getApplicationContext()).getUser().isGuest() &&
                GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile().isVerified() ) {

            if (GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile().getSteamId().isEmpty()) {
                displaySteamSignInDialog();
            } else {
                populateSteamInfo();
                checkNextButton();
            }
            disableNextButton();

        } else {
            Intent userSignInIntent = new Intent(this, UserSignInActivity.class);
            startActivityForResult(userSignInIntent, USER_SIGN_UP_CODE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(APP_ID, appId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For a Steam sign-in result, missing "status" counts as success. On FAILURE,
        // authentication_required leads to user sign-in and mfa_required to the MFA screen, and
        // both of those return through the USER_SIGN_UP_CODE branch. Any other failure, missing
        // extras or a non-OK result finishes with RESULT_CANCELED.
        if ( requestCode == STEAM_SIGNIN_CODE ) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String status = bundle.getString("status", "SUCCESS");
                    if (status.equals("FAILURE")) {
                        String reasonCode = bundle.getString("code", "");
                        if (reasonCode.equalsIgnoreCase("authentication_required")) {
                            Intent userSignInIntent = new Intent(this, UserSignInActivity.class);
                            startActivityForResult(userSignInIntent, USER_SIGN_UP_CODE);
                        } else if (reasonCode.equalsIgnoreCase("mfa_required")) {
                            Intent mfaIntent = new Intent(this, MFAResponseActivity.class);
                            startActivityForResult(mfaIntent, USER_SIGN_UP_CODE);
                        } else {
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    } else {
                        populateSteamInfo();
                        checkNextButton();
                    }
                } else {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        } else if ( requestCode == USER_SIGN_UP_CODE ) {
            // After sign-in or MFA succeeds, the Steam id is checked again; if it is still empty
            // the Steam prompt reappears, so the flow repeats until Steam sign-in succeeds or is
            // cancelled.
            if (resultCode == RESULT_OK) {
                if (GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile().getSteamId().isEmpty()) {
                    displaySteamSignInDialog();
                } else {
                    populateSteamInfo();
                    checkNextButton();
                }
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    private void checkNextButton() {
        // The field's raw text is tested here, so text made only of spaces counts as filled.
        if (steamGuardEnabledView.isChecked() &&
                !steamTradeUrlView.getText().toString().isEmpty()) {
            enableNextButton();
        } else {
            disableNextButton();
        }
    }

    private void disableNextButton() {
        nextButton.setBackgroundColor(getResources().getColor(R.color.lighter_gray));
        nextButton.setOnClickListener(null);
    }

    private void enableNextButton() {
        nextButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.primary_secondary_gradient, getTheme()));
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The typed URL is sent only when the profile holds no trade URL; when one is
                // already stored, whatever is in the field is not sent and the activity finishes
                // directly.
                if (GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile().getSteamTradeUrl().isEmpty()) {
                    saveSteamTradeUrl();
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    private void populateSteamInfo() {
        steamIdView.setText(GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile().getSteamId());
        // A stored trade URL fills the field and hides the lookup button; with no stored URL the
        // field and button are left as they are.
        if (!GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile().getSteamTradeUrl().isEmpty()) {
            steamTradeUrlView.setText(GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile().getSteamTradeUrl());
            showTradeUrlButton.setVisibility(View.GONE);
        }
    }

    private void displaySteamSignInDialog() {

        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(this, R.style.MyAlertDialogTheme);
        dialogBuilder
                .setTitle(R.string.steam_sign_in)
                .setMessage(R.string.steam_sign_in_desc)
                .setPositiveButton(R.string.continue_string, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(SteamSellConnectActivity.this, SteamSignInActivity.class);
                        startActivityForResult(i, STEAM_SIGNIN_CODE);
                    }
                    })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    // Cancel finishes without calling setResult, so the caller receives the
                    // Activity default of RESULT_CANCELED.
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });

        AlertDialog sellDialog = dialogBuilder.create();
        sellDialog.show();
    }

    private void saveSteamTradeUrl() {

        // The JSON Patch array gets one replace operation for /steam_trade_url built from the
        // trimmed field text; if the trimmed text is empty the array stays empty and is still
        // sent.
        JSONArray profilePatchArray = new JSONArray();
        String newSteamTradeUrl = "";
        if (!steamTradeUrlView.getText().toString().trim().isEmpty() ) {
            newSteamTradeUrl = steamTradeUrlView.getText().toString().trim();
            JSONObject patchSteamTradeUrl = createPatchObject("replace", "/steam_trade_url", newSteamTradeUrl);
            profilePatchArray.put(patchSteamTradeUrl);
        }

        // The progress dialog is shown before the asynchronous call and dismissed in both
        // callbacks.
        mProgressDialog.show();

        GFApi.getInstance(this).patchAsyncRequest("/account/me/profile", profilePatchArray, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess apiResponseSuccess) {

                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                JSONObject obj = apiResponseSuccess.getDataObject();
                // The response's data object replaces the cached profile, so later
                // getSteamTradeUrl() calls see the saved value and a second press on Next finishes
                // directly.
                GFGlobal.getInstance(getApplicationContext()).getUser().updateProfile(new Profile(obj));

                // The box is checked again at response time, because it may have been unticked
                // while the request ran; in that case only Next is re-evaluated.
                if (steamGuardEnabledView.isChecked()) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    checkNextButton();
                }
            }

            @Override
            public void onError(GFApi.ApiResponseError apiResponseError) {

                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                // On failure the user stays on this screen with the server's message and can press
                // Next again to retry.
                Toast.makeText(SteamSellConnectActivity.this, apiResponseError.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });

        hideKeyboard();
    }

    /**
     * Builds one JSON Patch operation. op and path are added only when op is non-empty, and value
     * only when it is non-null; a JSONException is printed and the partly built object is
     * returned. For example, ("replace", "/steam_trade_url", "x") gives
     * {"op":"replace","path":"/steam_trade_url","value":"x"}.
     */
    protected JSONObject createPatchObject(String op, String path, Object value) {
        JSONObject patchObject = new JSONObject();
        try {
            if (!op.isEmpty()) {
                patchObject.put("op", op);
            }
            if (!op.isEmpty()) {
                patchObject.put("path", path);
            }
            if (value!=null) {
                patchObject.put("value", value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return patchObject;
    }

}
