/*
 * Shows a three-screen app intro with one Next button on a platform android.app.Fragment. The
 * first screen is set in onCreateView, and a click counter in the button's listener moves to the
 * second and third screens, relabels the button on the third, and on the next tap calls
 * introComplete on the host. The host must be a SplashScreenActivity, checked in onAttach.
 */
package com.obderen.gameflip.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.SplashScreenActivity;

public class IntroAppFragment extends Fragment {
	private SplashScreenActivity mThisActivity;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_intro, container, false);

		final ImageView bgImage = (ImageView) view.findViewById(R.id.intro_background);
		final TextView header = (TextView) view.findViewById(R.id.intro_header);
		final TextView text = (TextView) view.findViewById(R.id.intro_text);
		final Button nextButton = (Button) view.findViewById(R.id.intro_next_button);

		bgImage.setImageResource(R.drawable.bg_intro_1);

		header.setText( R.string.intro_heading_1 );
		text.setText( R.string.intro_text_1 );

		nextButton.setOnClickListener(new View.OnClickListener() {

			// The counter lives in this listener, so it starts again at 0 whenever the view is
			// rebuilt.
			private int mStep = 0;
			@Override
			public void onClick(View v) {
				mStep++;
				switch( mStep ){
					case 1:
						bgImage.setImageResource(R.drawable.bg_intro_2);
						header.setText( R.string.intro_heading_2 );
						text.setText( R.string.intro_text_2 );
						break;

					case 2:
						bgImage.setImageResource(R.drawable.bg_intro_3);
						header.setText( R.string.intro_heading_3 );
						text.setText( R.string.intro_text_3 );
						nextButton.setText( R.string.get_start );
						break;

					// Reached on the third tap; later taps give values no case matches, so they do
					// nothing.
					case 3:
						mThisActivity.introComplete();
						break;
				}
			}
		});

		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mThisActivity = (SplashScreenActivity) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()+" must be SplashScreenActivity");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so the fragment holds no reference to the activity after detaching.
		mThisActivity = null;
	}
}
