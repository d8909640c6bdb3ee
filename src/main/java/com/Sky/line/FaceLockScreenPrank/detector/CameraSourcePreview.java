/*
 * Places the camera picture on a SurfaceView inside a FrameLayout and passes the preview size to a
 * GraphicOverlay. The camera starts only once two flags are both true: a start was requested
 * through start(), and the surface exists, as reported by the holder callback. startIfReady is
 * called from both places, so whichever event comes second actually starts the camera.
 */
package com.Sky.line.FaceLockScreenPrank.detector;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Size;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.android.gms.vision.CameraSource;

import java.io.IOException;

/**
 * Shows the camera preview on a SurfaceView. A start waits until the surface exists.
 */
public class CameraSourcePreview extends FrameLayout {
    public final SurfaceView surfaceView;
    /**
     * Set by start() and cleared once the camera has started, so the start happens only once per
     * request.
     */
    public boolean startRequested;
    /**
     * Tracks the surface lifecycle. A start requested while this is false waits for the next
     * surfaceCreated.
     */
    public boolean surfaceAvailable;
    public CameraSource cameraSource;
    public GraphicOverlay overlay;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceAvailable = true;
                try {
                    startIfReady();
                } catch (IOException e) {
                    // The failure is only logged here, because the callback cannot throw; a direct
                    // call to start() passes the IOException on instead.
                    Log.e("CameraSourcePreview", "Could not start camera source.", e);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceAvailable = false;
            }
        });
        addView(surfaceView);
    }

    public void start(CameraSource cameraSource, GraphicOverlay overlay) throws IOException {
        this.cameraSource = cameraSource;
        this.overlay = overlay;
        startRequested = true;
        startIfReady();
    }

    public void stop() {
        // Null until start() has run, so calling stop() first does nothing.
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    public final void startIfReady() throws IOException {
        if (startRequested && surfaceAvailable) {
            cameraSource.start(surfaceView.getHolder());
            // Example: a 640x480 preview gives the overlay a width of 480 and a height of 640.
            Size size = cameraSource.getPreviewSize();
            // The preview runs in portrait, so its short side is the overlay's width.
            overlay.setCameraInfo(Math.min(size.getWidth(), size.getHeight()),
                    Math.max(size.getWidth(), size.getHeight()), cameraSource.getCameraFacing());
            // Cleared only after a successful start. If start throws, the request stays pending
            // for the next surface creation.
            startRequested = false;
        }
    }
}
