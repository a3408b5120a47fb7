package com.drareza.vuonboardingsdk.flexibleIDCapture.parameters;

import android.graphics.Color;

import com.drareza.vuonboardingsdk.common.VuBarcodeScanner.VuBarcodeFormat;

import java.util.ArrayList;

/**
 * Holds the capture settings for the flexible ID flow. Every field gets a default in the
 * constructor, so a new instance is usable without calling any setter.
 */
public class FlexIDParameters {

    /**
     * Enum indicando el tipo de documento que se quiere capturar
     * @see DocumentType
     */
    private DocumentType documentType;

    /** When setted to true, disable the start and result screens */
    private boolean disableResultsScreen;

    /** If showTutorial is set true, a tutorial will be shown before capturing the documents */
    private boolean showTutorial;

    /**
     * Sets the color of the title of the header. The color parameter will be translated to an int. Ej. "#ff0000"
     * Sets buttons' colors and the camera overlay as well.
     */
    private Integer primaryColor;

    /** Indicates if the SDK must fail the process if there's no face detected on the front image */
    private boolean isFaceMandatory;

    /** Threshold of the blur detection, from 0 to 100. If it's set to 0, no blur detection will be performed */
    private int blurThreshold;

    /**
     * When it's set to true, the image won't be asked if there are blur indicators on the frame
     * Only works if blurThreshold > 0
     */
    private boolean preventCaptureWhenBlurDetected;

    /** Number of milliseconds it takes to start capture process automatically if the document is positioned */
    private int frontAutocaptureTimeOut;

    /**
     * Indicates if the detection of barcodes is FORCED in the FRONT, just enabled, or disabled.
     */
    private DetectionState frontBarcodeScanner;

    /** List of barcodes that will be detected */
    private ArrayList<VuBarcodeFormat> frontBarcodeFormats;

    /** Number of milliseconds it takes to start capture process automatically if the document is positioned */
    private int backAutocaptureTimeOut;

    /**
     * Indicates using a reliability score, how much confidence there is on a document detection
     */
    private int detectionMinimumScore;

    /**
     * Indicates if the detection of barcodes is FORCED in the BACK, just enabled, or disabled.
     */
    private DetectionState backBarcodeScanner;

    /** List of barcodes that will be detected */
    private ArrayList<VuBarcodeFormat> backBarcodeFormats;

    /** When setted to true, extra logs which may affect performance will be printed */
    private boolean isDebugMode;

    /** If this property is set to true, the SDK will never search for a face on the document front image */
    private boolean preventFrontFaceDetection;

    /** If this property is set to true, the SDK will never search for a face on the document back image (the face is never required) */
    private boolean preventBackFaceDetection;

    /**
     * These constants are key names for the settings below. The timeout keys use "Timeout" while
     * the fields use "TimeOut", so keep the strings exactly as they are when matching them.
     */
    public static final String DISABLE_RESULTS_SCREEN = "disableResultsScreen";
    public static final String SHOW_TUTORIAL = "showTutorial";
    public static final String FRONT_BARCODE_SCANNER = "frontBarcodeScanner";
    public static final String BACK_BARCODE_SCANNER = "backBarcodeScanner";
    public static final String FRONT_BARCODE_FORMATS = "frontBarcodeFormats";
    public static final String BACK_BARCODE_FORMATS = "backBarcodeFormats";
    public static final String DOCUMENT_TYPE = "documentType";
    public static final String PRIMARY_COLOR = "primaryColor";
    public static final String IS_FACE_MANDATORY = "isFaceMandatory";
    public static final String IS_DEBUG_MODE = "isDebugMode";
    public static final String PREVENT_FRONT_FACE_DETECTION = "preventFrontFaceDetection";
    public static final String PREVENT_BACK_FACE_DETECTION = "preventBackFaceDetection";
    public static final String BLUR_THRESHOLD = "blurThreshold";
    public static final String PREVENT_CAPTURE_WHEN_BLUR_DETECTED = "preventCaptureWhenBlurDetected";
    public static final String FRONT_AUTOCAPTURE_TIMEOUT = "frontAutocaptureTimeout";
    public static final String BACK_AUTOCAPTURE_TIMEOUT = "backAutocaptureTimeout";
    public static final String DETECTION_MINIMUM_SCORE = "detectionMinimumScore";

    /**
     * The int values 0, 1 and 2 are exposed through getValue(). Reordering or renumbering the
     * constants changes what callers receive.
     */
    public enum DocumentType {
        FRONT_BACK(0),
        FRONT_ONLY(1),
        BACK_ONLY(2);

        int value;

        DocumentType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * MANDATORY is 0, ENABLED is 1 and DISABLED is 2. Callers that compare getValue() depend on
     * these numbers, not on the declaration order.
     */
    public enum DetectionState {
        MANDATORY(0),
        ENABLED(1),
        DISABLED(2);

        int value;

        DetectionState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Both barcode lists start with a single FORMAT_ALL_FORMATS entry rather than empty. Passing
     * an empty list through a setter replaces that default.
     */
    public FlexIDParameters() {
        // Initialize all the fields with default values
        this.blurThreshold = 20; // By default the image won't be discarded if there's a blur effect
        this.preventCaptureWhenBlurDetected = false; // By default if there's blur indicators will ask for image
        this.showTutorial = false; // By default no tutorial will be shown
        this.primaryColor = null; // By default no color will be parsed
        this.disableResultsScreen = false; // By default the result screen is displayed
        this.isFaceMandatory = true; // By default the face on front image is required
        this.isDebugMode = false; // By default no debug messages are printed (should affect performance)
        this.preventFrontFaceDetection = false; // By default the SDK will find faces on front image
        this.preventBackFaceDetection = true; // By default the SDK won't perform face detection on back image
        this.documentType = DocumentType.FRONT_BACK; // By default the SDK will capture FRONT and BACK
        this.frontAutocaptureTimeOut = 700; // By default it will take 700 milliseconds to capture the image automatically
        this.frontBarcodeScanner = DetectionState.ENABLED; // By default it will detect the barcodes on front image if possible
        this.frontBarcodeFormats = new ArrayList<>(); // By default it will search for every barcode type
        this.backAutocaptureTimeOut = 700; // By default it will take 700 milliseconds too to auto-capture the BACK image
        // The default of 80 lies inside the 10..100 range that setDetectionMinimumScore accepts.
        this.detectionMinimumScore = 80; // By default the minimum detection score is 80
        this.backBarcodeScanner = DetectionState.ENABLED; // By default it will detect the barcodes on back image if possible
        this.backBarcodeFormats = new ArrayList<>(); // By default it will search for every barcode type

        // The lists are created first and filled here. Adding before the assignments above would
        // throw a NullPointerException.
        this.frontBarcodeFormats.add(VuBarcodeFormat.FORMAT_ALL_FORMATS);
        this.backBarcodeFormats.add(VuBarcodeFormat.FORMAT_ALL_FORMATS);
    }

    public void setPrimaryColor(Integer color) {
        this.primaryColor = color;
    }

    public void setDocumentType(DocumentType type) {
        this.documentType = type;
    }

    public void setPreventFrontFaceDetection(boolean preventFrontFaceDetection) {
        this.preventFrontFaceDetection = preventFrontFaceDetection;
    }

    public void setPreventBackFaceDetection(boolean preventBackFaceDetection) {
        this.preventBackFaceDetection = preventBackFaceDetection;
    }

    public void setFrontAutocaptureTimeOut(int timeOut) {
        this.frontAutocaptureTimeOut = timeOut;
    }

    public void setFrontBarcodeScanner(DetectionState scanner) {
        this.frontBarcodeScanner = scanner;
    }

    /**
     * The caller's list is stored by reference, so later changes the caller makes to it are seen
     * here. A null argument is also stored as is.
     */
    public void setFrontBarcodeFormats(ArrayList<VuBarcodeFormat> formats) {
        this.frontBarcodeFormats = formats;
    }

    public void setBackAutocaptureTimeOut(int timeOut) {
        this.backAutocaptureTimeOut = timeOut;
    }

    /**
     * Values outside 10..100 are ignored without any error, and the previous score is kept. For
     * example, 5 leaves the score at 80 and 100 is accepted.
     */
    public void setDetectionMinimumScore(int d) {
        if (d >= 10 && d <= 100) {
            this.detectionMinimumScore = d;
        }
    }

    public void setBackBarcodeScanner(DetectionState scanner) {
        this.backBarcodeScanner = scanner;
    }

    public void setBackBarcodeFormats(ArrayList<VuBarcodeFormat> formats) {
        this.backBarcodeFormats = formats;
    }

    public void setDebugMode(boolean debugMode) {
        this.isDebugMode = debugMode;
    }

    public void setFaceMandatory(boolean faceMandatory) {
        this.isFaceMandatory = faceMandatory;
    }

    public void setDisableResultsScreen(boolean disableResultsScreen) {
        this.disableResultsScreen = disableResultsScreen;
    }

    public void setPreventCaptureWhenBlurDetected(boolean prevent) {
        this.preventCaptureWhenBlurDetected = prevent;
    }

    /**
     * No range check is done here, unlike setDetectionMinimumScore.
     */
    public void setBlurThreshold(int blurThreshold) {
        this.blurThreshold = blurThreshold;
    }

    public boolean isPreventCaptureWhenBlurDetected() {
        return preventCaptureWhenBlurDetected;
    }

    public int getBlurThreshold() {
        return blurThreshold;
    }

    /**
     * Sets the header title color
     * @param hexColor The color to be parsed, example, "#FF0000"
     */
    public void setPrimaryColor(String hexColor) {
        // An unparseable string leaves primaryColor null, just like a null or blank input does.
        Integer parseColor;

        if (hexColor == null || hexColor.trim() == "") {
            parseColor = null;
        }
        else {
            // Color.parseColor throws IllegalArgumentException for a malformed value such as
            // "red1". That is caught below and turned into null instead of failing.
            try {
                parseColor = Color.parseColor(hexColor); // Getting color from hex value
            }
            catch (Exception e) {
                parseColor = null;
            }
        }

        this.primaryColor = parseColor;
    }

    /**
     * Set true if a tutorial should be shown
     * @param showTutorial bool parameter
     */
    public void setShowTutorial(boolean showTutorial) {
        this.showTutorial = showTutorial;
    }

    public DocumentType getDocumentType() {
        return documentType;
    }

    public boolean isPreventFrontFaceDetection() {
        return preventFrontFaceDetection;
    }

    public boolean isPreventBackFaceDetection() {
        return preventBackFaceDetection;
    }

    public int getFrontAutocaptureTimeOut() {
        return frontAutocaptureTimeOut;
    }

    public DetectionState getFrontBarcodeScanner() {
        return frontBarcodeScanner;
    }

    public ArrayList<VuBarcodeFormat> getFrontBarcodeFormats() {
        return frontBarcodeFormats;
    }

    public int getDetectionMinimumScore() {
        return detectionMinimumScore;
    }

    public int getBackAutocaptureTimeOut() {
        return backAutocaptureTimeOut;
    }

    public DetectionState getBackBarcodeScanner() {
        return backBarcodeScanner;
    }

    public ArrayList<VuBarcodeFormat> getBackBarcodeFormats() {
        return backBarcodeFormats;
    }

    public boolean isDebugMode() {
        return isDebugMode;
    }

    public boolean isFaceMandatory() {
        return isFaceMandatory;
    }

    public boolean isDisableResultsScreen() {
        return disableResultsScreen;
    }

    public boolean isShowTutorial() {
        return showTutorial;
    }

    public Integer getPrimaryColor() {
        return primaryColor;
    }
}
