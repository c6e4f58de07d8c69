/*
 * Typed access to the news layout: a DrawerLayout root plus descendants found by the ids
 * news_empty, news_list and swipe_refresh_container. inflate creates the view tree and hands its
 * root to bind, which checks the three children in order and throws for the first missing one, so
 * callers get either every field non-null or an exception.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivityNewsBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView newsEmpty;

  @NonNull
  public final ListView newsList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshContainer;

  /**
   * Only bind calls this, passing the root twice: once as rootView and once as drawerLayout.
   */
  private ActivityNewsBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull TextView newsEmpty, @NonNull ListView newsList,
      @NonNull SwipeRefreshLayout swipeRefreshContainer) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.newsEmpty = newsEmpty;
    this.newsList = newsList;
    this.swipeRefreshContainer = swipeRefreshContainer;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attachment is left to the check below so the
    // root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.activity_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error below.
    int id;
    missingId: {
      // The root doubles as the drawer; a non-DrawerLayout root throws ClassCastException here
      // instead of the missing-view error.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.news_empty;
      TextView newsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (newsEmpty == null) {
        break missingId;
      }

      id = R.id.news_list;
      ListView newsList = ViewBindings.findChildViewById(rootView, id);
      if (newsList == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_container;
      SwipeRefreshLayout swipeRefreshContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshContainer == null) {
        break missingId;
      }

      return new ActivityNewsBinding((DrawerLayout) rootView, drawerLayout, newsEmpty, newsList,
          swipeRefreshContainer);
    }
    // Example: with news_list absent, id is R.id.news_list when the block is left, so
    // swipe_refresh_container is skipped and the message names id/news_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
