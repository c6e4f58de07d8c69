/*
 * Binds the tag_box_display layout, a LinearLayout with a header TextView and a content TextView.
 * Both inflate overloads end in bind, which finds the two text views by id and builds the binding
 * through the private constructor. If a view is absent, bind throws a NullPointerException naming
 * its resource.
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

public final class TagBoxDisplayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tagBoxContent;

  @NonNull
  public final TextView tagBoxHeader;

  private TagBoxDisplayBinding(@NonNull LinearLayout rootView, @NonNull TextView tagBoxContent,
      @NonNull TextView tagBoxHeader) {
    this.rootView = rootView;
    this.tagBoxContent = tagBoxContent;
    this.tagBoxHeader = tagBoxHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagBoxDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagBoxDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so that the manual addView below is the only attach path;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.tag_box_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagBoxDisplayBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error below can name it.
    int id;
    // tag_box_content is checked first, so it is the one named when both views are missing.
    missingId: {
      id = R.id.tag_box_content;
      TextView tagBoxContent = ViewBindings.findChildViewById(rootView, id);
      if (tagBoxContent == null) {
        break missingId;
      }

      id = R.id.tag_box_header;
      TextView tagBoxHeader = ViewBindings.findChildViewById(rootView, id);
      if (tagBoxHeader == null) {
        break missingId;
      }

      // Runs only once both lookups have succeeded; the cast throws ClassCastException unless the
      // root is a LinearLayout.
      return new TagBoxDisplayBinding((LinearLayout) rootView, tagBoxContent, tagBoxHeader);
    }
    // id is left at the lookup that broke out, giving a message such as one ending in
    // id/tag_box_header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
