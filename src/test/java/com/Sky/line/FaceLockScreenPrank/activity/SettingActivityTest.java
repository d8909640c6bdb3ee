/*
 * Robolectric tests that drive SettingActivity as a user would and check what each action leaves
 * behind: stored preferences, a started service or activity, the last broadcast, a toast or a
 * dialog. The helper follow launches the activity a row started, using the recorded intent, so a
 * test can finish the PIN or face step in the real child activity. The helper status then pauses
 * and resumes the settings activity, so its row text reflects what the child stored.
 */
package com.Sky.line.FaceLockScreenPrank.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.Sky.line.FaceLockScreenPrank.R;
import com.Sky.line.FaceLockScreenPrank.service.LockStateService;
import com.Sky.line.FaceLockScreenPrank.view.ClockTextView;
import com.google.android.gms.vision.face.Face;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.TimeZone;

import unnamed.AppPrefs;
import unnamed.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent nextStarted() {
        // Gives null once no start request is left, which the row test uses to show that a click
        // started nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Starts the activity that the settings row opened, as the system would. */
    private <T extends Activity> T follow(Class<T> type) {
        Intent intent = nextStarted();
        // If the wanted activity was never started, the queue runs dry and the null intent throws,
        // failing the test.
        while (!type.getName().equals(intent.getComponent().getClassName())) {
            intent = nextStarted();
        }
        // Building with the recorded intent passes its extras along to the child activity.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String status(ActivityController<SettingActivity> settings, int id) {
        // The round trip reruns onResume, which the tests expect to refresh the status rows.
        settings.pause().resume();
        return ((TextView) settings.get().findViewById(id)).getText().toString();
    }

    @Test
    public void lockSwitchStoresStartsServiceAndBroadcasts() {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        assertFalse(settings.lockSwitch.isChecked());
        // performClick goes through the switch's toggle, the only path that reaches its listener.
        settings.lockSwitch.performClick();
        assertTrue(AppPrefs.getBoolean("KEY_ENABLE_LOCKSCREEN", false));
        assertTrue(AppPrefs.getBoolean("ENABLE_GESTURE", false));
        assertEquals(LockStateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("ENABLED", sent.get(sent.size() - 1).getAction());
        assertEquals(app.getPackageName(), sent.get(sent.size() - 1).getPackage());
        // A fresh activity reads the stored flag, showing that it was persisted.
        assertTrue(Robolectric.setupActivity(SettingActivity.class).lockSwitch.isChecked());

        settings.lockSwitch.performClick();
        assertFalse(AppPrefs.getBoolean("KEY_ENABLE_LOCKSCREEN", true));
        assertFalse(AppPrefs.getBoolean("ENABLE_GESTURE", true));
        assertEquals("DISABLED", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void clockFormatDialogStoresTheChoiceThatClockTextViewShows() {
        TimeZone zone = TimeZone.getDefault();
        // A zone where it is now 15 o'clock, so that "kk" and "hh" differ.
        int utcHour = (int) (System.currentTimeMillis() / 3600000 % 24);
        // Shift that makes it 15 o'clock locally: UTC hour 9 gives (15 - 9 + 24) % 24 = 6, so
        // GMT+6; UTC hour 20 gives 19, which the next line writes as GMT-5.
        int offset = (15 - utcHour + 24) % 24;
        TimeZone.setDefault(TimeZone.getTimeZone("GMT" + (offset > 14 ? "-" + (24 - offset) : "+" + offset)));
        try {
            SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
            settings.findViewById(R.id.setclockformat).performClick();
            assertTrue(settings.radioOne.isChecked());
            settings.radioTwo.performClick();
            // The second option stores "22" under key "1" and the clock shows 15; the first option
            // stores "11" and it shows 03.
            assertEquals("22", PreferenceStore.getString(settings, "1"));
            // Built without attributes; showHour reads the stored choice itself.
            ClockTextView clock = new ClockTextView(settings, null);
            clock.showHour();
            assertEquals("15", clock.getText().toString());

            settings.findViewById(R.id.setclockformat).performClick();
            assertTrue(settings.radioTwo.isChecked());
            settings.radioOne.performClick();
            assertEquals("11", PreferenceStore.getString(settings, "1"));
            clock.showHour();
            assertEquals("03", clock.getText().toString());
        } finally {
            // The default zone is JVM-wide, so it is restored even if an assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void pinRowCreatesThePin() {
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        settings.get().findViewById(R.id.pinCode).performClick();
        PINActivity pin = follow(PINActivity.class);
        // A single entry of 1234 stores the PIN and finishes the activity.
        RecognizeActivityTest.tap(pin.pinLockLayout, "1234");
        assertEquals("1234", AppPrefs.getPin());
        assertTrue(pin.isFinishing());
        assertEquals("complete", status(settings, R.id.text4));
    }

    @Test
    public void faceRowTrainsTheFace() {
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        settings.get().findViewById(R.id.setface).performClick();
        TraningActivity training = follow(TraningActivity.class);
        Face face = new Face(0, new PointF(), 100, 100, 0.8f, 0.9f, 0.7f);
        // The stub camera delivers no frames, so the tracker from the activity's own factory gets
        // one update directly, with null detections.
        training.new TrainingTrackerFactory().create(face).onUpdate(null, face);
        assertEquals("0.8", PreferenceStore.getString(app, "Happiness"));
        assertEquals("0.9", PreferenceStore.getString(app, "Left_eye"));
        assertEquals("0.7", PreferenceStore.getString(app, "Right_eye"));
        assertEquals("20", PreferenceStore.getString(app, "Level"));
        // Training "1" is the same mark the setup-hint test writes by hand for a finished face
        // step.
        assertEquals("1", PreferenceStore.getString(app, "Training"));
        assertTrue(training.isFinishing());
        assertEquals("complete", status(settings, R.id.text6));
    }

    @Test
    public void setupHintAsksForBothStepsUntilDone() {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        // With neither step done, a click only shows the toast, keeps the hint and leaves Enable
        // at "0".
        settings.firstClickLayout.performClick();
        assertEquals("Please Complete below two steps", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, settings.firstClickLayout.getVisibility());
        assertEquals("0", PreferenceStore.getString(app, "Enable"));

        AppPrefs.setPin("1234");
        PreferenceStore.putString(app, "Training", "1");
        // Once both steps are stored, setup alone hides the hint and writes Enable "1".
        settings = Robolectric.setupActivity(SettingActivity.class);
        assertEquals(View.GONE, settings.firstClickLayout.getVisibility());
        assertEquals("1", PreferenceStore.getString(app, "Enable"));
    }

    @Test
    public void requestsPermissionsAndPromptsAutostartUntilSkipped() {
        // Set before setup, which is when the test expects the autostart prompt for this
        // manufacturer.
        ShadowBuild.setManufacturer("xiaomi");
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        assertEquals(10, shadowOf(settings).getLastRequestedPermission().requestCode);
        assertTrue(List.of(shadowOf(settings).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CAMERA));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        ((CheckBox) prompt.findViewById(R.id.skip)).setChecked(true);
        // Ticking skip just before this button is what keeps later launches from prompting.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Clears the recorded dialogs, so a null latest dialog below means the next launch showed
        // none.
        ShadowAlertDialog.reset();
        Robolectric.setupActivity(SettingActivity.class);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void rowsHighlightAndBackNeedsTwoPresses() {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        // Robolectric's default network is connected; the end of the test removes it to hide the
        // banner.
        assertEquals(View.VISIBLE, settings.bannerBottom.getVisibility());
        settings.findViewById(R.id.clockstyle).performClick();
        // The clicked row's label turns white while others, such as label1, stay black.
        assertEquals(Color.WHITE, settings.label11.getCurrentTextColor());
        assertEquals(Color.BLACK, settings.label1.getCurrentTextColor());
        assertNotNull(settings.clockStyleLayout.getBackground());
        assertEquals(ClockActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Emptied so that the security row's click can be shown to start nothing.
        shadowOf(app).clearNextStartedActivities();

        settings.findViewById(R.id.securityClick).performClick();
        assertEquals(Color.WHITE, settings.label7.getCurrentTextColor());
        // Selecting another row returns the previous label to black.
        assertEquals(Color.BLACK, settings.label11.getCurrentTextColor());
        assertEquals(null, nextStarted());

        settings.onBackPressed();
        assertEquals("Please click Back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isFinishing());
        settings.onBackPressed();
        assertTrue(settings.isFinishing());

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(View.GONE, Robolectric.setupActivity(SettingActivity.class).bannerBottom.getVisibility());
    }
}
