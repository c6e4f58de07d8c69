/*
 * Runs the phone verification step of sign-up: the code is either typed into a field or read from
 * an SMS, and is then passed with the phone number to the host activity's SignUpListener. The
 * constructor wires an SMSBroadcastReceiver to call back into this fragment, onCreate starts the
 * Play Services SMS Retriever, and onResume/onPause register and unregister that receiver on the
 * application context as a matched pair. The phone number comes from the fragment arguments on
 * first creation and from saved state after recreation. A text watcher on the code field drives
 * toggleNextButton, which attaches or removes the Next click handler.
 */
package com.obderen.gameflip.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.obderen.gameflip.R;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.scheduler.SMSBroadcastReceiver;

public class EnterVerificationCodeFragment extends Fragment implements SMSBroadcastReceiver.CodeReceiverListener{

	/**
	 * Used as the key both in the fragment arguments and in the saved instance state bundle.
	 */
	public static final String PHONE_NUMBER = "mPhoneNumber";
	private static final String TAG = "EnterVerificationCode";

	private TextView mNextButton;
	private TextView mCallMeButton;
	private TextView mReenterButton;
	private EditText mVerificationCode;
	private CheckBox mTwoFactorCheck;

	/**
	 * Holds the fragment itself; the receiver below is created once per fragment instance and
	 * reused across every resume/pause cycle.
	 */
	SMSBroadcastReceiver.CodeReceiverListener codeReceiverListener;
	SMSBroadcastReceiver broadcastReceiver;

	private SignUpListener mListener;

	private String mPhoneNumber;




	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saved so that onCreateView reads the number from here instead of from the arguments
		// after recreation.
		outState.putString(PHONE_NUMBER, mPhoneNumber);
		super.onSaveInstanceState(outState);
	}

	public EnterVerificationCodeFragment(){
		// SMS results and timeouts are reported back to this fragment's onOTPReceived and
		// onOTPTimeOut.
		codeReceiverListener = this;
		broadcastReceiver = new SMSBroadcastReceiver();
		broadcastReceiver.initListener(codeReceiverListener);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs after onAttach, so getActivity() inside setUpSmsRetriever already has a
		// host.
		setUpSmsRetriever();
	}

	public void onResume() {
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");

		// Context.RECEIVER_NOT_EXPORTED exists from API 33, so only those versions pass it to keep
		// the receiver from getting other apps' broadcasts.
		if(Build.VERSION.SDK_INT >= 33) {
			getActivity().getApplicationContext().registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		}
		else {
			getActivity().getApplicationContext().registerReceiver(broadcastReceiver, intentFilter);
		}

	}

	public void onPause() {
		super.onPause();
		// Must stay paired with the registration in onResume, because unregistering a receiver
		// that is not registered throws IllegalArgumentException.
		getActivity().getApplicationContext().unregisterReceiver(broadcastReceiver);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_verify_phone, container, false);

		mNextButton = (TextView) view.findViewById(R.id.next_button);
		mCallMeButton = (TextView) view.findViewById(R.id.verify_call_instead);
		mReenterButton = (TextView) view.findViewById(R.id.verify_reenter);
		mVerificationCode = (EditText) view.findViewById(R.id.verify_code);
		mTwoFactorCheck = (CheckBox) view.findViewById(R.id.verify_phone_two_factor_check);


		if( savedInstanceState != null ) {
			mPhoneNumber = savedInstanceState.getString(PHONE_NUMBER);
		}
		else{
			mPhoneNumber = this.getArguments().getString(PHONE_NUMBER);
		}

		// The check is forced off as well as hidden, so a Next tap then always sends
		// isSecondaryAuth as false.
		if(!Utils.canUsePhoneMFA()){
			mTwoFactorCheck.setChecked(false);
			view.findViewById(R.id.verify_phone_two_factor_container).setVisibility(View.GONE);
		}

		mVerificationCode.addTextChangedListener(new TextWatcher() {
			private String current;
			public void afterTextChanged(Editable arg0) {}
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start,
									  int before, int count) {
				String str = s.toString();
				// current holds the last raw text handled, so unchanged text is not processed
				// again.
				if (!str.equals(current)) {
					// The watcher is detached around setText so its own edit does not call it
					// again; for example "12 34" becomes "1234" and Next is enabled.
					mVerificationCode.removeTextChangedListener(this);
					current = str;
					str = str.replaceAll(" ", "");


					mVerificationCode.setText(str);
					// setText moves the caret, so it is put back at the end of the stripped code.
					mVerificationCode.setSelection(str.length());
					mVerificationCode.addTextChangedListener(this);
					if (str.length() > 0) {
						toggleNextButton(true);
					} else {
						toggleNextButton(false);
					}

				}
			}
		});

		mCallMeButton.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mListener is null after onDetach, so clicks at that point are ignored.
				if( mListener != null ){
					mListener.onCallVerify(mPhoneNumber);
				}
			}
		});

		mReenterButton.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if( mListener != null ){
					mListener.onReenterPhone();
				}
			}
		});

		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mListener = (SignUpListener) activity;
			activity.setTitle( getString(R.string.enter_verification_code) );
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()+" must implement SignInListener");
		}
	}

	@Override
	public void onDetach() {
		mListener = null;
		super.onDetach();
	}



	@Override
	public void onOTPReceived(String otp) {
		Log.d(TAG,"Received OTP code: "+otp);
		Toast.makeText(getActivity(), R.string.verification_code_accepted, Toast.LENGTH_LONG).show();
		// setText fires the watcher, which enables Next, so the next two lines undo that to stop a
		// tap from resubmitting the code sent below.
		mVerificationCode.setText(otp);

		//disable the button
		mNextButton.setOnClickListener(null);
		toggleNextButton(false);

		// An auto-read code is always submitted with isSecondaryAuth false, whatever the checkbox
		// shows.
		mListener.onVerifyCode(otp,mPhoneNumber, false);
	}

	@Override
	public void onOTPTimeOut() {
        // Only logged; the user can still type the code by hand.
        Log.e(TAG, "OTP Timeout");
	}

	//starts listening for the verification SMS through the SMS Retriever API
    private void setUpSmsRetriever() {
        SmsRetrieverClient client = SmsRetriever.getClient(this.getActivity());

        // Success only means the retriever started listening; the message itself arrives later as
        // the SMS_RETRIEVED broadcast.
        Task<Void> task = client.startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                Log.d(TAG,"BroadcastReceiver started");
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(@NonNull Exception e) {
				Log.e(TAG,"Failed to start Broadcast Receiver");
				e.printStackTrace();
			}
		});
    }


	/**
	 * Each enable attaches a new handler that reads the field text and the two-factor checkbox at
	 * click time, not at toggle time.
	 */
	private void toggleNextButton(boolean enabled) {
		if( enabled ){
			mNextButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.primary_secondary_gradient, getActivity().getTheme()));
			mNextButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if( mListener != null ){
						boolean isSecondaryAuth = mTwoFactorCheck.isChecked();
						mListener.onVerifyCode( mVerificationCode.getText().toString(), mPhoneNumber, isSecondaryAuth );
					}
				}
			});
		}
		else{
			mNextButton.setBackgroundColor(getResources().getColor(R.color.lighter_gray));
			mNextButton.setOnClickListener(null);
		}
	}
}
