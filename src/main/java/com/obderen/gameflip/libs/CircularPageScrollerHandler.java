package com.obderen.gameflip.libs;

import androidx.viewpager.widget.ViewPager;

/**
 * Makes a pager wrap around: dragging past the last page shows the first, and past the first the
 * last. A drag that ends without settling on another page is a drag past an end.
 */
public class CircularPageScrollerHandler implements ViewPager.OnPageChangeListener {
    private final ViewPager mViewPager;
    private int mLastState = ViewPager.SCROLL_STATE_IDLE;

    public CircularPageScrollerHandler(ViewPager viewPager) {
        mViewPager = viewPager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE && mLastState == ViewPager.SCROLL_STATE_DRAGGING
                && mViewPager.getAdapter() != null) {
            int last = mViewPager.getAdapter().getCount() - 1;
            int current = mViewPager.getCurrentItem();
            if (current == last) {
                mViewPager.setCurrentItem(0, false);
            } else if (current == 0) {
                mViewPager.setCurrentItem(last, false);
            }
        }
        mLastState = state;
    }
}
