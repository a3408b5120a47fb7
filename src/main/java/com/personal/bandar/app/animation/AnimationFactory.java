/*
 * Runs a two-half flip on a ViewAnimator. flipTransition builds an outgoing and an incoming
 * FlipAnimation that share one pivot, sets them as the animator's out and in animations, and then
 * advances it with showNext. The incoming half waits until the outgoing half ends, so only one
 * face is visible at a time. The direction only flips the sign of every angle.
 */
package com.personal.bandar.app.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ViewAnimator;

/**
 * Card-flip transition between the faces of a ViewAnimator: the shown face turns away around the
 * vertical axis while the next one turns in.
 */
public final class AnimationFactory {

    /**
     * Total length of one flip in milliseconds; each half runs for half of it, 250 ms.
     */
    private static final long FLIP_DURATION = 500;

    public enum FlipDirection {
        LEFT_RIGHT,
        RIGHT_LEFT
    }

    private AnimationFactory() {
    }

    /**
     * Reads width and height when called, so the animator must already be laid out for the pivot
     * to be its centre. With LEFT_RIGHT the shown face turns from 0 to 90 degrees and the next one
     * from -90 to 0; RIGHT_LEFT swaps the signs.
     */
    public static void flipTransition(ViewAnimator viewAnimator, FlipDirection direction) {
        float sign = direction == FlipDirection.LEFT_RIGHT ? 1f : -1f;
        float centerX = viewAnimator.getWidth() / 2f;
        float centerY = viewAnimator.getHeight() / 2f;
        Animation out = new FlipAnimation(0f, 90f * sign, centerX, centerY);
        out.setDuration(FLIP_DURATION / 2);
        out.setInterpolator(new AccelerateInterpolator());
        Animation in = new FlipAnimation(-90f * sign, 0f, centerX, centerY);
        in.setDuration(FLIP_DURATION / 2);
        in.setStartOffset(FLIP_DURATION / 2);
        viewAnimator.setOutAnimation(out);
        viewAnimator.setInAnimation(in);
        viewAnimator.showNext();
    }

    private static final class FlipAnimation extends Animation {
        private final float fromDegrees;
        private final float toDegrees;
        private final float centerX;
        private final float centerY;
        private final Camera camera = new Camera();

        FlipAnimation(float fromDegrees, float toDegrees, float centerX, float centerY) {
            this.fromDegrees = fromDegrees;
            this.toDegrees = toDegrees;
            this.centerX = centerX;
            this.centerY = centerY;
            setFillAfter(false);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear interpolation of the angle: from 0 to 90 at interpolatedTime 0.5 gives 45
            // degrees.
            float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
            Matrix matrix = t.getMatrix();
            camera.save();
            camera.rotateY(degrees);
            camera.getMatrix(matrix);
            camera.restore();
            // Moving the pivot to the origin before the camera rotation and back after it makes
            // the face turn around its own centre instead of its left edge.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
    }
}
