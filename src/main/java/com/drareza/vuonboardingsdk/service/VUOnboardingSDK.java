/*
 * Runs an identity onboarding flow from an Android app. Static methods store service URLs, keys
 * and query arguments. Instance methods turn caller data into request bodies and send them
 * asynchronously through an OnboardingLoader or OnboardingLogTraceLoader that each call builds
 * from that stored state. Each request logs its start and outcome through LogUtils and passes the
 * Retrofit response or failure to the caller's callback. Capture methods pack parameter objects
 * into Intent extras and start activities for a result. The SessionState singleton carries values
 * such as the trace id between calls, and an initialize overload must run before any service call.
 */
package com.drareza.vuonboardingsdk.service;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.drareza.onboarding.SessionState;
import com.drareza.vuonboardingsdk.R;
import com.drareza.vuonboardingsdk.document.DocumentBackActivity;
import com.drareza.vuonboardingsdk.document.DocumentFrontActivity;
import com.drareza.vuonboardingsdk.document.model.Document;
import com.drareza.vuonboardingsdk.document.parameters.CaptureBackParameters;
import com.drareza.vuonboardingsdk.document.parameters.CaptureFrontParameters;
import com.drareza.vuonboardingsdk.document.utils.MediaRecordComponent;
import com.drareza.vuonboardingsdk.flexibleIDCapture.activities.FlexibleIDDocumentActivity;
import com.drareza.vuonboardingsdk.flexibleIDCapture.parameters.FlexIDParameters;
import com.drareza.vuonboardingsdk.selfie.SelfieActivity;
import com.drareza.vuonboardingsdk.selfie.parameters.CaptureSelfieParameters;
import com.drareza.vuonboardingsdk.service.api.OnboardingLoader;
import com.drareza.vuonboardingsdk.service.api.OnboardingLogLoader;
import com.drareza.vuonboardingsdk.service.api.OnboardingLogTraceLoader;
import com.drareza.vuonboardingsdk.service.api.OperationScoreCallback;
import com.drareza.vuonboardingsdk.service.api.models.AttachmentBody;
import com.drareza.vuonboardingsdk.service.api.models.GenericResponse;
import com.drareza.vuonboardingsdk.service.api.models.MediaRecordModel;
import com.drareza.vuonboardingsdk.service.api.models.OnboardingLogInfoResponse;
import com.drareza.vuonboardingsdk.service.api.models.OperationAttachmentsBody;
import com.drareza.vuonboardingsdk.service.api.models.SelfieBody;
import com.drareza.vuonboardingsdk.service.api.models.UserBody;
import com.drareza.vuonboardingsdk.service.api.models.onboarding.DataBody;
import com.drareza.vuonboardingsdk.service.api.models.onboarding.DocumentBody;
import com.drareza.vuonboardingsdk.service.api.models.onboarding.InitTraceTransactionBody;
import com.drareza.vuonboardingsdk.service.api.models.onboarding.InitTraceTransactionResponse;
import com.drareza.vuonboardingsdk.service.api.models.onboarding.LocationBody;
import com.drareza.vuonboardingsdk.service.api.models.onboarding.OperationBody;
import com.drareza.vuonboardingsdk.service.api.models.onboarding.OperationNewBody;
import com.drareza.vuonboardingsdk.service.api.models.onboarding.OperationNewReponse;
import com.drareza.vuonboardingsdk.utils.LogUtils;
import com.drareza.vuonboardingsdk.utils.OnboardingUtils;
import com.drareza.vuonboardingsdk.utils.Storage;
import com.drareza.vuonboardingsdk.webFlow.WebFlowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Main VUOnboardingSDK class
 */
public class VUOnboardingSDK {
    /**
     * Lazily created by getInstance. The class has no instance fields, so every instance works
     * from the same static configuration below.
     */
    private static VUOnboardingSDK instance;
    /**
     * Base URL of the main onboarding service. Together with the API key it decides
     * hasBeenInitialized. validateEmulator sets it back to null when it rejects a device.
     */
    private static String instanceServiceURL;
    /**
     * Already-joined query string made by getQuery, not the raw map. It is null when no URL
     * arguments were given, and every main-service request receives it as is.
     */
    private static String instanceServiceUrlArgs;
    /**
     * Key for the main onboarding service. Each service method passes it to a new
     * OnboardingLoader.
     */
    private static String instanceServiceAPIKEY;
    /**
     * Extra arguments for the main service. They are kept as the caller's map reference and handed
     * to every OnboardingLoader.
     */
    private static HashMap<String, String> instanceServiceArgs;
    /**
     * Base URL for the trace service. Only initializeTraceLogger sets it, and only
     * initTraceTransaction reads it here.
     */
    private static String instanceLogTraceServiceURL;
    /**
     * Joined query string for trace requests. It is built by getQuery the same way as
     * instanceServiceUrlArgs and is null when no arguments were supplied.
     */
    private static String instanceLogTraceServiceUrlArgs;
    private static String instanceLogTraceServiceAPIKEY;
    /**
     * Extra arguments passed to each OnboardingLogTraceLoader. They are stored as the caller's map
     * reference.
     */
    private static HashMap<String, String> instanceLogTraceServiceArgs;
    /**
     * Passed to every OnboardingLoader. Only the five-argument initialize sets it from a
     * parameter; every other initialize path in this class passes null.
     */
    private static String instanceOnboardingPin;
    /**
     * Set to true by initializeLogger before its info request completes, then cleared by
     * disableLogger if that request fails or returns incomplete data.
     */
    private static boolean loggerInitialized = false;
    /**
     * Created only by requestPermission. prepare and startRecording dereference it without a
     * check, so they depend on requestPermission having run first. stopRecording tolerates its
     * absence.
     */
    private static MediaRecordComponent mediaRecordComponent;

    /**
     * Private, so getInstance is the only way to obtain an object.
     */
    private VUOnboardingSDK() {
    }

    /**
     * Turns off the flag that loggerInitialized reports. The fields in SessionState that
     * initializeLogger wrote stay as they are.
     */
    public static void disableLogger() {
        loggerInitialized = false;
    }

    /**
     * Synchronized so that concurrent first calls see one check-and-create and end up with a
     * single object. The static configuration it works with is not guarded by this lock.
     */
    public static synchronized VUOnboardingSDK getInstance() {
        if (instance == null) {
            instance = new VUOnboardingSDK();
        }
        return instance;
    }

    public static String getInstanceLogTraceServiceAPIKEY() {
        return instanceLogTraceServiceAPIKEY;
    }

    /**
     * Returns the stored map itself. Changes the caller makes to it are seen by later trace
     * requests.
     */
    public static HashMap<String, String> getInstanceLogTraceServiceArgs() {
        return instanceLogTraceServiceArgs;
    }

    public static String getInstanceLogTraceServiceURL() {
        return instanceLogTraceServiceURL;
    }

    public static String getInstanceLogTraceServiceUrlArgs() {
        return instanceLogTraceServiceUrlArgs;
    }

    public static String getInstanceOnboardingPin() {
        return instanceOnboardingPin;
    }

    public static String getInstanceServiceAPIKEY() {
        return instanceServiceAPIKEY;
    }

    /**
     * Returns the stored map reference. Edits to it affect every later OnboardingLoader built by
     * the service methods.
     */
    public static HashMap<String, String> getInstanceServiceArgs() {
        return instanceServiceArgs;
    }

    public static String getInstanceServiceURL() {
        return instanceServiceURL;
    }

    /**
     * Returns the joined form made by getQuery, such as "&a=1&b=2", or null. It does not return
     * the map passed to initialize.
     */
    public static String getInstanceServiceUrlArgs() {
        return instanceServiceUrlArgs;
    }

    /**
     * Joins map entries into a query fragment that begins with "&". For {a=1, b=2} the first pass
     * turns null into "" and gives "&a=1", and the second gives "&a=1&b=2". Entry order follows
     * HashMap iteration. Keys and values are inserted without any encoding. A null or empty map
     * returns null, not an empty string.
     */
    private static String getQuery(HashMap<String, String> args) {
        String queryArgs = null;
        if (args != null) {
            for (Map.Entry<String, String> entry : args.entrySet()) {
                // The null check makes the first entry start from "" instead of the text "null".
                // Each entry then adds its own leading "&".
                queryArgs = (queryArgs == null ? "" : queryArgs) + "&" + entry.getKey() + "=" + entry.getValue();
            }
        }
        return queryArgs;
    }

    /**
     * Returns a fixed string literal that does not depend on any stored state.
     */
    public static String getVersionName() {
        return "2.5.7.1";
    }

    /**
     * Lists recordings in the public Downloads directory by file name. A name containing
     * "CaptureFront" maps to "Front", "CaptureBack" to "Back", "CaptureSelfie" to "Selfie" and
     * "CaptureQR" to "Barcode". The four checks are independent ifs, so a name holding two markers
     * yields two entries. Files matching no marker are ignored, and an empty directory gives an
     * empty list.
     */
    public static ArrayList<MediaRecordModel> getVideoPaths() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        ArrayList<MediaRecordModel> listVideo = new ArrayList<>();
        // listFiles returns null when the directory cannot be read, for example when storage
        // permission is missing. The else branch below turns that case into a NullPointerException
        // with a message.
        File[] fileList = dir.listFiles();
        if (fileList != null) {
            for (File file : fileList) {
                if (file.getName().contains("CaptureFront")) {
                    listVideo.add(new MediaRecordModel(file.getAbsolutePath(), "Front"));
                }
                if (file.getName().contains("CaptureBack")) {
                    listVideo.add(new MediaRecordModel(file.getAbsolutePath(), "Back"));
                }
                if (file.getName().contains("CaptureSelfie")) {
                    listVideo.add(new MediaRecordModel(file.getAbsolutePath(), "Selfie"));
                }
                if (file.getName().contains("CaptureQR")) {
                    listVideo.add(new MediaRecordModel(file.getAbsolutePath(), "Barcode"));
                }
            }
        } else throw new NullPointerException("Error al leer el almacenamiento interno , revisar permisos");

        return listVideo;
    }

    /**
     * Checks only that the URL and key are non-null. An empty string still counts as initialized,
     * and the trace and logger settings play no part.
     */
    public static boolean hasBeenInitialized() {
        return instanceServiceURL != null && instanceServiceAPIKEY != null;
    }

    /**
     * Skips the emulator check and passes null for both the pin and the URL arguments. As a
     * result, instanceServiceUrlArgs becomes null.
     */
    public static void initialize(String instanceServiceURL, String instanceServiceAPIKEY, HashMap<String, String> instanceServiceArgs) {
        initialize(instanceServiceURL, instanceServiceAPIKEY, instanceServiceArgs, null, null);
    }

    /**
     * Enables the logger only when both arguments are non-null and non-empty. Otherwise it returns
     * without touching the flag or SessionState. The URL and key are stored through
     * setSessionToken and setUserName, and a fresh random UUID is stored through setGestureTag on
     * each call. The flag is set before the info request runs, so loggerInitialized() reports true
     * while that request is pending.
     */
    public static void initializeLogger(String instanceLogServiceURL, String instanceLogServiceAPIKEY) {
        if (instanceLogServiceURL != null && !instanceLogServiceURL.isEmpty() && instanceLogServiceAPIKEY != null && !instanceLogServiceAPIKEY.isEmpty()) {
            loggerInitialized = true;
            SessionState.getInstance().setSessionToken(instanceLogServiceURL);
            SessionState.getInstance().setUserName(instanceLogServiceAPIKEY);
            SessionState.getInstance().setGestureTag(UUID.randomUUID().toString());

            // Removes the literal "vu-onboarding-log-rest/" segment from the URL before building
            // the info loader. The SessionState copy written above keeps the full URL.
            OnboardingLogLoader onboardingLogLoader = new OnboardingLogLoader(instanceLogServiceURL.replace("vu-onboarding-log-rest/", ""), instanceLogServiceAPIKEY);
            onboardingLogLoader.getInfo().enqueue(new Callback() {
                @Override
                public void onFailure(Call call, Throwable t) {
                    // Any transport failure, such as no network, turns the logger off again.
                    disableLogger();
                }

                @Override
                public void onResponse(Call call, Response response) {

                    // The logger stays enabled only if the response, its data and a non-empty
                    // version are all present. Any missing piece disables it, including a null
                    // version.
                    if (response != null && response.body() != null && ((OnboardingLogInfoResponse) response.body()).getData() != null && ((OnboardingLogInfoResponse) response.body()).getData().getVersion() != null && !((OnboardingLogInfoResponse) response.body()).getData().getVersion().isEmpty()) {
                        new StringBuilder().append("ONBOARDING_LOG: ").append(((OnboardingLogInfoResponse) response.body()).getMessage()).append(" ").append(SessionState.getInstance().getVideoPath());
                    } else disableLogger();

                }
            });


        }

    }

    /**
     * Delegates with null arguments. This leads to the four-argument form with null URL arguments,
     * so getQuery stores null as the trace query string.
     */
    public static void initializeTraceLogger(String instanceLogTraceServiceURL, String instanceLogTraceServiceAPIKEY) {
        initializeTraceLogger(instanceLogTraceServiceURL, instanceLogTraceServiceAPIKEY, null);
    }

    /**
     * Like the three-argument initialize, but it also stores the URL arguments as a joined query
     * string. It does not run the emulator check.
     */
    public static void initializeUrl(String instanceServiceURL, String instanceServiceAPIKEY, HashMap<String, String> instanceServiceArgs, HashMap<String, String> instanceServiceUrlArgs) {
        initialize(instanceServiceURL, instanceServiceAPIKEY, instanceServiceArgs, null, instanceServiceUrlArgs);
    }

    public static boolean loggerInitialized() {
        return loggerInitialized;
    }

    /**
     * Requires requestPermission to have run earlier in the process. Before that,
     * mediaRecordComponent is null and this call throws.
     */
    public static void prepare(Activity activity, Integer requestCode) {
        mediaRecordComponent.prepare(activity, requestCode);
    }

    /**
     * Replaces any earlier recording component with a new one bound to this activity. The next
     * prepare, startRecording and stopRecording calls therefore act on this component.
     */
    public static void requestPermission(Activity activity, String videoPath) {
        mediaRecordComponent = new MediaRecordComponent(activity);
        mediaRecordComponent.requestPermission(activity, videoPath);
    }

    /**
     * Takes the result code and Intent that the activity receives after prepare. It has the same
     * precondition as prepare.
     */
    public static void startRecording(Integer resultCode, Intent intent) {
        mediaRecordComponent.start(resultCode, intent);
    }

    /**
     * Returns "" instead of throwing when no component was ever created. Otherwise it returns
     * whatever the component's stop reports.
     */
    public static String stopRecording() {
        if (mediaRecordComponent != null) {
            return mediaRecordComponent.stop();
        } else {
            return "";
        }
    }

    /**
     * When rejection is requested and the device is detected as an emulator, it clears the URL and
     * key first, so hasBeenInitialized returns false, then throws. Callers run it before
     * initialize, so the throw also prevents the new values from being stored.
     */
    private static void validateEmulator(boolean rejectEmulator) {
        if (rejectEmulator && OnboardingUtils.isEmulator()) {
            instanceServiceURL = null;
            instanceServiceAPIKEY = null;
            throw new IllegalArgumentException("Impossible to initialize. This SDK cannot run on emulators.");
        }
    }

    /**
     * Sends a null operation GUID through the five-argument overload.
     */
    public void addAttachmentOnboardingService(List<AttachmentBody> attachmentList, String user, Long operationId, GenericCallback callback) {
        this.addAttachmentOnboardingService(attachmentList, user, operationId, null, callback);
    }

    /**
     * Passes explicit nulls for both extra images and GUID to the six-argument form. A bare null
     * in the fourth position of the five-argument overloads would not compile, because both List
     * and String accept it.
     */
    public void addBackOnboardingService(String user, Long operationId, String imageBase64, GenericCallback callback) {
        this.addBackOnboardingService(user, operationId, imageBase64, null, null, callback);
    }

    public void addBarcodeOnboardingService(String user, Long operationId, Document document, GenericCallback callback) {
        this.addBarcodeOnboardingService(user, operationId, document, null, callback);
    }

    public void addDocumentImageOnboardingService(String user, Long operationId, String imageBase64, GenericCallback callback) {
        this.addDocumentImageOnboardingService(user, operationId, imageBase64, null, callback);
    }

    /**
     * Same delegation as the back variant: both optional values become null in the six-argument
     * form.
     */
    public void addFrontOnboardingService(String user, Long operationId, String imageBase64, AddFrontCallback callback) {
        this.addFrontOnboardingService(user, operationId, imageBase64, null, null, callback);
    }

    /**
     * Sends coordinates for an operation. The values go into the LocationBody as the caller's
     * strings with no parsing or range check. Like the other service methods, it builds a new
     * loader from the current static configuration, so changes to initialize apply to later calls
     * but not to calls already enqueued.
     */
    public void addLocationOnboardingService(String user, final Long operationId, String latitude, String longitude, final GenericCallback callback) {
        LogUtils.logInit(SessionState.getInstance().getVideoPath(), operationId, "addLocationOnboardingService");
        LocationBody body = new LocationBody();
        body.setUserName(user);
        body.setOperationId(operationId);
        body.setLatitude(latitude);
        body.setLongitude(longitude);

        OnboardingLoader loader = new OnboardingLoader(instanceServiceURL, instanceServiceAPIKEY, instanceServiceArgs, instanceOnboardingPin);
        Call onboardingCall = loader.onboardingAddLocation(body, instanceServiceUrlArgs);

        // enqueue returns at once. One of the two methods below runs later on Retrofit's callback
        // executor, which on Android is normally the main thread.
        onboardingCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                // Retrofit calls onFailure only for transport errors or request-processing
                // exceptions. The throwable is logged, then passed on unchanged.
                LogUtils.log(SessionState.getInstance().getVideoPath(), operationId, "addLocationOnboardingService", t);
                callback.onError(t);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // onResponse also runs for HTTP error codes. In that case body() is null, the cast
                // yields null, and the caller must check response.code() or isSuccessful().
                LogUtils.log(SessionState.getInstance().getVideoPath(), operationId, "addLocationOnboardingService", (GenericResponse) response.body(), response.code());
                callback.onResult(response);
            }
        });
    }

    /**
     * Starts WebFlowActivity with the URL under the literal extra key "webFlowUrl". The result
     * arrives in the caller's onActivityResult under requestCode.
     */
    public void beginWebFlow(Activity activity, int requestCode, String webFlowUrl) {
        Intent intent = new Intent(activity, WebFlowActivity.class);
        intent.putExtra("webFlowUrl", webFlowUrl);
        activity.startActivityForResult(intent, requestCode);

    }

    public void cancelOperationOnboardingService(final String userName, Long operationId, final GenericCallback callback) {
        this.cancelOperationOnboardingService(userName, operationId, null, callback);
    }

    /**
     * Copies every field of the parameters into an Intent for DocumentBackActivity and starts it
     * for a result. Keys are not literals but string resources resolved through the activity, so
     * the receiving side must read them with the same resource ids. Unlike captureFront, it
     * carries the document-not-detected title and message, the code-not-read message and yes/no
     * labels, and leaves out the face-not-found and exit texts.
     */
    public void captureBack(CaptureBackParameters parameters, Activity activityObject, int requestCode) {

        Intent intent = new Intent(activityObject, DocumentBackActivity.class);
        // Each getString resolves the key from resources at call time. A key that differs between
        // locales would break the handoff, so these resources are expected to stay fixed across
        // configurations.
        intent.putExtra(activityObject.getString(R.string.CAPTURE_TITLE), parameters.getCaptureTitle());
        intent.putExtra(activityObject.getString(R.string.CAPTURE_INSTRUCTIONS_MESSAGE), parameters.getCaptureInstructionsMessage());
        intent.putExtra(activityObject.getString(R.string.SCAN_COUNTRY_ID), parameters.getScanCountryId());
        intent.putExtra(activityObject.getString(R.string.CAPTURE_TIME_OUT_SECONDS), parameters.getCaptureTimeOutSeconds());
        intent.putExtra(activityObject.getString(R.string.TUTORIAL_TITLE), parameters.getTutorialTitle());
        intent.putExtra(activityObject.getString(R.string.TUTORIAL_DESCRIPTION_MESSAGE), parameters.getTutorialDescriptionMessage());
        intent.putExtra(activityObject.getString(R.string.DISABLE_PREVIEW), parameters.getDisablePreview());
        intent.putExtra(activityObject.getString(R.string.PREVIEW_CONFIRMATION_MESSAGE), parameters.getPreviewConfirmationMessage());
        intent.putExtra(activityObject.getString(R.string.HIDE_TUTORIAL_CLOSE_BUTTON), parameters.getHideTutorialCloseButton());
        intent.putExtra(activityObject.getString(R.string.DISABLE_FOCUS_ON_TOUCH), parameters.getDisableFocusOnTouch());
        intent.putExtra(activityObject.getString(R.string.PREVIEW_CONFIRMATION_TITLE), parameters.getPreviewConfirmationTitle());
        intent.putExtra(activityObject.getString(R.string.YES_PREVIEW_LABEL), parameters.getYesPreviewLabel());
        intent.putExtra(activityObject.getString(R.string.NO_PREVIEW_LABEL), parameters.getNoPreviewLabel());
        intent.putExtra(activityObject.getString(R.string.DISABLE_AUDIO), parameters.getDisableAudio());
        intent.putExtra(activityObject.getString(R.string.DISABLE_CUSTOM_BACKGROUND), parameters.getDisableCustomBackground());
        // Blur, dark and glare detection each send three values: a disable flag, a threshold, and
        // whether capture is blocked when the condition is found. Each also sends a title and
        // message for the warning.
        intent.putExtra(activityObject.getString(R.string.DISABLE_BLUR_DETECTION), parameters.isDisableBlurDetection());
        intent.putExtra(activityObject.getString(R.string.BLUR_THRESHOLD), parameters.getBlurThreshold());
        intent.putExtra(activityObject.getString(R.string.PREVENT_CAPTURE_WHEN_BLUR_DETECTED), parameters.isPreventCaptureWhenBlurDetected());
        intent.putExtra(activityObject.getString(R.string.IMAGE_BLURRED_TITLE), parameters.getImageBlurredTitle());
        intent.putExtra(activityObject.getString(R.string.IMAGE_BLURRED_MESSAGE), parameters.getImageBlurredMessage());
        intent.putExtra(activityObject.getString(R.string.DISABLE_DARK_DETECTION), parameters.isDisableDarkDetection());
        intent.putExtra(activityObject.getString(R.string.DARK_THRESHOLD), parameters.getDarkThreshold());
        intent.putExtra(activityObject.getString(R.string.PREVENT_CAPTURE_WHEN_DARK_DETECTED), parameters.isPreventCaptureWhenDarkDetected());
        intent.putExtra(activityObject.getString(R.string.IMAGE_DARKENED_TITLE), parameters.getImageDarkenedTitle());
        intent.putExtra(activityObject.getString(R.string.IMAGE_DARKENED_MESSAGE), parameters.getImageDarkenedMessage());
        intent.putExtra(activityObject.getString(R.string.DISABLE_GLARE_DETECTION), parameters.isDisableGlareDetection());
        intent.putExtra(activityObject.getString(R.string.GLARE_THRESHOLD), parameters.getGlareThreshold());
        intent.putExtra(activityObject.getString(R.string.PREVENT_CAPTURE_WHEN_GLARE_DETECTED), parameters.isPreventCaptureWhenGlareDetected());
        intent.putExtra(activityObject.getString(R.string.IMAGE_GLARED_TITLE), parameters.getImageGlaredTitle());
        intent.putExtra(activityObject.getString(R.string.IMAGE_GLARED_MESSAGE), parameters.getImageGlaredMessage());
        // Controls whether the activity returns additional images beyond the main capture, and how
        // many. These can later be passed as extraImages to addBackOnboardingService.
        intent.putExtra(activityObject.getString(R.string.DISABLE_EXTRA_IMAGES_RESULT), parameters.getDisableExtraImagesResult());
        intent.putExtra(activityObject.getString(R.string.EXTRA_IMAGES_AMOUNT), parameters.getExtraImagesAmount());
        intent.putExtra(activityObject.getString(R.string.ENABLE_PORTRAIT_MODE), parameters.isEnablePortraitMode());
        intent.putExtra(activityObject.getString(R.string.DOCUMENT_NOT_DETECTED_TITLE), parameters.getDocumentNotDetectedTitle());
        intent.putExtra(activityObject.getString(R.string.DOCUMENT_NOT_DETECTED_MESSAGE), parameters.getDocumentNotDetectedMessage());
        intent.putExtra(activityObject.getString(R.string.CODE_NOT_READ_MESSAGE), parameters.getCodeNotReadMessage());
        intent.putExtra(activityObject.getString(R.string.YES_LABEL), parameters.getYesLabel());
        intent.putExtra(activityObject.getString(R.string.NO_LABEL), parameters.getNoLabel());
        intent.putExtra(activityObject.getString(R.string.DISABLE_TUTORIAL), parameters.getDisableTutorial());
        intent.putExtra(activityObject.getString(R.string.TUTORIAL_NEXT_BUTTON_LABEL), parameters.getTutorialNextButtonLabel());
        intent.putExtra(activityObject.getString(R.string.COLOR_HEX), parameters.getColorHex());
        // Screen-recording switch and quality for the capture session, plus messages about storage
        // and recording availability.
        intent.putExtra(activityObject.getString(R.string.DISABLE_SCREEN_RECORDING), parameters.getDisableScreenRecording());
        intent.putExtra(activityObject.getString(R.string.VIDEO_QUALITY_LEVEL), parameters.getVideoQualityLevel());
        intent.putExtra(activityObject.getString(R.string.STORAGE_NEEDED_MESSAGE), parameters.getStorageNeededMessage());
        intent.putExtra(activityObject.getString(R.string.RECORDING_NOT_AVAILABLE_MESSAGE), parameters.getRecordingNotAvailableMessage());

        activityObject.startActivityForResult(intent, requestCode);
    }

    /**
     * Unlike the other capture methods, it uses literal extra keys such as "showTutorial" and
     * "documentType", not string resources. Renaming one here means changing the matching read in
     * FlexibleIDDocumentActivity.
     */
    public void captureFlexibleID(FlexIDParameters parameters, Activity activityObject, int requestCode) {

        Intent intent = new Intent(activityObject, FlexibleIDDocumentActivity.class);

        intent.putExtra("showTutorial", parameters.isShowTutorial());
        intent.putExtra("disableResultsScreen", parameters.isDisableResultsScreen());
        intent.putExtra("isFaceMandatory", parameters.isFaceMandatory());
        intent.putExtra("preventFrontFaceDetection", parameters.isPreventFrontFaceDetection());
        intent.putExtra("preventBackFaceDetection", parameters.isPreventBackFaceDetection());
        intent.putExtra("isDebugMode", parameters.isDebugMode());
        intent.putExtra("detectionMinimumScore", parameters.getDetectionMinimumScore());
        intent.putExtra("documentType", parameters.getDocumentType());
        // Front and back each get their own autocapture timeout, barcode scanner setting and
        // barcode formats, so the two sides can be configured independently.
        intent.putExtra("frontAutocaptureTimeout", parameters.getFrontAutocaptureTimeOut());
        intent.putExtra("frontBarcodeScanner", parameters.getFrontBarcodeScanner());
        intent.putExtra("frontBarcodeFormats", parameters.getFrontBarcodeFormats());
        intent.putExtra("backAutocaptureTimeout", parameters.getBackAutocaptureTimeOut());
        intent.putExtra("backBarcodeScanner", parameters.getBackBarcodeScanner());
        intent.putExtra("backBarcodeFormats", parameters.getBackBarcodeFormats());
        intent.putExtra("blurThreshold", parameters.getBlurThreshold());
        intent.putExtra("preventCaptureWhenBlurDetected", parameters.isPreventCaptureWhenBlurDetected());
        intent.putExtra("primaryColor", parameters.getPrimaryColor());

        activityObject.startActivityForResult(intent, requestCode);
    }

    /**
     * Builds the Intent for DocumentFrontActivity with the same resource-keyed extras as
     * captureBack for the shared settings. It adds face-not-found texts, an OK label and an exit
     * label, and leaves out the back-only document and barcode messages.
     */
    public void captureFront(CaptureFrontParameters parameters, Activity activityObject, int requestCode) {

        Intent intent = new Intent(activityObject, DocumentFrontActivity.class);
        intent.putExtra(activityObject.getString(R.string.CAPTURE_TITLE), parameters.getCaptureTitle());
        intent.putExtra(activityObject.getString(R.string.CAPTURE_INSTRUCTIONS_MESSAGE), parameters.getCaptureInstructionsMessage());
        intent.putExtra(activityObject.getString(R.string.SCAN_COUNTRY_ID), parameters.getScanCountryId());
        intent.putExtra(activityObject.getString(R.string.CAPTURE_TIME_OUT_SECONDS), parameters.getCaptureTimeOutSeconds());
        intent.putExtra(activityObject.getString(R.string.TUTORIAL_TITLE), parameters.getTutorialTitle());
        intent.putExtra(activityObject.getString(R.string.TUTORIAL_DESCRIPTION_MESSAGE), parameters.getTutorialDescriptionMessage());
        intent.putExtra(activityObject.getString(R.string.DISABLE_PREVIEW), parameters.getDisablePreview());
        intent.putExtra(activityObject.getString(R.string.PREVIEW_CONFIRMATION_MESSAGE), parameters.getPreviewConfirmationMessage());
        intent.putExtra(activityObject.getString(R.string.HIDE_TUTORIAL_CLOSE_BUTTON), parameters.getHideTutorialCloseButton());
        intent.putExtra(activityObject.getString(R.string.DISABLE_FOCUS_ON_TOUCH), parameters.getDisableFocusOnTouch());
        intent.putExtra(activityObject.getString(R.string.PREVIEW_CONFIRMATION_TITLE), parameters.getPreviewConfirmationTitle());
        intent.putExtra(activityObject.getString(R.string.YES_PREVIEW_LABEL), parameters.getYesPreviewLabel());
        intent.putExtra(activityObject.getString(R.string.NO_PREVIEW_LABEL), parameters.getNoPreviewLabel());
        intent.putExtra(activityObject.getString(R.string.DISABLE_AUDIO), parameters.getDisableAudio());
        intent.putExtra(activityObject.getString(R.string.DISABLE_CUSTOM_BACKGROUND), parameters.getDisableCustomBackground());
        intent.putExtra(activityObject.getString(R.string.DISABLE_BLUR_DETECTION), parameters.isDisableBlurDetection());
        intent.putExtra(activityObject.getString(R.string.BLUR_THRESHOLD), parameters.getBlurThreshold());
        intent.putExtra(activityObject.getString(R.string.PREVENT_CAPTURE_WHEN_BLUR_DETECTED), parameters.isPreventCaptureWhenBlurDetected());
        intent.putExtra(activityObject.getString(R.string.IMAGE_BLURRED_TITLE), parameters.getImageBlurredTitle());
        intent.putExtra(activityObject.getString(R.string.IMAGE_BLURRED_MESSAGE), parameters.getImageBlurredMessage());
        intent.putExtra(activityObject.getString(R.string.DISABLE_DARK_DETECTION), parameters.isDisableDarkDetection());
        intent.putExtra(activityObject.getString(R.string.DARK_THRESHOLD), parameters.getDarkThreshold());
        intent.putExtra(activityObject.getString(R.string.PREVENT_CAPTURE_WHEN_DARK_DETECTED), parameters.isPreventCaptureWhenDarkDetected());
        intent.putExtra(activityObject.getString(R.string.IMAGE_DARKENED_TITLE), parameters.getImageDarkenedTitle());
        intent.putExtra(activityObject.getString(R.string.IMAGE_DARKENED_MESSAGE), parameters.getImageDarkenedMessage());
        intent.putExtra(activityObject.getString(R.string.DISABLE_GLARE_DETECTION), parameters.isDisableGlareDetection());
        intent.putExtra(activityObject.getString(R.string.GLARE_THRESHOLD), parameters.getGlareThreshold());
        intent.putExtra(activityObject.getString(R.string.PREVENT_CAPTURE_WHEN_GLARE_DETECTED), parameters.isPreventCaptureWhenGlareDetected());
        intent.putExtra(activityObject.getString(R.string.IMAGE_GLARED_TITLE), parameters.getImageGlaredTitle());
        intent.putExtra(activityObject.getString(R.string.IMAGE_GLARED_MESSAGE), parameters.getImageGlaredMessage());
        intent.putExtra(activityObject.getString(R.string.DISABLE_EXTRA_IMAGES_RESULT), parameters.getDisableExtraImagesResult());
        intent.putExtra(activityObject.getString(R.string.EXTRA_IMAGES_AMOUNT), parameters.getExtraImagesAmount());
        intent.putExtra(activityObject.getString(R.string.ENABLE_PORTRAIT_MODE), parameters.isEnablePortraitMode());
        // These keys exist only on the front path, which suggests a face check on that side. The
        // back path sends no face-related extras.
        intent.putExtra(activityObject.getString(R.string.FACE_NOT_FOUND_MESSAGE), parameters.getFaceNotFoundMessage());
        intent.putExtra(activityObject.getString(R.string.FACE_NOT_FOUND_TITLE), parameters.getFaceNotFoundTitle());
        intent.putExtra(activityObject.getString(R.string.OK_LABEL), parameters.getOkLabel());
        intent.putExtra(activityObject.getString(R.string.DISABLE_TUTORIAL), parameters.getDisableTutorial());
        intent.putExtra(activityObject.getString(R.string.TUTORIAL_NEXT_BUTTON_LABEL), parameters.getTutorialNextButtonLabel());
        intent.putExtra(activityObject.getString(R.string.COLOR_HEX), parameters.getColorHex());
        intent.putExtra(activityObject.getString(R.string.DISABLE_SCREEN_RECORDING), parameters.getDisableScreenRecording());
        intent.putExtra(activityObject.getString(R.string.VIDEO_QUALITY_LEVEL), parameters.getVideoQualityLevel());
        intent.putExtra(activityObject.getString(R.string.EXIT_LABEL), parameters.getExitLabel());
        intent.putExtra(activityObject.getString(R.string.STORAGE_NEEDED_MESSAGE), parameters.getStorageNeededMessage());
        intent.putExtra(activityObject.getString(R.string.RECORDING_NOT_AVAILABLE_MESSAGE), parameters.getRecordingNotAvailableMessage());

        activityObject.startActivityForResult(intent, requestCode);
    }

    /**
     * Passes the selfie settings to SelfieActivity under resource-based keys and starts it for a
     * result. The parameters cover gesture selection and timing limits, score thresholds, colours,
     * texts, audio and layout switches. None of the values is checked here; each goes into the
     * Intent as the parameters object returns it.
     */
    public void captureSelfie(CaptureSelfieParameters parameters, Activity activityObject, int requestCode) {


        Intent intent = new Intent(activityObject, SelfieActivity.class);
        intent.putExtra(activityObject.getString(R.string.DISABLE_TUTORIAL), parameters.isDisableTutorial());
        intent.putExtra(activityObject.getString(R.string.TUTORIAL_NEXT_BUTTON_LABEL), parameters.getTutorialNextButtonLabel());
        intent.putExtra(activityObject.getString(R.string.COLOR_HEX), parameters.getColorHex());
        intent.putExtra(activityObject.getString(R.string.DISABLE_SCREEN_RECORDING), parameters.isDisableScreenRecording());
        intent.putExtra(activityObject.getString(R.string.VIDEO_QUALITY_LEVEL), parameters.getVideoQualityLevel());
        intent.putExtra(activityObject.getString(R.string.STORAGE_NEEDED_MESSAGE), parameters.getStorageNeededMessage());
        intent.putExtra(activityObject.getString(R.string.RECORDING_NOT_AVAILABLE_MESSAGE), parameters.getRecordingNotAvailableMessage());
        // Gesture count, inactivity limit and allowed failures are passed as given. The activity
        // applies them.
        intent.putExtra(activityObject.getString(R.string.GESTURES_AMOUNT), parameters.getGesturesAmount());
        intent.putExtra(activityObject.getString(R.string.DISABLE_FACE_MOVE_GESTURE), parameters.isDisableFaceMoveGesture());
        intent.putExtra(activityObject.getString(R.string.MAX_INACTIVITY_SECONDS), parameters.getMaxInactivitySeconds());
        intent.putExtra(activityObject.getString(R.string.MAX_FAILS_UNTIL_EXIT), parameters.getMaxFailsUntilExit());
        intent.putExtra(activityObject.getString(R.string.SMILE_MESSAGE), parameters.getSmileMessage());
        intent.putExtra(activityObject.getString(R.string.CLOSE_EYES_MESSAGE), parameters.getCloseEyesMessage());
        intent.putExtra(activityObject.getString(R.string.CLOSE_EYES_HELP_MESSAGE), parameters.getCloseEyesHelpMessage());
        intent.putExtra(activityObject.getString(R.string.WINK_EYE_MESSAGE), parameters.getWinkEyeMessage());
        intent.putExtra(activityObject.getString(R.string.MOVE_FACE_TO_LEFT_MESSAGE), parameters.getMoveFaceToLeftMessage());
        intent.putExtra(activityObject.getString(R.string.MOVE_FACE_TO_RIGHT_MESSAGE), parameters.getMoveFaceToRightMessage());
        // Each gesture has a minimum and a maximum duration in seconds, followed further down by a
        // minimum score per gesture.
        intent.putExtra(activityObject.getString(R.string.SMILE_MIN_SECONDS), parameters.getSmileMinSeconds());
        intent.putExtra(activityObject.getString(R.string.SMILE_MAX_SECONDS), parameters.getSmileMaxSeconds());
        intent.putExtra(activityObject.getString(R.string.WINK_MIN_SECONDS), parameters.getWinkMinSeconds());
        intent.putExtra(activityObject.getString(R.string.WINK_MAX_SECONDS), parameters.getWinkMaxSeconds());
        intent.putExtra(activityObject.getString(R.string.EYES_CLOSED_MIN_SECONDS), parameters.getEyesClosedMinSeconds());
        intent.putExtra(activityObject.getString(R.string.EYES_CLOSED_MAX_SECONDS), parameters.getEyesClosedMaxSeconds());
        intent.putExtra(activityObject.getString(R.string.MINIMUM_ANGLE), parameters.getMinimumAngle());
        intent.putExtra(activityObject.getString(R.string.MAX_ANGLE_JUMP_ALLOWED), parameters.getMaxAngleJumpAllowed());
        intent.putExtra(activityObject.getString(R.string.CLOSE_LABEL), parameters.getCloseLabel());
        intent.putExtra(activityObject.getString(R.string.HIDE_CLOSE_BUTTON), parameters.isHideCloseButton());
        intent.putExtra(activityObject.getString(R.string.FACE_CENTER_MESSAGE), parameters.getFaceCenterMessage());
        intent.putExtra(activityObject.getString(R.string.SMILE_MINIMUM_SCORE), parameters.getSmileMinimumScore());
        intent.putExtra(activityObject.getString(R.string.WINK_MINIMUM_SCORE), parameters.getWinkMinimumScore());
        intent.putExtra(activityObject.getString(R.string.EYES_CLOSED_MINIMUM_SCORE), parameters.getEyesClosedMinimumScore());
        intent.putExtra(activityObject.getString(R.string.MINIMUM_VALID_GESTURES), parameters.getMinimumValidGestures());
        intent.putExtra(activityObject.getString(R.string.HIDE_CIRCLE_PROGRESS_BAR), parameters.isHideCircleProgressBar());
        intent.putExtra(activityObject.getString(R.string.HIDE_GESTURE_INSTRUCTION_ANIMATION), parameters.isHideGestureInstructionAnimation());
        intent.putExtra(activityObject.getString(R.string.BACKGROUND_COLOR_HEX), parameters.getBackgroundColorHex());
        intent.putExtra(activityObject.getString(R.string.TEXT_COLOR_HEX), parameters.getTextColorHex());
        // When set, the activity is asked to return the extra analysis selfies as well. Those can
        // be sent as analysisSelfiesBody in the register and login methods.
        intent.putExtra(activityObject.getString(R.string.RETURN_ANALYSIS_SELFIES), parameters.isReturnAnalysisSelfies());
        intent.putExtra(activityObject.getString(R.string.SHOW_INSTRUCTIONS_AT_BOTTOM), parameters.isShowInstructionsAtBottom());
        intent.putExtra(activityObject.getString(R.string.PROGRESS_BAR_COLOR_HEX), parameters.getProgressBarColorHex());
        intent.putExtra(activityObject.getString(R.string.PROGRESS_CIRCLES_COLOR_HEX), parameters.getProgressCirclesColorHex());
        intent.putExtra(activityObject.getString(R.string.DISABLE_FRAMES_VALIDATION), parameters.isDisableFramesValidation());
        intent.putExtra(activityObject.getString(R.string.CLEAR_BACKGROUND_INSTRUCTION_MESSAGE), parameters.getClearBackgroundInstructionMessage());
        intent.putExtra(activityObject.getString(R.string.LIGHT_ENVIRONMENT_INSTRUCTION_MESSAGE), parameters.getLightEnvironmentInstructionMessage());
        intent.putExtra(activityObject.getString(R.string.CLEAR_FACE_INSTRUCTION_MESSAGE), parameters.getClearFaceInstructionMessage());
        intent.putExtra(activityObject.getString(R.string.CENTER_MOBILE_INSTRUCTION_MESSAGE), parameters.getCenterMobileInstructionMessage());
        intent.putExtra(activityObject.getString(R.string.RESULTS_TITLE), parameters.getResultsTitle());
        intent.putExtra(activityObject.getString(R.string.RESULTS_SUBTITLE), parameters.getResultsSubtitle());
        intent.putExtra(activityObject.getString(R.string.RESULTS_CONTINUE_BUTTON_LABEL), parameters.getResultsContinueButtonLabel());
        intent.putExtra(activityObject.getString(R.string.WATCH_RECOMMENDATIONS_AGAIN_LABEL), parameters.getWatchRecommendationsAgainLabel());
        intent.putExtra(activityObject.getString(R.string.WATCH_RECOMMENDATIONS_AGAIN_COLOR_HEX), parameters.getWatchRecommendationsAgainColorHex());
        intent.putExtra(activityObject.getString(R.string.SMILE_HELP_MESSAGE), parameters.getSmileHelpMessage());
        intent.putExtra(activityObject.getString(R.string.WINK_HELP_MESSAGE), parameters.getWinkHelpMessage());
        intent.putExtra(activityObject.getString(R.string.MOVE_FACE_HELP_MESSAGE), parameters.getMoveFaceHelpMessage());
        intent.putExtra(activityObject.getString(R.string.PLACE_FACE_IN_SILHOUETTE_MESSAGE), parameters.getPlaceFaceInSilhouetteMessage());
        intent.putExtra(activityObject.getString(R.string.KEEP_MOBILE_FIRM_MESSAGE), parameters.getKeepMobileFirmMessage());
        intent.putExtra(activityObject.getString(R.string.AVOID_MOBILE_MOVEMENTS_MESSAGE), parameters.getAvoidMobileMovementsMessage());
        intent.putExtra(activityObject.getString(R.string.CLEAR_BACKGROUND_RECOMMENDATION_MESSAGE), parameters.getClearBackgroundRecommendationMessage());
        intent.putExtra(activityObject.getString(R.string.CAMERA_NOT_AVAILABLE_TITLE), parameters.getCameraNotAvailableTitle());
        intent.putExtra(activityObject.getString(R.string.CAMERA_NOT_AVAILABLE_MESSAGE), parameters.getCameraNotAvailableMessage());
        intent.putExtra(activityObject.getString(R.string.UNDERSTOOD_LABEL), parameters.getUnderstoodLabel());
        intent.putExtra(activityObject.getString(R.string.PROCESSING_LABEL), parameters.getProcessingLabel());
        intent.putExtra(activityObject.getString(R.string.HIDE_ROUNDED_TOP_BAR), parameters.isHideRoundedTopBar());
        intent.putExtra(activityObject.getString(R.string.TOP_BAR_TITLE), parameters.getTopBarTitle());
        intent.putExtra(activityObject.getString(R.string.HIDE_INSTRUCTIONS_TEXT), parameters.isHideInstructionsText());
        intent.putExtra(activityObject.getString(R.string.HIDE_SOUND_BUTTON), parameters.isHideSoundButton());
        intent.putExtra(activityObject.getString(R.string.SHOW_CLOSE_BUTTON_BORDERS), parameters.isShowCloseButtonBorders());
        intent.putExtra(activityObject.getString(R.string.HIDE_STAGE_INDICATOR), parameters.isHideStageIndicator());
        intent.putExtra(activityObject.getString(R.string.STAGE_INDICATOR_COLOR_HEX), parameters.getStageIndicatorColorHex());
        intent.putExtra(activityObject.getString(R.string.DISABLE_PREVIEW_AT_STARTUP), parameters.isDisablePreviewAtStartup());
        intent.putExtra(activityObject.getString(R.string.PLACE_INSTRUCTION_IMAGES_AT_CENTER), parameters.isPlaceInstructionImagesAtCenter());
        intent.putExtra(activityObject.getString(R.string.DISPLAY_LARGE_SOUND_INDICATOR), parameters.isDisplayLargeSoundIndicator());
        intent.putExtra(activityObject.getString(R.string.SOUND_INDICATOR_MESSAGE), parameters.getSoundIndicatorMessage());
        intent.putExtra(activityObject.getString(R.string.DISABLE_WINK_GESTURE), parameters.isDisableWinkGesture());
        intent.putExtra(activityObject.getString(R.string.DISABLE_EYES_CLOSED_GESTURE), parameters.isDisableEyesClosedGesture());
        intent.putExtra(activityObject.getString(R.string.DISABLE_SMILE_GESTURE), parameters.isDisableSmileGesture());
        intent.putExtra(activityObject.getString(R.string.DISABLE_FAILURE_RESULTS), parameters.isDisableFailureResults());
        intent.putExtra(activityObject.getString(R.string.DISABLE_FULL_SCREEN_LOADER), parameters.isDisableFullScreenLoader());
        intent.putExtra(activityObject.getString(R.string.VALIDATING_LABEL), parameters.getValidatingLabel());
        intent.putExtra(activityObject.getString(R.string.PLACE_INSTRUCTION_IMAGES_AT_MIDDLE), parameters.isPlaceInstructionImagesAtMiddle());
        intent.putExtra(activityObject.getString(R.string.WELCOME_MESSAGE), parameters.getWelcomeMessage());
        intent.putExtra(activityObject.getString(R.string.DISABLE_FINAL_MESSAGE), parameters.isDisableFinalMessage());
        intent.putExtra(activityObject.getString(R.string.FINAL_SUCCESS_MESSAGE), parameters.getFinalSuccessMessage());
        intent.putExtra(activityObject.getString(R.string.FINAL_FAIL_MESSAGE), parameters.getFinalFailMessage());
        intent.putExtra(activityObject.getString(R.string.DISABLE_RESULTS_COMPACT_VERSION), parameters.isDisableResultsCompactVersion());
        intent.putExtra(activityObject.getString(R.string.DISABLE_CENTER_PROGRESS_CIRCLE), parameters.isDisableCenterProgressCircle());
        intent.putExtra(activityObject.getString(R.string.CENTER_PROGRESS_CIRCLE_COLOR_HEX), parameters.getCenterProgressCircleColorHex());
        intent.putExtra(activityObject.getString(R.string.DISABLE_WELCOME_AUDIO), parameters.isDisableWelcomeAudio());
        intent.putExtra(activityObject.getString(R.string.DISABLE_INSTRUCTIONS_AUDIOS), parameters.isDisableInstructionsAudios());
        intent.putExtra(activityObject.getString(R.string.PLACE_INSTRUCTION_IMAGES_AT_LEFT_CORNER), parameters.isPlaceInstructionImagesAtLeftCorner());
        intent.putExtra(activityObject.getString(R.string.DISABLE_HORIZONTAL_PROGRESS_BAR), parameters.isDisableHorizontalProgressBar());
        intent.putExtra(activityObject.getString(R.string.DISABLE_BOTTOM_TIP), parameters.isDisableBottomTip());
        intent.putExtra(activityObject.getString(R.string.BOTTOM_TIP_MESSAGE), parameters.getBottomTipMessage());
        intent.putExtra(activityObject.getString(R.string.HIDE_BOTTOM_CLOSE_TEXT), parameters.isHideBottomCloseText());
        intent.putExtra(activityObject.getString(R.string.BOTTOM_CLOSE_TEXT_COLOR_HEX), parameters.getBottomCloseTextColorHex());
        intent.putExtra(activityObject.getString(R.string.BOTTOM_CLOSE_LABEL), parameters.getBottomCloseLabel());
        intent.putExtra(activityObject.getString(R.string.DISABLE_STARTUP_DARK_EFFECT), parameters.isDisableStartupDarkEffect());
        // The getter isUsedBackCamera feeds the USE_BACK_CAMERA key.
        intent.putExtra(activityObject.getString(R.string.USE_BACK_CAMERA), parameters.isUsedBackCamera());
        intent.putExtra(activityObject.getString(R.string.FRAMES_VALIDATION_THRESHOLD), parameters.getFramesValidationThreshold());

        activityObject.startActivityForResult(intent, requestCode);
    }

    /**
     * Sends a null operation GUID through the four-argument endOperationBarcodeOnboardingService.
     */
    public void endOperationBarcodeOnboardingService(final String userName, final Long operationId, final OperationEndCallback callback) {
        this.endOperationBarcodeOnboardingService(userName, operationId, null, callback);
    }

    /**
     * Queries the main service without logging and without touching SessionState. Both outcomes go
     * straight to the callback.
     */
    public void getServerInformation(final ServerInformationCallback callback) {
        OnboardingLoader loader = new OnboardingLoader(instanceServiceURL, instanceServiceAPIKEY, instanceServiceArgs, instanceOnboardingPin);
        Call onboardingCall = loader.getServerInformation();

        onboardingCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onResponse(Call call, Response response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Starts a trace on the trace service with a fixed platform value of "Android" and the
     * caller's client id. It uses only the trace configuration from initializeTraceLogger, so it
     * must follow that call. On success the returned trace id is kept in SessionState, where later
     * register, login and new-operation requests read it.
     */
    public void initTraceTransaction(String clientId, InitTraceTransactionCallback callback) {
        LogUtils.logInit(SessionState.getInstance().getVideoPath(), "initTraceTransaction");
        InitTraceTransactionBody body = new InitTraceTransactionBody();
        body.setPlatform("Android");
        body.setClientId(clientId);

        OnboardingLogTraceLoader loader = new OnboardingLogTraceLoader(instanceLogTraceServiceURL, instanceLogTraceServiceAPIKEY, instanceLogTraceServiceArgs);

        Call initTraceTransactionCall = loader.initTraceTransaction(body, instanceLogTraceServiceUrlArgs);

        initTraceTransactionCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                LogUtils.log(SessionState.getInstance().getVideoPath(), "initTraceTransaction", t);
                callback.onError(t);
            }

            @Override
            public void onResponse(Call call, Response response) {
                LogUtils.log(SessionState.getInstance().getVideoPath(), "initTraceTransaction", (GenericResponse) response.body(), response.code());
                if (response.body() != null) {
                    // Stores the trace id through setPhotoPath. registerFaceService,
                    // loginFaceService and newOperationOnboardingService read it back through
                    // getPhotoPath. When the body is null, the previous value stays.
                    SessionState.getInstance().setPhotoPath(((InitTraceTransactionResponse) response.body()).getTraceId());
                }
                callback.onResult(response);
            }

        });
    }

    /**
     * Authenticates a user with selfies plus device and contact fields in a UserBody, with no
     * operation id. The trace id from initTraceTransaction is attached, or null if no trace was
     * started. Stored selfies in Storage are cleared whatever the outcome, so a retry needs fresh
     * captures.
     */
    public void loginFaceService(List<SelfieBody> selfiesBody, List<SelfieBody> analysisSelfiesBody, String userName, String applicationVersion, String operativeSystem, String operativeSystemVersion, String deviceManufacture, String deviceName, String countryCode, String number, String gender, final LoginFaceCallback callback) {
        LogUtils.logInit(SessionState.getInstance().getVideoPath(), "loginFaceService");
        UserBody body = new UserBody();
        body.setSelfieList(selfiesBody);
        body.setAnalysisSelfieList(analysisSelfiesBody);
        body.setUserName(userName);
        body.setApplicationVersion(applicationVersion);
        body.setOperativeSystem(operativeSystem);
        body.setOperativeSystemVersion(operativeSystemVersion);
        body.setDeviceName(deviceName);
        body.setDeviceManufacture(deviceManufacture);
        body.setNumber(number);
        body.setGender(gender);
        body.setCountryCode(countryCode);
        body.toString();
        // Reads the value saved by initTraceTransaction. If that call has not completed, this
        // sends null or an older trace id.
        body.setTraceId(SessionState.getInstance().getPhotoPath());

        OnboardingLoader loader = new OnboardingLoader(instanceServiceURL, instanceServiceAPIKEY, instanceServiceArgs, instanceOnboardingPin);
        Call loginCall = loader.loginUser(body, instanceServiceUrlArgs);

        loginCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                new StringBuilder().append("Request Error: ").append(t);
                LogUtils.log(SessionState.getInstance().getVideoPath(), "loginFaceService", t);
                // Clearing happens on both failure and response, so captured selfies never outlive
                // one login attempt.
                Storage.getInstance().clearSelfies();
                callback.onError(t);
            }

            @Override
            public void onResponse(Call call, Response response) {
                LogUtils.log(SessionState.getInstance().getVideoPath(), "loginFaceService", (GenericResponse) response.body(), response.code());
                Storage.getInstance().clearSelfies();
                callback.onResult(response);
            }
        });
    }

    /**
     * Opens a new onboarding operation. The device and consent fields go into OperationNewBody,
     * and the current trace id is attached as captureLogTraceId. The returned operation id is what
     * the add, score, status, cancel and end methods expect as operationId.
     */
    public void newOperationOnboardingService(String userName, String ipAddress, String deviceHash, Boolean rooted, String applicationVersion, String operativeSystem, String operativeSystemVersion, String deviceManufacture, String deviceName, Boolean dataAgreement, final OperationNewCallback callback) {
        LogUtils.logInit(SessionState.getInstance().getVideoPath(), "newOperationOnboardingService");
        OperationNewBody body = new OperationNewBody();
        body.setUserName(userName);
        body.setIpAddress(ipAddress);
        body.setDeviceHash(deviceHash);
        body.setRooted(rooted);
        body.setApplicationVersion(applicationVersion);
        body.setOperativeSystem(operativeSystem);
        body.setOperativeSystemVersion(operativeSystemVersion);
        body.setDeviceName(deviceName);
        body.setDeviceManufacture(deviceManufacture);
        body.setDataAgreement(dataAgreement);
        body.setCaptureLogTraceId(SessionState.getInstance().getPhotoPath());

        OnboardingLoader loader = new OnboardingLoader(instanceServiceURL, instanceServiceAPIKEY, instanceServiceArgs, instanceOnboardingPin);
        Call onboardingCall = loader.onboardingNewOperation(body, instanceServiceUrlArgs);

        onboardingCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                LogUtils.log(SessionState.getInstance().getVideoPath(), "newOperationOnboardingService", t);
                callback.onError(t);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Starts at 0 so that the log line below still has an id when the body or its id
                // is missing. In that case SessionState is left unchanged.
                long operationId = 0;

                if (response.body() != null && ((OperationNewReponse) response.body()).getOperationId() != null) {
                    // Long.valueOf converts the id from the response. A value it cannot parse
                    // throws inside the callback, before the log call and callback.onResult run.
                    operationId = Long.valueOf(((OperationNewReponse) response.body()).getOperationId());
                    // Stores the new operation id through setStartTime.
                    SessionState.getInstance().setStartTime(operationId);
                }

                LogUtils.log(SessionState.getInstance().getVideoPath(), operationId, "newOperationOnboardingService", (GenericResponse) response.body(), response.code());
                callback.onResult(response);
            }
        });
    }

    /**
     * Registers a user's face outside an operation, using registerUser and no operation id. It
     * attaches the current trace id and clears stored selfies whether the call succeeds or fails.
     * registerOnboardingService below is the variant tied to an operation.
     */
    public void registerFaceService(List<SelfieBody> selfiesBody, List<SelfieBody> analysisSelfiesBody, String userName, String applicationVersion, String operativeSystem, String operativeSystemVersion, String deviceManufacture, String deviceName, final RegisterFaceCallback callback) {
        LogUtils.logInit(SessionState.getInstance().getVideoPath(), "registerOnboardingService");
        UserBody body = new UserBody();
        body.setSelfieList(selfiesBody);
        body.setAnalysisSelfieList(analysisSelfiesBody);
        body.setUserName(userName);
        body.setApplicationVersion(applicationVersion);
        body.setOperativeSystem(operativeSystem);
        body.setOperativeSystemVersion(operativeSystemVersion);
        body.setDeviceName(deviceName);
        body.setDeviceManufacture(deviceManufacture);
        body.setTraceId(SessionState.getInstance().getPhotoPath());

        OnboardingLoader loader = new OnboardingLoader(instanceServiceURL, instanceServiceAPIKEY, instanceServiceArgs, instanceOnboardingPin);
        Call registerCall = loader.registerUser(body, instanceServiceUrlArgs);

        registerCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                LogUtils.log(SessionState.getInstance().getVideoPath(), "registerOnboardingService", t);
                Storage.getInstance().clearSelfies();
                callback.onError(t);
            }

            @Override
            public void onResponse(Call call, Response response) {
                LogUtils.log(SessionState.getInstance().getVideoPath(), "registerOnboardingService", (GenericResponse) response.body(), response.code());
                Storage.getInstance().clearSelfies();
                callback.onResult(response);
            }
        });
    }

    /**
     * Sends a null operation GUID through the six-argument registerOnboardingService.
     */
    public void registerOnboardingService(List<SelfieBody> selfiesBody, List<SelfieBody> analysisSelfiesBody, String user, Long operationId, GenericCallback callback) {
        this.registerOnboardingService(selfiesBody, analysisSelfiesBody, user, operationId, null, callback);
    }

    public void scoreOnboardingService(String user, Long operationId, OperationScoreCallback callback) {
        this.scoreOnboardingService(user, operationId, null, callback);
    }

    /**
     * Saves the key through setGestureName. It is a plain store with no validation.
     */
    public void setSharedKey(String sharedKey) {
        SessionState.getInstance().setGestureName(sharedKey);
    }

    public void statusOperationOnboardingService(String user, Long operationId, OperationStatusCallback callback) {
        this.statusOperationOnboardingService(user, operationId, null, callback);
    }

    /**
     * Runs the emulator check before storing anything. A rejected device leaves the URL and key
     * null and never reaches the assignment below.
     */
    public static void initialize(String instanceServiceURL, String instanceServiceAPIKEY, HashMap<String, String> instanceServiceArgs, boolean rejectEmulator) {
        validateEmulator(rejectEmulator);
        initialize(instanceServiceURL, instanceServiceAPIKEY, instanceServiceArgs, null, null);
    }

    /**
     * Delegates with null URL arguments, so the stored trace query string becomes null.
     */
    public static void initializeTraceLogger(String instanceLogTraceServiceURL, String instanceLogTraceServiceAPIKEY, HashMap<String, String> instanceLogTraceServiceArgs) {
        initializeTraceLogger(instanceLogTraceServiceURL, instanceLogTraceServiceAPIKEY, instanceLogTraceServiceArgs, null);

    }

    /**
     * Emulator check first, then the same storage as the four-argument initializeUrl.
     */
    public static void initializeUrl(String instanceServiceURL, String instanceServiceAPIKEY, HashMap<String, String> instanceServiceArgs, HashMap<String, String> instanceServiceUrlArgs, boolean rejectEmulator) {
        validateEmulator(rejectEmulator);
        initialize(instanceServiceURL, instanceServiceAPIKEY, instanceServiceArgs, null, instanceServiceUrlArgs);
    }


    /**
     * Attaches a list of attachments to an operation. The list is put into the body as given, and
     * a null GUID is sent as is.
     */
    public void addAttachmentOnboardingService(List<AttachmentBody> attachmentList, final String user, final Long operationId, String operationGuid, final GenericCallback callback) {
        LogUtils.logInit(SessionState.getInstance().getVideoPath(), operationId, "addAttachmentOnboardingService");
        OperationAttachmentsBody body = new OperationAttachmentsBody();
        body.setOperationId(operationId);
        body.setUserName(user);
        body.setAttachmentBodyList(attachmentList);
        body.setOperationGuid(operationGuid);

        OnboardingLoader loader = new OnboardingLoader(instanceServiceURL, instanceServiceAPIKEY, instanceServiceArgs, instanceOnboardingPin);
        Call onboardingCall = loader.onboardingAddAttachment(body, instanceServiceUrlArgs);

        onboardingCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                LogUtils.log(SessionState.getInstance().getVideoPath(), operationId, "addAttachmentOnboardingService", t);
                callback.onError(t);
            }

            @Override
            public void onResponse(Call call, Response response) {
                LogUtils.log(SessionState.getInstance().getVideoPath(), operationId, "addAttachmentOnboardingService", (GenericResponse) response.body(), response.code());
                callback.onResult(response);
            }
        });

    }

    /**
     * Routes to the six-argument form with a null GUID.
     */
    public void addBackOnboardingService(final String user, final Long operationId, final String imageBase64, List<String> extraImage, final GenericCallback callback) {
        this.addBackOnboardingService(user, operationId, imageBase64, extraImage, null, callback);
    }

    /**
     * Sends decoded document data for an operation. It stores the Document and also its getData()
     * in the body, so data must not be null here; that call runs before any logging of failure.
     */
    public void addBarcodeOnboardingService(final String user, final Long operationId, Document data, String operationGuid, final GenericCallback callback) {
        LogUtils.logInit(SessionState.getInstance().getVideoPath(), operationId, "addBarcodeOnboardingService");
        DataBody body = new DataBody();
        body.setUserName(user);
        body.setOperationId(operationId);
        body.setDocument(data);
        body.setData(data.getData());
        body.setOperationGuid(operationGuid);

        OnboardingLoader loader = new OnboardingLoader(instanceServiceURL, instanceServiceAPIKEY, instanceServiceArgs, instanceOnboardingPin);
        Call onboardingCall = loader.onboardingAddBarcode(body, instanceServiceUrlArgs);

        onboardingCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                LogUtils.log(SessionState.getInstance().getVideoPath(), operationId, "addBarcodeOnboardingService", t);
                callback.onError(t);
            }

            @Override
            public void onResponse(Call call, Response response) {
                LogUtils.log(SessionState.getInstance().getVideoPath(), operationId, "addBarcodeOnboardingService", (GenericResponse) response.body(), response.code());
                callback.onResult(response);
            }
        });
    }

    /**
     * Sends one base64 image for an operation. Unlike the front and back uploads, it sets no
     * country, document type or analysis flags.
     */
    public void addDocumentImageOnboardingService(final String user, final Long operationId, String imageBase64, String operationGuid, final GenericCallback callback) {
        LogUtils.logInit(SessionState.getInstance().getVideoPath(), operationId, "addDocumentImageOnboardingService");
        DocumentBody body = new DocumentBody();
        body.setUserName(user);
        body.setOperationId(operationId);
        body.setFile(imageBase64);
        body.setOperationGuid(operationGuid);

        OnboardingLoader loader = new OnboardingLoader(instanceServiceURL, instanceServiceAPIKEY, instanceServiceArgs, instanceOnboardingPin);
        Call onboardingCall = loader.onboardingAddDocumentImage(body, instanceServiceUrlArgs);


        onboardingCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                LogUtils.log(SessionState.getInstance().getVideoPath(), operationId, "addDocumentImageOnboardingService", t);
                callback.onError(t);
            }

            @Override
            public void onResponse(Call call, Response response) {
                LogUtils.log(SessionState.getInstance().getVideoPath(), operationId, "addDocumentImageOnboardingService", (GenericResponse) response.body(), response.code());
                callback.onResult(response);
            }
        });
    }


    /**
     * Routes to the six-argument form with a null GUID.
     */
    public void addFrontOnboardingService(final String user, final Long operationId, final String imageBase64, List<String> extraImage, final AddFrontCallback callback) {
        this.addFrontOnboardingService(user, operationId, imageBase64, extraImage, null, callback);
    }

    /**
     * Asks the service to cancel an operation identified by user, id and optional GUID. The
     * cancel, score, status and end requests all use the same OperationBody shape.
     */
    public void cancelOperationOnboardingService(final String user, final Long operationId, String operationGuid, final GenericCallback callback) {
        LogUtils.logInit(SessionState.getInstance().getVideoPath(), operationId, "cancelOperationOnboardingService");
        OperationBody body = new OperationBody();
        body.setUserName(user);
        body.setOperationId(operationId);
        body.setOperationGuid(operationGuid);

        OnboardingLoader loader = new OnboardingLoader(instanceServiceURL, instanceServiceAPIKEY, instanceServiceArgs, instanceOnboardingPin);
        Call onboardingCall = loader.onboardingCancelOperation(body, instanceServiceUrlArgs);

        onboardingCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                LogUtils.log(SessionState.getInstance().getVideoPath(), operationId, "cancelOperationOnboardingService", t);
                callback.onError(t);
            }

            @Override
            public void onResponse(Call call, Response response) {
                LogUtils.log(SessionState.getInstance().getVideoPath(), operationId, "cancelOperationOnboardingService", (GenericResponse) response.body(), response.code());
                callback.onResult(response);
            }
        });
    }

    /**
     * Registers selfies against an existing operation. Unlike registerFaceService, it sends the
     * operation id and GUID and no device fields or trace id. Stored selfies are cleared on both
     * outcomes.
     */
    public void registerOnboardingService(List<SelfieBody> selfiesBody, List<SelfieBody> analysisSelfiesBody, String user, final Long operationId, String operationGuid, final GenericCallback callback) {
        LogUtils.logInit(SessionState.getInstance().getVideoPath(), operationId, "registerOnboardingService");
        UserBody body = new UserBody();
        body.setOperationId(operationId);
        body.setSelfieList(selfiesBody);
        body.setAnalysisSelfieList(analysisSelfiesBody);
        body.setUserName(user);
        body.setOperationGuid(operationGuid);

        OnboardingLoader loader = new OnboardingLoader(instanceServiceURL, instanceServiceAPIKEY, instanceServiceArgs, instanceOnboardingPin);
        Call onboardingCall = loader.onboardinghRegisterUser(body, instanceServiceUrlArgs);

        onboardingCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                LogUtils.log(SessionState.getInstance().getVideoPath(), operationId, "registerOnboardingService", t);
                Storage.getInstance().clearSelfies();
                callback.onError(t);
            }

            @Override
            public void onResponse(Call call, Response response) {
                LogUtils.log(SessionState.getInstance().getVideoPath(), operationId, "registerOnboardingService", (GenericResponse) response.body(), response.code());
                Storage.getInstance().clearSelfies();
                callback.onResult(response);
            }
        });
    }


    /**
     * Requests the operation's score. The response goes to an OperationScoreCallback, not a
     * GenericCallback.
     */
    public void scoreOnboardingService(String user, Long operationId, String operationGuid, final OperationScoreCallback callback) {
        LogUtils.logInit(SessionState.getInstance().getVideoPath(), operationId, "scoreOnboardingService");
        OperationBody body = new OperationBody();
        body.setUserName(user);
        body.setOperationId(operationId);
        body.setOperationGuid(operationGuid);

        OnboardingLoader loader = new OnboardingLoader(instanceServiceURL, instanceServiceAPIKEY, instanceServiceArgs, instanceOnboardingPin);
        Call onboardingCall = loader.onboardingGetScore(body, instanceServiceUrlArgs);

        onboardingCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                LogUtils.log(SessionState.getInstance().getVideoPath(), operationId, "scoreOnboardingService", t);
                callback.onError(t);
            }

            @Override
            public void onResponse(Call call, Response response) {
                LogUtils.log(SessionState.getInstance().getVideoPath(), operationId, "scoreOnboardingService", (GenericResponse) response.body(), response.code());
                callback.onResult(response);
            }
        });
    }

    /**
     * Requests the operation's current status with the same body as the score request, through
     * onboardingStatusOperation.
     */
    public void statusOperationOnboardingService(String user, Long operationId, String operationGuid, final OperationStatusCallback callback) {
        LogUtils.logInit(SessionState.getInstance().getVideoPath(), operationId, "statusOperationOnboardingService");
        OperationBody body = new OperationBody();
        body.setUserName(user);
        body.setOperationId(operationId);
        body.setOperationGuid(operationGuid);

        OnboardingLoader loader = new OnboardingLoader(instanceServiceURL, instanceServiceAPIKEY, instanceServiceArgs, instanceOnboardingPin);
        Call onboardingCall = loader.onboardingStatusOperation(body, instanceServiceUrlArgs);

        onboardingCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                LogUtils.log(SessionState.getInstance().getVideoPath(), operationId, "statusOperationOnboardingService", t);
                callback.onError(t);
            }

            @Override
            public void onResponse(Call call, Response response) {
                LogUtils.log(SessionState.getInstance().getVideoPath(), operationId, "statusOperationOnboardingService", (GenericResponse) response.body(), response.code());
                callback.onResult(response);
            }
        });
    }

    /**
     * Stores the trace endpoint, key and argument map, and joins the URL arguments with getQuery.
     * It does not check the values, so null or empty ones are kept and used by the next
     * initTraceTransaction.
     */
    public static void initializeTraceLogger(String instanceLogTraceServiceURL, String instanceLogTraceServiceAPIKEY, HashMap<String, String> instanceLogTraceServiceArgs, HashMap<String, String> instanceLogTraceServiceUrlArgs) {
        VUOnboardingSDK.instanceLogTraceServiceURL = instanceLogTraceServiceURL;
        VUOnboardingSDK.instanceLogTraceServiceAPIKEY = instanceLogTraceServiceAPIKEY;
        VUOnboardingSDK.instanceLogTraceServiceArgs = instanceLogTraceServiceArgs;
        VUOnboardingSDK.instanceLogTraceServiceUrlArgs = getQuery(instanceLogTraceServiceUrlArgs);
    }

    /**
     * Routes to the six-argument form with no extra images.
     */
    public void addBackOnboardingService(final String user, final Long operationId, final String imageBase64, String operationGuid, final GenericCallback callback) {
        this.addBackOnboardingService(user, operationId, imageBase64, null, operationGuid, callback);
    }

    /**
     * Routes to the six-argument form with no extra images.
     */
    public void addFrontOnboardingService(final String user, final Long operationId, final String imageBase64, String operationGuid, final AddFrontCallback callback) {
        this.addFrontOnboardingService(user, operationId, imageBase64, null, operationGuid, callback);
    }

    /**
     * Every public initialize path ends here. It overwrites all five values in one pass, so a
     * later call with fewer arguments resets the pin and URL arguments to null. The map is kept by
     * reference, and the URL arguments are joined into a query string.
     */
    public static void initialize(String instanceServiceURL, String instanceServiceAPIKEY, HashMap<String, String> instanceServiceArgs, String onboardingPin, HashMap<String, String> instanceServiceUrlArgs) {
        VUOnboardingSDK.instanceServiceURL = instanceServiceURL;
        VUOnboardingSDK.instanceServiceAPIKEY = instanceServiceAPIKEY;
        VUOnboardingSDK.instanceServiceArgs = instanceServiceArgs;
        VUOnboardingSDK.instanceOnboardingPin = onboardingPin;
        VUOnboardingSDK.instanceServiceUrlArgs = getQuery(instanceServiceUrlArgs);
    }

    /**
     * Uploads the back image with fixed request settings, which are the same as the front
     * upload's. Only the image, extra images, identifiers and GUID come from the caller. The
     * loader method onboardingAddBack chooses the endpoint.
     */
    public void addBackOnboardingService(final String user, final Long operationId, final String imageBase64, List<String> extraImages, String operationGuid, final GenericCallback callback) {
        LogUtils.logInit(SessionState.getInstance().getVideoPath(), operationId, "addBackOnboardingService");
        DocumentBody body = new DocumentBody();
        body.setUserName(user);
        body.setOperationId(operationId);
        body.setOperationId(operationId);
        body.setFile(imageBase64);
        // Country "AR", document type 0, version "1", no barcode with an empty type, and both
        // anomaly and OCR analysis on are constants. Callers cannot override them.
        body.setCountry("AR");
        body.setDocumentType(0L);
        body.setDocumentVersion("1");
        body.setHasBarcode(false);
        body.setBarcodeType("");
        body.setAnalyzeAnomalies(true);
        body.setAnalyzeOcr(true);
        body.setOperationGuid(operationGuid);
        body.setExtraImages(extraImages);

        OnboardingLoader loader = new OnboardingLoader(instanceServiceURL, instanceServiceAPIKEY, instanceServiceArgs, instanceOnboardingPin);
        Call onboardingCall = loader.onboardingAddBack(body, instanceServiceUrlArgs);

        onboardingCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                LogUtils.log(SessionState.getInstance().getVideoPath(), operationId, "addBackOnboardingService", t);
                callback.onError(t);
            }

            @Override
            public void onResponse(Call call, Response response) {
                LogUtils.log(SessionState.getInstance().getVideoPath(), operationId, "addBackOnboardingService", (GenericResponse) response.body(), response.code());
                callback.onResult(response);
            }
        });
    }

    /**
     * Uploads the front image with the same fixed body settings as the back upload. The result
     * goes to an AddFrontCallback, not a GenericCallback.
     */
    public void addFrontOnboardingService(final String user, final Long operationId, final String imageBase64, List<String> extraImages, String operationGuid, final AddFrontCallback callback) {
        LogUtils.logInit(SessionState.getInstance().getVideoPath(), operationId, "addFrontOnboardingService");
        DocumentBody body = new DocumentBody();
        body.setUserName(user);
        body.setOperationId(operationId);
        body.setFile(imageBase64);
        body.setCountry("AR");
        body.setDocumentType(0L);
        body.setDocumentVersion("1");
        body.setHasBarcode(false);
        body.setBarcodeType("");
        body.setAnalyzeAnomalies(true);
        body.setAnalyzeOcr(true);
        body.setOperationGuid(operationGuid);
        body.setExtraImages(extraImages);

        OnboardingLoader loader = new OnboardingLoader(instanceServiceURL, instanceServiceAPIKEY, instanceServiceArgs, instanceOnboardingPin);
        Call onboardingCall = loader.onboardingAddFront(body, instanceServiceUrlArgs);

        onboardingCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                LogUtils.log(SessionState.getInstance().getVideoPath(), operationId, "addFrontOnboardingService", t);
                callback.onError(t);
            }

            @Override
            public void onResponse(Call call, Response response) {
                LogUtils.log(SessionState.getInstance().getVideoPath(), operationId, "addFrontOnboardingService", (GenericResponse) response.body(), response.code());
                callback.onResult(response);
            }
        });
    }

    /**
     * Closes the operation through onboardingEndOperation. Log entries use the label
     * "endOperationOnboardingService", not the method's own name.
     */
    public void endOperationBarcodeOnboardingService(final String user, final Long operationId, String operationGuid, final OperationEndCallback callback) {
        LogUtils.logInit(SessionState.getInstance().getVideoPath(), operationId, "endOperationOnboardingService");
        OperationBody body = new OperationBody();
        body.setUserName(user);
        body.setOperationId(operationId);
        body.setOperationGuid(operationGuid);

        OnboardingLoader loader = new OnboardingLoader(instanceServiceURL, instanceServiceAPIKEY, instanceServiceArgs, instanceOnboardingPin);
        Call onboardingCall = loader.onboardingEndOperation(body, instanceServiceUrlArgs);

        onboardingCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                LogUtils.log(SessionState.getInstance().getVideoPath(), operationId, "endOperationOnboardingService", t);
                callback.onError(t);
            }

            @Override
            public void onResponse(Call call, Response response) {
                LogUtils.log(SessionState.getInstance().getVideoPath(), operationId, "endOperationOnboardingService", (GenericResponse) response.body(), response.code());
                callback.onResult(response);
            }
        });
    }

    /**
     * Delegates to the twelve-argument loginFaceService with number and gender set to null.
     */
    public void loginFaceService(List<SelfieBody> selfiesBody, List<SelfieBody> analysisSelfiesBody, String userName, String applicationVersion, String operativeSystem, String operativeSystemVersion, String deviceManufacture, String deviceName, String countryCode, final LoginFaceCallback callback) {
        this.loginFaceService(selfiesBody, analysisSelfiesBody, userName, applicationVersion, operativeSystem, operativeSystemVersion, deviceManufacture, deviceName, countryCode, null, null, callback);
    }
}
