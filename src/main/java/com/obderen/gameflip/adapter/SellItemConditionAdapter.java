/*
 * Shows selector items as single-line condition rows in a list view, using each item's name as the
 * row text. updateItemConditions replaces the whole list and redraws the view.
 */
package com.obderen.gameflip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obderen.gameflip.R;
import com.obderen.gameflip.libs.SelectorListItem;
import com.obderen.gameflip.models.ItemDetails;

import java.util.List;

public class SellItemConditionAdapter extends BaseAdapter{
    private final Context mContext;
    /**
     * Replaced wholesale by updateItemConditions; the constructor stores the caller's list itself.
     */
    private List<SelectorListItem> itemDetailsList;

    public SellItemConditionAdapter(Context context, List<SelectorListItem> details) {
        mContext = context;
        itemDetailsList = details;
    }

    public void updateItemConditions(List<SelectorListItem> details) {
        itemDetailsList = details;
        // Without this call the attached view keeps showing the old rows.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return itemDetailsList.size();
    }

    @Override
    public ItemDetails getItem(int position) {
        return itemDetailsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not follow an item when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ItemDetails itemDetails = getItem(position);

        ViewHolder viewHolder;
        LayoutInflater inflater = (LayoutInflater)mContext.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            // Inflating with a null parent means the layout params on the row's XML root are not
            // applied.
            convertView = inflater.inflate(R.layout.sell_subcategory_1, null);
            viewHolder = new ViewHolder();

            viewHolder.title = (TextView)convertView.findViewById(R.id.sell_subcategory_1_title);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        viewHolder.title.setText(itemDetails.getName());

        return convertView;
    }

    /**
     * Caches the title view on each row through its tag so a recycled row skips the lookup.
     */
    static class ViewHolder {
        TextView title;
    }
}
