/*
 * Shows two single-choice rows and acts on the chosen one when Next is pressed. The rows are built
 * in code, and a row's index in the list is the choice: 0 starts HoldIssueActivity for a result, 1
 * opens the seller conversation. A successful hold is passed straight up to this screen's caller,
 * with the data HoldIssueActivity returned, and this screen closes.
 */
package com.obderen.gameflip.activity.orders;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.models.ExchangeDetailsObject;

/**
 * The buyer chooses how to raise a problem with an order ("exchangeObject"): report an issue,
 * which files a hold in HoldIssueActivity and hands the held exchange back as "exchangeObject",
 * or message the seller.
 */
public class ReportIssueChoiceActivity extends BaseActivity {
    private static final int HOLD_ISSUE_CODE = 1;

    private ExchangeDetailsObject mExchangeObject;
    private LinearLayout mReportList;
    /**
     * -1 means nothing has been chosen yet, and Next then does nothing.
     */
    private int mChoice = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_issue_choice);
        setTitle(R.string.report_an_issue);
        mExchangeObject = getIntent().getParcelableExtra(HoldIssueActivity.EXCHANGE_OBJECT);

        mReportList = findViewById(R.id.report_list);
        // The array order sets the indices that next() tests, so reordering it swaps what each row
        // does.
        for (int text : new int[]{R.string.report_an_issue, R.string.message_seller}) {
            View row = getLayoutInflater().inflate(R.layout.single_selector, mReportList, false);
            ((TextView) row.findViewById(R.id.checked_text_item)).setText(text);
            // The index is read from the list at click time, so it always matches the row's
            // position.
            row.setOnClickListener(view -> select(mReportList.indexOfChild(view)));
            mReportList.addView(row);
        }
        findViewById(R.id.next_button).setOnClickListener(view -> next());
    }

    private void select(int choice) {
        mChoice = choice;
        for (int i = 0; i < mReportList.getChildCount(); i++) {
            // Only the chosen row's check icon shows; INVISIBLE rather than GONE keeps the row's
            // space so the text does not shift.
            mReportList.getChildAt(i).findViewById(R.id.checked_item_icon)
                    .setVisibility(i == choice ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void next() {
        if (mChoice == 0) {
            Intent intent = new Intent(this, HoldIssueActivity.class);
            intent.putExtra(HoldIssueActivity.EXCHANGE_OBJECT, mExchangeObject);
            startActivityForResult(intent, HOLD_ISSUE_CODE);
        } else if (mChoice == 1) {
            Intent intent = new Intent(this, UserConversationActivity.class);
            // The conversation screen reads the exchange under its own key. No result is expected,
            // so this screen stays open behind it.
            intent.putExtra("exchangeDetailsObject", mExchangeObject);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == HOLD_ISSUE_CODE && resultCode == RESULT_OK) {
            // HoldIssueActivity's result intent is forwarded unchanged, so the caller gets the
            // held exchange it put there.
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
