/*
 * Tests the clock-style picker and one clock view under Robolectric. The first test pages forward,
 * saves and checks that the choice persists into a new picker. The second checks that a clock
 * fills in the time and uses a cached asset font.
 */
package com.Sky.line.FaceLockScreenPrank.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.Sky.line.FaceLockScreenPrank.R;
import com.Sky.line.FaceLockScreenPrank.view.ClockTextView;
import com.Sky.line.FaceLockScreenPrank.view.ClockView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class ClockActivityTest {

    @Test
    public void pagesThroughNineStylesAndSavesTheChosenOne() {
        // ClockActivity reads and writes through AppPrefs, so init must come first.
        AppPrefs.init(RuntimeEnvironment.getApplication());
        ClockActivity clock = Robolectric.setupActivity(ClockActivity.class);
        assertEquals(9, clock.viewPager.getAdapter().getCount());
        // The right button moves the pager from page 0 to page 1.
        clock.findViewById(R.id.rightbtn).performClick();
        assertEquals(1, clock.viewPager.getCurrentItem());
        // Saving stores the current page index and closes the picker.
        clock.findViewById(R.id.save).performClick();
        assertEquals(1, AppPrefs.getInt("KEY_INDEX_CLOCK", 0));
        assertTrue(clock.isFinishing());
        // A new picker opens on the saved page, which shows that the index is read at start-up.
        assertEquals(1, Robolectric.setupActivity(ClockActivity.class).viewPager.getCurrentItem());
    }

    @Test
    public void clockViewShowsTheTimeInTheAssetFont() {
        // Emptying the cache first proves the font is loaded and cached by this inflation, not by
        // an earlier test.
        ClockTextView.typefaceCache.clear();
        ClockView clock = ClockView.inflate(RuntimeEnvironment.getApplication(), R.layout.clock_style1);
        clock.refresh();
        for (ClockTextView view : new ClockTextView[]{clock.hourView, clock.minuteView, clock.dateView, clock.amView, clock.dayView}) {
            assertFalse(view.getText().toString().isEmpty());
        }
        // The day view shows the full weekday name in the default locale.
        assertEquals(new SimpleDateFormat("EEEE").format(new Date()), clock.dayView.getText().toString());
        assertNotNull(ClockTextView.typefaceCache.get("SourceSansPro-Regular"));
        // assertSame shows the cached Typeface object itself is applied, rather than a new copy
        // for each view.
        assertSame(ClockTextView.typefaceCache.get("SourceSansPro-Regular"), clock.hourView.getTypeface());
    }
}
