/*
 * Binds the deposit screen, whose root is a ScrollView holding a transaction list container and an
 * address text view. The inflate overloads create the tree and pass it to bind. bind resolves both
 * children before returning, and callers then fill the list and set the address text through the
 * fields.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

/**
 * @noinspection *
 */
public final class ActivityDepositFlpBinding implements ViewBinding {
  /**
   * Root kept as ScrollView, the type the layout's top element must have for the cast in bind to
   * succeed.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout depositTransactionsList;

  @NonNull
  public final TextView flpDepositAddress;

  private ActivityDepositFlpBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout depositTransactionsList, @NonNull TextView flpDepositAddress) {
    this.rootView = rootView;
    this.depositTransactionsList = depositTransactionsList;
    this.flpDepositAddress = flpDepositAddress;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDepositFlpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated unattached and added with addView only when attachToParent is true, which
   * needs a non-null parent.
   */
  @NonNull
  public static ActivityDepositFlpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_deposit_flp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDepositFlpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Two lookups in field order; if deposit_transactions_list is missing, the break happens
    // before flp_deposit_address is searched and id still names the list.
    missingId: {
      id = R.id.deposit_transactions_list;
      LinearLayout depositTransactionsList = ViewBindings.findChildViewById(rootView, id);
      if (depositTransactionsList == null) {
        break missingId;
      }

      id = R.id.flp_deposit_address;
      TextView flpDepositAddress = ViewBindings.findChildViewById(rootView, id);
      if (flpDepositAddress == null) {
        break missingId;
      }

      // Reached only when both children exist.
      return new ActivityDepositFlpBinding((ScrollView) rootView, depositTransactionsList,
          flpDepositAddress);
    }
    // The exception names the first missing view by resource name, not by its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
