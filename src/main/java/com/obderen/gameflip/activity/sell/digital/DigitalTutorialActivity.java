/*
 * Walks the user through six tutorial pages, then opens SellCategoryActivity for a digital sale.
 * mStep holds the next page to render: changeStep draws that page, shows its number and advances
 * mStep, and both onCreate and the next button call it. After page six, the next tap reaches the
 * default branch, which launches the category screen without animation and finishes this one.
 */
package com.obderen.gameflip.activity.sell.digital;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.activity.sell.SellCategoryActivity;

public class DigitalTutorialActivity extends BaseActivity {
    private static final String TAG = "DigitalTutorialActivity";
    private static final String STEP = "tutorialStep";

    FrameLayout mainView;
    TextView tutorialTextTop;
    TextView tutorialStep;
    ImageView tutorialImage;
    TextView tutorialTextBottom;
    TextView nextButton;

    /**
     * Starts at 1 so that the first changeStep in onCreate renders page one. After each render, it
     * is one past the visible page.
     */
    int mStep = 1;

    @Override
    public void onSaveInstanceState(Bundle savedInstance) {
        // Saves the page currently shown, so onCreate's changeStep renders the same page again
        // after recreation.
        savedInstance.putInt(STEP, mStep - 1);
        super.onSaveInstanceState(savedInstance);
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_digital_tutorial);

        if (savedInstance != null) {
            // The restored value is the page visible before recreation, so the changeStep below
            // redraws it. For example, leaving on page 3 saves 3, and rendering that page moves
            // mStep back to 4.
            mStep = savedInstance.getInt(STEP);
        }

        mainView = findViewById(R.id.tutorial_frame_container);
        tutorialTextTop = findViewById(R.id.tutorial_text_top);
        tutorialStep = findViewById(R.id.tutorial_step);
        tutorialImage = findViewById(R.id.tutorial_image);
        tutorialTextBottom = findViewById(R.id.tutorial_text_bottom);
        nextButton = findViewById(R.id.tutorial_next_button);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeStep();
            }
        });
        changeStep();
    }

    /**
     * Any value above 6 reaches the default branch. The step label and mStep are still updated
     * there after finish is requested.
     */
    private void changeStep() {
        switch (mStep) {
            case 1:
                tutorialTextTop.setText(R.string.digital_tutorial_top_1);
                tutorialTextBottom.setText(R.string.digital_tutorial_bottom_1);
                tutorialImage.setImageResource(R.drawable.tutorial_image_1);
                break;
            case 2:
                tutorialTextTop.setText(R.string.digital_tutorial_top_2);
                tutorialTextBottom.setText(R.string.digital_tutorial_bottom_2);
                tutorialImage.setImageResource(R.drawable.tutorial_image_2);
                break;
            case 3:
                tutorialTextTop.setText(R.string.digital_tutorial_top_3);
                tutorialTextBottom.setText(R.string.digital_tutorial_bottom_3);
                tutorialImage.setImageResource(R.drawable.tutorial_image_3);
                break;
            case 4:
                tutorialTextTop.setText(R.string.digital_tutorial_top_4);
                tutorialTextBottom.setText(R.string.digital_tutorial_bottom_4);
                tutorialImage.setImageResource(R.drawable.tutorial_image_4);
                break;
            case 5:
                tutorialTextTop.setText(R.string.digital_tutorial_top_5);
                tutorialTextBottom.setText(R.string.digital_tutorial_bottom_5);
                tutorialImage.setImageResource(R.drawable.tutorial_image_5);
                break;
            case 6:
                tutorialTextTop.setText(R.string.digital_tutorial_top_6);
                tutorialTextBottom.setText(R.string.digital_tutorial_bottom_6);
                tutorialImage.setImageResource(R.drawable.tutorial_image_6);
                break;
            default:
                Intent digitalListing = new Intent(this, SellCategoryActivity.class);
                // Passes sellType digital to the category screen.
                digitalListing.putExtra("sellType", "digital");
                digitalListing.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(digitalListing);
                finish();
                break;
        }
        tutorialStep.setText(Integer.toString(mStep));
        mStep++;
    }
}
