/*
 * Draws a box and id label for one tracked face, and checks each update against the trained face.
 * updateFace stores the latest Face for draw, requests a redraw and, on a match, unlocks through
 * whichever lock screen is active, as chosen by LockState.inRecognize. matchesTrainedFace reads
 * the trained probabilities and tolerance through RecognizeActivity's static getters.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.Sky.line.FaceLockScreenPrank.activity.RecognizeActivity;
import com.Sky.line.FaceLockScreenPrank.detector.GraphicOverlay;
import com.Sky.line.FaceLockScreenPrank.view.ServiceLayout;
import com.google.android.gms.vision.face.Face;

/**
 * Marks one tracked face on the overlay, and unlocks when the face matches the trained one.
 */
public class FaceGraphic extends GraphicOverlay.Graphic {
    public final Paint paint = new Paint();
    /**
     * Written by updateFace and read by draw, so volatile makes a new Face visible to the drawing
     * side.
     */
    public volatile Face face;
    public int faceId;

    public FaceGraphic(GraphicOverlay overlay) {
        super(overlay);
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        paint.setTextSize(40);
    }

    public void setId(int id) {
        faceId = id;
    }

    public void updateFace(Face face) {
        this.face = face;
        postInvalidate();
        // Checked on every update, so a matching face keeps triggering the unlock for as long as
        // it matches.
        if (matchesTrainedFace(face)) {
            // 1 means RecognizeActivity is the lock screen. Any other value unlocks the overlay
            // layout instead.
            if (LockState.inRecognize == 1) {
                RecognizeActivity.openSettings();
            } else {
                ServiceLayout.unlock();
            }
        }
    }

    /**
     * Each probability must lie within getLevel() percentage points of its trained value.
     */
    public static boolean matchesTrainedFace(Face face) {
        int level = RecognizeActivity.getLevel();
        // Example: trained 0.8, 0.9, 0.7 with level 20; live 0.9, 0.8, 0.85 gives gaps of 10, 10
        // and 15 points and matches; a live smile of 0.2 gives a 60-point gap and fails.
        return Math.abs(face.getIsSmilingProbability() - RecognizeActivity.getHappiness()) * 100 <= level
                && Math.abs(face.getIsLeftEyeOpenProbability() - RecognizeActivity.getLeftEye()) * 100 <= level
                && Math.abs(face.getIsRightEyeOpenProbability() - RecognizeActivity.getRightEye()) * 100 <= level;
    }

    @Override
    public void draw(Canvas canvas) {
        // Copied once, so one frame uses a single Face even if updateFace replaces it meanwhile.
        Face face = this.face;
        if (face == null) {
            return;
        }
        // The centre is mirrored for the front camera, but the half sizes are only scaled, since a
        // width has no side to mirror.
        float x = translateX(face.getPosition().x + face.getWidth() / 2);
        float y = translateY(face.getPosition().y + face.getHeight() / 2);
        float halfWidth = scaleX(face.getWidth() / 2);
        float halfHeight = scaleY(face.getHeight() / 2);
        canvas.drawRect(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight, paint);
        // The label sits 10 pixels above the box's top-left corner.
        canvas.drawText("id: " + faceId, x - halfWidth, y - halfHeight - 10, paint);
    }
}
