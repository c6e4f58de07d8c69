/*
 * Shows five fixed item conditions in a grid, pre-checks the one named by the incoming
 * "itemCondition" extra, and hands the checked condition back as an "itemCondition" string key. It
 * returns RESULT_OK when the user taps next and RESULT_CANCELED on back. itemConditionList fills
 * two structures before the adapter is built: a list whose order gives grid positions, and a map
 * from string key to the same item objects. Going from key to position and from position to key
 * both rely on comparing item ids, so the list and the map must stay in step.
 */
package com.obderen.gameflip.activity.sell;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.adapter.SellItemConditionAdapter;
import com.obderen.gameflip.libs.SelectorListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SellItemConditionActivity extends BaseActivity {

    /**
     * Grid whose checked position is the single source of the current choice when the result is
     * built.
     */
    private GridView mItemConditionList;
    /**
     * Display order of the conditions; grid position n is element n of this list, which the
     * adapter also wraps.
     */
    private List<SelectorListItem> mSellConditionList = new ArrayList<SelectorListItem>();
    /**
     * String key to the same item object stored in mSellConditionList, used to translate between
     * keys and grid entries.
     */
    private HashMap<String, SelectorListItem> mCondMap = new HashMap<String, SelectorListItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_item_condition);

        // set item condition list
        itemConditionList();

        // The list was filled just above, so the adapter gets all five entries when it is built.
        mItemConditionList = (GridView) findViewById(R.id.item_condition_grid);
        // Create the adapter to convert the array to views
        SellItemConditionAdapter itemConditionAdapter =
                new SellItemConditionAdapter(this, mSellConditionList);
        // Attach the adapter to a GridView
        mItemConditionList.setAdapter(itemConditionAdapter);
        mItemConditionList.setOnItemClickListener(new onItemConditionClickListener());

        // above: setup basic grid and adapter

        // pre-select passed item condition. Note: cond is a string identifier such as "new"
        // it must be mapped to a grid position by matching the SelectorListItem's id against the adapter's items
        Bundle extras = getIntent().getExtras();
        // Example: cond "good" finds its map item, the scan below matches at position 2, and that
        // cell is checked with its description shown; a key not in the map, such as "mint", leaves
        // nothing checked.
        if (!extras.isEmpty()) {
            String cond = extras.getString("itemCondition");
            if (cond != null) {
                SelectorListItem item = mCondMap.get(cond);
                if (item != null) {
                    for (int indx = 0; indx < itemConditionAdapter.getCount(); indx++) {
                        SelectorListItem selectorListItem =
                                (SelectorListItem) itemConditionAdapter.getItem(indx);
                        // Indexing mSellConditionList with indx works because the adapter was
                        // built over that same list, so adapter and list positions agree.
                        if (selectorListItem.getId() == item.getId()) {
                            // found it
                            mItemConditionList.setItemChecked(indx, true);
                            String detailText = mSellConditionList.get(indx).getContent();
                            TextView desc = (TextView) findViewById(R.id.item_grid_description);
                            desc.setText(detailText);
                        }
                    }
                }
            }
        }

        // setting next button on click listener
        ((TextView) findViewById(R.id.next_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next sends whatever is checked with RESULT_OK.
                returnResult(RESULT_OK);
            }
        });

    }

    /**
     * Back is routed through returnResult so the caller still receives an intent, only with
     * RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        Log.d("SellCond", "User canceled");
        // Any condition already checked is still placed in the result intent.
        returnResult(RESULT_CANCELED);
    }


    /**
     * Maps a condition key to its label string resource; any other key, including a different case
     * such as "New", gives -1.
     */
    public static int getCondResourceId(String cond) {
        switch(cond){
            case "new": return R.string.item_condition_new;
            case "like new": return R.string.item_condition_like_new;
            case "good": return R.string.item_condition_good;
            case "fair": return R.string.item_condition_fair;
            case "poor": return R.string.item_condition_poor;
            default: return -1;
        }
    }

    /**
     * Adds the conditions in display order from new to poor; each item goes into both the list and
     * the map under a key that matches getCondResourceId.
     */
    private void itemConditionList(){
        SelectorListItem item = new SelectorListItem(getResources()
                .getString(R.string.item_condition_new),
                getResources().getString(R.string.item_condition_description_new), 1, 0);
        mSellConditionList.add(item);
        mCondMap.put("new", item);

        item = new SelectorListItem(getResources()
                .getString(R.string.item_condition_like_new),
                getResources().getString(R.string.item_condition_description_like_new), 2, 0);
        mSellConditionList.add(item);
        mCondMap.put("like new", item);

        item = new SelectorListItem(getResources()
                .getString(R.string.item_condition_good),
                getResources().getString(R.string.item_condition_description_good), 3, 0);
        mSellConditionList.add(item);
        mCondMap.put("good", item);

        item = new SelectorListItem(getResources()
                .getString(R.string.item_condition_fair),
                getResources().getString(R.string.item_condition_description_fair), 4, 0);
        mSellConditionList.add(item);
        mCondMap.put("fair", item);

        item = new SelectorListItem(getResources()
                .getString(R.string.item_condition_poor),
                getResources().getString(R.string.item_condition_description_poor), 5, 0);
        mSellConditionList.add(item);
        mCondMap.put("poor", item);
    }


    /**
     * The tapped position indexes mSellConditionList directly, then the description view is
     * updated to that entry's content.
     */
    protected class onItemConditionClickListener implements android.widget.AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mItemConditionList.setItemChecked(position, true);
            String detailContent = mSellConditionList.get(position).getContent();

            TextView detailText = (TextView) findViewById(R.id.item_grid_description);
            detailText.setText(detailContent);
        }
    }

    // return result from the activity with RESULT_OK and cancellations with RESULT_CANCELED
    private void returnResult(int code){
        Intent returnIntent = new Intent();

        // INVALID_POSITION here means the user never checked a cell and no condition was
        // pre-selected.
        int checkedIndex = mItemConditionList.getCheckedItemPosition();

        // With nothing checked the intent goes back with no "itemCondition" extra.
        if(checkedIndex != AdapterView.INVALID_POSITION) {

            SelectorListItem item = mSellConditionList.get(checkedIndex);

            // use item's id to get key and place the key in the condition string.
            // This key is the literal key such as "like new"
            for (String key : mCondMap.keySet()) {
                SelectorListItem seletectItem = mCondMap.get(key);
                if( item.getId() == seletectItem.getId()){
                    returnIntent.putExtra("itemCondition", key);
                }
            }
        }
        // The result is set before finish so it is delivered to the caller.
        setResult(code,returnIntent);
        finish();
    }




}
