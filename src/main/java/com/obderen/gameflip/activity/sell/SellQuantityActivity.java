/*
 * Lets the user pick how many units to sell, from 1 to 20, starting from the quantity passed in as
 * "sellQuantity", and returns the chosen value in the "sellQuantity" extra with RESULT_OK. A text
 * watcher greys out the next button and removes its listener while the typed number is above 20.
 */
package com.obderen.gameflip.activity.sell;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.libs.Utils;

public class SellQuantityActivity extends BaseActivity {
	private final static String TAG = "sellQuantityActivity";
	private final int MAX_QUANTITY = 20;
	private int mQuantity = 1;
	private EditText mQuantityText;
	private TextView mQuantityDescription;
	private TextView mNextButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sell_quantity);

		mQuantityText = findViewById(R.id.name_value);
		mQuantityDescription = findViewById(R.id.quantity_usage);
		mQuantityDescription.setText(getString(R.string.available_quantity_usage,Integer.toString(MAX_QUANTITY)));

		mNextButton = findViewById(R.id.next_button);

		Bundle b = getIntent().getExtras();
		// When extras are present, the passed quantity replaces the default of 1 and is shown in
		// the field.
		if (!b.isEmpty()) {
			mQuantity = b.getInt("sellQuantity");
			mQuantityText.setText(String.format(String.valueOf(mQuantity)));
			mQuantityText.requestFocus();
		}

		mQuantityText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String qtyString = s.toString();
				// Empty text leaves the button as it was, so clearing the field after typing 30
				// keeps it disabled until a new number is typed.
				if (!qtyString.isEmpty()) {
					if (Integer.parseInt(qtyString) > MAX_QUANTITY) {
						disableButton();
					} else {
						enableButton();
					}
				}
			}
		});

		// The button starts enabled, since the watcher only reacts to later edits.
		enableButton();
	}

	protected void disableButton() {
		mNextButton.setBackgroundColor(getResources().getColor(R.color.lighter_gray));
		// Removing the listener is what blocks taps; the grey background is only the visual cue.
		mNextButton.setOnClickListener(null);
	}

	protected void enableButton() {
		mNextButton.setBackground(ResourcesCompat.getDrawable(getResources(),
				R.drawable.primary_secondary_gradient, getTheme()));
		mNextButton.setOnClickListener(new onNextClickListener());
	}

	protected class onNextClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			String qString = mQuantityText.getText().toString();
			// An empty field counts as 1.
			int newQuantity = (Utils.isEmpty(qString))?1:Integer.parseInt(qString);

			// Clamps out-of-range values: e.g. 25 becomes 20 and -3 becomes 1. Zero also
			// becomes 1.
			if (newQuantity > MAX_QUANTITY) {
				newQuantity = MAX_QUANTITY;
			} else if (newQuantity < 1) {
				newQuantity = 1;
			}

			Log.d(TAG, "Quantity: " + newQuantity);

			Intent result = new Intent();
			result.putExtra("sellQuantity", newQuantity);
			setResult(RESULT_OK, result);
			finish();
		}
	}
}
