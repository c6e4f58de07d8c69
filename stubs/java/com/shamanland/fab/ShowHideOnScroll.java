// Stand-in for ShowHideOnScroll of com.shamanland:fab (not served by the registry): a touch
// listener for a scrolling list that hides the given floating button while the list is dragged
// up (content scrolls forward) and shows it again when dragged down.
package com.shamanland.fab;

import android.view.MotionEvent;
import android.view.View;

public class ShowHideOnScroll implements View.OnTouchListener {
    private final View mView;
    private float mLastY = Float.NaN;

    public ShowHideOnScroll(View view) {
        mView = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !Float.isNaN(mLastY)) {
            float dy = event.getY() - mLastY;
            if (dy < 0) {
                onScrollDown();
            } else if (dy > 0) {
                onScrollUp();
            }
        }
        mLastY = event.getActionMasked() == MotionEvent.ACTION_UP ? Float.NaN : event.getY();
        return false;
    }

    /** The list is dragged up (its content moves forward): the button hides. */
    public void onScrollDown() {
        mView.setVisibility(View.GONE);
    }

    /** The list is dragged down: the button shows again. */
    public void onScrollUp() {
        mView.setVisibility(View.VISIBLE);
    }
}
