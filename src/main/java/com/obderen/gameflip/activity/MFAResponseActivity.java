/*
 * Runs a multi-factor sign-in step. It takes the user's factors from saved state, from the intent
 * or from a GET on /mfa, then either answers automatically with the factor stored as the user's
 * default or shows a challenge for a phone or TOTP factor. A phone factor asks the server to send
 * a code through a POST to /mfa/{id} with action "challenge", throttled by a timestamp in shared
 * preferences. A typed code is posted with action "respond", and success ends the activity with
 * RESULT_OK. The fields mfaObjects, challengeId and totp carry the state between these steps, and
 * the first two survive recreation through onSaveInstanceState.
 */
package com.obderen.gameflip.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.MFAObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MFAResponseActivity extends BaseActivity
{

	private static final String TAG = "MFAResponseActivity";
	/**
	 * Key for the factor list, used both as an intent extra and in the saved instance state.
	 */
	public static final String MFA_OBJECTS = "MFA_OBJECTS";
	public static final String CHALLENGE_ID = "CHALLENGE_ID";
	/**
	 * Milliseconds added to the current time to get the earliest moment postChallengeMfa may ask
	 * for another code.
	 */
	public static final int RETRY_TIMER = 6 * 1000; // 6 seconds
	private long retryTimer;
	ArrayList<MFAObject> mfaObjects;
	EditText challengeCodeField;
	TextView continueSignInButton, sendTextAgainButton, mfaDifferentMethodButton;
	CheckBox totpDefaultEnable;
	SharedPreferences sharedPreferences;
	/**
	 * Becomes true once an automatic response has been sent or a failed response has fallen back
	 * to the challenge UI. The onError handler in postRespondMfa reads it to decide whether to
	 * show the challenge again.
	 */
	boolean totp = false;
	boolean continueButtonEnabled = false;
	/**
	 * Id of the factor that a typed code is posted to. It stays empty until implementMFAChoice
	 * sets it, and it also decides which factor the sort in showChallenge puts first.
	 */
	String challengeId = "";

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// filterMFA removes the default factor from this list before the list is saved, so a
		// recreated activity does not find that factor again.
		outState.putParcelableArrayList(MFA_OBJECTS, mfaObjects);
		outState.putString(CHALLENGE_ID, challengeId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_m_f_a_response);
		sendTextAgainButton = findViewById(R.id.send_text_again_button);
		challengeCodeField = findViewById(R.id.security_code);
		continueSignInButton = findViewById(R.id.continue_signin_button);
		totpDefaultEnable = findViewById(R.id.totp_default_enable);
		mfaDifferentMethodButton = findViewById(R.id.mfa_different_method);
		sharedPreferences = getSharedPreferences("com.obderen.gameflip.preferences", Context.MODE_PRIVATE);

		// Saved state takes priority over the intent extras. When neither holds a factor list, the
		// list is fetched from the server with getChallengeMfa.
		if (savedInstanceState != null)
		{
			mfaObjects = savedInstanceState.getParcelableArrayList(MFA_OBJECTS);
			challengeId = savedInstanceState.getString(CHALLENGE_ID);
		}
		else
		{
			Bundle extras = getIntent().getExtras();
			if (extras != null && extras.containsKey(MFA_OBJECTS))
				mfaObjects = extras.getParcelableArrayList(MFA_OBJECTS);
		}

		// A true result from filterMFA means an automatic response is already in flight, so no
		// challenge UI is shown yet.
		if (mfaObjects != null)
		{
			totp = filterMFA();
			if (!totp) showChallenge();
		}
		else
			getChallengeMfa();

		challengeCodeField.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
			{

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
			{
				// The continue button is active only while the field holds at least one character.
				// Clearing the field removes its click listener.
				if (charSequence != null)
				{
					if (challengeCodeField.getText().toString().length() > 0)
					{
						enableContinueButton();
					}
					else
					{
						disableContinueButton();
					}
				}
				else
				{
					disableContinueButton();
				}
			}

			@Override
			public void afterTextChanged(Editable editable)
			{

			}
		});

		retryTimer = sharedPreferences.getLong("MFA_RESEND_PHONE_CODE_TIMER", 0);

		getActivity().setTitle(R.string.enter_security_code_title);
	}


	@Override
	public void onResume()
	{
		super.onResume();
		IntentFilter filter = new IntentFilter();
		filter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	private void showChallenge()
	{
		if (mfaObjects != null)
		{
			// The active challenge first, then TOTP factors
			Collections.sort(mfaObjects, new Comparator<MFAObject>()
			{
				@Override
				public int compare(MFAObject o1, MFAObject o2)
				{
					// The factor matching challengeId sorts first, then TOTP factors ahead of all
					// others. For example, with challengeId "b", the list [phone a, totp c, phone
					// b] becomes [phone b, totp c, phone a]. Collections.sort is stable, so
					// factors that compare equal keep their order.
					if (o1.getId().equals(challengeId) != o2.getId().equals(challengeId))
						return o1.getId().equals(challengeId) ? -1 : 1;
					if (o1.getFactor().equals(o2.getFactor()))
						return 0;
					else if (o1.getFactor().equals("totp"))
						return -1;
					else
						return 1;
				}
			});

			for (MFAObject mfaObject : mfaObjects)
			{
				// Only the first phone or TOTP factor after sorting is shown. If the list holds
				// neither kind, no challenge is set up.
				if (mfaObject.getFactor().equals("totp") || mfaObject.getFactor().equals("phone"))
				{
					implementMFAChoice(mfaObject);
					break;
				}
			}
		}
	}

	/**
	 * Responds automatically when the stored default MFA id is among the factors.
	 */
	private boolean filterMFA()
	{
		if (mfaObjects != null)
		{
			// The default factor id is read under a key built by Utils.userIdPrefix.
			String defaultMfaId = sharedPreferences.getString(Utils.userIdPrefix("GAMEFLIP_APP_MFA_ID", MFAResponseActivity.this), "");
			for (MFAObject mfaObject : mfaObjects)
			{
				if (mfaObject.getId().equals(defaultMfaId))
				{
					// Returning right after the removal means the for-each iterator never advances
					// over the changed list, which would throw ConcurrentModificationException.
					// The removal also keeps this factor out of the list that a failure falls back
					// to.
					mfaObjects.remove(mfaObject);
					String code = "";
					if (!Utils.isEmpty(mfaObject.getId()))
					{
						// The code comes from the user's TOTP secret. It is empty when the user
						// has no secret, and the response is posted anyway.
						code = generateTotpCode();
					}
					postRespondMfa(mfaObject.getId(), code);
					return true;
				}
			}
		}

		return false;
	}

	private String generateTotpCode()
	{
		//get TOTP shared secret
		String totpKey = GFGlobal.getInstance(MFAResponseActivity.this).getUser().getTOTPSecret();
		// An empty secret gives an empty code instead of calling generateTOTPToken.
		if (!Utils.isEmpty(totpKey)) return generateTOTPToken(totpKey);
		else return ""; //fail
	}

	/**
	 * popup to choose between all the different mfa options
	 */
	private void createMFAChoiceDialog()
	{
		// Indices line up with mfaObjects, so the dialog's "which" maps straight to a factor.
		// Entries for factors other than phone and totp show the factor type.
		String[] mfaItems = new String[mfaObjects.size()];
		for (int i = 0; i < mfaObjects.size(); i++)
		{
			switch (mfaObjects.get(i).getFactor())
			{
				case "phone":
					mfaItems[i] = getString(R.string.phone_sms);
					break;
				case "totp":
					// TOTP entries show the factor's own name, so several authenticator apps can
					// be told apart.
					mfaItems[i] = mfaObjects.get(i).getName();
					break;
				default:
					mfaItems[i] = mfaObjects.get(i).getFactor();
					break;
			}
		}

		new MaterialAlertDialogBuilder(this)
				.setTitle(R.string.choose_a_method)
				.setItems(mfaItems, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						final MFAObject mfaObject = mfaObjects.get(which);
						if (mfaObject != null)
						{
							implementMFAChoice(mfaObject);
						}
						else
						{
							Toast.makeText(MFAResponseActivity.this, R.string.invalid_choice, Toast.LENGTH_SHORT).show();
						}
						// The dialog is dismissed whichever branch ran.
						dialog.dismiss();
					}
				})
				.create()
				.show();
	}

	private void implementMFAChoice(MFAObject mfaObject)
	{
		//visibility of components
		//show session details and allow resending
		TextView challengeText = findViewById(R.id.enter_security_code_text_desc);
		// Factors other than phone and totp change nothing here, so challengeId and the text
		// fields keep their earlier values.
		switch (mfaObject.getFactor())
		{
			case "phone":
				//allow them to send text
				this.challengeId = mfaObject.getId();
				// challengeId is assigned before the request, so the resend button and the
				// continue button both target this factor.
				postChallengeMfa(challengeId);

				challengeText.setVisibility(View.VISIBLE);
				// The factor's phone-like text fills the placeholder in the description string.
				challengeText.setText(getString(R.string.enter_security_code_text_desc, mfaObject.getPhoneLike()));

				sendTextAgainButton.setVisibility(View.VISIBLE);
				sendTextAgainButton.setText(R.string.send_the_text_again);
				sendTextAgainButton.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						//send again
						postChallengeMfa(challengeId);
					}
				});
				break;
			case "totp":
				challengeId = mfaObject.getId();
				challengeText.setVisibility(View.VISIBLE);
				challengeText.setText(getString(R.string.enter_security_code_totp_app_desc, mfaObject.getName()));
				//do not allow a resend
				sendTextAgainButton.setVisibility(View.GONE);
				break;
		}

		// The method switcher appears only when there is an alternative. The list may already be
		// one shorter because filterMFA removed the default factor.
		if (mfaObjects.size() > 1)
		{
			//button to change challenge method
			mfaDifferentMethodButton.setVisibility(View.VISIBLE);
			mfaDifferentMethodButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					createMFAChoiceDialog();
				}
			});
		}
		else
		{
			//hide button for changing challenge method
			mfaDifferentMethodButton.setVisibility(View.GONE);
		}
	}

	private void getChallengeMfa()
	{
		GFApi.getInstance(this).getAsyncRequest("/mfa", new GFApi.RequestListener()
		{
			@Override
			public void onSuccess(final GFApi.ApiResponseSuccess response)
			{
				JSONArray array = response.getDataArray();
				mfaObjects = new ArrayList<>();
				// Entries without a "factor" value are skipped. A JSONException on one entry is
				// logged, and the loop continues with the next entry.
				for (int i = 0; i < array.length(); i++)
				{
					try
					{
						JSONObject challengeFactor = array.getJSONObject(i);
						if (Utils.notEmpty(challengeFactor.optString("factor")))
							mfaObjects.add(new MFAObject(challengeFactor));
					}
					catch (JSONException e)
					{
						Log.e(TAG, "Cannot parse MFA challenge factors");
					}
				}
				// Follows the same sequence as onCreate: try the stored default factor first, and
				// otherwise show a challenge.
				totp = filterMFA();
				if (!totp) showChallenge();
			}

			@Override
			public void onError(GFApi.ApiResponseError error)
			{
				Toast.makeText(getActivity(), "There was an issue with the Security Code: " + error.getErrorMessage(), Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 *
	 * @param id mfa id to send the challenge for
	 */
	private void postChallengeMfa(String id)
	{
		// Throttles code requests. A call at time T stores T+6000. A second call at T+2500 shows a
		// wait of (3500)/1000 = 3 seconds, truncated by integer division, and returns without
		// posting.
		retryTimer = sharedPreferences.getLong("VERIFY_RETRY_TIMER", 0);

		if (retryTimer > System.currentTimeMillis()) //not allowed to make this request
		{
			Toast.makeText(this, getString(R.string.wait_to_try_verify_message, (retryTimer - System.currentTimeMillis()) / 1000), Toast.LENGTH_SHORT).show();
			return;
		}
		else
		{
			SharedPreferences.Editor editor = sharedPreferences.edit();
			// The next allowed time is stored before the request goes out, so a failed send still
			// counts against the throttle.
			editor.putLong("VERIFY_RETRY_TIMER", System.currentTimeMillis() + RETRY_TIMER);
			editor.apply();
		}

		final String path = "/mfa/" + id;
		JSONObject body = new JSONObject();
		try
		{
			body.put("action", "challenge");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		GFApi.getInstance(this).postAsyncRequest(path, body, new GFApi.RequestListener()
		{

			@Override
			public void onSuccess(final GFApi.ApiResponseSuccess response)
			{
				// Success needs no further action; the user then types the code they received.
				JSONArray array = response.getDataArray();
			}

			@Override
			public void onError(GFApi.ApiResponseError error)
			{
				// Falls back to a fixed message when the server's error message is empty.
				String errorMessage = Utils.notEmpty(error.getErrorMessage()) ? error.getErrorMessage() : "Error sending the Security Code";
				Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 
	 * @param id mfa id the code is checked against
	 * @param code the string of the verification
	 */
	private void postRespondMfa(String id, String code)
	{
		final String path = "/mfa/" + id;
		JSONObject body = new JSONObject();
		try
		{
			body.put("action", "respond");
			body.put("code", code);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		// The progress dialog stays up until one of the two callbacks dismisses it.
		mProgressDialog.show();
		GFApi.getInstance(this).postAsyncRequest(path, body, new GFApi.RequestListener()
		{

			@Override
			public void onSuccess(final GFApi.ApiResponseSuccess response)
			{
				JSONArray array = response.getDataArray();
				if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
				// RESULT_OK tells the caller that the server accepted the code.
				setResult(Activity.RESULT_OK);
				finish();
			}

			@Override
			public void onError(GFApi.ApiResponseError error)
			{
				if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
				Toast.makeText(getActivity(), "There was an issue with the Security Code: " + error.getErrorMessage(), Toast.LENGTH_SHORT).show();
				// The first failed response falls back to the manual challenge UI, as does a failed
				// automatic one, sent before any challenge was shown. Because totp then stays true,
				// later failures only show a toast.
				if (!totp || challengeId.isEmpty())
				{
					totp = true;
					showChallenge();
				}
			}
		});
	}

	private void setUpSmsRetriever()
	{
		// Starts listening for an SMS through the Play services SMS Retriever. Both outcomes are
		// only logged.
		SmsRetrieverClient client = SmsRetriever.getClient(this);
		Task<Void> task = client.startSmsRetriever();
		task.addOnSuccessListener(new OnSuccessListener<Void>()
		{
			@Override
			public void onSuccess(Void aVoid)
			{
				Log.d(TAG, "BroadcastReceiver started");
			}
		});
		task.addOnFailureListener(new OnFailureListener()
		{
			@Override
			public void onFailure(@NonNull Exception e)
			{
				// Failed to start retriever, inspect Exception for more details
				Log.e(TAG, "Failed to start Broadcast Receiver");
				e.printStackTrace();
			}
		});
	}

	private void enableContinueButton()
	{
		//change color and fire okay when submitted
		if (!continueButtonEnabled)
		{
			continueSignInButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.primary_secondary_gradient, getTheme()));
			continueSignInButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// The trimmed text is posted against whichever factor challengeId names at the
					// time of the click.
					String code = challengeCodeField.getText().toString().trim();
					//send mfa
					postRespondMfa(challengeId, code);
				}
			});
			continueButtonEnabled = true;
		}
	}

	private void disableContinueButton()
	{
		if (continueButtonEnabled)
		{
			continueSignInButton.setBackgroundColor(getResources().getColor(R.color.lighter_gray));
			// Removing the listener stops taps from posting an empty code.
			continueSignInButton.setOnClickListener(null);
			continueButtonEnabled = false;
		}
	}
}
