/*
 * Stand-in for Detector of Google's mobile vision library (play-services-vision), which no
 * registry here serves: it hands its results to the processor set on it.
 */
package com.google.android.gms.vision;

import android.util.SparseArray;

/**
 * Lacks the library's receiveFrame, so nothing here ever passes detections to the processor.
 */
public abstract class Detector<T> {
    private Processor<T> processor;

    public void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }

    public boolean isOperational() {
        return true;
    }

    public void release() {
        if (processor != null) {
            processor.release();
            processor = null;
        }
    }

    /** The items found in one frame, keyed by their tracking id. */
    public static class Detections<T> {
        private final SparseArray<T> detectedItems;

        public Detections(SparseArray<T> detectedItems) {
            this.detectedItems = detectedItems;
        }

        public SparseArray<T> getDetectedItems() {
            return detectedItems;
        }
    }

    public interface Processor<T> {
        void receiveDetections(Detections<T> detections);

        void release();
    }
}
