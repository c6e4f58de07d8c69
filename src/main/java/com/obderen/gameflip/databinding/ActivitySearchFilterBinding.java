/*
 * Wraps the search filter screen's layout, R.layout.activity_search_filter, in an object that
 * holds a typed, final reference to each of its controls, so callers need no repeated view
 * lookups. Control flows one way: either inflate overload creates the view tree and hands its root
 * to bind, which finds each child by ID and passes the results to the private constructor. An
 * instance exists only once every lookup has succeeded. If any ID is absent, bind throws and names
 * the first missing one, in the order the lookups are written. getRoot gives back the root so it
 * can be shown or attached.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.obderen.gameflip.R;
import com.obderen.gameflip.libs.RangeSeekBar;

/**
 * Implements ViewBinding, so generic code can get the root through getRoot without knowing the
 * concrete layout. Every view field is public and final and set exactly once by the constructor,
 * so a binding never changes which views it points to after it is created.
 */
public final class ActivitySearchFilterBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot. It was cast to RelativeLayout in bind, so the
   * layout's top-level element must be a RelativeLayout or binding fails with a
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The label and its container are two separate views with their own IDs. Both must be present in
   * the layout for bind to succeed, even if only one of them is ever touched.
   */
  @NonNull
  public final TextView acceptCurrency;

  @NonNull
  public final LinearLayout acceptCurrencyContainer;

  @NonNull
  public final TextView applyFilterButton;

  /**
   * The three availability buttons and availabilityGroup are each found by their own ID. Nothing
   * in this class links the buttons to the group, so checked state must be read or set through
   * whichever reference the calling code relies on.
   */
  @NonNull
  public final MaterialRadioButton availabilityAny;

  @NonNull
  public final LinearLayout availabilityContainer;

  @NonNull
  public final RadioGroup availabilityGroup;

  @NonNull
  public final MaterialRadioButton availabilityOnsale;

  @NonNull
  public final MaterialRadioButton availabilitySold;

  @NonNull
  public final TextView category;

  @NonNull
  public final LinearLayout categoryButton;

  @NonNull
  public final LinearLayout conditionLabelContainer;

  /**
   * Declared as TextView, unlike the EditText price bounds below. Through this binding, code can
   * therefore only set or read their text as plain labels, not treat them as editable input.
   */
  @NonNull
  public final TextView conditionMaxLabel;

  @NonNull
  public final TextView conditionMinLabel;

  /**
   * Declared with the app's own RangeSeekBar type. If a view with this ID has a different class,
   * bind fails with a ClassCastException at the lookup rather than with the missing-view
   * exception.
   */
  @NonNull
  public final RangeSeekBar conditionRangeSlider;

  @NonNull
  public final LinearLayout digitalDeliverableGroupContainer;

  @NonNull
  public final TextView digitalDeliveryButton;

  @NonNull
  public final RadioGroup digitalGroup;

  @NonNull
  public final LinearLayout digitalGroupContainer;

  @NonNull
  public final TextView genre;

  @NonNull
  public final LinearLayout genreButton;

  @NonNull
  public final TextView genreText;

  @NonNull
  public final MaterialRadioButton mediumAny;

  @NonNull
  public final MaterialRadioButton mediumDigital;

  @NonNull
  public final MaterialRadioButton mediumPhysical;

  @NonNull
  public final RelativeLayout notifyMe;

  @NonNull
  public final TextView notifyMeDescription;

  @NonNull
  public final TextView notifyMeHeader;

  /**
   * The framework Switch, not a Material variant. Changing the widget class in the layout would
   * need this field type changed too, or the cast in bind fails.
   */
  @NonNull
  public final Switch notifyMeSwitch;

  @NonNull
  public final MaterialRadioButton paidByAny;

  @NonNull
  public final MaterialRadioButton paidByBuyer;

  @NonNull
  public final MaterialRadioButton paidBySeller;

  @NonNull
  public final TextView platform;

  @NonNull
  public final LinearLayout platformButton;

  @NonNull
  public final TextView platformText;

  @NonNull
  public final LinearLayout priceLabelContainer;

  /**
   * Both price bounds are EditText, so their values arrive as editable text. Any parsing or range
   * checking against priceRangeSlider happens outside this class.
   */
  @NonNull
  public final EditText priceMaxLabel;

  @NonNull
  public final EditText priceMinLabel;

  @NonNull
  public final RangeSeekBar priceRangeSlider;

  @NonNull
  public final LinearLayout regionButton;

  /**
   * Typed as ChipGroup, so it holds child views such as chips rather than a single text value,
   * even though its neighbouring labels are TextViews.
   */
  @NonNull
  public final ChipGroup regionsButtonLabel;

  @NonNull
  public final LinearLayout searchConditionContainer;

  /**
   * searchKeywords and searchLabel are both EditText with distinct IDs. Code must pick the right
   * one, because the compiler cannot tell them apart by type.
   */
  @NonNull
  public final EditText searchKeywords;

  @NonNull
  public final EditText searchLabel;

  @NonNull
  public final LinearLayout searchLabelContainer;

  @NonNull
  public final LinearLayout searchShippingContainer;

  /**
   * A CheckBox, so its state is a single boolean, unlike the three-way radio choices used for
   * availability, medium and shipping payer.
   */
  @NonNull
  public final CheckBox sellerOnline;

  @NonNull
  public final LinearLayout sellerOnlineContainer;

  @NonNull
  public final RadioGroup shippingPaidByGroup;

  @NonNull
  public final TextView sortBy;

  @NonNull
  public final LinearLayout sortByButton;

  @NonNull
  public final TextView subplatform;

  @NonNull
  public final LinearLayout subplatformButton;

  @NonNull
  public final TextView subplatformText;

  @NonNull
  public final LinearLayout tagsButton;

  @NonNull
  public final TextView tagsButtonLabel;

  /**
   * The last field and the last lookup in bind. Adding a view means adding a field here, a
   * constructor parameter, an assignment and a lookup in bind, all kept in the same order.
   */
  @NonNull
  public final LinearLayout tagsList;

  private ActivitySearchFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView acceptCurrency, @NonNull LinearLayout acceptCurrencyContainer,
      @NonNull TextView applyFilterButton, @NonNull MaterialRadioButton availabilityAny,
      @NonNull LinearLayout availabilityContainer, @NonNull RadioGroup availabilityGroup,
      @NonNull MaterialRadioButton availabilityOnsale, @NonNull MaterialRadioButton availabilitySold,
      @NonNull TextView category, @NonNull LinearLayout categoryButton,
      @NonNull LinearLayout conditionLabelContainer, @NonNull TextView conditionMaxLabel,
      @NonNull TextView conditionMinLabel, @NonNull RangeSeekBar conditionRangeSlider,
      @NonNull LinearLayout digitalDeliverableGroupContainer,
      @NonNull TextView digitalDeliveryButton, @NonNull RadioGroup digitalGroup,
      @NonNull LinearLayout digitalGroupContainer, @NonNull TextView genre,
      @NonNull LinearLayout genreButton, @NonNull TextView genreText,
      @NonNull MaterialRadioButton mediumAny, @NonNull MaterialRadioButton mediumDigital,
      @NonNull MaterialRadioButton mediumPhysical, @NonNull RelativeLayout notifyMe,
      @NonNull TextView notifyMeDescription, @NonNull TextView notifyMeHeader,
      @NonNull Switch notifyMeSwitch, @NonNull MaterialRadioButton paidByAny,
      @NonNull MaterialRadioButton paidByBuyer, @NonNull MaterialRadioButton paidBySeller,
      @NonNull TextView platform, @NonNull LinearLayout platformButton,
      @NonNull TextView platformText, @NonNull LinearLayout priceLabelContainer,
      @NonNull EditText priceMaxLabel, @NonNull EditText priceMinLabel,
      @NonNull RangeSeekBar priceRangeSlider, @NonNull LinearLayout regionButton,
      @NonNull ChipGroup regionsButtonLabel, @NonNull LinearLayout searchConditionContainer,
      @NonNull EditText searchKeywords, @NonNull EditText searchLabel,
      @NonNull LinearLayout searchLabelContainer, @NonNull LinearLayout searchShippingContainer,
      @NonNull CheckBox sellerOnline, @NonNull LinearLayout sellerOnlineContainer,
      @NonNull RadioGroup shippingPaidByGroup, @NonNull TextView sortBy,
      @NonNull LinearLayout sortByButton, @NonNull TextView subplatform,
      @NonNull LinearLayout subplatformButton, @NonNull TextView subplatformText,
      @NonNull LinearLayout tagsButton, @NonNull TextView tagsButtonLabel,
      @NonNull LinearLayout tagsList) {
    // Parameters are matched by position alone. Many share a type, for example several TextViews
    // and LinearLayouts in a row, so swapping two arguments in bind's call would compile and
    // quietly bind a field to the wrong view.
    this.rootView = rootView;
    this.acceptCurrency = acceptCurrency;
    this.acceptCurrencyContainer = acceptCurrencyContainer;
    this.applyFilterButton = applyFilterButton;
    this.availabilityAny = availabilityAny;
    this.availabilityContainer = availabilityContainer;
    this.availabilityGroup = availabilityGroup;
    this.availabilityOnsale = availabilityOnsale;
    this.availabilitySold = availabilitySold;
    this.category = category;
    this.categoryButton = categoryButton;
    this.conditionLabelContainer = conditionLabelContainer;
    this.conditionMaxLabel = conditionMaxLabel;
    this.conditionMinLabel = conditionMinLabel;
    this.conditionRangeSlider = conditionRangeSlider;
    this.digitalDeliverableGroupContainer = digitalDeliverableGroupContainer;
    this.digitalDeliveryButton = digitalDeliveryButton;
    this.digitalGroup = digitalGroup;
    this.digitalGroupContainer = digitalGroupContainer;
    this.genre = genre;
    this.genreButton = genreButton;
    this.genreText = genreText;
    this.mediumAny = mediumAny;
    this.mediumDigital = mediumDigital;
    this.mediumPhysical = mediumPhysical;
    this.notifyMe = notifyMe;
    this.notifyMeDescription = notifyMeDescription;
    this.notifyMeHeader = notifyMeHeader;
    this.notifyMeSwitch = notifyMeSwitch;
    this.paidByAny = paidByAny;
    this.paidByBuyer = paidByBuyer;
    this.paidBySeller = paidBySeller;
    this.platform = platform;
    this.platformButton = platformButton;
    this.platformText = platformText;
    this.priceLabelContainer = priceLabelContainer;
    this.priceMaxLabel = priceMaxLabel;
    this.priceMinLabel = priceMinLabel;
    this.priceRangeSlider = priceRangeSlider;
    this.regionButton = regionButton;
    this.regionsButtonLabel = regionsButtonLabel;
    this.searchConditionContainer = searchConditionContainer;
    this.searchKeywords = searchKeywords;
    this.searchLabel = searchLabel;
    this.searchLabelContainer = searchLabelContainer;
    this.searchShippingContainer = searchShippingContainer;
    this.sellerOnline = sellerOnline;
    this.sellerOnlineContainer = sellerOnlineContainer;
    this.shippingPaidByGroup = shippingPaidByGroup;
    this.sortBy = sortBy;
    this.sortByButton = sortByButton;
    this.subplatform = subplatform;
    this.subplatformButton = subplatformButton;
    this.subplatformText = subplatformText;
    this.tagsButton = tagsButton;
    this.tagsButtonLabel = tagsButtonLabel;
    this.tagsList = tagsList;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers can use layout-specific
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object that was passed to bind, not a copy or a fresh inflation.
    return rootView;
  }

  /**
   * Convenience form for when the caller supplies the parent later, for example passing getRoot()
   * to an activity's content view.
   */
  @NonNull
  public static ActivitySearchFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater cannot resolve the root element's layout_ attributes
    // against a parent, so those params are dropped until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With attachToParent true and a null
   * parent, the addView call below throws a NullPointerException.
   */
  @NonNull
  public static ActivitySearchFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. LayoutInflater then still uses parent
    // to build the root's layout params, but returns the inflated root itself rather than parent,
    // which bind needs to search.
    View root = inflater.inflate(R.layout.activity_search_filter, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, gives the same result as attachToRoot true while keeping
      // root as the inflated layout.
      parent.addView(root);
    }
    // Both inflate paths end in bind, so the missing-view check runs on every binding however it
    // was created.
    return bind(root);
  }

  /**
   * Accepts any already-inflated view. It must be the root of this layout, a RelativeLayout,
   * containing every ID looked up below, or it throws.
   */
  @NonNull
  public static ActivitySearchFilterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A labeled block. Any failed lookup breaks out to just past the return, skipping construction
    // entirely and falling through to the exception. The only normal exit from the block is that
    // return.
    missingId: {
      // id is assigned before each lookup and is not reset after success, so after a break it
      // always holds the ID of the lookup that failed, which the error message uses.
      id = R.id.accept_currency;
      // findChildViewById is generic, and its result is cast to the declared local type. A view
      // found under this ID but of another class fails here with a ClassCastException, not the
      // NullPointerException below.
      TextView acceptCurrency = ViewBindings.findChildViewById(rootView, id);
      // Null means no view with this ID exists under rootView. One missing view aborts the whole
      // binding, with no partial result.
      if (acceptCurrency == null) {
        break missingId;
      }

      id = R.id.accept_currency_container;
      LinearLayout acceptCurrencyContainer = ViewBindings.findChildViewById(rootView, id);
      if (acceptCurrencyContainer == null) {
        break missingId;
      }

      id = R.id.apply_filter_button;
      TextView applyFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (applyFilterButton == null) {
        break missingId;
      }

      id = R.id.availability_any;
      MaterialRadioButton availabilityAny = ViewBindings.findChildViewById(rootView, id);
      if (availabilityAny == null) {
        break missingId;
      }

      id = R.id.availability_container;
      LinearLayout availabilityContainer = ViewBindings.findChildViewById(rootView, id);
      if (availabilityContainer == null) {
        break missingId;
      }

      id = R.id.availability_group;
      RadioGroup availabilityGroup = ViewBindings.findChildViewById(rootView, id);
      if (availabilityGroup == null) {
        break missingId;
      }

      id = R.id.availability_onsale;
      MaterialRadioButton availabilityOnsale = ViewBindings.findChildViewById(rootView, id);
      if (availabilityOnsale == null) {
        break missingId;
      }

      id = R.id.availability_sold;
      MaterialRadioButton availabilitySold = ViewBindings.findChildViewById(rootView, id);
      if (availabilitySold == null) {
        break missingId;
      }

      id = R.id.category;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.category_button;
      LinearLayout categoryButton = ViewBindings.findChildViewById(rootView, id);
      if (categoryButton == null) {
        break missingId;
      }

      id = R.id.condition_label_container;
      LinearLayout conditionLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (conditionLabelContainer == null) {
        break missingId;
      }

      id = R.id.condition_max_label;
      TextView conditionMaxLabel = ViewBindings.findChildViewById(rootView, id);
      if (conditionMaxLabel == null) {
        break missingId;
      }

      id = R.id.condition_min_label;
      TextView conditionMinLabel = ViewBindings.findChildViewById(rootView, id);
      if (conditionMinLabel == null) {
        break missingId;
      }

      // Same check for the custom slider class. Its ID must exist and be that class, or binding
      // stops here and no later lookup runs.
      id = R.id.condition_range_slider;
      RangeSeekBar conditionRangeSlider = ViewBindings.findChildViewById(rootView, id);
      if (conditionRangeSlider == null) {
        break missingId;
      }

      id = R.id.digital_deliverable_group_container;
      LinearLayout digitalDeliverableGroupContainer = ViewBindings.findChildViewById(rootView, id);
      if (digitalDeliverableGroupContainer == null) {
        break missingId;
      }

      id = R.id.digital_delivery_button;
      TextView digitalDeliveryButton = ViewBindings.findChildViewById(rootView, id);
      if (digitalDeliveryButton == null) {
        break missingId;
      }

      id = R.id.digital_group;
      RadioGroup digitalGroup = ViewBindings.findChildViewById(rootView, id);
      if (digitalGroup == null) {
        break missingId;
      }

      id = R.id.digital_group_container;
      LinearLayout digitalGroupContainer = ViewBindings.findChildViewById(rootView, id);
      if (digitalGroupContainer == null) {
        break missingId;
      }

      id = R.id.genre;
      TextView genre = ViewBindings.findChildViewById(rootView, id);
      if (genre == null) {
        break missingId;
      }

      id = R.id.genre_button;
      LinearLayout genreButton = ViewBindings.findChildViewById(rootView, id);
      if (genreButton == null) {
        break missingId;
      }

      id = R.id.genre_text;
      TextView genreText = ViewBindings.findChildViewById(rootView, id);
      if (genreText == null) {
        break missingId;
      }

      id = R.id.medium_any;
      MaterialRadioButton mediumAny = ViewBindings.findChildViewById(rootView, id);
      if (mediumAny == null) {
        break missingId;
      }

      id = R.id.medium_digital;
      MaterialRadioButton mediumDigital = ViewBindings.findChildViewById(rootView, id);
      if (mediumDigital == null) {
        break missingId;
      }

      id = R.id.medium_physical;
      MaterialRadioButton mediumPhysical = ViewBindings.findChildViewById(rootView, id);
      if (mediumPhysical == null) {
        break missingId;
      }

      id = R.id.notify_me;
      RelativeLayout notifyMe = ViewBindings.findChildViewById(rootView, id);
      if (notifyMe == null) {
        break missingId;
      }

      id = R.id.notify_me_description;
      TextView notifyMeDescription = ViewBindings.findChildViewById(rootView, id);
      if (notifyMeDescription == null) {
        break missingId;
      }

      id = R.id.notify_me_header;
      TextView notifyMeHeader = ViewBindings.findChildViewById(rootView, id);
      if (notifyMeHeader == null) {
        break missingId;
      }

      // If both this and a later view were missing, only this ID would be reported, because the
      // first break ends the search.
      id = R.id.notify_me_switch;
      Switch notifyMeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notifyMeSwitch == null) {
        break missingId;
      }

      id = R.id.paid_by_any;
      MaterialRadioButton paidByAny = ViewBindings.findChildViewById(rootView, id);
      if (paidByAny == null) {
        break missingId;
      }

      id = R.id.paid_by_buyer;
      MaterialRadioButton paidByBuyer = ViewBindings.findChildViewById(rootView, id);
      if (paidByBuyer == null) {
        break missingId;
      }

      id = R.id.paid_by_seller;
      MaterialRadioButton paidBySeller = ViewBindings.findChildViewById(rootView, id);
      if (paidBySeller == null) {
        break missingId;
      }

      id = R.id.platform;
      TextView platform = ViewBindings.findChildViewById(rootView, id);
      if (platform == null) {
        break missingId;
      }

      id = R.id.platform_button;
      LinearLayout platformButton = ViewBindings.findChildViewById(rootView, id);
      if (platformButton == null) {
        break missingId;
      }

      id = R.id.platform_text;
      TextView platformText = ViewBindings.findChildViewById(rootView, id);
      if (platformText == null) {
        break missingId;
      }

      id = R.id.price_label_container;
      LinearLayout priceLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceLabelContainer == null) {
        break missingId;
      }

      id = R.id.price_max_label;
      EditText priceMaxLabel = ViewBindings.findChildViewById(rootView, id);
      if (priceMaxLabel == null) {
        break missingId;
      }

      id = R.id.price_min_label;
      EditText priceMinLabel = ViewBindings.findChildViewById(rootView, id);
      if (priceMinLabel == null) {
        break missingId;
      }

      id = R.id.price_range_slider;
      RangeSeekBar priceRangeSlider = ViewBindings.findChildViewById(rootView, id);
      if (priceRangeSlider == null) {
        break missingId;
      }

      id = R.id.region_button;
      LinearLayout regionButton = ViewBindings.findChildViewById(rootView, id);
      if (regionButton == null) {
        break missingId;
      }

      // The ChipGroup lookup follows the same rule. Chips added to it later are not looked up
      // here, only the group itself.
      id = R.id.regions_button_label;
      ChipGroup regionsButtonLabel = ViewBindings.findChildViewById(rootView, id);
      if (regionsButtonLabel == null) {
        break missingId;
      }

      id = R.id.search_condition_container;
      LinearLayout searchConditionContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchConditionContainer == null) {
        break missingId;
      }

      id = R.id.search_keywords;
      EditText searchKeywords = ViewBindings.findChildViewById(rootView, id);
      if (searchKeywords == null) {
        break missingId;
      }

      id = R.id.search_label;
      EditText searchLabel = ViewBindings.findChildViewById(rootView, id);
      if (searchLabel == null) {
        break missingId;
      }

      id = R.id.search_label_container;
      LinearLayout searchLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchLabelContainer == null) {
        break missingId;
      }

      id = R.id.search_shipping_container;
      LinearLayout searchShippingContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchShippingContainer == null) {
        break missingId;
      }

      id = R.id.seller_online;
      CheckBox sellerOnline = ViewBindings.findChildViewById(rootView, id);
      if (sellerOnline == null) {
        break missingId;
      }

      id = R.id.seller_online_container;
      LinearLayout sellerOnlineContainer = ViewBindings.findChildViewById(rootView, id);
      if (sellerOnlineContainer == null) {
        break missingId;
      }

      id = R.id.shipping_paid_by_group;
      RadioGroup shippingPaidByGroup = ViewBindings.findChildViewById(rootView, id);
      if (shippingPaidByGroup == null) {
        break missingId;
      }

      id = R.id.sort_by;
      TextView sortBy = ViewBindings.findChildViewById(rootView, id);
      if (sortBy == null) {
        break missingId;
      }

      id = R.id.sort_by_button;
      LinearLayout sortByButton = ViewBindings.findChildViewById(rootView, id);
      if (sortByButton == null) {
        break missingId;
      }

      id = R.id.subplatform;
      TextView subplatform = ViewBindings.findChildViewById(rootView, id);
      if (subplatform == null) {
        break missingId;
      }

      id = R.id.subplatform_button;
      LinearLayout subplatformButton = ViewBindings.findChildViewById(rootView, id);
      if (subplatformButton == null) {
        break missingId;
      }

      id = R.id.subplatform_text;
      TextView subplatformText = ViewBindings.findChildViewById(rootView, id);
      if (subplatformText == null) {
        break missingId;
      }

      id = R.id.tags_button;
      LinearLayout tagsButton = ViewBindings.findChildViewById(rootView, id);
      if (tagsButton == null) {
        break missingId;
      }

      id = R.id.tags_button_label;
      TextView tagsButtonLabel = ViewBindings.findChildViewById(rootView, id);
      if (tagsButtonLabel == null) {
        break missingId;
      }

      // Final lookup. Reaching the return below means every ID above was found with a non-null
      // result.
      id = R.id.tags_list;
      LinearLayout tagsList = ViewBindings.findChildViewById(rootView, id);
      if (tagsList == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only here, after all children were found. A root of
      // another type therefore passes every lookup and then fails with a ClassCastException.
      return new ActivitySearchFilterBinding((RelativeLayout) rootView, acceptCurrency,
          acceptCurrencyContainer, applyFilterButton, availabilityAny, availabilityContainer,
          availabilityGroup, availabilityOnsale, availabilitySold, category, categoryButton,
          conditionLabelContainer, conditionMaxLabel, conditionMinLabel, conditionRangeSlider,
          digitalDeliverableGroupContainer, digitalDeliveryButton, digitalGroup, digitalGroupContainer,
          genre, genreButton, genreText, mediumAny, mediumDigital, mediumPhysical, notifyMe,
          notifyMeDescription, notifyMeHeader, notifyMeSwitch, paidByAny, paidByBuyer, paidBySeller,
          platform, platformButton, platformText, priceLabelContainer, priceMaxLabel, priceMinLabel,
          priceRangeSlider, regionButton, regionsButtonLabel, searchConditionContainer, searchKeywords,
          searchLabel, searchLabelContainer, searchShippingContainer, sellerOnline,
          sellerOnlineContainer, shippingPaidByGroup, sortBy, sortByButton, subplatform,
          subplatformButton, subplatformText, tagsButton, tagsButtonLabel, tagsList);
    }
    // Turns the numeric ID of the failed lookup into its package-qualified resource name. If
    // tags_list were missing, the name would end in ":id/tags_list", which is far easier to trace
    // than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the resource name appended. For a missing tags_list,
    // the message reads "Missing required view with ID: " followed by that qualified name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
