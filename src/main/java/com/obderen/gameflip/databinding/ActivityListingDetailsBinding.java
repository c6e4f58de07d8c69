/*
 * Gives typed, non-null handles to the views of the activity_listing_details layout, so callers
 * need not look each one up by id. Control enters through inflate, which builds the view tree from
 * R.layout.activity_listing_details and hands it to bind, or through bind directly with a tree the
 * caller already has. bind resolves every id in a fixed order and calls the private constructor
 * only when all are found; the first absent id stops the lookup and raises a NullPointerException
 * naming it. An instance holds view references only and keeps no other state.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.obderen.gameflip.R;

/**
 * Every public field is final and set once by the constructor, so a binding always points at the
 * one view tree it was built from; to use a fresh tree, a caller must bind or inflate again.
 */
public final class ActivityListingDetailsBinding implements ViewBinding {
    /**
     * The top view as passed to bind, cast to LinearLayout; private and reachable only through
     * getRoot, unlike the child views, which are public fields.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * View found under R.id.additional_details_container; like every field here, bind has checked
     * it against null before the constructor runs.
     */
    @NonNull
    public final LinearLayout additionalDetailsContainer;

    /**
     * View for R.id.commission_currency_display; one of several TextView fields whose ids end in
     * currency_display, each looked up on its own.
     */
    @NonNull
    public final TextView commissionCurrencyDisplay;

    /**
     * Container for R.id.details_additional_balance_container; it and its content field are
     * separate lookups, so both ids must exist for bind to succeed.
     */
    @NonNull
    public final LinearLayout detailsAdditionalBalanceContainer;

    /**
     * Typed as TextInputEditText, so if the layout puts a view of another class under
     * R.id.details_additional_balance_content, bind fails with a ClassCastException rather than
     * breaking out with a null.
     */
    @NonNull
    public final TextInputEditText detailsAdditionalBalanceContent;

    /**
     * Container for R.id.details_additional_currency_container, paired with the spinner below.
     */
    @NonNull
    public final LinearLayout detailsAdditionalCurrencyContainer;

    /**
     * Spinner for R.id.details_additional_currency_spinner; the binding holds only the view, and
     * any adapter or selection is set elsewhere.
     */
    @NonNull
    public final Spinner detailsAdditionalCurrencySpinner;

    /**
     * Container for R.id.details_additional_type_container, paired with the type spinner below.
     */
    @NonNull
    public final LinearLayout detailsAdditionalTypeContainer;

    /**
     * Spinner for R.id.details_additional_type_spinner.
     */
    @NonNull
    public final Spinner detailsAdditionalTypeSpinner;

    /**
     * View for R.id.details_list; its rows below are found by their own ids, not through this
     * view.
     */
    @NonNull
    public final LinearLayout detailsList;

    /**
     * Each detailsList LinearLayout field is paired with a TextView field whose id adds _content;
     * the row and its text are looked up separately.
     */
    @NonNull
    public final LinearLayout detailsListCategory;

    /**
     * Text view for R.id.details_list_category_content.
     */
    @NonNull
    public final TextView detailsListCategoryContent;

    /**
     * Row for R.id.details_list_condition.
     */
    @NonNull
    public final LinearLayout detailsListCondition;

    @NonNull
    public final TextView detailsListConditionContent;

    /**
     * Row for R.id.details_list_delivery.
     */
    @NonNull
    public final LinearLayout detailsListDelivery;

    @NonNull
    public final TextView detailsListDeliveryContent;

    @NonNull
    public final LinearLayout detailsListDetails;

    @NonNull
    public final TextView detailsListDetailsContent;

    /**
     * Row for R.id.details_list_expires.
     */
    @NonNull
    public final LinearLayout detailsListExpires;

    @NonNull
    public final TextView detailsListExpiresContent;

    @NonNull
    public final LinearLayout detailsListPlatform;

    @NonNull
    public final TextView detailsListPlatformContent;

    /**
     * Row for R.id.details_list_price, paired with the price content text below.
     */
    @NonNull
    public final LinearLayout detailsListPrice;

    @NonNull
    public final TextView detailsListPriceContent;

    @NonNull
    public final LinearLayout detailsListQuantity;

    @NonNull
    public final TextView detailsListQuantityContent;

    @NonNull
    public final LinearLayout detailsListRegion;

    @NonNull
    public final TextView detailsListRegionContent;

    @NonNull
    public final LinearLayout detailsListShipping;

    @NonNull
    public final TextView detailsListShippingContent;

    /**
     * Row for R.id.details_list_visibility, the last of the detailsList pairs in lookup order.
     */
    @NonNull
    public final LinearLayout detailsListVisibility;

    @NonNull
    public final TextView detailsListVisibilityContent;

    @NonNull
    public final TextView digitalFeeCurrencyDisplay;

    /**
     * Edit text for R.id.item_listing_description, typed as TextInputEditText like the name field
     * below.
     */
    @NonNull
    public final TextInputEditText itemListingDescription;

    /**
     * Edit text for R.id.item_listing_name.
     */
    @NonNull
    public final TextInputEditText itemListingName;

    /**
     * ScrollView found by id under the root, so it is a descendant of the LinearLayout root, not
     * the root itself.
     */
    @NonNull
    public final ScrollView listingDetailsLayout;

    /**
     * Typed as TextView, so any TextView subclass, a Button included, placed under
     * R.id.next_button satisfies the cast in bind.
     */
    @NonNull
    public final TextView nextButton;

    @NonNull
    public final TextView partnerFeeCurrencyDisplay;

    /**
     * View for R.id.photo_edit_gallery, held as a LinearLayout.
     */
    @NonNull
    public final LinearLayout photoEditGallery;

    @NonNull
    public final TextView priceCurrencyDisplay;

    @NonNull
    public final TextView shippingCurrencyDisplay;

    /**
     * Text view for R.id.subscription_note.
     */
    @NonNull
    public final TextView subscriptionNote;

    /**
     * Each summary LinearLayout field is paired with a TextView field whose id adds _content, in
     * the same pattern as the detailsList rows.
     */
    @NonNull
    public final LinearLayout summaryCommission;

    @NonNull
    public final TextView summaryCommissionContent;

    @NonNull
    public final LinearLayout summaryDigitalFee;

    @NonNull
    public final TextView summaryDigitalFeeContent;

    @NonNull
    public final LinearLayout summaryPartnerFee;

    @NonNull
    public final TextView summaryPartnerFeeContent;

    @NonNull
    public final LinearLayout summaryShipping;

    @NonNull
    public final TextView summaryShippingContent;

    /**
     * Row for R.id.summary_total, paired with summaryTotalContent.
     */
    @NonNull
    public final LinearLayout summaryTotal;

    @NonNull
    public final TextView summaryTotalContent;

    /**
     * View for R.id.total_currency_display, the last id that bind checks.
     */
    @NonNull
    public final TextView totalCurrencyDisplay;

    /**
     * Private, so instances come only from bind, which has already checked every argument against
     * null. The parameters follow the same order as the fields and as bind's lookups; swapping two
     * parameters of the same type would still compile and silently assign views to the wrong
     * fields.
     */
    private ActivityListingDetailsBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout additionalDetailsContainer,
            @NonNull TextView commissionCurrencyDisplay,
            @NonNull LinearLayout detailsAdditionalBalanceContainer,
            @NonNull TextInputEditText detailsAdditionalBalanceContent,
            @NonNull LinearLayout detailsAdditionalCurrencyContainer,
            @NonNull Spinner detailsAdditionalCurrencySpinner,
            @NonNull LinearLayout detailsAdditionalTypeContainer,
            @NonNull Spinner detailsAdditionalTypeSpinner, @NonNull LinearLayout detailsList,
            @NonNull LinearLayout detailsListCategory,
            @NonNull TextView detailsListCategoryContent,
            @NonNull LinearLayout detailsListCondition,
            @NonNull TextView detailsListConditionContent,
            @NonNull LinearLayout detailsListDelivery,
            @NonNull TextView detailsListDeliveryContent,
            @NonNull LinearLayout detailsListDetails,
            @NonNull TextView detailsListDetailsContent,
            @NonNull LinearLayout detailsListExpires, @NonNull TextView detailsListExpiresContent,
            @NonNull LinearLayout detailsListPlatform,
            @NonNull TextView detailsListPlatformContent,
            @NonNull LinearLayout detailsListPrice, @NonNull TextView detailsListPriceContent,
            @NonNull LinearLayout detailsListQuantity,
            @NonNull TextView detailsListQuantityContent,
            @NonNull LinearLayout detailsListRegion, @NonNull TextView detailsListRegionContent,
            @NonNull LinearLayout detailsListShipping,
            @NonNull TextView detailsListShippingContent,
            @NonNull LinearLayout detailsListVisibility,
            @NonNull TextView detailsListVisibilityContent,
            @NonNull TextView digitalFeeCurrencyDisplay,
            @NonNull TextInputEditText itemListingDescription,
            @NonNull TextInputEditText itemListingName, @NonNull ScrollView listingDetailsLayout,
            @NonNull TextView nextButton, @NonNull TextView partnerFeeCurrencyDisplay,
            @NonNull LinearLayout photoEditGallery, @NonNull TextView priceCurrencyDisplay,
            @NonNull TextView shippingCurrencyDisplay, @NonNull TextView subscriptionNote,
            @NonNull LinearLayout summaryCommission,
            @NonNull TextView summaryCommissionContent,
            @NonNull LinearLayout summaryDigitalFee,
            @NonNull TextView summaryDigitalFeeContent,
            @NonNull LinearLayout summaryPartnerFee,
            @NonNull TextView summaryPartnerFeeContent,
            @NonNull LinearLayout summaryShipping, @NonNull TextView summaryShippingContent,
            @NonNull LinearLayout summaryTotal, @NonNull TextView summaryTotalContent,
            @NonNull TextView totalCurrencyDisplay) {
        // Plain reference copies with no null checks of their own; the non-null guarantee rests
        // entirely on bind.
        this.rootView = rootView;
        this.additionalDetailsContainer = additionalDetailsContainer;
        this.commissionCurrencyDisplay = commissionCurrencyDisplay;
        this.detailsAdditionalBalanceContainer = detailsAdditionalBalanceContainer;
        this.detailsAdditionalBalanceContent = detailsAdditionalBalanceContent;
        this.detailsAdditionalCurrencyContainer = detailsAdditionalCurrencyContainer;
        this.detailsAdditionalCurrencySpinner = detailsAdditionalCurrencySpinner;
        this.detailsAdditionalTypeContainer = detailsAdditionalTypeContainer;
        this.detailsAdditionalTypeSpinner = detailsAdditionalTypeSpinner;
        this.detailsList = detailsList;
        this.detailsListCategory = detailsListCategory;
        this.detailsListCategoryContent = detailsListCategoryContent;
        this.detailsListCondition = detailsListCondition;
        this.detailsListConditionContent = detailsListConditionContent;
        this.detailsListDelivery = detailsListDelivery;
        this.detailsListDeliveryContent = detailsListDeliveryContent;
        this.detailsListDetails = detailsListDetails;
        this.detailsListDetailsContent = detailsListDetailsContent;
        this.detailsListExpires = detailsListExpires;
        this.detailsListExpiresContent = detailsListExpiresContent;
        this.detailsListPlatform = detailsListPlatform;
        this.detailsListPlatformContent = detailsListPlatformContent;
        this.detailsListPrice = detailsListPrice;
        this.detailsListPriceContent = detailsListPriceContent;
        this.detailsListQuantity = detailsListQuantity;
        this.detailsListQuantityContent = detailsListQuantityContent;
        this.detailsListRegion = detailsListRegion;
        this.detailsListRegionContent = detailsListRegionContent;
        this.detailsListShipping = detailsListShipping;
        this.detailsListShippingContent = detailsListShippingContent;
        this.detailsListVisibility = detailsListVisibility;
        this.detailsListVisibilityContent = detailsListVisibilityContent;
        this.digitalFeeCurrencyDisplay = digitalFeeCurrencyDisplay;
        this.itemListingDescription = itemListingDescription;
        this.itemListingName = itemListingName;
        this.listingDetailsLayout = listingDetailsLayout;
        this.nextButton = nextButton;
        this.partnerFeeCurrencyDisplay = partnerFeeCurrencyDisplay;
        this.photoEditGallery = photoEditGallery;
        this.priceCurrencyDisplay = priceCurrencyDisplay;
        this.shippingCurrencyDisplay = shippingCurrencyDisplay;
        this.subscriptionNote = subscriptionNote;
        this.summaryCommission = summaryCommission;
        this.summaryCommissionContent = summaryCommissionContent;
        this.summaryDigitalFee = summaryDigitalFee;
        this.summaryDigitalFeeContent = summaryDigitalFeeContent;
        this.summaryPartnerFee = summaryPartnerFee;
        this.summaryPartnerFeeContent = summaryPartnerFeeContent;
        this.summaryShipping = summaryShipping;
        this.summaryShippingContent = summaryShippingContent;
        this.summaryTotal = summaryTotal;
        this.summaryTotalContent = summaryTotalContent;
        this.totalCurrencyDisplay = totalCurrencyDisplay;
    }

    /**
     * Returns the LinearLayout given to bind, which is the same object inflate created; this
     * satisfies ViewBinding, so generic code can reach the root without knowing this class.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): with no parent, the layout parameters on the
     * layout's root cannot be resolved against a parent, and the caller must attach the returned
     * root itself, for example through getRoot.
     */
    @NonNull
    public static ActivityListingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Uses parent only as a source of layout parameters and attaches, when asked, after inflation.
     * A true attachToParent needs a non-null parent, because parent.addView is then called on it.
     */
    @NonNull
    public static ActivityListingDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument stays false whatever attachToParent is, so the inflater returns the
        // layout's own root rather than parent, and the view passed to bind is the LinearLayout
        // that bind's cast expects.
        View root = inflater.inflate(R.layout.activity_listing_details, parent, false);
        // Attachment happens before bind, so the view is already in parent's hierarchy even if
        // bind then throws for a missing id.
        if (attachToParent) {
            parent.addView(root);
        }
        // All lookups and the null checks are left to bind, so the inflated and the pre-built
        // paths behave alike.
        return bind(root);
    }

    /**
     * Accepts any tree that is already built, not just one from inflate. rootView must itself be a
     * LinearLayout, or the final cast throws ClassCastException, and every listed id must exist
     * somewhere below it.
     */
    @NonNull
    public static ActivityListingDetailsBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block; id then names the missing one.
        int id;
        // The block's last statement returns, so control can never fall off its end; reaching the
        // code after the block means exactly one lookup came back null.
        missingId: {
            // Each step writes id before its lookup so that, on a break, id still holds the one
            // that failed. For example, if the layout lacked both next_button and summary_total,
            // the break happens at next_button, which is checked first, and summary_total is never
            // looked up.
            id = R.id.additional_details_container;
            // ViewBindings.findChildViewById searches the children of rootView and their
            // descendants, so a null here means no view below rootView carries this id.
            LinearLayout additionalDetailsContainer = ViewBindings.findChildViewById(rootView, id);
            if (additionalDetailsContainer == null) {
                break missingId;
            }

            id = R.id.commission_currency_display;
            // The generic return type is inferred from this TextView variable, so a view of an
            // unrelated class under this id throws ClassCastException at this assignment instead
            // of breaking out.
            TextView commissionCurrencyDisplay = ViewBindings.findChildViewById(rootView, id);
            if (commissionCurrencyDisplay == null) {
                break missingId;
            }

            id = R.id.details_additional_balance_container;
            LinearLayout detailsAdditionalBalanceContainer = ViewBindings.findChildViewById(rootView, id);
            if (detailsAdditionalBalanceContainer == null) {
                break missingId;
            }

            id = R.id.details_additional_balance_content;
            TextInputEditText detailsAdditionalBalanceContent = ViewBindings.findChildViewById(rootView, id);
            if (detailsAdditionalBalanceContent == null) {
                break missingId;
            }

            id = R.id.details_additional_currency_container;
            LinearLayout detailsAdditionalCurrencyContainer = ViewBindings.findChildViewById(rootView, id);
            if (detailsAdditionalCurrencyContainer == null) {
                break missingId;
            }

            id = R.id.details_additional_currency_spinner;
            // Spinner lookups follow the same pattern; a Spinner subclass under this id also
            // passes the cast.
            Spinner detailsAdditionalCurrencySpinner = ViewBindings.findChildViewById(rootView, id);
            if (detailsAdditionalCurrencySpinner == null) {
                break missingId;
            }

            id = R.id.details_additional_type_container;
            LinearLayout detailsAdditionalTypeContainer = ViewBindings.findChildViewById(rootView, id);
            if (detailsAdditionalTypeContainer == null) {
                break missingId;
            }

            id = R.id.details_additional_type_spinner;
            Spinner detailsAdditionalTypeSpinner = ViewBindings.findChildViewById(rootView, id);
            if (detailsAdditionalTypeSpinner == null) {
                break missingId;
            }

            id = R.id.details_list;
            // Only the first view with this id that the search reaches is returned; a second view
            // sharing the id goes unnoticed.
            LinearLayout detailsList = ViewBindings.findChildViewById(rootView, id);
            if (detailsList == null) {
                break missingId;
            }

            id = R.id.details_list_category;
            LinearLayout detailsListCategory = ViewBindings.findChildViewById(rootView, id);
            if (detailsListCategory == null) {
                break missingId;
            }

            id = R.id.details_list_category_content;
            // The content text is checked right after its row, so a layout missing both reports
            // the row's id.
            TextView detailsListCategoryContent = ViewBindings.findChildViewById(rootView, id);
            if (detailsListCategoryContent == null) {
                break missingId;
            }

            id = R.id.details_list_condition;
            LinearLayout detailsListCondition = ViewBindings.findChildViewById(rootView, id);
            if (detailsListCondition == null) {
                break missingId;
            }

            id = R.id.details_list_condition_content;
            TextView detailsListConditionContent = ViewBindings.findChildViewById(rootView, id);
            if (detailsListConditionContent == null) {
                break missingId;
            }

            id = R.id.details_list_delivery;
            LinearLayout detailsListDelivery = ViewBindings.findChildViewById(rootView, id);
            if (detailsListDelivery == null) {
                break missingId;
            }

            id = R.id.details_list_delivery_content;
            TextView detailsListDeliveryContent = ViewBindings.findChildViewById(rootView, id);
            if (detailsListDeliveryContent == null) {
                break missingId;
            }

            id = R.id.details_list_details;
            LinearLayout detailsListDetails = ViewBindings.findChildViewById(rootView, id);
            if (detailsListDetails == null) {
                break missingId;
            }

            id = R.id.details_list_details_content;
            TextView detailsListDetailsContent = ViewBindings.findChildViewById(rootView, id);
            if (detailsListDetailsContent == null) {
                break missingId;
            }

            id = R.id.details_list_expires;
            LinearLayout detailsListExpires = ViewBindings.findChildViewById(rootView, id);
            if (detailsListExpires == null) {
                break missingId;
            }

            id = R.id.details_list_expires_content;
            TextView detailsListExpiresContent = ViewBindings.findChildViewById(rootView, id);
            if (detailsListExpiresContent == null) {
                break missingId;
            }

            id = R.id.details_list_platform;
            LinearLayout detailsListPlatform = ViewBindings.findChildViewById(rootView, id);
            if (detailsListPlatform == null) {
                break missingId;
            }

            id = R.id.details_list_platform_content;
            TextView detailsListPlatformContent = ViewBindings.findChildViewById(rootView, id);
            if (detailsListPlatformContent == null) {
                break missingId;
            }

            id = R.id.details_list_price;
            LinearLayout detailsListPrice = ViewBindings.findChildViewById(rootView, id);
            if (detailsListPrice == null) {
                break missingId;
            }

            id = R.id.details_list_price_content;
            TextView detailsListPriceContent = ViewBindings.findChildViewById(rootView, id);
            if (detailsListPriceContent == null) {
                break missingId;
            }

            id = R.id.details_list_quantity;
            LinearLayout detailsListQuantity = ViewBindings.findChildViewById(rootView, id);
            if (detailsListQuantity == null) {
                break missingId;
            }

            id = R.id.details_list_quantity_content;
            TextView detailsListQuantityContent = ViewBindings.findChildViewById(rootView, id);
            if (detailsListQuantityContent == null) {
                break missingId;
            }

            id = R.id.details_list_region;
            LinearLayout detailsListRegion = ViewBindings.findChildViewById(rootView, id);
            if (detailsListRegion == null) {
                break missingId;
            }

            id = R.id.details_list_region_content;
            TextView detailsListRegionContent = ViewBindings.findChildViewById(rootView, id);
            if (detailsListRegionContent == null) {
                break missingId;
            }

            id = R.id.details_list_shipping;
            LinearLayout detailsListShipping = ViewBindings.findChildViewById(rootView, id);
            if (detailsListShipping == null) {
                break missingId;
            }

            id = R.id.details_list_shipping_content;
            TextView detailsListShippingContent = ViewBindings.findChildViewById(rootView, id);
            if (detailsListShippingContent == null) {
                break missingId;
            }

            id = R.id.details_list_visibility;
            LinearLayout detailsListVisibility = ViewBindings.findChildViewById(rootView, id);
            if (detailsListVisibility == null) {
                break missingId;
            }

            id = R.id.details_list_visibility_content;
            TextView detailsListVisibilityContent = ViewBindings.findChildViewById(rootView, id);
            if (detailsListVisibilityContent == null) {
                break missingId;
            }

            id = R.id.digital_fee_currency_display;
            TextView digitalFeeCurrencyDisplay = ViewBindings.findChildViewById(rootView, id);
            if (digitalFeeCurrencyDisplay == null) {
                break missingId;
            }

            id = R.id.item_listing_description;
            // TextInputEditText lookups cast the same way; a plain EditText under this id would
            // not pass.
            TextInputEditText itemListingDescription = ViewBindings.findChildViewById(rootView, id);
            if (itemListingDescription == null) {
                break missingId;
            }

            id = R.id.item_listing_name;
            TextInputEditText itemListingName = ViewBindings.findChildViewById(rootView, id);
            if (itemListingName == null) {
                break missingId;
            }

            id = R.id.listing_details_layout;
            // Looked up like any other child; since the search starts below rootView, the root
            // LinearLayout itself can never satisfy this or any other id.
            ScrollView listingDetailsLayout = ViewBindings.findChildViewById(rootView, id);
            if (listingDetailsLayout == null) {
                break missingId;
            }

            id = R.id.next_button;
            // Checked after every detailsList pair, so a missing next_button is reported only when
            // all of those were found.
            TextView nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.partner_fee_currency_display;
            TextView partnerFeeCurrencyDisplay = ViewBindings.findChildViewById(rootView, id);
            if (partnerFeeCurrencyDisplay == null) {
                break missingId;
            }

            id = R.id.photo_edit_gallery;
            LinearLayout photoEditGallery = ViewBindings.findChildViewById(rootView, id);
            if (photoEditGallery == null) {
                break missingId;
            }

            id = R.id.price_currency_display;
            TextView priceCurrencyDisplay = ViewBindings.findChildViewById(rootView, id);
            if (priceCurrencyDisplay == null) {
                break missingId;
            }

            id = R.id.shipping_currency_display;
            TextView shippingCurrencyDisplay = ViewBindings.findChildViewById(rootView, id);
            if (shippingCurrencyDisplay == null) {
                break missingId;
            }

            id = R.id.subscription_note;
            TextView subscriptionNote = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionNote == null) {
                break missingId;
            }

            id = R.id.summary_commission;
            LinearLayout summaryCommission = ViewBindings.findChildViewById(rootView, id);
            if (summaryCommission == null) {
                break missingId;
            }

            id = R.id.summary_commission_content;
            TextView summaryCommissionContent = ViewBindings.findChildViewById(rootView, id);
            if (summaryCommissionContent == null) {
                break missingId;
            }

            id = R.id.summary_digital_fee;
            LinearLayout summaryDigitalFee = ViewBindings.findChildViewById(rootView, id);
            if (summaryDigitalFee == null) {
                break missingId;
            }

            id = R.id.summary_digital_fee_content;
            TextView summaryDigitalFeeContent = ViewBindings.findChildViewById(rootView, id);
            if (summaryDigitalFeeContent == null) {
                break missingId;
            }

            id = R.id.summary_partner_fee;
            LinearLayout summaryPartnerFee = ViewBindings.findChildViewById(rootView, id);
            if (summaryPartnerFee == null) {
                break missingId;
            }

            id = R.id.summary_partner_fee_content;
            TextView summaryPartnerFeeContent = ViewBindings.findChildViewById(rootView, id);
            if (summaryPartnerFeeContent == null) {
                break missingId;
            }

            id = R.id.summary_shipping;
            LinearLayout summaryShipping = ViewBindings.findChildViewById(rootView, id);
            if (summaryShipping == null) {
                break missingId;
            }

            id = R.id.summary_shipping_content;
            TextView summaryShippingContent = ViewBindings.findChildViewById(rootView, id);
            if (summaryShippingContent == null) {
                break missingId;
            }

            id = R.id.summary_total;
            LinearLayout summaryTotal = ViewBindings.findChildViewById(rootView, id);
            if (summaryTotal == null) {
                break missingId;
            }

            id = R.id.summary_total_content;
            TextView summaryTotalContent = ViewBindings.findChildViewById(rootView, id);
            if (summaryTotalContent == null) {
                break missingId;
            }

            id = R.id.total_currency_display;
            // Last lookup; getting past it means every id was found and the break was never taken.
            TextView totalCurrencyDisplay = ViewBindings.findChildViewById(rootView, id);
            if (totalCurrencyDisplay == null) {
                break missingId;
            }

            // rootView is cast only here, after all lookups, so a root of the wrong type shows up
            // as ClassCastException only once every child id exists; the arguments go in
            // constructor order.
            return new ActivityListingDetailsBinding((LinearLayout) rootView,
                    additionalDetailsContainer, commissionCurrencyDisplay,
                    detailsAdditionalBalanceContainer, detailsAdditionalBalanceContent,
                    detailsAdditionalCurrencyContainer, detailsAdditionalCurrencySpinner,
                    detailsAdditionalTypeContainer, detailsAdditionalTypeSpinner, detailsList,
                    detailsListCategory, detailsListCategoryContent, detailsListCondition,
                    detailsListConditionContent, detailsListDelivery, detailsListDeliveryContent,
                    detailsListDetails, detailsListDetailsContent, detailsListExpires,
                    detailsListExpiresContent, detailsListPlatform, detailsListPlatformContent,
                    detailsListPrice, detailsListPriceContent, detailsListQuantity,
                    detailsListQuantityContent, detailsListRegion, detailsListRegionContent,
                    detailsListShipping, detailsListShippingContent, detailsListVisibility,
                    detailsListVisibilityContent, digitalFeeCurrencyDisplay,
                    itemListingDescription, itemListingName, listingDetailsLayout, nextButton,
                    partnerFeeCurrencyDisplay, photoEditGallery, priceCurrencyDisplay,
                    shippingCurrencyDisplay, subscriptionNote, summaryCommission,
                    summaryCommissionContent, summaryDigitalFee, summaryDigitalFeeContent,
                    summaryPartnerFee, summaryPartnerFeeContent, summaryShipping,
                    summaryShippingContent, summaryTotal, summaryTotalContent, totalCurrencyDisplay);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full
        // resource name, in the form package:id/entry, for example one ending in id/next_button
        // when that view is missing; it throws Resources.NotFoundException instead if the id has
        // no name in these resources.
        String missingId = rootView.getResources().getResourceName(id);
        // Raised as a NullPointerException even though nothing was dereferenced, so a caller that
        // wants to catch a layout mismatch must catch this type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
