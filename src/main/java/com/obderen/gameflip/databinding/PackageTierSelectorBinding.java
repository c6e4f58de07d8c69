/*
 * Holds typed references to the views of the package tier selector layout, whose root is a
 * LinearLayout. Callers get an instance by inflating the layout through either inflate overload,
 * or by passing an already inflated root to bind. Both routes end in bind, which looks up each of
 * the nine required children by ID. It builds the instance only when all nine are found and
 * otherwise throws a NullPointerException naming the first missing ID. The fields are final and
 * set once in the private constructor, so a binding always refers to one view tree.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class PackageTierSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView checkedContentText;

  @NonNull
  public final ImageView checkedItemIcon;

  @NonNull
  public final ImageView checkedPictograph;

  @NonNull
  public final TextView checkedSubtextItem;

  @NonNull
  public final TextView packageDeliverWithinDays;

  @NonNull
  public final TextView packageDescription;

  @NonNull
  public final TextView packageMore;

  @NonNull
  public final TextView packageName;

  @NonNull
  public final TextView packagePrice;

  /**
   * Same object as the root returned by getRoot, because bind passes the root view for both this
   * field and rootView.
   */
  @NonNull
  public final LinearLayout packageTierLayout;

  /**
   * Only bind calls this constructor, and only after every lookup has returned a non-null view,
   * which is what backs the non-null annotations on the fields.
   */
  private PackageTierSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView checkedContentText, @NonNull ImageView checkedItemIcon,
      @NonNull ImageView checkedPictograph, @NonNull TextView checkedSubtextItem,
      @NonNull TextView packageDeliverWithinDays, @NonNull TextView packageDescription,
      @NonNull TextView packageMore, @NonNull TextView packageName, @NonNull TextView packagePrice,
      @NonNull LinearLayout packageTierLayout) {
    this.rootView = rootView;
    this.checkedContentText = checkedContentText;
    this.checkedItemIcon = checkedItemIcon;
    this.checkedPictograph = checkedPictograph;
    this.checkedSubtextItem = checkedSubtextItem;
    this.packageDeliverWithinDays = packageDeliverWithinDays;
    this.packageDescription = packageDescription;
    this.packageMore = packageMore;
    this.packageName = packageName;
    this.packagePrice = packagePrice;
    this.packageTierLayout = packageTierLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackageTierSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the root gets no layout params derived
    // from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackageTierSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. With
    // attachToParent false, the inflater returns the layout root itself rather than the parent,
    // and bind needs that root.
    View root = inflater.inflate(R.layout.package_tier_selector, parent, false);
    // Attaching is a separate addView call, so parent must be non-null whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackageTierSelectorBinding bind(@NonNull View rootView) {
    // The ID is assigned before each lookup, so after an early break it still holds the ID of the
    // child that was not found.
    int id;
    // Lookups run in a fixed order, and the first null result breaks out of this labeled block to
    // the error path, skipping the rest. For example, if checked_content_text is found but
    // checked_item_icon is not, id is left at checked_item_icon and that name is reported.
    missingId: {
      id = R.id.checked_content_text;
      TextView checkedContentText = ViewBindings.findChildViewById(rootView, id);
      if (checkedContentText == null) {
        break missingId;
      }

      id = R.id.checked_item_icon;
      ImageView checkedItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkedItemIcon == null) {
        break missingId;
      }

      id = R.id.checked_pictograph;
      ImageView checkedPictograph = ViewBindings.findChildViewById(rootView, id);
      if (checkedPictograph == null) {
        break missingId;
      }

      id = R.id.checked_subtext_item;
      TextView checkedSubtextItem = ViewBindings.findChildViewById(rootView, id);
      if (checkedSubtextItem == null) {
        break missingId;
      }

      id = R.id.package_deliver_within_days;
      TextView packageDeliverWithinDays = ViewBindings.findChildViewById(rootView, id);
      if (packageDeliverWithinDays == null) {
        break missingId;
      }

      id = R.id.package_description;
      TextView packageDescription = ViewBindings.findChildViewById(rootView, id);
      if (packageDescription == null) {
        break missingId;
      }

      id = R.id.package_more;
      TextView packageMore = ViewBindings.findChildViewById(rootView, id);
      if (packageMore == null) {
        break missingId;
      }

      id = R.id.package_name;
      TextView packageName = ViewBindings.findChildViewById(rootView, id);
      if (packageName == null) {
        break missingId;
      }

      id = R.id.package_price;
      TextView packagePrice = ViewBindings.findChildViewById(rootView, id);
      if (packagePrice == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with a ClassCastException, even when all
      // nine children were found.
      LinearLayout packageTierLayout = (LinearLayout) rootView;

      return new PackageTierSelectorBinding((LinearLayout) rootView, checkedContentText,
          checkedItemIcon, checkedPictograph, checkedSubtextItem, packageDeliverWithinDays,
          packageDescription, packageMore, packageName, packagePrice, packageTierLayout);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // names the layout ID instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
