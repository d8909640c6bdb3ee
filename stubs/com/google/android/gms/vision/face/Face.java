/*
 * Stand-in for Face of Google's mobile vision library (play-services-vision), which no registry
 * here serves: one detected face, its box in preview coordinates and its classifications.
 */
package com.google.android.gms.vision.face;

import android.graphics.PointF;

/**
 * Holds a detected face's id, box position and size, and its smiling and eye-open probabilities,
 * each returned exactly as passed to the constructor.
 */
public class Face {
    private final int id;
    private final PointF position;
    private final float width;
    private final float height;
    private final float isSmilingProbability;
    private final float isLeftEyeOpenProbability;
    private final float isRightEyeOpenProbability;

    public Face(int id, PointF position, float width, float height, float isSmilingProbability,
                float isLeftEyeOpenProbability, float isRightEyeOpenProbability) {
        this.id = id;
        this.position = position;
        this.width = width;
        this.height = height;
        this.isSmilingProbability = isSmilingProbability;
        this.isLeftEyeOpenProbability = isLeftEyeOpenProbability;
        this.isRightEyeOpenProbability = isRightEyeOpenProbability;
    }

    public int getId() {
        return id;
    }

    public PointF getPosition() {
        return position;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getIsSmilingProbability() {
        return isSmilingProbability;
    }

    public float getIsLeftEyeOpenProbability() {
        return isLeftEyeOpenProbability;
    }

    public float getIsRightEyeOpenProbability() {
        return isRightEyeOpenProbability;
    }
}
