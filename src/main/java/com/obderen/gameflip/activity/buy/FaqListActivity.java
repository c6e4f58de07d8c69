/*
 * Shows a read-only FAQ list passed in by the launching intent. onCreate reads a parcelable list
 * of FaqObject from the LIST_DATA extra and hands it to an inner BaseAdapter. The adapter draws
 * each entry's order number and question, with the answer below, and reuses recycled rows through
 * a ViewHolder.
 */
package com.obderen.gameflip.activity.buy;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.models.FaqObject;

import java.util.ArrayList;

public class FaqListActivity extends BaseActivity {

    private static final String TAG = "FaqListActivity";

    /**
     * Extra key the launcher must fill with an ArrayList of FaqObject; onCreate reads it directly
     * from the intent extras.
     */
    public static final String LIST_DATA = "listData";

    ArrayList<FaqObject> mListData;
    ListView mListView;
    SelectorAdapter mListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.faq_list);

        mListData = getIntent().getExtras().getParcelableArrayList(LIST_DATA);

        mListView = (ListView) findViewById(R.id.single_list);

        mListAdapter = new SelectorAdapter(this, mListData);

        mListView.setAdapter(mListAdapter);

    }

    /**
     * Keeps the activity's own list rather than a copy, and uses the position as the item id.
     */
    private class SelectorAdapter extends BaseAdapter {
        private final Context mContext;
        private final ArrayList<FaqObject> mListData;

        public SelectorAdapter(Context context, ArrayList<FaqObject> items) {
            mContext = context;
            mListData = items;
        }

        @Override
        public int getCount() {
            return mListData.size();
        }

        @Override
        public FaqObject getItem(int position) {
            return mListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FaqObject listItem = getItem(position);

            ViewHolder holder;

            LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflates a row only when no recycled view is given, and stores the holder in the
            // view's tag so recycled rows skip the findViewById lookups.
            if (convertView == null){
                convertView = mInflater.inflate(R.layout.faq_list_item, null);
                holder = new ViewHolder();
                holder.question = (TextView) convertView.findViewById(R.id.faq_question);
                holder.answer = (TextView) convertView.findViewById(R.id.faq_answer);
                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The order and question are joined by a dot with no space; order 3 and "How to pay?"
            // show as "3.How to pay?".
            holder.question.setText(listItem.getOrder() + "." + listItem.getQuestion());
            holder.answer.setText(listItem.getAnswer());

           return convertView;
        }

        class ViewHolder{
            TextView question;
            TextView answer;
        }
    }
}
