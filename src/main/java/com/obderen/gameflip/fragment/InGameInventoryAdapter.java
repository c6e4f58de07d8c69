/*
 * Turns a list of InGameItem objects into rows of the steam_item layout. A row is inflated only
 * when the list offers no recycled view. Its child views are looked up once and cached in a
 * ViewHolder stored as the row's tag. On every bind, the row's image address is built from the
 * configured app base URL plus the item's icon path and loaded through the shared image loader,
 * and the wear views are hidden again so a recycled row does not keep earlier state.
 */
package com.obderen.gameflip.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.models.InGameItem;

import java.util.List;

/**
 * InGameInventoryAdapter
 * 
 * InGameInventoryAdapter implements the extended implementation of the ArrayAdapter
 * to hold the list of in-game items
 */
public class InGameInventoryAdapter extends ArrayAdapter<InGameItem> {

	/**
	 * Caches a row's child views so a recycled row skips the findViewById lookups; one instance is
	 * attached to each newly inflated row through setTag.
	 */
	private static class ViewHolder {
		NetworkImageView steamImage;
		TextView steamName;
		FrameLayout wearContainer;
		TextView wearPointer;
	}

	public InGameInventoryAdapter(Context context, List<InGameItem> steamItems) {
		this(context, R.layout.steam_item, steamItems);
	}

	/**
	 * The resource id only reaches ArrayAdapter; getView below inflates R.layout.steam_item
	 * directly.
	 */
	public InGameInventoryAdapter(Context context, int resource, List<InGameItem> steamItems) {
		super(context, resource, steamItems);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		InGameItem steamItem = getItem(position);
		LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder viewHolder;
		// A null convertView means no recycled row is available, so one is inflated without a
		// parent and its holder is built; otherwise the tag holds the holder set when that row was
		// first inflated.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.steam_item, null);
			viewHolder = new ViewHolder();
			viewHolder.steamImage = (NetworkImageView) convertView.findViewById(R.id.steam_item_image);
			viewHolder.steamName = (TextView) convertView.findViewById(R.id.steam_item_name);
			viewHolder.wearPointer = (TextView) convertView.findViewById(R.id.wear_pointer);
			viewHolder.wearContainer = (FrameLayout) convertView.findViewById(R.id.wear_bar);
			convertView.setTag(viewHolder);
		} 
		else {
			viewHolder = (ViewHolder)convertView.getTag();
		}

		// Plain string concatenation with no separator added, so the slash between base and icon
		// path must come from one of the two values.
		String steamImageURL = GFGlobal.getInstance(getContext()).getConfig().getGFAppUrl() + steamItem.getIconUrl();

		viewHolder.steamImage.setImageUrl(steamImageURL, GFGlobal.getInstance(getContext()).getImageLoader());

		// reset view
		viewHolder.steamImage.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
		// Visibility is reset on every bind because rows are reused across positions.
		viewHolder.wearContainer.setVisibility(View.GONE);
		viewHolder.wearPointer.setVisibility(View.GONE);

		viewHolder.steamName.setText(steamItem.getName());

		return convertView;
	}

}
