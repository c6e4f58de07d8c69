/*
 * Binds activity_steam_item, a LinearLayout root with fifteen named children. These are text views
 * for the item name, description, market price and sticker text, a Volley NetworkImageView for the
 * image, an EditText for the seller price, a select button, wear widgets, and the LinearLayout
 * containers around them. Either inflate overload produces the tree and passes it to bind. bind
 * resolves each child in a fixed sequence and constructs the binding only when all fifteen are
 * present. Fields are public and final, so callers can read and update the views but cannot
 * replace them.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.volley.toolbox.NetworkImageView;
import com.obderen.gameflip.R;

public final class ActivitySteamItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView selectButton;

  @NonNull
  public final LinearLayout steamInfoContainer;

  @NonNull
  public final TextView steamItemDescription;

  /**
   * NetworkImageView comes from Volley, so the layout must declare that class or a subclass at
   * this id. A plain ImageView there fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final NetworkImageView steamItemImage;

  @NonNull
  public final TextView steamItemName;

  @NonNull
  public final LinearLayout steamItemNameContainer;

  @NonNull
  public final TextView steamMarketPrice;

  @NonNull
  public final LinearLayout steamMarketPriceContainer;

  /**
   * Declared as EditText rather than TextView, so callers get the editable-text API directly. The
   * layout must declare an EditText or subclass at steam_seller_price.
   */
  @NonNull
  public final EditText steamSellerPrice;

  @NonNull
  public final LinearLayout steamSellerPriceContainer;

  @NonNull
  public final TextView stickerHtml;

  @NonNull
  public final FrameLayout wearBar;

  @NonNull
  public final LinearLayout wearContainer;

  @NonNull
  public final TextView wearPercentage;

  @NonNull
  public final TextView wearPointer;

  /**
   * Parameters follow the alphabetical order of the field names, and bind must pass them in
   * exactly that order. Several share the TextView or LinearLayout type, so swapping two would
   * still compile yet wire the wrong views.
   */
  private ActivitySteamItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView selectButton, @NonNull LinearLayout steamInfoContainer,
      @NonNull TextView steamItemDescription, @NonNull NetworkImageView steamItemImage,
      @NonNull TextView steamItemName, @NonNull LinearLayout steamItemNameContainer,
      @NonNull TextView steamMarketPrice, @NonNull LinearLayout steamMarketPriceContainer,
      @NonNull EditText steamSellerPrice, @NonNull LinearLayout steamSellerPriceContainer,
      @NonNull TextView stickerHtml, @NonNull FrameLayout wearBar,
      @NonNull LinearLayout wearContainer, @NonNull TextView wearPercentage,
      @NonNull TextView wearPointer) {
    this.rootView = rootView;
    this.selectButton = selectButton;
    this.steamInfoContainer = steamInfoContainer;
    this.steamItemDescription = steamItemDescription;
    this.steamItemImage = steamItemImage;
    this.steamItemName = steamItemName;
    this.steamItemNameContainer = steamItemNameContainer;
    this.steamMarketPrice = steamMarketPrice;
    this.steamMarketPriceContainer = steamMarketPriceContainer;
    this.steamSellerPrice = steamSellerPrice;
    this.steamSellerPriceContainer = steamSellerPriceContainer;
    this.stickerHtml = stickerHtml;
    this.wearBar = wearBar;
    this.wearContainer = wearContainer;
    this.wearPercentage = wearPercentage;
    this.wearPointer = wearPointer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySteamItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySteamItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added afterwards, so the value passed to bind is the
    // LinearLayout root even when a parent is supplied.
    View root = inflater.inflate(R.layout.activity_steam_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySteamItemBinding bind(@NonNull View rootView) {
    // Tracks the id of each lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      // Fifteen lookups run in this order and stop at the first miss. If steam_item_image and
      // wear_bar were both absent, id would still be steam_item_image when the break fires, and
      // that is the name reported.
      id = R.id.select_button;
      TextView selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      id = R.id.steam_info_container;
      LinearLayout steamInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (steamInfoContainer == null) {
        break missingId;
      }

      id = R.id.steam_item_description;
      TextView steamItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (steamItemDescription == null) {
        break missingId;
      }

      id = R.id.steam_item_image;
      NetworkImageView steamItemImage = ViewBindings.findChildViewById(rootView, id);
      if (steamItemImage == null) {
        break missingId;
      }

      id = R.id.steam_item_name;
      TextView steamItemName = ViewBindings.findChildViewById(rootView, id);
      if (steamItemName == null) {
        break missingId;
      }

      id = R.id.steam_item_name_container;
      LinearLayout steamItemNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (steamItemNameContainer == null) {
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

      id = R.id.steam_seller_price;
      EditText steamSellerPrice = ViewBindings.findChildViewById(rootView, id);
      if (steamSellerPrice == null) {
        break missingId;
      }

      id = R.id.steam_seller_price_container;
      LinearLayout steamSellerPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (steamSellerPriceContainer == null) {
        break missingId;
      }

      id = R.id.sticker_html;
      TextView stickerHtml = ViewBindings.findChildViewById(rootView, id);
      if (stickerHtml == null) {
        break missingId;
      }

      id = R.id.wear_bar;
      FrameLayout wearBar = ViewBindings.findChildViewById(rootView, id);
      if (wearBar == null) {
        break missingId;
      }

      id = R.id.wear_container;
      LinearLayout wearContainer = ViewBindings.findChildViewById(rootView, id);
      if (wearContainer == null) {
        break missingId;
      }

      id = R.id.wear_percentage;
      TextView wearPercentage = ViewBindings.findChildViewById(rootView, id);
      if (wearPercentage == null) {
        break missingId;
      }

      id = R.id.wear_pointer;
      TextView wearPointer = ViewBindings.findChildViewById(rootView, id);
      if (wearPointer == null) {
        break missingId;
      }

      // Only reached after all fifteen non-null checks, so every @NonNull field holds a real view.
      // The root cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new ActivitySteamItemBinding((LinearLayout) rootView, selectButton,
          steamInfoContainer, steamItemDescription, steamItemImage, steamItemName,
          steamItemNameContainer, steamMarketPrice, steamMarketPriceContainer, steamSellerPrice,
          steamSellerPriceContainer, stickerHtml, wearBar, wearContainer, wearPercentage,
          wearPointer);
    }
    // id names the failed lookup here, because each break fires right after its own id assignment
    // and nothing changes id in between.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
