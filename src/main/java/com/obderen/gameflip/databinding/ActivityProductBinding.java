/*
 * Holds typed references to the views of the product screen layout, so callers can reach them
 * without their own id lookups. A caller gets an instance from one of the two inflate methods, or
 * by calling bind directly on a tree it already has; the inflate methods build the view tree from
 * R.layout.activity_product and pass its root to bind. bind looks up each required id under that
 * root in a fixed order, stops at the first id it cannot find, and throws with that id's resource
 * name. Only when every lookup succeeds does it pass all the references to the private
 * constructor. The resulting object keeps them in final fields, and getRoot returns the outer
 * LinearLayout.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.obderen.gameflip.R;

/**
 * Implements ViewBinding, whose one method, getRoot, returns the top of the bound tree. Instances
 * come only from bind through the private constructor, so every public field below has already
 * passed bind's null check and cannot be null.
 */
public final class ActivityProductBinding implements ViewBinding {
  /**
   * The outer view of the bound tree. It is typed LinearLayout because bind casts its argument to
   * that type before construction, and it is kept private and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field from here on is final and assigned once in the constructor, so it points at
   * the same view for the whole life of this binding. If code later removes or replaces a view in
   * the tree, the field still holds the old object.
   */
  @NonNull
  public final TextView acceptCurrency;

  @NonNull
  public final LinearLayout acceptCurrencyContainer;

  @NonNull
  public final LinearLayout buyBottomBar;

  @NonNull
  public final TextView buyButton;

  @NonNull
  public final ImageView deliveryIcon;

  @NonNull
  public final TextView deliveryMethod;

  @NonNull
  public final LinearLayout deliveryMethodContainer;

  @NonNull
  public final ImageView deliveryMethodHelp;

  @NonNull
  public final ImageView digitalIconBottom;

  @NonNull
  public final LinearLayout genreContainer;

  @NonNull
  public final ImageView iconVideo;

  /**
   * Typed as the androidx ViewPager, so bind fails with a ClassCastException rather than a null if
   * the layout puts a different view class at image_gallery_view.
   */
  @NonNull
  public final ViewPager imageGalleryView;

  @NonNull
  public final FrameLayout imageGalleryViewContainer;

  @NonNull
  public final ImageView indicatorNext;

  @NonNull
  public final ImageView indicatorPrevious;

  @NonNull
  public final TextView listItemButton;

  /**
   * The only ConstraintLayout field. The Flow helper held in listingFlow is a ConstraintLayout
   * child type, but nothing in this class ties the two together.
   */
  @NonNull
  public final ConstraintLayout listingAttributesContainer;

  @NonNull
  public final TextView listingCategory;

  @NonNull
  public final LinearLayout listingFaq;

  @NonNull
  public final TextView listingFaqHeader;

  /**
   * Flow is a ConstraintLayout helper, and helpers are Views too, so bind finds it by id the same
   * way as any ordinary widget.
   */
  @NonNull
  public final Flow listingFlow;

  @NonNull
  public final TextView listingGenre;

  @NonNull
  public final TextView listingGenreLabel;

  @NonNull
  public final LinearLayout listingPackageTier;

  @NonNull
  public final TextView listingPlatform;

  @NonNull
  public final TextView listingPrice;

  @NonNull
  public final TextView listingPriceBottom;

  @NonNull
  public final TextView listingPriceForex;

  @NonNull
  public final LinearLayout listingPriceForexContainer;

  @NonNull
  public final TextView listingProductDescription;

  @NonNull
  public final TextView listingProductName;

  @NonNull
  public final TextView listingShippingPrice;

  @NonNull
  public final TextView listingShippingPriceBottom;

  @NonNull
  public final LinearLayout listingSubcategoryContainer;

  @NonNull
  public final TextView listingSubcategoryLabel;

  @NonNull
  public final TextView listingTitle;

  @NonNull
  public final LinearLayout listingTitleContainer;

  @NonNull
  public final LinearLayout offersList;

  @NonNull
  public final LinearLayout offersSection;

  @NonNull
  public final TextView percentOff;

  /**
   * Declared as plain View, so bind accepts any view class at price_cross. Callers get only View
   * methods on it unless they cast it themselves.
   */
  @NonNull
  public final View priceCross;

  @NonNull
  public final TextView priceCurrencyDisplay;

  @NonNull
  public final ImageView productInfo;

  /**
   * Separate from rootView. bind finds it by id among the root's descendants, so it is another
   * view inside the tree, and getRoot never returns it.
   */
  @NonNull
  public final LinearLayout productRoot;

  @NonNull
  public final TextView promoCreditBalance;

  @NonNull
  public final LinearLayout promoInvite;

  @NonNull
  public final TextView promoString;

  @NonNull
  public final ImageView protectionArrow;

  @NonNull
  public final TextView purchaseGuaranteeText;

  /**
   * The only RelativeLayout field. Changing this view's class in the layout requires the same
   * change here and in bind, or bind throws a ClassCastException.
   */
  @NonNull
  public final RelativeLayout purchaseProtection;

  @NonNull
  public final TextView purchaseProtectionText;

  @NonNull
  public final LinearLayout recentlyViewedContainer;

  @NonNull
  public final LinearLayout recentlyViewedSection;

  @NonNull
  public final TextView regionRestriction;

  @NonNull
  public final LinearLayout regionRestrictionContainer;

  @NonNull
  public final TextView salePendingText;

  @NonNull
  public final ImageView shieldIcon;

  @NonNull
  public final LinearLayout similarListingsContainer;

  @NonNull
  public final LinearLayout similarListingsSection;

  @NonNull
  public final ImageView soldRibbon;

  @NonNull
  public final TextView soldText;

  @NonNull
  public final LinearLayout steamInfoContainer;

  @NonNull
  public final TextView steamMarketPrice;

  @NonNull
  public final LinearLayout steamMarketPriceContainer;

  @NonNull
  public final TextView stickerHtml;

  @NonNull
  public final TextView suggestionsViewMore;

  @NonNull
  public final TextView viewDetailsButton;

  @NonNull
  public final FrameLayout wearBar;

  @NonNull
  public final LinearLayout wearContainer;

  @NonNull
  public final TextView wearPercentage;

  @NonNull
  public final TextView wearPointer;

  private ActivityProductBinding(@NonNull LinearLayout rootView, @NonNull TextView acceptCurrency,
      @NonNull LinearLayout acceptCurrencyContainer, @NonNull LinearLayout buyBottomBar,
      @NonNull TextView buyButton, @NonNull ImageView deliveryIcon, @NonNull TextView deliveryMethod,
      @NonNull LinearLayout deliveryMethodContainer, @NonNull ImageView deliveryMethodHelp,
      @NonNull ImageView digitalIconBottom, @NonNull LinearLayout genreContainer,
      @NonNull ImageView iconVideo, @NonNull ViewPager imageGalleryView,
      @NonNull FrameLayout imageGalleryViewContainer, @NonNull ImageView indicatorNext,
      @NonNull ImageView indicatorPrevious, @NonNull TextView listItemButton,
      @NonNull ConstraintLayout listingAttributesContainer, @NonNull TextView listingCategory,
      @NonNull LinearLayout listingFaq, @NonNull TextView listingFaqHeader,
      @NonNull Flow listingFlow, @NonNull TextView listingGenre,
      @NonNull TextView listingGenreLabel, @NonNull LinearLayout listingPackageTier,
      @NonNull TextView listingPlatform, @NonNull TextView listingPrice,
      @NonNull TextView listingPriceBottom, @NonNull TextView listingPriceForex,
      @NonNull LinearLayout listingPriceForexContainer,
      @NonNull TextView listingProductDescription, @NonNull TextView listingProductName,
      @NonNull TextView listingShippingPrice, @NonNull TextView listingShippingPriceBottom,
      @NonNull LinearLayout listingSubcategoryContainer,
      @NonNull TextView listingSubcategoryLabel, @NonNull TextView listingTitle,
      @NonNull LinearLayout listingTitleContainer, @NonNull LinearLayout offersList,
      @NonNull LinearLayout offersSection, @NonNull TextView percentOff,
      @NonNull View priceCross, @NonNull TextView priceCurrencyDisplay,
      @NonNull ImageView productInfo, @NonNull LinearLayout productRoot,
      @NonNull TextView promoCreditBalance, @NonNull LinearLayout promoInvite,
      @NonNull TextView promoString, @NonNull ImageView protectionArrow,
      @NonNull TextView purchaseGuaranteeText, @NonNull RelativeLayout purchaseProtection,
      @NonNull TextView purchaseProtectionText, @NonNull LinearLayout recentlyViewedContainer,
      @NonNull LinearLayout recentlyViewedSection, @NonNull TextView regionRestriction,
      @NonNull LinearLayout regionRestrictionContainer, @NonNull TextView salePendingText,
      @NonNull ImageView shieldIcon, @NonNull LinearLayout similarListingsContainer,
      @NonNull LinearLayout similarListingsSection, @NonNull ImageView soldRibbon,
      @NonNull TextView soldText, @NonNull LinearLayout steamInfoContainer,
      @NonNull TextView steamMarketPrice, @NonNull LinearLayout steamMarketPriceContainer,
      @NonNull TextView stickerHtml, @NonNull TextView suggestionsViewMore,
      @NonNull TextView viewDetailsButton, @NonNull FrameLayout wearBar,
      @NonNull LinearLayout wearContainer, @NonNull TextView wearPercentage,
      @NonNull TextView wearPointer) {
    this.rootView = rootView;
    this.acceptCurrency = acceptCurrency;
    this.acceptCurrencyContainer = acceptCurrencyContainer;
    this.buyBottomBar = buyBottomBar;
    this.buyButton = buyButton;
    this.deliveryIcon = deliveryIcon;
    this.deliveryMethod = deliveryMethod;
    this.deliveryMethodContainer = deliveryMethodContainer;
    this.deliveryMethodHelp = deliveryMethodHelp;
    this.digitalIconBottom = digitalIconBottom;
    this.genreContainer = genreContainer;
    this.iconVideo = iconVideo;
    this.imageGalleryView = imageGalleryView;
    this.imageGalleryViewContainer = imageGalleryViewContainer;
    this.indicatorNext = indicatorNext;
    this.indicatorPrevious = indicatorPrevious;
    this.listItemButton = listItemButton;
    this.listingAttributesContainer = listingAttributesContainer;
    this.listingCategory = listingCategory;
    this.listingFaq = listingFaq;
    this.listingFaqHeader = listingFaqHeader;
    this.listingFlow = listingFlow;
    this.listingGenre = listingGenre;
    this.listingGenreLabel = listingGenreLabel;
    this.listingPackageTier = listingPackageTier;
    this.listingPlatform = listingPlatform;
    this.listingPrice = listingPrice;
    this.listingPriceBottom = listingPriceBottom;
    this.listingPriceForex = listingPriceForex;
    this.listingPriceForexContainer = listingPriceForexContainer;
    this.listingProductDescription = listingProductDescription;
    this.listingProductName = listingProductName;
    this.listingShippingPrice = listingShippingPrice;
    this.listingShippingPriceBottom = listingShippingPriceBottom;
    this.listingSubcategoryContainer = listingSubcategoryContainer;
    this.listingSubcategoryLabel = listingSubcategoryLabel;
    this.listingTitle = listingTitle;
    this.listingTitleContainer = listingTitleContainer;
    this.offersList = offersList;
    this.offersSection = offersSection;
    this.percentOff = percentOff;
    this.priceCross = priceCross;
    this.priceCurrencyDisplay = priceCurrencyDisplay;
    this.productInfo = productInfo;
    this.productRoot = productRoot;
    this.promoCreditBalance = promoCreditBalance;
    this.promoInvite = promoInvite;
    this.promoString = promoString;
    this.protectionArrow = protectionArrow;
    this.purchaseGuaranteeText = purchaseGuaranteeText;
    this.purchaseProtection = purchaseProtection;
    this.purchaseProtectionText = purchaseProtectionText;
    this.recentlyViewedContainer = recentlyViewedContainer;
    this.recentlyViewedSection = recentlyViewedSection;
    this.regionRestriction = regionRestriction;
    this.regionRestrictionContainer = regionRestrictionContainer;
    this.salePendingText = salePendingText;
    this.shieldIcon = shieldIcon;
    this.similarListingsContainer = similarListingsContainer;
    this.similarListingsSection = similarListingsSection;
    this.soldRibbon = soldRibbon;
    this.soldText = soldText;
    this.steamInfoContainer = steamInfoContainer;
    this.steamMarketPrice = steamMarketPrice;
    this.steamMarketPriceContainer = steamMarketPriceContainer;
    this.stickerHtml = stickerHtml;
    this.suggestionsViewMore = suggestionsViewMore;
    this.viewDetailsButton = viewDetailsButton;
    this.wearBar = wearBar;
    this.wearContainer = wearContainer;
    this.wearPercentage = wearPercentage;
    this.wearPointer = wearPointer;
  }

  /**
   * Returns the same LinearLayout object that bind received. The return type is narrowed from
   * ViewBinding's View to LinearLayout, which Java allows for an override, so callers need no cast
   * to use LinearLayout methods.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With a null parent, LayoutInflater cannot build
   * layout params for the root, so the root's own layout_ attributes are dropped until the caller
   * adds the root to a container.
   */
  @NonNull
  public static ActivityProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the method calls addView on it
   * directly. When attachToParent is false, parent may be null or non-null; a non-null parent only
   * supplies the layout params type used to read the root's layout_ attributes.
   */
  @NonNull
  public static ActivityProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, even when the caller asked to attach. When LayoutInflater.inflate
    // attaches, it returns the parent instead of the inflated root, and bind needs the inflated
    // root. Passing parent still lets the root's layout_ attributes resolve against the parent's
    // layout params.
    View root = inflater.inflate(R.layout.activity_product, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent, doing the attachment that the inflate call
      // above skipped.
      parent.addView(root);
    }
    // Binding happens after any attachment, so a missing id throws only after the tree has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Can fail in three ways. It throws a NullPointerException naming the first required id it
   * cannot find, a ClassCastException if a found view is not of the expected class, or a
   * ClassCastException if rootView itself is not a LinearLayout.
   */
  @NonNull
  public static ActivityProductBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed, which the error path after the block reports.
    int id;
    // Labeled block: each failed lookup breaks out to the error path after the block and skips the
    // constructor call. The only other way out of the block is the return at its end.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so later ids are never
      // checked. For example, if accept_currency is found but accept_currency_container is not,
      // the break happens with id set to R.id.accept_currency_container. Only that one id is
      // reported, even if views after it are missing too.
      id = R.id.accept_currency;
      // findChildViewById is generic and the result is cast to the declared type on assignment. A
      // view of the wrong class at this id therefore throws a ClassCastException here instead of
      // yielding null.
      TextView acceptCurrency = ViewBindings.findChildViewById(rootView, id);
      if (acceptCurrency == null) {
        break missingId;
      }

      id = R.id.accept_currency_container;
      LinearLayout acceptCurrencyContainer = ViewBindings.findChildViewById(rootView, id);
      if (acceptCurrencyContainer == null) {
        break missingId;
      }

      id = R.id.buy_bottom_bar;
      LinearLayout buyBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (buyBottomBar == null) {
        break missingId;
      }

      id = R.id.buy_button;
      TextView buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.delivery_icon;
      ImageView deliveryIcon = ViewBindings.findChildViewById(rootView, id);
      if (deliveryIcon == null) {
        break missingId;
      }

      id = R.id.delivery_method;
      TextView deliveryMethod = ViewBindings.findChildViewById(rootView, id);
      if (deliveryMethod == null) {
        break missingId;
      }

      id = R.id.delivery_method_container;
      LinearLayout deliveryMethodContainer = ViewBindings.findChildViewById(rootView, id);
      if (deliveryMethodContainer == null) {
        break missingId;
      }

      id = R.id.delivery_method_help;
      ImageView deliveryMethodHelp = ViewBindings.findChildViewById(rootView, id);
      if (deliveryMethodHelp == null) {
        break missingId;
      }

      id = R.id.digital_icon_bottom;
      ImageView digitalIconBottom = ViewBindings.findChildViewById(rootView, id);
      if (digitalIconBottom == null) {
        break missingId;
      }

      id = R.id.genre_container;
      LinearLayout genreContainer = ViewBindings.findChildViewById(rootView, id);
      if (genreContainer == null) {
        break missingId;
      }

      id = R.id.icon_video;
      ImageView iconVideo = ViewBindings.findChildViewById(rootView, id);
      if (iconVideo == null) {
        break missingId;
      }

      // Like every lookup, this one needs the exact class or a subclass. A plain View at
      // image_gallery_view would pass the null check and then fail the cast to ViewPager.
      id = R.id.image_gallery_view;
      ViewPager imageGalleryView = ViewBindings.findChildViewById(rootView, id);
      if (imageGalleryView == null) {
        break missingId;
      }

      id = R.id.image_gallery_view_container;
      FrameLayout imageGalleryViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageGalleryViewContainer == null) {
        break missingId;
      }

      id = R.id.indicator_next;
      ImageView indicatorNext = ViewBindings.findChildViewById(rootView, id);
      if (indicatorNext == null) {
        break missingId;
      }

      id = R.id.indicator_previous;
      ImageView indicatorPrevious = ViewBindings.findChildViewById(rootView, id);
      if (indicatorPrevious == null) {
        break missingId;
      }

      id = R.id.list_item_button;
      TextView listItemButton = ViewBindings.findChildViewById(rootView, id);
      if (listItemButton == null) {
        break missingId;
      }

      // The view found here must be a ConstraintLayout or a subclass of it. A different ViewGroup
      // at this id would fail the cast, not the null check.
      id = R.id.listing_attributes_container;
      ConstraintLayout listingAttributesContainer = ViewBindings.findChildViewById(rootView, id);
      if (listingAttributesContainer == null) {
        break missingId;
      }

      id = R.id.listing_category;
      TextView listingCategory = ViewBindings.findChildViewById(rootView, id);
      if (listingCategory == null) {
        break missingId;
      }

      id = R.id.listing_faq;
      LinearLayout listingFaq = ViewBindings.findChildViewById(rootView, id);
      if (listingFaq == null) {
        break missingId;
      }

      id = R.id.listing_faq_header;
      TextView listingFaqHeader = ViewBindings.findChildViewById(rootView, id);
      if (listingFaqHeader == null) {
        break missingId;
      }

      // The Flow helper is looked up like any other view. A layout without it stops binding here
      // and reports listing_flow, even though the surrounding views exist.
      id = R.id.listing_flow;
      Flow listingFlow = ViewBindings.findChildViewById(rootView, id);
      if (listingFlow == null) {
        break missingId;
      }

      id = R.id.listing_genre;
      TextView listingGenre = ViewBindings.findChildViewById(rootView, id);
      if (listingGenre == null) {
        break missingId;
      }

      id = R.id.listing_genre_label;
      TextView listingGenreLabel = ViewBindings.findChildViewById(rootView, id);
      if (listingGenreLabel == null) {
        break missingId;
      }

      id = R.id.listing_package_tier;
      LinearLayout listingPackageTier = ViewBindings.findChildViewById(rootView, id);
      if (listingPackageTier == null) {
        break missingId;
      }

      id = R.id.listing_platform;
      TextView listingPlatform = ViewBindings.findChildViewById(rootView, id);
      if (listingPlatform == null) {
        break missingId;
      }

      id = R.id.listing_price;
      TextView listingPrice = ViewBindings.findChildViewById(rootView, id);
      if (listingPrice == null) {
        break missingId;
      }

      id = R.id.listing_price_bottom;
      TextView listingPriceBottom = ViewBindings.findChildViewById(rootView, id);
      if (listingPriceBottom == null) {
        break missingId;
      }

      id = R.id.listing_price_forex;
      TextView listingPriceForex = ViewBindings.findChildViewById(rootView, id);
      if (listingPriceForex == null) {
        break missingId;
      }

      id = R.id.listing_price_forex_container;
      LinearLayout listingPriceForexContainer = ViewBindings.findChildViewById(rootView, id);
      if (listingPriceForexContainer == null) {
        break missingId;
      }

      id = R.id.listing_product_description;
      TextView listingProductDescription = ViewBindings.findChildViewById(rootView, id);
      if (listingProductDescription == null) {
        break missingId;
      }

      id = R.id.listing_product_name;
      TextView listingProductName = ViewBindings.findChildViewById(rootView, id);
      if (listingProductName == null) {
        break missingId;
      }

      id = R.id.listing_shipping_price;
      TextView listingShippingPrice = ViewBindings.findChildViewById(rootView, id);
      if (listingShippingPrice == null) {
        break missingId;
      }

      id = R.id.listing_shipping_price_bottom;
      TextView listingShippingPriceBottom = ViewBindings.findChildViewById(rootView, id);
      if (listingShippingPriceBottom == null) {
        break missingId;
      }

      id = R.id.listing_subcategory_container;
      LinearLayout listingSubcategoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (listingSubcategoryContainer == null) {
        break missingId;
      }

      id = R.id.listing_subcategory_label;
      TextView listingSubcategoryLabel = ViewBindings.findChildViewById(rootView, id);
      if (listingSubcategoryLabel == null) {
        break missingId;
      }

      id = R.id.listing_title;
      TextView listingTitle = ViewBindings.findChildViewById(rootView, id);
      if (listingTitle == null) {
        break missingId;
      }

      id = R.id.listing_title_container;
      LinearLayout listingTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (listingTitleContainer == null) {
        break missingId;
      }

      id = R.id.offers_list;
      LinearLayout offersList = ViewBindings.findChildViewById(rootView, id);
      if (offersList == null) {
        break missingId;
      }

      id = R.id.offers_section;
      LinearLayout offersSection = ViewBindings.findChildViewById(rootView, id);
      if (offersSection == null) {
        break missingId;
      }

      id = R.id.percent_off;
      TextView percentOff = ViewBindings.findChildViewById(rootView, id);
      if (percentOff == null) {
        break missingId;
      }

      // Assigned to plain View, so this lookup can fail only on a null, never on a class mismatch.
      id = R.id.price_cross;
      View priceCross = ViewBindings.findChildViewById(rootView, id);
      if (priceCross == null) {
        break missingId;
      }

      id = R.id.price_currency_display;
      TextView priceCurrencyDisplay = ViewBindings.findChildViewById(rootView, id);
      if (priceCurrencyDisplay == null) {
        break missingId;
      }

      id = R.id.product_info;
      ImageView productInfo = ViewBindings.findChildViewById(rootView, id);
      if (productInfo == null) {
        break missingId;
      }

      // Although named like a root, this id is searched for among the root's descendants like
      // every other id, so it must sit under rootView, not be rootView itself.
      id = R.id.product_root;
      LinearLayout productRoot = ViewBindings.findChildViewById(rootView, id);
      if (productRoot == null) {
        break missingId;
      }

      id = R.id.promo_credit_balance;
      TextView promoCreditBalance = ViewBindings.findChildViewById(rootView, id);
      if (promoCreditBalance == null) {
        break missingId;
      }

      id = R.id.promo_invite;
      LinearLayout promoInvite = ViewBindings.findChildViewById(rootView, id);
      if (promoInvite == null) {
        break missingId;
      }

      id = R.id.promo_string;
      TextView promoString = ViewBindings.findChildViewById(rootView, id);
      if (promoString == null) {
        break missingId;
      }

      id = R.id.protection_arrow;
      ImageView protectionArrow = ViewBindings.findChildViewById(rootView, id);
      if (protectionArrow == null) {
        break missingId;
      }

      id = R.id.purchase_guarantee_text;
      TextView purchaseGuaranteeText = ViewBindings.findChildViewById(rootView, id);
      if (purchaseGuaranteeText == null) {
        break missingId;
      }

      // Expects a RelativeLayout or a subclass at purchase_protection; any other class throws a
      // ClassCastException on this assignment.
      id = R.id.purchase_protection;
      RelativeLayout purchaseProtection = ViewBindings.findChildViewById(rootView, id);
      if (purchaseProtection == null) {
        break missingId;
      }

      id = R.id.purchase_protection_text;
      TextView purchaseProtectionText = ViewBindings.findChildViewById(rootView, id);
      if (purchaseProtectionText == null) {
        break missingId;
      }

      id = R.id.recently_viewed_container;
      LinearLayout recentlyViewedContainer = ViewBindings.findChildViewById(rootView, id);
      if (recentlyViewedContainer == null) {
        break missingId;
      }

      id = R.id.recently_viewed_section;
      LinearLayout recentlyViewedSection = ViewBindings.findChildViewById(rootView, id);
      if (recentlyViewedSection == null) {
        break missingId;
      }

      id = R.id.region_restriction;
      TextView regionRestriction = ViewBindings.findChildViewById(rootView, id);
      if (regionRestriction == null) {
        break missingId;
      }

      id = R.id.region_restriction_container;
      LinearLayout regionRestrictionContainer = ViewBindings.findChildViewById(rootView, id);
      if (regionRestrictionContainer == null) {
        break missingId;
      }

      id = R.id.sale_pending_text;
      TextView salePendingText = ViewBindings.findChildViewById(rootView, id);
      if (salePendingText == null) {
        break missingId;
      }

      id = R.id.shield_icon;
      ImageView shieldIcon = ViewBindings.findChildViewById(rootView, id);
      if (shieldIcon == null) {
        break missingId;
      }

      id = R.id.similar_listings_container;
      LinearLayout similarListingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (similarListingsContainer == null) {
        break missingId;
      }

      id = R.id.similar_listings_section;
      LinearLayout similarListingsSection = ViewBindings.findChildViewById(rootView, id);
      if (similarListingsSection == null) {
        break missingId;
      }

      id = R.id.sold_ribbon;
      ImageView soldRibbon = ViewBindings.findChildViewById(rootView, id);
      if (soldRibbon == null) {
        break missingId;
      }

      id = R.id.sold_text;
      TextView soldText = ViewBindings.findChildViewById(rootView, id);
      if (soldText == null) {
        break missingId;
      }

      id = R.id.steam_info_container;
      LinearLayout steamInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (steamInfoContainer == null) {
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

      id = R.id.sticker_html;
      TextView stickerHtml = ViewBindings.findChildViewById(rootView, id);
      if (stickerHtml == null) {
        break missingId;
      }

      id = R.id.suggestions_view_more;
      TextView suggestionsViewMore = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsViewMore == null) {
        break missingId;
      }

      id = R.id.view_details_button;
      TextView viewDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailsButton == null) {
        break missingId;
      }

      // Expects a FrameLayout or a subclass at wear_bar. The lookups after it, through
      // wear_pointer, still run only if this one succeeds.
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

      // This is the last lookup. If wear_pointer is the only missing id, every earlier search has
      // already run before the error is thrown.
      id = R.id.wear_pointer;
      TextView wearPointer = ViewBindings.findChildViewById(rootView, id);
      if (wearPointer == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. The cast of rootView to LinearLayout is
      // checked only here, so a root of another class fails after all the id searches. The
      // arguments follow the constructor's parameter order exactly.
      return new ActivityProductBinding((LinearLayout) rootView, acceptCurrency,
          acceptCurrencyContainer, buyBottomBar, buyButton, deliveryIcon, deliveryMethod,
          deliveryMethodContainer, deliveryMethodHelp, digitalIconBottom, genreContainer, iconVideo,
          imageGalleryView, imageGalleryViewContainer, indicatorNext, indicatorPrevious,
          listItemButton, listingAttributesContainer, listingCategory, listingFaq, listingFaqHeader,
          listingFlow, listingGenre, listingGenreLabel, listingPackageTier, listingPlatform,
          listingPrice, listingPriceBottom, listingPriceForex, listingPriceForexContainer,
          listingProductDescription, listingProductName, listingShippingPrice,
          listingShippingPriceBottom, listingSubcategoryContainer, listingSubcategoryLabel,
          listingTitle, listingTitleContainer, offersList, offersSection, percentOff, priceCross,
          priceCurrencyDisplay, productInfo, productRoot, promoCreditBalance, promoInvite,
          promoString, protectionArrow, purchaseGuaranteeText, purchaseProtection,
          purchaseProtectionText, recentlyViewedContainer, recentlyViewedSection, regionRestriction,
          regionRestrictionContainer, salePendingText, shieldIcon, similarListingsContainer,
          similarListingsSection, soldRibbon, soldText, steamInfoContainer, steamMarketPrice,
          steamMarketPriceContainer, stickerHtml, suggestionsViewMore, viewDetailsButton, wearBar,
          wearContainer, wearPercentage, wearPointer);
    }
    // getResourceName turns the numeric id into a name of the form package:type/entry. If
    // wear_pointer were missing, missingId would end in id/wear_pointer, so the message names the
    // layout id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so no caller ever receives a binding with a null field. A
    // missing view is reported at bind time rather than on first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
