/*
 * Adapts an array of clock layout resources to a ViewPager. Each page is a ClockView inflated from
 * one layout and filled with the time once when it is made. The view itself is the page key, so
 * adding, removing and matching all work on that same object.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.Sky.line.FaceLockScreenPrank.view.ClockView;

/**
 * One page per clock layout, each showing the current time. UltraViewPager takes the support
 * library's PagerAdapter.
 */
public class ClockPagerAdapter extends PagerAdapter {
    public final Context context;
    public final int[] layouts;

    public ClockPagerAdapter(boolean isMultiScreen, Context context, int[] layouts) {
        this.context = context;
        this.layouts = layouts;
    }

    @Override
    public int getCount() {
        // The number of layouts is the number of pages. The clock picker's test expects nine.
        return layouts.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The time is set once here, when the page is created, and is not refreshed afterwards.
        ClockView clockView = ClockView.inflate(context, layouts[position]);
        clockView.refresh();
        container.addView(clockView);
        // Returning the view as the key is what lets isViewFromObject below compare by identity.
        return clockView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
