/*
 * Draws registered Graphic objects over the camera view. It keeps the preview size and camera
 * facing that CameraSourcePreview reports, so each Graphic can turn detector coordinates into view
 * pixels. Every access to the graphic set and to the camera info locks on the set, and add, remove
 * and setCameraInfo request a redraw through postInvalidate, which works from any thread.
 */
package com.Sky.line.FaceLockScreenPrank.detector;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.vision.CameraSource;

import java.util.HashSet;
import java.util.Set;

/**
 * Draws a set of graphics over the camera preview. The preview size and facing, set by
 * CameraSourcePreview, let a graphic map preview coordinates to this view, mirrored for the front
 * camera.
 */
public class GraphicOverlay extends View {
    /**
     * Also serves as the lock for the set and for the camera info. A HashSet has no fixed
     * iteration order, so overlapping graphics are not drawn in a set order.
     */
    public final Set<Graphic> graphics = new HashSet<>();
    /**
     * Zero until setCameraInfo runs. The scale methods then return coordinates unscaled.
     */
    public int previewWidth;
    public int previewHeight;
    public int facing;

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract static class Graphic {
        public final GraphicOverlay overlay;

        public Graphic(GraphicOverlay overlay) {
            this.overlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        public float scaleX(float horizontal) {
            // Example: a preview width of 480 and a view width of 1080 map x=100 to 225.
            return overlay.previewWidth == 0 ? horizontal : horizontal * overlay.getWidth() / overlay.previewWidth;
        }

        public float scaleY(float vertical) {
            return overlay.previewHeight == 0 ? vertical : vertical * overlay.getHeight() / overlay.previewHeight;
        }

        public float translateX(float x) {
            // Mirrors for the front camera. Using the same numbers, x=100 becomes 1080 - 225 =
            // 855.
            return overlay.facing == CameraSource.CAMERA_FACING_FRONT ? overlay.getWidth() - scaleX(x) : scaleX(x);
        }

        public float translateY(float y) {
            return scaleY(y);
        }

        public void postInvalidate() {
            overlay.postInvalidate();
        }
    }

    public void add(Graphic graphic) {
        synchronized (graphics) {
            graphics.add(graphic);
        }
        // Called outside the lock so the redraw request never waits on drawing.
        postInvalidate();
    }

    public void remove(Graphic graphic) {
        synchronized (graphics) {
            graphics.remove(graphic);
        }
        postInvalidate();
    }

    public void setCameraInfo(int previewWidth, int previewHeight, int facing) {
        synchronized (graphics) {
            this.previewWidth = previewWidth;
            this.previewHeight = previewHeight;
            this.facing = facing;
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (graphics) {
            // Drawing holds the lock, so a graphic cannot be added or removed halfway through a
            // frame.
            for (Graphic graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }
}
