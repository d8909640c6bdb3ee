/*
 * Starts the app as the launcher would. MainActivity routes to another activity and finishes, so
 * the intent it started is rebuilt and driven through its lifecycle. The visible text of the
 * resulting screen is printed depth-first.
 */
package com.Sky.line.FaceLockScreenPrank;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Sky.line.FaceLockScreenPrank.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches MainActivity as the launcher does, follows the activity it opens and prints
 * that screen with its visible texts. Run with `mvn -B test -Dtest=Launch`.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        // setupActivity runs create, start and resume. MainActivity starts its target during that.
        Activity main = Robolectric.setupActivity(MainActivity.class);
        // Null if MainActivity started nothing, in which case the next line throws.
        Intent next = shadowOf(main).getNextStartedActivity();
        // The class is loaded by the name in the intent and given that same intent, so whichever
        // screen MainActivity picked is built as it would be on a device.
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view skips its whole subtree, so only text that is really visible is printed.
        if (!view.isShown()) {
            return;
        }
        // Only non-empty texts are printed, indented under the screen name.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
