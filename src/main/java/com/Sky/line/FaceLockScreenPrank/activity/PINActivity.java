/*
 * Lets the user set a new four-digit PIN. A PINLockLayout in MODE_CREATE is the whole screen, and
 * its onUnlocked callback closes the activity after the PIN is saved.
 */
package com.Sky.line.FaceLockScreenPrank.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.Sky.line.FaceLockScreenPrank.utils.PINLockLayout;

/**
 * Takes a new PIN on a PINLockLayout and finishes once it is stored.
 */
public class PINActivity extends AppCompatActivity {
    public PINLockLayout pinLockLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in code with no attributes, so it lays itself out and needs no layout resource.
        pinLockLayout = new PINLockLayout(this, null);
        pinLockLayout.setMode(PINLockLayout.Mode.MODE_CREATE);
        // Only onUnlocked acts. In MODE_CREATE it follows AppPrefs.setPin, so AppPrefs.init must
        // already have run in this process.
        pinLockLayout.setListener(new PINLockLayout.OnLockListener() {
            @Override
            public void onUnlocked(PINLockLayout.Mode mode) {
                finish();
            }

            @Override
            public void onKeyPressed(PINLockLayout.Mode mode) {
            }

            @Override
            public void onCleared() {
            }

            @Override
            public void onFailed(PINLockLayout.Mode mode) {
            }
        });
        setContentView(pinLockLayout);
    }
}
