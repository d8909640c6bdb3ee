/*
 * Robolectric tests for LockStateService: each builds and creates a fresh service, drives it only
 * by broadcasts to the app's own package and by key events, and inspects the lock through the
 * windows its windowManager holds. A screen-off broadcast must add exactly one ServiceLayout, and
 * every unlock path, whether paging, the static unlock, key 8 or destroying the service, must
 * leave no window.
 */
package com.Sky.line.FaceLockScreenPrank.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.Sky.line.FaceLockScreenPrank.R;
import com.Sky.line.FaceLockScreenPrank.activity.ClockActivity;
import com.Sky.line.FaceLockScreenPrank.view.ClockView;
import com.Sky.line.FaceLockScreenPrank.view.ServiceLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import unnamed.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class LockStateServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<LockStateService> controller;
    private LockStateService service;

    @Before
    public void createService() {
        // Only create is called, so the tests expect the service to listen for broadcasts from
        // then on.
        controller = Robolectric.buildService(LockStateService.class).create();
        service = controller.get();
    }

    private void send(String action) {
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()));
        // Broadcasts are delivered on the main looper; idling it runs the receivers before the
        // test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<View> windows() {
        // Lists the views the service has added, read through the shadow of its window manager.
        return ((ShadowWindowManagerImpl) Shadow.extract(service.windowManager)).getViews();
    }

    private ServiceLayout screenOff() {
        send(Intent.ACTION_SCREEN_OFF);
        assertEquals(1, windows().size());
        return (ServiceLayout) windows().get(0);
    }

    private static void press(ServiceLayout lock, int times) {
        for (int i = 0; i < times; i++) {
            lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_8));
        }
    }

    @Test
    public void screenOffShowsTheChosenClockAndLeavingTheMiddlePageUnlocks() {
        AppPrefs.putInt("KEY_INDEX_CLOCK", 2);
        ServiceLayout lock = screenOff();
        // A second screen-off while locked must not stack another window.
        send(Intent.ACTION_SCREEN_OFF);
        assertEquals(1, windows().size());
        ClockView clock = (ClockView) ((FrameLayout) lock.findViewById(R.id.clock_frame)).getChildAt(0);
        // The clock is matched to layout 2 by comparing hour colours with a freshly inflated copy.
        assertEquals(ClockView.inflate(app, ClockActivity.clockLayouts[2]).hourView.getCurrentTextColor(),
                clock.hourView.getCurrentTextColor());

        ViewPager pager = (ViewPager) ((FrameLayout) lock.findViewById(R.id.frame_lock)).getChildAt(0);
        // The pager opens on the middle page; paging away from it unlocks.
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertTrue(windows().isEmpty());
    }

    @Test
    public void gestureModeRunsTheFacePreviewAndUnlockRemovesIt() {
        // Camera permission together with gesture mode is the setup under which the lock is
        // expected to carry a face preview.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        AppPrefs.putBoolean("ENABLE_GESTURE", true);
        ServiceLayout lock = screenOff();
        assertNotNull(lock.preview);
        assertTrue(lock.preview.startRequested);
        ServiceLayout.unlock();
        assertTrue(windows().isEmpty());
    }

    @Test
    public void keyEightTwiceUnlocksWhileQuickUnlockIsOn() {
        press(screenOff(), 1);
        assertEquals(1, windows().size());
        // Quick unlock is on while its preference is unset: one press of key 8 keeps the lock, and
        // a second on the same window removes it.
        press((ServiceLayout) windows().get(0), 1);
        assertTrue(windows().isEmpty());

        AppPrefs.putBoolean("KEY_QUICK_UNLOCK", false);
        // With quick unlock off, even two presses leave the lock in place.
        press(screenOff(), 2);
        assertEquals(1, windows().size());
    }

    @Test
    public void disabledStopsTheServiceAndRemovesTheLock() {
        screenOff();
        send("DISABLED");
        assertTrue(shadowOf(service).isStoppedBySelf());
        // The window is checked only after destroy, which is where its removal is expected.
        controller.destroy();
        assertTrue(windows().isEmpty());
    }
}
