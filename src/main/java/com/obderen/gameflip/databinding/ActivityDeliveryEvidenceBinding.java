/*
 * Holds typed references into the delivery evidence layout: a text field for extra delivery
 * details, a LinearLayout used as the photo gallery container, and a TextView acting as the send
 * button. Callers get a holder from inflate or bind, read input from the EditText and attach
 * handlers through the fields. bind resolves all three children before building the holder, so a
 * holder never has a missing view.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

/**
 * @noinspection *
 */
public final class ActivityDeliveryEvidenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as EditText, so callers can read and set the entered text directly; a view of another
   * type under this id fails in bind with ClassCastException.
   */
  @NonNull
  public final EditText deliveryAdditionalDetails;

  @NonNull
  public final LinearLayout photoEditGallery;

  @NonNull
  public final TextView sendResponseButton;

  private ActivityDeliveryEvidenceBinding(@NonNull LinearLayout rootView,
      @NonNull EditText deliveryAdditionalDetails, @NonNull LinearLayout photoEditGallery,
      @NonNull TextView sendResponseButton) {
    this.rootView = rootView;
    this.deliveryAdditionalDetails = deliveryAdditionalDetails;
    this.photoEditGallery = photoEditGallery;
    this.sendResponseButton = sendResponseButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeliveryEvidenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent for layout params only; addView then attaches when asked, which needs
   * parent to be non-null.
   */
  @NonNull
  public static ActivityDeliveryEvidenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_delivery_evidence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeliveryEvidenceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order the fields are declared, and id always holds the id of the lookup
    // in progress. If photo_edit_gallery is missing, the break leaves id at that value and
    // send_response_button is never searched.
    missingId: {
      id = R.id.delivery_additional_details;
      EditText deliveryAdditionalDetails = ViewBindings.findChildViewById(rootView, id);
      if (deliveryAdditionalDetails == null) {
        break missingId;
      }

      id = R.id.photo_edit_gallery;
      LinearLayout photoEditGallery = ViewBindings.findChildViewById(rootView, id);
      if (photoEditGallery == null) {
        break missingId;
      }

      id = R.id.send_response_button;
      TextView sendResponseButton = ViewBindings.findChildViewById(rootView, id);
      if (sendResponseButton == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root must be a LinearLayout or the cast
      // throws.
      return new ActivityDeliveryEvidenceBinding((LinearLayout) rootView, deliveryAdditionalDetails,
          photoEditGallery, sendResponseButton);
    }
    // Builds the exception message from the resource name of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
