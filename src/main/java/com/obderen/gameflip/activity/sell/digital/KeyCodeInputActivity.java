/*
 * Reads the listing id and any code already set from the starting intent, then prefills the code
 * field. Next trims the code, rejects an empty one and PUTs {"code": code} to the listing's
 * digital_goods path. The screen finishes with RESULT_OK and the code only after the server
 * accepts it; on error a toast is shown and the user can retry.
 */
package com.obderen.gameflip.activity.sell.digital;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.databinding.ActivityKeyCodeInputBinding;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Enter the digital code (game key) of a listing. The code is stored as the listing's digital goods
 * (what the order screens read back) and returned to the caller under "digitalCode".
 */
public class KeyCodeInputActivity extends BaseActivity {
    /**
     * Extra keys shared with callers: LISTING_ID goes in, and DIGITAL_CODE goes both in, as a
     * prefill, and out, as the saved code.
     */
    public static final String LISTING_ID = "listingId";
    public static final String DIGITAL_CODE = "digitalCode";

    private ActivityKeyCodeInputBinding binding;
    private String mListingId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityKeyCodeInputBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.key_code);

        mListingId = getIntent().getStringExtra(LISTING_ID);
        // Prefills only on first creation, so text typed before recreation is not replaced.
        if (savedInstanceState == null && getIntent().getStringExtra(DIGITAL_CODE) != null) {
            binding.keyCode.setText(getIntent().getStringExtra(DIGITAL_CODE));
        }
        binding.nextButton.setOnClickListener(v -> saveCode());
    }

    private void saveCode() {
        // Final so that the success callback can return exactly the code that was sent.
        final String code = binding.keyCode.getText().toString().trim();
        if (code.isEmpty()) {
            binding.keyCode.setError(getString(R.string.error_required_field));
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("code", code);
        } catch (JSONException e) {
            return;
        }
        mProgressDialog.show();
        // A listing id "L1" gives the path "/listing/L1/digital_goods".
        GFApi.getInstance(this).putAsyncRequest("/listing/" + mListingId + "/digital_goods", body, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                mProgressDialog.dismiss();
                Intent result = new Intent();
                result.putExtra(DIGITAL_CODE, code);
                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                mProgressDialog.dismiss();
                Toast.makeText(KeyCodeInputActivity.this, error.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
