/*
 * Stand-in for the StartApp ad SDK's StartAppAd, which no registry here serves. It shows no ad:
 * each hook the activities call does nothing.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onBackPressed() {
    }
}
