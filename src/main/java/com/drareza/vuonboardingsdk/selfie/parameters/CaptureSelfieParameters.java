/*
 * Holds every setting for one selfie-capture run in a single mutable object: display texts, hex
 * color strings, gesture timing and score limits, counts, and on/off flags for screens, audio and
 * gestures. Each field has a default from its initializer, so a new instance is usable as is and
 * callers only set what they want to change. Values go in through setters and come out through
 * getters, and setFramesValidationThreshold is the only setter that checks its argument. All
 * fields except framesValidationThreshold are package-private, so code in this package can also
 * read or write them directly without the accessors.
 */
package com.drareza.vuonboardingsdk.selfie.parameters;

/**
 * The class has only the implicit no-argument constructor and no static fields, so every instance
 * starts from the same defaults and instances never share state; changing one leaves every other
 * untouched.
 */
public class CaptureSelfieParameters {

    /**
     * Getters return the field exactly as stored, with no fallback to a default or conversion.
     * They are kept in alphabetical order, with the is-prefixed boolean getters after the
     * get-prefixed ones. A String setting that was set to null comes back as null.
     */
    public String getAvoidMobileMovementsMessage() {
        return avoidMobileMovementsMessage;
    }

    /**
     * Color settings are plain strings. Nothing in this class checks that they hold a hex value,
     * so whatever text a setter received is returned unchanged.
     */
    public String getBackgroundColorHex() {
        return backgroundColorHex;
    }

    public String getBottomCloseLabel() {
        return bottomCloseLabel;
    }

    public String getBottomCloseTextColorHex() {
        return bottomCloseTextColorHex;
    }

    public String getBottomTipMessage() {
        return bottomTipMessage;
    }

    public String getCameraNotAvailableMessage() {
        return cameraNotAvailableMessage;
    }

    public String getCameraNotAvailableTitle() {
        return cameraNotAvailableTitle;
    }

    public String getCenterMobileInstructionMessage() {
        return centerMobileInstructionMessage;
    }

    public String getCenterProgressCircleColorHex() {
        return centerProgressCircleColorHex;
    }

    public String getClearBackgroundInstructionMessage() {
        return clearBackgroundInstructionMessage;
    }

    public String getClearBackgroundRecommendationMessage() {
        return clearBackgroundRecommendationMessage;
    }

    public String getClearFaceInstructionMessage() {
        return clearFaceInstructionMessage;
    }

    public String getCloseEyesHelpMessage() {
        return closeEyesHelpMessage;
    }

    public String getCloseEyesMessage() {
        return closeEyesMessage;
    }

    public String getCloseLabel() {
        return closeLabel;
    }

    public String getColorHex() {
        return colorHex;
    }

    /**
     * The eyes-closed, smile and wink values come in min seconds, max seconds and minimum score
     * sets. Each is returned on its own. The setters never compare a minimum with its maximum, so
     * a minimum above its maximum can reach readers of these getters.
     */
    public int getEyesClosedMaxSeconds() {
        return eyesClosedMaxSeconds;
    }

    public int getEyesClosedMinSeconds() {
        return eyesClosedMinSeconds;
    }

    public int getEyesClosedMinimumScore() {
        return eyesClosedMinimumScore;
    }

    public String getFaceCenterMessage() {
        return faceCenterMessage;
    }

    public String getFinalFailMessage() {
        return finalFailMessage;
    }

    public String getFinalSuccessMessage() {
        return finalSuccessMessage;
    }

    /**
     * The result is always between 1 and 100. The field is private, starts at 60, and its only
     * writer is setFramesValidationThreshold, which drops any value outside that range.
     */
    public int getFramesValidationThreshold() {
        return framesValidationThreshold;
    }

    /**
     * gesturesAmount and minimumValidGestures are separate fields and both default to 3. Nothing
     * here keeps minimumValidGestures at or below gesturesAmount.
     */
    public int getGesturesAmount() {
        return gesturesAmount;
    }

    public String getKeepMobileFirmMessage() {
        return keepMobileFirmMessage;
    }

    public String getLightEnvironmentInstructionMessage() {
        return lightEnvironmentInstructionMessage;
    }

    /**
     * Both angle limits are plain ints with no unit conversion or range check. A negative value
     * set earlier is returned as is.
     */
    public int getMaxAngleJumpAllowed() {
        return maxAngleJumpAllowed;
    }

    public int getMaxFailsUntilExit() {
        return maxFailsUntilExit;
    }

    public int getMaxInactivitySeconds() {
        return maxInactivitySeconds;
    }

    public int getMinimumAngle() {
        return minimumAngle;
    }

    public int getMinimumValidGestures() {
        return minimumValidGestures;
    }

    public String getMoveFaceHelpMessage() {
        return moveFaceHelpMessage;
    }

    public String getMoveFaceToLeftMessage() {
        return moveFaceToLeftMessage;
    }

    public String getMoveFaceToRightMessage() {
        return moveFaceToRightMessage;
    }

    public String getPlaceFaceInSilhouetteMessage() {
        return placeFaceInSilhouetteMessage;
    }

    public String getProcessingLabel() {
        return processingLabel;
    }

    public String getProgressBarColorHex() {
        return progressBarColorHex;
    }

    public String getProgressCirclesColorHex() {
        return progressCirclesColorHex;
    }

    public String getRecordingNotAvailableMessage() {
        return recordingNotAvailableMessage;
    }

    /**
     * The results-screen texts are returned independently of disableFailureResults and
     * disableResultsCompactVersion. Reading them gives the stored text whatever those flags hold.
     */
    public String getResultsContinueButtonLabel() {
        return resultsContinueButtonLabel;
    }

    public String getResultsSubtitle() {
        return resultsSubtitle;
    }

    public String getResultsTitle() {
        return resultsTitle;
    }

    public String getSmileHelpMessage() {
        return smileHelpMessage;
    }

    public int getSmileMaxSeconds() {
        return smileMaxSeconds;
    }

    public String getSmileMessage() {
        return smileMessage;
    }

    public int getSmileMinSeconds() {
        return smileMinSeconds;
    }

    public int getSmileMinimumScore() {
        return smileMinimumScore;
    }

    public String getSoundIndicatorMessage() {
        return soundIndicatorMessage;
    }

    public String getStageIndicatorColorHex() {
        return stageIndicatorColorHex;
    }

    public String getStorageNeededMessage() {
        return storageNeededMessage;
    }

    public String getTextColorHex() {
        return textColorHex;
    }

    public String getTopBarTitle() {
        return topBarTitle;
    }

    public String getTutorialNextButtonLabel() {
        return tutorialNextButtonLabel;
    }

    public String getUnderstoodLabel() {
        return understoodLabel;
    }

    public String getValidatingLabel() {
        return validatingLabel;
    }

    /**
     * Returns whatever int was last set, 3 by default. No named levels or bounds exist in this
     * class.
     */
    public int getVideoQualityLevel() {
        return videoQualityLevel;
    }

    public String getWatchRecommendationsAgainColorHex() {
        return watchRecommendationsAgainColorHex;
    }

    public String getWatchRecommendationsAgainLabel() {
        return watchRecommendationsAgainLabel;
    }

    public String getWelcomeMessage() {
        return welcomeMessage;
    }

    public String getWinkEyeMessage() {
        return winkEyeMessage;
    }

    public String getWinkHelpMessage() {
        return winkHelpMessage;
    }

    public int getWinkMaxSeconds() {
        return winkMaxSeconds;
    }

    public int getWinkMinSeconds() {
        return winkMinSeconds;
    }

    public int getWinkMinimumScore() {
        return winkMinimumScore;
    }

    /**
     * Each boolean getter uses the is prefix and reads the field with the matching name, except
     * isUsedBackCamera, which reads useBackCamera.
     */
    public boolean isDisableBottomTip() {
        return disableBottomTip;
    }

    public boolean isDisableCenterProgressCircle() {
        return disableCenterProgressCircle;
    }

    public boolean isDisableEyesClosedGesture() {
        return disableEyesClosedGesture;
    }

    public boolean isDisableFaceMoveGesture() {
        return disableFaceMoveGesture;
    }

    public boolean isDisableFailureResults() {
        return disableFailureResults;
    }

    public boolean isDisableFinalMessage() {
        return disableFinalMessage;
    }

    public boolean isDisableFramesValidation() {
        return disableFramesValidation;
    }

    public boolean isDisableFullScreenLoader() {
        return disableFullScreenLoader;
    }

    public boolean isDisableHorizontalProgressBar() {
        return disableHorizontalProgressBar;
    }

    public boolean isDisableInstructionsAudios() {
        return disableInstructionsAudios;
    }

    public boolean isDisablePreviewAtStartup() {
        return disablePreviewAtStartup;
    }

    public boolean isDisableResultsCompactVersion() {
        return disableResultsCompactVersion;
    }

    public boolean isDisableScreenRecording() {
        return disableScreenRecording;
    }

    public boolean isDisableSmileGesture() {
        return disableSmileGesture;
    }

    public boolean isDisableStartupDarkEffect() {
        return disableStartupDarkEffect;
    }

    public boolean isDisableTutorial() {
        return disableTutorial;
    }

    public boolean isDisableWelcomeAudio() {
        return disableWelcomeAudio;
    }

    public boolean isDisableWinkGesture() {
        return disableWinkGesture;
    }

    public boolean isDisplayLargeSoundIndicator() {
        return displayLargeSoundIndicator;
    }

    public boolean isHideBottomCloseText() {
        return hideBottomCloseText;
    }

    public boolean isHideCircleProgressBar() {
        return hideCircleProgressBar;
    }

    public boolean isHideCloseButton() {
        return hideCloseButton;
    }

    public boolean isHideGestureInstructionAnimation() {
        return hideGestureInstructionAnimation;
    }

    public boolean isHideInstructionsText() {
        return hideInstructionsText;
    }

    public boolean isHideRoundedTopBar() {
        return hideRoundedTopBar;
    }

    public boolean isHideSoundButton() {
        return hideSoundButton;
    }

    public boolean isHideStageIndicator() {
        return hideStageIndicator;
    }

    public boolean isPlaceInstructionImagesAtCenter() {
        return placeInstructionImagesAtCenter;
    }

    public boolean isPlaceInstructionImagesAtLeftCorner() {
        return placeInstructionImagesAtLeftCorner;
    }

    public boolean isPlaceInstructionImagesAtMiddle() {
        return placeInstructionImagesAtMiddle;
    }

    public boolean isReturnAnalysisSelfies() {
        return returnAnalysisSelfies;
    }

    public boolean isShowCloseButtonBorders() {
        return showCloseButtonBorders;
    }

    public boolean isShowInstructionsAtBottom() {
        return showInstructionsAtBottom;
    }

    /**
     * The getter name isUsedBackCamera does not match setUseBackCamera. JavaBeans-style
     * introspection, which pairs accessors by name, will not see these two as one property. When
     * renaming the property, search for both names.
     */
    public boolean isUsedBackCamera() {
        return useBackCamera;
    }

    /**
     * Setters assign the argument as given, with no null check, trimming or range check. A later
     * call overwrites the earlier value, and passing null for a String stores null.
     */
    public void setAvoidMobileMovementsMessage(String avoidMobileMovementsMessage) {
        this.avoidMobileMovementsMessage = avoidMobileMovementsMessage;
    }

    public void setBackgroundColorHex(String backgroundColorHex) {
        this.backgroundColorHex = backgroundColorHex;
    }

    public void setBottomCloseLabel(String bottomCloseLabel) {
        this.bottomCloseLabel = bottomCloseLabel;
    }

    public void setBottomCloseTextColorHex(String bottomCloseTextColorHex) {
        this.bottomCloseTextColorHex = bottomCloseTextColorHex;
    }

    public void setBottomTipMessage(String bottomTipMessage) {
        this.bottomTipMessage = bottomTipMessage;
    }

    public void setCameraNotAvailableMessage(String cameraNotAvailableMessage) {
        this.cameraNotAvailableMessage = cameraNotAvailableMessage;
    }

    public void setCameraNotAvailableTitle(String cameraNotAvailableTitle) {
        this.cameraNotAvailableTitle = cameraNotAvailableTitle;
    }

    public void setCenterMobileInstructionMessage(String centerMobileInstructionMessage) {
        this.centerMobileInstructionMessage = centerMobileInstructionMessage;
    }

    public void setCenterProgressCircleColorHex(String centerProgressCircleColorHex) {
        this.centerProgressCircleColorHex = centerProgressCircleColorHex;
    }

    public void setClearBackgroundInstructionMessage(String clearBackgroundInstructionMessage) {
        this.clearBackgroundInstructionMessage = clearBackgroundInstructionMessage;
    }

    public void setClearBackgroundRecommendationMessage(String clearBackgroundRecommendationMessage) {
        this.clearBackgroundRecommendationMessage = clearBackgroundRecommendationMessage;
    }

    public void setClearFaceInstructionMessage(String clearFaceInstructionMessage) {
        this.clearFaceInstructionMessage = clearFaceInstructionMessage;
    }

    public void setCloseEyesHelpMessage(String closeEyesHelpMessage) {
        this.closeEyesHelpMessage = closeEyesHelpMessage;
    }

    public void setCloseEyesMessage(String closeEyesMessage) {
        this.closeEyesMessage = closeEyesMessage;
    }

    public void setCloseLabel(String closeLabel) {
        this.closeLabel = closeLabel;
    }

    public void setColorHex(String colorHex) {
        this.colorHex = colorHex;
    }

    /**
     * Flag setters only store the value. With the defaults, disableBottomTip,
     * disableFramesValidation, disableScreenRecording, disableFinalMessage,
     * disableFullScreenLoader and other flags already read true. Those flags keep reporting true
     * until a caller passes false here.
     */
    public void setDisableBottomTip(boolean disableBottomTip) {
        this.disableBottomTip = disableBottomTip;
    }

    public void setDisableCenterProgressCircle(boolean disableCenterProgressCircle) {
        this.disableCenterProgressCircle = disableCenterProgressCircle;
    }

    public void setDisableEyesClosedGesture(boolean disableEyesClosedGesture) {
        this.disableEyesClosedGesture = disableEyesClosedGesture;
    }

    public void setDisableFaceMoveGesture(boolean disableFaceMoveGesture) {
        this.disableFaceMoveGesture = disableFaceMoveGesture;
    }

    public void setDisableFailureResults(boolean disableFailureResults) {
        this.disableFailureResults = disableFailureResults;
    }

    public void setDisableFinalMessage(boolean disableFinalMessage) {
        this.disableFinalMessage = disableFinalMessage;
    }

    public void setDisableFramesValidation(boolean disableFramesValidation) {
        this.disableFramesValidation = disableFramesValidation;
    }

    public void setDisableFullScreenLoader(boolean disableFullScreenLoader) {
        this.disableFullScreenLoader = disableFullScreenLoader;
    }

    public void setDisableHorizontalProgressBar(boolean disableHorizontalProgressBar) {
        this.disableHorizontalProgressBar = disableHorizontalProgressBar;
    }

    public void setDisableInstructionsAudios(boolean disableInstructionsAudios) {
        this.disableInstructionsAudios = disableInstructionsAudios;
    }

    public void setDisablePreviewAtStartup(boolean disablePreviewAtStartup) {
        this.disablePreviewAtStartup = disablePreviewAtStartup;
    }

    public void setDisableResultsCompactVersion(boolean disableResultsCompactVersion) {
        this.disableResultsCompactVersion = disableResultsCompactVersion;
    }

    public void setDisableScreenRecording(boolean disableScreenRecording) {
        this.disableScreenRecording = disableScreenRecording;
    }

    public void setDisableSmileGesture(boolean disableSmileGesture) {
        this.disableSmileGesture = disableSmileGesture;
    }

    public void setDisableStartupDarkEffect(boolean disableStartupDarkEffect) {
        this.disableStartupDarkEffect = disableStartupDarkEffect;
    }

    public void setDisableTutorial(boolean disableTutorial) {
        this.disableTutorial = disableTutorial;
    }

    public void setDisableWelcomeAudio(boolean disableWelcomeAudio) {
        this.disableWelcomeAudio = disableWelcomeAudio;
    }

    public void setDisableWinkGesture(boolean disableWinkGesture) {
        this.disableWinkGesture = disableWinkGesture;
    }

    public void setDisplayLargeSoundIndicator(boolean displayLargeSoundIndicator) {
        this.displayLargeSoundIndicator = displayLargeSoundIndicator;
    }

    /**
     * Seconds have no lower or upper bound here, so zero or a negative value is stored like any
     * other. The matching min setter does not read this value.
     */
    public void setEyesClosedMaxSeconds(int eyesClosedMaxSeconds) {
        this.eyesClosedMaxSeconds = eyesClosedMaxSeconds;
    }

    public void setEyesClosedMinSeconds(int eyesClosedMinSeconds) {
        this.eyesClosedMinSeconds = eyesClosedMinSeconds;
    }

    public void setEyesClosedMinimumScore(int eyesClosedMinimumScore) {
        this.eyesClosedMinimumScore = eyesClosedMinimumScore;
    }

    public void setFaceCenterMessage(String faceCenterMessage) {
        this.faceCenterMessage = faceCenterMessage;
    }

    public void setFinalFailMessage(String finalFailMessage) {
        this.finalFailMessage = finalFailMessage;
    }

    public void setFinalSuccessMessage(String finalSuccessMessage) {
        this.finalSuccessMessage = finalSuccessMessage;
    }

    // Values outside 1..100 are ignored.
    public void setFramesValidationThreshold(int framesValidationThreshold) {
        // Both comparisons are strict, so the accepted values are 1 through 100 inclusive. For
        // example, on a new instance, passing 0 or 101 leaves the field at 60, while passing 1 or
        // 100 stores it. A rejected value raises no error and returns nothing, so a caller can
        // only learn whether it took effect by reading getFramesValidationThreshold afterwards.
        if (framesValidationThreshold > 0 && framesValidationThreshold < 101) {
            this.framesValidationThreshold = framesValidationThreshold;
        }
    }

    /**
     * Any int is stored, including zero or a negative count. The value is never compared with
     * minimumValidGestures or with how many gesture flags are enabled.
     */
    public void setGesturesAmount(int gesturesAmount) {
        this.gesturesAmount = gesturesAmount;
    }

    public void setHideBottomCloseText(boolean hideBottomCloseText) {
        this.hideBottomCloseText = hideBottomCloseText;
    }

    public void setHideCircleProgressBar(boolean hideCircleProgressBar) {
        this.hideCircleProgressBar = hideCircleProgressBar;
    }

    public void setHideCloseButton(boolean hideCloseButton) {
        this.hideCloseButton = hideCloseButton;
    }

    public void setHideGestureInstructionAnimation(boolean hideGestureInstructionAnimation) {
        this.hideGestureInstructionAnimation = hideGestureInstructionAnimation;
    }

    /**
     * Unlike the other flag setters, this one takes a Boolean object and unboxes it into the
     * primitive field. Passing null throws a NullPointerException during unboxing, before the
     * assignment, so the previous value stays in place.
     */
    public void setHideInstructionsText(Boolean hideInstructionsText) {
        this.hideInstructionsText = hideInstructionsText;
    }

    public void setHideRoundedTopBar(boolean hideRoundedTopBar) {
        this.hideRoundedTopBar = hideRoundedTopBar;
    }

    public void setHideSoundButton(boolean hideSoundButton) {
        this.hideSoundButton = hideSoundButton;
    }

    public void setHideStageIndicator(boolean hideStageIndicator) {
        this.hideStageIndicator = hideStageIndicator;
    }

    public void setKeepMobileFirmMessage(String keepMobileFirmMessage) {
        this.keepMobileFirmMessage = keepMobileFirmMessage;
    }

    public void setLightEnvironmentInstructionMessage(String lightEnvironmentInstructionMessage) {
        this.lightEnvironmentInstructionMessage = lightEnvironmentInstructionMessage;
    }

    /**
     * Any int is accepted, negative ones included. The jump limit is not checked against
     * minimumAngle, so either can be set first.
     */
    public void setMaxAngleJumpAllowed(int maxAngleJumpAllowed) {
        this.maxAngleJumpAllowed = maxAngleJumpAllowed;
    }

    public void setMaxFailsUntilExit(int maxFailsUntilExit) {
        this.maxFailsUntilExit = maxFailsUntilExit;
    }

    public void setMaxInactivitySeconds(int maxInactivitySeconds) {
        this.maxInactivitySeconds = maxInactivitySeconds;
    }

    public void setMinimumAngle(int minimumAngle) {
        this.minimumAngle = minimumAngle;
    }

    public void setMinimumValidGestures(int minimumValidGestures) {
        this.minimumValidGestures = minimumValidGestures;
    }

    public void setMoveFaceHelpMessage(String moveFaceHelpMessage) {
        this.moveFaceHelpMessage = moveFaceHelpMessage;
    }

    public void setMoveFaceToLeftMessage(String moveFaceToLeftMessage) {
        this.moveFaceToLeftMessage = moveFaceToLeftMessage;
    }

    public void setMoveFaceToRightMessage(String moveFaceToRightMessage) {
        this.moveFaceToRightMessage = moveFaceToRightMessage;
    }

    public void setPlaceFaceInSilhouetteMessage(String placeFaceInSilhouetteMessage) {
        this.placeFaceInSilhouetteMessage = placeFaceInSilhouetteMessage;
    }

    /**
     * The three instruction-image placement flags are independent booleans that all default to
     * false. Nothing in this class stops more than one of them from being true at once.
     */
    public void setPlaceInstructionImagesAtCenter(boolean placeInstructionImagesAtCenter) {
        this.placeInstructionImagesAtCenter = placeInstructionImagesAtCenter;
    }

    public void setPlaceInstructionImagesAtLeftCorner(boolean placeInstructionImagesAtLeftCorner) {
        this.placeInstructionImagesAtLeftCorner = placeInstructionImagesAtLeftCorner;
    }

    public void setPlaceInstructionImagesAtMiddle(boolean placeInstructionImagesAtMiddle) {
        this.placeInstructionImagesAtMiddle = placeInstructionImagesAtMiddle;
    }

    public void setProcessingLabel(String processingLabel) {
        this.processingLabel = processingLabel;
    }

    public void setProgressBarColorHex(String progressBarColorHex) {
        this.progressBarColorHex = progressBarColorHex;
    }

    public void setProgressCirclesColorHex(String progressCirclesColorHex) {
        this.progressCirclesColorHex = progressCirclesColorHex;
    }

    public void setRecordingNotAvailableMessage(String recordingNotAvailableMessage) {
        this.recordingNotAvailableMessage = recordingNotAvailableMessage;
    }

    public void setResultsContinueButtonLabel(String resultsContinueButtonLabel) {
        this.resultsContinueButtonLabel = resultsContinueButtonLabel;
    }

    public void setResultsSubtitle(String resultsSubtitle) {
        this.resultsSubtitle = resultsSubtitle;
    }

    public void setResultsTitle(String resultsTitle) {
        this.resultsTitle = resultsTitle;
    }

    public void setReturnAnalysisSelfies(boolean returnAnalysisSelfies) {
        this.returnAnalysisSelfies = returnAnalysisSelfies;
    }

    public void setShowCloseButtonBorders(boolean showCloseButtonBorders) {
        this.showCloseButtonBorders = showCloseButtonBorders;
    }

    public void setShowInstructionsAtBottom(boolean showInstructionsAtBottom) {
        this.showInstructionsAtBottom = showInstructionsAtBottom;
    }

    public void setSmileHelpMessage(String smileHelpMessage) {
        this.smileHelpMessage = smileHelpMessage;
    }

    /**
     * Like the wink and eyes-closed pairs, the max is stored without regard to smileMinSeconds.
     * The order of the two setter calls does not matter for what ends up stored.
     */
    public void setSmileMaxSeconds(int smileMaxSeconds) {
        this.smileMaxSeconds = smileMaxSeconds;
    }

    public void setSmileMessage(String smileMessage) {
        this.smileMessage = smileMessage;
    }

    public void setSmileMinSeconds(int smileMinSeconds) {
        this.smileMinSeconds = smileMinSeconds;
    }

    /**
     * Stored as given. All three gesture scores default to 60, but unlike the frames threshold, no
     * range is enforced on any of them.
     */
    public void setSmileMinimumScore(int smileMinimumScore) {
        this.smileMinimumScore = smileMinimumScore;
    }

    public void setSoundIndicatorMessage(String soundIndicatorMessage) {
        this.soundIndicatorMessage = soundIndicatorMessage;
    }

    public void setStageIndicatorColorHex(String stageIndicatorColorHex) {
        this.stageIndicatorColorHex = stageIndicatorColorHex;
    }

    public void setStorageNeededMessage(String storageNeededMessage) {
        this.storageNeededMessage = storageNeededMessage;
    }

    public void setTextColorHex(String textColorHex) {
        this.textColorHex = textColorHex;
    }

    public void setTopBarTitle(String topBarTitle) {
        this.topBarTitle = topBarTitle;
    }

    public void setTutorialNextButtonLabel(String tutorialNextButtonLabel) {
        this.tutorialNextButtonLabel = tutorialNextButtonLabel;
    }

    public void setUnderstoodLabel(String understoodLabel) {
        this.understoodLabel = understoodLabel;
    }

    /**
     * This is the only setter for the value that isUsedBackCamera reads.
     */
    public void setUseBackCamera(boolean useBackCamera) {
        this.useBackCamera = useBackCamera;
    }

    public void setValidatingLabel(String validatingLabel) {
        this.validatingLabel = validatingLabel;
    }

    /**
     * Any int is stored. The default is 3 and no range is checked.
     */
    public void setVideoQualityLevel(int videoQualityLevel) {
        this.videoQualityLevel = videoQualityLevel;
    }

    public void setWatchRecommendationsAgainColorHex(String watchRecommendationsAgainColorHex) {
        this.watchRecommendationsAgainColorHex = watchRecommendationsAgainColorHex;
    }

    public void setWatchRecommendationsAgainLabel(String watchRecommendationsAgainLabel) {
        this.watchRecommendationsAgainLabel = watchRecommendationsAgainLabel;
    }

    public void setWelcomeMessage(String welcomeMessage) {
        this.welcomeMessage = welcomeMessage;
    }

    public void setWinkEyeMessage(String winkEyeMessage) {
        this.winkEyeMessage = winkEyeMessage;
    }

    public void setWinkHelpMessage(String winkHelpMessage) {
        this.winkHelpMessage = winkHelpMessage;
    }

    /**
     * Stored without comparison to winkMinSeconds, so setting max below min is accepted.
     */
    public void setWinkMaxSeconds(int winkMaxSeconds) {
        this.winkMaxSeconds = winkMaxSeconds;
    }

    public void setWinkMinSeconds(int winkMinSeconds) {
        this.winkMinSeconds = winkMinSeconds;
    }

    /**
     * Accepts any int, same as the smile and eyes-closed score setters.
     */
    public void setWinkMinimumScore(int winkMinimumScore) {
        this.winkMinimumScore = winkMinimumScore;
    }

    /**
     * Field declarations follow the accessors. Each initializer is the value a new instance
     * reports until a setter or same-package code overwrites it.
     */
    boolean disableTutorial = false;
    String tutorialNextButtonLabel = "Continuar";

    /**
     * Most color fields default to an empty string rather than null. Their getters return null
     * only after null is set explicitly.
     */
    String colorHex = ""; // Main color hexadecimal.

    /**
     * Defaults to true, so isDisableScreenRecording reports true until
     * setDisableScreenRecording(false) is called. The two messages below are stored regardless of
     * this flag.
     */
    boolean disableScreenRecording = true; // Disables screen recording

    int videoQualityLevel = 3;

    String storageNeededMessage = "Para grabar la pantalla se necesita el permiso de almacenamiento";
    String recordingNotAvailableMessage = "La grabación no esta disponible en este sistema operativo";

    /**
     * Only the face-move gesture starts disabled. Wink, eyes-closed and smile start enabled, so
     * three gesture flags are on by default, the same number as the defaults for gesturesAmount
     * and minimumValidGestures.
     */
    int gesturesAmount = 3; // Quantity of gestures.
    boolean disableFaceMoveGesture = true; // Disable the move face gesture.
    int maxInactivitySeconds = 60; // The allowed seconds of inactivity.
    int maxFailsUntilExit = 5; // The maximum amount of fails before exiting.

    String smileMessage = "Sonria";
    String closeEyesMessage = "Cierre los ojos";
    String winkEyeMessage = "Guiñe un ojo";
    String moveFaceToLeftMessage = "Mirá tu hombro izquierdo";
    String moveFaceToRightMessage = "Mirá tu hombro derecho";

    /**
     * For smile, wink and eyes closed, each default minimum (3) is one below its maximum (4). The
     * setters do not preserve that relation.
     */
    int smileMinSeconds = 3; // The minimum amount of smile seconds.
    int smileMaxSeconds = 4; // The maximum amount of smile seconds.
    int winkMinSeconds = 3; // The minimum amount of wink seconds.
    int winkMaxSeconds = 4; // The maximum amount of wink seconds.
    int eyesClosedMinSeconds = 3; // The minimum amount of eyes closed seconds.
    int eyesClosedMaxSeconds = 4; // The maximum amount of eyes closed seconds.
    int minimumAngle = 22; // The angle the user should pass to be accepted.
    int maxAngleJumpAllowed = 30; // The max angle jump allowed.

    String closeLabel = "CERRAR";
    boolean hideCloseButton = false;
    /**
     * Starts true, so isDisableBottomTip reports true even though bottomTipMessage already has a
     * default text.
     */
    boolean disableBottomTip = true;
    String bottomTipMessage = "Cuando escuches el sonido, significa que lo hiciste bien";
    boolean hideBottomCloseText = false;
    String bottomCloseTextColorHex = "";
    String bottomCloseLabel = "CERRAR";
    String faceCenterMessage = "Ubicá tu rostro";

    /**
     * Score thresholds are plain ints. The 60 default equals the frames threshold default, but the
     * fields are independent and setting one leaves the others alone.
     */
    int smileMinimumScore = 60; // The minimum score required to accept the smile gesture.
    int winkMinimumScore = 60; // The minimum score required to accept the wink gesture.
    int eyesClosedMinimumScore = 60; // The minimum score required to accept the eyes closed gesture.
    int minimumValidGestures = 3; // The minimum amount of valid gestures required to finish the process.

    boolean hideCircleProgressBar = false;
    boolean hideGestureInstructionAnimation = false;

    String backgroundColorHex = "";

    String textColorHex = "";

    boolean returnAnalysisSelfies = false;

    boolean showInstructionsAtBottom = false;
    String progressBarColorHex = "";

    String progressCirclesColorHex = "";

    /**
     * Starts true, while framesValidationThreshold keeps its own default of 60. The two are stored
     * separately, and setting the threshold does not change this flag.
     */
    boolean disableFramesValidation = true;

    /**
     * Some of these defaults contain a Unicode escape in the source. Keep the escape as written
     * when editing so the stored characters stay the same.
     */
    String clearBackgroundInstructionMessage = "Busca\u0301 un fondo claro";
    String lightEnvironmentInstructionMessage = "Busca\u0301 un lugar bien iluminado";
    String clearFaceInstructionMessage = "Sin anteojos ni cabello en la cara";
    String centerMobileInstructionMessage = "Ubica\u0301 el celular a la altura de tu cara";

    /**
     * The results-screen defaults are fixed strings. This class does no localization lookup, so
     * other languages have to be set through the setters.
     */
    String resultsTitle = "No pudimos validar tu identidad";
    String resultsSubtitle = "Ten en cuenta:";
    String resultsContinueButtonLabel = "CONTINUAR";
    String watchRecommendationsAgainLabel = "Ver recomendaciones nuevamente";
    String watchRecommendationsAgainColorHex = "";
    String smileHelpMessage = "Sonreir mostrando tus dientes.";
    String winkHelpMessage = "Mantener el ojo cerrado hasta escuchar el sonido.";
    String closeEyesHelpMessage = "Mantener los ojos cerrados hasta escuchar el sonido.";
    String moveFaceHelpMessage = "Girar la cara lentamente hacia los hombros.";
    String placeFaceInSilhouetteMessage = "Coloca tu rostro dentro de la silueta.";
    String keepMobileFirmMessage = "Mantener firme y a la misma distancia el celular durante todo el proceso.";
    String avoidMobileMovementsMessage = "Evitar los movimientos bruscos del celular.";
    String clearBackgroundRecommendationMessage = "Recorda realizar el proceso con un fondo de color claro.";

    String cameraNotAvailableTitle = "Cámara no disponible";
    String cameraNotAvailableMessage = "La aplicación requiere una cámara frontal para poder funcionar.";

    String understoodLabel = "Entendido";
    String processingLabel = "Procesando";

    /**
     * Starts true. topBarTitle still holds a default and is returned by getTopBarTitle whatever
     * this flag reads.
     */
    boolean hideRoundedTopBar = true;
    String topBarTitle = "Captura de selfies";

    boolean hideInstructionsText = false;

    boolean hideSoundButton = false;

    boolean showCloseButtonBorders = false;

    /**
     * hideStageIndicator starts true and stageIndicatorColorHex starts as an empty string. Each
     * has its own setter.
     */
    boolean hideStageIndicator = true;

    String stageIndicatorColorHex = "";

    boolean disablePreviewAtStartup = false;

    boolean placeInstructionImagesAtCenter = false;

    boolean displayLargeSoundIndicator = false;

    String soundIndicatorMessage = "Activá el sonido para escuchar las indicaciones";

    /**
     * These three flags and disableFaceMoveGesture are independent. Nothing here stops all four
     * from being true while gesturesAmount stays above zero.
     */
    boolean disableWinkGesture = false;
    boolean disableEyesClosedGesture = false;
    boolean disableSmileGesture = false;

    boolean disableFailureResults = false;

    /**
     * Starts true. validatingLabel keeps its default text unless it is set, and it is returned
     * either way.
     */
    boolean disableFullScreenLoader = true;
    String validatingLabel = "Validando su identidad...";

    boolean placeInstructionImagesAtMiddle = false;

    String welcomeMessage = "Ubique su rostro dentro del círculo hasta que el mismo se torne verde";

    /**
     * Starts true. Both final messages are still stored and returned by their getters whatever
     * this flag holds.
     */
    boolean disableFinalMessage = true;
    String finalSuccessMessage = "Validación corrrecta";
    String finalFailMessage = "Validación incorrecta";

    /**
     * Starts true, like disableCenterProgressCircle, disableHorizontalProgressBar and
     * disableStartupDarkEffect below. Those flags report true until set to false.
     */
    boolean disableResultsCompactVersion = true;

    boolean disableCenterProgressCircle = true;
    String centerProgressCircleColorHex = "";

    /**
     * Both audio flags start false and are set separately. Turning off one does not change the
     * other.
     */
    boolean disableWelcomeAudio = false;
    boolean disableInstructionsAudios = false;

    boolean placeInstructionImagesAtLeftCorner = false;

    boolean disableHorizontalProgressBar = true;

    boolean disableStartupDarkEffect = true;

    /**
     * Defaults to false. Code outside this package can read it only through isUsedBackCamera.
     */
    boolean useBackCamera = false;

    /**
     * This is the only private field, so same-package code cannot assign it directly as it can the
     * others. Every write goes through setFramesValidationThreshold, which keeps the value between
     * 1 and 100 for the whole life of the object.
     */
    private int framesValidationThreshold = 60;
}
