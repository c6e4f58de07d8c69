/*
 * Binds marketplace listings to grid or list rows. The constructor fixes the row layout and builds
 * a currency formatter from the configured currency locale. getView inflates the chosen layout
 * only for a new row, caches its views in a ViewHolder, then rebinds every field from the
 * ListingItem at the position: cover image, title, description, price, ribbons, an approximate
 * local or FLP price, NFT serial, Steam wear bar, category icons, the platform and condition line,
 * and the seller online badge. Since rows are recycled, many steps hide a view first and show it
 * again only when the listing needs it.
 */
package com.obderen.gameflip.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;

import com.android.volley.toolbox.NetworkImageView;
import com.obderen.gameflip.GFConfig;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.search.SearchActivity;
import com.obderen.gameflip.activity.sell.SellItemConditionActivity;
import com.obderen.gameflip.libs.BitmapNetworkImageView;
import com.obderen.gameflip.libs.Constants;
import com.obderen.gameflip.libs.ItemTags;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.AcceptCurrency;
import com.obderen.gameflip.models.CategoryObject;
import com.obderen.gameflip.models.CurrencyInfo;
import com.obderen.gameflip.models.ListingItem;
import com.obderen.gameflip.models.MediaObject;
import com.obderen.gameflip.models.PhotoObject;
import com.obderen.gameflip.models.PlatformObject;
import com.obderen.gameflip.models.SearchFilterObject;
import com.obderen.gameflip.models.Tag;

import org.json.JSONObject;

import java.text.NumberFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ListingAdapter extends ArrayAdapter<ListingItem> {
    private static final String TAG = "ListingAdapter";

    private List<ListingItem> mListingItems;
    /**
     * Only listing_list_item is inflated as given; any other value falls back to
     * listing_grid_item, and several branches below compare against these two ids.
     */
    private int mViewLayout;
    /**
     * Built once per adapter and used for every dollar price.
     */
    private NumberFormat mNumberFormatter;

    public ListingAdapter(Context context, List<ListingItem> objects) {
        this(context, objects, R.layout.listing_grid_item);
    }

    /**
     * The simple_list_item_1 id only satisfies ArrayAdapter; rows come from the layout argument.
     */
    public ListingAdapter(Context context, List<ListingItem> objects, int layout) {
        super(context, android.R.layout.simple_list_item_1, objects);
        mViewLayout = layout;
        mNumberFormatter=NumberFormat.getCurrencyInstance(GFGlobal.getInstance(context).getConfig().getCurrencyLocale());
        mListingItems = objects;
    }

    static private class ViewHolder {
        TextView title;
        TextView category;
        TextView description;
        TextView price;
        TextView condition;
        TextView shipping;

        NetworkImageView itemImage;
        TextView forexPrice;
        TextView forexCurrency;
        LinearLayout forexPriceContainer;

        /*Indexing icons*/
        BitmapNetworkImageView platformIconLeft;
        BitmapNetworkImageView platformIconRight;
        ImageView similarIcon;
        ImageView globalIcon;
        ImageView deliveryIcon;
        ImageView ribbon;

        TextView comment;
        TextView percentOff;
        TextView online;
        TextView additionalInfo;

        TextView wear;
        TextView wearPointer;
        FrameLayout wearContainer;

        /**
         * The description's line limit as inflated, kept so a list row that was set to four lines
         * can get it back.
         */
        int descriptionMaxLines;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ListingItem item = getItem(position);
        View view;
        ViewHolder holder;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        PhotoObject photo;
        MediaObject media;
        String imageUrl;
        if (convertView == null)
        {
            if (mViewLayout == R.layout.listing_list_item) {
                view = inflater.inflate(R.layout.listing_list_item, null);
            }
            else
                view = inflater.inflate(R.layout.listing_grid_item, null);

            holder = new ViewHolder();

            holder.title = (TextView)view.findViewById(R.id.listing_title);
            holder.category = (TextView)view.findViewById(R.id.listing_category);
            holder.description = (TextView)view.findViewById(R.id.listing_description);
            // Read right after inflation, before any call changes it, so it holds the layout's own
            // limit.
            holder.descriptionMaxLines = holder.description.getMaxLines();
            holder.price = (TextView)view.findViewById(R.id.listing_price);
            holder.condition = (TextView) view.findViewById(R.id.platform_condition);
            holder.shipping = (TextView) view.findViewById(R.id.listing_shipping);

            holder.itemImage = (NetworkImageView)view.findViewById(R.id.listing_image);
            holder.forexPrice = (TextView) view.findViewById(R.id.listing_price_forex);
            holder.forexCurrency = (TextView) view.findViewById(R.id.listing_currency_forex);
            holder.forexPriceContainer = (LinearLayout) view.findViewById(R.id.listing_price_forex_container);

            holder.platformIconLeft = (BitmapNetworkImageView) view.findViewById(R.id.platform_icon_left);
            holder.platformIconRight = (BitmapNetworkImageView) view.findViewById(R.id.platform_icon_right);
            holder.similarIcon = (ImageView)view.findViewById(R.id.similar_icon);
            holder.globalIcon = (ImageView)view.findViewById(R.id.globe_icon);
            holder.deliveryIcon = (ImageView)view.findViewById(R.id.delivery_icon);
            holder.ribbon = (ImageView) view.findViewById(R.id.listing_ribbon);

            holder.comment = (TextView) view.findViewById(R.id.listing_comments);
            holder.wear = (TextView) view.findViewById(R.id.wear_percentage);
            holder.wearContainer = (FrameLayout) view.findViewById(R.id.wear_bar);
            holder.wearPointer = (TextView) view.findViewById(R.id.wear_pointer);
            holder.percentOff = (TextView) view.findViewById(R.id.percent_off);
            holder.online = (TextView)view.findViewById(R.id.online_indicator);
            holder.additionalInfo = (TextView)view.findViewById(R.id.listing_additional_info);

            view.setTag(holder);
        }
        else {
            view = convertView;
            holder=(ViewHolder)view.getTag();
        }

        //define the imageURL
        photo = item.getCoverPhoto();
        media = item.getCoverMedia();

        // Image source order: cover media view URL, then cover photo at width 320, then the base
        // URL plus "/listing/<id>/photo/cover_photo"; e.g. listing id 42 with neither gives base +
        // "/listing/42/photo/cover_photo".
        if (media!=null)
        {
            imageUrl = media.getViewUrl();
        }
        else if (photo != null) {
            imageUrl = photo.getViewURL(getContext(), 320);
        } else {
            imageUrl = GFGlobal.getInstance(getContext()).getConfig().getBaseUrl() + "/listing/" + item.getId() + "/photo/cover_photo";
        }

        //Load the title, description and price of each listing object
        holder.title.setText(item.getName());
        // With no description the description is hidden; it is shown again when a recycled row
        // has one.
        if (Utils.notEmpty(item.getDescription())) {
            holder.description.setText(item.getDescription());
            holder.description.setVisibility(View.VISIBLE);
        } else
            holder.description.setVisibility(View.GONE);

        // The accept-currency config can be null, so every use below checks it.
        AcceptCurrency acceptCurrency=GFGlobal.getInstance(getContext().getApplicationContext()).getConfig().getAcceptCurrency();

        // The listing's own currency is used only when it uses a bn price and the config is
        // present, visible and knows that currency id; an empty formatted value and every other
        // case fall back to the dollar price.
        if (CurrencyInfo.usesBnPrice(item.getAcceptCurrency()) && acceptCurrency!=null && acceptCurrency.isVisible() && acceptCurrency.getCurrencyInfoById(item.getAcceptCurrency())!=null)
        {
            String valueBnPrice=acceptCurrency.getCurrencyInfoById(item.getAcceptCurrency()).getFullDisplayValue(item.getBnPrice());

            if (Utils.notEmpty(valueBnPrice)) {
                holder.price.setText(valueBnPrice);
            } else {
                holder.price.setText(mNumberFormatter.format(item.getPriceDollar()));
            }
        }
        else
        {
            holder.price.setText(mNumberFormatter.format(item.getPriceDollar()));
        }

        // Loading and error images are set on every bind, before the URL starts loading.
        holder.itemImage.setDefaultImageResId(R.drawable.icon_loading);
        holder.itemImage.setErrorImageResId(R.drawable.default_no_photo);
        // The URL passes through replaceIPFSHeader before it reaches the image loader.
        holder.itemImage.setImageUrl(Utils.replaceIPFSHeader(getContext(), imageUrl), GFGlobal.getInstance(getContext()).getImageLoader());

        //Sold item ribbon
        if ((item.getQtyAvail() == 0) && (item.getQtySold()> 0))
        {
            holder.ribbon.setVisibility(View.VISIBLE);
            holder.percentOff.setVisibility(View.INVISIBLE);
            holder.ribbon.setImageResource(R.drawable.ribbon_soldout);
        }

        // Any status other than "sold" hides the ribbon again, so the ribbon stays visible only
        // for listings whose status is "sold".
        if (item.getStatus().equals("sold")) {
            holder.ribbon.setVisibility(View.VISIBLE);
            holder.percentOff.setVisibility(View.INVISIBLE);
        }
        else {
            //percent off ribbon
            holder.ribbon.setVisibility(View.INVISIBLE);
            holder.percentOff.setVisibility(View.INVISIBLE);

            // Gift cards get their percent off computed here; other categories use the stored
            // value.
            if (item.getCategory().equals("GIFTCARD")) {
                item.calcPercentOff();
            }
            // Only a positive value shows the label, e.g. 15 is passed as the format argument of
            // percent_off_label.
            if (item.getPercentOff() > 0) {
                holder.percentOff.setText(getContext().getString(R.string.percent_off_label, item.getPercentOff()));
                holder.percentOff.setVisibility(View.VISIBLE);
            }
        }

        //Search for similar item icon
        boolean isSearch = getContext() instanceof SearchActivity;

        if (!isSearch)
        {
            holder.similarIcon.setVisibility(View.VISIBLE);

            // The listener is replaced on every bind, so a recycled row opens a SearchActivity
            // whose SEARCH_FILTER extra is a SearchFilterObject built from its current listing.
            holder.similarIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchFilterObject searchFilter = new SearchFilterObject(item);
                    Intent intent = new Intent(getContext(), SearchActivity.class);
                    intent.putExtra("SEARCH_FILTER", searchFilter);
                    getContext().startActivity(intent);
                }
            });
        }

        holder.comment.setText(String.valueOf(item.getComment()));
        item.applyDeliveryImage(holder.deliveryIcon);
        item.applyRegionImage(holder.globalIcon);
        // The delivery text is shown in parentheses, e.g. "(" + delivery + ")".
        String shippingText = "(" + item.getDeliveryString(getContext()) + ")";
        holder.shipping.setText(shippingText);

        // The local currency comes from the country of the device's default locale.
        String localCurrency = Utils.getCurrencyFromCountry(Locale.getDefault().getCountry());
        holder.forexPriceContainer.setVisibility(View.GONE);
        GFConfig config = GFGlobal.getInstance(getContext()).getConfig();
        // An approximate price appears when the listing accepts FLP and the accepted currency is
        // visible, or when the local currency differs from the configured currency code; in the
        // first case with matching currencies, FLP becomes the conversion target.
        if ((item.isFlpAccepted() && acceptCurrency!=null && acceptCurrency.isVisible()) || !(localCurrency.equals(config.getCurrencyCode())))
        {
            if (localCurrency.equals(config.getCurrencyCode()))
                localCurrency = "FLP";

            double forexPrice=config.getCurrencyConversion(localCurrency, item.getPrice());
            // A converted value of zero or less leaves the container hidden as set above.
            if (forexPrice > 0) {
                NumberFormat forexFormat = NumberFormat.getCurrencyInstance(Locale.getDefault());
                String priceForexStr = "\u2248 ";
                // FLP amounts are printed as a raw double; other currencies go through
                // getDollarPrice and the device locale's currency format, each after the
                // approximately sign.
                if (localCurrency.equals("FLP")) {
                    priceForexStr += Double.toString(forexPrice);
                } else {
                    forexPrice = ListingItem.getDollarPrice(forexPrice);
                    priceForexStr += forexFormat.format(forexPrice);
                }
                holder.forexPrice.setText(priceForexStr);
                holder.forexCurrency.setText(localCurrency);
                holder.forexPriceContainer.setVisibility(View.VISIBLE);
            }
        }

        //NFT serial number
        holder.additionalInfo.setVisibility(View.GONE);
        String additionalInfo = "";

        // A serial is shown only for contract deliverables with NFT metadata; optString gives an
        // empty string when "serial" is absent, so those rows show nothing.
        if (item.getDigitalDeliverable().equals("contract") && item.getNftMetadata()!=null)
        {
            JSONObject nftJSON = item.getNftMetadata().getFullNftJSON();
            if (Utils.notEmpty(nftJSON.optString("serial"))) {
                additionalInfo = "#" + nftJSON.optString("serial");
                holder.additionalInfo.setText(additionalInfo);
                holder.additionalInfo.setVisibility(View.VISIBLE);
            }
        }

        // A row counts as Steam only when it has steam properties and wear is 0 or more; a
        // negative wear hides the wear bar.
        boolean isSteam = item.getSteamProperties() != null && item.getSteamProperties().getWear() >= 0;

        //Wear bar for Steam items.
        if (isSteam) {
            holder.wearContainer.setVisibility(View.VISIBLE);

            // leftMarginPercent is a fraction of the parent width, so a wear of 0.25 places the
            // pointer a quarter of the way along the bar.
            PercentRelativeLayout.LayoutParams params = (PercentRelativeLayout.LayoutParams) holder.wearPointer.getLayoutParams();
            params.getPercentLayoutInfo().leftMarginPercent = item.getSteamProperties().getWear();
            holder.wearPointer.setLayoutParams(params);
            // requestLayout makes the changed margin take effect on a row that is already laid
            // out.
            holder.wearPointer.requestLayout();
        } else {
            holder.wearContainer.setVisibility(View.GONE);
        }

        // Setting up information of the platform and condition.
        CategoryObject catObj = GFConfig.getInstance(getContext()).getCategory(item.getCategory());

        ItemTags tags = new ItemTags(item.getTags());
        // Both icons are hidden first; each category branch below shows only the icons that apply
        // to it.
        holder.platformIconLeft.setVisibility(View.GONE);
        holder.platformIconRight.setVisibility(View.GONE);

        // In-game items show the platform image on the right, except in the grid layout when the
        // wear bar is shown.
        if (item.getCategory().equals("DIGITAL_INGAME")) {
            if (item.getPlatform() != null) {
                Integer icon_value = tags.getPlatformImage(item);
                if (icon_value != null && (mViewLayout != R.layout.listing_grid_item || !isSteam)) {
                    holder.platformIconRight.setVisibility(View.VISIBLE);
                    holder.platformIconRight.setImageResource(icon_value);
                }
            }
        } else if (item.getCategory().equals("VIDEO_DVD")) {
            // Video items map their "resolution" tag to an icon; a tag missing from
            // RESOLUTION_ICONS shows none.
            String resoultion_value = tags.getTag("resolution");
            if (Utils.notEmpty(resoultion_value)) {
                Integer icon_value = Constants.RESOLUTION_ICONS.get(resoultion_value);
                if (icon_value != null) {
                    holder.platformIconRight.setVisibility(View.VISIBLE);
                    holder.platformIconRight.setImageResource(icon_value);
                }
            }
        } else if (item.getCategory().equals("CONSOLE_VIDEO_GAMES")) {
            // Console games take the left icon from PLATFORM_ICONS keyed by platform id.
            Integer icon_value = Constants.PLATFORM_ICONS.get(item.getPlatform());
            if (icon_value != null) {
                holder.platformIconLeft.setImageResource(icon_value);
                holder.platformIconLeft.setVisibility(View.VISIBLE);
            }
        } else if (item.getKind().equals("gig")) {
            List<String> listingTags = item.getTags();
            for (int tagIndex = 0; tagIndex < listingTags.size(); tagIndex++) {
                // Each tag string splits into a key and a value; a "_seller_class" key with value
                // "pro" shows the pro icon and ends the scan.
                String[] tagPair = Tag.getTagFromString(listingTags.get(tagIndex));
                if (Utils.notEmpty(tagPair[0]) && tagPair[0].equals("_seller_class")) {
                    if (Utils.notEmpty(tagPair[1]) && tagPair[1].equals("pro")) {
                        holder.platformIconRight.setVisibility(View.VISIBLE);
                        holder.platformIconRight.setImageResource(R.drawable.icon_pro_flat);
                        break;
                    }
                }
            }

            // A gig's genre image is loaded from the app URL plus the genre's image path into the
            // left icon.
            if (item.getGenre() != null && catObj != null) {
                PlatformObject genre = catObj.getGenreById(item.getGenre());
                String genreImage = genre != null? genre.getImage() : null;

                if (Utils.notEmpty(genreImage)) {
                    holder.platformIconLeft.setImageUrl(GFGlobal.getInstance(getContext()).getConfig().getGFAppUrl() + genreImage, GFGlobal.getInstance(getContext()).getImageLoader());
                    holder.platformIconLeft.setVisibility(View.VISIBLE);
                }
            }
        }

        //Platform of the item.
        String platform = "";
        // The platform label is left out in the list layout, for in-game items and for items
        // without a platform.
        if (mViewLayout != R.layout.listing_list_item && !item.getCategory().equals("DIGITAL_INGAME") && catObj != null && item.getPlatform() != null) {
            //iterating through the platforms to find the matching platform code.
            for (PlatformObject p : catObj.getPlatformList()) {
                if (item.getPlatform().equals(p.getId())) {
                    platform = p.getLabel();
                    break;
                }
            }
        }

        String condition = "";
        // A resource id above zero marks a known condition; with platform label P and condition
        // text C the line reads "P - C", and with no platform it starts with " - ".
        if (SellItemConditionActivity.getCondResourceId(item.getCondition()) > 0) {
            condition = " - " + getContext().getString(SellItemConditionActivity.getCondResourceId(item.getCondition()));
        }
        holder.condition.setText(platform + condition);

        // In the list layout, a row with no platform, condition or serial gives that space to four
        // lines of description; other list rows get the condition and the original line limit back.
        if (mViewLayout == R.layout.listing_list_item && Utils.isEmpty(platform) && Utils.isEmpty(condition) && Utils.isEmpty(additionalInfo)) {
            holder.condition.setVisibility(View.GONE);
            holder.additionalInfo.setVisibility(View.GONE);
            holder.description.setMaxLines(4);
        } else if (mViewLayout == R.layout.listing_list_item) {
            holder.condition.setVisibility(View.VISIBLE);
            holder.description.setMaxLines(holder.descriptionMaxLines);
        }

        // The badge shows only if sellerOnlineUntil is later than the time of this bind; it is not
        // updated again until the row is rebound.
        holder.online.setVisibility(View.GONE);
        Date sellerOnlineUntil = item.getSellerOnlineUntil();
        if (sellerOnlineUntil != null)
        {
            Date currentDate=new Date();
            if (sellerOnlineUntil.after(currentDate))
                holder.online.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
