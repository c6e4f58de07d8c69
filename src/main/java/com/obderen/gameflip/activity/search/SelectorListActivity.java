/*
 * Lets the user pick one entry from a list of SelectorListItem values and returns the pick to the
 * caller. The list, the currently selected content and a title come from the intent or from saved
 * state. The list is copied into searchSelectorList, which backs the ListView adapter. Tapping a
 * row puts that row's content under SELECTED_KEY on the launching intent, sets it as the RESULT_OK
 * data and finishes. Lists longer than eight items get a search view that filters by name,
 * ignoring case, and rows whose content equals the current selection show a check mark.
 */
package com.obderen.gameflip.activity.search;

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
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.libs.SelectorListItem;

import java.util.ArrayList;
import java.util.List;

public class SelectorListActivity extends BaseActivity {

    public static final String TAG = "SelectorListActivity";
    public static final String SELECTED_KEY = "selectedKey";
    public static final String SELECTOR_LIST_PARAM = "selectorList";
    public static final String TITLE = "title";
    public static final String IS_SEARCHABLE = "isSearchable";
    /**
     * The search view appears only when there are more than this many items; for example, 9 items
     * show it and 8 do not.
     */
    private static final int SEARCH_VIEW_LIMIT = 8;

    /**
     * Compared with each item's content to place the check mark, so it holds the content, not the
     * display name.
     */
    private String selectedItem = "";
    private ArrayList<SelectorListItem> selectorList = new ArrayList<>();
    /**
     * Rows shown on screen; the adapter keeps this same instance, so filtering changes its
     * contents in place.
     */
    private ArrayList<SelectorListItem> searchSelectorList = new ArrayList<>();
    private String title = "";
    private boolean isSearchable = false;

    private SearchView searchView;

    ListView mSortByListView;

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putParcelableArrayList(SELECTOR_LIST_PARAM, selectorList);
        outState.putString(SELECTED_KEY, selectedItem);
        outState.putString(TITLE, title);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selector_list);

        Bundle data = getIntent().getExtras();
        if (savedInstanceState != null) {
            selectedItem = savedInstanceState.getString(SELECTED_KEY);
            selectorList = savedInstanceState.getParcelableArrayList(SELECTOR_LIST_PARAM);
            title = savedInstanceState.getString(TITLE);
            isSearchable = savedInstanceState.getBoolean(IS_SEARCHABLE);
        } else if (data != null) {
            if (data.containsKey(SELECTED_KEY)) {
                selectedItem = data.getString(SELECTED_KEY);
            }

            if (data.containsKey(TITLE)) {
                title = data.getString(TITLE);
            }

            if (data.containsKey(SELECTOR_LIST_PARAM)) {
                selectorList = data.getParcelableArrayList(SELECTOR_LIST_PARAM);
            }
            else{
                // finish() only schedules closing; onCreate carries on below with the empty
                // default list.
                finish();
            }
        }


        searchView = findViewById(R.id.selector_list_search_view);
        // Start with every item visible.
        searchSelectorList.addAll(selectorList);

        mSortByListView = findViewById(R.id.sort_by_list);
        final SortByAdapter adapter = new SortByAdapter(this, searchSelectorList);
        mSortByListView.setAdapter(adapter);
        mSortByListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes the filtered list, so it maps to the row actually shown.
                selectedItem = searchSelectorList.get(i).getContent();
                // The result reuses the launching intent, so its other extras go back to the
                // caller as well.
                Intent data = getIntent();
                data.putExtra(SELECTED_KEY, selectedItem);
                setResult(RESULT_OK, data);
                finish();
            }
        });

        // if the list is too large, we show search view.
        if (selectorList.size() > SEARCH_VIEW_LIMIT) {
            searchView.setVisibility(View.VISIBLE);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    // Filters from the full selectorList each time, so deleting characters widens
                    // the results again, and an empty query restores every item.
                    ArrayList<SelectorListItem> tempList = new ArrayList<>();

                    for (SelectorListItem item : selectorList) {
                        if (item.getName().toLowerCase().contains(s.toLowerCase())) {
                            tempList.add(item);
                        }
                    }

                    // Clears and refills in place because the adapter holds this same list.
                    searchSelectorList.clear();
                    searchSelectorList.addAll(tempList);
                    adapter.notifyDataSetChanged();
                    return false;
                }
            });
        }

        // Without a title the activity keeps its default title.
        if(!title.isEmpty()){
            setTitle(title);
        }
    }

    /**
     * Adapter over the filtered rows; it draws each name and a check mark for the row matching
     * selectedItem.
     */
    private class SortByAdapter extends BaseAdapter {

        private final Context mContext;
        private final List<SelectorListItem> mSortByList;

        public SortByAdapter(Context context, List<SelectorListItem> sortByList) {

            mContext = context;
            mSortByList = sortByList;
        }

        @Override
        public int getCount() {
            return mSortByList.size();
        }

        @Override
        public SelectorListItem getItem(int position) {
            return mSortByList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change whenever the filter changes.
            return position;
        }


        class ViewHolder {
            TextView title;
            ImageView check;

        }

        @Override
        public View getView(int pos, View view, ViewGroup parent) {
            SelectorListItem item = getItem(pos);
            LayoutInflater mInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewHolder holder;
            // A row is inflated only when there is no recycled view; recycled rows carry their
            // ViewHolder in the tag.
            if (view == null) {
                view = mInflater.inflate(R.layout.single_selector, null);
                holder = new ViewHolder();

                holder.title = view.findViewById(R.id.checked_text_item);
                holder.check = view.findViewById(R.id.checked_item_icon);
                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.title.setText(item.getName());
            // Both branches set visibility because a recycled row may still show the previous
            // item's check; INVISIBLE keeps the icon's space in the layout.
            if (item.getContent().equals(selectedItem)) {
                Log.d(TAG, "visible");
                holder.check.setVisibility(View.VISIBLE);
            } else {
                holder.check.setVisibility(View.INVISIBLE);
            }
            return view;

        }
    }
}
