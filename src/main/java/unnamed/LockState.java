/*
 * Plain static fields shared by all lock-screen code in the process. They go back to their
 * defaults when the process restarts.
 */
package unnamed;

/**
 * State shared by the lock screens. inRecognize is 1 while RecognizeActivity is the lock screen;
 * cameraFacing 0 selects the front camera and 1 the back one.
 */
public class LockState {
    public static int inRecognize;
    public static int cameraFacing = 0;
}
