/*
 * Checks where MainActivity sends the user, based on the "Enable" setting in PreferenceStore.
 * Robolectric gives each test fresh preferences, so the first test sees an empty store.
 */
package com.Sky.line.FaceLockScreenPrank.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static String launch() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // MainActivity only routes and always finishes itself.
        assertTrue(main.isFinishing());
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void freshInstallOpensSettings() {
        // "Enable" reads as the default "0", which leads to SettingActivity.
        assertEquals(SettingActivity.class.getName(), launch());
    }

    @Test
    public void enabledLockOpensRecognizer() {
        // "1" means the lock is on, so the recognizer opens instead.
        PreferenceStore.putString(RuntimeEnvironment.getApplication(), "Enable", "1");
        assertEquals(RecognizeActivity.class.getName(), launch());
    }
}
