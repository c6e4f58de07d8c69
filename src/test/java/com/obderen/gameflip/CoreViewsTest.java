/*
 * Builds the app's custom views the way layout inflation does, from a Robolectric activity and an
 * attribute set, and then drives them directly. It covers RangeSeekBar's clamping and touch
 * reporting, ResourceNetworkImageView with a local resource and with a failing URL load, and
 * PagerSlidingTabStrip linked to a ViewPager. Views are given bounds with explicit layout calls
 * because nothing measures them. The image-loading test keeps advancing the main looper so
 * Volley's delivered responses reach the view.
 */
package com.obderen.gameflip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obderen.gameflip.libs.PagerSlidingTabStrip;
import com.obderen.gameflip.libs.RangeSeekBar;
import com.obderen.gameflip.libs.ResourceNetworkImageView;

import standin.StandInServer;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The custom views as layouts create them: through their (Context, AttributeSet) constructors. */
@RunWith(RobolectricTestRunner.class)
public class CoreViewsTest {
    /**
     * A fresh activity for each test instance, created and resumed by setup. It serves as the
     * views' context and sometimes holds them as content.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void rangeSeekBarTakesItsRangeFromXmlAndReportsTouches() {
        // absoluteMinValue and absoluteMaxValue from the attribute set give the range 0 to 500.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.absoluteMinValue, "0").addAttribute(R.attr.absoluteMaxValue, "500").build();
        RangeSeekBar<Integer> bar = new RangeSeekBar<>(activity, attrs);
        // Selected values are clamped into the range: 600 becomes 500, and a minimum of 700 is
        // also held at 500.
        bar.setSelectedMaxValue(600);
        assertEquals(500, (int) bar.getSelectedMaxValue());
        bar.setSelectedMinValue(700);
        assertEquals(500, (int) bar.getSelectedMinValue());
        // The minimum goes back to 0 before the touch, so the selection spans the whole range.
        bar.setSelectedMinValue(0);

        AtomicReference<Number> max = new AtomicReference<>();
        bar.setOnRangeSeekBarChangeListener((b, minValue, maxValue) -> max.set(maxValue));
        // A parent and bounds 1000 wide give the touch position a width to map onto the value
        // range.
        LinearLayout parent = new LinearLayout(activity);
        parent.addView(bar);
        bar.layout(0, 0, 1000, 60);
        long now = SystemClock.uptimeMillis();
        // A press at x=500 of 1000 is near the middle. The listener fires on the press alone, and
        // the max it reports matches the bar's selected max, strictly between 200 and 300.
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 30, 0));
        assertNotNull(max.get());
        assertEquals(bar.getSelectedMaxValue().intValue(), max.get().intValue());
        assertEquals(true, max.get().intValue() > 200 && max.get().intValue() < 300);
    }

    @Test
    public void aResourceImageStaysThroughLayout() {
        ResourceNetworkImageView image = new ResourceNetworkImageView(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(image);
        // The resource is set after the view joins the activity, and the layout pass that follows
        // must keep it.
        image.setImageResource(R.drawable.icon_category_games);
        image.layout(0, 0, 50, 50);
        assertNotNull(image.getDrawable());
    }

    @Test
    public void aLoadingImageKeepsItsUrlThroughItsDefaultAndErrorImages() throws Exception {
        ResourceNetworkImageView image = new ResourceNetworkImageView(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(image);
        image.layout(0, 0, 50, 50);
        // Default and error images are set before the URL. The load of this URL is expected to
        // fail, so the view should end on the error drawable.
        image.setDefaultImageResId(R.drawable.card_placeholder);
        image.setErrorImageResId(R.drawable.cko_ic_error);
        String url = StandInServer.shared().getBaseUrl() + "/no-such-image.png";
        image.setImageUrl(url, GFGlobal.getInstance(activity).getImageLoader());
        // Volley hands responses over in batches, 100 ms after the first.
        CoreTestSupport.await(() -> {
            // Each poll advances the main looper's clock by 100 ms so the batched delivery runs.
            // The check compares the resource id the current drawable was created from.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.cko_ic_error;
        });
    }

    @Test
    public void tabStripShowsOneTabAPageAndATapOpensItsPage() {
        ViewPager pager = new ViewPager(activity);
        // A three-page adapter titled Tab 0 to Tab 2 with blank views. isViewFromObject matches by
        // identity because instantiateItem returns the view itself.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "Tab " + position;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = new View(activity);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        PagerSlidingTabStrip tabs = new PagerSlidingTabStrip(activity, Robolectric.buildAttributeSet().build());
        AtomicReference<Integer> selected = new AtomicReference<>();
        tabs.setViewPager(pager);
        // Selection is observed through the strip's listener rather than the pager's, which also
        // checks that the strip passes page changes on.
        tabs.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.set(position);
            }
        });
        // The tabs sit in the strip's first child, one view per page. Clicking the third tab moves
        // the pager to page 2 and reports it.
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        assertEquals(3, strip.getChildCount());
        strip.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(Integer.valueOf(2), selected.get());
    }
}
