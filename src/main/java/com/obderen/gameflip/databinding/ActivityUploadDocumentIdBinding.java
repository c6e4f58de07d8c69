/*
 * Binds activity_upload_document_id, whose root is a LinearLayout, to fifteen child views. These
 * are the ID-photo title, description and example image; an upload container; a submit TextView;
 * name, ID-number and phone-number EditTexts, each with its own container field; and date,
 * description, name and status TextViews. inflate builds the tree and passes it to bind. bind
 * resolves every child by id in a fixed order and throws NullPointerException naming the first one
 * absent, so a binding exists only when all fifteen views are present.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivityUploadDocumentIdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView idPhotoDesc;

  @NonNull
  public final TextView idPhotoTitle;

  @NonNull
  public final ImageView photoIdImageExample;

  /**
   * This field is typed as a TextView, not a Button, so only TextView and View methods, such as
   * setOnClickListener, are available through it.
   */
  @NonNull
  public final TextView submitButton;

  @NonNull
  public final LinearLayout uploadPhotoContainer;

  @NonNull
  public final TextView verifyApplicationDate;

  @NonNull
  public final TextView verifyApplicationDesc;

  @NonNull
  public final LinearLayout verifyApplicationIdContainer;

  /**
   * The three EditText fields are the only editable views bound here. The ID-number, name and
   * phone inputs each have a separate LinearLayout container field, bound from its own id.
   */
  @NonNull
  public final EditText verifyApplicationIdNumber;

  /**
   * This is a TextView with its own id, distinct from the editable verifyApplicationNameField
   * below.
   */
  @NonNull
  public final TextView verifyApplicationName;

  @NonNull
  public final LinearLayout verifyApplicationNameContainer;

  @NonNull
  public final EditText verifyApplicationNameField;

  @NonNull
  public final EditText verifyApplicationPhoneNumber;

  @NonNull
  public final LinearLayout verifyApplicationPhoneNumberContainer;

  @NonNull
  public final TextView verifyApplicationStatus;

  /**
   * The constructor is private and called only from bind after all fifteen lookups succeed, so no
   * field is ever null. Argument order must match this parameter list exactly, because several
   * neighbouring parameters share a type and a swap would still compile.
   */
  private ActivityUploadDocumentIdBinding(@NonNull LinearLayout rootView,
      @NonNull TextView idPhotoDesc, @NonNull TextView idPhotoTitle,
      @NonNull ImageView photoIdImageExample, @NonNull TextView submitButton,
      @NonNull LinearLayout uploadPhotoContainer, @NonNull TextView verifyApplicationDate,
      @NonNull TextView verifyApplicationDesc,
      @NonNull LinearLayout verifyApplicationIdContainer,
      @NonNull EditText verifyApplicationIdNumber, @NonNull TextView verifyApplicationName,
      @NonNull LinearLayout verifyApplicationNameContainer,
      @NonNull EditText verifyApplicationNameField,
      @NonNull EditText verifyApplicationPhoneNumber,
      @NonNull LinearLayout verifyApplicationPhoneNumberContainer,
      @NonNull TextView verifyApplicationStatus) {
    this.rootView = rootView;
    this.idPhotoDesc = idPhotoDesc;
    this.idPhotoTitle = idPhotoTitle;
    this.photoIdImageExample = photoIdImageExample;
    this.submitButton = submitButton;
    this.uploadPhotoContainer = uploadPhotoContainer;
    this.verifyApplicationDate = verifyApplicationDate;
    this.verifyApplicationDesc = verifyApplicationDesc;
    this.verifyApplicationIdContainer = verifyApplicationIdContainer;
    this.verifyApplicationIdNumber = verifyApplicationIdNumber;
    this.verifyApplicationName = verifyApplicationName;
    this.verifyApplicationNameContainer = verifyApplicationNameContainer;
    this.verifyApplicationNameField = verifyApplicationNameField;
    this.verifyApplicationPhoneNumber = verifyApplicationPhoneNumber;
    this.verifyApplicationPhoneNumberContainer = verifyApplicationPhoneNumberContainer;
    this.verifyApplicationStatus = verifyApplicationStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadDocumentIdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadDocumentIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent provides layout params only. The explicit addView below attaches the view, and
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_upload_document_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadDocumentIdBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // Lookups follow the order of the field declarations, and id is set before each one so a
      // break leaves it on the view that failed. For example, if the first four views are found
      // but upload_photo_container is missing, the message names upload_photo_container even if
      // later views are also absent.
      id = R.id.id_photo_desc;
      TextView idPhotoDesc = ViewBindings.findChildViewById(rootView, id);
      if (idPhotoDesc == null) {
        break missingId;
      }

      id = R.id.id_photo_title;
      TextView idPhotoTitle = ViewBindings.findChildViewById(rootView, id);
      if (idPhotoTitle == null) {
        break missingId;
      }

      id = R.id.photo_id_image_example;
      // The found view is cast to the type of the variable it is assigned to. A view with this id
      // that is not an ImageView throws ClassCastException here, before the null check.
      ImageView photoIdImageExample = ViewBindings.findChildViewById(rootView, id);
      if (photoIdImageExample == null) {
        break missingId;
      }

      id = R.id.submit_button;
      TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.upload_photo_container;
      LinearLayout uploadPhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (uploadPhotoContainer == null) {
        break missingId;
      }

      id = R.id.verify_application_date;
      TextView verifyApplicationDate = ViewBindings.findChildViewById(rootView, id);
      if (verifyApplicationDate == null) {
        break missingId;
      }

      id = R.id.verify_application_desc;
      TextView verifyApplicationDesc = ViewBindings.findChildViewById(rootView, id);
      if (verifyApplicationDesc == null) {
        break missingId;
      }

      id = R.id.verify_application_id_container;
      LinearLayout verifyApplicationIdContainer = ViewBindings.findChildViewById(rootView, id);
      if (verifyApplicationIdContainer == null) {
        break missingId;
      }

      id = R.id.verify_application_id_number;
      EditText verifyApplicationIdNumber = ViewBindings.findChildViewById(rootView, id);
      if (verifyApplicationIdNumber == null) {
        break missingId;
      }

      id = R.id.verify_application_name;
      TextView verifyApplicationName = ViewBindings.findChildViewById(rootView, id);
      if (verifyApplicationName == null) {
        break missingId;
      }

      id = R.id.verify_application_name_container;
      LinearLayout verifyApplicationNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (verifyApplicationNameContainer == null) {
        break missingId;
      }

      id = R.id.verify_application_name_field;
      EditText verifyApplicationNameField = ViewBindings.findChildViewById(rootView, id);
      if (verifyApplicationNameField == null) {
        break missingId;
      }

      id = R.id.verify_application_phone_number;
      EditText verifyApplicationPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (verifyApplicationPhoneNumber == null) {
        break missingId;
      }

      id = R.id.verify_application_phone_number_container;
      // findChildViewById searches only below rootView, so any of these ids placed on the root
      // view itself counts as missing.
      LinearLayout verifyApplicationPhoneNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (verifyApplicationPhoneNumberContainer == null) {
        break missingId;
      }

      id = R.id.verify_application_status;
      TextView verifyApplicationStatus = ViewBindings.findChildViewById(rootView, id);
      if (verifyApplicationStatus == null) {
        break missingId;
      }

      // This line is reached only after all fifteen checks pass. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new ActivityUploadDocumentIdBinding((LinearLayout) rootView, idPhotoDesc, idPhotoTitle,
          photoIdImageExample, submitButton, uploadPhotoContainer, verifyApplicationDate,
          verifyApplicationDesc, verifyApplicationIdContainer, verifyApplicationIdNumber,
          verifyApplicationName, verifyApplicationNameContainer, verifyApplicationNameField,
          verifyApplicationPhoneNumber, verifyApplicationPhoneNumberContainer,
          verifyApplicationStatus);
    }
    // This resolves id to its full resource name for the message. An id unknown to these resources
    // makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
