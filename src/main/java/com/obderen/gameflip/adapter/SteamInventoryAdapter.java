/*
 * Renders inventory items as rows with a network-loaded icon, the item name and, when the item has
 * a wear value, a pointer placed along a wear bar by percentage. Items that the blocklist of
 * string pairs marks as not listable get a gray icon background. addBlockList swaps the blocklist
 * and redraws every row. Rows reuse cached view lookups through a holder stored in each view's
 * tag.
 */
package com.obderen.gameflip.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;

import com.android.volley.toolbox.NetworkImageView;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.models.SteamItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists Steam inventory items, reusing row views through a ViewHolder.
 */

public class SteamInventoryAdapter extends ArrayAdapter<SteamItem> {
    private static class ViewHolder {
        NetworkImageView steamImage;
        TextView steamName;
        TextView wearPointer;
        FrameLayout wearContainer;
    }

    /**
     * Empty until addBlockList; each item checks itself against it with steamItemListable while
     * its row is bound.
     */
    private List<Pair<String, String>> blocklist = new ArrayList<>();

    /**
     * The resource goes to the superclass, but getView always inflates steam_item.
     */
    public SteamInventoryAdapter(Context context, int resource, List<SteamItem> items) {
        super(context, resource, items);
    }

    public SteamInventoryAdapter(Context context, List<SteamItem> items) {
        this(context, R.layout.steam_item, items);
    }

    /**
     * Stores the caller's list and redraws so that icon backgrounds reflect the new blocklist.
     */
    public void addBlockList(List<Pair<String, String>> list) {
        this.blocklist = list;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //get the item for this position
        final SteamItem item = getItem(position);

        //check if we can reuse and exiting View (by passed in as convertView) for the one we are creating
        ViewHolder holder;
        // Only a new row is inflated and has its views looked up; a recycled row takes its holder
        // from the tag.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.steam_item, null);

            holder = new SteamInventoryAdapter.ViewHolder();
            holder.steamImage = (NetworkImageView) convertView.findViewById(R.id.steam_item_image);
            holder.steamName = (TextView)convertView.findViewById(R.id.steam_item_name);
            holder.wearPointer = (TextView)convertView.findViewById(R.id.wear_pointer);
            holder.wearContainer = (FrameLayout)convertView.findViewById(R.id.wear_bar);

            convertView.setTag(holder);
        } else {
            //reuse the holder stored on the recycled view
            holder = (ViewHolder) convertView.getTag();
        }

        // The icon value is appended to a fixed image host prefix, so it must be a path fragment
        // rather than a full URL.
        String iconUrl ="https://steamcommunity-a.akamaihd.net/economy/image/" + item.getIconUrl();



        holder.steamImage.setImageUrl(iconUrl, GFGlobal.getInstance(getContext()).getImageLoader());

        final SharedPreferences settings = getContext().getSharedPreferences("com.obderen.gameflip.preferences", Context.MODE_PRIVATE);
        settings.getBoolean("ENV_LIVE", true);

        //disable steam items that cannot be distributed
        if (!item.steamItemListable(blocklist)) {
            // Both branches set the background, so a recycled row that was gray goes back to
            // transparent.
            holder.steamImage.setBackgroundColor(getContext().getResources().getColor(R.color.lighter_gray));
        } else {
            holder.steamImage.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
        }

        holder.steamName.setText(item.getName());

        // A negative wear marks an item without wear. Zero still shows the bar, with the pointer
        // at its left edge.
        if(item.getWear() >= 0f) {
            holder.wearContainer.setVisibility(View.VISIBLE);
            //update the left margin of the pointer
            PercentRelativeLayout.LayoutParams params = (PercentRelativeLayout.LayoutParams)holder.wearPointer.getLayoutParams();
            // The percent layout reads this margin as a fraction of the parent's width, so a wear
            // of 0.25 puts the pointer's left edge a quarter of the way across the bar.
            params.getPercentLayoutInfo().leftMarginPercent = item.getWear();
            holder.wearPointer.setLayoutParams(params);
            holder.wearPointer.requestLayout();
        } else {
            //no wear element, hide
            holder.wearContainer.setVisibility(View.GONE);
        }

        return convertView;
    }
}
