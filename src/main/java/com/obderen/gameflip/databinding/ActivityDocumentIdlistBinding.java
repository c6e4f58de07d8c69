/*
 * Binds the document list screen: an add-card text view, a learn-more text view and a container
 * for verification entries, under a ConstraintLayout root. The inflate overloads pass the inflated
 * tree to bind, which resolves the three children in order. Callers then attach click handlers and
 * fill the container through the fields.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

/**
 * @noinspection *
 */
public final class ActivityDocumentIdlistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Although used as an action, this view is typed as a TextView, so the layout must provide a
   * TextView or subtype under that id.
   */
  @NonNull
  public final TextView addCreditCard;

  @NonNull
  public final TextView documentListLearnMore;

  /**
   * Container that callers fill with verification entries; bind only checks that it exists, not
   * what it holds.
   */
  @NonNull
  public final LinearLayout verifyApplicationList;

  private ActivityDocumentIdlistBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addCreditCard, @NonNull TextView documentListLearnMore,
      @NonNull LinearLayout verifyApplicationList) {
    this.rootView = rootView;
    this.addCreditCard = addCreditCard;
    this.documentListLearnMore = documentListLearnMore;
    this.verifyApplicationList = verifyApplicationList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentIdlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates using parent only for layout params, then calls addView when attachToParent is true;
   * a null parent in that case throws.
   */
  @NonNull
  public static ActivityDocumentIdlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_document_idlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentIdlistBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each search, so a break reports the view that failed. If
    // add_credit_card and document_list_learn_more are found but verify_application_list is not,
    // the message names verify_application_list.
    missingId: {
      id = R.id.add_credit_card;
      TextView addCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (addCreditCard == null) {
        break missingId;
      }

      id = R.id.document_list_learn_more;
      TextView documentListLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (documentListLearnMore == null) {
        break missingId;
      }

      id = R.id.verify_application_list;
      LinearLayout verifyApplicationList = ViewBindings.findChildViewById(rootView, id);
      if (verifyApplicationList == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ActivityDocumentIdlistBinding((ConstraintLayout) rootView, addCreditCard,
          documentListLearnMore, verifyApplicationList);
    }
    // The exception text carries the resource name of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
