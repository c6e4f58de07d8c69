/*
 * Feeds a RecyclerView whose first row is a header for one NFTCollection and whose other rows are
 * that collection's listing items, so position p maps to list index p - 1 and the count is the
 * list size plus one. getItemViewType returns 0 for the header and 1 for every other row, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder fills either the header (name,
 * images, empty notice and ordered link buttons) or a card (image, price, series and supply
 * state). setNftInfoHeader swaps the collection later, and reorderCollectionItems moves listings
 * with an active sale ahead of the rest.
 */
package com.obderen.gameflip.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.libs.BitmapNetworkImageView;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.ListingItem;
import com.obderen.gameflip.models.NFTCollection;
import com.obderen.gameflip.models.NFTCollectionListingItem;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Shows a collection's info header (description, images and links) followed by
 * the NFT listing items of that collection.
 * */
public class NFTCollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the listing card's views: title, cover image, price and currency, series, collection
     * name, utility icon and supply text.
     */
    static class NFTCardViewHolder extends RecyclerView.ViewHolder {
        private final View view;
        private final TextView nftTitle;
        private final NetworkImageView nftImage;
        private final TextView nftPrice;
        private final TextView nftSeries;
        private final TextView nftCollectionName;
        private final ImageView nftUtilityIcon;
        private final TextView nftCurrency;
        private final TextView nftSupplyInfo;

        public NFTCardViewHolder(View v) {
            super(v);
            view = v;
            nftTitle = v.findViewById(R.id.nft_market_list_title);
            nftImage = v.findViewById(R.id.nft_market_image);
            nftPrice = v.findViewById(R.id.nft_market_list_price);
            nftSeries = v.findViewById(R.id.nft_market_series);
            nftCollectionName = v.findViewById(R.id.nft_market_collection);
            nftUtilityIcon = v.findViewById(R.id.nft_market_item_utility);
            nftCurrency = v.findViewById(R.id.nft_market_item_currency);
            nftSupplyInfo = v.findViewById(R.id.nft_supply_info);
        }
    }

    /**
     * Holds the header's views. emptyView is a notice shown inside the header when the collection
     * has no listings.
     */
    static class NFTTitleInfoHolder extends RecyclerView.ViewHolder {
        private final View view;
        private final TextView description;
        private final BitmapNetworkImageView backgroundView;
        private final BitmapNetworkImageView logoView;
        private final TextView name;
        private final LinearLayout linksView;
        private final TextView emptyView;

        public NFTTitleInfoHolder(View v) {
            super(v);
            view = v;
            description = view.findViewById(R.id.nft_collection_description);
            backgroundView = view.findViewById(R.id.nft_collection_background);
            logoView = view.findViewById(R.id.nft_collection_logo);
            name = view.findViewById(R.id.nft_collection_name);
            linksView = view.findViewById(R.id.nft_collection_links);
            emptyView = view.findViewById(R.id.nft_collection_empty_item);
        }
    }

    /**
     * Caller's list, held by reference. reorderCollectionItems sorts it in place, so the caller
     * sees the new order too.
     */
    private List<NFTCollectionListingItem> nftCollectionItemList = new ArrayList<>();
    private Context context;
    private OnItemClickListener clickListener;
    /**
     * Can be null. While it is null, the header bind fills nothing.
     */
    private NFTCollection nftCollection;
    /**
     * Currency formatter built once from the configured currency locale and reused for every card
     * price.
     */
    private NumberFormat nf;

    public NFTCollectionAdapter(Context context, List<NFTCollectionListingItem> nftCollectionItemList,
                                NFTCollection nftCollection, OnItemClickListener l) {
        this.nftCollectionItemList = nftCollectionItemList;
        this.nftCollection = nftCollection;
        this.clickListener = l;
        nf = NumberFormat.getCurrencyInstance(GFGlobal.getInstance(context.getApplicationContext()).getConfig().getCurrencyLocale());
        this.context = context;
    }

    /**
     * Replaces the header's collection and notifies only position 0, so the listing cards are not
     * rebound.
     */
    public void setNftInfoHeader(NFTCollection collection) {
        this.nftCollection = collection;
        notifyItemChanged(0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType 0 comes from getItemViewType for position 0 and selects the header layout;
        // every other value selects the listing card layout.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.nft_info_header, parent, false);
            return new NFTTitleInfoHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.nft_market_list_item, parent, false);
            return new NFTCardViewHolder(v);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position is the header. For example, with three listings, positions 1 to
        // 3 are type 1 cards.
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 0) {
            NFTTitleInfoHolder vh = (NFTTitleInfoHolder) holder;

            if (nftCollection != null) {
                vh.name.setText(nftCollection.getName());
                vh.description.setText(nftCollection.getDescription());
                vh.backgroundView.setImageUrl(Utils.configImageUrlPath(nftCollection.getBackgroundUrl(), context),
                    GFGlobal.getInstance(context.getApplicationContext()).getImageLoader());
                vh.logoView.setImageUrl(Utils.configImageUrlPath(nftCollection.getLogoUrl(), context),
                    GFGlobal.getInstance(context.getApplicationContext()).getImageLoader());
                // With no listings the header is the only row, so it shows the empty notice
                // itself.
                if (nftCollectionItemList.isEmpty()) {
                    vh.emptyView.setVisibility(View.VISIBLE);
                } else {
                    vh.emptyView.setVisibility(View.GONE);
                }

                // Link buttons are rebuilt only when the collection has at least one link.
                if (nftCollection.getLinks().size() > 0) {
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                    // Without this, rebinding the same header would append a second set of link
                    // buttons.
                    vh.linksView.removeAllViews();
                    HashMap<String, String> links = nftCollection.getLinks();

                    // Order in which the links are shown
                    List<String> linksOrder = new ArrayList<>();
                    linksOrder.add("website");
                    linksOrder.add("twitter");
                    linksOrder.add("instagram");
                    linksOrder.add("youtube");
                    linksOrder.add("facebook");

                    // Walking this fixed order instead of the map keeps the buttons in the same
                    // order whatever the map's iteration order. Any key not in this list is not
                    // shown.
                    for (String k : linksOrder) {
                        if (links.containsKey(k)) {
                            View gView = inflater.inflate(R.layout.icon_label, vh.linksView, false);
                            ImageView imageView = gView.findViewById(R.id.icon_image);
                            TextView textView = gView.findViewById(R.id.icon_text);

                            switch (k) {
                                case "website":
                                    // The website button is labelled with the host part of the
                                    // parsed URL, while a click passes the full stored string.
                                    Uri url = Uri.parse(links.get("website"));
                                    imageView.setImageResource(R.drawable.icon_web);
                                    textView.setText(url.getHost());
                                    gView.setOnClickListener(view -> clickListener.onLinkClick(links.get("website")));
                                    vh.linksView.addView(gView);
                                    break;
                                case "twitter":
                                    imageView.setImageResource(R.drawable.icon_twitter);
                                    textView.setText("Twitter");
                                    gView.setOnClickListener(view -> clickListener.onLinkClick(links.get("twitter")));
                                    vh.linksView.addView(gView);
                                    break;
                                case "instagram":
                                    imageView.setImageResource(R.drawable.icon_instagram);
                                    textView.setText("Instagram");
                                    gView.setOnClickListener(view -> clickListener.onLinkClick(links.get("instagram")));
                                    vh.linksView.addView(gView);
                                    break;
                                case "youtube":
                                    imageView.setImageResource(R.drawable.icon_youtube);
                                    textView.setText("Youtube");
                                    gView.setOnClickListener(view -> clickListener.onLinkClick(links.get("youtube")));
                                    vh.linksView.addView(gView);
                                break;
                                case "facebook":
                                    imageView.setImageResource(R.drawable.icon_facebook_link);
                                    textView.setText("Facebook");
                                    gView.setOnClickListener(view -> clickListener.onLinkClick(links.get("facebook")));
                                    vh.linksView.addView(gView);
                                    break;
                            }
                        }
                    }
                }
            }
        } else {
            NFTCardViewHolder vh = (NFTCardViewHolder) holder;
            if (!nftCollectionItemList.isEmpty()) {
                // The upper bound matches getItemCount, so index position - 1 stays inside the
                // list. For example, with 4 listings, positions 1 to 4 read indexes 0 to 3.
                if (position < nftCollectionItemList.size() + 1) {
                    // Position 0 is the info header
                    NFTCollectionListingItem collectionItem = nftCollectionItemList.get(position - 1);

                    // Image is loaded only when the item has media; a card without media gets
                    // its own title and the no-photo image.
                    if (collectionItem.getMediaMap().size() > 0) {
                        vh.nftTitle.setText(collectionItem.getName());
                        vh.nftImage.setDefaultImageResId(R.drawable.icon_loading);
                        vh.nftImage.setErrorImageResId(R.drawable.default_no_photo);
                        vh.nftImage.setImageUrl(Utils.configImageUrlPath(collectionItem.getCoverImage(), context),
                            GFGlobal.getInstance(context.getApplicationContext()).getImageLoader());
                    } else {
                        vh.nftTitle.setText(collectionItem.getName());
                        // Passing a null URL drops any image left over from a recycled card, and
                        // the default resource then shows the no-photo image.
                        vh.nftImage.setDefaultImageResId(R.drawable.default_no_photo);
                        vh.nftImage.setImageUrl(null, GFGlobal.getInstance(context.getApplicationContext()).getImageLoader());
                    }
                    vh.nftSeries.setText(collectionItem.getSeries());
                    // The price goes through ListingItem.getDollarPrice before the locale currency
                    // formatter, and the configured currency code is shown beside it.
                    vh.nftPrice.setText(nf.format(ListingItem.getDollarPrice(collectionItem.getPrice())));
                    vh.nftCurrency.setText(GFGlobal.getInstance(context.getApplicationContext()).getConfig().getCurrencyCode());

                    vh.nftSupplyInfo.setTypeface(Typeface.DEFAULT_BOLD);
                    // Sold-out cards show the upper-cased sold-out label in red and hide the
                    // utility icon, whatever the item's details contain.
                    if (collectionItem.isSoldOut()) {
                        vh.nftSupplyInfo.setVisibility(View.VISIBLE);
                        vh.nftUtilityIcon.setVisibility(View.GONE);
                        vh.nftSupplyInfo.setText(StringUtils.upperCase(context.getString(R.string.sold_out)));
                        vh.nftSupplyInfo.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    } else {
                        vh.nftSupplyInfo.setVisibility(View.VISIBLE);
                        int supply = collectionItem.getSupply();
                        int sold = collectionItem.getTokenSoldCount();
                        // The remaining count is floored at zero. For example, supply 100 with 30
                        // sold shows "70 / 100", and 120 sold shows "0 / 100".
                        String supplyInfo = (Math.max(supply - sold, 0)) + " / " + supply;
                        vh.nftSupplyInfo.setText(supplyInfo);
                        vh.nftSupplyInfo.setTextColor(context.getResources().getColor(android.R.color.primary_text_light));
                        // The utility icon appears only when the details map exists and has a
                        // "utility" key.
                        if (collectionItem.getDetails() != null && collectionItem.getDetails().containsKey("utility")) {
                            vh.nftUtilityIcon.setVisibility(View.VISIBLE);
                        } else {
                            vh.nftUtilityIcon.setVisibility(View.GONE);
                        }
                    }

                    vh.nftCollectionName.setText(nftCollection.getName());

                    // Set on every bind, so a recycled card reports the listing it now shows.
                    vh.view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickListener.onItemClick(collectionItem);
                        }
                    });
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so the header appears even when there are no listings.
        return nftCollectionItemList.size() + 1;
    }

    public interface OnItemClickListener {
        void onItemClick(NFTCollectionListingItem item);
        void onLinkClick(String link);
    }

    public void reorderCollectionItems() {
        // Move items whose sale period is currently active to the top of the list,
        // just below the collection info header
        Collections.sort(nftCollectionItemList, (lhs, rhs) -> {
            // A listing without a start time counts as inactive, and Utils.isDateActive is not
            // called for it.
            boolean lhsActive = lhs.getStartTime() != null && Utils.isDateActive(lhs.getStartTime(), lhs.getEndTime());
            boolean rhsActive = rhs.getStartTime() != null && Utils.isDateActive(rhs.getStartTime(), rhs.getEndTime());
            // The reversed argument order puts active listings first. An active lhs with an
            // inactive rhs gives compare(false, true) = -1, so lhs sorts ahead. Equal flags give
            // 0, and because Collections.sort is stable, each group keeps its earlier relative
            // order.
            return Boolean.compare(rhsActive, lhsActive);
        });
        // A full refresh is needed because any listing row may have moved.
        notifyDataSetChanged();
    }

    /**
     * Inflates one tag view per string into parent and hands their ids to flow, which lays them
     * out.
     */
    private void processTraitsTags(ConstraintLayout parent, Flow flow, ArrayList<String> tags) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        List<View> viewCtx = new ArrayList<>();

        for (int j = 0; j < tags.size(); j++) {
            View view = inflater.inflate(R.layout.single_item_tag, parent, false);
            // Each tag needs its own generated id, because a Flow places views only through the
            // ids it references.
            view.setId(View.generateViewId());
            TextView titleView = view.findViewById(R.id.single_item_tag);
            titleView.setText(tags.get(j));
            viewCtx.add(view);
            parent.addView(view);
        }

        int ref[] = new int[viewCtx.size()];
        for (int inc = 0; inc<viewCtx.size(); inc++) {
            ref[inc] = viewCtx.get(inc).getId();
        }
        // Ids are passed in the order of tags, so the Flow arranges the tags in that same order.
        flow.setReferencedIds(ref);
    }
}
