/*
 * Inflates the activity_promotion layout and keeps typed references to its root FrameLayout and
 * twenty-two named child views, so screen code can reach each view without repeated lookups. Both
 * inflate overloads lead to the three-argument version. That version builds the view tree,
 * attaches it to the parent if asked, and passes the root to bind. bind resolves every child id
 * before it calls the private constructor, so an instance exists only when all twenty-two views
 * were found. Every field is final and assigned once, so a binding stays tied to the one tree it
 * was built from, and another tree needs its own inflate or bind call.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivityPromotionBinding implements ViewBinding {
  /**
   * Root of the bound tree, handed back by getRoot; it is typed FrameLayout because bind casts the
   * root view to that class before construction.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field below is non-null once construction ends, because bind builds an instance
   * only after every lookup succeeds, so readers need no null checks.
   */
  @NonNull
  public final TextView dealEndsIn;

  @NonNull
  public final RelativeLayout dealEndsInContainer;

  @NonNull
  public final TextView dealEndsInDate;

  @NonNull
  public final TextView dealEndsInDescription;

  @NonNull
  public final TableLayout eligibleItems;

  @NonNull
  public final TextView emptyEligibleContainer;

  @NonNull
  public final TextView freeCredits;

  @NonNull
  public final RelativeLayout freeCreditsContainer;

  @NonNull
  public final TextView freeCreditsDescription;

  @NonNull
  public final TextView freeCreditsPrice;

  @NonNull
  public final TextView perUserLimit;

  @NonNull
  public final RelativeLayout perUserLimitContainer;

  @NonNull
  public final TextView perUserLimitNumber;

  @NonNull
  public final TextView promoDescription;

  @NonNull
  public final TextView qualifyingSellPrice;

  @NonNull
  public final RelativeLayout qualifyingSellPriceContainer;

  @NonNull
  public final TextView qualifyingSellPriceDescription;

  @NonNull
  public final TextView qualifyingSellPriceNumber;

  @NonNull
  public final TextView remainingQuantity;

  @NonNull
  public final RelativeLayout remainingQuantityContainer;

  @NonNull
  public final TextView remainingQuantityDescription;

  @NonNull
  public final TextView remainingQuantityNumber;

  /**
   * Private, so instances come only from bind, which has already confirmed every argument; the
   * constructor just stores the references and checks nothing itself.
   */
  private ActivityPromotionBinding(@NonNull FrameLayout rootView, @NonNull TextView dealEndsIn,
      @NonNull RelativeLayout dealEndsInContainer, @NonNull TextView dealEndsInDate,
      @NonNull TextView dealEndsInDescription, @NonNull TableLayout eligibleItems,
      @NonNull TextView emptyEligibleContainer, @NonNull TextView freeCredits,
      @NonNull RelativeLayout freeCreditsContainer, @NonNull TextView freeCreditsDescription,
      @NonNull TextView freeCreditsPrice, @NonNull TextView perUserLimit,
      @NonNull RelativeLayout perUserLimitContainer, @NonNull TextView perUserLimitNumber,
      @NonNull TextView promoDescription, @NonNull TextView qualifyingSellPrice,
      @NonNull RelativeLayout qualifyingSellPriceContainer,
      @NonNull TextView qualifyingSellPriceDescription,
      @NonNull TextView qualifyingSellPriceNumber, @NonNull TextView remainingQuantity,
      @NonNull RelativeLayout remainingQuantityContainer,
      @NonNull TextView remainingQuantityDescription,
      @NonNull TextView remainingQuantityNumber) {
    this.rootView = rootView;
    this.dealEndsIn = dealEndsIn;
    this.dealEndsInContainer = dealEndsInContainer;
    this.dealEndsInDate = dealEndsInDate;
    this.dealEndsInDescription = dealEndsInDescription;
    this.eligibleItems = eligibleItems;
    this.emptyEligibleContainer = emptyEligibleContainer;
    this.freeCredits = freeCredits;
    this.freeCreditsContainer = freeCreditsContainer;
    this.freeCreditsDescription = freeCreditsDescription;
    this.freeCreditsPrice = freeCreditsPrice;
    this.perUserLimit = perUserLimit;
    this.perUserLimitContainer = perUserLimitContainer;
    this.perUserLimitNumber = perUserLimitNumber;
    this.promoDescription = promoDescription;
    this.qualifyingSellPrice = qualifyingSellPrice;
    this.qualifyingSellPriceContainer = qualifyingSellPriceContainer;
    this.qualifyingSellPriceDescription = qualifyingSellPriceDescription;
    this.qualifyingSellPriceNumber = qualifyingSellPriceNumber;
    this.remainingQuantity = remainingQuantity;
    this.remainingQuantityContainer = remainingQuantityContainer;
    this.remainingQuantityDescription = remainingQuantityDescription;
    this.remainingQuantityNumber = remainingQuantityNumber;
  }

  /**
   * Meets the ViewBinding contract by returning the same root bind received, narrowed to
   * FrameLayout so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflated root is attached nowhere, and its layout attributes are not
   * resolved against any container.
   */
  @NonNull
  public static ActivityPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams of the right type for the
    // root. Attaching stays false here because inflate would otherwise return the parent instead
    // of the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.activity_promotion, parent, false);
    // When attachToParent is true the caller must supply a non-null parent, since addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Returns whatever bind yields; a layout lacking any required id makes this call throw instead
    // of returning a partial binding.
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a FrameLayout that holds all twenty-two ids, whether or
   * not inflate produced it.
   */
  @NonNull
  public static ActivityPromotionBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, report its id.
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the id just tried, which
    // skips the constructor and falls through to the error code below; the block's normal exit is
    // the return, so the code after it runs only on failure.
    missingId: {
      id = R.id.deal_ends_in;
      // findChildViewById is generic, so the result is cast to the declared type on assignment; a
      // view with this id but a different class throws ClassCastException instead of breaking out.
      TextView dealEndsIn = ViewBindings.findChildViewById(rootView, id);
      if (dealEndsIn == null) {
        break missingId;
      }

      id = R.id.deal_ends_in_container;
      RelativeLayout dealEndsInContainer = ViewBindings.findChildViewById(rootView, id);
      if (dealEndsInContainer == null) {
        break missingId;
      }

      id = R.id.deal_ends_in_date;
      TextView dealEndsInDate = ViewBindings.findChildViewById(rootView, id);
      if (dealEndsInDate == null) {
        break missingId;
      }

      id = R.id.deal_ends_in_description;
      TextView dealEndsInDescription = ViewBindings.findChildViewById(rootView, id);
      if (dealEndsInDescription == null) {
        break missingId;
      }

      id = R.id.eligible_items;
      TableLayout eligibleItems = ViewBindings.findChildViewById(rootView, id);
      if (eligibleItems == null) {
        break missingId;
      }

      id = R.id.empty_eligible_container;
      TextView emptyEligibleContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyEligibleContainer == null) {
        break missingId;
      }

      // Lookups run in this fixed order and stop at the first gap, so if free_credits and
      // per_user_limit were both absent, the error would name free_credits.
      id = R.id.free_credits;
      TextView freeCredits = ViewBindings.findChildViewById(rootView, id);
      if (freeCredits == null) {
        break missingId;
      }

      id = R.id.free_credits_container;
      RelativeLayout freeCreditsContainer = ViewBindings.findChildViewById(rootView, id);
      if (freeCreditsContainer == null) {
        break missingId;
      }

      id = R.id.free_credits_description;
      TextView freeCreditsDescription = ViewBindings.findChildViewById(rootView, id);
      if (freeCreditsDescription == null) {
        break missingId;
      }

      id = R.id.free_credits_price;
      TextView freeCreditsPrice = ViewBindings.findChildViewById(rootView, id);
      if (freeCreditsPrice == null) {
        break missingId;
      }

      id = R.id.per_user_limit;
      TextView perUserLimit = ViewBindings.findChildViewById(rootView, id);
      if (perUserLimit == null) {
        break missingId;
      }

      id = R.id.per_user_limit_container;
      RelativeLayout perUserLimitContainer = ViewBindings.findChildViewById(rootView, id);
      if (perUserLimitContainer == null) {
        break missingId;
      }

      id = R.id.per_user_limit_number;
      TextView perUserLimitNumber = ViewBindings.findChildViewById(rootView, id);
      if (perUserLimitNumber == null) {
        break missingId;
      }

      id = R.id.promo_description;
      TextView promoDescription = ViewBindings.findChildViewById(rootView, id);
      if (promoDescription == null) {
        break missingId;
      }

      id = R.id.qualifying_sell_price;
      TextView qualifyingSellPrice = ViewBindings.findChildViewById(rootView, id);
      if (qualifyingSellPrice == null) {
        break missingId;
      }

      id = R.id.qualifying_sell_price_container;
      RelativeLayout qualifyingSellPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (qualifyingSellPriceContainer == null) {
        break missingId;
      }

      id = R.id.qualifying_sell_price_description;
      TextView qualifyingSellPriceDescription = ViewBindings.findChildViewById(rootView, id);
      if (qualifyingSellPriceDescription == null) {
        break missingId;
      }

      id = R.id.qualifying_sell_price_number;
      TextView qualifyingSellPriceNumber = ViewBindings.findChildViewById(rootView, id);
      if (qualifyingSellPriceNumber == null) {
        break missingId;
      }

      id = R.id.remaining_quantity;
      TextView remainingQuantity = ViewBindings.findChildViewById(rootView, id);
      if (remainingQuantity == null) {
        break missingId;
      }

      id = R.id.remaining_quantity_container;
      RelativeLayout remainingQuantityContainer = ViewBindings.findChildViewById(rootView, id);
      if (remainingQuantityContainer == null) {
        break missingId;
      }

      id = R.id.remaining_quantity_description;
      TextView remainingQuantityDescription = ViewBindings.findChildViewById(rootView, id);
      if (remainingQuantityDescription == null) {
        break missingId;
      }

      id = R.id.remaining_quantity_number;
      TextView remainingQuantityNumber = ViewBindings.findChildViewById(rootView, id);
      if (remainingQuantityNumber == null) {
        break missingId;
      }

      // The FrameLayout cast depends on the layout's root element; a root of another class throws
      // ClassCastException here even after every child was found.
      return new ActivityPromotionBinding((FrameLayout) rootView, dealEndsIn, dealEndsInContainer,
          dealEndsInDate, dealEndsInDescription, eligibleItems, emptyEligibleContainer, freeCredits,
          freeCreditsContainer, freeCreditsDescription, freeCreditsPrice, perUserLimit,
          perUserLimitContainer, perUserLimitNumber, promoDescription, qualifyingSellPrice,
          qualifyingSellPriceContainer, qualifyingSellPriceDescription, qualifyingSellPriceNumber,
          remainingQuantity, remainingQuantityContainer, remainingQuantityDescription,
          remainingQuantityNumber);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows a
    // readable name, such as one ending in id/deal_ends_in, rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as a plain NullPointerException, so code that wants to catch this
    // case must catch that class; the message is the fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
