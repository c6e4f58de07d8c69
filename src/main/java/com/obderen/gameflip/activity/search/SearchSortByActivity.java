/*
 * Shows a fixed list of four search sort options with a check icon on the currently selected one,
 * and returns the tapped option's sort string to the calling activity. The caller passes the
 * current value in the SEARCH_SORT_BY_PARAM extra, and the result Intent carries the new value
 * under the same key. getSortByList is called separately for display and for the click lookup.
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
import android.widget.TextView;

import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.libs.SelectorListItem;

import java.util.ArrayList;
import java.util.List;

public class SearchSortByActivity extends BaseActivity {

	public final static String TAG = "SearchSortActivity";

	
	public static final String SEARCH_SORT_BY_PARAM="searchSortByParam";
			
	
	ListView mSortByListView;
	/**
	 * Stays "" when no value is passed in, so no row matches and no check icon is shown.
	 */
	private String selectedSortBy = "";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_sort_by);

		Bundle b = getIntent().getExtras();

		if (b != null && b.getString(SEARCH_SORT_BY_PARAM) != null) {
			this.selectedSortBy = b.getString(SEARCH_SORT_BY_PARAM);
		}

		mSortByListView = (ListView) findViewById(R.id.sort_by_list);

		SortByAdapter mAdapter = new SortByAdapter(this, getSortByList());
		mSortByListView.setAdapter(mAdapter);

		/** Defining ListView OnItemClickListener */

		mSortByListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent,View view, int position, long id) {

						// The list is rebuilt here, so the position maps correctly only because
						// getSortByList always adds the options in the same order as the adapter's
						// copy.
						SearchSortByActivity.this.selectedSortBy = getSortByList().get(position).getContent();

						Intent data = new Intent();
						data.putExtra(SEARCH_SORT_BY_PARAM, SearchSortByActivity.this.selectedSortBy);
						setResult(RESULT_OK, data);
						finish();
					}
				});
 
	}

	/**
	 * Each item pairs a localised label with a "field:direction" sort string such as "price:asc";
	 * that string is what gets compared and returned.
	 */
	public List<SelectorListItem> getSortByList() {

		List<SelectorListItem> sortByList = new ArrayList<SelectorListItem>();

		sortByList.add(new SelectorListItem(this.getString(R.string.relevance), "_score:desc", 0, R.drawable.icon_arrow_left_small));
		sortByList.add(new SelectorListItem(this.getString(R.string.most_recent), "onsale:desc", 0, R.drawable.icon_arrow_left_small));
		sortByList.add(new SelectorListItem(this.getString(R.string.lowest_price), "price:asc", 0, R.drawable.icon_arrow_left_small));
		sortByList.add(new SelectorListItem(this.getString(R.string.highest_price), "price:desc", 0, R.drawable.icon_arrow_left_small));
 

		return sortByList;
	}

 
	private class SortByAdapter extends BaseAdapter {
		private final Context mContext;
		private final List<SelectorListItem> mSortByList;
		
		public SortByAdapter(Context context, List<SelectorListItem> boards) {
			mContext = context;
			mSortByList = boards;
		}

		@Override
		public int getCount() {
			return mSortByList.size();
		}

		@Override
		public SelectorListItem getItem(int i) {
			return mSortByList.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) {
			View view;

			final SelectorListItem simpleSelectorListItem = getItem(position);

			LayoutInflater mInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if (convertView == null) {
				view = mInflater.inflate(R.layout.single_selector, null);

				// Here we build the ViewHolder and set it as the tag
				ViewHolder viewHolder = new ViewHolder();
				viewHolder.title = (TextView) view.findViewById(R.id.checked_text_item);
				viewHolder.check = (ImageView) view.findViewById(R.id.checked_item_icon);
				view.setTag(viewHolder);

			} else {

				view = convertView;
			}

			ViewHolder holder = (ViewHolder) view.getTag();

			holder.title.setText(simpleSelectorListItem.getName());

			// Recycled views may still show a check from an earlier row, so it is hidden first and
			// shown again only on a match.
			holder.check.setVisibility(View.INVISIBLE);

			// Compares the option's sort string, not its label, with the value passed in, so at
			// most one row is checked unless two options share a string.
			if (simpleSelectorListItem.getContent().equals(
					SearchSortByActivity.this.selectedSortBy)) {

				Log.d(TAG, "visible");
				holder.check.setVisibility(View.VISIBLE);
			}

			return view;
		}

		class ViewHolder {
			TextView title;
			ImageView check;
		}
	}

}
