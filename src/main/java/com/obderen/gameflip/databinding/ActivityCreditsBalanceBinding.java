/*
 * Wraps the view tree of the credits balance screen in a typed holder, so callers reach the
 * available amount text, the transaction list container and the earn-credits button as fields
 * instead of looking them up by id. Both inflate overloads end in bind, which resolves every
 * required child once and returns a holder whose fields never change. getRoot returns the top
 * RelativeLayout, for example to pass to setContentView.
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

/**
 * @noinspection *
 */
public final class ActivityCreditsBalanceBinding implements ViewBinding {
  /**
   * Top view of the layout; bind casts the given root to RelativeLayout, so a layout whose root is
   * another type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView availableAmount;

  @NonNull
  public final LinearLayout creditTransactionList;

  @NonNull
  public final LinearLayout earnCreditsButton;

  private ActivityCreditsBalanceBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView availableAmount, @NonNull LinearLayout creditTransactionList,
      @NonNull LinearLayout earnCreditsButton) {
    this.rootView = rootView;
    this.availableAmount = availableAmount;
    this.creditTransactionList = creditTransactionList;
    this.earnCreditsButton = earnCreditsButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container.
   */
  @NonNull
  public static ActivityCreditsBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent only supplies layout params during inflation; attaching is a separate addView
   * step, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ActivityCreditsBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_credits_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreditsBalanceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so after a break id names the first view not
    // found. If available_amount is found but credit_transaction_list is not, the message names
    // credit_transaction_list and earn_credits_button is never searched.
    missingId: {
      id = R.id.available_amount;
      TextView availableAmount = ViewBindings.findChildViewById(rootView, id);
      if (availableAmount == null) {
        break missingId;
      }

      id = R.id.credit_transaction_list;
      LinearLayout creditTransactionList = ViewBindings.findChildViewById(rootView, id);
      if (creditTransactionList == null) {
        break missingId;
      }

      id = R.id.earn_credits_button;
      LinearLayout earnCreditsButton = ViewBindings.findChildViewById(rootView, id);
      if (earnCreditsButton == null) {
        break missingId;
      }

      return new ActivityCreditsBalanceBinding((RelativeLayout) rootView, availableAmount,
          creditTransactionList, earnCreditsButton);
    }
    // Turns the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
