/*
 * Ties the activity_payment layout, rooted in a RelativeLayout, to eleven child views found by id:
 * five TextViews and six LinearLayouts, grouped by name into headers, lists and two standalone
 * text views. The inflate overloads build the tree and then call bind. bind checks each view in a
 * fixed sequence before building anything, so every field of an instance is non-null. The first
 * missing view ends binding with a NullPointerException whose message carries that view's resource
 * name.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivityPaymentBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView addNewCard;

    @NonNull
    public final TextView bankTransferHeader;

    @NonNull
    public final LinearLayout bankTransferList;

    @NonNull
    public final TextView cashHeader;

    @NonNull
    public final LinearLayout cashWalletList;

    @NonNull
    public final TextView creditCardHeader;

    @NonNull
    public final LinearLayout creditCardList;

    @NonNull
    public final LinearLayout nonSourceCreditCardList;

    @NonNull
    public final TextView onlineWalletHeader;

    @NonNull
    public final LinearLayout onlineWalletList;

    @NonNull
    public final TextView selectProvider;

    private ActivityPaymentBinding(@NonNull RelativeLayout rootView, @NonNull TextView addNewCard,
            @NonNull TextView bankTransferHeader, @NonNull LinearLayout bankTransferList,
            @NonNull TextView cashHeader, @NonNull LinearLayout cashWalletList,
            @NonNull TextView creditCardHeader, @NonNull LinearLayout creditCardList,
            @NonNull LinearLayout nonSourceCreditCardList, @NonNull TextView onlineWalletHeader,
            @NonNull LinearLayout onlineWalletList, @NonNull TextView selectProvider) {
        this.rootView = rootView;
        this.addNewCard = addNewCard;
        this.bankTransferHeader = bankTransferHeader;
        this.bankTransferList = bankTransferList;
        this.cashHeader = cashHeader;
        this.cashWalletList = cashWalletList;
        this.creditCardHeader = creditCardHeader;
        this.creditCardList = creditCardList;
        this.nonSourceCreditCardList = nonSourceCreditCardList;
        this.onlineWalletHeader = onlineWalletHeader;
        this.onlineWalletList = onlineWalletList;
        this.selectProvider = selectProvider;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach; the caller places the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout params here; attaching happens afterwards and
        // requires parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_payment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPaymentBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // The order of checks fixes which id is reported when several views are missing; e.g. with
        // both cash_header and online_wallet_list absent, the message names cash_header, because
        // it is checked earlier.
        missingId: {
            id = R.id.add_new_card;
            TextView addNewCard = ViewBindings.findChildViewById(rootView, id);
            if (addNewCard == null) {
                break missingId;
            }

            id = R.id.bank_transfer_header;
            TextView bankTransferHeader = ViewBindings.findChildViewById(rootView, id);
            if (bankTransferHeader == null) {
                break missingId;
            }

            id = R.id.bank_transfer_list;
            LinearLayout bankTransferList = ViewBindings.findChildViewById(rootView, id);
            if (bankTransferList == null) {
                break missingId;
            }

            id = R.id.cash_header;
            TextView cashHeader = ViewBindings.findChildViewById(rootView, id);
            if (cashHeader == null) {
                break missingId;
            }

            id = R.id.cash_wallet_list;
            LinearLayout cashWalletList = ViewBindings.findChildViewById(rootView, id);
            if (cashWalletList == null) {
                break missingId;
            }

            id = R.id.credit_card_header;
            TextView creditCardHeader = ViewBindings.findChildViewById(rootView, id);
            if (creditCardHeader == null) {
                break missingId;
            }

            id = R.id.credit_card_list;
            // A view found under this id with a type other than LinearLayout fails with
            // ClassCastException here, not with the missing-view message.
            LinearLayout creditCardList = ViewBindings.findChildViewById(rootView, id);
            if (creditCardList == null) {
                break missingId;
            }

            id = R.id.non_source_credit_card_list;
            LinearLayout nonSourceCreditCardList = ViewBindings.findChildViewById(rootView, id);
            if (nonSourceCreditCardList == null) {
                break missingId;
            }

            id = R.id.online_wallet_header;
            TextView onlineWalletHeader = ViewBindings.findChildViewById(rootView, id);
            if (onlineWalletHeader == null) {
                break missingId;
            }

            id = R.id.online_wallet_list;
            LinearLayout onlineWalletList = ViewBindings.findChildViewById(rootView, id);
            if (onlineWalletList == null) {
                break missingId;
            }

            id = R.id.select_provider;
            TextView selectProvider = ViewBindings.findChildViewById(rootView, id);
            if (selectProvider == null) {
                break missingId;
            }

            // The RelativeLayout cast happens only after all eleven lookups succeed, so a wrong
            // root type is reported only when every child exists.
            return new ActivityPaymentBinding((RelativeLayout) rootView, addNewCard,
                    bankTransferHeader, bankTransferList, cashHeader, cashWalletList,
                    creditCardHeader, creditCardList, nonSourceCreditCardList, onlineWalletHeader,
                    onlineWalletList, selectProvider);
        }
        // Looks up the name for the failing id; with select_provider missing as the last check,
        // every earlier view was found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
