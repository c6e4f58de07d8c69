/*
 * Binds the in-game item layout, rooted at a LinearLayout, to ten child views: TextViews,
 * LinearLayout containers, a Spinner, an EditText, an ImageView and a BitmapNetworkImageView. Both
 * inflate overloads produce the root and delegate to bind, which resolves each child by id in the
 * same order as the fields are declared. Either every field is filled and the instance returned,
 * or a NullPointerException names the first id that had no matching view.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;
import com.obderen.gameflip.libs.BitmapNetworkImageView;

public final class ActivityInGameItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView changeImageButton;

  @NonNull
  public final LinearLayout nameInputContainer;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final Spinner nameUnitSpinner;

  @NonNull
  public final EditText nameValue;

  @NonNull
  public final TextView selectButton;

  @NonNull
  public final TextView steamItemDescription;

  /**
   * Typed as BitmapNetworkImageView, so the view under steam_item_image must be of that class;
   * findChildViewById's generic result is cast to it on assignment and a mismatch throws
   * ClassCastException.
   */
  @NonNull
  public final BitmapNetworkImageView steamItemImage;

  @NonNull
  public final TextView steamItemName;

  @NonNull
  public final LinearLayout steamItemNameContainer;

  /**
   * Private: instances come only from bind, which passes views it has already checked for null.
   */
  private ActivityInGameItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView changeImageButton, @NonNull LinearLayout nameInputContainer,
      @NonNull TextView nameLabel, @NonNull Spinner nameUnitSpinner, @NonNull EditText nameValue,
      @NonNull TextView selectButton, @NonNull TextView steamItemDescription,
      @NonNull BitmapNetworkImageView steamItemImage, @NonNull TextView steamItemName,
      @NonNull LinearLayout steamItemNameContainer) {
    this.rootView = rootView;
    this.changeImageButton = changeImageButton;
    this.nameInputContainer = nameInputContainer;
    this.nameLabel = nameLabel;
    this.nameUnitSpinner = nameUnitSpinner;
    this.nameValue = nameValue;
    this.selectButton = selectButton;
    this.steamItemDescription = steamItemDescription;
    this.steamItemImage = steamItemImage;
    this.steamItemName = steamItemName;
    this.steamItemNameContainer = steamItemNameContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInGameItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the view is created detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInGameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; if attachToParent is true the root is added afterwards, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_in_game_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInGameItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Each step assigns id first, then searches; the first null result breaks out with id still
      // naming that view. A layout missing only steam_item_name_container passes nine checks
      // before failing on the tenth.
      id = R.id.change_image_button;
      ImageView changeImageButton = ViewBindings.findChildViewById(rootView, id);
      if (changeImageButton == null) {
        break missingId;
      }

      id = R.id.name_input_container;
      LinearLayout nameInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameInputContainer == null) {
        break missingId;
      }

      id = R.id.name_label;
      TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.name_unit_spinner;
      Spinner nameUnitSpinner = ViewBindings.findChildViewById(rootView, id);
      if (nameUnitSpinner == null) {
        break missingId;
      }

      id = R.id.name_value;
      EditText nameValue = ViewBindings.findChildViewById(rootView, id);
      if (nameValue == null) {
        break missingId;
      }

      id = R.id.select_button;
      TextView selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      id = R.id.steam_item_description;
      TextView steamItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (steamItemDescription == null) {
        break missingId;
      }

      id = R.id.steam_item_image;
      BitmapNetworkImageView steamItemImage = ViewBindings.findChildViewById(rootView, id);
      if (steamItemImage == null) {
        break missingId;
      }

      id = R.id.steam_item_name;
      TextView steamItemName = ViewBindings.findChildViewById(rootView, id);
      if (steamItemName == null) {
        break missingId;
      }

      id = R.id.steam_item_name_container;
      LinearLayout steamItemNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (steamItemNameContainer == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views; the root is cast to LinearLayout here,
      // after the searches.
      return new ActivityInGameItemBinding((LinearLayout) rootView, changeImageButton,
          nameInputContainer, nameLabel, nameUnitSpinner, nameValue, selectButton,
          steamItemDescription, steamItemImage, steamItemName, steamItemNameContainer);
    }
    // Turns the numeric id left by the break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
