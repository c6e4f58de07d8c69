/*
 * Inflates the activity_report_issue_choice layout into a RelativeLayout root and keeps typed
 * references to the same two ids the report binding uses, next_button and report_list. Each
 * binding searches only the tree passed to its bind, so the two never share views. bind builds an
 * instance only when both ids resolve and otherwise throws, naming the missing id.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivityReportIssueChoiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final LinearLayout reportList;

  private ActivityReportIssueChoiceBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView nextButton, @NonNull LinearLayout reportList) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.reportList = reportList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportIssueChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportIssueChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates this class's own layout; the parent only shapes the root's LayoutParams, and
    // attaching below needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_report_issue_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportIssueChoiceBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, report its id.
    int id;
    // A null lookup breaks out with id holding the id just tried; the return inside the block
    // means the code after it runs only on failure.
    missingId: {
      id = R.id.next_button;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.report_list;
      LinearLayout reportList = ViewBindings.findChildViewById(rootView, id);
      if (reportList == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException if this layout's root element is another
      // class.
      return new ActivityReportIssueChoiceBinding((RelativeLayout) rootView, nextButton,
          reportList);
    }
    // The NullPointerException message carries the readable resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
