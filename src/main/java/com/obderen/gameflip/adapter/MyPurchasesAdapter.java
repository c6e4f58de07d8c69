/*
 * Lists purchase exchanges, each row showing name, time, price, cover image, delivery icon and a
 * status label with a colored background and ribbon. The price comes from the currency
 * configuration when it can, otherwise from a dollar amount. The status is taken from the hold
 * status, if set, before the plain status and then per-kind rules. Tapping a row passes its
 * ExchangeObject to the OnItemClickListener.
 */
package com.obderen.gameflip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.libs.ResourceNetworkImageView;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.AcceptCurrency;
import com.obderen.gameflip.models.CurrencyInfo;
import com.obderen.gameflip.models.ExchangeObject;
import com.obderen.gameflip.models.ListingItem;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class MyPurchasesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * A currency formatter in the configured locale, built once and used for dollar prices.
     */
    private NumberFormat nf;
    private ImageLoader imageLoader;

    private OnItemClickListener clickListener;
    /**
     * The constructor's list replaces this default, and the adapter keeps that same reference, so
     * changes to the list need a notify call to show.
     */
    private List<ExchangeObject> mPurchaseExchangeList = new ArrayList<ExchangeObject>();

    public MyPurchasesAdapter(Context context, List<ExchangeObject> purchaseExchangeList, OnItemClickListener listener) {
        this.mPurchaseExchangeList = purchaseExchangeList;
        this.clickListener = listener;
        this.context = context;
        this.nf = NumberFormat.getCurrencyInstance(GFGlobal.getInstance(context.getApplicationContext()).getConfig().getCurrencyLocale());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.purchases_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        final MyPurchasesAdapter.ViewHolder myviewHolder = (MyPurchasesAdapter.ViewHolder) holder;
        final ExchangeObject item = mPurchaseExchangeList.get(position);

        imageLoader = GFGlobal.getInstance(context.getApplicationContext()).getImageLoader();

        myviewHolder.title.setText(item.getName());
        // Set on every bind; the cancelled cases below overwrite it with the cancel time.
        myviewHolder.orderTime.setText(context.getString(R.string.bought_string, Utils.getDateAgoText(item.getCreated())));

        // Display the price
        AcceptCurrency acceptCurrency = GFGlobal.getInstance(context.getApplicationContext()).getConfig().getAcceptCurrency();
        // The exchange-currency price is used only when three things hold: the item's currency
        // uses a bn price, the configuration has a visible accept currency, and that currency
        // knows the item's currency id. Otherwise the dollar price goes through nf.
        if (CurrencyInfo.usesBnPrice(item.getAcceptCurrency())
                && acceptCurrency != null && acceptCurrency.isVisible()
                && acceptCurrency.getCurrencyInfoById(item.getAcceptCurrency()) != null) {
            // Use the currency exchange price
            CurrencyInfo currencyInfo = acceptCurrency.getCurrencyInfoById(item.getAcceptCurrency());
            myviewHolder.price.setText(currencyInfo.getFullDisplayValue(item.getBnPrice()));
        } else {
            // Use the dollar price
            myviewHolder.price.setText(nf.format(item.getPriceDollar()));
        }

        myviewHolder.image.setErrorImageResId(R.drawable.default_no_photo);
        // Drop items show a local icon. Other items load the listing cover from the base URL plus
        // /listing/{id}/photo/cover_photo.
        if (item.getKind().equals("drop")) {
            myviewHolder.image.setImageResource(R.drawable.icon_category_primary_nft);
        } else {
            String imageUrl = GFGlobal.getInstance(context.getApplicationContext()).getConfig().getBaseUrl() + "/listing/" + item.getListingId() + "/photo/cover_photo";
            myviewHolder.image.setImageUrl(imageUrl, imageLoader);
            myviewHolder.image.setImageResource(0);
        }

        ListingItem.applyDeliveryImage(myviewHolder.delivery, item);


        // A non-empty hold status wins; for example, status "settled" with hold status
        // "hold_dispute" shows the red dispute label. getHoldStatus() must not be null.
        String status = item.getStatus();
        if (!item.getHoldStatus().isEmpty()) { // when hold_status is not empty, use it as final display status
            status = item.getHoldStatus();
        }

        // Every case sets the status text, its background and the ribbon, so a recycled holder
        // keeps no stale status from another item.
        switch (status) {

            case "settled": { // paid, waiting shipment

                String orderStatus;
                // Checked in order: gigs by handling status, then digital items in escrow, then
                // digital items by shipping days, then shipped physical goods. For example, a
                // digital item with no escrow and 0 shipping days shows item sent.
                if (item.getKind().equals("gig")) {
                    if (item.getHandlingStatus().isEmpty()) {
                        orderStatus = context.getString(R.string.status_wait_delivery);
                    } else {
                        orderStatus = context.getString(R.string.review_and_complete);
                    }
                } else if (item.isDigital() && !item.getEscrowStatus().isEmpty()) {
                    // Escrow item
                    orderStatus = context.getString(R.string.retrieve_your_item);
                } else if (item.isDigital() && item.getShippingWithinDays() > 0) {
                    if (item.getHandlingStatus().equals("shipped")) {
                        orderStatus = context.getString(R.string.status_item_sent);
                    } else {
                        orderStatus = context.getString(R.string.status_wait_delivery);
                    }
                } else if (item.isDigital() && item.getShippingWithinDays() == 0) {
                    orderStatus = context.getString(R.string.status_item_sent);
                } else if (item.getHandlingStatus().equals("shipped")) {
                    orderStatus = context.getString(R.string.status_item_sent);
                } else {
                    orderStatus = context.getString(R.string.status_wait_shipment);
                }

                myviewHolder.status.setText(orderStatus);
                myviewHolder.status.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                myviewHolder.ribbon.setImageResource(R.drawable.icon_ribbon_inprogress);

                break;
            }

            case "received":

                // A received order still waits for the buyer's rating before it shows as
                // completed.
                if (!item.getBuyerRated()) {
                    myviewHolder.status.setText(context.getString(R.string.complete_transaction));
                    myviewHolder.status.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                    myviewHolder.ribbon.setImageResource(R.drawable.icon_ribbon_inprogress);
                } else {
                    myviewHolder.status.setBackgroundColor(context.getResources().getColor(R.color.blue));
                    myviewHolder.status.setText(context.getString(R.string.status_transaction_completed));
                    myviewHolder.ribbon.setImageResource(R.drawable.icon_ribbon_completed);
                }
                break;

            case "pending_completion":
            case "complete":
                myviewHolder.status.setBackgroundColor(context.getResources().getColor(R.color.blue));
                myviewHolder.status.setText(context.getString(R.string.status_transaction_completed));
                myviewHolder.ribbon.setImageResource(R.drawable.icon_ribbon_completed);
                break;

            case "hold_buy":
                myviewHolder.status.setText(context.getString(R.string.status_hold_buy));
                myviewHolder.status.setBackgroundColor(context.getResources().getColor(android.R.color.holo_red_dark));
                myviewHolder.ribbon.setImageResource(R.drawable.icon_ribbon_inprogress);
                break;

            case "hold_challenge":
                myviewHolder.status.setText(context.getString(R.string.status_hold_challenge));
                myviewHolder.status.setBackgroundColor(context.getResources().getColor(android.R.color.holo_red_dark));
                myviewHolder.ribbon.setImageResource(R.drawable.icon_ribbon_inprogress);
                break;

            case "hold_dispute":
                myviewHolder.status.setText(context.getString(R.string.status_hold_dispute));
                myviewHolder.status.setBackgroundColor(context.getResources().getColor(android.R.color.holo_red_dark));
                myviewHolder.ribbon.setImageResource(R.drawable.icon_ribbon_inprogress);
                break;

            case "rescinded":
            case "pending_rescinding":
            case "cancelled":
            case "pending_cancel": {
                myviewHolder.status.setBackgroundColor(context.getResources().getColor(R.color.cancel_gray));
                myviewHolder.status.setText(context.getString(R.string.status_transaction_cancelled));
                myviewHolder.ribbon.setImageResource(R.drawable.icon_ribbon_cancelled);
                // Cancelled rows show the time of the last update in place of the creation time.
                myviewHolder.orderTime.setText(context.getString(R.string.canceled_string, Utils.getDateAgoText(item.getUpdated())));
            }
            break;

            case "pending":
            // "pending" and any status not listed above show as processing.
            default:
                myviewHolder.status.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                myviewHolder.status.setText(context.getString(R.string.status_processing));
                myviewHolder.ribbon.setImageResource(R.drawable.icon_ribbon_inprogress);
                break;
        }

        // The listener is set again on each bind, so a recycled row reports the item now bound to
        // it.
        myviewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(item);
            }
        });

    }


    @Override
    public int getItemCount() {
        return mPurchaseExchangeList.size();
    }


    /**
     * Caches the row's views once, when the row is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        View view;
        TextView title;
        TextView orderTime;
        TextView price;
        TextView status;
        ResourceNetworkImageView image;
        ImageView ribbon;
        ImageView delivery;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            title = itemView.findViewById(R.id.purchases_name);
            orderTime = itemView.findViewById(R.id.purchases_created_time);
            price = itemView.findViewById(R.id.purchases_price);
            status = itemView.findViewById(R.id.purchases_status);
            image = itemView.findViewById(R.id.purchases_image);
            ribbon = itemView.findViewById(R.id.purchases_ribbon);
            delivery = itemView.findViewById(R.id.purchases_delivery);
        }
    }

    /**
     * Receives the ExchangeObject of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(ExchangeObject exchangeObject);
    }
}
