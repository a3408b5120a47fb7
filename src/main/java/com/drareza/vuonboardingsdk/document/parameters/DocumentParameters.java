package com.drareza.vuonboardingsdk.document.parameters;

import java.io.Serializable;

/**
 * Class containing parameters common to the document capture modes.
 */
public abstract class DocumentParameters implements Serializable {

    /**
     * Document type or country
     */
    private int scanCountryId = 0;

    /**
     * Capture mode title.
     */
    private String captureTitle;

    /**
     * Sets the captured message instructions.
     */
    private String captureInstructionsMessage = "Ubique su documento dentro de la línea punteada y aguarde a que la foto sea tomada automáticamente";

    /**
     * Set a general color for all the widgets in the layout.
     */
    private String colorHex;

    /**
     * Level of quality of the captured video.
     */
    private int videoQualityLevel = 1;

    /**
     * Disable the screen recording.
     */
    private boolean disableScreenRecording = true;

    /**
     * Enable the portrait mode.
     */
    private boolean enablePortraitMode = false;

    /**
     * Amount of extra images.
     */
    private int extraImagesAmount = 1;

    /**
     * Boolean that sets if at the result will contain extra images.
     */
    private boolean disableExtraImagesResult = true;

    /**
     * Disable glare detection.
     */
    private boolean disableGlareDetection = true;

    /**
     * Limit the glare detection to make it more or less strict.
     */
    private int glareThreshold = 7;

    /**
     * If glared image, go backs to aim mode.
     */
    private boolean preventCaptureWhenGlareDetected = false;

    /**
     * Shows a dialog if glare was detected.
     */
    private String imageGlaredTitle = "Imagen con destello";

    /**
     * Dialog text for the glare check; like the other texts it can be replaced through its setter.
     */
    private String imageGlaredMessage = "La imagen presenta un destello de luz, ¿desea seguir intentando?";

    /**
     * Disable blur detection.
     */
    private boolean disableBlurDetection = true;

    /**
     * Limit the blur detection to make it more or less strict.
     */
    private int blurThreshold = 20;

    /**
     * If blurred image, go backs to aim mode.
     */
    private boolean preventCaptureWhenBlurDetected = false;

    /**
     * Shows a dialog if blur was detected.
     */
    private String imageBlurredTitle = "Imagen borrosa";

    /**
     * Dialog text for the blur check.
     */
    private String imageBlurredMessage = "La imagen está borrosa, ¿desea seguir intentando?";

    /**
     * Disable dark detection.
     */
    private boolean disableDarkDetection = true;

    /**
     * Limit the dark detection to make it more or less strict.
     */
    private int darkThreshold = 30;

    /**
     * If darkened image, go backs to aim mode.
     */
    private boolean preventCaptureWhenDarkDetected = false;

    /**
     * Shows a dialog if dark was detected.
     */
    private String imageDarkenedTitle = "Imagen oscura";

    /**
     * Dialog text for the dark check.
     */
    private String imageDarkenedMessage = "La imagen está oscura, ¿desea seguir intentando?";

    /**
     * Sets the tutorial title.
     */
    private String tutorialTitle;

    /**
     * Sets the description tutorial message.
     */
    private String tutorialDescriptionMessage = "Posicione su documento sobre una superficie plana y con buena iluminación";

    /**
     * Sets the tutorial yes button (positive) label.
     */
    private String tutorialNextButtonLabel = "Continuar";

    /**
     * Hides the close icon in the tutorial mode.
     */
    private boolean hideTutorialCloseButton = false;

    /**
     * By default, the Tutorial Mode will start first.
     * With this parameter you can disable the Tutorial Mode.
     */
    private boolean disableTutorial = false;

    /**
     * Disable capture preview.
     */
    private boolean disablePreview = false;

    /**
     * Disable focus on touch capture (tap to focus).
     */
    private boolean disableFocusOnTouch = true;

    /**
     * Capture timeout in seconds.
     */
    private int captureTimeOutSeconds = 10;

    /**
     * Shutter sound.
     */
    private boolean disableAudio = true;

    /**
     * Capture confirmation dialog title.
     */
    private String previewConfirmationTitle = "Confirmación de fotografía";

    /**
     * Capture confirmation dialog message.
     */
    private String previewConfirmationMessage = "Si la calidad de la foto le parece correcta, presione el botón Continuar";

    /**
     * Capture confirmation dialog yes button (positive) label.
     */
    private String yesPreviewLabel = "Sí";

    /**
     * Capture confirmation dialog no button (negative) label.
     */
    private String noPreviewLabel = "No";

    /**
     * Capture activity background
     */
    private boolean disableCustomBackground = true;

    /**
     * Screen recording messages.
     */
    private String storageNeededMessage = "Para grabar la pantalla se necesita el permiso de almacenamiento";
    /**
     * Shown when screen recording cannot run on the device.
     */
    private String recordingNotAvailableMessage = "La grabación no esta disponible en este sistema operativo";

    /***************************** Getters & Setters ******************************/

    public int getBlurThreshold() {
        return blurThreshold;
    }

    public String getCaptureInstructionsMessage() { return captureInstructionsMessage; }

    public int getCaptureTimeOutSeconds() {
        return captureTimeOutSeconds;
    }

    public String getCaptureTitle() {
        return captureTitle;
    }

    public String getColorHex() {
        return colorHex;
    }

    public int getDarkThreshold() {
        return darkThreshold;
    }

    public boolean getDisableAudio() {
        return disableAudio;
    }

    public boolean getDisableCustomBackground() {
        return disableCustomBackground;
    }

    public boolean getDisableExtraImagesResult() {
        return disableExtraImagesResult;
    }

    public boolean getDisableFocusOnTouch() {
        return disableFocusOnTouch;
    }

    public boolean getDisablePreview() { return disablePreview; }

    public boolean getDisableScreenRecording() {
        return disableScreenRecording;
    }

    public int getExtraImagesAmount() {
        return extraImagesAmount;
    }

    public boolean getDisableTutorial() {
        return disableTutorial;
    }

    public int getGlareThreshold() {
        return glareThreshold;
    }

    public String getImageBlurredMessage() {
        return imageBlurredMessage;
    }

    public String getImageBlurredTitle() {
        return imageBlurredTitle;
    }

    public String getImageDarkenedMessage() {
        return imageDarkenedMessage;
    }

    public String getImageDarkenedTitle() {
        return imageDarkenedTitle;
    }

    public String getImageGlaredMessage() {
        return imageGlaredMessage;
    }

    public String getImageGlaredTitle() {
        return imageGlaredTitle;
    }

    public String getNoPreviewLabel() { return noPreviewLabel; }

    public String getPreviewConfirmationMessage() { return previewConfirmationMessage; }

    public String getPreviewConfirmationTitle() {
        return previewConfirmationTitle;
    }

    public String getRecordingNotAvailableMessage() {
        return recordingNotAvailableMessage;
    }

    public int getScanCountryId() {
        return scanCountryId;
    }

    public String getStorageNeededMessage() {
        return storageNeededMessage;
    }

    public String getTutorialDescriptionMessage() {
        return tutorialDescriptionMessage;
    }

    public String getTutorialNextButtonLabel() {
        return tutorialNextButtonLabel;
    }

    public String getTutorialTitle() {
        return tutorialTitle;
    }

    public int getVideoQualityLevel() {
        return videoQualityLevel;
    }

    public String getYesPreviewLabel() {
        return yesPreviewLabel;
    }

    public boolean getHideTutorialCloseButton() {
        return hideTutorialCloseButton;
    }

    public boolean isDisableBlurDetection() {
        return disableBlurDetection;
    }

    public boolean isDisableDarkDetection() {
        return disableDarkDetection;
    }

    public boolean isDisableGlareDetection() {
        return disableGlareDetection;
    }

    public boolean isEnablePortraitMode() { return enablePortraitMode; }

    /**
     * Each capture mode decides this for itself: the back depends on the country, the front always
     * returns false.
     */
    abstract public boolean isBarcodeMandatory();

    public boolean isPreventCaptureWhenBlurDetected() {
        return preventCaptureWhenBlurDetected;
    }

    public boolean isPreventCaptureWhenDarkDetected() {
        return preventCaptureWhenDarkDetected;
    }

    public boolean isPreventCaptureWhenGlareDetected() {
        return preventCaptureWhenGlareDetected;
    }

    /**
     * Blur detection option.
     * @param blurThreshold
     */
    public void setBlurThreshold(int blurThreshold) {
        // No range check is done here, and the same holds for the other setters that take
        // thresholds and amounts.
        this.blurThreshold = blurThreshold;
    }

    /**
     * Seteo del mensaje que se muestra al usuario en el modo captura.
     *
     * @param captureInstructionsMessage
     */
    public void setCaptureInstructionsMessage(String captureInstructionsMessage) {
        this.captureInstructionsMessage = captureInstructionsMessage;
    }

    /**
     * Timeout capture option.
     *
     * @param captureTimeOutSeconds
     */
    public void setCaptureTimeOutSeconds(int captureTimeOutSeconds) {
        this.captureTimeOutSeconds = captureTimeOutSeconds;
    }

    /**
     * Seteo del título en el modo captura.
     *
     * @param captureTitle
     */
    public void setCaptureTitle(String captureTitle) {
        this.captureTitle = captureTitle;
    }

    /**
     * Seteo del color general del SDK en hexadecimal.
     *
     * @param colorHex
     */
    public void setColorHex(String colorHex) {
        this.colorHex = colorHex;
    }

    /**
     * Dark detection option.
     *
     * @param darkThreshold
     */
    public void setDarkThreshold(int darkThreshold) {
        this.darkThreshold = darkThreshold;
    }

    /**
     * Shutter sound option.
     *
     * @param disableAudio
     */
    public void setDisableAudio(boolean disableAudio) {
        this.disableAudio = disableAudio;
    }

    /**
     * Blur detection option.
     *
     * @param disableBlurDetection
     */
    public void setDisableBlurDetection(boolean disableBlurDetection) {
        this.disableBlurDetection = disableBlurDetection;
    }

    /**
     *  Custom background option.
     *
     * @param disableCustomBackground
     */
    public void setDisableCustomBackground(boolean disableCustomBackground) { this.disableCustomBackground = disableCustomBackground; }

    /**
     * Dark detection option.
     *
     * @param disableDarkDetection
     */
    public void setDisableDarkDetection(boolean disableDarkDetection) {
        this.disableDarkDetection = disableDarkDetection;
    }

    /**
     * Extra images result option.
     * Is set to true by default.
     *
     * @param disableExtraImagesResult
     */
    public void setDisableExtraImagesResult(boolean disableExtraImagesResult){ this.disableExtraImagesResult = disableExtraImagesResult; }

    /**
     * Tap focus option.
     *
     * @param disableFocusOnTouch
     */
    public void setDisableFocusOnTouch(boolean disableFocusOnTouch) {
        this.disableFocusOnTouch = disableFocusOnTouch;
    }

    /**
     * Glare detection option.
     *
     * @param disableGlareDetection
     */
    public void setDisableGlareDetection(boolean disableGlareDetection) {
        this.disableGlareDetection = disableGlareDetection;
    }

    /**
     * Preview mode.
     *
     * @param disablePreview
     */
    public void setDisablePreview(boolean disablePreview) { this.disablePreview = disablePreview; }

    /**
     * Screen recording option.
     *
     * @param disableScreenRecording
     */
    public void setDisableScreenRecording(boolean disableScreenRecording) { this.disableScreenRecording = disableScreenRecording; }

    /**
     * Tutorial mode option.
     *
     * @param disableTutorial
     */
    public void setDisableTutorial(boolean disableTutorial) {
        this.disableTutorial = disableTutorial;
    }

    /**
     * Portrait Mode enabled.
     *
     * @param enablePortraitMode
     */
    public void setEnablePortraitMode(boolean enablePortraitMode) {
        this.enablePortraitMode = enablePortraitMode;
    }

    /**
     * Extra images amount.
     *
     * @param extraImagesAmount
     */
    public void setExtraImagesAmount(int extraImagesAmount) {
        this.extraImagesAmount = extraImagesAmount;
    }

    /**
     * Glare detection option.
     *
     * @param glareThreshold
     */
    public void setGlareThreshold(int glareThreshold) {
        this.glareThreshold = glareThreshold;
    }

    /**
     * Botón X para tutorial option.
     *
     * @param hideTutorialCloseButton
     */
    public void setHideTutorialCloseButton(boolean hideTutorialCloseButton) {
        this.hideTutorialCloseButton = hideTutorialCloseButton;
    }

    /**
     * Blur detection option.
     *
     * @param imageBlurredMessage
     */
    public void setImageBlurredMessage(String imageBlurredMessage) {
        this.imageBlurredMessage = imageBlurredMessage;
    }

    /**
     * Blur detection option.
     *
     * @param imageBlurredTitle
     */
    public void setImageBlurredTitle(String imageBlurredTitle) {
        this.imageBlurredTitle = imageBlurredTitle;
    }

    /**
     * Dark detection option.
     *
     * @param imageDarkenedMessage
     */
    public void setImageDarkenedMessage(String imageDarkenedMessage) {
        this.imageDarkenedMessage = imageDarkenedMessage;
    }

    /**
     * Dark detection option.
     *
     * @param imageDarkenedTitle
     */
    public void setImageDarkenedTitle(String imageDarkenedTitle) {
        this.imageDarkenedTitle = imageDarkenedTitle;
    }

    /**
     * Glare detection dialog option.
     *
     * @param imageGlaredMessage
     */
    public void setImageGlaredMessage(String imageGlaredMessage) {
        this.imageGlaredMessage = imageGlaredMessage;
    }

    /**
     * Glare detection dialog option.
     *
     * @param imageGlaredTitle
     */
    public void setImageGlaredTitle(String imageGlaredTitle) {
        this.imageGlaredTitle = imageGlaredTitle;
    }

    /**
     * Seteo del texto del botón negativo cuando la opción "preview" está activada.
     *
     * @param noPreviewLabel
     */
    public void setNoPreviewLabel(String noPreviewLabel) {
        this.noPreviewLabel = noPreviewLabel;
    }

    /**
     * @param preventCaptureWhenBlurDetected If true, and the image was blurred, continue the capture mode.
     */
    public void setPreventCaptureWhenBlurDetected(boolean preventCaptureWhenBlurDetected) {
        this.preventCaptureWhenBlurDetected = preventCaptureWhenBlurDetected;
    }

    /**
     * @param preventCaptureWhenDarkDetected If true, and the image was darkened, continue the capture mode.
     */
    public void setPreventCaptureWhenDarkDetected(boolean preventCaptureWhenDarkDetected) {
        this.preventCaptureWhenDarkDetected = preventCaptureWhenDarkDetected;
    }

    /**
     * @param preventCaptureWhenGlareDetected If true, and the image was glared, continue the capture mode.
     */
    public void setPreventCaptureWhenGlareDetected(boolean preventCaptureWhenGlareDetected) {
        this.preventCaptureWhenGlareDetected = preventCaptureWhenGlareDetected;
    }

    /**
     * Seteo del mensaje que se muestra al usuario cuando se le muestra el preview de la imagen.
     *
     * @param previewConfirmationMessage
     */
    public void setPreviewConfirmationMessage(String previewConfirmationMessage) { this.previewConfirmationMessage = previewConfirmationMessage; }

    /**
     * Seteo del título del mensaje que se muestra al usuario cuando se le muestra el preview de la imagen.
     *
     * @param previewConfirmationTitle
     */
    public void setPreviewConfirmationTitle(String previewConfirmationTitle) {
        this.previewConfirmationTitle = previewConfirmationTitle;
    }

    /**
     * For the case on which the OS does not support it
     *
     * @param recordingNotAvailableMessage
     */
    public void setRecordingNotAvailableMessage(String recordingNotAvailableMessage) {
        this.recordingNotAvailableMessage = recordingNotAvailableMessage;
    }

    /**
     * Seteo del país de búsqueda al cual se quiere solo intentar detectar.
     *
     * @param scanCountryId
     */
    public void setScanCountryId(int scanCountryId) {
        // No bounds check happens here. An ordinal outside Constants.Countries fails later, when
        // the subclass switches index values() with it.
        this.scanCountryId = scanCountryId;
    }

    /**
     * Message shown when the storage permission is needed for screen recording.
     *
     * @param storageNeededMessage
     */
    public void setStorageNeededMessage(String storageNeededMessage) {
        this.storageNeededMessage = storageNeededMessage;
    }

    /**
     * Seteo del mensaje de descripción del tutorial.
     *
     * @param tutorialDescriptionMessage
     */
    public void setTutorialDescriptionMessage(String tutorialDescriptionMessage) {
        this.tutorialDescriptionMessage = tutorialDescriptionMessage;
    }

    /**
     * Seteo del texto del botón resultado afirmativo en el modo tutorial.
     *
     * @param tutorialNextButtonLabel
     */
    public void setTutorialNextButtonLabel(String tutorialNextButtonLabel) {
        this.tutorialNextButtonLabel = tutorialNextButtonLabel;
    }

    /**
     * Seteo del título en el modo tutorial.
     *
     * @param tutorialTitle
     */
    public void setTutorialTitle(String tutorialTitle) {
        this.tutorialTitle = tutorialTitle;
    }

    /**
     * Video quality level option.
     *
     * @param videoQualityLevel
     */
    public void setVideoQualityLevel(int videoQualityLevel) {
        // Default 1. The value is stored without validation.
        this.videoQualityLevel = videoQualityLevel;
    }

    /**
     * Seteo del texto del botón afirmativo cuando la opción "preview" está activada.
     *
     * @param yesPreviewLabel
     */
    public void setYesPreviewLabel(String yesPreviewLabel) {
        this.yesPreviewLabel = yesPreviewLabel;
    }
}
