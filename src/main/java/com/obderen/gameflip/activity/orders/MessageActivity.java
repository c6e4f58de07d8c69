/*
 * Lets the user write and post one message to an exchange; the send button works only while the
 * text is non-empty. On success the server's message is returned to the caller under
 * MESSAGE_BUNDLE and the screen closes, while on error the button comes back for a retry.
 */
package com.obderen.gameflip.activity.orders;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.models.ExchangeDetailsObject;
import com.obderen.gameflip.models.MessageObject;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends BaseActivity {

    private static final String TAG = "MessageActivity";
    public static final String MESSAGE_BUNDLE = "messageObject";

    TextView messageButton;
    EditText messageEditView;
    ExchangeDetailsObject mExchangeDetailsObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        messageEditView = (EditText) findViewById(R.id.message_text);

        messageEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Re-checked on each edit, so clearing the field turns sending off again.
                if (messageEditView.getText().toString().isEmpty()) {
                    disableButton();
                } else {
                    enableButton();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        Intent intent = getIntent();

        // The exchange comes from the "exchangeDetailsObject" extra; without it the field stays
        // null.
        if(intent.getParcelableExtra("exchangeDetailsObject") != null) {
            mExchangeDetailsObject = (ExchangeDetailsObject)intent.getParcelableExtra("exchangeDetailsObject");
        }

        messageButton = (TextView) findViewById(R.id.message_button);
        // The button starts off because the field starts empty.
        disableButton();
    }

    private void enableButton() {
        messageButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.primary_secondary_gradient, getTheme()));
        // Setting a new listener replaces any earlier one, so handlers do not stack.
        messageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postMessage();
            }
        });
    }

    private void disableButton() {
        messageButton.setBackgroundColor(getResources().getColor(R.color.lighter_gray));
        // Clearing the listener is what blocks clicks; the gray color only shows it.
        messageButton.setOnClickListener(null);
    }


    private void postMessage() {
        String exchangeId = mExchangeDetailsObject.getId();
        String url = "/exchange/" + exchangeId + "/message";
        String messageText = messageEditView.getText().toString();
        JSONObject jData = new JSONObject();
        try {
            // Only the message text is sent, with no audience field.
            jData.put("message", messageText);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mProgressDialog.show();
        // Disabled while the request is in flight, so a second tap cannot post the same text
        // twice.
        disableButton();
        GFApi.getInstance(this).postAsyncRequest(url, jData, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                JSONObject data = response.getDataObject();
                // The message built from the server's reply, not the local text, is what the
                // caller receives.
                MessageObject messageObject = new MessageObject(data);

                Intent returnIntent = new Intent();
                returnIntent.putExtra(MESSAGE_BUNDLE, messageObject);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                Toast.makeText(MessageActivity.this, error.getErrorMessage(), Toast.LENGTH_LONG).show();
                // The text is kept and the button comes back, so the user can retry.
                enableButton();
            }
        });
    }

}
