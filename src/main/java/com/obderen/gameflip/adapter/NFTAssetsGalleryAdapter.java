/*
 * Binds each NFTAsset to a gallery card that shows its name and image, and reports taps back
 * through OnItemClickListener. Tapping the card calls onItemClick. The card's menu view opens a
 * popup, and its transfer entry calls onImportClick with the same asset. The item count equals the
 * size of the list passed to the constructor, which the adapter holds by reference rather than
 * copying.
 */
package com.obderen.gameflip.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.libs.BitmapNetworkImageView;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.NFTAsset;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Displays a gallery of NFT assets, each with a popup menu offering a transfer to Gameflip.
 * */
public class NFTAssetsGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Caches the card's title, menu trigger and image views, found once per inflated card so that
     * binding does not search the layout again.
     */
    static class NFTCardViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private TextView nftTitle;
        private TextView nftMenu;
        private BitmapNetworkImageView nftImage;

        public NFTCardViewHolder(View v) {
            super(v);
            view = v;
            nftTitle = v.findViewById(R.id.nft_gallery_title);
            nftImage = v.findViewById(R.id.nft_gallery_image);
            nftMenu = v.findViewById(R.id.nft_gallery_menu);
        }
    }
    /**
     * Backing list supplied by the caller. Every bind and count query reads it, so a change to it
     * only shows after a notify call.
     */
    private List<NFTAsset> nftAssetList = new ArrayList<>();
    /**
     * Used to build the popup menus and to reach the app-wide image loader through the application
     * context.
     */
    private Context context;
    private OnItemClickListener clickListener;

    public NFTAssetsGalleryAdapter(Context context, List<NFTAsset> nftAssetList, OnItemClickListener l) {
        this.nftAssetList = nftAssetList;
        this.clickListener = l;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.nft_gallery_item, parent, false);
        return new NFTCardViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NFTCardViewHolder vh = (NFTCardViewHolder) holder;
        // A new popup anchored to the menu view is built on every bind, so a recycled card does
        // not reuse a popup tied to an earlier asset.
        final PopupMenu popupMenu = new PopupMenu(context, vh.nftMenu);
        popupMenu.inflate(R.menu.nft_gallery_menu);

        if (!nftAssetList.isEmpty()) {

            NFTAsset asset = nftAssetList.get(position);
            vh.nftTitle.setText(asset.getName());
            vh.nftMenu.setVisibility(View.VISIBLE);
            vh.nftTitle.setText(asset.getName());
            vh.nftImage.setImageUrl(Utils.configImageUrlPath(asset.getImageUrl(), context),
                GFGlobal.getInstance(context.getApplicationContext()).getImageLoader());

            vh.nftMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //force show icons of context menu
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        popupMenu.setForceShowIcon(true);
                    } else {
                        try {
                            // Reads PopupMenu's private mPopup helper and calls that helper's own
                            // setForceShowIcon(true). If the field or method cannot be found or
                            // called, the exception is printed and the menu still opens, just
                            // without forced icons.
                            Field menuPopupHelperField = PopupMenu.class.getDeclaredField("mPopup");
                            menuPopupHelperField.setAccessible(true);
                            Object menuPopupHelper = menuPopupHelperField.get(popupMenu);
                            Method setForceIcons = menuPopupHelper.getClass().getDeclaredMethod("setForceShowIcon",
                                boolean.class);
                            setForceIcons.invoke(menuPopupHelper, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The transfer entry's title is set from a string resource each time the menu
                    // opens, which overrides whatever the menu resource defines.
                    MenuItem transferOption = popupMenu.getMenu().findItem(R.id.menu_gallery_transfer);
                    transferOption.setTitle(R.string.transfer_to_gameflip);

                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // Only the transfer entry is handled; returning false reports the
                            // click as not consumed.
                            if (item.getItemId() == R.id.menu_gallery_transfer) {
                                clickListener.onImportClick(asset);
                            }
                            return false;
                        }
                    });
                    popupMenu.show();
                }
            });

            vh.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(asset);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return nftAssetList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(NFTAsset asset);
        void onImportClick(NFTAsset asset);
    }
}
