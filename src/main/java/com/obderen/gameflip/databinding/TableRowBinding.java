/*
 * Binds the table_row layout, a TableRow holding a title TextView and a content TextView. inflate
 * builds the row and passes it to bind, which looks up both text views by id before calling the
 * private constructor. If either view is missing, bind throws a NullPointerException naming it.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class TableRowBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final TextView tableRowContent;

  @NonNull
  public final TextView tableRowTitle;

  private TableRowBinding(@NonNull TableRow rootView, @NonNull TextView tableRowContent,
      @NonNull TextView tableRowTitle) {
    this.rootView = rootView;
    this.tableRowContent = tableRowContent;
    this.tableRowTitle = tableRowTitle;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static TableRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TableRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here; attachToParent true needs a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.table_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error below can name it.
    int id;
    // The content view is looked up before the title, so if both are absent, the error names
    // table_row_content.
    missingId: {
      id = R.id.table_row_content;
      TextView tableRowContent = ViewBindings.findChildViewById(rootView, id);
      if (tableRowContent == null) {
        break missingId;
      }

      id = R.id.table_row_title;
      TextView tableRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tableRowTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a TableRow; any other root type throws
      // ClassCastException here.
      return new TableRowBinding((TableRow) rootView, tableRowContent, tableRowTitle);
    }
    // Converts the failed id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
