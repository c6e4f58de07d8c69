/*
 * Binds the tappable_row_currency layout: a LinearLayout showing a currency's balance, name and
 * symbol in three TextViews. inflate creates the row and passes it to bind. bind looks up the
 * three text views by id, reuses the root itself as the container, and throws a
 * NullPointerException naming any text view it cannot find.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class TappableRowCurrencyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currencyRowBalance;

  /**
   * Holds the same object as rootView, because bind takes the root itself as the container rather
   * than looking up a child.
   */
  @NonNull
  public final LinearLayout currencyRowContainer;

  @NonNull
  public final TextView currencyRowName;

  @NonNull
  public final TextView currencyRowSymbol;

  private TappableRowCurrencyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView currencyRowBalance, @NonNull LinearLayout currencyRowContainer,
      @NonNull TextView currencyRowName, @NonNull TextView currencyRowSymbol) {
    this.rootView = rootView;
    this.currencyRowBalance = currencyRowBalance;
    this.currencyRowContainer = currencyRowContainer;
    this.currencyRowName = currencyRowName;
    this.currencyRowSymbol = currencyRowSymbol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TappableRowCurrencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TappableRowCurrencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that only the check below decides attachment; a non-null parent is
    // required when attachToParent is true.
    View root = inflater.inflate(R.layout.tappable_row_currency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TappableRowCurrencyBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error below can name it.
    int id;
    // The lookups go balance, then name, then symbol, and the first one missing in that order is
    // the one reported.
    missingId: {
      id = R.id.currency_row_balance;
      TextView currencyRowBalance = ViewBindings.findChildViewById(rootView, id);
      if (currencyRowBalance == null) {
        break missingId;
      }

      // This step needs no lookup and cannot break out, but it casts the root, so a root that is
      // not a LinearLayout throws ClassCastException here, before the name and symbol are checked.
      LinearLayout currencyRowContainer = (LinearLayout) rootView;

      id = R.id.currency_row_name;
      TextView currencyRowName = ViewBindings.findChildViewById(rootView, id);
      if (currencyRowName == null) {
        break missingId;
      }

      id = R.id.currency_row_symbol;
      TextView currencyRowSymbol = ViewBindings.findChildViewById(rootView, id);
      if (currencyRowSymbol == null) {
        break missingId;
      }

      // currencyRowContainer and the rootView argument are the same view, so getRoot and the
      // container field return one object.
      return new TappableRowCurrencyBinding((LinearLayout) rootView, currencyRowBalance,
          currencyRowContainer, currencyRowName, currencyRowSymbol);
    }
    // Only the three text view ids can reach this line, since the container step never sets id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
