/*
 * Offers a seller two ways to get verified, identity documents or a credit card, and closes with
 * RESULT_OK once either one succeeds. onCreate builds the two choices, inflates one row per choice
 * into a LinearLayout and leaves the next button disabled until a row is tapped. A tap stores the
 * choice's content string in selectedTag. The next button reads selectedTag to launch either
 * DocumentIDListActivity or AddCreditCardActivity for a result. A credit card result is accepted
 * as soon as it returns OK and is saved to shared preferences, while an identity result triggers a
 * profile fetch and finishes only if the refreshed profile reports the ID as verified.
 */
package com.obderen.gameflip.activity.sell;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.activity.buy.AddCreditCardActivity;
import com.obderen.gameflip.activity.identification.DocumentIDListActivity;
import com.obderen.gameflip.libs.SelectorListItem;
import com.obderen.gameflip.models.Profile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SellerVerifyActivity extends BaseActivity {

    private static final String TAG = SellerVerifyActivity.class.getSimpleName();

    // request codes
    private static final int SUBMIT_IDENTITY_CODE = 48;
    private static final int ADD_CREDIT_CARD_CODE = 49;

    // Identifies selection type
    private String SUBMIT_IDENTITY = "submitIdentity";
    private String ADD_CREDIT_CARD = "addCreditCard";

    private List<SelectorListItem> mListingChoices;
    private LinearLayout verifyListView;
    private TextView nextButton;

    /**
     * Empty means nothing is selected yet, which checkNextButton treats as the disabled state.
     */
    private String selectedTag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_verify);

        verifyListView = findViewById(R.id.verify_list);
        nextButton = findViewById(R.id.next_button);

        mListingChoices = getChoicesList();
        populateListingChoices();
        checkNextButton();
    }

    /**
     * Builds a new list on every call, identity first and credit card second, so indexes 0 and 1
     * match the row tags set in populateListingChoices and the index used by setChoice.
     */
    public List<SelectorListItem> getChoicesList() {
        List<SelectorListItem> choiceList = new ArrayList<>();

        SelectorListItem verification = new SelectorListItem(getString(R.string.submit_identity_verification), SUBMIT_IDENTITY, 1, R.drawable.ic_arrow_left_48);
        verification.setSubContent(getString(R.string.submit_identity_verification_desc));
        choiceList.add(verification);

        SelectorListItem creditCard = new SelectorListItem(getString(R.string.add_a_credit_card), ADD_CREDIT_CARD, 2, R.drawable.ic_arrow_left_48);
        creditCard.setSubContent(getString(R.string.service_to_offer_desc));
        choiceList.add(creditCard);

        return choiceList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled or failed credit card screen leaves this screen open so another choice can
        // be made.
        if (requestCode == ADD_CREDIT_CARD_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                setCreditCardAdded();
                setResult(Activity.RESULT_OK);
                finish();
            }
        } else if (requestCode == SUBMIT_IDENTITY_CODE) {
            getProfile();
        }
    }

    private void populateListingChoices() {
        LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Each row is tagged with its list index as an Integer, and setChoice later matches on
        // that tag to find the tapped row.
        for (int i = 0; i < mListingChoices.size(); i++) {
            View view = vi.inflate(R.layout.checked_selector, verifyListView, false);
            // The cast to LinearLayout.LayoutParams holds because the row was inflated with
            // verifyListView as parent, which gives it LinearLayout params; the 2-pixel bottom
            // margin separates the rows.
            LinearLayout.LayoutParams lp =  (LinearLayout.LayoutParams) view.getLayoutParams();
            lp.setMargins(0,0,0,2);
            view.setLayoutParams(lp);

            TextView titleText = view.findViewById(R.id.checked_text_item);
            TextView subtext = view.findViewById(R.id.checked_subtext_item);
            ImageView checkIcon = view.findViewById(R.id.checked_item_icon);

            SelectorListItem listItem = mListingChoices.get(i);

            titleText.setText(listItem.getName());
            subtext.setText(listItem.getSubContent());

            view.setTag(i);
            view.setOnClickListener(choiceSelect);

            verifyListView.addView(view);
        }
    }

    private View.OnClickListener choiceSelect = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is the row's list index set in populateListingChoices.
            int choiceTag = (Integer) view.getTag();
            setChoice(choiceTag);
        }
    };

    private void setChoice(int choiceNumber) {
        // Walks every row so that only the tapped row shows its selection mark (child index 2) and
        // all others hide it. For example, tapping row 1 shows its mark, hides row 0's and sets
        // selectedTag to "addCreditCard".
        for (int i = 0; i < verifyListView.getChildCount(); i++) {
            LinearLayout layoutChoice = (LinearLayout) verifyListView.getChildAt(i);
            if (layoutChoice.getTag().equals(choiceNumber)) {
                layoutChoice.getChildAt(2).setVisibility(View.VISIBLE);
                // Reads the content from a newly built choice list at the same index, which relies
                // on getChoicesList keeping the order used when the rows were inflated.
                selectedTag = getChoicesList().get(i).getContent();
                checkNextButton();
            } else {
                layoutChoice.getChildAt(2).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Called once from onCreate with nothing selected and again after every selection, replacing
     * the click listener each time; the listener reads selectedTag at click time, so it follows
     * the latest choice.
     */
    private void checkNextButton() {
        if (!selectedTag.isEmpty()) {
            nextButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.primary_secondary_gradient, getTheme()));
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectedTag.equals(SUBMIT_IDENTITY)) {
                        Intent sellIdentityVerify = new Intent(SellerVerifyActivity.this, DocumentIDListActivity.class);
                        startActivityForResult(sellIdentityVerify, SUBMIT_IDENTITY_CODE);
                    } else if (selectedTag.equals(ADD_CREDIT_CARD)) {
                        Intent addCreditCard = new Intent(SellerVerifyActivity.this, AddCreditCardActivity.class);
                        // Tells the card screen which flow launched it; at this point the value is
                        // always "addCreditCard".
                        addCreditCard.putExtra("sellType", selectedTag);
                        addCreditCard.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivityForResult(addCreditCard, ADD_CREDIT_CARD_CODE);
                    }
                }
            });
        } else {
            // Clearing the listener makes the gray button do nothing when tapped.
            nextButton.setBackgroundColor(getResources().getColor(R.color.lighter_gray));
            nextButton.setOnClickListener(null);
        }
    }

    private void setCreditCardAdded() {
        // Stores the flag in the "com.obderen.gameflip.profile" preferences file under
        // "PROFILE_CREDIT_CARD_VERIFIED". Readers must use the same file name and key.
        SharedPreferences prefs = getSharedPreferences("com.obderen.gameflip.profile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("PROFILE_CREDIT_CARD_VERIFIED", true);
        editor.apply();
    }

    private void getProfile() {
        // mProgressDialog comes from BaseActivity; both the success and the error callback dismiss
        // it, so it closes whichever way the request ends.
        mProgressDialog.show();
        GFApi api = GFApi.getInstance(this);
        String path = "/account/me/profile";
        api.getAsyncRequest(path, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                JSONObject jsonObject = response.getDataObject();
                Profile profile = new Profile(jsonObject);

                // The shared user's profile is replaced first, so the verification check below and
                // any later reader see the refreshed data.
                GFGlobal.getInstance(getApplicationContext()).getUser().updateProfile(profile);
                if (GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile().isIdVerified()) {
                    setResult(SellerVerifyActivity.this.RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(SellerVerifyActivity.this , R.string.id_verify_pending , Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(GFApi.ApiResponseError response) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        });
    }

}
