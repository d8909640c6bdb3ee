/*
 * Tests RecognizeActivity as the lock screen. It covers PIN entry and its vibration feedback, the
 * wallpaper, the shortcut that toggles the PIN pad and the gesture title, and face matching
 * through the activity's tracker factory. Before each test a PIN of 1234, a trained face of 0.8,
 * 0.9 and 0.7, and a level of 20 are stored. The wallpaper comes from a small shadow class so the
 * tests can run on SDK 35.
 */
package com.Sky.line.FaceLockScreenPrank.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.IWallpaperManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;

import com.Sky.line.FaceLockScreenPrank.R;
import com.Sky.line.FaceLockScreenPrank.utils.PINLockLayout;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.face.Face;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;

import unnamed.AppPrefs;
import unnamed.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecognizeActivityTest.DeviceWallpaper.class)
public class RecognizeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The device's wallpaper. It replaces Robolectric's own WallpaperManager shadow, which names
     * a class that SDK 35 lacks and so cannot load there.
     */
    @Implements(WallpaperManager.class)
    public static class DeviceWallpaper {
        /**
         * A fixed object, so the wallpaper test can use assertSame.
         */
        static final Drawable wallpaper = new ColorDrawable(Color.BLUE);

        /**
         * An empty constructor skips connecting to a system wallpaper service.
         */
        @Implementation
        protected void __constructor__(Context context, IWallpaperManager service, Handler handler) {
        }

        @Implementation
        protected Drawable getDrawable() {
            return wallpaper;
        }
    }

    @Before
    public void storePinAndFace() {
        AppPrefs.init(app);
        AppPrefs.setPin("1234");
        PreferenceStore.putString(app, "Happiness", "0.8");
        PreferenceStore.putString(app, "Left_eye", "0.9");
        PreferenceStore.putString(app, "Right_eye", "0.7");
        PreferenceStore.putString(app, "Level", "20");
    }

    /** Taps the digit keys of a PIN pad, as the user does. */
    static void tap(PINLockLayout pad, String digits) {
        // Keys are found by their label. keys.get(0) throws if no key shows that digit.
        for (char digit : digits.toCharArray()) {
            ArrayList<View> keys = new ArrayList<>();
            pad.findViewsWithText(keys, String.valueOf(digit), View.FIND_VIEWS_WITH_TEXT);
            keys.get(0).performClick();
        }
    }

    private long vibrated() {
        // Robolectric's vibrator shadow reports the length of the latest vibration, or 0 if there
        // was none.
        return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    @Test
    public void rightPinOpensSettingsInANewTask() {
        tap(Robolectric.setupActivity(RecognizeActivity.class).pinLockLayout, "1234");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        // The flags must be exactly these two, so the settings screen replaces the whole task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
    }

    @Test
    public void wrongPinVibratesAndEmptiesTheEntry() {
        RecognizeActivity lock = Robolectric.setupActivity(RecognizeActivity.class);
        tap(lock.pinLockLayout, "1");
        // A single key press gives a 50 ms vibration.
        assertEquals(50, vibrated());
        tap(lock.pinLockLayout, "111");
        // The fourth wrong digit completes the PIN 1111. The latest vibration becomes the 100 ms
        // failure one.
        assertEquals(100, vibrated());
        assertEquals(0, lock.pinLockLayout.entry.length());
        // A failed PIN starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void keysDoNotVibrateWhenVibrationIsOff() {
        // With the setting off, no key press vibrates at all.
        AppPrefs.putBoolean("KEY_ENABLE_VIBRATION", false);
        tap(Robolectric.setupActivity(RecognizeActivity.class).pinLockLayout, "1");
        assertEquals(0, vibrated());
    }

    @Test
    public void showsWallpaperAndShortcutTogglesPadAndGestureTitle() {
        RecognizeActivity lock = Robolectric.setupActivity(RecognizeActivity.class);
        assertSame(DeviceWallpaper.wallpaper, ((ImageView) lock.findViewById(R.id.image_wallpaper)).getDrawable());
        // The first tap shows the PIN pad and hides the gesture title; the second tap restores
        // both.
        lock.shortcutIcon.performClick();
        assertEquals(View.VISIBLE, lock.pinLockLayout.getVisibility());
        assertEquals(View.GONE, lock.gestureTitleLayout.getVisibility());
        lock.shortcutIcon.performClick();
        assertEquals(View.GONE, lock.pinLockLayout.getVisibility());
        assertEquals(View.VISIBLE, lock.gestureTitleLayout.getVisibility());
    }

    @Test
    public void matchingFaceOpensSettings() {
        // With the permission granted, onResume asks the preview to start the camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        RecognizeActivity lock = Robolectric.setupActivity(RecognizeActivity.class);
        assertEquals(View.VISIBLE, lock.findViewById(R.id.bar).getVisibility());
        // The surface is never created under Robolectric, so the start request stays pending
        // instead of being cleared.
        assertTrue(lock.cameraPreview.startRequested);

        // At least one of the stranger's probabilities lies more than 20 points from the trained
        // values.
        Face stranger = new Face(1, new PointF(), 100, 100, 0.2f, 0.9f, 0.7f);
        Tracker<Face> tracker = lock.new GraphicFaceTrackerFactory().create(stranger);
        tracker.onNewItem(1, stranger);
        tracker.onUpdate(null, stranger);
        assertNull(shadowOf(app).getNextStartedActivity());
        // onNewItem added the face's graphic, and the update left it in the overlay.
        assertEquals(1, lock.graphicOverlay.graphics.size());
        tracker.onMissing(null);
        // onMissing removes the graphic, and neither a later update nor onDone puts it back.
        assertTrue(lock.graphicOverlay.graphics.isEmpty());
        tracker.onUpdate(null, stranger);
        tracker.onDone();
        assertTrue(lock.graphicOverlay.graphics.isEmpty());

        // All three of the owner's probabilities lie within 20 points of the trained ones.
        Face owner = new Face(2, new PointF(), 100, 100, 0.9f, 0.8f, 0.85f);
        // An update alone is enough to unlock. With RecognizeActivity as the lock screen, the
        // match opens SettingActivity.
        lock.new GraphicFaceTrackerFactory().create(owner).onUpdate(null, owner);
        assertEquals(SettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
