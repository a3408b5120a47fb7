/*
 * Builds the randomized list of liveness gestures for a face capture from Intent extras.
 * buildGestures clamps the requested count and draws wink, closed-eyes and smile gestures through
 * pickWeightedGestures. It appends a face-turn gesture last unless that gesture is disabled. Each
 * builder reads its texts, durations and minimum score from the Intent, with built-in defaults.
 * buildNeutralStep builds the separate neutral step from plain extra keys.
 */
package com.drareza.onboarding;

import android.app.Activity;
import android.content.Intent;

import com.drareza.vuonboardingsdk.utils.OnboardingUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class GestureFactory {

    private static WinkGesture buildWinkGesture(Activity activity, Intent config) {
        // Texts come from OnboardingUtils.getIntentString with a built-in Spanish default; the
        // three builders below follow the same pattern.
        String winkMessage = OnboardingUtils.getIntentString(config, "Gui\u00f1e un ojo", activity.getString(com.drareza.vuonboardingsdk.R.string.WINK_EYE_MESSAGE), activity.getString(com.drareza.vuonboardingsdk.R.string.WINK_EYE_TEXT));
        String winkHelpMsg = OnboardingUtils.getIntentString(config, "Mantener el ojo cerrado hasta escuchar el sonido.", activity.getString(com.drareza.vuonboardingsdk.R.string.WINK_HELP_MESSAGE), activity.getString(com.drareza.vuonboardingsdk.R.string.WINK_HELP_TEXT));
        // Durations default to 3 and 4 seconds, and the minimum score defaults to 60 and is passed
        // through sanitizeMinScore.
        int winkSecondsMin = config.getIntExtra(activity.getString(com.drareza.vuonboardingsdk.R.string.WINK_MIN_SECONDS), 3);
        int winkSecondsMax = config.getIntExtra(activity.getString(com.drareza.vuonboardingsdk.R.string.WINK_MAX_SECONDS), 4);
        int winkMinimumScore = sanitizeMinScore(config.getIntExtra(activity.getString(com.drareza.vuonboardingsdk.R.string.WINK_MINIMUM_SCORE), 60));
        return new WinkGesture(winkMessage, winkSecondsMin, winkSecondsMax, winkMinimumScore, winkHelpMsg);
    }

    private static ClosedEyesGesture buildEyesClosedGesture(Activity activity, Intent config) {
        String closedEyesMessage = OnboardingUtils.getIntentString(config, "Cierre los ojos", activity.getString(com.drareza.vuonboardingsdk.R.string.CLOSE_EYES_MESSAGE), activity.getString(com.drareza.vuonboardingsdk.R.string.CLOSE_EYES_TEXT));
        String closedEyesHelpMsg = OnboardingUtils.getIntentString(config, "Mantener los ojos cerrados hasta escuchar el sonido.", activity.getString(com.drareza.vuonboardingsdk.R.string.CLOSE_EYES_HELP_MESSAGE), activity.getString(com.drareza.vuonboardingsdk.R.string.CLOSE_EYES_HELP_TEXT));
        int closedEyesSecondsMin = config.getIntExtra(activity.getString(com.drareza.vuonboardingsdk.R.string.EYES_CLOSED_MIN_SECONDS), 3);
        int closedEyesSecondsMax = config.getIntExtra(activity.getString(com.drareza.vuonboardingsdk.R.string.EYES_CLOSED_MAX_SECONDS), 4);
        int closedEyesMinimumScore = sanitizeMinScore(config.getIntExtra(activity.getString(com.drareza.vuonboardingsdk.R.string.EYES_CLOSED_MINIMUM_SCORE), 60));
        return new ClosedEyesGesture(closedEyesMessage, closedEyesSecondsMin, closedEyesSecondsMax, closedEyesMinimumScore, closedEyesHelpMsg);
    }

    private static SmileGesture buildSmileGesture(Activity activity, Intent config) {
        String smileMessage = OnboardingUtils.getIntentString(config, "Sonria", activity.getString(com.drareza.vuonboardingsdk.R.string.SMILE_MESSAGE), activity.getString(com.drareza.vuonboardingsdk.R.string.SMILE_TEXT));
        String smileHelpMsg = OnboardingUtils.getIntentString(config, "Sonreir mostrando los dientes.", activity.getString(com.drareza.vuonboardingsdk.R.string.SMILE_HELP_MESSAGE), activity.getString(com.drareza.vuonboardingsdk.R.string.SMILE_HELP_TEXT));
        int smileSecondsMin = config.getIntExtra(activity.getString(com.drareza.vuonboardingsdk.R.string.SMILE_MIN_SECONDS), 3);
        int smileSecondsMax = config.getIntExtra(activity.getString(com.drareza.vuonboardingsdk.R.string.SMILE_MAX_SECONDS), 4);
        int smileMinimumScore = sanitizeMinScore(config.getIntExtra(activity.getString(com.drareza.vuonboardingsdk.R.string.SMILE_MINIMUM_SCORE), 60));
        return new SmileGesture(smileMessage, smileSecondsMin, smileSecondsMax, smileMinimumScore, smileHelpMsg);
    }

    private static FaceTurnGesture buildFaceTurnGesture(Activity activity, Intent config) {
        String faceTurnMessageLeft = OnboardingUtils.getIntentString(config, "Mir\u00e1 tu hombro izquierdo", activity.getString(com.drareza.vuonboardingsdk.R.string.MOVE_FACE_TO_LEFT_MESSAGE), activity.getString(com.drareza.vuonboardingsdk.R.string.MOVE_FACE_TO_LEFT_TEXT));
        String faceTurnMessageRight = OnboardingUtils.getIntentString(config, "Mir\u00e1 tu hombro derecho", activity.getString(com.drareza.vuonboardingsdk.R.string.MOVE_FACE_TO_RIGHT_MESSAGE), activity.getString(com.drareza.vuonboardingsdk.R.string.MOVE_FACE_TO_RIGHT_TEXT));
        String faceTurnMessageHelpMsg = OnboardingUtils.getIntentString(config, "Girar la cara lentamente hacia los hombros.", activity.getString(com.drareza.vuonboardingsdk.R.string.MOVE_FACE_HELP_MESSAGE), activity.getString(com.drareza.vuonboardingsdk.R.string.MOVE_FACE_HELP_TEXT));
        // Defaults: a minimum angle of 22 and a maximum allowed jump of 30.
        int faceTurnMinimumAngle = config.getIntExtra(activity.getString(com.drareza.vuonboardingsdk.R.string.MINIMUM_ANGLE), 22);
        int faceTurnMaxAngleJumpAllowed = config.getIntExtra(activity.getString(com.drareza.vuonboardingsdk.R.string.MAX_ANGLE_JUMP_ALLOWED), 30);
        FaceTurnGesture gesture;
        // Math.round(Math.random()) yields 0 or 1 with about even odds, picking Right (index 0) or
        // Left (index 1); the matching left or right message goes into the gesture.
        HeadTurnDirection direction = HeadTurnDirection.values()[(int)Math.round(Math.random())];
        if (direction.equals(HeadTurnDirection.Left)) {
            gesture = new FaceTurnGesture(faceTurnMessageLeft, direction, faceTurnMinimumAngle, faceTurnMaxAngleJumpAllowed, faceTurnMessageHelpMsg);
        } else {
            gesture = new FaceTurnGesture(faceTurnMessageRight, direction, faceTurnMinimumAngle, faceTurnMaxAngleJumpAllowed, faceTurnMessageHelpMsg);
        }
        return gesture;
    }

    /**
     * Returns an empty list when num is 0 or less. Otherwise every enabled gesture ends up
     * selected, and the list is then shuffled and trimmed from the front down to num. With three
     * gestures enabled and num 2, one is dropped.
     */
    private static List pickWeightedGestures(Activity activity, Intent config, int num) {
        List selectedGestures = new ArrayList<>();
        if (num > 0) {
            List gestures = new ArrayList<>();
            // Each of the three gestures is built only if its disable extra is false or absent.
            if (!config.getBooleanExtra(activity.getString(com.drareza.vuonboardingsdk.R.string.DISABLE_WINK_GESTURE), false)) {
                gestures.add(buildWinkGesture(activity, config));
            }
            if (!config.getBooleanExtra(activity.getString(com.drareza.vuonboardingsdk.R.string.DISABLE_EYES_CLOSED_GESTURE), false)) {
                gestures.add(buildEyesClosedGesture(activity, config));
            }
            if (!config.getBooleanExtra(activity.getString(com.drareza.vuonboardingsdk.R.string.DISABLE_SMILE_GESTURE), false)) {
                gestures.add(buildSmileGesture(activity, config));
            }
            if (gestures.size() > 0) {
                // The sum of every gesture's max percent is the range of the weighted draw.
                double total = 0.0D;
                Iterator iter = gestures.iterator();
                while(iter.hasNext()) {
                    Challenge gest = (Challenge)iter.next();
                    total += (double)gest.getMaxPercent();
                }
                // random picks weighted by each gesture's max percent until every gesture is taken
                while (selectedGestures.size() != gestures.size()) {
                    // Subtracting weights in order finds the gesture whose share holds the draw.
                    // Example: weights 50, 30, 20 and a draw of 65: 65 - 50 = 15, then 15 - 30 =
                    // -15, so index 1 is chosen.
                    double random = Math.random() * total;
                    int i = 0;
                    while(true) {
                        if (i >= gestures.size()) {
                            i = -1;
                            break;
                        }
                        random -= (double)((Challenge) gestures.get(i)).getMaxPercent();
                        if (random <= 0.0D) {
                            break;
                        }
                        ++i;
                    }

                    // A gesture drawn again is skipped, so the outer loop keeps drawing until each
                    // one has been added once.
                    if (!selectedGestures.contains(gestures.get(i))) {
                        selectedGestures.add((Challenge)gestures.get(i));
                    }
                }
            }
            // Shuffling here decides which gestures survive the trim below, since removal starts
            // at index 0.
            Collections.shuffle(selectedGestures);
            while(selectedGestures.size() > num) {
                selectedGestures.remove(0);
            }
        }
        return selectedGestures;
    }

    /**
     * Scores outside 1 to 100 fall back to 50: 0 or 101 become 50, while 1 and 100 are kept.
     */
    private static int sanitizeMinScore(int minScore) {
        if (minScore < 1 || minScore > 100) {
            minScore = 50;
        }
        return minScore;
    }

    public static List buildGestures(Activity activity, Intent config) {
        // Defaults to 3 gestures. A value of 0 returns an empty list, negatives are raised to 1
        // and values above 4 are lowered to 4.
        int gestureAmount = config.getIntExtra(activity.getString(com.drareza.vuonboardingsdk.R.string.GESTURES_AMOUNT), 3);
        List gestures = new ArrayList<>();
        if (gestureAmount != 0) {
            boolean disableFaceMove = config.getBooleanExtra(activity.getString(com.drareza.vuonboardingsdk.R.string.DISABLE_FACE_MOVE_GESTURE), false);
            if (gestureAmount < 1) {
                gestureAmount = 1;
            }

            if (gestureAmount > 4) {
                gestureAmount = 4;
            }
            // One slot is kept for the face turn when it is enabled. Example: amount 3 with face
            // move enabled draws 2 weighted gestures and appends the turn, for 3 in all, while
            // amount 1 gives only the face turn. With face move disabled and amount 4, only three
            // weighted kinds exist, so the list has 3.
            int weightedGestureAmount = disableFaceMove ? gestureAmount : gestureAmount - 1;
            gestures = pickWeightedGestures(activity, config, weightedGestureAmount);
            Collections.shuffle(gestures);
            if (!disableFaceMove) {
                // Adding at index size places the face turn after the shuffle, so it is always the
                // last gesture.
                gestures.add(gestures.size(), buildFaceTurnGesture(activity, config));
            }
        }
        return gestures;
    }

    /**
     * Null or empty text falls back to the default.
     */
    private static String textOrDefault(String text, String defaultText) {
        if (text == null || text.equals("")) {
            text = defaultText;
        }

        return text;
    }

    /**
     * Reads plain extra keys rather than resource names; durations default to 5 and 8 seconds.
     */
    public static NeutralGesture buildNeutralStep(Intent config) {
        int minimumDuration = config.getIntExtra("neutralMinSeconds", 5);
        int maxDuration = config.getIntExtra("neutralMaxSeconds", 8);
        String mainText = textOrDefault(config.getStringExtra("neutralText"), "Ubique su rostro dentro de la silueta para comenzar");
        String helpText = textOrDefault(config.getStringExtra("neutralHelpText"), "Al ubicar tu rostro en el circulo mira\u0301 serio la ca\u0301mara.");
        return new NeutralGesture(mainText, minimumDuration, maxDuration, helpText);
    }

}
