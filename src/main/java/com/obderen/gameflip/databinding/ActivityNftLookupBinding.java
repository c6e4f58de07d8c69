/*
 * Gives the NFT lookup layout, whose root is a LinearLayout, fourteen typed child fields: five
 * text views, a text input and its TextInputLayout, an image view, a Volley network image view, a
 * styled player view with an aspect-ratio frame, a ConstraintLayout, a Flow helper and a
 * LinearLayout. inflate builds the tree and passes its root to bind; bind resolves each child by
 * id in a fixed order and, at the first null, throws naming that id, so any returned binding has
 * all fourteen fields set. The root is not itself a bound field; it is cast only when constructing
 * the result.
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
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obderen.gameflip.R;

public final class ActivityNftLookupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Flow nftFlow;

  @NonNull
  public final ConstraintLayout nftLookupAttributesContainer;

  @NonNull
  public final TextView nftLookupDescription;

  @NonNull
  public final TextView nftLookupExample;

  /**
   * Volley image view type; this class only holds the reference and sets no URL on it.
   */
  @NonNull
  public final NetworkImageView nftLookupImage;

  @NonNull
  public final TextInputEditText nftLookupInput;

  /**
   * The TextInputLayout and the TextInputEditText inside the input area are two separate lookups
   * and two separate fields.
   */
  @NonNull
  public final TextInputLayout nftLookupInputLayout;

  @NonNull
  public final TextView nftLookupLink;

  /**
   * ExoPlayer UI view; the binding holds the reference only and attaches no player.
   */
  @NonNull
  public final StyledPlayerView nftLookupMedia;

  @NonNull
  public final AspectRatioFrameLayout nftLookupMediaLayout;

  @NonNull
  public final TextView nftLookupName;

  @NonNull
  public final TextView nftLookupNextButton;

  @NonNull
  public final LinearLayout nftLookupResultContainer;

  @NonNull
  public final ImageView nftLookupSearchButton;

  /**
   * Private and fed only by bind, which passes each argument only after its null check.
   */
  private ActivityNftLookupBinding(@NonNull LinearLayout rootView, @NonNull Flow nftFlow,
      @NonNull ConstraintLayout nftLookupAttributesContainer,
      @NonNull TextView nftLookupDescription, @NonNull TextView nftLookupExample,
      @NonNull NetworkImageView nftLookupImage, @NonNull TextInputEditText nftLookupInput,
      @NonNull TextInputLayout nftLookupInputLayout, @NonNull TextView nftLookupLink,
      @NonNull StyledPlayerView nftLookupMedia,
      @NonNull AspectRatioFrameLayout nftLookupMediaLayout, @NonNull TextView nftLookupName,
      @NonNull TextView nftLookupNextButton, @NonNull LinearLayout nftLookupResultContainer,
      @NonNull ImageView nftLookupSearchButton) {
    this.rootView = rootView;
    this.nftFlow = nftFlow;
    this.nftLookupAttributesContainer = nftLookupAttributesContainer;
    this.nftLookupDescription = nftLookupDescription;
    this.nftLookupExample = nftLookupExample;
    this.nftLookupImage = nftLookupImage;
    this.nftLookupInput = nftLookupInput;
    this.nftLookupInputLayout = nftLookupInputLayout;
    this.nftLookupLink = nftLookupLink;
    this.nftLookupMedia = nftLookupMedia;
    this.nftLookupMediaLayout = nftLookupMediaLayout;
    this.nftLookupName = nftLookupName;
    this.nftLookupNextButton = nftLookupNextButton;
    this.nftLookupResultContainer = nftLookupResultContainer;
    this.nftLookupSearchButton = nftLookupSearchButton;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout so callers can use the root without a
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNftLookupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params and the root
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNftLookupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the root rather than the parent; attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_nft_lookup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNftLookupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error below.
    int id;
    missingId: {
      // Lookup order decides what gets reported: with both nft_flow and nft_lookup_image absent,
      // the exception names only nft_flow.
      id = R.id.nft_flow;
      Flow nftFlow = ViewBindings.findChildViewById(rootView, id);
      if (nftFlow == null) {
        break missingId;
      }

      id = R.id.nft_lookup_attributes_container;
      ConstraintLayout nftLookupAttributesContainer = ViewBindings.findChildViewById(rootView, id);
      if (nftLookupAttributesContainer == null) {
        break missingId;
      }

      id = R.id.nft_lookup_description;
      TextView nftLookupDescription = ViewBindings.findChildViewById(rootView, id);
      if (nftLookupDescription == null) {
        break missingId;
      }

      id = R.id.nft_lookup_example;
      TextView nftLookupExample = ViewBindings.findChildViewById(rootView, id);
      if (nftLookupExample == null) {
        break missingId;
      }

      id = R.id.nft_lookup_image;
      NetworkImageView nftLookupImage = ViewBindings.findChildViewById(rootView, id);
      if (nftLookupImage == null) {
        break missingId;
      }

      id = R.id.nft_lookup_input;
      TextInputEditText nftLookupInput = ViewBindings.findChildViewById(rootView, id);
      if (nftLookupInput == null) {
        break missingId;
      }

      id = R.id.nft_lookup_input_layout;
      TextInputLayout nftLookupInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (nftLookupInputLayout == null) {
        break missingId;
      }

      id = R.id.nft_lookup_link;
      TextView nftLookupLink = ViewBindings.findChildViewById(rootView, id);
      if (nftLookupLink == null) {
        break missingId;
      }

      id = R.id.nft_lookup_media;
      StyledPlayerView nftLookupMedia = ViewBindings.findChildViewById(rootView, id);
      if (nftLookupMedia == null) {
        break missingId;
      }

      id = R.id.nft_lookup_media_layout;
      AspectRatioFrameLayout nftLookupMediaLayout = ViewBindings.findChildViewById(rootView, id);
      if (nftLookupMediaLayout == null) {
        break missingId;
      }

      id = R.id.nft_lookup_name;
      TextView nftLookupName = ViewBindings.findChildViewById(rootView, id);
      if (nftLookupName == null) {
        break missingId;
      }

      // The next button is bound as a TextView, so only TextView members are reachable through
      // this field.
      id = R.id.nft_lookup_next_button;
      TextView nftLookupNextButton = ViewBindings.findChildViewById(rootView, id);
      if (nftLookupNextButton == null) {
        break missingId;
      }

      id = R.id.nft_lookup_result_container;
      LinearLayout nftLookupResultContainer = ViewBindings.findChildViewById(rootView, id);
      if (nftLookupResultContainer == null) {
        break missingId;
      }

      id = R.id.nft_lookup_search_button;
      ImageView nftLookupSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (nftLookupSearchButton == null) {
        break missingId;
      }

      // The root is cast only here, after all fourteen lookups pass; a root that is not a
      // LinearLayout throws ClassCastException rather than the missing-view error.
      return new ActivityNftLookupBinding((LinearLayout) rootView, nftFlow,
          nftLookupAttributesContainer, nftLookupDescription, nftLookupExample, nftLookupImage,
          nftLookupInput, nftLookupInputLayout, nftLookupLink, nftLookupMedia, nftLookupMediaLayout,
          nftLookupName, nftLookupNextButton, nftLookupResultContainer, nftLookupSearchButton);
    }
    // id holds whichever constant was assigned last before the break; getResourceName expands it
    // to the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
