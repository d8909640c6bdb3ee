/*
 * Lock screen layout that reports unlocks to a static UnlockListener, from a key-tap sequence, a
 * pager swipe or the static unlock method. setListener picks the unlock UI from a stored
 * preference. One choice is a signature layout whose camera preview runs face detection under an
 * animated scan bar. The other is a three-page ViewPager that unlocks when it is swiped off its
 * middle page. Face detection goes from initViews to createCameraSource, which builds a detector
 * and a camera source, and then to startCameraSource, which starts the preview only if camera
 * permission is granted. Each tracked face gets an OverlayTracker that draws a FaceGraphic on the
 * overlay.
 */
package com.Sky.line.FaceLockScreenPrank.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.PermissionChecker;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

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

import unnamed.FaceGraphic;
import unnamed.LockState;
import unnamed.UnlockListener;
import unnamed.AppPrefs;

public class ServiceLayout extends FrameLayout {

    // Preview
    public CameraSourcePreview preview;

    //--------------------------------------------------------------------------------------------
    // DEV Variables
    //--------------------------------------------------------------------------------------------
    public View scanBar;
    public GraphicOverlay overlay;
    public Animation scanAnimation;
    public CameraSource cameraSource = null;
    /**
     * Static, so the latest setListener call on any instance replaces it for every instance and
     * for unlock().
     */
    public static UnlockListener listener;

    /**
     * Can be called without an instance, and does nothing until some setListener call has stored a
     * listener.
     */
    public static void unlock(){
        if (listener != null) {
            listener.onUnlock(true);
        }
    }

    /**
     * Press counter and the time of the last press in epoch milliseconds, used only by
     * handleKeyPress.
     */
    public int tapCount = 0;
    public long lastTapTime = 0;

    /**
     * Counts presses that come less than a second after the previous one, and unlocks from the
     * second one on. Presses at 0, 600 and 1500 ms give counts 1, 2 and 3 and unlock at 600 and
     * 1500. A press at 2600 ms is 1100 ms after the last one, so the count resets to 1 with no
     * unlock. The window restarts on each press, and the method always returns true, so the key is
     * consumed.
     */
    public final boolean handleKeyPress() {
        // detect multiple taps
        if (System.currentTimeMillis() - lastTapTime < 1000) {
            tapCount++;
            lastTapTime = System.currentTimeMillis();

            if (tapCount > 1) {
                if (listener != null) {
                    listener.onUnlock(true);
                }
            }
        } else {
            tapCount = 1;
            lastTapTime = System.currentTimeMillis();
        }
        return true;
    }

    @SuppressLint("InflateParams")
    public static ServiceLayout inflate(Context context) {
        return (ServiceLayout) LayoutInflater.from(context).inflate(R.layout.service_lockscreen, null);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        // When the quick-unlock preference is off (it defaults to on), every key goes through
        // normal dispatch.
        if (!AppPrefs.getBoolean("KEY_QUICK_UNLOCK", true)) {
            return super.dispatchKeyEvent(event);
        }
        // Only keys 8 and 9 are intercepted. Their up events are consumed too, but only the down
        // event counts as a tap, so one physical press counts once.
        switch (keyCode) {
            case KeyEvent.KEYCODE_8:
                if (action == KeyEvent.ACTION_DOWN) {
                    return handleKeyPress();
                } else {
                    return true;
                }
            case KeyEvent.KEYCODE_9:
                if (action == KeyEvent.ACTION_DOWN) {
                    return handleKeyPress();
                }
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }
    }


    public ServiceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run after inflation, because it looks up frame_lock in this layout's tree. Each call
     * adds a new child to frame_lock.
     */
    public void setListener(UnlockListener listener) {
        Log.e("neonLock", listener + "");
        this.listener = listener;

        // When the gesture preference is on (it defaults to off), the signature layout is shown
        // and passed to initViews, which also starts face detection.
        if (AppPrefs.getBoolean("ENABLE_GESTURE", false)) {
            Log.e("neonLock", "ENABLE_GESTURE");
            View signature = LayoutInflater.from(getContext()).inflate(R.layout.layout_signature, null);
            ((FrameLayout) findViewById(R.id.frame_lock)).addView(signature);
            findViewById(R.id.frame_lock).setVisibility(VISIBLE);
            initViews(signature);
        } else {
            ViewPager viewPager = (ViewPager) LayoutInflater.from(getContext()).inflate(R.layout.layout_viewpager, null);
            TextView shimmerTV = viewPager.findViewById(R.id.shimmer_tv);

            PagerAdapter mPageAdapter = new PagerAdapter() {
                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    // Pages are found by id through ServiceLayout's findViewById, not the
                    // container's. Position 0 maps to page_one, 1 to page_two, and any other to
                    // page_three.
                    int viewId;
                    switch (position) {
                        case 0:
                            viewId = R.id.page_one;
                            break;
                        case 1:
                            viewId = R.id.page_two;
                            break;
                        default:
                            viewId = R.id.page_three;
                    }
                    return findViewById(viewId);
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    // The pages are the pager's own children from its layout, so they stay in it.
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    // instantiateItem returns the page view itself as the key, so an identity
                    // check matches a page to its key.
                    return view == object;
                }

                @Override
                public int getCount() {
                    return 3;
                }
            };

            //  set Adapter
            viewPager.setAdapter(mPageAdapter);
            // Starting on the middle page lets a swipe in either direction reach an outer page.
            viewPager.setCurrentItem(1);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // swiping to either outer page unlocks
                    if (position == 0 || position == 2) {
                        // Uses the static field, so the unlock goes to whichever listener was set
                        // last.
                        listener.onUnlock(true);
                    }
                }
            });

            ((FrameLayout) findViewById(R.id.frame_lock)).addView(viewPager);
            findViewById(R.id.frame_lock).setVisibility(VISIBLE);
        }
    }

    //--------------------------------------------------------------------------------------------
    // Face Detection Methods
    //--------------------------------------------------------------------------------------------

    /**
     * Creates the face detector and the camera source, then starts the camera.
     */
    public final void createCameraSource() {
        Log.e("onScreenOn Layout", "createCameraSource");

        Context context = getContext();
        // A face detector is created to detect faces.  The detector will be used to detect faces
        // in the camera preview frames.
        FaceDetector detector = new FaceDetector.Builder(context).setClassificationType(FaceDetector.ALL_CLASSIFICATIONS).build();
        // The MultiProcessor asks FaceTrackerFactory for one OverlayTracker per face it tracks.
        detector.setProcessor(new MultiProcessor.Builder<>(new FaceTrackerFactory()).build());

        // The source is still built and started when the detector is not operational, so the
        // preview can run without any faces detected.
        if (!detector.isOperational()) {
            Log.w("TAG", "Face detector dependencies are not yet available.");
        }

        // A value of 1 requests the back camera, and 0 the front one. Any other value builds no new
        // source, and startCameraSource then does nothing if none existed before.
        int facing = LockState.cameraFacing;
        // Both branches request a 640x480 preview at 30 fps and differ only in which camera they
        // use.
        if (facing == 1) {
            Log.e("onScreenOn Layout", "" + facing);
            cameraSource = new CameraSource.Builder(context, detector)
                    .setRequestedPreviewSize(640, 480)
                    .setFacing(CameraSource.CAMERA_FACING_BACK)
                    .setRequestedFps(30.0f)
                    .build();
        } else if (facing == 0) {
            Log.e("onScreenOn Layout", "" + facing);
            cameraSource = new CameraSource.Builder(context, detector)
                    .setRequestedPreviewSize(640, 480)
                    .setFacing(CameraSource.CAMERA_FACING_FRONT)
                    .setRequestedFps(30.0f)
                    .build();
        }
        startCameraSource();
    }

    /**
     * Stops only the preview. cameraSource stays set, so start() can start it again.
     */
    public void stopPreview() {
        if (preview != null) {
            preview.stop();
        }
    }

    /**
     * Starts the existing camera source again without building a new detector, unlike
     * createCameraSource.
     */
    public void start() {
        Log.e("onScreenOn Layout", "Start");
        startCameraSource();
    }

    public final void startCameraSource() {
        Log.e("onScreenOn Layout", "startCameraSource");

        if (cameraSource != null) {
            Log.e("onScreenOn Layout", "mCameraSource");
            try {
                // Without camera permission it returns silently, so the preview does not start and
                // the scan bar stays as it was.
                if (PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                Log.e("onScreenOn Layout", "startCamera");
                // preview, overlay, scanBar and scanAnimation are set only in initViews, so that
                // method must have run before a start with a non-null source.
                preview.start(cameraSource, overlay);
                scanBar.setVisibility(View.VISIBLE);
                scanBar.startAnimation(scanAnimation);
            } catch (IOException e) {
                Log.e("TAG", "Unable to start camera source.", e);
                // After a start failure the source is released and cleared, so later start() calls
                // do nothing until createCameraSource builds a new one.
                cameraSource.release();
                cameraSource = null;
            }
        }
    }


    //--------------------------------------------------------------------------------------------
    // DEV Methods
    //--------------------------------------------------------------------------------------------
    public final void initViews(View v) {
        // Views are bound before createCameraSource, because its startCameraSource call reads the
        // preview, overlay, scan bar and animation.
        scanBar = v.findViewById(R.id.bar);
        scanAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scanning);

        preview = v.findViewById(R.id.preview);
        overlay = v.findViewById(R.id.faceOverlay);

        createCameraSource();
    }

    /**
     * Factory for creating a face tracker to be associated with a new face.  The multiprocessor
     * uses this factory to create face trackers as needed -- one for each individual.
     */
    public class FaceTrackerFactory implements MultiProcessor.Factory<Face> {
        @Override
        public Tracker<Face> create(Face face) {
            // The overlay field is read each time a face appears, so a new tracker uses whatever
            // overlay initViews bound at that moment.
            return new OverlayTracker(getOverlay(ServiceLayout.this));
        }
    }

    /**
     * Tracker for each face
     */
    public class OverlayTracker extends Tracker<Face> {
        public GraphicOverlay overlay;
        /**
         * Each tracker owns one FaceGraphic and reuses it for every update of the same face.
         */
        public FaceGraphic faceGraphic;

        public OverlayTracker(GraphicOverlay overlay) {
            this.overlay = overlay;
            faceGraphic = new FaceGraphic(overlay);
        }

        @Override
        public void onNewItem(int faceId, Face item) {
            faceGraphic.setId(faceId);
        }

        @Override
        public void onUpdate(Detector.Detections<Face> detections, Face item) {
            // Adding the graphic again on each update brings it back after onMissing removed it
            // while the face was briefly lost.
            overlay.add(faceGraphic);
            faceGraphic.updateFace(item);
        }

        @Override
        public void onMissing(Detector.Detections<Face> detections) {
            // Hides the graphic while the face is briefly not detected. onDone removes it when
            // tracking of the face ends.
            overlay.remove(faceGraphic);
        }

        @Override
        public void onDone() {
            overlay.remove(faceGraphic);
        }
    }

    /**
     * Static accessor that the inner factory uses to read the enclosing layout's current overlay.
     */
    public static GraphicOverlay getOverlay(ServiceLayout serviceLayout) {
        return serviceLayout.overlay;
    }
}
