/*
 * Ties the activity_open_tickets layout, whose root is a FrameLayout, to one child FrameLayout
 * found by id. The inflate overloads build the tree from the layout and pass its root to bind,
 * which either returns a binding holding both frames or throws if the child is absent.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivityOpenTicketsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout tickets;

    private ActivityOpenTicketsBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout tickets) {
        this.rootView = rootView;
        this.tickets = tickets;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOpenTicketsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOpenTicketsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null, since addView is called on it
        // directly.
        View root = inflater.inflate(R.layout.activity_open_tickets, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOpenTicketsBinding bind(@NonNull View rootView) {
        // With only one view, the lookup uses R.id.tickets directly and reports it by name,
        // without tracking the id through a labeled block.
        FrameLayout tickets = ViewBindings.findChildViewById(rootView, R.id.tickets);
        if (tickets == null) {
            String missingId = rootView.getResources().getResourceName(R.id.tickets);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root cast runs after the child check, so a missing child is reported before a wrong
        // root type.
        return new ActivityOpenTicketsBinding((FrameLayout) rootView, tickets);
    }
}
