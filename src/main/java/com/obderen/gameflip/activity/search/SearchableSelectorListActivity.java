/*
 * Shows a list of SelectorListItem entries with a search box that filters them by content. The
 * full list comes from saved state or the ITEM_LIST extra and falls back to an empty list. The
 * adapter draws from a second list that the query listener refills. That second list starts empty,
 * so nothing is shown until the query text changes, and clicking an item has no effect.
 */
package com.obderen.gameflip.activity.search;

import android.os.Bundle;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obderen.gameflip.R;
import com.obderen.gameflip.adapter.SearchableSelectorAdapter;
import com.obderen.gameflip.libs.SelectorListItem;
import com.obderen.gameflip.libs.Utils;

import java.util.ArrayList;
import java.util.List;

public class SearchableSelectorListActivity extends AppCompatActivity {
    private static final String TAG = "SearchableSelectorListActivity";
    public static final String ITEM_LIST = "ITEM_LIST";

    SearchableSelectorAdapter searchableSelectorAdapter;
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    SearchView searchView;

    List<SelectorListItem> selectorItemList;
    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place rather than
     * replaced.
     */
    List<SelectorListItem> updatedSelectItemList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchable_selector_list);
        Utils.padInsets(findViewById(android.R.id.content));

        recyclerView = findViewById(R.id.selector_recycler_view);
        searchView = findViewById(R.id.selector_list_search);

        if(savedInstanceState != null){
            selectorItemList = savedInstanceState.getParcelableArrayList(ITEM_LIST);
        }
        else {
            //get intent
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                if (extras.containsKey(ITEM_LIST)) {
                    selectorItemList = extras.getParcelableArrayList(ITEM_LIST);
                }
            }
        }

        // Guarantees a non-null list for the filter loop and for saving, even when the extra is
        // missing.
        if (selectorItemList == null) {
            selectorItemList = new ArrayList<>();
        }

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        searchableSelectorAdapter = new SearchableSelectorAdapter(this, updatedSelectItemList, new SearchableSelectorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SelectorListItem item) {
            }
        });
        recyclerView.setAdapter(searchableSelectorAdapter);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // keep the list instance shared with the adapter
                updatedSelectItemList.clear();
                //iterate through all item and create a list with matching keyword
                for (SelectorListItem item : selectorItemList) {
                    // Matching is case-sensitive on content; an empty query matches every item, so
                    // clearing the box shows the full list.
                    if (item.getContent().contains(s)) {
                        updatedSelectItemList.add(item);
                    }
                }
                searchableSelectorAdapter.notifyDataSetChanged();
                return false;
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the full, unfiltered list as a new ArrayList.
        outState.putParcelableArrayList(ITEM_LIST, new ArrayList<>(selectorItemList));
    }

}
