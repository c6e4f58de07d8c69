/*
 * Binds the activity_address_list layout, a RelativeLayout root holding two TextViews and a
 * LinearLayout, to final typed fields. inflate builds the views and passes the root to bind, which
 * checks the three ids in order. The first missing id causes a NullPointerException naming it;
 * otherwise the private constructor stores all four references.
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

public final class ActivityAddressListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addNewAddress;

  /**
   * A LinearLayout rather than an adapter-backed list, so the rows it holds must be added to it as
   * child views.
   */
  @NonNull
  public final LinearLayout addressList;

  @NonNull
  public final TextView selectButton;

  private ActivityAddressListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addNewAddress, @NonNull LinearLayout addressList,
      @NonNull TextView selectButton) {
    this.rootView = rootView;
    this.addNewAddress = addNewAddress;
    this.addressList = addressList;
    this.selectButton = selectButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddressListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout root; if attachToParent is true,
    // parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_address_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddressListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves id holding the view that could not be found, so the lines after the block can
    // name it in the exception.
    missingId: {
      id = R.id.add_new_address;
      TextView addNewAddress = ViewBindings.findChildViewById(rootView, id);
      if (addNewAddress == null) {
        break missingId;
      }

      id = R.id.address_list;
      LinearLayout addressList = ViewBindings.findChildViewById(rootView, id);
      if (addressList == null) {
        break missingId;
      }

      id = R.id.select_button;
      TextView selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all three lookups succeed; any other root
      // type throws ClassCastException.
      return new ActivityAddressListBinding((RelativeLayout) rootView, addNewAddress, addressList,
          selectButton);
    }
    // The id is resolved to a full resource name, such as <package>:id/select_button, before the
    // exception is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
