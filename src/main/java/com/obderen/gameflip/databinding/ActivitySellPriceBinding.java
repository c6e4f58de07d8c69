/*
 * Binds the sell-price layout, the largest here, with sixteen required child views plus the
 * RelativeLayout root. Among them are a currency Spinner, a TextInputLayout with a
 * TextInputEditText, a TableLayout and several LinearLayout containers. inflate builds the tree
 * and hands it to bind. bind looks up every id in a fixed order and breaks out at the first one
 * missing. Only when all sixteen are found does it pass them positionally to the private
 * constructor, so the argument order there must match the parameter order.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obderen.gameflip.R;

public final class ActivitySellPriceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is assigned once and is non-null for the binding's lifetime, since bind
   * builds no instance while any lookup fails.
   */
  @NonNull
  public final LinearLayout acceptCurrencyContainer;

  @NonNull
  public final Spinner acceptCurrencySpinner;

  @NonNull
  public final TextView itemFlpPrice;

  @NonNull
  public final LinearLayout itemFlpPriceContainer;

  @NonNull
  public final TextInputEditText itemPrice;

  @NonNull
  public final TextView itemPriceDescription;

  @NonNull
  public final RelativeLayout itemPriceTip;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final ImageView orderStatusImage;

  @NonNull
  public final TextView priceCompareButton;

  @NonNull
  public final TextInputLayout priceLayout;

  @NonNull
  public final TableLayout priceSuggestionTable;

  @NonNull
  public final LinearLayout steamInfoContainer;

  @NonNull
  public final TextView steamItemPriceDesc;

  @NonNull
  public final TextView steamMarketPrice;

  @NonNull
  public final LinearLayout steamMarketPriceContainer;

  /**
   * Several parameters share a type: seven are TextView and four are LinearLayout. Swapping two of
   * them in the call below would still compile but attach the wrong views to the fields, so keep
   * the positions aligned with this list.
   */
  private ActivitySellPriceBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout acceptCurrencyContainer, @NonNull Spinner acceptCurrencySpinner,
      @NonNull TextView itemFlpPrice, @NonNull LinearLayout itemFlpPriceContainer,
      @NonNull TextInputEditText itemPrice, @NonNull TextView itemPriceDescription,
      @NonNull RelativeLayout itemPriceTip, @NonNull TextView nextButton,
      @NonNull ImageView orderStatusImage, @NonNull TextView priceCompareButton,
      @NonNull TextInputLayout priceLayout, @NonNull TableLayout priceSuggestionTable,
      @NonNull LinearLayout steamInfoContainer, @NonNull TextView steamItemPriceDesc,
      @NonNull TextView steamMarketPrice, @NonNull LinearLayout steamMarketPriceContainer) {
    this.rootView = rootView;
    this.acceptCurrencyContainer = acceptCurrencyContainer;
    this.acceptCurrencySpinner = acceptCurrencySpinner;
    this.itemFlpPrice = itemFlpPrice;
    this.itemFlpPriceContainer = itemFlpPriceContainer;
    this.itemPrice = itemPrice;
    this.itemPriceDescription = itemPriceDescription;
    this.itemPriceTip = itemPriceTip;
    this.nextButton = nextButton;
    this.orderStatusImage = orderStatusImage;
    this.priceCompareButton = priceCompareButton;
    this.priceLayout = priceLayout;
    this.priceSuggestionTable = priceSuggestionTable;
    this.steamInfoContainer = steamInfoContainer;
    this.steamItemPriceDesc = steamItemPriceDesc;
    this.steamMarketPrice = steamMarketPrice;
    this.steamMarketPriceContainer = steamMarketPriceContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySellPriceBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySellPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes only layout params here. Attaching happens below through addView, which
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_sell_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySellPriceBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order written, from accept_currency_container to
    // steam_market_price_container. id always holds the one just tried, so the message names the
    // first absent view. For example, if only price_layout and steam_market_price are missing,
    // only price_layout is reported.
    missingId: {
      id = R.id.accept_currency_container;
      LinearLayout acceptCurrencyContainer = ViewBindings.findChildViewById(rootView, id);
      if (acceptCurrencyContainer == null) {
        break missingId;
      }

      id = R.id.accept_currency_spinner;
      // findChildViewById is generic, so the cast to Spinner happens at this assignment. A view
      // with this id of another class throws ClassCastException instead of the missing-id error.
      Spinner acceptCurrencySpinner = ViewBindings.findChildViewById(rootView, id);
      if (acceptCurrencySpinner == null) {
        break missingId;
      }

      id = R.id.item_flp_price;
      TextView itemFlpPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemFlpPrice == null) {
        break missingId;
      }

      id = R.id.item_flp_price_container;
      LinearLayout itemFlpPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemFlpPriceContainer == null) {
        break missingId;
      }

      id = R.id.item_price;
      // The Material text field is typed exactly, so the view with this id must be a
      // TextInputEditText or a subclass of it.
      TextInputEditText itemPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemPrice == null) {
        break missingId;
      }

      id = R.id.item_price_description;
      TextView itemPriceDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemPriceDescription == null) {
        break missingId;
      }

      id = R.id.item_price_tip;
      // itemPriceTip is typed as RelativeLayout, not as a text view, so a tip built from another
      // container type would fail at this assignment.
      RelativeLayout itemPriceTip = ViewBindings.findChildViewById(rootView, id);
      if (itemPriceTip == null) {
        break missingId;
      }

      id = R.id.next_button;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.order_status_image;
      ImageView orderStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (orderStatusImage == null) {
        break missingId;
      }

      id = R.id.price_compare_button;
      TextView priceCompareButton = ViewBindings.findChildViewById(rootView, id);
      if (priceCompareButton == null) {
        break missingId;
      }

      id = R.id.price_layout;
      // The TextInputLayout is bound on its own and is not reached through itemPrice, so both ids
      // must be present.
      TextInputLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.price_suggestion_table;
      TableLayout priceSuggestionTable = ViewBindings.findChildViewById(rootView, id);
      if (priceSuggestionTable == null) {
        break missingId;
      }

      id = R.id.steam_info_container;
      LinearLayout steamInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (steamInfoContainer == null) {
        break missingId;
      }

      id = R.id.steam_item_price_desc;
      TextView steamItemPriceDesc = ViewBindings.findChildViewById(rootView, id);
      if (steamItemPriceDesc == null) {
        break missingId;
      }

      id = R.id.steam_market_price;
      TextView steamMarketPrice = ViewBindings.findChildViewById(rootView, id);
      if (steamMarketPrice == null) {
        break missingId;
      }

      id = R.id.steam_market_price_container;
      LinearLayout steamMarketPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (steamMarketPriceContainer == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups return non-null. The RelativeLayout cast on the
      // root is the one check left that can throw.
      return new ActivitySellPriceBinding((RelativeLayout) rootView, acceptCurrencyContainer,
          acceptCurrencySpinner, itemFlpPrice, itemFlpPriceContainer, itemPrice, itemPriceDescription,
          itemPriceTip, nextButton, orderStatusImage, priceCompareButton, priceLayout,
          priceSuggestionTable, steamInfoContainer, steamItemPriceDesc, steamMarketPrice,
          steamMarketPriceContainer);
    }
    // getResourceName turns the int id into its "package:type/entry" name, which is appended to
    // the message. The exception type is NullPointerException even though no null is dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
