/*
 * Binds the product details layout to typed references for its root and twenty child views: eleven
 * TextViews, six TableRows, an ImageButton, an ExpandableTextView and a Volley NetworkImageView.
 * Callers get a binding from either inflate overload or straight from bind with an existing view.
 * bind looks up each child by id in a fixed sequence, stops at the first one it cannot find, and
 * reports that id by name in a NullPointerException. Only when every lookup succeeds does it call
 * the private constructor, so a built binding never holds a null view.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.volley.toolbox.NetworkImageView;
import com.obderen.gameflip.R;
import com.ms.square.android.expandabletextview.ExpandableTextView;

public final class ActivityProductInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton expandCollapse;

  /**
   * Typed as the ExpandableTextView library class; expandCollapse and expandableText are separate
   * fields found by their own ids under the root, not taken from this view.
   */
  @NonNull
  public final ExpandableTextView expandTextView;

  @NonNull
  public final TextView expandableText;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final TextView productDeveloper;

  @NonNull
  public final TextView productEdition;

  @NonNull
  public final TextView productGenre;

  /**
   * Typed as Volley's NetworkImageView rather than a plain ImageView, so callers reach its
   * URL-loading methods without a cast.
   */
  @NonNull
  public final NetworkImageView productImage;

  @NonNull
  public final TextView productPlatformBottom;

  /**
   * The layout needs both productPlatformTop and productPlatformBottom; bind fails if either id is
   * absent.
   */
  @NonNull
  public final TextView productPlatformTop;

  @NonNull
  public final TextView productPublisher;

  @NonNull
  public final TextView productRating;

  @NonNull
  public final TextView productReleaseDate;

  /**
   * The six TableRow fields are looked up apart from the TextViews of the same detail, so the
   * layout must carry both the row id and the text id for each one.
   */
  @NonNull
  public final TableRow productRowDeveloper;

  @NonNull
  public final TableRow productRowEdition;

  @NonNull
  public final TableRow productRowGenre;

  @NonNull
  public final TableRow productRowPlatform;

  @NonNull
  public final TableRow productRowPublisher;

  @NonNull
  public final TableRow productRowReleaseDate;

  @NonNull
  public final TextView productTitle;

  /**
   * Private, so bind is the only source of instances. Most parameters are TextViews, so swapping
   * two of them in the call at the end of bind still compiles and silently binds the wrong views;
   * keep the argument order matched to this list.
   */
  private ActivityProductInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton expandCollapse, @NonNull ExpandableTextView expandTextView,
      @NonNull TextView expandableText, @NonNull TextView nextButton,
      @NonNull TextView productDeveloper, @NonNull TextView productEdition,
      @NonNull TextView productGenre, @NonNull NetworkImageView productImage,
      @NonNull TextView productPlatformBottom, @NonNull TextView productPlatformTop,
      @NonNull TextView productPublisher, @NonNull TextView productRating,
      @NonNull TextView productReleaseDate, @NonNull TableRow productRowDeveloper,
      @NonNull TableRow productRowEdition, @NonNull TableRow productRowGenre,
      @NonNull TableRow productRowPlatform, @NonNull TableRow productRowPublisher,
      @NonNull TableRow productRowReleaseDate, @NonNull TextView productTitle) {
    this.rootView = rootView;
    this.expandCollapse = expandCollapse;
    this.expandTextView = expandTextView;
    this.expandableText = expandableText;
    this.nextButton = nextButton;
    this.productDeveloper = productDeveloper;
    this.productEdition = productEdition;
    this.productGenre = productGenre;
    this.productImage = productImage;
    this.productPlatformBottom = productPlatformBottom;
    this.productPlatformTop = productPlatformTop;
    this.productPublisher = productPublisher;
    this.productRating = productRating;
    this.productReleaseDate = productReleaseDate;
    this.productRowDeveloper = productRowDeveloper;
    this.productRowEdition = productRowEdition;
    this.productRowGenre = productRowGenre;
    this.productRowPlatform = productRowPlatform;
    this.productRowPublisher = productRowPublisher;
    this.productRowReleaseDate = productRowReleaseDate;
    this.productTitle = productTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false even when attaching, so bind always receives the layout's
    // own root instead of the parent.
    View root = inflater.inflate(R.layout.activity_product_info, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null from any lookup breaks out of this labeled block to the error path; falling through
    // to the return means all twenty views were found.
    missingId: {
      id = R.id.expand_collapse;
      // findChildViewById's generic result is cast to the declared type at assignment, so if the
      // layout gives this id a view of another class, bind throws ClassCastException, not the
      // missing-view error.
      ImageButton expandCollapse = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapse == null) {
        break missingId;
      }

      id = R.id.expand_text_view;
      ExpandableTextView expandTextView = ViewBindings.findChildViewById(rootView, id);
      if (expandTextView == null) {
        break missingId;
      }

      id = R.id.expandable_text;
      TextView expandableText = ViewBindings.findChildViewById(rootView, id);
      if (expandableText == null) {
        break missingId;
      }

      id = R.id.next_button;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.product_developer;
      TextView productDeveloper = ViewBindings.findChildViewById(rootView, id);
      if (productDeveloper == null) {
        break missingId;
      }

      id = R.id.product_edition;
      TextView productEdition = ViewBindings.findChildViewById(rootView, id);
      if (productEdition == null) {
        break missingId;
      }

      id = R.id.product_genre;
      TextView productGenre = ViewBindings.findChildViewById(rootView, id);
      if (productGenre == null) {
        break missingId;
      }

      id = R.id.product_image;
      NetworkImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.product_platform_bottom;
      TextView productPlatformBottom = ViewBindings.findChildViewById(rootView, id);
      if (productPlatformBottom == null) {
        break missingId;
      }

      id = R.id.product_platform_top;
      TextView productPlatformTop = ViewBindings.findChildViewById(rootView, id);
      if (productPlatformTop == null) {
        break missingId;
      }

      id = R.id.product_publisher;
      TextView productPublisher = ViewBindings.findChildViewById(rootView, id);
      if (productPublisher == null) {
        break missingId;
      }

      id = R.id.product_rating;
      TextView productRating = ViewBindings.findChildViewById(rootView, id);
      if (productRating == null) {
        break missingId;
      }

      id = R.id.product_release_date;
      TextView productReleaseDate = ViewBindings.findChildViewById(rootView, id);
      if (productReleaseDate == null) {
        break missingId;
      }

      id = R.id.product_row_developer;
      TableRow productRowDeveloper = ViewBindings.findChildViewById(rootView, id);
      if (productRowDeveloper == null) {
        break missingId;
      }

      id = R.id.product_row_edition;
      TableRow productRowEdition = ViewBindings.findChildViewById(rootView, id);
      if (productRowEdition == null) {
        break missingId;
      }

      id = R.id.product_row_genre;
      TableRow productRowGenre = ViewBindings.findChildViewById(rootView, id);
      if (productRowGenre == null) {
        break missingId;
      }

      id = R.id.product_row_platform;
      TableRow productRowPlatform = ViewBindings.findChildViewById(rootView, id);
      if (productRowPlatform == null) {
        break missingId;
      }

      id = R.id.product_row_publisher;
      TableRow productRowPublisher = ViewBindings.findChildViewById(rootView, id);
      if (productRowPublisher == null) {
        break missingId;
      }

      id = R.id.product_row_release_date;
      TableRow productRowReleaseDate = ViewBindings.findChildViewById(rootView, id);
      if (productRowReleaseDate == null) {
        break missingId;
      }

      id = R.id.product_title;
      TextView productTitle = ViewBindings.findChildViewById(rootView, id);
      if (productTitle == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout or this cast throws ClassCastException; the arguments
      // follow the constructor's parameter order one for one.
      return new ActivityProductInfoBinding((RelativeLayout) rootView, expandCollapse,
          expandTextView, expandableText, nextButton, productDeveloper, productEdition, productGenre,
          productImage, productPlatformBottom, productPlatformTop, productPublisher, productRating,
          productReleaseDate, productRowDeveloper, productRowEdition, productRowGenre,
          productRowPlatform, productRowPublisher, productRowReleaseDate, productTitle);
    }
    // Only the first missing id is reported: if both product_rating and product_title are absent,
    // the message names product_rating, because its lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
