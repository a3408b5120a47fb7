/*
 * Runs a camera capture of an ID document's front, back or both sides. It copies settings from the
 * launching Intent into the CaptureViewModel's parameters, clears the shared Storage slots and may
 * show a tutorial first. Frame and detection events arrive from CameraFrameAnalyzer through the
 * ScanListener callbacks. onFrameCaptured asks the view model to evaluate the front and then the
 * back side, and on success it stores each image in Storage as Base64. The animationState field
 * decides which UI animations may start, and background threads sleep before they re-enable
 * capture or open the result screen, whose outcome becomes this activity's result.
 */
package com.drareza.vuonboardingsdk.flexibleIDCapture.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Size;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.drareza.onboarding.BitmapRotator;
import com.drareza.onboarding.CameraPermissionHelper;
import com.drareza.onboarding.CaptureTimingLogger;
import com.drareza.onboarding.CaptureViewModel;
import com.drareza.onboarding.BaseCameraActivity;
import com.drareza.onboarding.DetectionOverlay;
import com.drareza.onboarding.GestureLabels;
import com.drareza.onboarding.CameraFrameAnalyzer;
import com.drareza.onboarding.StatusBarHelper;
import com.drareza.vuonboardingsdk.R;
import com.drareza.vuonboardingsdk.common.VuBarcodeScanner;
import com.drareza.vuonboardingsdk.document.customview.OverlayView;
import com.drareza.vuonboardingsdk.document.model.Document;
import com.drareza.vuonboardingsdk.flexibleIDCapture.parameters.FlexIDParameters;
import com.drareza.vuonboardingsdk.utils.DocumentParser;
import com.drareza.vuonboardingsdk.utils.Storage;

import java.util.ArrayList;
import java.util.Date;

/**
 * Camera screen that captures the front and/or back of an ID document, keeps the images and any
 * barcode data in Storage, and then opens the result or processing screen. Capture steps arrive as
 * CameraFrameAnalyzer callbacks, possibly off the UI thread, so view changes go through runOnUiThread.
 */
public class FlexibleIDDocumentActivity extends BaseCameraActivity implements CameraFrameAnalyzer.ScanListener {

    /**
     * Shared by the callbacks and helpers: holds the parameters and the per-side flags (front,
     * capture enabled, retry count, start time) that route each frame.
     */
    private CaptureViewModel viewModel;

    private final CameraPermissionHelper permissionHelper = new CameraPermissionHelper();

    /**
     * Created at the end of onCreate and started only once camera permission is held;
     * setEnabled(false/true) pauses and resumes the work the callbacks do, and onDestroy stops it.
     */
    private CameraFrameAnalyzer metrics;

    /**
     * Check marks shown once the front is done (showScanBackAnimation) and once capture finishes
     * (showFinalState).
     */
    private ImageView checkFrontView, checkBackView;

    /**
     * Draws document boxes on overlayView only in debug mode; onFaceResult feeds it the boundary
     * and fps.
     */
    private DetectionOverlay debugOverlay;
    private OverlayView overlayView;

    private TextView titleText;
    /**
     * Fade in 1→2→3 when a document is seen and out 3→2→1 when it is lost; their alpha values also
     * act as guards in animateDocumentDetected and animateDocumentNotDetected.
     */
    private ImageView loadingIndicator1, loadingIndicator2, loadingIndicator3;
    /**
     * Panel whose alpha is animated to show the side change, error feedback and the final check
     * mark.
     */
    private RelativeLayout stateLayout;
    private ImageView stateImage;

    private CaptureTimingLogger timingLogger;

    /**
     * ANIM_CHANGE_DOCUMENT and ANIM_FINISH block later detection and error animations; ANIM_ERROR
     * makes startChangeDocument and hideIndicatorsForState hide stateLayout.
     */
    public enum AnimationState {
        ANIM_DOCUMENT_DETECTED, ANIM_DOCUMENT_NOT_DETECTED, ANIM_CHANGE_DOCUMENT, ANIM_FINISH, ANIM_ERROR
    }

    /**
     * Starts null, so none of the state guards block the first detection or error.
     */
    private AnimationState animationState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_flexible_id);
        StatusBarHelper.setColorResource(this, R.color.newPrimary);

        viewModel = new ViewModelProvider(this).get(CaptureViewModel.class);
        // Clears any barcode flag held by a reused view model before scanning starts.
        viewModel.setBarcodeDetected(false);

        timingLogger = new CaptureTimingLogger(this);

        // Must run before initViews, which reads debug mode and the primary color from the
        // parameters.
        loadIntentParameters();
        initViews();

        // Starts with the front formats; startChangeDocument switches to the back formats.
        configureBarcodeScanner(true);

        // Empties the result slots from any earlier run, so the face check in finishWithResult and
        // the later screens see only this capture.
        Storage.getInstance().setFrontDocumentImageBase64(null);
        Storage.getInstance().setBackDocumentImageBase64(null);
        Storage.getInstance().setFrontFaceImageBase64(null);
        Storage.getInstance().setDocument(null);

        // On return, RESULT_OK marks the document as found and any other result closes this
        // activity (onTutorialResult).
        if (viewModel.getParameters().isShowTutorial() && !viewModel.isDocumentFound()) {
            Intent intent = new Intent(FlexibleIDDocumentActivity.this, FlexibleIDTutorialActivity.class);
            intent.putExtra("primaryColor", viewModel.getParameters().getPrimaryColor());

            resultLauncher.launch(intent, result -> onTutorialResult((androidx.activity.result.ActivityResult) result));
        }

        // A black placeholder stands in for the side that is not captured.
        if (viewModel.getParameters().getDocumentType() == FlexIDParameters.DocumentType.FRONT_ONLY) {
            // A 1000×1000 black image matches the 1000-pixel minimum width given to captured
            // images, so the later screens always find both slots filled.
            Bitmap bitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.BLACK);
            Storage.getInstance().setBackDocumentImageBase64(GestureLabels.encodeToBase64(bitmap));
        }

        if (viewModel.getParameters().getDocumentType() == FlexIDParameters.DocumentType.BACK_ONLY) {
            Bitmap bitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.BLACK);
            Storage.getInstance().setFrontDocumentImageBase64(GestureLabels.encodeToBase64(bitmap));

            // BACK_ONLY skips the front, so the title and image show the back side from the start.
            titleText.setText(R.string.scan_back);
            stateImage.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.ic_documento_dorso));

            // For BACK_ONLY, turning the front flag off and capture on sends frames straight to
            // the back branch of onFrameCaptured.
            viewModel.setFront(false);
            viewModel.setCaptureEnabled(true);
        }

        timingLogger.logCameraInit();

        // Created last so it sees the state set above; onResume starts it, which relies on
        // onCreate having run.
        metrics = new CameraFrameAnalyzer(this, viewModel);
        metrics.setListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        metrics.stop();
    }

    private void onTutorialResult(androidx.activity.result.ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            viewModel.setDocumentFound(true);
        } else {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 101 is the code passed from onResume; an empty result array, as when the request is
        // cancelled, leaves the analyzer stopped.
        if (requestCode == 101 && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            metrics.start();
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initViews() {
        checkFrontView = findViewById(R.id.imgCheckFront);
        checkBackView = findViewById(R.id.imgCheckBack);

        titleText = findViewById(R.id.tvDocumentTitle);
        if (viewModel.getParameters().isDebugMode()) {
            titleText.setVisibility(View.GONE);
        }
        loadingIndicator1 = findViewById(R.id.imgLoadingIndicator1);
        loadingIndicator2 = findViewById(R.id.imgLoadingIndicator2);
        loadingIndicator3 = findViewById(R.id.imgLoadingIndicator3);
        stateLayout = findViewById(R.id.layoutState);
        stateImage = findViewById(R.id.imgState);

        debugOverlay = new DetectionOverlay(this);
        overlayView = findViewById(R.id.tracking_overlay);
        overlayView.addListener(this::drawDebugOverlay);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Size size;
        // In portrait at ROTATION_0 both terms are 0, so the overlay rotation is 0.
        int rotation = wm.getDefaultDisplay().getRotation() - getDisplayRotationDegrees();
        int orientation = getResources().getConfiguration().orientation;
        // The overlay assumes a fixed 1920×1080 image, with width and height swapped in portrait.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            size = new Size(1920, 1080);
        } else {
            size = new Size(1080, 1920);
        }
        debugOverlay.setImageSize(size.getWidth(), size.getHeight(), rotation);

        // The debug views stay only in debug mode, while in debug mode the title is hidden instead
        // (see the isDebugMode check above).
        if (!viewModel.getParameters().isDebugMode()) {
            findViewById(R.id.txtP1).setVisibility(View.GONE);
            findViewById(R.id.vDebug).setVisibility(View.GONE);
        }

        applyThemeColorOnUiThread(viewModel.getParameters().getPrimaryColor());
    }

    private void loadIntentParameters() {
        Intent intent = getIntent();

        // Defaults when an extra is absent: tutorial shown, face mandatory, front face detection
        // allowed, back face detection prevented, debug off.
        viewModel.getParameters().setShowTutorial(intent.getBooleanExtra("showTutorial", true));
        viewModel.getParameters().setDisableResultsScreen(intent.getBooleanExtra("disableResultsScreen", false));
        viewModel.getParameters().setFaceMandatory(intent.getBooleanExtra("isFaceMandatory", true));
        viewModel.getParameters().setPreventFrontFaceDetection(intent.getBooleanExtra("preventFrontFaceDetection", false));
        viewModel.getParameters().setPreventBackFaceDetection(intent.getBooleanExtra("preventBackFaceDetection", true));
        viewModel.getParameters().setDebugMode(intent.getBooleanExtra("isDebugMode", false));

        // Extras guarded by hasExtra keep the parameter defaults when absent; a value of another
        // type in these Serializable extras throws ClassCastException on the cast.
        if (intent.hasExtra("documentType")) {
            viewModel.getParameters().setDocumentType((FlexIDParameters.DocumentType) intent
                    .getSerializableExtra("documentType"));
        }

        if (intent.hasExtra("frontAutocaptureTimeout")) {
            viewModel.getParameters()
                    .setFrontAutocaptureTimeOut(intent.getIntExtra("frontAutocaptureTimeout", 0));
        }

        if (intent.hasExtra("backAutocaptureTimeout")) {
            viewModel.getParameters()
                    .setBackAutocaptureTimeOut(intent.getIntExtra("backAutocaptureTimeout", 0));
        }

        if (intent.hasExtra("frontBarcodeScanner")) {
            viewModel.getParameters().setFrontBarcodeScanner((FlexIDParameters.DetectionState) intent
                    .getSerializableExtra("frontBarcodeScanner"));
        }

        if (intent.hasExtra("backBarcodeScanner")) {
            viewModel.getParameters().setBackBarcodeScanner((FlexIDParameters.DetectionState) intent
                    .getSerializableExtra("backBarcodeScanner"));
        }

        if (intent.hasExtra("frontBarcodeFormats")) {
            viewModel.getParameters()
                    .setFrontBarcodeFormats((ArrayList) intent
                            .getSerializableExtra("frontBarcodeFormats"));
        }

        if (intent.hasExtra("backBarcodeFormats")) {
            viewModel.getParameters()
                    .setBackBarcodeFormats((ArrayList) intent
                            .getSerializableExtra("backBarcodeFormats"));
        }

        // Defaults: minimum score 80, blur threshold 20, and the newPrimary resource color.
        viewModel.getParameters().setDetectionMinimumScore(intent.getIntExtra("detectionMinimumScore", 80));
        viewModel.getParameters().setBlurThreshold(intent.getIntExtra("blurThreshold", 20));
        viewModel.getParameters().setPreventCaptureWhenBlurDetected(intent.getBooleanExtra("preventCaptureWhenBlurDetected", false));
        viewModel.getParameters().setPrimaryColor(intent.getIntExtra("primaryColor", androidx.core.content.ContextCompat.getColor(this, R.color.newPrimary)));
    }

    /**
     * Builds a new scanner on each call, using the format list for the side being scanned.
     */
    private void configureBarcodeScanner(boolean isFront) {
        if (isFront) {
            viewModel.setBarcodeScanner(new VuBarcodeScanner(viewModel.getParameters().getFrontBarcodeFormats()));
        } else {
            viewModel.setBarcodeScanner(new VuBarcodeScanner(viewModel.getParameters().getBackBarcodeFormats()));
        }
    }

    /**
     * Ignored in debug mode, and while the analyzer is disabled, so feedback that is already
     * showing (which disables it) is not restarted.
     */
    @Override
    public void onFaceTooClose() {
        if (viewModel.getParameters().isDebugMode())
            return;
        if (!metrics.isEnabled()) return;

        enterErrorState(R.drawable.ic_alert, getString(R.string.alejar));
    }

    @Override
    public void onBlurDetected() {
        if (viewModel.getParameters().isDebugMode())
            return;
        if (!metrics.isEnabled()) return;

        enterErrorState(R.drawable.ic_alert, getString(R.string.has_blur));
    }

    /**
     * Unlike the face and blur callbacks this one has no debug check, so it also shows in debug
     * mode.
     */
    @Override
    public void onTooBright() {
        if (!metrics.isEnabled()) return;

        enterErrorState(R.drawable.ic_alert, getString(R.string.evitar_brillo));
    }

    /**
     * The stored face image is what finishWithResult checks when a face is mandatory.
     */
    @Override
    public void onFaceCaptured(Bitmap bitmap) {
        if (viewModel.getParameters().isDebugMode())
            return;

        timingLogger.logFaceOk();

        viewModel.setCaptureLocked(true);
        Storage.getInstance().setFrontFaceImageBase64(GestureLabels.encodeToBase64(bitmap));
    }

    /**
     * The faceDetected flag lets onFrameCaptured finish after the front alone.
     */
    @Override
    public void onPassportMode(boolean isDetected) {
        viewModel.setFaceDetected(isDetected);
    }

    /**
     * Stamps each detection; a loss only hides the indicators once 500 ms have passed since the
     * last stamp, e.g. seen at 0 ms, lost at 300 ms does nothing, lost at 600 ms hides them. With
     * no stamp yet, a loss does nothing.
     */
    @Override
    public void onFaceFound(boolean isDetected) {
        if (viewModel.getParameters().isDebugMode())
            return;

        if (isDetected) {
            animateDocumentDetected();
            viewModel.setLastCaptureTime(new Date());
        } else {
            if (viewModel.getLastCaptureTime() != null) {
                Date now = new Date();
                long diff = now.getTime() - viewModel.getLastCaptureTime().getTime();
                // Both values are in milliseconds; diffHundredMil is the same value as diff.
                long diffHundredMil = diff;
                if (diffHundredMil >= 500) {
                    animateDocumentNotDetected();
                }
            }
        }
    }

    @Override
    public void onFrameCaptured(final Bitmap bitmap, int threadNumber) {
        if (viewModel.getParameters().isDebugMode())
            return;
        if (!metrics.isEnabled()) return;

        // The start time is set lazily on the first frame that gets this far.
        if (viewModel.getStartTime() == null) {
            viewModel.resetStartTime();
        }

        // evaluateFrontSide returns 1 for success and -1 for failure; any other value leaves the
        // state as it is and waits for more frames.
        if (viewModel.isFront()) {
            timingLogger.logFrontProcessing();

            final int result = viewModel.evaluateFrontSide();

            if (result == 1) {
                timingLogger.logFrontFinished();

                if (viewModel.isFrontDone()) {

                    // Frames narrower than 1000 pixels are scaled to 1000 wide before encoding;
                    // wider frames are stored as they are.
                    if (bitmap.getWidth() >= 1000) {
                        Storage.getInstance().setFrontDocumentImageBase64(GestureLabels.encodeToBase64(bitmap));
                    }
                    else {
                        Bitmap scaled = GestureLabels.scaleToWidth(bitmap, 1000);
                        Storage.getInstance().setFrontDocumentImageBase64(GestureLabels.encodeToBase64(scaled));
                    }
                }

                // A detected face ends capture after the front alone; otherwise FRONT_BACK moves
                // on to the back and FRONT_ONLY finishes. BACK_ONLY never reaches here because its
                // front flag is cleared in onCreate.
                if (viewModel.isFaceDetected()) {
                    finishDocumentCapture();
                } else {
                    if (viewModel.getParameters().getDocumentType() == FlexIDParameters.DocumentType.FRONT_BACK) {
                        startChangeDocument();
                    } else if (viewModel.getParameters().getDocumentType() == FlexIDParameters.DocumentType.FRONT_ONLY) {
                        finishDocumentCapture();
                    }
                }
            } else if (result == -1) {
                timingLogger.logError();

                viewModel.resetStartTime();

                // The retry count is shared by both sides and checked against the front steps
                // first; say frontSteps is 3 and backSteps is 2: retry 2 shows the error state and
                // retry 3 opens the failed screen.
                viewModel.setRetryCount(viewModel.getRetryCount() + 1);
                if (viewModel.getRetryCount() >= viewModel.getFrontSteps()) {
                    openFailedScreenWithoutMessage();
                } else if (viewModel.getRetryCount() >= viewModel.getBackSteps()){
                    enterErrorState(R.drawable.ic_error, "Ha ocurrido un error");
                    // The return skips the back branch for this frame.
                    return;
                }
            }
        }

        // Entered for BACK_ONLY from the start, or after onRetryTimeout re-enables capture; a
        // frame can pass through both branches if the front flag and capture are both still set.
        if (viewModel.isCaptureEnabled()) {
            timingLogger.logBackProcessing();

            final int result = viewModel.evaluateBackSide();

            if (result == 1) {
                timingLogger.logBackFinished();

                // Same 1000-pixel rule as the front, applied to the back slot.
                if (viewModel.isBackDone()) {
                    if (bitmap.getWidth() >= 1000) {
                        Storage.getInstance().setBackDocumentImageBase64(GestureLabels.encodeToBase64(bitmap));
                    } else {
                        Bitmap scaledBitmap = GestureLabels.scaleToWidth(bitmap, 1000);
                        Storage.getInstance().setBackDocumentImageBase64(GestureLabels.encodeToBase64(scaledBitmap));
                    }
                }

                finishDocumentCapture();
            } else if (result == -1) {
                timingLogger.logError();

                viewModel.resetStartTime();

                viewModel.setRetryCount(viewModel.getRetryCount() + 1);
                if (viewModel.getRetryCount() >= viewModel.getFrontSteps()) {
                    openFailedScreenWithoutMessage();
                } else if (viewModel.getRetryCount() >= viewModel.getBackSteps()){
                    enterErrorState(R.drawable.ic_error, "Ha ocurrido un error");
                }
            }
        }
    }

    /**
     * Parses the raw code into a Document, with country analysis, for Storage, and stores the
     * frame for the side in progress; when neither the front nor capture is active, only the
     * document is kept.
     */
    @Override
    public void onBarcodeScanned(final Bitmap bitmap, final String rawCode) {
        if (viewModel.getParameters().isDebugMode())
            return;

        final Bitmap _bitmap = bitmap;

        timingLogger.logBarcodeOk();

        viewModel.setBarcodeDetected(true);

        final Document document = new Document(rawCode);
        final Document parsedDocument = DocumentParser.analyzeCountry(document, getApplicationContext());

        Storage.getInstance().setDocument(parsedDocument);

        if (viewModel.isFront()) {
            Storage.getInstance().setFrontDocumentImageBase64(GestureLabels.encodeToBase64(_bitmap));
        } else if (viewModel.isCaptureEnabled()) {
            Storage.getInstance().setBackDocumentImageBase64(GestureLabels.encodeToBase64(_bitmap));
        }
    }

    /**
     * Used only in debug mode; the text view is looked up on the calling thread and updated on the
     * UI thread.
     */
    @Override
    public void onFaceResult(RectF inputDocumentBoundary, float fps, boolean isValid) {
        if (!viewModel.getParameters().isDebugMode())
            return;

        final TextView txtDP1 = findViewById(R.id.txtP1);

        runOnUiThread(() -> updateDebugText(txtDP1, isValid, inputDocumentBoundary, fps));
    }

    /**
     * Skipped during the side change or finish, or when indicator 3 is already fully shown; the
     * state changes at once even though the animation is only posted to the UI thread.
     */
    private void animateDocumentDetected() {
        if (animationState == AnimationState.ANIM_CHANGE_DOCUMENT)
            return;
        if (animationState == AnimationState.ANIM_FINISH)
            return;
        if (loadingIndicator3.getAlpha() == 1)
            return;

        runOnUiThread(this::showIndicator1);

        animationState = AnimationState.ANIM_DOCUMENT_DETECTED;
    }

    /**
     * Skipped when indicator 1 is already hidden, so the fade-out is not queued again.
     */
    private void animateDocumentNotDetected() {
        if (animationState == AnimationState.ANIM_CHANGE_DOCUMENT)
            return;
        if (animationState == AnimationState.ANIM_FINISH)
            return;
        if (loadingIndicator1.getAlpha() == 0)
            return;

        runOnUiThread(this::hideIndicator3);

        animationState = AnimationState.ANIM_DOCUMENT_NOT_DETECTED;
    }

    private void updateDebugText(TextView txtDP1, boolean isValid, RectF inputDocumentBoundary, float fps) {
        txtDP1.setText("Valid Document: " + (isValid ? "Yes" : "No"));
        // postInvalidate asks overlayView to redraw, which calls drawDebugOverlay with the boxes
        // passed to updateDocumentBox.
        overlayView.postInvalidate();
        debugOverlay.updateDocumentBox(inputDocumentBoundary, fps);
    }

    /**
     * Registered as overlayView's draw listener in initViews.
     */
    private void drawDebugOverlay(Canvas canvas) {
        if (viewModel.getParameters().isDebugMode()) {
            debugOverlay.drawBoxes(canvas);
        }
    }

    // Waits while the flip animation plays, then re-enables capture for the back side.
    private void onRetryTimeout() {
        // Runs on its own thread; 5000 ms covers the side-change chain 900 + 700 + 900 + 900 + 700
        // + 900. An interrupt just ends the wait early.
        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
        }

        // Clearing the retry count and start time gives the back side a fresh start; enabling
        // capture sends the next frames into the back branch.
        animationState = AnimationState.ANIM_DOCUMENT_NOT_DETECTED;

        viewModel.setRetryCount(0);
        viewModel.setStartTime(null);
        viewModel.setCaptureEnabled(true);

        metrics.setEnabled(true);
    }

    private void openFailedScreenWithoutMessage() {
        openFailedScreen(null);
    }

    /**
     * Disables the analyzer and passes the launch extras plus the message (null when there is
     * none); it is launched without a callback, so its result is not handled here.
     */
    private void openFailedScreen(String message) {
        viewModel.resetStartTime();

        metrics.setEnabled(false);

        Intent intent = new Intent(FlexibleIDDocumentActivity.this, FlexibleIDResultFailedActivity.class);
        intent.putExtra("errorMessage", message);
        intent.putExtras(getIntent());
        // Put after the copied extras, so the parsed primary color replaces any color in the
        // launch Intent.
        intent.putExtra("primaryColor", viewModel.getParameters().getPrimaryColor());

        resultLauncher.launch(intent);
    }

    /**
     * Called from the frame callback; it clears an in-progress detection or error display before
     * the side-change animation.
     */
    private void startChangeDocument() {
        if (animationState == AnimationState.ANIM_DOCUMENT_DETECTED) {
            animateDocumentNotDetected();
        } else if (animationState == AnimationState.ANIM_ERROR) {
            runOnUiThread(() -> {
                hideStateLayout();
            });
        }

        // The analyzer stays off until onRetryTimeout turns it back on after the flip animation.
        metrics.setEnabled(false);

        viewModel.setFront(false);
        viewModel.setCaptureEnabled(false);

        // Swaps to the back formats before any back frames are scanned.
        configureBarcodeScanner(false);

        runOnUiThread(() -> {
            fadeInStateLayout();
        });

        new Thread(() -> {
            onRetryTimeout();
        }).start();

        // Set after the thread is started; enterErrorState and the detection animations read it
        // and stop for the rest of the change.
        animationState = AnimationState.ANIM_CHANGE_DOCUMENT;
    }

    /**
     * Stops scanning and clears both side flags so no later frame is routed anywhere, then shows
     * the check mark and starts the result-screen thread.
     */
    private void finishDocumentCapture() {
        runOnUiThread(this::hideIndicatorsForState);

        metrics.setEnabled(false);

        viewModel.setFront(false);
        viewModel.setCaptureEnabled(false);

        runOnUiThread(this::showFinalState);

        animationState = AnimationState.ANIM_FINISH;
    }

    private void hideStateLayout() {
        stateLayout.setAlpha(0.0f);
    }

    /**
     * An animator with no property change works only as a 700 ms delay before its end action;
     * scheduleFadeOutStateLayout, fadeOutStateThenReset and holdStateLayout use the same delay
     * pattern.
     */
    private void fadeOutThenShowScanBack() {
        stateLayout.animate().setDuration(700).withEndAction(() -> showScanBackAnimation()).start();
    }

    private void showScanBackAnimation() {
        checkFrontView.setVisibility(View.VISIBLE);
        titleText.setText(R.string.scan_back);
        // The front image is turned 90° to lie edge-on, and showBackSideAnimation swaps in the
        // back drawable while it is edge-on, so the swap is hidden.
        stateImage.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.ic_documento_frente));
        stateImage.animate().setDuration(900)
                .rotationYBy(90f).withEndAction(() -> showBackSideAnimation()).start();
    }

    private void showBackSideAnimation() {
        stateImage.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.ic_documento_dorso));
        stateImage.animate().setDuration(900)
                .rotationY(90f).rotationYBy(90f).withEndAction(() -> scheduleFadeOutStateLayout()).start();
    }

    private void scheduleFadeOutStateLayout() {
        stateLayout.animate().setDuration(700).withEndAction(() -> fadeOutStateLayout()).start();
    }

    private void fadeOutStateLayout() {
        stateLayout.clearAnimation();
        stateLayout.setAlpha(1.0f);
        stateLayout.animate().setDuration(900).alpha(0.0f).start();
    }

    private void fadeInStateLayout() {
        stateLayout.clearAnimation();
        stateImage.clearAnimation();

        // alphaBy adds to the current alpha, so from the hidden state (0) this fades in to 1 over
        // 900 ms.
        stateLayout.animate().setDuration(900).alphaBy(1.0f).withEndAction(() -> fadeOutThenShowScanBack()).start();
    }

    private void resetStateLayout() {
        stateLayout.clearAnimation();
        stateLayout.animate().setDuration(900).alpha(0.0f).start();
    }

    private void fadeOutStateThenReset() {
        stateLayout.animate().setDuration(700).withEndAction(() -> {
            resetStateLayout();
        }).start();
    }

    /**
     * Clears whatever the current state left on screen: the indicators after a detection, or the
     * error panel after an error.
     */
    private void hideIndicatorsForState() {
        if (animationState == AnimationState.ANIM_DOCUMENT_DETECTED) {
            loadingIndicator1.setAlpha(0);
            loadingIndicator2.setAlpha(0);
            loadingIndicator3.setAlpha(0);
        } else if (animationState == AnimationState.ANIM_ERROR) {
            stateLayout.setAlpha(0.0f);
        }
    }

    private void showFinalState() {
        checkBackView.setVisibility(View.VISIBLE);

        stateImage.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.ic_check_circle_big));
        // Clears the rotation left by the flip animation so the check mark faces forward.
        stateImage.setRotationY(0.0f);

        stateLayout.animate().setDuration(900).alpha(1.0f).withEndAction(() -> {
            holdStateLayout();
        }).start();

        // Waits on a background thread, so the UI thread keeps running the fade-in.
        new Thread(() -> {
            launchResultScreen();
        }).start();
    }

    private void launchResultScreen() {
        try {
            // 1900 ms is about the 900 ms fade-in plus the 1000 ms hold of the check mark.
            Thread.sleep(1900);
        } catch (InterruptedException e) {
        }

        Intent intent = new Intent(FlexibleIDDocumentActivity.this,
                !viewModel.getParameters().isDisableResultsScreen() ? FlexibleIDResultActivity.class : FlexibleIDDocumentProcessingActivity.class);
        intent.putExtra("isFaceMandatory", viewModel.getParameters().isFaceMandatory());
        intent.putExtra("preventFrontFaceDetection", viewModel.getParameters().isPreventFrontFaceDetection());
        intent.putExtra("preventBackFaceDetection", viewModel.getParameters().isPreventBackFaceDetection());
        intent.putExtra("primaryColor", viewModel.getParameters().getPrimaryColor());

        resultLauncher.launch(intent, result -> onResultActivityResult((androidx.activity.result.ActivityResult) result));
    }

    private void onResultActivityResult(androidx.activity.result.ActivityResult result) {
        // Any result other than OK is passed up as this activity's result before it closes.
        if (result.getResultCode() != Activity.RESULT_OK) {
            setResult(result.getResultCode());
            finish();
        } else {
            finishWithResult();
        }
    }

    private void finishWithResult() {
        // When a face is mandatory and none was stored, the failed screen opens with a retry
        // message and this activity stays open.
        if (viewModel.getParameters().isFaceMandatory()) {
            if (Storage.getInstance().getFrontFaceImageBase64() == null) {
                openFailedScreen(getString(R.string.face_not_found_retry));
                return;
            }
        }

        setResult(RESULT_OK);
        finish();
    }

    private void holdStateLayout() {
        stateLayout.animate().setDuration(1000).start();
    }

    /**
     * Fades the panel in over 900 ms, holds for 700 ms, then fades it out over 900 ms, 2500 ms in
     * all.
     */
    private void showErrorFeedback(int imageRes, String texto) {
        stateImage.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(this, imageRes));
        titleText.setText(texto);

        stateLayout.animate().setDuration(900).alpha(1.0f).withEndAction(() -> {
            fadeOutStateThenReset();
        }).start();
    }

    private void delayShowResult() {
        try {
            // 2500 ms matches the error panel's fade-in, hold and fade-out in showErrorFeedback.
            Thread.sleep(2500);
        } catch (InterruptedException e) {
        }

        runOnUiThread(this::showCaptureResult);

        // Clears the start time so the next frame starts timing afresh in onFrameCaptured, then
        // scanning resumes.
        viewModel.setStartTime(null);

        metrics.setEnabled(true);
    }

    private void showCaptureResult() {
        stateImage.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.ic_check_circle_big));

        // Restores the title for the side still being captured after the error text replaced it.
        titleText.setText(viewModel.isFront() ? R.string.scan_front : R.string.scan_back);
    }

    /**
     * Ignored during the side change or finish; otherwise it hides the indicators, pauses the
     * analyzer, shows the feedback, and a thread resumes scanning after 2.5 s.
     */
    private void enterErrorState(int imageRes, String texto) {
        if (animationState == AnimationState.ANIM_CHANGE_DOCUMENT)
            return;
        if (animationState == AnimationState.ANIM_FINISH)
            return;

        animateDocumentNotDetected();

        metrics.setEnabled(false);

        runOnUiThread(() -> {
            showErrorFeedback(imageRes, texto);
        });

        new Thread(() -> {
            delayShowResult();
        }).start();

        animationState = AnimationState.ANIM_ERROR;
    }

    /**
     * Each step takes 200 ms, so the full sequence takes 600 ms.
     */
    private void showIndicator1() {
        loadingIndicator1.animate().setDuration(200).alpha(1f).withEndAction(() -> showIndicator2()).start();
    }

    private void showIndicator2() {
        loadingIndicator2.animate().setDuration(200).alpha(1f).withEndAction(() -> showIndicator3()).start();
    }

    private void showIndicator3() {
        loadingIndicator3.animate().setDuration(200).alpha(1f).start();
    }

    private void hideIndicator1() {
        loadingIndicator1.animate().setDuration(100).alpha(0f).start();
    }

    private void hideIndicator2() {
        loadingIndicator2.animate().setDuration(100).alpha(0f).withEndAction(() -> hideIndicator1()).start();
    }

    /**
     * Fades out in reverse order, 3→2→1, at 100 ms per step.
     */
    private void hideIndicator3() {
        loadingIndicator3.animate().setDuration(100).alpha(0f).withEndAction(() -> hideIndicator2()).start();
    }

    private void applyThemeColor(int mainColor) {
        StatusBarHelper.setColor(this, mainColor);

        // Each indicator's background comes from BitmapRotator.getDrawable given its drawable
        // resource and the primary color.
        loadingIndicator1.setBackground(BitmapRotator.getDrawable(R.drawable.ic_loading_indicator_1, mainColor, this));
        loadingIndicator2.setBackground(BitmapRotator.getDrawable(R.drawable.ic_loading_indicator_2, mainColor, this));
        loadingIndicator3.setBackground(BitmapRotator.getDrawable(R.drawable.ic_loading_indicator_3, mainColor, this));
    }

    private void applyThemeColorOnUiThread(int mainColor) {
        runOnUiThread(() -> applyThemeColor(mainColor));
    }

    public int getDisplayRotationDegrees() {
        int degrees;
        // Maps the Surface rotation constant to degrees; any unlisted value counts as 0.
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            case Surface.ROTATION_0:
            default:
                degrees = 0;
                break;
        }

        return degrees;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The analyzer starts here only when requestPermission returns true; otherwise it waits
        // for onRequestPermissionsResult with code 101.
        if (permissionHelper.requestPermission(this, 101)) {
            metrics.start();
        }
    }

    @Override
    public void onReady() {
    }
}
