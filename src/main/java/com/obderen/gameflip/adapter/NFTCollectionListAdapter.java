/*
 * Binds each NFTCollection to a card with its name and cover image, and passes the collection of a
 * tapped card to OnItemClickListener.onItemClick. The adapter holds the caller's list by
 * reference, so its count and bound items follow that list. A change to the list only appears
 * after a notify call.
 */
package com.obderen.gameflip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.NFTCollection;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays a list of NFT collections and reports a tapped collection to the listener.
 * */
public class NFTCollectionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Caches the card's title and cover image views so that each bind avoids looking them up.
     */
    static class NFTCardViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private TextView nftTitle;
        private NetworkImageView nftImage;

        public NFTCardViewHolder(View v) {
            super(v);
            view = v;
            nftTitle = v.findViewById(R.id.nft_collection_title);
            nftImage = v.findViewById(R.id.nft_collection_background);
        }
    }
    /**
     * Caller-supplied list; the constructor replaces this initial empty list.
     */
    private List<NFTCollection> nftCollectionList = new ArrayList<>();
    private Context context;
    private OnItemClickListener clickListener;

    public NFTCollectionListAdapter(Context context, List<NFTCollection> nftCollectionList, OnItemClickListener l) {
        this.nftCollectionList = nftCollectionList;
        this.clickListener = l;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.nft_collection, parent, false);
        return new NFTCardViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NFTCardViewHolder vh = (NFTCardViewHolder) holder;
        if (!nftCollectionList.isEmpty()) {
            NFTCollection collectionItem = nftCollectionList.get(position);
            vh.nftTitle.setText(collectionItem.getName());
            // A loading icon shows while the cover downloads, and the no-photo image replaces it
            // if the request fails. Utils.configImageUrlPath adjusts the cover URL before it is
            // loaded.
            vh.nftImage.setDefaultImageResId(R.drawable.icon_loading);
            vh.nftImage.setErrorImageResId(R.drawable.default_no_photo);
            vh.nftImage.setImageUrl(Utils.configImageUrlPath(collectionItem.getCoverMediaUrl(), context),
                GFGlobal.getInstance(context.getApplicationContext()).getImageLoader());

            // Set on every bind, so a recycled card reports the collection it now shows, not the
            // one it held before.
            vh.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(collectionItem);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return nftCollectionList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(NFTCollection collection);
    }
}
