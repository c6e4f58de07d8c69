/*
 * Lets the seller pick a shipping fee for the listing passed in the intent, then hands off to the
 * next shipping step and relays its result back. getShippingFeeList builds the options from the
 * listing's category. populateShippingView turns each option into a tappable row whose index tag
 * ties the row to its list entry, and a tap stores that option's id in selectedPrice.
 * enableNextButton attaches the next-button handler once; the handler writes the fee and package
 * type into mListingItem and starts ShippingPaidActivity or ShippingDurationActivity, in some
 * cases after a confirm dialog. onActivityResult copies the chosen fee and package type onto the
 * listing the child returns and finishes with it.
 */
package com.obderen.gameflip.activity.sell;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.libs.SelectorListItem;
import com.obderen.gameflip.models.ListingItem;

import java.util.ArrayList;
import java.util.List;

public class ShippingFeeActivity extends BaseActivity {

    private static final String LOG_TAG = "shippingFeeActivity";
    private static final int SHIPPING_FEE_REQUEST_CODE = 205;
    private static final int SHIPPING_PAID_CODE = 10;

    List<SelectorListItem> mShippingFeesList;
    LinearLayout mShippingFeeView;
    TextView nextButtonView;
    ListingItem mListingItem;
    /**
     * Id of the option last picked, such as 300, 100 or 0, and -1 until a row is preselected or
     * tapped. enableNextButton is only called after one of those sets it, so -1 is never written
     * to the listing.
     */
    int selectedPrice = -1;
    /**
     * Guards enableNextButton so the click listener is attached only once, however many rows are
     * tapped.
     */
    boolean nextButtonEnabled = false;
    /**
     * Intent extras kept as received and forwarded unchanged to whichever shipping screen comes
     * next.
     */
    Bundle savedData;

    /**
     * Saves the edited listing so that a recreated activity restores it instead of the copy held
     * in the intent extras.
     */
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putParcelable("mListingItem", mListingItem);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_fee);

        Bundle extras = getIntent().getExtras();
        savedData = extras;
        // Saved state takes priority over the intent. The launching intent is expected to carry
        // extras holding "mListingItem", because getShippingFeeList reads that listing's category.
        if (savedInstanceState != null) {

            mListingItem = (ListingItem)savedInstanceState.getParcelable("mListingItem");
        } else if (!extras.isEmpty()) {
            mListingItem = (ListingItem)savedData.getParcelable("mListingItem");
            Log.d(LOG_TAG, String.valueOf(mListingItem.getShippingFeeDollar()));
        }

        // Get list of shipping fee options to use:
        // $3 wrap,
        // $1 envelope
        // $0 self-mailed option.
        mShippingFeesList = getShippingFeeList();
        mShippingFeeView = (LinearLayout)findViewById(R.id.shipping_fee_list);
        nextButtonView = (TextView)findViewById(R.id.next_button);
        // Needs both the fee list and the container set above. It also preselects the row whose id
        // equals the listing's current fee and enables the next button for it.
        populateShippingView();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the shipping screen started here are handled; a cancelled result
        // leaves this screen open.
        if (requestCode == SHIPPING_FEE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                ListingItem resultListing = (ListingItem) data.getParcelableExtra("mListingItem");
                // The fee and package type chosen on this screen are copied onto the listing the
                // child sent back, so the caller receives them together with whatever the child
                // set.
                resultListing.setShippingPackageType(mListingItem.getShippingPackageType());
                resultListing.setShippingFee(mListingItem.getShippingFee());
                data.putExtra("mListingItem", resultListing);
                data.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    /**
     * Attaches the next-button listener on the first call only. The listener reads selectedPrice
     * when clicked, so row taps made after it is attached still change what is saved.
     */
    private void enableNextButton() {
        if (!nextButtonEnabled) {
            nextButtonView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent shippingOptionsIntent;
                            mListingItem.setShippingFee(selectedPrice);
                            // The package type follows from the fee id: 0 gives "None", 100 gives
                            // "Letter", and anything else, such as 300, gives "Parcel".
                            switch (mListingItem.getShippingFee()) {
                                case 0:
                                    mListingItem.setShippingPackageType("None");
                                    break;
                                case 100:
                                    mListingItem.setShippingPackageType("Letter");
                                    break;
                                default:
                                    mListingItem.setShippingPackageType("Parcel");
                                    break;

                            }
                            // True for fees 0 and 100, which both ask for confirmation; a parcel
                            // fee skips the dialog and goes straight to ShippingPaidActivity.
                            if (mListingItem.getShippingFee() == 0 || mListingItem.getShippingPackageType().equals("Letter")) {

                                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(ShippingFeeActivity.this, R.style.MyAlertDialogTheme);
                                if (mListingItem.getShippingPackageType().equals("Letter")) {
                                    builder.setTitle(R.string.letter_3oz_shipping_title);
                                    builder.setMessage(R.string.letter_3oz_shipping_message);
                                } else {
                                    builder.setTitle(R.string.self_shipping_title);
                                    builder.setMessage(R.string.self_shipping_message);
                                }
                                builder.setPositiveButton(
                                        R.string.confirm,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface arg0, int arg1) {
                                                Intent shippingDurationIntent;

                                                // A self-shipped listing (fee 0) skips the paid-by
                                                // step and goes to the duration screen, while the
                                                // letter option goes to ShippingPaidActivity. Both
                                                // use the same request code, so onActivityResult
                                                // treats their results alike.
                                                if (mListingItem.getShippingFee() == 0) {
                                                    shippingDurationIntent = new Intent(ShippingFeeActivity.this, ShippingDurationActivity.class);
                                                } else {
                                                    shippingDurationIntent = new Intent(ShippingFeeActivity.this, ShippingPaidActivity.class);
                                                }

                                                shippingDurationIntent.putExtras(savedData);
                                                shippingDurationIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                startActivityForResult(shippingDurationIntent, SHIPPING_FEE_REQUEST_CODE);
                                            }
                                        });
                                builder.setNegativeButton(
                                        R.string.cancel,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface arg0, int arg1) {
                                                // Cancelling only closes the dialog. The fee and
                                                // package type already written to mListingItem stay
                                                // as set.
                                                arg0.dismiss();
                                            }
                                        });
                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();

                            } else {
                                shippingOptionsIntent = new Intent(ShippingFeeActivity.this, ShippingPaidActivity.class);
                                shippingOptionsIntent.putExtras(savedData);
                                shippingOptionsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                startActivityForResult(shippingOptionsIntent, SHIPPING_FEE_REQUEST_CODE);
                            }
                        }
                    }
            );
            nextButtonEnabled = true;
        }
    }

    /**
     * Each option's id is its fee: 300 for "$3", 100 for "$1" and 0 for self-shipping, with the
     * self option always last. Because the method reads mListingItem's category, mListingItem must
     * be set before it runs. For "CONSOLE_VIDEO_GAMES" the ids come out as [300, 100, 0]; for a
     * category outside the three listed, the result is only [0].
     */
    public List<SelectorListItem> getShippingFeeList() {

        List<SelectorListItem> feeList = new ArrayList<SelectorListItem>();
        // Only console video games, toys and games, and video/DVD use the wrap and envelope options
        if (mListingItem.getCategory().equals("CONSOLE_VIDEO_GAMES")
                 || mListingItem.getCategory().equals("TOYS_AND_GAMES")
                 || mListingItem.getCategory().equals("VIDEO_DVD")) {

            SelectorListItem wrapFeeItem = new SelectorListItem(getString(R.string.shipping_option_parcel_8oz), "$3", 300, R.drawable.ic_arrow_left_48);
            wrapFeeItem.setSubContent(getString(R.string.shipping_option_parcel_8oz_detail));
            wrapFeeItem.setPictograph(R.drawable.shipping_wrap);
            feeList.add(wrapFeeItem);
            SelectorListItem envelopFeeItem = new SelectorListItem(getString(R.string.shipping_option_letter_3oz), "$1", 100, R.drawable.ic_arrow_left_48);
            envelopFeeItem.setSubContent(getString(R.string.shipping_option_letter_3oz_detail));
            envelopFeeItem.setPictograph(R.drawable.shipping_envelope);
            feeList.add(envelopFeeItem);
        }
        SelectorListItem selfFeeItem = new SelectorListItem(getString(R.string.shipping_option_self), "", 0, R.drawable.ic_arrow_left_48);
        selfFeeItem.setSubContent(getString(R.string.shipping_option_self_detail));
        feeList.add(selfFeeItem);

        return feeList;
    }

    /**
     * Inflates one checked_selector row per option into mShippingFeeView in list order, tagging
     * each with its list index. The click handler relies on child position i and list entry i
     * belonging to the same option.
     */
    private void populateShippingView() {

        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (int i=0; i<mShippingFeesList.size(); i++) {
            SelectorListItem item = mShippingFeesList.get(i);

            View checkSelectorView = mInflater.inflate(R.layout.checked_selector, mShippingFeeView, false);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)checkSelectorView.getLayoutParams();
            // A 2-pixel bottom margin separates the rows.
            params.setMargins(0, 0, 0, 2);
            checkSelectorView.setLayoutParams(params);
            checkSelectorView.setTag(i);
            TextView titleView = (TextView)checkSelectorView.findViewById(R.id.checked_text_item);
            TextView subTitleView = (TextView)checkSelectorView.findViewById(R.id.checked_subtext_item);
            TextView contentView = (TextView) checkSelectorView.findViewById(R.id.checked_content_text);
            ImageView checkView = (ImageView) checkSelectorView.findViewById(R.id.checked_item_icon);
            ImageView pictographView = (ImageView) checkSelectorView.findViewById(R.id.checked_pictograph);
            titleView.setText(item.getName());
            subTitleView.setText(item.getSubContent());
            contentView.setText(item.getContent());
            // The check mark starts hidden and is shown only on the row matching the listing's
            // saved fee.
            checkView.setVisibility(View.INVISIBLE);
            if (
                (item.getId() == mListingItem.getShippingFee())
            )  {

                checkView.setVisibility(View.VISIBLE);
                selectedPrice = item.getId();
                enableNextButton();
            }
            // The pictograph is set only for options with a positive resource and only when the
            // row layout has that view.
            if (pictographView != null && item.getPictograph() > 0) {
                pictographView.setImageResource(item.getPictograph());
            }

            checkSelectorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Index of the tapped row, as set by setTag above.
                    int sellType = (int)v.getTag();
                    // remove the other options

                    for (int i=0; i<mShippingFeeView.getChildCount(); i++) {
                        View sellChoiceView = mShippingFeeView.getChildAt(i);
                        ImageView pictographView = (ImageView) sellChoiceView.findViewById(R.id.checked_pictograph);
                        SelectorListItem item = mShippingFeesList.get(i);
                        // Every row is visited. The tapped row shows its check mark and pictograph
                        // and sets selectedPrice, and every other row hides its check mark and
                        // sets its pictograph to GONE, so it takes no space.
                        if (sellType == i) {
                            mShippingFeeView.getChildAt(i).findViewById(R.id.checked_item_icon).setVisibility(View.VISIBLE);
                            selectedPrice = mShippingFeesList.get(i).getId();
                            if (item.getPictograph() > 0 && pictographView != null) {
                                pictographView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mShippingFeeView.getChildAt(i).findViewById(R.id.checked_item_icon).setVisibility(View.INVISIBLE);
                            if (item.getPictograph() > 0 && pictographView != null) {
                                pictographView.setVisibility(View.GONE);
                            }
                        }
                    }
                    // After the first call this does nothing, because nextButtonEnabled is already
                    // true.
                    enableNextButton();
                }
            });

            mShippingFeeView.addView(checkSelectorView);
        }
    }

}
