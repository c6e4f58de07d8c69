/*
 * Collects an email and a bitcoin refund address, creates a Stripe bitcoin source for a listing's
 * buyer quote, and hands it to BitcoinProcessingActivity. onCreate restores saved state or reads
 * the amount and listing id from the intent. getPrices then asks the server for the bitcoin charge
 * amount and shows it. A text watcher enables the processing button only while both fields are
 * filled. A tap posts the source, and a successful processing result goes back to the caller as
 * the source id. Every step reads the shared amount, email, refund address and listing id fields.
 */
package com.obderen.gameflip.activity.buy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.GFJsonObjectRequest;
import com.obderen.gameflip.R;
import com.obderen.gameflip.StripeSourcesAPIRequest;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.models.ListingItem;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBitcoinActivity extends BaseActivity {
	
	public static final String EMAIL = "email";
	public static final String REFUND_ADDRESS = "mRefundAddress";
	public static final String PAYMENT_AMOUNT = "paymentAmount";
	public static final String BITCOIN_SOURCE_ID = "bitcoinSourceId";
	public static final String LISTING_ID = "listingId";
	
	/**
	 * Request code that lets onActivityResult pick out the result of BitcoinProcessingActivity.
	 */
	private static final int BITCOIN_PROCESSING_RESULT_CODE = 325;

	/**
	 * Starts from the intent extra and is then replaced by the quote's charge_amount; it is sent
	 * to Stripe cast to int, so 1999.0 becomes "1999" and any fraction is dropped.
	 */
	private double mAmount = 0;
	
	private EditText emailInput;
	private EditText refundAddressInput;
	private String mRefundAddress = "";
	private String mSourceId = "";
	private String mEmail = "";
	private String mListingId = "";
	
	private static final String TAG = "AddBitcoin";
		
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState){
		savedInstanceState.putDouble(PAYMENT_AMOUNT, mAmount);
		savedInstanceState.putString(REFUND_ADDRESS, mRefundAddress);
		savedInstanceState.putString(EMAIL, mEmail);
		savedInstanceState.putString(LISTING_ID, mListingId);
		super.onSaveInstanceState(savedInstanceState);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_add_bitcoin);
				
		// Saved state takes precedence over intent extras, so a recreated screen keeps the values
		// already entered.
		if(savedInstanceState != null){
			mAmount = savedInstanceState.getDouble(PAYMENT_AMOUNT);
			mRefundAddress = savedInstanceState.getString(REFUND_ADDRESS);
			mEmail = savedInstanceState.getString(EMAIL);
			mListingId = savedInstanceState.getString(LISTING_ID);
		} else {			
			Bundle bundle = getIntent().getExtras();
			// Without a payment amount the activity finishes, but finish() does not return, so the
			// rest of onCreate still runs, including the price request with an empty listing id.
			if(bundle.containsKey(PAYMENT_AMOUNT)){
				mAmount = bundle.getDouble(PAYMENT_AMOUNT);
				mListingId = bundle.getString(LISTING_ID);
			} else {
				finish();
			}
		}
				
        // Relaxes the current (main) thread's StrictMode policy so disk and network work on it is
        // not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
		
		emailInput = (EditText) findViewById(R.id.bitcoin_email);
		refundAddressInput = (EditText) findViewById(R.id.bitcoin_refund_address);
		processingButton = (TextView) findViewById(R.id.processing_button);
		
		TextWatcher tw = new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Validation checks the raw text while the stored values are trimmed, so a field
				// holding only spaces enables the button yet stores an empty string.
				if (validateInputs()) {
					enableNextButton();
				} else {
					disableNextButton();
				}
				mEmail = emailInput.getText().toString().trim();
				mRefundAddress = refundAddressInput.getText().toString().trim();
			}
			
		};
		
		emailInput.addTextChangedListener(tw);
		refundAddressInput.addTextChangedListener(tw);
		
		// A saved email wins over the profile email; setText fires the watcher, which copies the
		// text back into mEmail.
		if (!mEmail.isEmpty()) {
			emailInput.setText(mEmail);
		}
		else if (!GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile().getEmail().isEmpty()) {
			emailInput.setText(GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile().getEmail());
		}
		
		// Formatter for the quote total, using the configured currency locale; it must be set
		// before getPrices, whose response uses it.
		nf = NumberFormat.getCurrencyInstance(
				GFGlobal.getInstance(getApplicationContext()).getConfig().getCurrencyLocale());
		getPrices();
		// Runs after any prefilled text, so the button starts disabled until a field is edited.
		disableNextButton();
				
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only the processing screen's result is handled. Data is read only on RESULT_OK, and this
		// screen finishes either way, returning RESULT_OK with the source id only when processing
		// did.
		if(requestCode == BITCOIN_PROCESSING_RESULT_CODE){
			if(resultCode == Activity.RESULT_OK){
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				String sourceId = data.getExtras().getString(BITCOIN_SOURCE_ID);
								
				bundle.putString(BITCOIN_SOURCE_ID, sourceId);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
			}
			finish();
		}
	}
	
	NumberFormat nf;
	boolean isNextEnabled = false;
	private TextView processingButton;

	private boolean validateInputs() {
		if (refundAddressInput.getText().toString().isEmpty() ||
				emailInput.getText().toString().isEmpty()
				) {
			return false;
		} else {
			return true;
		}
	}

	private void enableNextButton() {
		// The guard stops repeated keystrokes from re-attaching the click listener;
		// disableNextButton resets it.
		if (!isNextEnabled) {
			processingButton.setBackgroundColor(getResources().getColor(R.color.app_orange));
	        processingButton.setOnClickListener(new View.OnClickListener() {
	        	@Override
	        	public void onClick(View v) {
	        		createBitcoinSource();
	        	}
	        });
	        isNextEnabled = true;
		}
	}
	
	private void disableNextButton() {
		processingButton.setBackgroundColor(getResources().getColor(R.color.lighter_gray));
		processingButton.setOnClickListener(null);
        isNextEnabled = false;
	}
	
    /**
     * Builds Stripe's form fields, using bracketed keys such as owner[email] and
     * metadata[listing_id] for nested objects, and posts them to the sources endpoint;
     * StripeAPIRequest may replace that host with the one in the STRIPE_URL preference.
     */
    private void createBitcoinSource() {
    	Map<String, String> hashMapParams = new HashMap<String, String>();
    	hashMapParams.put("type", "bitcoin");
    	hashMapParams.put("amount", String.valueOf((int) mAmount));
    	hashMapParams.put("currency", GFGlobal.getInstance(getApplicationContext()).getConfig().getCurrencyCode());
    	hashMapParams.put("owner[email]", mEmail);
    	hashMapParams.put("metadata[owner]", GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile().getId());
    	hashMapParams.put("metadata[listing_id]", mListingId);
    	hashMapParams.put("metadata[refund_address]", mRefundAddress);
		try {
			Log.d(TAG, URLEncoder.encode(hashMapParams.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		mProgressDialog.show();
		StripeSourcesAPIRequest req = new StripeSourcesAPIRequest(getApplicationContext(), 
				Method.POST, "https://api.stripe.com/v1/sources", hashMapParams, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// A missing amount, bitcoin, uri, id or client_secret field throws JSONException,
				// which is only logged: no processing screen opens, but the finally block still
				// dismisses the dialog.
				try {
					JSONObject responseObject = new JSONObject(response);
					int amount = responseObject.getInt("amount");
					JSONObject bitcoin = responseObject.getJSONObject("bitcoin");
					Long satoshi_amount = bitcoin.getLong("amount");
					String bitcoinUri = bitcoin.getString("uri");
					String sourceId = responseObject.getString("id");
					String clientSecret = responseObject.getString("client_secret");
					
					toProcessingActivity(sourceId, clientSecret, amount, satoshi_amount, bitcoinUri);
				} catch (JSONException e) {
					e.printStackTrace();
				} finally { 
					if (mProgressDialog != null && mProgressDialog.isShowing()) {
						mProgressDialog.dismiss();
					}
				}
			}
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(AddBitcoinActivity.this, R.string.bitcoin_source_error, Toast.LENGTH_LONG).show();
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}				
			}
		
		});
		Log.d(TAG, "Polling bitcoin payment: POST https://api.stripe.com/v1/sources");  
		GFGlobal.getInstance(getApplicationContext()).getRequestQueue().add(req);		
	}

	/**
	 * Passes the source, its client secret, both amounts and the payment URI to the processing
	 * screen; bitcoinAddress carries the refund address the user typed, not an address from
	 * Stripe.
	 */
	private void toProcessingActivity(String sourceId, String clientSecret, int amount, Long satoshi, String bitcoinUri) {
		
		Intent intent = new Intent(this, BitcoinProcessingActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("mSourceId", sourceId);
		bundle.putString("mClientSecret", clientSecret);
		bundle.putString("bitcoinAddress", mRefundAddress);
		bundle.putInt("amount", amount);
		bundle.putString("bitcoinAppUri", bitcoinUri);
		bundle.putLong("satoshiAmount", satoshi);
		intent.putExtras(bundle);
		
		startActivityForResult(intent, BITCOIN_PROCESSING_RESULT_CODE);
		
	}
	
    /**
     * Fetches the bitcoin buyer quote for the listing; only a SUCCESS status updates mAmount and
     * the total, otherwise both keep their previous values.
     */
    private void getPrices() {
    	String gameFlipURL = GFGlobal.getInstance(getApplicationContext()).getConfig().getBaseUrl() + "/listing/" + mListingId + "/buyer_quote";
    	String query_params = "?charge_method="+"bitcoin";
    	gameFlipURL += query_params;
	   	mProgressDialog.show();
		GFJsonObjectRequest req = new GFJsonObjectRequest(this, Method.GET, gameFlipURL, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					if (response.getString("status").equals("SUCCESS")) {
						JSONObject data = response.getJSONObject("data");
						JSONObject pay = data.getJSONObject("pay");
						double price = pay.getDouble("charge_amount");
						mAmount = price;
						TextView total = (TextView) findViewById(R.id.total_charges_value);								
						// The total is formatted from the charge amount cast to int and passed
						// through ListingItem.getFullDollarPrice.
						total.setText(nf.format(ListingItem.getFullDollarPrice((int) price)));								
					}
				} catch (JSONException e) {
					Log.i(TAG, "Failed to parse buyer quote", e);
				} finally {
					if (mProgressDialog != null && mProgressDialog.isShowing()) {
						mProgressDialog.dismiss();
					}
				}
			}
		}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Log.e(TAG, "Cannot request buyer quote from server", error);
					if (mProgressDialog != null && mProgressDialog.isShowing()) {
						mProgressDialog.dismiss();
					}
				}
		});
		Log.d(TAG, "Adding request to queue: GET " + gameFlipURL);  
		GFGlobal.getInstance(getApplicationContext()).getRequestQueue().add(req);
	}

}
