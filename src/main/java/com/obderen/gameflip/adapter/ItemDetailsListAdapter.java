/*
 * Shows a list of item details, each row with a name, some content text and an icon. getView
 * inflates details_item for a new row, keeps its three views in a ViewHolder tag, and rebinds them
 * from the ItemDetails at the position. Items are cast to ItemDetails, so the list passed in must
 * hold only that type.
 */
package com.obderen.gameflip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obderen.gameflip.R;
import com.obderen.gameflip.models.ItemDetails;

import java.util.List;

//Adapter for the Item Details ListView. Passes the information of an item (icon, title, and content) to the ListView
public class ItemDetailsListAdapter extends ArrayAdapter {

    List<ViewHolder> mItemDetails;
    private Context mContext;

    /**
     * The simple_list_item_1 layout only satisfies ArrayAdapter; the rows shown come from
     * details_item in getView.
     */
    public ItemDetailsListAdapter(Context context, List objects) {
        super(context, android.R.layout.simple_list_item_1, objects);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ItemDetails listingItem = (ItemDetails) getItem(position);
        View view;

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null)
        {
            view = inflater.inflate(R.layout.details_item, null);

            final ViewHolder holder = new ViewHolder();
            holder.title = (TextView)view.findViewById(R.id.details_item_name);
            holder.content = (TextView)view.findViewById(R.id.details_item_content);
            holder.image = (ImageView)view.findViewById(R.id.details_item_icon);

            view.setTag(holder);
        }
        else {
            view = convertView;
        }

        // The holder is read from the tag on both paths, so a recycled row must have been built by
        // this method.
        ViewHolder holder=(ViewHolder)view.getTag();

        holder.title.setText(listingItem.getName());
        holder.content.setText(listingItem.getContent());
        // getImage supplies a drawable resource id, not a URL.
        holder.image.setImageResource(listingItem.getImage());

        return view;
    }

    static class ViewHolder {
        TextView title;
        TextView content;
        ImageView image;
    }
}
