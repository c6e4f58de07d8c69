/*
 * First step of creating a listing: it shows three kinds of thing to sell as tappable rows, and
 * only the plain item choice can continue to SellCategoryActivity. Each row is tagged with its
 * index, and the shared choiceSelect listener passes that index to setChoice. Choosing "item"
 * keeps it in selectedTag, and checkNextButton then turns the next button on. Choosing the pro or
 * gig option opens a dialog that can show a web page in WebviewActivity, and selectedTag is left
 * empty. The next button starts SellCategoryActivity with selectedTag as "sellType" and finishes
 * this screen.
 */
package com.obderen.gameflip.activity.sell;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.activity.WebviewActivity;
import com.obderen.gameflip.libs.SelectorListItem;

import java.util.ArrayList;
import java.util.List;


public class StartSellingActivity extends BaseActivity {

    /**
     * Content value of the pro option; setChoice compares against it to decide when to show the
     * pro dialog.
     */
    private static final String PLAY_WITH_PROS = "playWithPros";
    private List<SelectorListItem> mListingChoices;
    private LinearLayout listingChoicesView;
    private TextView nextButton;
    /**
     * Content of the current selection, or empty when nothing may proceed; checkNextButton enables
     * the next button only when this is non-empty.
     */
    private String selectedTag = "";

    /**
     * One listener is shared by all rows. The row's index tag, not the item's numeric id, selects
     * the choice.
     */
    private View.OnClickListener choiceSelect = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i  = (int) v.getTag();
            setChoice(i);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_selling);

        listingChoicesView = (LinearLayout) findViewById(R.id.sell_choice_list);
        nextButton = (TextView) findViewById(R.id.next_button);

        mListingChoices = getChoicesList();
        populateListingChoices();
        // Unless a row was preselected, selectedTag is still empty here, so the next button is
        // left gray with no listener.
        checkNextButton();
    }


    /**
     * The numeric ids (1, 2, 2) do not identify choices on this screen; setChoice works by list
     * index and content string.
     */
    public List<SelectorListItem> getChoicesList() {
        List<SelectorListItem> choicesList = new ArrayList<SelectorListItem>();
        SelectorListItem itemChoice = new SelectorListItem(getString(R.string.something_to_sell_title), "item", 1, R.drawable.ic_arrow_left_48);
        itemChoice.setSubContent(getString(R.string.something_to_sell_desc));
        choicesList.add(itemChoice);

        SelectorListItem proChoice = new SelectorListItem(getString(R.string.i_am_a_skilled_pro_title), PLAY_WITH_PROS, 2, R.drawable.ic_arrow_left_48);
        proChoice.setSubContent(getString(R.string.i_am_a_skilled_pro_desc));
        choicesList.add(proChoice);

        SelectorListItem gigChoice = new SelectorListItem(getString(R.string.service_to_offer_title), "gig", 2, R.drawable.ic_arrow_left_48);
        gigChoice.setSubContent(getString(R.string.service_to_offer_desc));
        choicesList.add(gigChoice);


        return choicesList;
    }

    private void populateListingChoices() {

        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (int i=0; i<mListingChoices.size(); i++) {

            View checkSelectorView = mInflater.inflate(R.layout.checked_selector, listingChoicesView, false);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)checkSelectorView.getLayoutParams();
            params.setMargins(0, 0, 0, 2);
            checkSelectorView.setLayoutParams(params);
            TextView titleView = (TextView)checkSelectorView.findViewById(R.id.checked_text_item);
            TextView subTitleView = (TextView)checkSelectorView.findViewById(R.id.checked_subtext_item);
            ImageView checkView = (ImageView) checkSelectorView.findViewById(R.id.checked_item_icon);
            SelectorListItem item = mListingChoices.get(i);
            titleView.setText(item.getName());
            subTitleView.setText(item.getSubContent());
            // setChoice reads the content from mListingChoices at the child's position, so the
            // rows must be added in list order.
            checkSelectorView.setTag(i);
            checkSelectorView.setOnClickListener(choiceSelect);
            listingChoicesView.addView(checkSelectorView);
            // When the config reports international and a row's content is "digital", that row is
            // selected as soon as it has been added.
            if (
                    GFGlobal.getInstance(getApplicationContext()).getConfig().isInternational()
                    && item.getContent().equals("digital")
            )  {
                setChoice(i);
            }

        }

    }

    /**
     * Finds the row whose tag equals sellType and acts on its content. The gig and pro choices
     * open an info dialog, clear selectedTag and hide the row's third child. Any other choice
     * keeps selectedTag, refreshes the next button and shows that child. Rows that do not match
     * are left unchanged.
     */
    private void setChoice(int sellType) {
        for (int i=0; i<listingChoicesView.getChildCount(); i++) {
            LinearLayout sellChoiceView = (LinearLayout)listingChoicesView.getChildAt(i);
            int sellTag = (int)sellChoiceView.getTag();
            if (sellTag == sellType) {
                selectedTag = mListingChoices.get(i).getContent();
                if (selectedTag.equals("gig")) {
                    new MaterialAlertDialogBuilder(this, R.style.MyAlertDialogTheme)
                            .setTitle(R.string.sell_gigs_on_gameflip)
                            .setMessage(R.string.sell_gigs_on_gf_desc)
                            .setPositiveButton(
                                    R.string.visit_page,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                            String url = getFullUrl("gigs?utm_source=internalbanner&utm_medium=cpc&utm_campaign=app_android");
                                            Intent intent = new Intent(StartSellingActivity.this, WebviewActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("url", url);
                                            bundle.putString("title", "Gameflip");
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                    }

                            )
                            .setNegativeButton(
                                    R.string.close,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                            arg0.dismiss();
                                        }
                                    }
                            )
                            .create()
                            .show();

                    // Cleared so the gig option is not kept as the selection; the dialog is the
                    // only action it leads to.
                    selectedTag = "";
                    sellChoiceView.getChildAt(2).setVisibility(View.INVISIBLE);

                } else if (selectedTag.equals(PLAY_WITH_PROS)) {

                    new MaterialAlertDialogBuilder(this, R.style.MyAlertDialogTheme)
                            .setTitle(R.string.i_am_a_skilled_pro_title)
                            .setMessage(R.string.i_am_a_skilled_pro_desc)
                            .setPositiveButton(
                                    R.string.visit_page,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                            String url = getFullUrl("/signup-pro?utm_source=internalbanner&utm_medium=cpc&utm_campaign=app_android");
                                            Intent intent = new Intent(StartSellingActivity.this, WebviewActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("url", url);
                                            bundle.putString("title", getString(R.string.play_with_pros));
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                    }

                            )
                            .setNegativeButton(
                                    R.string.close,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                            arg0.dismiss();
                                        }
                                    }
                            )
                            .create()
                            .show();

                    selectedTag = "";

                    sellChoiceView.getChildAt(2).setVisibility(View.INVISIBLE);
                } else {
                    checkNextButton();
                    sellChoiceView.getChildAt(2).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Appends the path to the configured app URL exactly as given, without adding a separator.
     */
    private String getFullUrl(String path){

        return GFGlobal.getInstance(getApplicationContext()).getConfig().getGFAppUrl()+path;
    }

    /**
     * A non-empty selectedTag gives the gradient background and a click listener. An empty one
     * gives a gray background and removes the listener, so taps do nothing. The listener reads
     * selectedTag at click time.
     */
    private void checkNextButton() {
        if (!selectedTag.isEmpty()) {
            nextButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.primary_secondary_gradient, getTheme()));
            nextButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent nextIntent = new Intent(StartSellingActivity.this, SellCategoryActivity.class);
                            nextIntent.putExtra("sellType", selectedTag);
                            nextIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(nextIntent);
                            // Finishing removes this screen from the back stack, so going back
                            // from the category screen does not return here.
                            finish();
                        }
                    }
            );
        } else {
            nextButton.setBackgroundColor(getResources().getColor(R.color.lighter_gray));
            nextButton.setOnClickListener(null);

        }
    }
}
