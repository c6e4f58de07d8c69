/*
 * Lists the game platforms passed in the "platforms" extra, with "crossplatform" and optionally
 * "any" placed in front, and returns the tapped entry as the "platform" extra with RESULT_OK.
 * onCreate builds mPlatformsList from the extras and passes that same list to the inner adapter.
 * The adapter turns each id into a label through the global config and shows a check beside the
 * current choice. hasAny and mPlatformChosen are read once from the extras and drive both the list
 * building and the adapter's check marks.
 */
package com.obderen.gameflip.activity.sell;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.libs.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SellPlatformActivity extends BaseActivity {
    private static final String TAG = "sellPlatformActivity";
    ListView mPlatformList;
    SelectorAdapter mPlatformAdapter;
    /**
     * Whether an "any" entry is offered and checked by default when nothing is chosen.
     */
    private boolean hasAny = false;
    private String[] mPlatforms;
    private List<String> mPlatformsList = new ArrayList<> ();
    /**
     * Platform id to show as checked; null when the extra is absent.
     */
    private String mPlatformChosen;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_platform);

        Bundle extras = getIntent().getExtras();
        if(!extras.isEmpty()){
            // getBoolean gives false when the flag is missing, so no "any" row is added.
            hasAny = extras.getBoolean("platformAny");
            mPlatformChosen = extras.getString("platform");

            mPlatforms = extras.getStringArray("platforms");
            // Without a platforms array the list stays empty and no rows are shown.
            if ( mPlatforms != null ) {
                // platforms passed in the extras
                mPlatformsList = new ArrayList<String>(Arrays.asList(mPlatforms));

                //add manual filters
                mPlatformsList.add(0,"crossplatform");

                // add manual filter for any if any present
                if (hasAny) {
                    // Inserted after crossplatform at index 0, so with platforms ["a","b"] the
                    // order becomes any, crossplatform, a, b.
                    mPlatformsList.add(0, "any");
                }
            }
        }

        mPlatformList = (ListView) findViewById(R.id.sell_platform_list);
        // The adapter keeps a reference to this list, so click positions and adapter positions
        // index the same entries.
        mPlatformAdapter = new SelectorAdapter(this, mPlatformsList);
        mPlatformList.setAdapter(mPlatformAdapter);
        mPlatformList.setOnItemClickListener(new setOnPlatformClick());
    }



    protected class setOnPlatformClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
            // Notify data change.
            mPlatformAdapter.notifyDataSetChanged();

            // return result
            Intent returnIntent = new Intent();
            // Example: with hasAny set, tapping position 0 returns "any".
            returnIntent.putExtra("platform",mPlatformsList.get(position));
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }

    private class SelectorAdapter extends BaseAdapter {

        private final Context mContext;
        /**
         * Shadows the activity's field of the same name but refers to the same list.
         */
        private final List<String> mPlatformsList;

        public SelectorAdapter(Context context, List<String> values) {
            mContext = context;
            mPlatformsList = values;
        }

        @Override
        public int getCount() {
            return mPlatformsList.size();
        }

        @Override
        public String getItem(int position) {
            return mPlatformsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Caches the row's two child views so a recycled row skips findViewById.
         */
        class ViewHolder {
            TextView title;
            ImageView check;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            String item = getItem(position);

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if ( convertView == null ) {
                convertView = inflater.inflate(R.layout.checked_selector, null);
                holder = new ViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.checked_text_item);
                holder.check = (ImageView) convertView.findViewById(R.id.checked_item_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Only "any" uses a fixed string; every other entry, "crossplatform" included, gets
            // its label by id from the global config.
            holder.title.setText(Utils.equals(item, "any") ? getString(R.string.any):GFGlobal.getInstance(getApplicationContext()).getConfig().getGamePlatformById(item).getLabel());
            // Reset first, because a recycled row may still carry a visible check from another
            // position.
            holder.check.setVisibility(View.INVISIBLE);

            // The chosen id takes priority; only when nothing is chosen and any is allowed does
            // the "any" row get the check.
            if ( item.equals(mPlatformChosen) ){
                holder.check.setVisibility(View.VISIBLE);
            }else if (hasAny && Utils.isEmpty(mPlatformChosen) && Utils.equals(item, "any") ) {
                //has any filter was set and none other was set
                holder.check.setVisibility(View.VISIBLE);
            }


            return convertView;
        }
    }
}
