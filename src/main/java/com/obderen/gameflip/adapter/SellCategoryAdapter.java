/*
 * Fills a list of sell category rows, each with a text label and an optional icon loaded from an
 * image URL or from a drawable resource id. Row views are inflated once and then reused through a
 * holder stored in the view's tag. The hideImages flag is fixed at construction and hides every
 * row's icon.
 */
package com.obderen.gameflip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.libs.ResourceNetworkImageView;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.ItemDetails;

import java.util.List;

/**
 * Lists sell categories, reusing row views through a ViewHolder.
 */

public class SellCategoryAdapter extends ArrayAdapter {

    private Context mContext;
    private boolean mHideImages;

    public SellCategoryAdapter(Context context, List<ItemDetails> itemList, boolean hideImages) {
        // The built-in single-line layout only satisfies the superclass; getView inflates
        // sell_category for every row instead.
        super(context, android.R.layout.simple_list_item_1, itemList);
        mContext = context;
        mHideImages = hideImages;
    }

    private class ViewHolder {
        TextView title;
        ResourceNetworkImageView icon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The adapter is a raw ArrayAdapter, so items come back as Object and are cast; the list
        // must hold ItemDetails.
        ItemDetails item = (ItemDetails)getItem(position);

        ViewHolder viewHolder;
        LayoutInflater inflater = (LayoutInflater)mContext.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only a new row is inflated and has its views looked up; a recycled row reuses the holder
        // from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sell_category, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.title = (TextView)convertView.findViewById(R.id.choice_label);
            viewHolder.icon = (ResourceNetworkImageView)convertView.findViewById(R.id.choice_icon);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        viewHolder.title.setText(item.getContent());
        //load image
        if (mHideImages) {
            viewHolder.icon.setVisibility(View.GONE);

        } else {
            viewHolder.icon.setVisibility(View.VISIBLE);
            // Each branch clears the image source it does not use, so a recycled row cannot show a
            // stale URL image over a resource or the reverse. getImageUrl must not return null
            // here.
            if (!item.getImageUrl().isEmpty()) {
                //the image url takes precedence over the resource id
                viewHolder.icon.setImageResource(0);
                viewHolder.icon.setImageUrl(Utils.configImageUrlPath(item.getImageUrl(), getContext()), GFGlobal.getInstance(mContext).getImageLoader());

            } else if (item.getImage() != 0) {
                //ImageUrl is empty so try and load the resource
                viewHolder.icon.setImageUrl("", GFGlobal.getInstance(mContext).getImageLoader());
                viewHolder.icon.setImageResource(item.getImage());
            } else {
                //neither an image url nor a resource is set, we just show a blank
                viewHolder.icon.setImageUrl("", GFGlobal.getInstance(mContext).getImageLoader());
                viewHolder.icon.setImageResource(0);
            }
        }
        return convertView;
    }
}
