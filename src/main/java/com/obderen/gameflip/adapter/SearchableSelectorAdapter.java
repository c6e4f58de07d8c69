/*
 * Declares a RecyclerView adapter for selector items with a click callback interface. As written
 * it reports zero rows, so RecyclerView never creates or binds a row from it.
 */
package com.obderen.gameflip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.obderen.gameflip.R;
import com.obderen.gameflip.libs.SelectorListItem;

import java.util.List;

public class SearchableSelectorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list itself, stored by reference.
     */
    private List<SelectorListItem> selectorListItemList;
    private OnItemClickListener clickListener;
    private Context context;


    public SearchableSelectorAdapter(Context context, List<SelectorListItem> selectorListItemList, OnItemClickListener clickListener) {
        this.selectorListItemList = selectorListItemList;
        this.clickListener = clickListener;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Inflates the double_selector layout and wraps it in the holder type declared by
        // NFTCollectionListAdapter.
        View view = layoutInflater.inflate(R.layout.double_selector, parent, false);
        return new NFTCollectionListAdapter.NFTCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Zero rows means onCreateViewHolder and onBindViewHolder are never called.
        return 0;
    }

    /**
     * Keeps the title and network image views found by id in a row.
     */
    static class SelectorItemViewHolder extends RecyclerView.ViewHolder {
        private TextView nftTitle;
        private NetworkImageView nftImage;
        private View view;

        public SelectorItemViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            nftTitle = itemView.findViewById(R.id.nft_collection_title);
            nftImage = itemView.findViewById(R.id.nft_collection_background);
        }
    }


    /**
     * Callback for a tapped selector item.
     */
    public interface OnItemClickListener {
        void onItemClick(SelectorListItem collection);

    }
}
