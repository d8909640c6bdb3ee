/*
 * Chooses the first screen at launch. It initializes AppPrefs, then reads "Enable" from
 * PreferenceStore: "0" opens SettingActivity, and any other value opens RecognizeActivity. It
 * finishes itself in both cases, so back does not return here.
 */
package com.Sky.line.FaceLockScreenPrank.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.AppPrefs;
import unnamed.PreferenceStore;

public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPrefs.init(getApplicationContext());
             String lock = PreferenceStore.getString(getApplicationContext(), "Enable");

            if (lock.equals("0")) {
                startActivity(new Intent(getApplicationContext(), SettingActivity.class));
                finish();
            } else {
                startActivity(new Intent(getApplicationContext(), RecognizeActivity.class));
                finish();
            }

    }
}
