/*
 * Binds a list of collection tokens to gallery cards in a RecyclerView. Each card shows the
 * token's name, its lowest-ordered image and a status label, plus a popup menu whose items depend
 * on the token status, on whether an export record exists for it and on the wallet-linked flag.
 * Export records arrive later through setCollectibleExportList, which redraws the rows they
 * affect. Clicks on the card or on a menu item go to the OnItemClickListener given to the
 * constructor.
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

import androidx.recyclerview.widget.RecyclerView;

import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.libs.BitmapNetworkImageView;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.CollectibleExport;
import com.obderen.gameflip.models.MediaObject;
import com.obderen.gameflip.models.NFTCollectionToken;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NFTGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows are read from this list by adapter position; the constructor replaces it with the
     * caller's list.
     */
    private List<NFTCollectionToken> nftCollectionItemList = new ArrayList<>();
    /**
     * Searched by token id while binding; stays empty until setCollectibleExportList is called.
     */
    private List<CollectibleExport> collectibleExportList = new ArrayList<>();
    private OnItemClickListener clickListener;
    private Context context;
    /**
     * Read when the menu is clicked rather than when the row is bound, so a change here affects
     * the next menu click without a rebind.
     */
    private boolean walletLinked = false;


    /**
     * Stores the caller's list itself, so changes the caller makes to it appear once a notify call
     * redraws the rows.
     */
    public NFTGalleryAdapter(Context context, List<NFTCollectionToken> nftCollectionItemList, OnItemClickListener clickListener) {
        this.nftCollectionItemList = nftCollectionItemList;
        this.clickListener = clickListener;
        this.context = context;
    }

    public void setWalletLinked(boolean linked){
        walletLinked = linked;
    }

    /**
     * Replaces the export list and redraws only rows whose token id matches a non-expired export.
     * A row matched only by expired exports is not redrawn, even though binding would still find
     * that export. Example: tokens [A, B] with exports [B active] notify position 1 only.
     */
    public void setCollectibleExportList(List<CollectibleExport> exports){
        collectibleExportList = exports;
        for(int i=0;i<nftCollectionItemList.size();i++){
            NFTCollectionToken item = nftCollectionItemList.get(i);
            for(CollectibleExport ex:collectibleExportList){
                if(item.getId().equals(ex.getTokenId()) && !ex.getStatus().equals("expired")){
                    notifyItemChanged(i);
                    // Stops at the first match so each row is notified at most once.
                    break;
                }
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.nft_gallery_item, parent, false);
        return new NFTCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NFTCardViewHolder cardViewHolder = (NFTCardViewHolder) holder;


        // A new menu is built on every bind, so the visibility changes below never carry over to a
        // recycled card.
        PopupMenu popupMenu = new PopupMenu(context, cardViewHolder.nftMenu);
        popupMenu.inflate(R.menu.nft_gallery_menu);

       if(nftCollectionItemList.isEmpty()) return;

        NFTCollectionToken collectionItem = nftCollectionItemList.get(position);
        List<MediaObject> mediaObjects = new ArrayList<>();
        // Null when no export record has this token's id; expired records still match here.
        CollectibleExport item = getCollectibleExport(collectionItem.getId());

        // Clears the image first so a recycled card does not keep the previous token's picture
        // when this token has no image media.
        cardViewHolder.nftImage.setImageUrl(null, GFGlobal.getInstance(context.getApplicationContext()).getImageLoader());

        if(collectionItem.getMediaMap().size() > 0){
            for(String key:collectionItem.getMediaMap().keySet()){
                mediaObjects.add(collectionItem.getMediaMap().get(key));
            }

            // Sorts by ascending display order, e.g. orders 2, 0, 1 become 0, 1, 2, so the loop
            // below picks the lowest-ordered image.
            Collections.sort(mediaObjects, new Comparator<MediaObject>() {
                @Override
                public int compare(MediaObject object, MediaObject object2) {
                    return object.getDisplayOrder() - object2.getDisplayOrder();
                }
            });

            // Only the first image is shown. If the token has no image media, the view is left
            // empty.
            for(MediaObject mediaObject:mediaObjects){
                if(mediaObject.isImage()){
                    cardViewHolder.nftImage.setImageUrl(Utils.configImageUrlPath(mediaObject.getViewUrl(), context), GFGlobal.getInstance(context.getApplicationContext()).getImageLoader());
                    break;
                }
            }
        }

        MenuItem manageSales = popupMenu.getMenu().findItem(R.id.menu_gallery_sell);
        MenuItem transfer = popupMenu.getMenu().findItem(R.id.menu_gallery_transfer);

        cardViewHolder.nftTitle.setText(collectionItem.getName());

       // "stored" offers selling and transfer. "pending_onchain" hides selling and offers transfer
       // only when an export record exists. Any other status blanks the label and leaves both
       // items as the menu resource defines them.
       switch (collectionItem.getStatus()){
           case "stored":
                cardViewHolder.nftStatus.setText(R.string.on_gameflip);
               transfer.setVisible(true);
               manageSales.setVisible(true);
                break;
           case "pending_onchain":
               cardViewHolder.nftStatus.setText(R.string.transferring);
               if(item == null){
                   transfer.setVisible(false);
               }else{
                   transfer.setVisible(true);
               }

               manageSales.setVisible(false);
               break;
           default:
               cardViewHolder.nftStatus.setText("");
       }

       cardViewHolder.nftStatus.setVisibility(View.VISIBLE);
       cardViewHolder.nftMenu.setVisibility(View.VISIBLE);
       cardViewHolder.nftMenu.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                   popupMenu.setForceShowIcon(true);
               } else {
                   // older platforms only expose this through the internal popup helper
                   try {
                       Field mFieldPopup = PopupMenu.class.getDeclaredField("mPopup");
                       mFieldPopup.setAccessible(true);
                       Object mPopup = mFieldPopup.get(popupMenu);
                       Class<?> popupClass = mPopup.getClass();
                       Method setForceIcons = popupClass.getDeclaredMethod("setForceShowIcon", Boolean.TYPE);
                       setForceIcons.invoke(mPopup, true);
                   } catch (Exception e) {
                       e.printStackTrace();
                   }
               }

               // Looked up again because this runs at click time, after binding has finished.
               MenuItem transferMenuItem = popupMenu.getMenu().findItem(R.id.menu_gallery_transfer);

               if(walletLinked){
                   transferMenuItem.setTitle(R.string.transfer_to_wallet);
               }else{
                   transferMenuItem.setTitle(R.string.transfer_to_wallet);
               }


               popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                   @Override
                   public boolean onMenuItemClick(MenuItem menuItem) {
                       // Transfer goes to onConnectClick when no wallet is linked. With a linked
                       // wallet, a "pending_onchain" token goes to onRetryClick with the export
                       // found at bind time; that menu item is visible in this status only when
                       // such an export exists. Any other linked status goes to onTransferClick.
                       switch (menuItem.getItemId()){
                           case R.id.menu_gallery_sell:
                               clickListener.onSellClick(collectionItem);
                               break;
                           case R.id.menu_gallery_transfer:
                               if(walletLinked){
                                   if(collectionItem.getStatus().equals("pending_onchain")){
                                       clickListener.onRetryClick(item);
                                   }else{
                                       clickListener.onTransferClick(collectionItem);
                                   }
                               }else{
                                   clickListener.onConnectClick(collectionItem);
                               }
                               break;
                       }
                       // Returning false reports the click as not consumed.
                       return false;
                   }
               });

               popupMenu.show();
           }
       });


        cardViewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onItemClick(collectionItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return nftCollectionItemList.size();
    }

    static class NFTCardViewHolder extends RecyclerView.ViewHolder{
        private TextView nftTitle;
        private BitmapNetworkImageView nftImage;
        private TextView nftMenu;
        private TextView nftStatus;
        private View view;

        public NFTCardViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            nftTitle = itemView.findViewById(R.id.nft_gallery_title);
            nftImage = itemView.findViewById(R.id.nft_gallery_image);
            nftMenu = itemView.findViewById(R.id.nft_gallery_menu);
            nftStatus = itemView.findViewById(R.id.nft_gallery_status);
        }
    }

    public interface  OnItemClickListener{
        void onItemClick(NFTCollectionToken cardEvent);
        void onSellClick(NFTCollectionToken cardEvent);

        void onTransferClick(NFTCollectionToken cardEvent);
        void onConnectClick(NFTCollectionToken cardEvent);

        void onRetryClick(CollectibleExport exportItem);
    }

    /**
     * Linear search that returns the first export whose token id equals id, whatever its status,
     * or null when none matches.
     */
    private CollectibleExport getCollectibleExport(String id){
        for(CollectibleExport ex:collectibleExportList){
            if(ex.getTokenId().equals(id)){
                return ex;
            }
        }

        return null;
    }
}
