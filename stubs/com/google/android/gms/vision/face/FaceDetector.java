/*
 * Stand-in for FaceDetector of Google's mobile vision library (play-services-vision), which no
 * registry here serves. It has no face model, so it reports itself not operational.
 */
package com.google.android.gms.vision.face;

import android.content.Context;

import com.google.android.gms.vision.Detector;

public class FaceDetector extends Detector<Face> {
    public static final int ALL_CLASSIFICATIONS = 1;

    @Override
    public boolean isOperational() {
        // Always false here; the library's detector reports true once its face model is available.
        return false;
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder setClassificationType(int classificationType) {
            return this;
        }

        public FaceDetector build() {
            return new FaceDetector();
        }
    }
}
