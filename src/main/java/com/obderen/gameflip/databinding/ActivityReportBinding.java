/*
 * Inflates the activity_report layout into a RelativeLayout root and keeps typed references to its
 * next_button TextView and report_list LinearLayout. Inflation leads to bind, which builds the
 * binding only when both ids resolve and otherwise throws a NullPointerException naming the
 * missing id.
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

public final class ActivityReportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final LinearLayout reportList;

  private ActivityReportBinding(@NonNull RelativeLayout rootView, @NonNull TextView nextButton,
      @NonNull LinearLayout reportList) {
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
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams; attachment happens below, and it needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, report its id.
    int id;
    // A null lookup breaks out with id holding the id just tried; success returns inside the
    // block, so the code after it only reports failures.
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

      // The RelativeLayout cast throws ClassCastException if the root element is another class.
      return new ActivityReportBinding((RelativeLayout) rootView, nextButton, reportList);
    }
    // The message carries the readable resource name, not the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
