/*
 * Collects US bank details and registers them as a payout recipient for the current user. The Next
 * button is live only while validateEntries passes: all five text fields non-blank and the two
 * account numbers equal after trimming. That check reruns on resume, on the keyboard Done action
 * in any field, when the re-enter field loses focus, and on a touch of any view that is not an
 * EditText. Confirming the Next dialog posts the details; success returns the new recipient id
 * under RECIPIENT_RESULT with RESULT_OK, and failure shows the server's message and leaves the
 * form open.
 */
package com.obderen.gameflip.activity.balance;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.libs.EditTextBackEvent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddBankInfoActivity extends BaseActivity {
    public static final String TAG = "AddBankInfoActivity";

    /**
     * Result extra carrying the recipient id taken from the response's "id" field.
     */
    public static final String RECIPIENT_RESULT = "recipientResult";

    EditTextBackEvent fullNameView;
    EditTextBackEvent ssnView;
    EditTextBackEvent routingNumberView;
    EditTextBackEvent checkingAccountView;
    EditTextBackEvent reenterCheckingAccountView;
    Switch businessAccountToggle;
    TextView nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_bank_info);

        fullNameView = findViewById(R.id.full_legal_name);
        businessAccountToggle = findViewById(R.id.business_account_check);
        ssnView = findViewById(R.id.ssn_tax_id);
        routingNumberView = findViewById(R.id.routing_number);
        checkingAccountView = findViewById(R.id.checking_account_number);
        reenterCheckingAccountView = findViewById(R.id.re_enter_checking_account_number);
        nextButton = findViewById(R.id.next_button);

        // Attached only to the re-enter field, so losing focus on the last field also revalidates
        // and hides the keyboard.
        View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    Log.d(TAG, "editText focus lost");
                    updateUserInput();
                    hideSoftKeyboard(view);
                }
            }
        };

        // Returns true to consume Done after revalidating; any other action returns false so the
        // default keyboard handling still runs.
        TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.d(TAG, "keyboard tap: " + actionId);
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Log.d(TAG, "keyboard done");
                    updateUserInput();
                    hideSoftKeyboard(v);
                    // Clearing focus after Done also fires the focus listener when this is the
                    // re-enter field, which revalidates a second time with the same result.
                    v.clearFocus();
                    return true;
                }
                return false;
            }
        };

        fullNameView.setOnEditorActionListener(editorActionListener);
        ssnView.setOnEditorActionListener(editorActionListener);
        routingNumberView.setOnEditorActionListener(editorActionListener);
        checkingAccountView.setOnEditorActionListener(editorActionListener);
        reenterCheckingAccountView.setOnEditorActionListener(editorActionListener);

        reenterCheckingAccountView.setOnFocusChangeListener(focusChangeListener);

        ImageView infoButton = findViewById(R.id.bank_account_help);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageView imageView = new ImageView(AddBankInfoActivity.this);
                imageView.setImageResource(R.drawable.check_routing);
                AlertDialog dialog = new MaterialAlertDialogBuilder(AddBankInfoActivity.this, R.style.MyAlertDialogTheme)
                        .setTitle(R.string.routing_number)
                        .setView(imageView)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                dialog.show();
            }
        });

        // Starting from the root layout walks the whole form, so a tap anywhere outside a text
        // field hides the keyboard and refreshes the button state.
        setupTouchListener((ViewGroup) findViewById(R.id.add_bank_info));
    }

    /**
     * With its listener removed, the gray button ignores taps entirely.
     */
    private void disableNextButton() {
        nextButton.setBackgroundColor(getResources().getColor(R.color.lighter_gray));
        nextButton.setOnClickListener(null);
    }

    /**
     * Each call sets a fresh listener that replaces the last one, so repeated validation does not
     * stack dialogs.
     */
    private void enableNextButton() {
        nextButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.primary_secondary_gradient, this.getTheme()));
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new MaterialAlertDialogBuilder(AddBankInfoActivity.this, R.style.MyAlertDialogTheme);
                builder.setTitle(R.string.confirm_bank_info);
                builder.setMessage(R.string.confirm_bank_info_description);
                builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The request is asynchronous; the dialog closes at once and the activity
                        // finishes later, only if the post succeeds.
                        createBankToken();
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton(R.string.go_back, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog confirmDialog = builder.create();
                confirmDialog.show();
            }
        });
    }


    /**
     * Sets the button state before any input event, so an empty form starts with Next disabled.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (validateEntries()) {
            enableNextButton();
        } else {
            disableNextButton();
        }
    }

    private void updateUserInput() {
        if (validateEntries()) {
            Log.d(TAG, "update enable");
            enableNextButton();
        } else {
            Log.d(TAG, "update disable");
            disableNextButton();
        }
    }

    /**
     * Recursive: EditTexts get no touch listener so tapping into a field does not hide the
     * keyboard, while every other view, containers included, does. onTouch returns false, leaving
     * the event to the view's own handling, so buttons and the help icon still receive their
     * clicks.
     */
    private void setupTouchListener(View view) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Log.d(TAG, "onTouch clear");
                    hideSoftKeyboard(v);
                    updateUserInput();
                    return false;
                }
            });
        }
        //If a layout container, iterate over children
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupTouchListener(innerView);
            }
        }
    }

    /**
     * The view's window token identifies which window's keyboard to hide; flags of 0 request no
     * special hide behavior.
     */
    private void hideSoftKeyboard(View view) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                view.getWindowToken(), 0);
    }

    /**
     * Checks only for non-blank text and a matching account number, not format or length. For
     * example, account "123 " and re-entry "123" match after trimming and pass, while "123" and
     * "1234" fail.
     */
    private boolean validateEntries() {
        if (fullNameView.getText().toString().trim().length() == 0) {
            return false;
        }
        if (ssnView.getText().toString().trim().length() == 0) {
            return false;
        }
        if (routingNumberView.getText().toString().trim().length() == 0) {
            return false;
        }

        if (checkingAccountView.getText().toString().trim().length() == 0) {
            return false;
        }
        if (reenterCheckingAccountView.getText().toString().trim().length() == 0) {
            return false;
        }
        if (!checkingAccountView.getText().toString().trim().equals(reenterCheckingAccountView.getText().toString().trim())) {
            return false;
        }
        return true;
    }

    /**
     * Builds the bank account map from the raw, untrimmed field text. Country is fixed to US, and
     * the full name, SSN and business toggle are not added. The server saves it as a bank payout
     * recipient, whose id goes back to the caller.
     */
    private void createBankToken() {
        // The request body nests the fields under "bank_account", as in {"bank_account":
        // {"country": "US", "routing_number": ..., "account_number": ...}}.
        Map<String, Object> bankInfo = new HashMap<>();
        Map<String, String> bankInfoToken = new HashMap<>();
        bankInfoToken.put("country", "US");
        bankInfoToken.put("routing_number", routingNumberView.getText().toString());
        bankInfoToken.put("account_number", checkingAccountView.getText().toString());
        bankInfo.put("bank_account", bankInfoToken);

        // Recipient is created under the signed-in user's account.
        String path = "/account/" + GFGlobal.getInstance(getApplicationContext()).getUser().getUserId() + "/payment/recipient";
        GFApi.getInstance(this).postAsyncRequest(path, new JSONObject(bankInfo), new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                // optString gives an empty string when the response has no "id", so the caller
                // always receives a non-null extra.
                setResult(RESULT_OK, new Intent().putExtra(RECIPIENT_RESULT, response.getDataObject().optString("id")));
                finish();
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                // The entered values stay in place, so confirming again resends them.
                Toast.makeText(AddBankInfoActivity.this, error.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
