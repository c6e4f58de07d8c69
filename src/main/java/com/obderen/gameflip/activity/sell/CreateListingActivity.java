/*
 * Builds one selector row per media type and tags each row with its type string. choose() records
 * the selection, moves the check icon and shows the disclaimer only for digital. checkNextButton()
 * then decides whether Next is live and returns the choice. The selection survives recreation
 * through saved state, and each disclaimer toggle re-runs the readiness check.
 */
package com.obderen.gameflip.activity.sell;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.databinding.ActivityCreateListingBinding;

/**
 * Asks whether the item being listed is physical or digital; a digital item needs the disclaimer
 * agreed to. The choice goes back to the caller under SellCategoryActivity.MEDIA_TYPE ("physical"
 * or "digital").
 */
public class CreateListingActivity extends BaseActivity {
    /**
     * Indexes match the rows of texts in onCreate: 0 is physical and 1 is digital.
     */
    private static final String[] MEDIA_TYPES = {"physical", "digital"};

    private ActivityCreateListingBinding binding;
    /**
     * Empty means nothing is chosen yet; choose("") hides every icon and the disclaimer and leaves
     * Next disabled.
     */
    private String mMediaType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCreateListingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.sell_on_gameflip);

        int[][] texts = {{R.string.create_listing_physical, R.string.create_listing_physical_desc},
                {R.string.digital_item, R.string.create_listing_digital_desc}};
        for (int i = 0; i < MEDIA_TYPES.length; i++) {
            View row = getLayoutInflater().inflate(R.layout.checked_selector, binding.listingChoicesList, false);
            ((TextView) row.findViewById(R.id.checked_text_item)).setText(texts[i][0]);
            ((TextView) row.findViewById(R.id.checked_subtext_item)).setText(texts[i][1]);
            // choose() compares against this tag, so it must equal the strings that
            // checkNextButton tests.
            row.setTag(MEDIA_TYPES[i]);
            row.setOnClickListener(v -> choose((String) v.getTag()));
            binding.listingChoicesList.addView(row);
        }
        binding.createListingProhibited.setText(R.string.create_listing_prohibited);
        binding.digitalDisclaimerCheck.setOnCheckedChangeListener((button, checked) -> checkNextButton());
        if (savedInstanceState != null) {
            mMediaType = savedInstanceState.getString(SellCategoryActivity.MEDIA_TYPE, "");
        }
        // Runs after the rows exist so a restored choice can mark its row; on a fresh start it
        // draws the empty state.
        choose(mMediaType);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(SellCategoryActivity.MEDIA_TYPE, mMediaType);
        super.onSaveInstanceState(outState);
    }

    private void choose(String mediaType) {
        mMediaType = mediaType;
        for (int i = 0; i < binding.listingChoicesList.getChildCount(); i++) {
            View row = binding.listingChoicesList.getChildAt(i);
            row.findViewById(R.id.checked_item_icon).setVisibility(mediaType.equals(row.getTag()) ? View.VISIBLE : View.INVISIBLE);
        }
        binding.digitalDisclaimerView.setVisibility(mediaType.equals("digital") ? View.VISIBLE : View.GONE);
        checkNextButton();
    }

    private void checkNextButton() {
        // Digital is ready only with the disclaimer ticked; choosing digital and then unticking
        // turns Next gray again.
        boolean ready = mMediaType.equals("physical") || (mMediaType.equals("digital") && binding.digitalDisclaimerCheck.isChecked());
        if (ready) {
            binding.nextButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.primary_secondary_gradient, getTheme()));
            binding.nextButton.setOnClickListener(v -> {
                Intent result = new Intent();
                result.putExtra(SellCategoryActivity.MEDIA_TYPE, mMediaType);
                setResult(RESULT_OK, result);
                finish();
            });
        } else {
            binding.nextButton.setBackgroundColor(getResources().getColor(R.color.lighter_gray));
            // Removing the listener makes a gray Next do nothing rather than only look disabled.
            binding.nextButton.setOnClickListener(null);
        }
    }
}
