/*
 * Wraps the activity_listing layout and holds a typed, non-null reference to each view that bind
 * looks up by id, so callers reach views through fields instead of repeated lookups. Both inflate
 * overloads end in bind. bind searches the tree under the given root for each id in turn, stops at
 * the first one that is absent and throws a NullPointerException naming it. Only when every lookup
 * succeeds does bind call the private constructor, which just stores the views. All fields are
 * final, so one instance describes one view tree for its whole life, and a fresh tree needs a
 * fresh bind.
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
import com.obderen.gameflip.libs.BitmapNetworkImageView;

/**
 * Implements ViewBinding, whose only method is getRoot; every other member is a public final view
 * reference set once by the constructor.
 */
public final class ActivityListingBinding implements ViewBinding {
  /**
   * The top of the bound tree, kept private and exposed only through getRoot. bind casts the view
   * it was given to LinearLayout before passing it here, so a layout whose root has another type
   * fails inside bind, never later.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView acceptCurrency;

  /**
   * Looked up from the root on its own, like every field. The binding does not check that
   * acceptCurrency actually sits inside this container, so moving either view within the layout
   * keeps both fields valid as long as the ids stay the same.
   */
  @NonNull
  public final LinearLayout acceptCurrencyContainer;

  @NonNull
  public final LinearLayout buyBottomBar;

  @NonNull
  public final TextView buyButton;

  /**
   * Typed as LinearLayout, so only LinearLayout and View methods are available without a cast.
   * Changing this element's tag in the layout means changing this field type, the matching
   * constructor parameter and the local in bind together.
   */
  @NonNull
  public final LinearLayout commentButton;

  @NonNull
  public final LinearLayout commentSection;

  @NonNull
  public final LinearLayout commentWarningContainer;

  @NonNull
  public final LinearLayout conditionContainer;

  @NonNull
  public final LinearLayout contactButton;

  @NonNull
  public final LinearLayout copyButton;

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
   * The androidx ViewPager from the viewpager library. The constructor only stores it, so nothing
   * here gives it an adapter or pages; whoever uses the binding must supply those after binding.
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
  public final LinearLayout inspectButton;

  @NonNull
  public final TextView listItemButton;

  /**
   * A ConstraintLayout container. The views it positions are still found directly from the root in
   * bind, not through this container, so each one has its own field and its own null check.
   */
  @NonNull
  public final ConstraintLayout listingAttributesContainer;

  @NonNull
  public final ImageView listingBadgeVerified;

  @NonNull
  public final TextView listingCategory;

  @NonNull
  public final TextView listingCondition;

  @NonNull
  public final LinearLayout listingFaq;

  @NonNull
  public final TextView listingFaqHeader;

  /**
   * A Flow is a virtual helper from the constraintlayout library: a View with nothing of its own
   * to draw that arranges the views named in its referenced ids inside its ConstraintLayout
   * parent. Holding it here lets callers change that set or its arrangement at runtime through the
   * helper's own methods.
   */
  @NonNull
  public final Flow listingFlow;

  @NonNull
  public final TextView listingGenre;

  @NonNull
  public final TextView listingGenreLabel;

  @NonNull
  public final TextView listingGigCompleteCount;

  @NonNull
  public final ConstraintLayout listingMoreButtonsContainer;

  @NonNull
  public final Flow listingMoreButtonsFlow;

  @NonNull
  public final LinearLayout listingNameContainer;

  @NonNull
  public final ConstraintLayout listingNftCollectionContainer;

  /**
   * Declared with the app's own view class from the libs package, and nothing more about it is
   * known here. The lookup in bind casts to this exact type, so the layout must use that class or
   * a subclass of it for this id.
   */
  @NonNull
  public final BitmapNetworkImageView listingNftCollectionImage;

  @NonNull
  public final TextView listingNftCollectionLabel;

  @NonNull
  public final TextView listingNftCollectionName;

  @NonNull
  public final TextView listingNftCollectionSale;

  @NonNull
  public final TextView listingNftCollectionSupply;

  @NonNull
  public final LinearLayout listingPackageTier;

  @NonNull
  public final TextView listingPlatform;

  @NonNull
  public final TextView listingPostingTime;

  @NonNull
  public final TextView listingPrice;

  /**
   * A separate view from listingPrice, with its own id and its own lookup, so setting the text of
   * one leaves the other unchanged; code that shows a price in both places has to update both
   * fields.
   */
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
  public final RelativeLayout listingProfile;

  @NonNull
  public final BitmapNetworkImageView listingProfilePicture;

  @NonNull
  public final LinearLayout listingQuantity;

  @NonNull
  public final TextView listingQuantityText;

  @NonNull
  public final TextView listingScore;

  @NonNull
  public final TextView listingSellerDuration;

  @NonNull
  public final LinearLayout listingSellerDurationContainer;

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
  public final TextView listingUserName;

  @NonNull
  public final TextView loadMoreComments;

  @NonNull
  public final LinearLayout nftListingsContainer;

  @NonNull
  public final LinearLayout onlineIndicator;

  @NonNull
  public final TextView percentOff;

  /**
   * Declared as plain View, the most general type, so the implicit cast in bind accepts any
   * element carrying this id. Only View methods are reachable without an explicit cast.
   */
  @NonNull
  public final View priceCross;

  @NonNull
  public final TextView priceCurrencyDisplay;

  @NonNull
  public final ImageView productInfo;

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

  @NonNull
  public final RelativeLayout purchaseProtection;

  @NonNull
  public final TextView purchaseProtectionText;

  @NonNull
  public final LinearLayout ratingContainer;

  @NonNull
  public final LinearLayout recentlyViewedContainer;

  @NonNull
  public final LinearLayout recentlyViewedSection;

  @NonNull
  public final TextView regionRestriction;

  @NonNull
  public final LinearLayout regionRestrictionContainer;

  @NonNull
  public final LinearLayout reportButton;

  @NonNull
  public final TextView salePendingText;

  @NonNull
  public final LinearLayout shareButton;

  @NonNull
  public final ImageView shieldIcon;

  @NonNull
  public final LinearLayout similarButton;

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
  public final TextView userNumRating;

  @NonNull
  public final TextView viewDetailsButton;

  @NonNull
  public final FrameLayout wearBar;

  @NonNull
  public final LinearLayout wearContainer;

  @NonNull
  public final TextView wearPercentage;

  /**
   * Fields, constructor parameters, lookups in bind and the constructor call all list the views in
   * the same sorted order by name. Keeping that shared order makes it easier to keep the four
   * lists in step when a view is added or removed.
   */
  @NonNull
  public final TextView wearPointer;

  /**
   * Private, so every instance comes from bind and has passed each null check there. Arguments are
   * positional, and dozens of them share the type TextView or LinearLayout. Swapping two of them
   * in bind's call would still compile and would silently bind each field to the other's view, so
   * the parameter order and the call must match.
   */
  private ActivityListingBinding(@NonNull LinearLayout rootView, @NonNull TextView acceptCurrency,
      @NonNull LinearLayout acceptCurrencyContainer, @NonNull LinearLayout buyBottomBar,
      @NonNull TextView buyButton, @NonNull LinearLayout commentButton,
      @NonNull LinearLayout commentSection, @NonNull LinearLayout commentWarningContainer,
      @NonNull LinearLayout conditionContainer, @NonNull LinearLayout contactButton,
      @NonNull LinearLayout copyButton, @NonNull ImageView deliveryIcon,
      @NonNull TextView deliveryMethod, @NonNull LinearLayout deliveryMethodContainer,
      @NonNull ImageView deliveryMethodHelp, @NonNull ImageView digitalIconBottom,
      @NonNull LinearLayout genreContainer, @NonNull ImageView iconVideo,
      @NonNull ViewPager imageGalleryView, @NonNull FrameLayout imageGalleryViewContainer,
      @NonNull ImageView indicatorNext, @NonNull ImageView indicatorPrevious,
      @NonNull LinearLayout inspectButton, @NonNull TextView listItemButton,
      @NonNull ConstraintLayout listingAttributesContainer,
      @NonNull ImageView listingBadgeVerified, @NonNull TextView listingCategory,
      @NonNull TextView listingCondition, @NonNull LinearLayout listingFaq,
      @NonNull TextView listingFaqHeader, @NonNull Flow listingFlow,
      @NonNull TextView listingGenre, @NonNull TextView listingGenreLabel,
      @NonNull TextView listingGigCompleteCount,
      @NonNull ConstraintLayout listingMoreButtonsContainer,
      @NonNull Flow listingMoreButtonsFlow, @NonNull LinearLayout listingNameContainer,
      @NonNull ConstraintLayout listingNftCollectionContainer,
      @NonNull BitmapNetworkImageView listingNftCollectionImage,
      @NonNull TextView listingNftCollectionLabel, @NonNull TextView listingNftCollectionName,
      @NonNull TextView listingNftCollectionSale, @NonNull TextView listingNftCollectionSupply,
      @NonNull LinearLayout listingPackageTier, @NonNull TextView listingPlatform,
      @NonNull TextView listingPostingTime, @NonNull TextView listingPrice,
      @NonNull TextView listingPriceBottom, @NonNull TextView listingPriceForex,
      @NonNull LinearLayout listingPriceForexContainer,
      @NonNull TextView listingProductDescription, @NonNull TextView listingProductName,
      @NonNull RelativeLayout listingProfile,
      @NonNull BitmapNetworkImageView listingProfilePicture,
      @NonNull LinearLayout listingQuantity, @NonNull TextView listingQuantityText,
      @NonNull TextView listingScore, @NonNull TextView listingSellerDuration,
      @NonNull LinearLayout listingSellerDurationContainer,
      @NonNull TextView listingShippingPrice, @NonNull TextView listingShippingPriceBottom,
      @NonNull LinearLayout listingSubcategoryContainer,
      @NonNull TextView listingSubcategoryLabel, @NonNull TextView listingTitle,
      @NonNull LinearLayout listingTitleContainer, @NonNull TextView listingUserName,
      @NonNull TextView loadMoreComments, @NonNull LinearLayout nftListingsContainer,
      @NonNull LinearLayout onlineIndicator, @NonNull TextView percentOff,
      @NonNull View priceCross, @NonNull TextView priceCurrencyDisplay,
      @NonNull ImageView productInfo, @NonNull TextView promoCreditBalance,
      @NonNull LinearLayout promoInvite, @NonNull TextView promoString,
      @NonNull ImageView protectionArrow, @NonNull TextView purchaseGuaranteeText,
      @NonNull RelativeLayout purchaseProtection, @NonNull TextView purchaseProtectionText,
      @NonNull LinearLayout ratingContainer, @NonNull LinearLayout recentlyViewedContainer,
      @NonNull LinearLayout recentlyViewedSection, @NonNull TextView regionRestriction,
      @NonNull LinearLayout regionRestrictionContainer, @NonNull LinearLayout reportButton,
      @NonNull TextView salePendingText, @NonNull LinearLayout shareButton,
      @NonNull ImageView shieldIcon, @NonNull LinearLayout similarButton,
      @NonNull LinearLayout similarListingsContainer,
      @NonNull LinearLayout similarListingsSection, @NonNull ImageView soldRibbon,
      @NonNull TextView soldText, @NonNull LinearLayout steamInfoContainer,
      @NonNull TextView steamMarketPrice, @NonNull LinearLayout steamMarketPriceContainer,
      @NonNull TextView stickerHtml, @NonNull TextView userNumRating,
      @NonNull TextView viewDetailsButton, @NonNull FrameLayout wearBar,
      @NonNull LinearLayout wearContainer, @NonNull TextView wearPercentage,
      @NonNull TextView wearPointer) {
    // Only stores references: it inflates nothing, searches nothing and checks nothing. It relies
    // on bind to hand over non-null views of the declared types.
    this.rootView = rootView;
    this.acceptCurrency = acceptCurrency;
    this.acceptCurrencyContainer = acceptCurrencyContainer;
    this.buyBottomBar = buyBottomBar;
    this.buyButton = buyButton;
    this.commentButton = commentButton;
    this.commentSection = commentSection;
    this.commentWarningContainer = commentWarningContainer;
    this.conditionContainer = conditionContainer;
    this.contactButton = contactButton;
    this.copyButton = copyButton;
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
    this.inspectButton = inspectButton;
    this.listItemButton = listItemButton;
    this.listingAttributesContainer = listingAttributesContainer;
    this.listingBadgeVerified = listingBadgeVerified;
    this.listingCategory = listingCategory;
    this.listingCondition = listingCondition;
    this.listingFaq = listingFaq;
    this.listingFaqHeader = listingFaqHeader;
    this.listingFlow = listingFlow;
    this.listingGenre = listingGenre;
    this.listingGenreLabel = listingGenreLabel;
    this.listingGigCompleteCount = listingGigCompleteCount;
    this.listingMoreButtonsContainer = listingMoreButtonsContainer;
    this.listingMoreButtonsFlow = listingMoreButtonsFlow;
    this.listingNameContainer = listingNameContainer;
    this.listingNftCollectionContainer = listingNftCollectionContainer;
    this.listingNftCollectionImage = listingNftCollectionImage;
    this.listingNftCollectionLabel = listingNftCollectionLabel;
    this.listingNftCollectionName = listingNftCollectionName;
    this.listingNftCollectionSale = listingNftCollectionSale;
    this.listingNftCollectionSupply = listingNftCollectionSupply;
    this.listingPackageTier = listingPackageTier;
    this.listingPlatform = listingPlatform;
    this.listingPostingTime = listingPostingTime;
    this.listingPrice = listingPrice;
    this.listingPriceBottom = listingPriceBottom;
    this.listingPriceForex = listingPriceForex;
    this.listingPriceForexContainer = listingPriceForexContainer;
    this.listingProductDescription = listingProductDescription;
    this.listingProductName = listingProductName;
    this.listingProfile = listingProfile;
    this.listingProfilePicture = listingProfilePicture;
    this.listingQuantity = listingQuantity;
    this.listingQuantityText = listingQuantityText;
    this.listingScore = listingScore;
    this.listingSellerDuration = listingSellerDuration;
    this.listingSellerDurationContainer = listingSellerDurationContainer;
    this.listingShippingPrice = listingShippingPrice;
    this.listingShippingPriceBottom = listingShippingPriceBottom;
    this.listingSubcategoryContainer = listingSubcategoryContainer;
    this.listingSubcategoryLabel = listingSubcategoryLabel;
    this.listingTitle = listingTitle;
    this.listingTitleContainer = listingTitleContainer;
    this.listingUserName = listingUserName;
    this.loadMoreComments = loadMoreComments;
    this.nftListingsContainer = nftListingsContainer;
    this.onlineIndicator = onlineIndicator;
    this.percentOff = percentOff;
    this.priceCross = priceCross;
    this.priceCurrencyDisplay = priceCurrencyDisplay;
    this.productInfo = productInfo;
    this.promoCreditBalance = promoCreditBalance;
    this.promoInvite = promoInvite;
    this.promoString = promoString;
    this.protectionArrow = protectionArrow;
    this.purchaseGuaranteeText = purchaseGuaranteeText;
    this.purchaseProtection = purchaseProtection;
    this.purchaseProtectionText = purchaseProtectionText;
    this.ratingContainer = ratingContainer;
    this.recentlyViewedContainer = recentlyViewedContainer;
    this.recentlyViewedSection = recentlyViewedSection;
    this.regionRestriction = regionRestriction;
    this.regionRestrictionContainer = regionRestrictionContainer;
    this.reportButton = reportButton;
    this.salePendingText = salePendingText;
    this.shareButton = shareButton;
    this.shieldIcon = shieldIcon;
    this.similarButton = similarButton;
    this.similarListingsContainer = similarListingsContainer;
    this.similarListingsSection = similarListingsSection;
    this.soldRibbon = soldRibbon;
    this.soldText = soldText;
    this.steamInfoContainer = steamInfoContainer;
    this.steamMarketPrice = steamMarketPrice;
    this.steamMarketPriceContainer = steamMarketPriceContainer;
    this.stickerHtml = stickerHtml;
    this.userNumRating = userNumRating;
    this.viewDetailsButton = viewDetailsButton;
    this.wearBar = wearBar;
    this.wearContainer = wearContainer;
    this.wearPercentage = wearPercentage;
    // Each assignment is a plain store of a reference into rootView's tree. The binding therefore
    // keeps that whole tree reachable for as long as the binding itself is referenced.
    this.wearPointer = wearPointer;
  }

  /**
   * Satisfies ViewBinding with the narrower return type LinearLayout, which Java allows for an
   * override. Callers holding this concrete binding get LinearLayout methods without a cast, while
   * ViewBinding users still see a View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload for when no parent is known: the layout is inflated with no parent and
   * the root is left detached.
   */
  @NonNull
  public static ActivityListingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container from which to build layout params. The
    // layout_width and layout_height attributes on the layout's root element are therefore not
    // turned into LayoutParams, and whoever attaches the root later supplies them.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because the parent is
   * then dereferenced to add the view. With attachToParent false, parent may be null; when it is
   * given, the inflater uses it only to build the root's layout params.
   */
  @NonNull
  public static ActivityListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when the caller asked to attach.
    // LayoutInflater returns the parent rather than the inflated view when it attaches, and bind
    // needs the layout's own root. Passing the parent still lets the inflater build the root's
    // layout params from it.
    View root = inflater.inflate(R.layout.activity_listing, parent, false);
    // Attaching by hand after inflating adds the view to the parent just as the inflater would,
    // while keeping the inflated root itself in hand for bind.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach. If a required id is missing, the root has therefore already been
    // added to the parent by the time the exception is thrown.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree, not only one produced by inflate. The given view must be a
   * LinearLayout whose descendants carry every id looked up below, or the call throws instead of
   * returning.
   */
  @NonNull
  public static ActivityListingBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is set before each search so that, after a break,
    // it names exactly the view that was not found. It is declared outside the labeled block
    // because the code after the block reads it.
    int id;
    // A labeled block used as a forward jump: each failed lookup runs break missingId, which skips
    // the remaining lookups and the constructor call and lands on the exception after the block.
    // The only normal exit is the return at the end of the block. The label and the String
    // declared after the block share a name, which Java allows because labels have their own
    // namespace.
    missingId: {
      id = R.id.accept_currency;
      // findChildViewById calls findViewById on each direct child of rootView, so it finds views
      // at any depth below the root but never matches the root itself. It returns null when no
      // view has the id, or when rootView is not a ViewGroup. When several views share an id, the
      // first one found in the traversal wins, so duplicate ids in the layout bind silently to one
      // of them.
      TextView acceptCurrency = ViewBindings.findChildViewById(rootView, id);
      // The first missing id ends the search, and the lookups further down are never attempted.
      // Even if several views are missing, the message reports only the earliest absent one in
      // this order.
      if (acceptCurrency == null) {
        break missingId;
      }

      // Every block repeats the same three steps: record the id, look it up, and break out if it
      // is absent. Recording the id before the lookup is what lets the error message name the
      // right view.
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
      // Example: if the layout lacked buy_button, the three lookups above succeed, id is set to
      // R.id.buy_button, this lookup returns null, and the break skips everything after it. bind
      // then throws with a message ending in ":id/buy_button".
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.comment_button;
      LinearLayout commentButton = ViewBindings.findChildViewById(rootView, id);
      if (commentButton == null) {
        break missingId;
      }

      id = R.id.comment_section;
      LinearLayout commentSection = ViewBindings.findChildViewById(rootView, id);
      if (commentSection == null) {
        break missingId;
      }

      id = R.id.comment_warning_container;
      LinearLayout commentWarningContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentWarningContainer == null) {
        break missingId;
      }

      id = R.id.condition_container;
      LinearLayout conditionContainer = ViewBindings.findChildViewById(rootView, id);
      if (conditionContainer == null) {
        break missingId;
      }

      id = R.id.contact_button;
      LinearLayout contactButton = ViewBindings.findChildViewById(rootView, id);
      if (contactButton == null) {
        break missingId;
      }

      id = R.id.copy_button;
      LinearLayout copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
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

      // The declared type of the local decides the cast applied to the generic result. If the view
      // with this id is not a ViewPager, a ClassCastException is thrown here, and unlike a missing
      // id it does not go through the labeled exit.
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

      id = R.id.inspect_button;
      LinearLayout inspectButton = ViewBindings.findChildViewById(rootView, id);
      if (inspectButton == null) {
        break missingId;
      }

      id = R.id.list_item_button;
      TextView listItemButton = ViewBindings.findChildViewById(rootView, id);
      if (listItemButton == null) {
        break missingId;
      }

      // ConstraintLayout containers are found and null-checked like any other ViewGroup, and the
      // views placed inside them are looked up from the root on their own.
      id = R.id.listing_attributes_container;
      ConstraintLayout listingAttributesContainer = ViewBindings.findChildViewById(rootView, id);
      if (listingAttributesContainer == null) {
        break missingId;
      }

      id = R.id.listing_badge_verified;
      ImageView listingBadgeVerified = ViewBindings.findChildViewById(rootView, id);
      if (listingBadgeVerified == null) {
        break missingId;
      }

      id = R.id.listing_category;
      TextView listingCategory = ViewBindings.findChildViewById(rootView, id);
      if (listingCategory == null) {
        break missingId;
      }

      id = R.id.listing_condition;
      TextView listingCondition = ViewBindings.findChildViewById(rootView, id);
      if (listingCondition == null) {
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

      // Flow helpers are Views, so they are found and null-checked like any other child. The
      // layout must declare this helper inside the tree for bind to succeed.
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

      id = R.id.listing_gig_complete_count;
      TextView listingGigCompleteCount = ViewBindings.findChildViewById(rootView, id);
      if (listingGigCompleteCount == null) {
        break missingId;
      }

      id = R.id.listing_more_buttons_container;
      ConstraintLayout listingMoreButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (listingMoreButtonsContainer == null) {
        break missingId;
      }

      id = R.id.listing_more_buttons_flow;
      Flow listingMoreButtonsFlow = ViewBindings.findChildViewById(rootView, id);
      if (listingMoreButtonsFlow == null) {
        break missingId;
      }

      id = R.id.listing_name_container;
      LinearLayout listingNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (listingNameContainer == null) {
        break missingId;
      }

      id = R.id.listing_nft_collection_container;
      ConstraintLayout listingNftCollectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (listingNftCollectionContainer == null) {
        break missingId;
      }

      id = R.id.listing_nft_collection_image;
      BitmapNetworkImageView listingNftCollectionImage = ViewBindings.findChildViewById(rootView, id);
      if (listingNftCollectionImage == null) {
        break missingId;
      }

      id = R.id.listing_nft_collection_label;
      TextView listingNftCollectionLabel = ViewBindings.findChildViewById(rootView, id);
      if (listingNftCollectionLabel == null) {
        break missingId;
      }

      id = R.id.listing_nft_collection_name;
      TextView listingNftCollectionName = ViewBindings.findChildViewById(rootView, id);
      if (listingNftCollectionName == null) {
        break missingId;
      }

      id = R.id.listing_nft_collection_sale;
      TextView listingNftCollectionSale = ViewBindings.findChildViewById(rootView, id);
      if (listingNftCollectionSale == null) {
        break missingId;
      }

      id = R.id.listing_nft_collection_supply;
      TextView listingNftCollectionSupply = ViewBindings.findChildViewById(rootView, id);
      if (listingNftCollectionSupply == null) {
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

      id = R.id.listing_posting_time;
      TextView listingPostingTime = ViewBindings.findChildViewById(rootView, id);
      if (listingPostingTime == null) {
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

      id = R.id.listing_profile;
      RelativeLayout listingProfile = ViewBindings.findChildViewById(rootView, id);
      if (listingProfile == null) {
        break missingId;
      }

      id = R.id.listing_profile_picture;
      BitmapNetworkImageView listingProfilePicture = ViewBindings.findChildViewById(rootView, id);
      if (listingProfilePicture == null) {
        break missingId;
      }

      id = R.id.listing_quantity;
      LinearLayout listingQuantity = ViewBindings.findChildViewById(rootView, id);
      if (listingQuantity == null) {
        break missingId;
      }

      id = R.id.listing_quantity_text;
      TextView listingQuantityText = ViewBindings.findChildViewById(rootView, id);
      if (listingQuantityText == null) {
        break missingId;
      }

      id = R.id.listing_score;
      TextView listingScore = ViewBindings.findChildViewById(rootView, id);
      if (listingScore == null) {
        break missingId;
      }

      id = R.id.listing_seller_duration;
      TextView listingSellerDuration = ViewBindings.findChildViewById(rootView, id);
      if (listingSellerDuration == null) {
        break missingId;
      }

      id = R.id.listing_seller_duration_container;
      LinearLayout listingSellerDurationContainer = ViewBindings.findChildViewById(rootView, id);
      if (listingSellerDurationContainer == null) {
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

      id = R.id.listing_user_name;
      TextView listingUserName = ViewBindings.findChildViewById(rootView, id);
      if (listingUserName == null) {
        break missingId;
      }

      id = R.id.load_more_comments;
      TextView loadMoreComments = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreComments == null) {
        break missingId;
      }

      id = R.id.nft_listings_container;
      LinearLayout nftListingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (nftListingsContainer == null) {
        break missingId;
      }

      id = R.id.online_indicator;
      LinearLayout onlineIndicator = ViewBindings.findChildViewById(rootView, id);
      if (onlineIndicator == null) {
        break missingId;
      }

      id = R.id.percent_off;
      TextView percentOff = ViewBindings.findChildViewById(rootView, id);
      if (percentOff == null) {
        break missingId;
      }

      // Declared as View, so any element with this id passes the implicit cast, and this lookup
      // can fail only because the id is absent.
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

      id = R.id.rating_container;
      LinearLayout ratingContainer = ViewBindings.findChildViewById(rootView, id);
      if (ratingContainer == null) {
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

      id = R.id.report_button;
      LinearLayout reportButton = ViewBindings.findChildViewById(rootView, id);
      if (reportButton == null) {
        break missingId;
      }

      id = R.id.sale_pending_text;
      TextView salePendingText = ViewBindings.findChildViewById(rootView, id);
      if (salePendingText == null) {
        break missingId;
      }

      id = R.id.share_button;
      LinearLayout shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.shield_icon;
      ImageView shieldIcon = ViewBindings.findChildViewById(rootView, id);
      if (shieldIcon == null) {
        break missingId;
      }

      id = R.id.similar_button;
      LinearLayout similarButton = ViewBindings.findChildViewById(rootView, id);
      if (similarButton == null) {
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

      id = R.id.user_num_rating;
      TextView userNumRating = ViewBindings.findChildViewById(rootView, id);
      if (userNumRating == null) {
        break missingId;
      }

      id = R.id.view_details_button;
      TextView viewDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailsButton == null) {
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

      // Last lookup: getting past this check means every id above resolved to a non-null view of
      // its declared type.
      id = R.id.wear_pointer;
      TextView wearPointer = ViewBindings.findChildViewById(rootView, id);
      if (wearPointer == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all lookups have succeeded, so a root of
      // another ViewGroup type that holds every id fails here with ClassCastException rather than
      // the missing-view message. A root that is not a ViewGroup never gets this far, because
      // findChildViewById returns null for it and the first lookup, accept_currency, already
      // breaks out.
      return new ActivityListingBinding((LinearLayout) rootView, acceptCurrency,
          acceptCurrencyContainer, buyBottomBar, buyButton, commentButton, commentSection,
          commentWarningContainer, conditionContainer, contactButton, copyButton, deliveryIcon,
          deliveryMethod, deliveryMethodContainer, deliveryMethodHelp, digitalIconBottom,
          genreContainer, iconVideo, imageGalleryView, imageGalleryViewContainer, indicatorNext,
          indicatorPrevious, inspectButton, listItemButton, listingAttributesContainer,
          listingBadgeVerified, listingCategory, listingCondition, listingFaq, listingFaqHeader,
          listingFlow, listingGenre, listingGenreLabel, listingGigCompleteCount,
          listingMoreButtonsContainer, listingMoreButtonsFlow, listingNameContainer,
          listingNftCollectionContainer, listingNftCollectionImage, listingNftCollectionLabel,
          listingNftCollectionName, listingNftCollectionSale, listingNftCollectionSupply,
          listingPackageTier, listingPlatform, listingPostingTime, listingPrice, listingPriceBottom,
          listingPriceForex, listingPriceForexContainer, listingProductDescription,
          listingProductName, listingProfile, listingProfilePicture, listingQuantity,
          listingQuantityText, listingScore, listingSellerDuration,
          listingSellerDurationContainer, listingShippingPrice, listingShippingPriceBottom,
          listingSubcategoryContainer, listingSubcategoryLabel, listingTitle,
          listingTitleContainer, listingUserName, loadMoreComments, nftListingsContainer,
          onlineIndicator, percentOff, priceCross, priceCurrencyDisplay, productInfo,
          promoCreditBalance, promoInvite, promoString, protectionArrow, purchaseGuaranteeText,
          purchaseProtection, purchaseProtectionText, ratingContainer, recentlyViewedContainer,
          recentlyViewedSection, regionRestriction, regionRestrictionContainer, reportButton,
          salePendingText, shareButton, shieldIcon, similarButton, similarListingsContainer,
          similarListingsSection, soldRibbon, soldText, steamInfoContainer, steamMarketPrice,
          steamMarketPriceContainer, stickerHtml, userNumRating, viewDetailsButton, wearBar,
          wearContainer, wearPercentage, wearPointer);
    }
    // Reached only through a break. getResourceName turns the numeric id back into the
    // package:type/entry form; for example, if the last lookup failed, the name ends in
    // ":id/wear_pointer".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind, so no binding is
    // ever created for an incomplete tree. The message is the fixed prefix followed by the
    // resource name of the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
