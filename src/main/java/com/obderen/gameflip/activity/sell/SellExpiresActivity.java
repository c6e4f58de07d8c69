/*
 * Lets the user pick, from a fixed set of choices, how many days a listing stays up, and returns
 * the pick to the calling activity. onCreate loads the choices and the current value from the
 * intent. SelectorAdapter puts a check on the row that matches that value. A row click sends the
 * chosen day count back with RESULT_OK and closes the screen.
 */
package com.obderen.gameflip.activity.sell;

import android.app.Activity;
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

import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;

import java.util.Arrays;
import java.util.List;

public class SellExpiresActivity extends BaseActivity {
    private static final String TAG = "sellExpiresActivity";

    private int mExpiresDay;
    private int mExpiresIndex;
    SelectorAdapter mExpiresAdapter;
    ListView mExpiresList;
    List<Integer> mExpiresData ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_expires);

        // Fixed choices of 3, 7, 14 and 30 days; the row position indexes this list both in the
        // adapter and in the click handler.
        mExpiresData = Arrays.asList(3, 7, 14, 30);
        // Set a default expire day
        mExpiresDay = 30;
        Bundle bundle = getIntent().getExtras();
        // Any non-empty extras replace the default of 30. If expiresDay itself is absent, getInt
        // returns 0, which matches no choice, so no row gets a check.
        if(!bundle.isEmpty()) {
            mExpiresDay = bundle.getInt("expiresDay");
        }

        mExpiresList = (ListView) findViewById(R.id.sell_expires_list);
        mExpiresAdapter = new SelectorAdapter(this, mExpiresData);
        mExpiresList.setAdapter(mExpiresAdapter);
        mExpiresList.setOnItemClickListener(new setOnExpiredClick());
    }

    protected class setOnExpiredClick implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, View text, int position, long id) {
            mExpiresIndex = position;
            mExpiresAdapter.notifyDataSetChanged();
            Intent intent = new Intent();
            // The chosen value, such as 14 for the third row, goes back under the same expiresDay
            // key the caller passed in.
            intent.putExtra("expiresDay",mExpiresData.get(position).intValue());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private class SelectorAdapter extends BaseAdapter {
        private final Context mContext;
        private final List<Integer> mExpiresList;

        public SelectorAdapter(Context context, List<Integer> expireslist) {
            this.mContext = context;
            this.mExpiresList = expireslist;
        }

        @Override
        public int getCount() {
            return mExpiresList.size();
        }

        @Override
        public Integer getItem(int position) {
            return mExpiresList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            TextView title;
            ImageView check;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Integer item = getItem(position);
            ViewHolder viewHolder; // view lookup cache stored in tag
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


            if (convertView == null) {

                convertView = inflater.inflate(R.layout.checked_selector, null);

                viewHolder = new ViewHolder();
                viewHolder.title = (TextView) convertView.findViewById(R.id.checked_text_item);
                viewHolder.check = (ImageView) convertView.findViewById(R.id.checked_item_icon);

                convertView.setTag(viewHolder);
            } else {
                // view already defined, retrieve view holder
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.title.setText(createExpiresString(item));
            // The check is hidden first because a recycled row may still show it from another
            // value; INVISIBLE keeps the icon's space in the row.
            viewHolder.check.setVisibility(View.INVISIBLE);
            // item is unboxed for the comparison, so the row is matched by numeric value against
            // the day passed in.
            if (item == mExpiresDay) {
                viewHolder.check.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        public String createExpiresString(Integer expireDays){
            // Inserts the day count as text into the days_string resource; for example, 7 is
            // passed as "7".
            return getResources().getString(R.string.days_string,String.valueOf(expireDays));
        };
    }
}
