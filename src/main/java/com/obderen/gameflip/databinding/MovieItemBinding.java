/*
 * Binds the movie_item layout: a RelativeLayout root holding a Volley NetworkImageView and a name
 * TextView. inflate creates the tree, attaches it only on request, and passes it to bind. bind
 * checks the image first and the name second, and throws a NullPointerException naming the first
 * id it cannot find.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.volley.toolbox.NetworkImageView;
import com.obderen.gameflip.R;

public final class MovieItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NetworkImageView movieItemImage;

  @NonNull
  public final TextView movieItemName;

  private MovieItemBinding(@NonNull RelativeLayout rootView,
      @NonNull NetworkImageView movieItemImage, @NonNull TextView movieItemName) {
    this.rootView = rootView;
    this.movieItemImage = movieItemImage;
    this.movieItemName = movieItemName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MovieItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout parameters from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MovieItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind always sees the new root. The parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.movie_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MovieItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The image is checked before the name, so if both are absent, the message names
      // movie_item_image.
      id = R.id.movie_item_image;
      NetworkImageView movieItemImage = ViewBindings.findChildViewById(rootView, id);
      if (movieItemImage == null) {
        break missingId;
      }

      id = R.id.movie_item_name;
      TextView movieItemName = ViewBindings.findChildViewById(rootView, id);
      if (movieItemName == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout; otherwise a
      // ClassCastException is thrown.
      return new MovieItemBinding((RelativeLayout) rootView, movieItemImage, movieItemName);
    }
    // For example, if the image is present but the name is not, id still holds
    // R.id.movie_item_name, and the message ends in ":id/movie_item_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
