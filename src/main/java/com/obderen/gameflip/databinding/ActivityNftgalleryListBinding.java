/*
 * Ties the activity_nftgallery_list layout to typed fields: inflate builds the tree and hands the
 * root to bind. bind treats the root as a DrawerLayout and finds a LinearLayout and a
 * NestedScrollView by id beneath it. The root is exposed both through getRoot and through the
 * public drawerLayout field, which hold the same object. Binding either yields all fields non-null
 * or throws, naming the first id that could not be found.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivityNftgalleryListBinding implements ViewBinding {
    @NonNull
    private final DrawerLayout rootView;

    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final LinearLayout galleryListActivityContainer;

    @NonNull
    public final NestedScrollView galleryListActivityScrollview;

    private ActivityNftgalleryListBinding(@NonNull DrawerLayout rootView,
            @NonNull DrawerLayout drawerLayout,
            @NonNull LinearLayout galleryListActivityContainer,
            @NonNull NestedScrollView galleryListActivityScrollview) {
        this.rootView = rootView;
        this.drawerLayout = drawerLayout;
        this.galleryListActivityContainer = galleryListActivityContainer;
        this.galleryListActivityScrollview = galleryListActivityScrollview;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNftgalleryListBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, leaving the root detached for the caller to
        // place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNftgalleryListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, a null parent fails at addView, because the parent is used
        // without a check.
        View root = inflater.inflate(R.layout.activity_nftgallery_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNftgalleryListBinding bind(@NonNull View rootView) {
        // Cast before the lookups, so a non-DrawerLayout root throws ClassCastException even if
        // the children are missing too.
        DrawerLayout drawerLayout = (DrawerLayout) rootView;

        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.gallery_list_activity_container;
            LinearLayout galleryListActivityContainer = ViewBindings.findChildViewById(rootView, id);
            if (galleryListActivityContainer == null) {
                break missingId;
            }

            id = R.id.gallery_list_activity_scrollview;
            // Reached only if the container was found; with both views absent, the error names
            // gallery_list_activity_container, the first id checked.
            NestedScrollView galleryListActivityScrollview = ViewBindings.findChildViewById(rootView, id);
            if (galleryListActivityScrollview == null) {
                break missingId;
            }

            return new ActivityNftgalleryListBinding((DrawerLayout) rootView, drawerLayout,
                    galleryListActivityContainer, galleryListActivityScrollview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Converts the numeric id into its resource name so the exception message is readable; the
        // exception type is NullPointerException, not an inflation error.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
