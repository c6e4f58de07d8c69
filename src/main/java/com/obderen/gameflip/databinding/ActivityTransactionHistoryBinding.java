/*
 * Binds activity_transaction_history, whose root is a LinearLayout, to a ListView of credit
 * transactions and a month TextView. Both inflate overloads reach bind, which looks up the list
 * first and then the month label. It throws NullPointerException naming the first id it cannot
 * find.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivityTransactionHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView creditTransactionList;

  @NonNull
  public final TextView transactionMonth;

  /**
   * The constructor is reached only through bind, after both lookups succeed, so neither field is
   * null.
   */
  private ActivityTransactionHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull ListView creditTransactionList, @NonNull TextView transactionMonth) {
    this.rootView = rootView;
    this.creditTransactionList = creditTransactionList;
    this.transactionMonth = transactionMonth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransactionHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransactionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent supplies layout params only. The view is added below, and attachToParent true
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_transaction_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransactionHistoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.credit_transaction_list;
      ListView creditTransactionList = ViewBindings.findChildViewById(rootView, id);
      if (creditTransactionList == null) {
        break missingId;
      }

      id = R.id.transaction_month;
      TextView transactionMonth = ViewBindings.findChildViewById(rootView, id);
      if (transactionMonth == null) {
        break missingId;
      }

      // rootView is cast, not searched. A root of another type throws ClassCastException, and both
      // children must sit below the root because findChildViewById does not match the root itself.
      return new ActivityTransactionHistoryBinding((LinearLayout) rootView, creditTransactionList,
          transactionMonth);
    }
    // getResourceName throws Resources.NotFoundException if id is not defined in these resources,
    // so that exception is thrown in place of the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
