/*
 * Shows the list of countries in the preferred language, with a flag image and a check mark beside
 * the current selection, and returns the code of the tapped country to the caller. The starting
 * code comes from saved state when the activity is recreated, otherwise from the
 * DEFAULT_COUNTRY_CODE extra. A tap stores the new code, returns it under that same key with
 * RESULT_OK, and finishes. The adapter keeps the country map plus an array of its keys, so a list
 * position maps to a code and the code to a display name.
 */
package com.obderen.gameflip.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obderen.gameflip.R;
import com.obderen.gameflip.libs.CountryToPhonePrefix;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Country selection screen
 *
 */
public class CountrySelectActivity extends BaseActivity {

    private static final String TAG = "CountrySelectActivity";
    private ListView countryListView;
    private CountrySelectAdapter mCountrySelectAdapter;
    private LinkedHashMap<String, String> mCountryMap;
    /**
     * Currently selected code; null when neither saved state nor the intent supplied one, in which
     * case no row is checked.
     */
    private String mCountryCode;

    public static final String DEFAULT_COUNTRY_CODE = "defaultCountryCode";

    /**
     * State presistence
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saving the code lets onCreate restore a selection made before recreation instead of
        // falling back to the intent extra.
        outState.putString(DEFAULT_COUNTRY_CODE, mCountryCode);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.select_country);

        setContentView(R.layout.activity_country_select);

        Intent intent = getIntent();

        // Saved state wins over the intent, so the caller's default is only used on a fresh start.
        if (null != savedInstanceState) {
            mCountryCode = savedInstanceState.getString(DEFAULT_COUNTRY_CODE);
        } else {
            if (intent.hasExtra(DEFAULT_COUNTRY_CODE)) {
                mCountryCode = intent.getStringExtra(DEFAULT_COUNTRY_CODE);
            }
        }

        countryListView = (ListView) findViewById(R.id.list);

        // Keys of this map are the codes returned to the caller and values are the names shown in
        // each row; a LinkedHashMap keeps its iteration order, which fixes the order of the rows.
        mCountryMap = new CountryToPhonePrefix().getCountryList(getPreferredLanguage(getActivity()));
        mCountrySelectAdapter = new CountrySelectAdapter(this, mCountryMap);
        countryListView.setAdapter(mCountrySelectAdapter);

        countryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes the key array built from the map, so position 0 yields the
                // map's first key.
                mCountryCode = mCountrySelectAdapter.getKey(position).toString();

                // Refresh adapter view
                mCountrySelectAdapter.notifyDataSetChanged();

                // Set intent
                Intent returnIntent = new Intent();
                returnIntent.putExtra(DEFAULT_COUNTRY_CODE, mCountryCode);

                setResult(RESULT_OK, returnIntent);

                finish();
            }
        });
    }

    private class CountrySelectAdapter extends BaseAdapter {

        Context mContext;
        private String[] mKeys;
        /**
         * The empty map is replaced by the constructor argument; mData and mKeys must come from
         * the same map so positions line up with names.
         */
        private HashMap<String, String> mData = new LinkedHashMap<>();

        public Object getKey(int position) {

            return mKeys[position];
        }

        public CountrySelectAdapter(Context context, HashMap<String, String> data) {
            mContext = context;
            mData = data;
            // Keys are copied once, in the map's iteration order; later changes to the map are not
            // reflected in mKeys.
            mKeys = mData.keySet().toArray(new String[data.size()]);
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(mKeys[position]);
        }

        @Override
        public long getItemId(int position) {
            return position; // Not used, but must override
        }

        private class ViewHolder {
            TextView countryName;
            TextView countryCode;
            ImageView countryFlag;
            ImageView checkMark;
        }

        /**
         * Adapter to display cell countries
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // get data item for this position
            String key = "";
            // View holder
            CountrySelectAdapter.ViewHolder holder;

            key = mKeys[position];

            String countryName = getItem(position).toString();

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Layout Views
            View v = convertView;

            // A recycled row already carries its ViewHolder as a tag, so the findViewById lookups
            // only run for newly inflated rows.
            if (v == null) {
                v = inflater.inflate(R.layout.double_selector, null);

                holder = new CountrySelectAdapter.ViewHolder();
                holder.countryName = (TextView) v.findViewById(R.id.checked_text_item);
                holder.countryCode = (TextView) v.findViewById(R.id.checked_item_text_2);
                holder.countryFlag = (ImageView) v.findViewById(R.id.icon_action);
                holder.checkMark = (ImageView) v.findViewById(R.id.checked_item_icon);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }

            holder.countryName.setText(countryName);

            // Getting flag drawable
            String flagFile = CountryToPhonePrefix.getCountryFlagFileName(key);
            // The flag is looked up by resource name at run time; getIdentifier returns 0 when no
            // drawable has that name.
            int drawableId = getResources().getIdentifier(flagFile, "drawable", getPackageName());

            holder.countryFlag.setImageResource(drawableId);

            // Hide checkmark
            holder.checkMark.setVisibility(View.INVISIBLE);

            // The check mark is hidden on every bind so a recycled row that showed the old
            // selection is cleared; only the row whose key equals mCountryCode shows it again.
            if (key.equals(mCountryCode)) {
                holder.checkMark.setImageResource(R.drawable.icon_check_mark);
                holder.checkMark.setVisibility(View.VISIBLE);
            }

            // Only writes a debug log when the display name is one of these two values; the row
            // itself is unaffected.
            if (countryName.equals("SP") || countryName.equals("ZG")) {
                Log.d(TAG, "Country??? " + countryName);
            }

            return v;

        }
    }
}
