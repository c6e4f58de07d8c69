/*
 * Fills list rows with in-game items. getView inflates the steam_item layout only when no recycled
 * row is given, keeps the row's child views in a ViewHolder stored as the view's tag, and on every
 * call sets the item's name and its icon. The icon is loaded through the shared image loader from
 * the configured app URL followed by the item's icon path. The wear bar and pointer in the layout
 * are always hidden for these items.
 */
package com.obderen.gameflip.adapter;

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

public class InGameInventoryAdapter extends ArrayAdapter<InGameItem> {

    /**
     * getView always inflates steam_item, so the resource chosen here only reaches ArrayAdapter.
     */
    public InGameInventoryAdapter(Context context, List<InGameItem> items) {
        this(context, R.layout.steam_item, items);
    }

    public InGameInventoryAdapter(Context context, int resource, List<InGameItem> items) {
        super(context, resource, items);
    }

    /**
     * Child views are looked up once per inflated row and reused each time that row is recycled.
     */
    static private class ViewHolder {
        NetworkImageView steamImage;

        TextView steamName;
        TextView wearPointer;

        FrameLayout wearContainer;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final InGameItem item = getItem(position);
        View view;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        final ViewHolder holder;

        // A null convertView means there is no row to reuse, so one is inflated and its holder
        // attached as the tag; a recycled row gives its holder back through getTag.
        if (convertView == null)
        {
            view = inflater.inflate(R.layout.steam_item, null);

            holder = new ViewHolder();
            holder.steamImage = (NetworkImageView)view.findViewById(R.id.steam_item_image);
            holder.steamName = (TextView) view.findViewById(R.id.steam_item_name);
            holder.wearPointer = (TextView) view.findViewById(R.id.wear_pointer);
            holder.wearContainer = (FrameLayout) view.findViewById(R.id.wear_bar);

            view.setTag(holder);
        }
        else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        String imageUrl = GFGlobal.getInstance(getContext()).getConfig().getGFAppUrl() + item.getIconUrl();
        holder.steamImage.setImageUrl(imageUrl, GFGlobal.getInstance(getContext()).getImageLoader());
        holder.steamImage.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));

        // Both wear views are hidden on every call, so a reused row never shows them.
        holder.wearContainer.setVisibility(View.GONE);
        holder.wearPointer.setVisibility(View.GONE);
        holder.steamName.setText(item.getName());

        return view;
    }
}
