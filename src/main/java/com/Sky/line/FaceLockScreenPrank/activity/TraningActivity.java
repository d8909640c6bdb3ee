/*
 * Trains the face check from the front camera. A FaceDetector with classification enabled feeds
 * each tracked face to its own TrainingTracker through a MultiProcessor. The first update writes
 * the face's three probabilities, a tolerance and a trained flag into PreferenceStore, then closes
 * the screen. The camera follows the activity lifecycle: it starts in onResume if permission is
 * held, stops in onPause and is released in onDestroy.
 */
package com.Sky.line.FaceLockScreenPrank.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.Sky.line.FaceLockScreenPrank.R;
import com.Sky.line.FaceLockScreenPrank.detector.CameraSourcePreview;
import com.Sky.line.FaceLockScreenPrank.detector.GraphicOverlay;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;

import java.io.IOException;

import unnamed.PreferenceStore;

/**
 * Learns the user's face: the first tracked face's smiling and eye-open probabilities become the
 * trained values that FaceGraphic matches against.
 */
public class TraningActivity extends AppCompatActivity {
    public CameraSource cameraSource;
    public CameraSourcePreview cameraPreview;
    public GraphicOverlay graphicOverlay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traning);
        cameraPreview = findViewById(R.id.preview);
        graphicOverlay = findViewById(R.id.face);
        Context context = getApplicationContext();
        // ALL_CLASSIFICATIONS makes the detector compute the smiling and eye-open probabilities
        // that are stored below.
        FaceDetector detector = new FaceDetector.Builder(context).setClassificationType(FaceDetector.ALL_CLASSIFICATIONS).build();
        // The factory gives each newly tracked face its own TrainingTracker, so any face in view
        // can supply the trained values.
        detector.setProcessor(new MultiProcessor.Builder<>(new TrainingTrackerFactory()).build());
        // Front camera at a requested 640x480 and 30 fps. The actual preview size is read back
        // later by CameraSourcePreview.
        cameraSource = new CameraSource.Builder(context, detector)
                .setRequestedPreviewSize(640, 480)
                .setFacing(CameraSource.CAMERA_FACING_FRONT)
                .setRequestedFps(30.0f)
                .build();
    }

    public class TrainingTrackerFactory implements MultiProcessor.Factory<Face> {
        @Override
        public Tracker<Face> create(Face face) {
            return new TrainingTracker();
        }
    }

    /**
     * Each update overwrites the stored values, so the last update before the activity ends
     * decides what is kept.
     */
    public class TrainingTracker extends Tracker<Face> {
        @Override
        public void onUpdate(Detector.Detections<Face> detections, Face face) {
            Context context = getApplicationContext();
            // Stored as text because PreferenceStore holds only strings. For example, a smile
            // probability of 0.8 is stored as "0.8" and matches later live values from 0.6 to 1.0
            // at a level of 20.
            PreferenceStore.putString(context, "Happiness", String.valueOf(face.getIsSmilingProbability()));
            PreferenceStore.putString(context, "Left_eye", String.valueOf(face.getIsLeftEyeOpenProbability()));
            PreferenceStore.putString(context, "Right_eye", String.valueOf(face.getIsRightEyeOpenProbability()));
            // The match tolerance, in percentage points.
            PreferenceStore.putString(context, "Level", "20");
            // "1" marks training as done. Before any training the key reads back as
            // PreferenceStore's default "0".
            PreferenceStore.putString(context, "Training", "1");
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // No permission request is made here. Without the camera permission the preview stays
        // empty and no face is ever saved.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            try {
                // If the surface does not exist yet, this only records the request. The camera
                // then starts in the preview's surfaceCreated.
                cameraPreview.start(cameraSource, graphicOverlay);
            } catch (IOException e) {
                Log.e("TAG", "Unable to start camera source.", e);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here and starting again in onResume keeps the camera free while the activity is
        // in the background.
        cameraPreview.stop();
    }

    @Override
    public void onDestroy() {
        // Release comes before super.onDestroy and only here; the stop in onPause keeps the
        // CameraSource reusable.
        cameraSource.release();
        super.onDestroy();
    }
}
