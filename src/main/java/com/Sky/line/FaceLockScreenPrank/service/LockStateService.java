/*
 * A sticky background service that draws the lock screen as an overlay window. A receiver
 * registered in onCreate reacts to screen-off by inflating a ServiceLayout with the saved clock
 * style and adding it to the WindowManager. Screen-on starts the layout if it is showing. The
 * layout reports unlock through UnlockListener, and the window is then removed. The "DISABLED"
 * broadcast stops the service, and onDestroy removes any lock still showing and unregisters the
 * receiver.
 */
package com.Sky.line.FaceLockScreenPrank.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.Sky.line.FaceLockScreenPrank.R;
import com.Sky.line.FaceLockScreenPrank.activity.ClockActivity;
import com.Sky.line.FaceLockScreenPrank.activity.RecognizeActivity;
import com.Sky.line.FaceLockScreenPrank.view.ClockView;
import com.Sky.line.FaceLockScreenPrank.view.ServiceLayout;

import unnamed.AppPrefs;
import unnamed.UnlockListener;

/**
 * Shows the lock screen (ServiceLayout, with the chosen clock style) over other apps when the
 * screen goes off, and takes it away on unlock. Stops on the "DISABLED" broadcast.
 */
public class LockStateService extends Service implements UnlockListener {
    public WindowManager windowManager;
    /** The lock screen while it shows, else null. */
    public ServiceLayout lockLayout;

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // showLock ignores repeat screen-off events while a lock is already up.
                showLock();
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                // Screen-on with no lock showing does nothing.
                if (lockLayout != null) {
                    lockLayout.start();
                }
            } else if ("DISABLED".equals(action)) {
                // Leads to onDestroy, which also takes down a lock that is showing.
                stopSelf();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before showLock, which reads the clock index through AppPrefs.
        AppPrefs.init(getApplicationContext());
        // FaceGraphic reads the trained face through RecognizeActivity's static getters.
        if (RecognizeActivity.appContext == null) {
            RecognizeActivity.appContext = getApplicationContext();
        }
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction("DISABLED");
        // Not exported, so "DISABLED" arrives only from this app. The screen on and off broadcasts
        // come from the system and still arrive.
        registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service after it is killed, so screen-off handling comes
        // back.
        return START_STICKY;
    }

    public final void showLock() {
        // Keeps at most one overlay window. Without this check a second screen-off would add a
        // second layout and lose track of the first.
        if (lockLayout != null) {
            return;
        }
        lockLayout = ServiceLayout.inflate(this);
        ClockView clockView = ClockView.inflate(this,
                ClockActivity.clockLayouts[AppPrefs.getInt("KEY_INDEX_CLOCK", 0)]);
        clockView.refresh();
        ((FrameLayout) lockLayout.findViewById(R.id.clock_frame)).addView(clockView);
        // This service is the listener, so onUnlock below removes the window.
        lockLayout.setListener(this);
        // Focusable, so ServiceLayout.dispatchKeyEvent sees the quick-unlock keys.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                PixelFormat.TRANSLUCENT);
        // An overlay window of TYPE_APPLICATION_OVERLAY needs the draw-over-other-apps permission.
        windowManager.addView(lockLayout, params);
    }

    @Override
    public void onUnlock(boolean unlocked) {
        if (lockLayout != null) {
            // The preview is stopped before the window goes away.
            lockLayout.stopPreview();
            windowManager.removeView(lockLayout);
            // Cleared so the next screen-off builds a fresh lock screen.
            lockLayout = null;
        }
    }

    @Override
    public void onDestroy() {
        // The unlocked flag is not read. Passing true just reuses the teardown path.
        onUnlock(true);
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
