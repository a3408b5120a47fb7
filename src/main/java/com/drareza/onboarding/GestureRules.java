/*
 * Stateless threshold checks on a detected face's yaw, its eye-open and smile probabilities, and
 * its box within the preview bitmap. Absolute checks use fixed cut-offs. Relative checks compare
 * against a FaceBaseline that computeBaseline averages from relaxed, forward-facing frames, and
 * the neutral, wink and closed-eye rules are built from the relative eye and smile checks.
 */
package com.drareza.onboarding;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public abstract class GestureRules {

    public static boolean isNeutral(Face face, FaceBaseline initialFace){
        return !isSmilingRelative(face, initialFace) && isRightEyeOpenRelative(face, initialFace) && isLeftEyeOpenRelative(face, initialFace);
    }
    public static boolean isHeadTurnedLeft(Face face){
        // A yaw of exactly 10 counts as left and -10 as right; anything strictly between is
        // neither, which computeBaseline relies on to keep forward-facing frames.
        return face.getEulerY() >= 10;
    }
    public static boolean isHeadTurnedRight(Face face){
        return face.getEulerY() <= -10 ;
    }

    public static boolean isFaceInFrame(Face face, Bitmap face_preview){
        boolean result = false;

        int height, width, startx, starty, w, h;
        height = face_preview.getHeight();
        width = face_preview.getWidth();
        // The tested box starts 3/8 of the height below the top and a quarter of the width in from
        // the left, then spans half of each, with y taken as its absolute value. For a 1000×1000
        // preview and a 400×400 face at (300, 200), the edges at 400, 350, 600 and 550 fall inside
        // the 13–87% and 18–82% margins, so the result is true.
        startx = (int)Math.ceil(face.getPosition().x);
        starty = (int)Math.abs(Math.ceil(face.getPosition().y));
        w = (int)Math.ceil(face.getWidth());
        h = (int)Math.ceil(face.getHeight());

        // The face should be centered in the image with some margin
        result = starty+(h*3/8) > (0.18*height)  & startx+(w/4) > (0.13*width)
            & (h/2)+(starty+(h*3/8)) < (0.82*height) & (w/2)+(startx+(w/4)) < (0.87*width);

        return result;
    }

    public static boolean isLeftEyeOpen(Face face){
        return face.getLeftEyeOpenProbability() >= 0.6;
    }
    public static boolean isRightEyeOpen(Face face){
        return face.getRightEyeOpenProbability() >= 0.6;
    }
    public static boolean isSmiling(Face face){
        return face.getSmilingProbability() >= 0.3;
    }
    public static boolean isFaceLargeEnough(Bitmap face_preview, Face face) {
        boolean result = false;

        int width, height, total;
        width = face_preview.getWidth();
        height = face_preview.getHeight();
        total = width * height;

        // The face box must cover at least 30% of the preview: a 300×320 face in a 640×480 frame
        // is 96000 of 307200 pixels, or 31.25%, which passes.
        float percent = (face.getWidth() * face.getHeight())/(1.0f * total) * 100.0f;
        result = percent >= 30.0f;

        return result;
    }
    public static boolean isLeftEyeOpenRelative(Face currentFace, FaceBaseline initialFace){
        final double clearance = 0.4;
        // An eye counts as open unless it drops more than 0.4 below its baseline: with a baseline
        // of 0.9, 0.5 is open and 0.49 is not.
        boolean result = currentFace.getLeftEyeOpenProbability() >= initialFace.getLeftEye()-clearance;
        String.format("Left | Current: %s | Initial: %s | isopening %s", currentFace.getLeftEyeOpenProbability(), initialFace.getLeftEye(), result);
        return result;
    }
    public static boolean isRightEyeOpenRelative(Face currentFace, FaceBaseline initialFace){
        final double clearance = 0.4;
        boolean result = currentFace.getRightEyeOpenProbability() >= initialFace.getRightEye()-clearance;
        String.format("Right | Current: %s | Initial: %s | isopening %s", currentFace.getRightEyeOpenProbability(), initialFace.getRightEye(), result);
        return result;
    }
    public static boolean isSmilingRelative(Face currentFace, FaceBaseline initialFace){
        final double clearance = 0.1;
        // Both conditions must hold: with a baseline of 0.45 the probability must exceed 0.5 and
        // also reach 0.55.
        return currentFace.getSmilingProbability() > 0.5 && currentFace.getSmilingProbability() >= initialFace.getSmile() + clearance;
    }

    public static FaceBaseline computeBaseline(List<Face> frames){
        // Returns null with fewer than 10 input frames, or fewer than 10 that pass the filter;
        // otherwise each baseline value is the plain average over the kept frames.
        if (frames == null || frames.size() < 10){
            return null;
        }
        List<Face> validFrames = new ArrayList<>();
        for (Face f :
                frames) {
            // Keeps only relaxed frames: smile below 0.3 but above 0, both eyes at 0.6 or more,
            // and yaw strictly between -10 and 10.
            if (!isSmiling(f) && isRightEyeOpen(f) && isLeftEyeOpen(f) && !isHeadTurnedLeft(f) && !isHeadTurnedRight(f) && f.getSmilingProbability()>0){
                validFrames.add(f);
            }
        }
        if (validFrames.size() < 10) return null;
        float smileTotal = 0, rightEyeTotal = 0, leftEyeTotal = 0;
        float smile, rightEye, leftEye;
        for (Face f : validFrames){
            smileTotal += f.getSmilingProbability();
            rightEyeTotal += f.getRightEyeOpenProbability();
            leftEyeTotal += f.getLeftEyeOpenProbability();
        }
        smile = smileTotal / validFrames.size();
        rightEye = rightEyeTotal / validFrames.size();
        leftEye = leftEyeTotal / validFrames.size();
        return new FaceBaseline(smile, rightEye, leftEye);
    }
    public static boolean isWinking(Face currentFace, FaceBaseline initialFace){
        // True when exactly one eye is open relative to the baseline; both open or both closed
        // give false.
        return (isLeftEyeOpenRelative(currentFace, initialFace) && !isRightEyeOpenRelative(currentFace, initialFace))
                || (isRightEyeOpenRelative(currentFace, initialFace) && !isLeftEyeOpenRelative(currentFace, initialFace));
    }
    public static boolean isEyesClosed(Face currentFace, FaceBaseline initialFace){
        return !isRightEyeOpenRelative(currentFace, initialFace) && !isLeftEyeOpenRelative(currentFace, initialFace);
    }
    public static String[] getInvalidGestureNames(List<Challenge> challenges) {

        String[] result;
        List<String> invalidList = new ArrayList<>();

        for (Challenge challenge : challenges) {

            // Skips only the exact NeutralGesture class and reports descriptions, not gesture
            // names; an empty input yields an empty array.
            if (!challenge.getClass().equals(NeutralGesture.class) && challenge.getResult().equals(CaptureStatus.Invalid)) {
                invalidList.add(challenge.getDescription());
            }
        }
        result = invalidList.toArray(new String[0]);

        return result;
    }
}
