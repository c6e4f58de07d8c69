/*
 * Gives typed access to the media details layout: an image with a change button, name and
 * description text, two spinners each wrapped in a container, and a select button. inflate creates
 * the view tree from activity_media_details and passes its root to bind. bind finds every child by
 * id, stopping at the first one missing and throwing with that id's name. The image field uses the
 * app's own BitmapNetworkImageView class and is found the same way as the platform widgets.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityMediaDetailsBinding implements ViewBinding {
  /**
   * Top view of the layout; kept private and handed out only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView changeImageButton;

  @NonNull
  public final TextView movieItemDescription;

  /**
   * Typed as the app's own image view, so the element under movie_item_image must be that class or
   * a subclass. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final BitmapNetworkImageView movieItemImage;

  @NonNull
  public final TextView movieItemName;

  @NonNull
  public final LinearLayout movieItemNameContainer;

  @NonNull
  public final Spinner movieLibrary;

  @NonNull
  public final LinearLayout movieLibraryContainer;

  @NonNull
  public final Spinner movieResolution;

  @NonNull
  public final LinearLayout movieResolutionContainer;

  @NonNull
  public final TextView selectButton;

  private ActivityMediaDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView changeImageButton, @NonNull TextView movieItemDescription,
      @NonNull BitmapNetworkImageView movieItemImage, @NonNull TextView movieItemName,
      @NonNull LinearLayout movieItemNameContainer, @NonNull Spinner movieLibrary,
      @NonNull LinearLayout movieLibraryContainer, @NonNull Spinner movieResolution,
      @NonNull LinearLayout movieResolutionContainer, @NonNull TextView selectButton) {
    this.rootView = rootView;
    this.changeImageButton = changeImageButton;
    this.movieItemDescription = movieItemDescription;
    this.movieItemImage = movieItemImage;
    this.movieItemName = movieItemName;
    this.movieItemNameContainer = movieItemNameContainer;
    this.movieLibrary = movieLibrary;
    this.movieLibraryContainer = movieLibraryContainer;
    this.movieResolution = movieResolution;
    this.movieResolutionContainer = movieResolutionContainer;
    this.selectButton = selectButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching is done separately so that bind
    // works on the layout's root, not on the parent. Passing true with a null parent would fail at
    // addView.
    View root = inflater.inflate(R.layout.activity_media_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break out of this labeled block carries the first
    // absent view's id to the error below. For example, if both spinners are missing, only
    // movie_library is reported, since it is checked first.
    missingId: {
      id = R.id.change_image_button;
      ImageView changeImageButton = ViewBindings.findChildViewById(rootView, id);
      if (changeImageButton == null) {
        break missingId;
      }

      id = R.id.movie_item_description;
      TextView movieItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (movieItemDescription == null) {
        break missingId;
      }

      id = R.id.movie_item_image;
      // The lookup's generic result is cast to the declared type at this assignment, so a view of
      // another class under this id fails here and is not reported as missing.
      BitmapNetworkImageView movieItemImage = ViewBindings.findChildViewById(rootView, id);
      if (movieItemImage == null) {
        break missingId;
      }

      id = R.id.movie_item_name;
      TextView movieItemName = ViewBindings.findChildViewById(rootView, id);
      if (movieItemName == null) {
        break missingId;
      }

      id = R.id.movie_item_name_container;
      LinearLayout movieItemNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (movieItemNameContainer == null) {
        break missingId;
      }

      id = R.id.movie_library;
      Spinner movieLibrary = ViewBindings.findChildViewById(rootView, id);
      if (movieLibrary == null) {
        break missingId;
      }

      id = R.id.movie_library_container;
      LinearLayout movieLibraryContainer = ViewBindings.findChildViewById(rootView, id);
      if (movieLibraryContainer == null) {
        break missingId;
      }

      id = R.id.movie_resolution;
      Spinner movieResolution = ViewBindings.findChildViewById(rootView, id);
      if (movieResolution == null) {
        break missingId;
      }

      id = R.id.movie_resolution_container;
      LinearLayout movieResolutionContainer = ViewBindings.findChildViewById(rootView, id);
      if (movieResolutionContainer == null) {
        break missingId;
      }

      id = R.id.select_button;
      TextView selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root cast expects the layout's top view
      // to be a LinearLayout.
      return new ActivityMediaDetailsBinding((LinearLayout) rootView, changeImageButton,
          movieItemDescription, movieItemImage, movieItemName, movieItemNameContainer, movieLibrary,
          movieLibraryContainer, movieResolution, movieResolutionContainer, selectButton);
    }
    // The resource name of the id left by the break makes the exception identify the exact missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
