/*
 * Shows a single-choice list of the two listing visibilities, marks the current one with a check,
 * and returns the tapped value in the "visibility" extra with RESULT_OK before closing. Stored
 * values stay the raw strings "public" and "unlisted", and only the rows show localized labels.
 */
package com.obderen.gameflip.activity.sell;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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

public class SellVisibilityActivity extends BaseActivity  {
	private final static String TAG="sellVisibilityActivity";
	ListView mVisibilityList;
	SelectorAdapter mVisibilityAdapter;
	List<String> mVisibilityData;
	private String mVisibility;
	private int mVisibilityIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sell_visibility);

		// Row order follows this list, so a tapped index maps straight back to its value.
		mVisibilityData = Arrays.asList("public", "unlisted");
		// Set the default as these maybe needed
		mVisibility = "public";

		// Obtain the args bundle from intent to work with
		Bundle b = getIntent().getExtras();
		if (b.isEmpty() == false) {
			// If extras exist but hold no "visibility" key, getString gives null and no row is
			// checked.
			mVisibility = b.getString("visibility");
		}
		mVisibilityList = findViewById(R.id.sell_visibility_list);
		mVisibilityAdapter = new SelectorAdapter(this, mVisibilityData);
		mVisibilityList.setAdapter(mVisibilityAdapter);
		mVisibilityList.setOnItemClickListener(new setOnVisibilityClick());
	}

	/**
	 * Maps a stored value to its label resource; any value other than "unlisted", including
	 * unknown ones, shows the public label.
	 */
	public static int getVisResourceId(String visibility) {
		switch (visibility) {
			case "unlisted":
				return R.string.visibility_unlisted;
			default:
				return R.string.visibility_public;
		}
	}


	public String createVisibilityString(String visibility) {
		Resources res = getResources();
		return res.getString(getVisResourceId(visibility));
	}

	private class SelectorAdapter extends BaseAdapter {
		private final Context mContext;
		private final List<String> mVisibilityList;

		public SelectorAdapter(Context mContext, List<String> mVisibilityList) {
			super();
			this.mContext = mContext;
			this.mVisibilityList = mVisibilityList;
		}

		@Override
		public int getCount() {
			return mVisibilityList.size();
		}

		@Override
		public String getItem(int position) {
			return mVisibilityList.get(position);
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
			String vis = getItem(position);
			ViewHolder holder;

			LayoutInflater inflater =
					(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new row is inflated and its child views cached in a ViewHolder tag, while a
			// recycled row takes the cached holder and skips findViewById.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.checked_selector, null);

				holder = new ViewHolder();
				holder.title = convertView.findViewById(R.id.checked_text_item);
				holder.check = convertView.findViewById(R.id.checked_item_icon);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.title.setText(createVisibilityString(vis));
			// The check is hidden first because a recycled row may still show the check from
			// another value.
			holder.check.setVisibility(View.INVISIBLE);
			if (vis.equals(mVisibility)) {
				holder.check.setVisibility(View.VISIBLE);
			}

			return convertView;
		}
	}

	protected class setOnVisibilityClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> ad, View view, int index, long id) {
			mVisibilityIndex = index;
			mVisibilityAdapter.notifyDataSetChanged();

			Intent result = new Intent();
			// The raw value, not the label, is returned; e.g. tapping the second row returns
			// "unlisted".
			result.putExtra("visibility", mVisibilityData.get(index));
			setResult(RESULT_OK, result);
			finish();
		}
	}
}
