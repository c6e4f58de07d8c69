/*
 * Lets a seller either enter a shipping carrier and tracking code or switch tracking off, then
 * marks an exchange as shipped on the server and hands the outcome back to the calling screen. The
 * tracking switch, the text watcher and the carrier-picker reply all run checkFields, which
 * decides between enableNextButton and disableNextButton. Pressing next posts tracking first when
 * the switch is on and calls postShipping only after that succeeds; with the switch off it calls
 * postShipping directly. The exchange comes from the launching extras or, after recreation, from
 * saved state, and postShipping returns tracking code, carrier and handling status through
 * setResult before finishing.
 */
package com.obderen.gameflip.activity.sell;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.models.ExchangeDetailsObject;
import com.obderen.gameflip.models.ExchangeObject;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterTrackingActivity extends BaseActivity {
    private static final String LOG_TAG = "enterTrackingActivity";
    /**
     * onActivityResult matches this code to recognise the reply from CarrierListActivity.
     */
    private static final int CARRIER_REQUEST_CODE = 147;

    EditText trackingCodeView;
    TableLayout trackingInfoTable;
    TableRow shippingCarrierButton;
    TextView shippingCarrierContent;
    Switch trackingSwitch;
    TextView nextButton;
    ExchangeDetailsObject exchangeDetailsObject;
    /**
     * Records whether next currently has its gradient and click listener, so repeated enable or
     * disable calls change nothing.
     */
    Boolean enableButton;
    /**
     * Mirrors the tracking switch and is read by checkFields and by the next button's click
     * handler.
     */
    Boolean toggleChecked;

    public final static String TRACKING_CODE_BUNDLE = "trackingCodeBundle";
    public final static String CARRIER_BUNDLE = "carrierBundle";
    public final static String HANDLING_STATUS = "handlingStatus";

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState){
        // Stored under the same key as the launching extra, so onCreate reads the exchange the
        // same way from either source.
        savedInstanceState.putParcelable("exchangeObjectBundle", exchangeDetailsObject);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_tracking);
        enableButton = false;
        toggleChecked = true;
        trackingCodeView = findViewById(R.id.tracking_code);
        trackingInfoTable = findViewById(R.id.tracking_info_table);
        shippingCarrierButton = findViewById(R.id.shipping_carrier_button);
        shippingCarrierContent = findViewById(R.id.shipping_carrier);
        nextButton = findViewById(R.id.next_button);

        // Kept in a final local so the switch listener can detach it when tracking is off and
        // reattach it when on; the current carrier text goes to the picker as the shippingCarrier
        // extra.
        final View.OnClickListener shippingCarrierListener = new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(EnterTrackingActivity.this, CarrierListActivity.class);
                intent.putExtra("shippingCarrier", shippingCarrierContent.getText());
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, CARRIER_REQUEST_CODE);
            }
        };

        trackingSwitch = findViewById(R.id.tracking_toggle);
        trackingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Off: the tracking fields are disabled and dimmed, the carrier row stops
                // responding, and next is enabled unconditionally because checkFields is always
                // true while the toggle is off.
                if(!isChecked) {
                    toggleChecked = false;
                    trackingCodeView.setEnabled(false);
                    trackingCodeView.setFocusableInTouchMode(false);
                    trackingCodeView.setFocusable(false);
                    trackingInfoTable.setAlpha(Float.valueOf((float) 0.5));
                    shippingCarrierButton.setOnClickListener(null);
                    enableNextButton();
                } else {
                    toggleChecked = true;
                    trackingCodeView.setEnabled(true);
                    trackingCodeView.setFocusableInTouchMode(true);
                    trackingCodeView.setFocusable(true);
                    trackingInfoTable.setAlpha(Float.valueOf((float) 1));
                    shippingCarrierButton.setOnClickListener(shippingCarrierListener);
                    // On: the fields are re-checked, so switching back with an empty tracking code
                    // disables next again.
                    if(checkFields()) {
                        enableNextButton();
                    } else {
                        disableNextButton();
                    }
                }
            }
        });
        trackingSwitch.setChecked(toggleChecked); // Default value, needs to be called after listener setup

        trackingCodeView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit re-checks the fields, so clearing the tracking code disables next
                // immediately.
                if(checkFields()) {
                    enableNextButton();
                } else {
                    disableNextButton();
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Restore Activity
        if(savedInstanceState != null) {
            exchangeDetailsObject = savedInstanceState.getParcelable("exchangeObjectBundle");
        } else {
            Bundle bundle = getIntent().getExtras();
            if (!bundle.isEmpty()){
                exchangeDetailsObject = bundle.getParcelable("exchangeObjectBundle");
            }
        }
    }

    /**
     * Gives next the gradient and a click listener; the listener reads toggleChecked at click
     * time, so one listener serves both switch states.
     */
    private void enableNextButton() {
        if(!enableButton) {
            nextButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.primary_secondary_gradient, getTheme()));
            nextButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (toggleChecked) {
                        onTrackingPost();
                    } else {
                        // Skips the tracking post and sends empty strings, so the result extras
                        // carry an empty tracking code and carrier.
                        postShipping("", "");
                    }
                }
            });
            enableButton = true;
        }
    }

    private void disableNextButton() {
        if(enableButton) {
            nextButton.setBackgroundColor(getResources().getColor(R.color.lighter_gray));
            // Removing the listener is what actually blocks submission; the gray background only
            // shows it.
            nextButton.setOnClickListener(null);
            enableButton = false;
        }
    }

    private boolean checkFields() {
        // True whenever tracking is off; otherwise both carrier and code must be non-empty, e.g. a
        // carrier chosen but an empty code gives false.
        return (!toggleChecked || (!shippingCarrierContent.getText().toString().isEmpty() && !trackingCodeView.getText().toString().isEmpty()));
    }

    /**
     * Shows the progress dialog but dismisses it only on error; on success it stays up until
     * postShipping's callback closes it.
     */
    protected void onTrackingPost() {
        // An exchange id of "abc" gives "/exchange/abc/tracking".
        String url = "/exchange/" + exchangeDetailsObject.getId() + "/tracking";
        mProgressDialog.show();
        final String carrier = shippingCarrierContent.getText().toString();
        final String trackingCode = trackingCodeView.getText().toString();
        JSONObject payload = new JSONObject();
        // A failed put is only printed, and the request is still sent with whatever the payload
        // holds.
        try {
            payload.put("carrier", carrier);
            payload.put("tracking_code", trackingCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GFApi.getInstance(this).postAsyncRequest(url, payload, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess responseSuccess) {
                // The values captured before the request are passed on, so the result reports
                // exactly what was posted.
                postShipping(trackingCode, carrier);
            }

            @Override
            public void onError(GFApi.ApiResponseError responseError) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                Toast.makeText(EnterTrackingActivity.this, responseError.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Marks the exchange shipped; on success it reads the handling status from the response,
     * returns RESULT_OK with the three extras and closes; on failure the screen stays open for
     * another try.
     */
    private void postShipping(final String trackingCode, final String carrier) {
        String url = "/exchange/" + exchangeDetailsObject.getId() + "/shipped";
        GFApi.getInstance(this).postAsyncRequest(url, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess responseSuccess) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                JSONObject dataObject = responseSuccess.getDataObject();
                // The handling status in the result comes from the server's response, not from
                // this screen.
                ExchangeObject exchangeObject = new ExchangeObject(dataObject);
                Intent intent = new Intent();
                intent.putExtra(TRACKING_CODE_BUNDLE, trackingCode);
                intent.putExtra(CARRIER_BUNDLE, carrier);
                intent.putExtra(HANDLING_STATUS, exchangeObject.getHandlingStatus());
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(GFApi.ApiResponseError responseError) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                Toast.makeText(EnterTrackingActivity.this, responseError.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only carrier-picker replies are handled; a cancelled reply or one without data leaves
        // the carrier text unchanged.
        if (requestCode == CARRIER_REQUEST_CODE) {
            if (data != null && resultCode == Activity.RESULT_OK) {
                final String carrier = data.getStringExtra("shippingCarrier");
                shippingCarrierContent.setText(carrier);
                shippingCarrierContent.setTypeface(shippingCarrierContent.getTypeface(), Typeface.BOLD);
                // Only ever enables here; if the tracking code is still empty, the button keeps
                // its current state.
                if (checkFields()) {
                    enableNextButton();
                }
            }
        }
    }
}
