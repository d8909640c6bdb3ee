/*
 * Shows a face-scan lock screen over the stored wallpaper, with a PIN pad as an alternative.
 * setupDetector builds a face detector whose MultiProcessor gives each detected face a tracker,
 * and each tracker keeps one FaceGraphic on the shared overlay. The camera source is started in
 * onResume, stopped in onPause and released in onDestroy, and the scan bar animates only after a
 * successful start. A verified PIN calls openSettings, which clears the task, opens
 * SettingActivity and sets LockState.inRecognize back to 0. The static getters read
 * PreferenceStore through appContext, which is set in initViews.
 */
package com.Sky.line.FaceLockScreenPrank.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.Sky.line.FaceLockScreenPrank.R;
import com.Sky.line.FaceLockScreenPrank.detector.CameraSourcePreview;
import com.Sky.line.FaceLockScreenPrank.detector.GraphicOverlay;
import com.Sky.line.FaceLockScreenPrank.utils.PINLockLayout;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;

import java.io.IOException;

import unnamed.AppPrefs;
import unnamed.FaceGraphic;
import unnamed.LockState;
import unnamed.PreferenceStore;
import unnamed.WallpaperLoader;

public class RecognizeActivity extends AppCompatActivity{
    /**
     * Stays null unless LockState.cameraFacing is 0 or 1. It is also reset to null when starting
     * the preview throws an IOException.
     */
    public CameraSource cameraSource = null;
    public CameraSourcePreview cameraPreview;
    public GraphicOverlay graphicOverlay;
    /**
     * Static and set in initViews, so openSettings and the static getters work only after an
     * instance has run onCreate.
     */
    public static Context appContext;
    public PINLockLayout pinLockLayout;
    public FrameLayout gestureTitleLayout;
    public ImageView shortcutIcon;
    public View scanBar;
    public Animation scanAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recognize);
        Log.e("Face_RecognizeActivity", "Face_RecognizeActivity");
        initViews();
    }

    public final void initViews(){
        appContext = getApplicationContext();


        // Failures while loading the wallpaper are caught and logged, so the rest of the setup
        // still runs.
        try {
            findViewById(R.id.image_wallpaper).setVisibility(View.VISIBLE);
            WallpaperLoader.getInstance().load(RecognizeActivity.this, findViewById(R.id.image_wallpaper));
        } catch (Exception e){
            e.printStackTrace();
        }
        // Set to 1 while this screen is in use; openSettings sets it back to 0.
        LockState.inRecognize = 1;
        scanBar = findViewById(R.id.bar);
        scanAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scanning);
        gestureTitleLayout = findViewById(R.id.gesture_title);
        shortcutIcon = findViewById(R.id.im_shortcut_passcode);
        pinLockLayout = findViewById(R.id.passlock_layout);
        // pinListener is already set here because instance field initializers run before onCreate.
        pinLockLayout.setListener(pinListener);
        pinLockLayout.setMode(PINLockLayout.Mode.MODE_VERIFY);
        shortcutIcon.setImageResource(R.drawable.lock_passcode);
        shortcutIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the PIN pad and the gesture title, and the icon shows the mode
                // the next tap will switch to.
                if (pinLockLayout.getVisibility() == View.VISIBLE){
                    pinLockLayout.setVisibility(View.GONE);
                    gestureTitleLayout.setVisibility(View.VISIBLE);
                    shortcutIcon.setImageResource(R.drawable.lock_passcode);
                } else {
                    pinLockLayout.setVisibility(View.VISIBLE);
                    gestureTitleLayout.setVisibility(View.GONE);
                    shortcutIcon.setImageResource(R.drawable.lock_gesture);
                }
            }
        });
        // Set up the face preview
        cameraPreview = findViewById(R.id.preview);
        graphicOverlay = findViewById(R.id.face);
        // Called after the preview and overlay views are found, because the trackers the detector
        // creates draw on graphicOverlay.
        setupDetector();
    }

    public final void setupDetector() throws SecurityException {
        Context context = getApplicationContext();
        FaceDetector.Builder builder = new FaceDetector.Builder(context);
        // ALL_CLASSIFICATIONS asks the detector for each face's smiling and eyes-open
        // probabilities.
        builder.setClassificationType(FaceDetector.ALL_CLASSIFICATIONS);
        FaceDetector googleFaceDetector = builder.build();

        // The MultiProcessor asks the factory for a new tracker for each face id it starts
        // following.
        MultiProcessor.Builder<Face> processorBuilder = new MultiProcessor.Builder<>(
                new GraphicFaceTrackerFactory());
        googleFaceDetector.setProcessor(
                processorBuilder.build());

        // Only logs a warning; the camera source is still built, and detection can start once the
        // dependencies become available.
        if (!googleFaceDetector.isOperational()) {
            Log.w("TAG", "Face detector dependencies are not yet available.");
        }

        // A value of 1 builds the source on the back camera, and 0 on the front one. Both use
        // 640x480 at 30 fps. Any other value leaves cameraSource null, so startCameraSource does
        // nothing.
        int cameraFacing = LockState.cameraFacing;
        if (cameraFacing == 1) {
            CameraSource.Builder cameraBuilder = new CameraSource.Builder(context, googleFaceDetector);
            cameraBuilder.setRequestedPreviewSize(640, 480);
            cameraBuilder.setFacing(CameraSource.CAMERA_FACING_BACK);
            cameraBuilder.setRequestedFps(30.0f);
            cameraSource = cameraBuilder.build();
        } else if (cameraFacing == 0) {
            CameraSource.Builder cameraBuilder = new CameraSource.Builder(context, googleFaceDetector);
            cameraBuilder.setRequestedPreviewSize(640, 480);
            cameraBuilder.setFacing(CameraSource.CAMERA_FACING_FRONT);
            cameraBuilder.setRequestedFps(30.0f);
            cameraSource = cameraBuilder.build();
        }
    }

    public PINLockLayout.OnLockListener pinListener = new PINLockLayout.OnLockListener() {
        @Override
        public void onUnlocked(PINLockLayout.Mode mode) {
            openSettings();
        }

        @Override
        public void onKeyPressed(PINLockLayout.Mode mode) {
            // Key presses buzz for 50 ms and failed attempts for 100 ms, and only in verify mode.
            if(mode == PINLockLayout.Mode.MODE_VERIFY)
                vibrate(50);
        }

        @Override
        public void onCleared() {

        }

        @Override
        public void onFailed(PINLockLayout.Mode mode) {
            if(mode == PINLockLayout.Mode.MODE_VERIFY)
                vibrate(100);
        }
    };

    public void vibrate(long timeMS){
        // Vibration is on by default when the preference has never been set.
        if (AppPrefs.getBoolean("KEY_ENABLE_VIBRATION", true)){
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator.hasVibrator()){
                vibrator.vibrate(timeMS);
            }
        }
    }

    public static int getLevel(){
        // Integer.parseInt throws NumberFormatException when the stored text is not an integer;
        // the float getters below behave the same way with Float.parseFloat.
        return Integer.parseInt(PreferenceStore.getString(appContext, "Level"));
    }

    public static float getHappiness(){
        return Float.parseFloat(PreferenceStore.getString(appContext, "Happiness"));
    }


    public static float getLeftEye(){
        return Float.parseFloat(PreferenceStore.getString(appContext, "Left_eye"));
    }


    public static float getRightEye(){
        return Float.parseFloat(PreferenceStore.getString(appContext, "Right_eye"));
    }


    public static void openSettings(){
        Intent intent = new Intent(appContext, SettingActivity.class);
        // NEW_TASK is needed to start an activity from the application context. CLEAR_TASK removes
        // the existing activities in the task, this one included.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        appContext.startActivity(intent);
        LockState.inRecognize = 0;
    }


    public static GraphicOverlay getOverlay(RecognizeActivity activity){
        return activity.graphicOverlay;
    }

    /**
     * Creates a tracker instance for the provided item.
     */
    public class GraphicFaceTrackerFactory implements MultiProcessor.Factory<Face> {

        public GraphicFaceTrackerFactory() {
        }

        @Override
        public Tracker<Face> create(Face item) {
            // Every tracker draws on the same overlay but gets its own FaceGraphic.
            return new RecognizeActivity.GraphicFaceTracker(getOverlay(RecognizeActivity.this));
        }
    }

    /**
     * Face tracker for each detected individual. This maintains a face graphic within the app's
     * associated face overlay.
     */
    public class GraphicFaceTracker extends Tracker<Face> {
        public FaceGraphic faceGraphic;
        public GraphicOverlay overlay;

        public GraphicFaceTracker(GraphicOverlay overlay) {
            this.overlay = overlay;
            faceGraphic = new FaceGraphic(overlay);
        }
        @Override
        public void onDone() {
            overlay.remove(faceGraphic);
        }

        @Override
        public void onMissing(Detector.Detections<Face> detections) {
            // Removes the graphic as soon as the face is lost in a frame.
            overlay.remove(faceGraphic);
        }

        @Override
        public void onNewItem(int faceId, Face item) {
            faceGraphic.setId(faceId);
        }

        @Override
        public void onUpdate(Detector.Detections<Face> detectionResults, Face face) {
            // Adds the graphic again on every update, so a face that reappears after onMissing is
            // drawn again.
            overlay.add(faceGraphic);
            faceGraphic.updateFace(face);
        }

    }

    public final void startCameraSource(){
        final int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                getApplicationContext());
        // Any code other than SUCCESS shows the error dialog with request code 9001, but the method
        // goes on to start the camera anyway.
        if (code != ConnectionResult.SUCCESS) {
            GoogleApiAvailability.getInstance().getErrorDialog(this, code, 9001).show();
        }
        if (cameraSource != null) {
            try {
                // Without the CAMERA permission this returns without starting the preview or the
                // scan bar; no permission is requested here.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                    return;
                cameraPreview.start(cameraSource, graphicOverlay);
                Log.e("mPreview", "mPreview");
                scanBar.setVisibility(View.VISIBLE);
                scanBar.startAnimation(scanAnimation);
            } catch (IOException e) {
                Log.e("TAG", "Unable to start camera source.", e);
                // Releasing and clearing the source means later onResume calls skip starting it,
                // and onDestroy does not release it a second time.
                cameraSource.release();
                cameraSource = null;
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Starts the camera again on every resume, to pair with the stop in onPause.
        startCameraSource();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("mPreview", "stoped");
        // Only stops the preview; cameraSource is kept so the next onResume can restart it.
        cameraPreview.stop();
    }


    @Override
    public void onDestroy() {

        if (cameraSource != null) {
            cameraSource.release();
        }
        super.onDestroy();
    }

}
