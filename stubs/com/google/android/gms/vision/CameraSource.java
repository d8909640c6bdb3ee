/*
 * Stand-in for CameraSource of Google's mobile vision library (play-services-vision), which no
 * registry here serves. There is no camera: start opens nothing and no frames reach the detector.
 */
package com.google.android.gms.vision;

import android.content.Context;
import android.util.Size;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraSource {
    public static final int CAMERA_FACING_BACK = 0;
    public static final int CAMERA_FACING_FRONT = 1;

    private final Size previewSize;
    private final int facing;

    private CameraSource(Size previewSize, int facing) {
        this.previewSize = previewSize;
        this.facing = facing;
    }

    public CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        return this;
    }

    public void stop() {
    }

    public void release() {
        stop();
    }

    /**
     * Gives back the requested size, whereas the library reports the size the camera actually
     * chose.
     */
    public Size getPreviewSize() {
        return previewSize;
    }

    public int getCameraFacing() {
        return facing;
    }

    public static class Builder {
        private int width = 1024;
        private int height = 768;
        private int facing;

        public Builder(Context context, Detector<?> detector) {
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setFacing(int facing) {
            this.facing = facing;
            return this;
        }

        /**
         * The rate is dropped here.
         */
        public Builder setRequestedFps(float fps) {
            return this;
        }

        public CameraSource build() {
            return new CameraSource(new Size(width, height), facing);
        }
    }
}
