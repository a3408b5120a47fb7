/*
 * Drives the camera screen that captures one side of an identity document, and ends it with either
 * a confirmed capture or a coded error result. onCreate reads the intent extras into
 * documentParameters, inflates layoutId, and then either starts capture at once (after the camera
 * permission check) or launches the tutorial first. startCapture builds the camera source, starts
 * the preview, plays the audio prompts, schedules the one-second focus timer and may request
 * screen recording. Subclasses supply the barcode scanner, the screen id and the capture
 * callbacks; they use checkBlur, checkDark, checkGlare, scanDocument and openPreview on the shared
 * state (currentImage, captureBlocked, processing, previewOpened, and scanInProgress under lock).
 * A rejected preview restarts capture; every abnormal exit goes through finishWithError.
 */
package com.drareza.vuonboardingsdk.document;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.app.ActivityCompat;

import com.google.android.material.snackbar.Snackbar;
import com.drareza.onboarding.BaseCameraActivity;
import com.drareza.onboarding.BitmapRotator;
import com.drareza.onboarding.BlurDetector;
import com.drareza.onboarding.CameraSource;
import com.drareza.onboarding.GestureLabels;
import com.drareza.onboarding.SessionState;
import com.drareza.onboarding.SoundPlayer;
import com.drareza.vuonboardingsdk.R;
import com.drareza.vuonboardingsdk.camera.GraphicOverlay;
import com.drareza.vuonboardingsdk.common.VuBarcodeScanner;
import com.drareza.vuonboardingsdk.dialog.MessageDialog;
import com.drareza.vuonboardingsdk.document.camera.CameraSourcePreview;
import com.drareza.vuonboardingsdk.document.model.Document;
import com.drareza.vuonboardingsdk.document.parameters.DocumentParameters;
import com.drareza.vuonboardingsdk.document.utils.Constants;
import com.drareza.vuonboardingsdk.document.utils.MediaRecordComponent;
import com.drareza.vuonboardingsdk.service.VUOnboardingSDK;
import com.drareza.vuonboardingsdk.service.api.OnboardingLogTraceLoader;
import com.drareza.vuonboardingsdk.service.api.models.GenericResponse;
import com.drareza.vuonboardingsdk.service.api.models.onboarding.SaveDocumentLogBody;
import com.drareza.vuonboardingsdk.utils.DocumentParser;
import com.drareza.vuonboardingsdk.utils.LogUtils;
import com.drareza.vuonboardingsdk.utils.OnboardingUtils;
import com.drareza.vuonboardingsdk.utils.Storage;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Implements CameraSource.Listener because setupCameraSource registers this activity on each
 * camera source it builds, and onReady below receives its callbacks.
 */
public abstract class DocumentActivity extends BaseCameraActivity implements CameraSource.Listener {
    /**
     * resetCapture replaces this with an empty Document; scanDocument replaces it with one built
     * from a decoded barcode value.
     */
    protected Document document;
    protected GraphicOverlay graphicOverlay;
    protected CameraSourcePreview cameraPreview;
    protected CameraSource cameraSource = null;
    protected String logTag;
    protected int layoutId;
    /**
     * Taken from the tutorial's "complete" extra, which defaults to true. When the tutorial is
     * enabled, setupCameraSource builds a camera only if this flag is true.
     */
    protected boolean captureComplete;
    protected String tutorialImage;
    /**
     * Set by resetCapture; isCaptureTimedOut measures elapsed time from this moment.
     */
    protected Date captureStartTime;
    protected Bitmap currentImage, croppedImage;
    protected Integer responseCode;
    /**
     * checkBlur, checkDark and checkGlare set captureBlocked when they show a dialog, and
     * resetCapture clears it; while processing is true resetCapture does nothing, and
     * onPreviewResult clears it; finishWithError sets errorOccurred.
     */
    protected boolean captureBlocked, errorOccurred, processing;
    /**
     * Filled with the path returned by stopping the screen recorder once the user confirms the
     * preview, just before onCaptureCorrect runs.
     */
    protected String recordingPath;
    protected Date previewTime;


    /**
     * Monitor held by both scan callbacks while they clear scanInProgress.
     */
    protected final Object lock = new Object();
    /**
     * Becomes true in initAudio when the music stream is silent at start, and flips on each
     * mute-button press; it is handed to SoundPlayer so new players start in the current state.
     */
    private boolean muted = false;
    private Button muteButton;
    /**
     * Set in onCreate and sent as the log entry's begin time in saveDocumentLog2.
     */
    private Date startedAt;

    private MediaRecordComponent screenRecorder;
    private MediaPlayer soundPlayer;
    protected VuBarcodeScanner barcodeScanner;
    private CountDownTimer countDownTimer;

    protected DocumentParameters documentParameters;
    /**
     * Raw queue of Bitmaps with a size cap, built by initExtraImagesQueue only when extra images
     * are enabled; otherwise it stays null and addExtraImage ignores images.
     */
    protected Queue extraImagesQueue;
    /**
     * Both scanDocument callbacks clear this under lock before they call onScanFinished.
     */
    protected boolean scanInProgress;

    /**
     * Muting swaps the icon and sets the player volume to 0. Unmuting first checks the music
     * stream: at volume 0 the player would stay silent, so the stream is raised to its maximum
     * before the player volume is set to 1. The icon changes even when no player exists yet. Any
     * exception is printed and swallowed, so a failed volume change leaves the screen running.
     */
    private void applyMute(boolean mute) {
        try {
            if (mute) {
                muteButton.setBackgroundResource(R.drawable.icon_sound_off);
                if (soundPlayer != null) {
                    soundPlayer.setVolume(0, 0);
                }
            } else {
                muteButton.setBackgroundResource(R.drawable.icon_sound_on);
                if (soundPlayer != null) {
                    AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    int x = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    if (x < 1)
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
                    soundPlayer.setVolume(1, 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the change to the UI thread because applyMute touches muteButton; initAudio and
     * toggleMute both go through here.
     */
    private void applyMuteAsync(final boolean mute) {
        DocumentActivity.this.runOnUiThread(() -> applyMute(mute));
    }

    /**
     * Applies only in portrait mode. The current layout constraints are cloned first, so only the
     * listed edges change: the guide frame is boxed between the portrait guidelines HP1/HP2 and
     * VP1/VP2, and the instructions and title are aligned to the same vertical guidelines.
     */
    private void applyPortraitConstraints() {
        if (this.documentParameters.isEnablePortraitMode()) {
            ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.parentConstraintLayout);
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(constraintLayout);
            constraintSet.connect(R.id.vSquarePoints, ConstraintSet.TOP, R.id.guidelineHP1, ConstraintSet.TOP, 0);
            constraintSet.connect(R.id.vSquarePoints, ConstraintSet.BOTTOM, R.id.guidelineHP2, ConstraintSet.BOTTOM, 0);
            constraintSet.connect(R.id.vSquarePoints, ConstraintSet.START, R.id.guidelineVP1, ConstraintSet.START, 0);
            constraintSet.connect(R.id.vSquarePoints, ConstraintSet.END, R.id.guidelineVP2, ConstraintSet.END, 0);
            constraintSet.connect(R.id.tvInstructions, ConstraintSet.START, R.id.guidelineVP1, ConstraintSet.START, 0);
            constraintSet.connect(R.id.tvInstructions, ConstraintSet.END, R.id.guidelineVP2, ConstraintSet.END, 0);
            constraintSet.connect(R.id.tvTitle, ConstraintSet.START, R.id.guidelineVP1, ConstraintSet.START, 0);
            constraintSet.connect(R.id.tvTitle, ConstraintSet.END, R.id.guidelineVP2, ConstraintSet.END, 0);
            constraintSet.connect(R.id.tvTitle, ConstraintSet.TOP, R.id.guidelineHP1, ConstraintSet.TOP, 0);
            constraintSet.applyTo(constraintLayout);
        }
    }

    /**
     * Must run after setContentView because it looks up views. With the tutorial disabled, capture
     * starts at once only if the camera permission is already granted; otherwise the permission
     * request leads to showTutorialOrCamera. With the tutorial enabled, showTutorialOrCamera
     * launches the tutorial, and capture starts from its result.
     */
    private void initViews() {
        graphicOverlay = (GraphicOverlay) findViewById(R.id.graphicOverlay);
        cameraPreview = (CameraSourcePreview) findViewById(R.id.preview);
        // Runs that are not in portrait mode pass 2 to setOrientation; portrait mode keeps the
        // preview's default.
        if (!documentParameters.isEnablePortraitMode()) {
            cameraPreview.setOrientation(2);
        }

        if (this.documentParameters.getDisableTutorial()) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestCameraPermission();
            } else {
                startCapture();
            }
        } else {
            showTutorialOrCamera();
        }

        findViewById(R.id.ivClose).setOnClickListener((view) -> onCloseClicked(view));
    }

    /**
     * Uses request code 2, which onRequestPermissionsResult handles. Without a rationale to show,
     * the request goes out directly. Otherwise an indefinite snackbar explains the need, and its
     * OK action sends the same request.
     */
    private void requestCameraPermission() {
        final String[] permissions = new String[]{Manifest.permission.CAMERA};

        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, permissions, 2);
            return;
        }

        View.OnClickListener listener = view -> requestPermissionsFromSnackbar(this, permissions, view);

        final View view = getWindow().getDecorView();
        Snackbar.make(view, R.string.permission_camera_rationale, Snackbar.LENGTH_INDEFINITE).setAction(R.string.ok, listener).show();
    }

    /**
     * Sends the same code-2 camera request as requestCameraPermission; the view is the clicked
     * snackbar action.
     */
    private static void requestPermissionsFromSnackbar(Activity activity, String[] permissions, View view) {
        ActivityCompat.requestPermissions(activity, permissions, 2);
    }

    /**
     * Also reached after a granted code-2 camera permission, so the tutorial flag decides again
     * what shows next.
     */
    private void showTutorialOrCamera(){
        if (!this.documentParameters.getDisableTutorial()) {
            startTutorial();
        } else {
            startCapture();
        }
    }

    /**
     * The camera source must be built before the preview starts; if setupCameraSource left it
     * null, startCameraPreview does nothing. Unless audio is disabled, the intro clip plays first
     * and its listener moves to the side-specific clip. With recording enabled, a recorder is
     * created and asked for permission; the handlers for request code 3 and activity result 2503
     * prepare and start it. resetCapture runs last, so the timeout clock starts from this point.
     */
    private void startCapture() {
        setupCameraSource();
        startCameraPreview();
        if(!this.documentParameters.getDisableAudio())
            soundPlayer = SoundPlayer.playWithListener(R.raw.documentos, getApplicationContext(),
                    player -> loadSoundPlayer(player),
                    muted
            );

        scheduleTimeoutTimer();

        if (!documentParameters.getDisableScreenRecording()) {
            screenRecorder = new MediaRecordComponent(this);
            screenRecorder.requestPermission(this);
        }

        resetCapture();
    }

    // Once the intro audio ends, plays the audio for the current document side
    private void loadSoundPlayer(MediaPlayer player ){
        soundPlayer = SoundPlayer.play(this.getClass().equals(DocumentFrontActivity.class) ? R.raw.frente : R.raw.dorso, getApplicationContext(), muted);
    }

    /**
     * The condition reduces to "tutorial disabled, or tutorial marked complete"; otherwise
     * cameraSource keeps its old value, which may be null. scanCountryId is used as an ordinal
     * into Constants.Countries.values(), so an out-of-range id throws here. The two builders
     * differ only in focus mode: "auto" when focus-on-touch is enabled, because taps and
     * CaptureTimer trigger focusing, and "continuous-picture" otherwise.
     */
    private void setupCameraSource() {
        if (this.documentParameters.getDisableTutorial() || (!this.documentParameters.getDisableTutorial() && captureComplete)) {
            this.barcodeScanner = createBarcodeScanner(Constants.Countries.values()[this.documentParameters.getScanCountryId()]);
            // Portrait is passed as 1/0, and landscape mode below is its inverse, so exactly one
            // of the two is 1.
            int enablePortraitMode = (this.documentParameters.isEnablePortraitMode())? 1 : 0;

            if(!this.documentParameters.getDisableFocusOnTouch())
                this.cameraSource = (new CameraSource.Builder(getApplicationContext()))
                        .setFacing(0)
                        .setLandscapeMode(!this.documentParameters.isEnablePortraitMode() ? 1 : 0)
                        .setFocusMode("auto")
                        .setRequestedPreviewSize(1600, 1024)
                        .setRequestedFps(30.0f)
                        .setPortraitMode(enablePortraitMode)
                        .build();
            else
                this.cameraSource = (new CameraSource.Builder(getApplicationContext()))
                        .setFocusMode("continuous-picture")
                        .setLandscapeMode(!this.documentParameters.isEnablePortraitMode() ? 1 : 0)
                        .setFacing(0)
                        .setRequestedPreviewSize(1600, 1024)
                        .setRequestedFps(30.0f)
                        .setPortraitMode(enablePortraitMode)
                        .build();

            // Registering here means onReady applies to every camera built by this method,
            // including rebuilds from restartCapture.
            this.cameraSource.setListener(this);
        }
    }

    /**
     * Builds a fresh queue, which drops any images kept from an earlier attempt; it runs from
     * readIntentParameters and from each resetCapture. The add(Object) override casts to Bitmap
     * and calls the add(Bitmap) overload, so any other object type throws ClassCastException.
     */
    private void initExtraImagesQueue() {
        if (!documentParameters.getDisableExtraImagesResult())
            extraImagesQueue = new LinkedList() {
                @Override
                public boolean add(Object object) {
                    Bitmap image = (Bitmap) object;
                    return add(image);
                }

                // Keeps only the most recent images, up to the configured amount
                public boolean add(Bitmap image) {
                    if (!documentParameters.getDisableExtraImagesResult()) {
                        // Evicts the oldest image before adding once the queue is full. With an
                        // amount of 3 and 3 images held, 3 > 2 removes the head, and the add
                        // brings the size back to 3.
                        if (size() > documentParameters.getExtraImagesAmount() - 1) {
                            super.remove();
                        }
                        return super.add(image);
                    } else
                        return false;
                }
            };
    }

    /**
     * Replaces the close icon only when onboarding_resources/closeButton.png exists. The asset is
     * scaled to the intrinsic width of the drawable already in the view, so the layout size stays
     * the same.
     */
    private void loadCloseButton() {
        InputStream stream = openAssetStream("closeButton.png");
        if (stream != null) {
            ImageView closeButton = (ImageView) findViewById(R.id.ivClose);
            closeButton.setImageBitmap(GestureLabels.scaleToWidth(BitmapFactory.decodeStream(stream), closeButton.getDrawable().getIntrinsicWidth()));
        }
    }

    /**
     * Returns null instead of throwing when the asset cannot be opened, so every caller must check
     * for null.
     */
    private InputStream openAssetStream(String fileName) {
        String path = String.format("onboarding_resources/%s", fileName);
        AssetManager assets = getAssets();
        InputStream stream = null;
        try {
            stream = assets.open(path);
        } catch (IOException e) {
            // Missing asset: callers fall back to the default look
        }
        return stream;
    }

    /**
     * When audio is disabled, the mute button is made INVISIBLE rather than GONE, so the layout
     * keeps its space. The guide asset is chosen by exact class: DocumentFrontActivity uses the
     * front guide and any other class uses the back guide. Portrait constraints are applied last,
     * after setBackgroundImage has changed visibility.
     */
    private void setupUi() {
        loadCloseButton();
        ((TextView) findViewById(R.id.tvTitle)).setText(documentParameters.getCaptureTitle());
        ((TextView) findViewById(R.id.tvInstructions)).setText(documentParameters.getCaptureInstructionsMessage());
        muteButton = (Button) findViewById(R.id.btMute);

        if (!documentParameters.getDisableAudio())
            muteButton.setOnClickListener((View view) -> toggleMute(view));
        else
            muteButton.setVisibility(View.INVISIBLE);

        setBackgroundImage(this.getClass().equals(DocumentFrontActivity.class)? "documentFrontGuide.png" : "documentBackGuide.png");
        applyPortraitConstraints();
    }

    /**
     * An asset that is missing or fails to decode is handled as no image, which gives four
     * outcomes. Image with custom background enabled: the frame and title are hidden and the image
     * fills ivCustomBackground. Image with custom background disabled: instructions, title and the
     * custom view are hidden, and the image becomes the frame's background. No image with custom
     * background enabled: the frame is hidden. No image with custom background disabled: nothing
     * changes.
     */
    public void setBackgroundImage(String fileName) {
        InputStream stream = openAssetStream(fileName);
        Drawable background;
        if (stream != null) {
            try {
                background = Drawable.createFromStream(stream, "watermark");
            } catch (Exception e) {
                background = null;
            }
        } else {
            background = null;
        }
        View squarePoints = findViewById(R.id.vSquarePoints);
        if (background != null) {
            if (!documentParameters.getDisableCustomBackground()) {
                squarePoints.setBackground(null);
                squarePoints.setVisibility(View.GONE);
                findViewById(R.id.tvTitle).setVisibility(View.GONE);
                ImageView customBackground = (ImageView) findViewById(R.id.ivCustomBackground);
                customBackground.setVisibility(View.VISIBLE);
                customBackground.setImageDrawable(background);
            } else {
                findViewById(R.id.tvInstructions).setVisibility(View.GONE);
                findViewById(R.id.tvTitle).setVisibility(View.GONE);
                findViewById(R.id.ivCustomBackground).setVisibility(View.GONE);
                squarePoints.setBackground(null);
                squarePoints.setBackground(background);
            }
        } else if (!documentParameters.getDisableCustomBackground()) {
            squarePoints.setBackground(null);
            squarePoints.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after initViews in onCreate. If capture already started there, its player was created
     * unmuted; the queued applyMute(true) then silences it, and later players receive muted as
     * true.
     */
    private void initAudio() {
        if (!documentParameters.getDisableAudio()) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            int x = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (x < 1) {
                muted = true;
                applyMuteAsync(true);
            }
        }
    }

    /**
     * Stops, then releases, then stops the preview, and nulls the field. A second call does
     * nothing, and onReady ignores callbacks that arrive after the release.
     */
    private void releaseCamera() {
        if (this.cameraSource != null) {
            this.cameraSource.stop();
            this.cameraSource.release();
            this.cameraPreview.stopCamera();
            this.cameraSource = null;
        }
    }

    /**
     * Stops the recorder and puts its video path in a RESULT_CANCELED result. A later setResult
     * call, such as the one in finishWithError, replaces this intent.
     */
    private void stopRecording(){
        if(screenRecorder != null) {
            Intent errorIntent = new Intent();
            String videoPath = screenRecorder.stop();
            errorIntent.putExtra(MediaRecordComponent.videoPath, videoPath);
            setResult(RESULT_CANCELED, errorIntent);
        }
    }

    /**
     * Ends the session with BACKGROUND_TASKING_ERROR, number 6, only while a camera source is
     * still held; after releaseCamera the field is null and the callback has no effect.
     */
    @Override
    public void onReady() {
        if (cameraSource != null)
            finishWithError("Fin incorrecto: No est\u00e1 permitida la salida a segundo plano", "BACKGROUND_TASKING_ERROR", 6);
    }

    /**
     * When attaching the camera to the preview fails, the camera is released and nulled and the
     * error is swallowed; later steps then behave as if no camera exists.
     */
    private void startCameraPreview() {
        if (this.cameraSource != null) {
            try {
                this.cameraPreview.setCameraSourceAndOverlay(this.cameraSource, this.graphicOverlay);
            } catch (IOException e) {
                this.cameraSource.release();
                this.cameraSource = null;
            }
        }
    }

    /**
     * Unlike releaseCamera, this keeps cameraSource and only stops the preview surface.
     */
    private void stopCameraPreview() {
        if (this.cameraSource != null) {
            this.cameraPreview.stopCamera();
        }
    }

    /**
     * A total of 1000 ms with a 1000 ms interval means CaptureTimer's onFinish fires once, about a
     * second after start, and triggers focusOnTouch(null). Each call creates a new timer in the
     * field.
     */
    private void startTimeoutTimer(){
        countDownTimer = new CaptureTimer(this, 1000, 1000);
        countDownTimer.start();
    }

    /**
     * Does nothing while processing is true. Otherwise it clears the captured images and the
     * blocked and error flags, starts a new empty Document and timeout clock, and re-enables
     * openPreview. It also clears the shared video path and both stored front and back base64
     * images, and rebuilds the extra-image queue. The "yes" button of each quality dialog calls
     * this to retry.
     */
    public void resetCapture() {
        if (processing) return;
        captureBlocked = false;
        currentImage = null;
        document = new Document();
        croppedImage = null;
        captureStartTime = new Date();
        errorOccurred = false;
        previewTime = null;
        previewOpened = false;
        SessionState.getInstance().setVideoPath(null);
        Storage.getInstance().setBackDocumentImageBase64(null);
        Storage.getInstance().setFrontDocumentImageBase64(null);

        initExtraImagesQueue();
    }

    /**
     * Only when focus-on-touch is enabled. The timer is created on the main looper because
     * CountDownTimer delivers its callbacks through a Handler bound to the thread that created it.
     */
    public void scheduleTimeoutTimer(){
        if (!documentParameters.getDisableFocusOnTouch()) {
            new Handler(Looper.getMainLooper()).post(() -> startTimeoutTimer());
        }
    }

    /**
     * The release runs later on the UI thread, so cameraSource stays non-null until that task
     * runs.
     */
    public void releaseCameraAsync(){
        DocumentActivity.this.runOnUiThread(() -> releaseCamera());
    }

    /**
     * Does nothing without a camera. CaptureTimer passes a null event; onTouchEvent passes the
     * real touch, with the decor view as reference.
     */
    public void focusOnTouch(MotionEvent motionEvent){
        if(this.cameraSource != null){
            this.cameraSource.focusOnTouch(motionEvent, getWindow().getDecorView());
        }
    }

    /**
     * Runs before super.onCreate and writes into documentParameters, which this class never
     * assigns, so it must be non-null by then or a NullPointerException follows. Most settings
     * accept a newer key and fall back to an older one: the newer boolean is read with the older
     * value as its default. Dark and glare detection are off unless enabled; when on, they block
     * capture by default.
     */
    public void readIntentParameters(){
        Intent intent = getIntent();
        this.documentParameters.setEnablePortraitMode(intent.getBooleanExtra(getString(R.string.ENABLE_PORTRAIT_MODE), false));
        // Falls back from SCAN_COUNTRY_ID to SCAN_COUNTRY and then to 0; the value is later used
        // as an ordinal into Constants.Countries.values().
        this.documentParameters.setScanCountryId(intent.getIntExtra(getString(R.string.SCAN_COUNTRY_ID), intent.getIntExtra(getString(R.string.SCAN_COUNTRY), 0)));
        // Example: with no DISABLE_TUTORIAL extra and SHOW_TUTORIAL set to 0, the fallback is 0 ==
        // 0, so the tutorial is disabled; with neither extra, SHOW_TUTORIAL defaults to 1 and the
        // tutorial shows.
        this.documentParameters.setDisableTutorial(intent.getBooleanExtra(getString(R.string.DISABLE_TUTORIAL), intent.getIntExtra(getString(R.string.SHOW_TUTORIAL), 1) == 0));
        this.documentParameters.setDisablePreview(intent.getBooleanExtra(getString(R.string.DISABLE_PREVIEW), intent.getIntExtra(getString(R.string.SHOW_PREVIEW), 1) == 0));
        this.documentParameters.setHideTutorialCloseButton(intent.getBooleanExtra(getString(R.string.HIDE_TUTORIAL_CLOSE_BUTTON), !intent.getBooleanExtra(getString(R.string.BUTTON_CLOSE_TUTORIAL_ENABLED), true)));
        // With neither extra present, FOCUS_ON_TOUCH defaults to false, so focus-on-touch ends up
        // disabled; the screen-recording, custom-background, blur and audio flags below follow the
        // same negated pattern.
        this.documentParameters.setDisableFocusOnTouch(intent.getBooleanExtra(getString(R.string.DISABLE_FOCUS_ON_TOUCH), !intent.getBooleanExtra(getString(R.string.FOCUS_ON_TOUCH), false)));
        this.documentParameters.setDisableScreenRecording(intent.getBooleanExtra(getString(R.string.DISABLE_SCREEN_RECORDING), !intent.getBooleanExtra(getString(R.string.ENABLE_SCREEN_RECORDING), false)));
        this.documentParameters.setDisableCustomBackground(intent.getBooleanExtra(getString(R.string.DISABLE_CUSTOM_BACKGROUND), !intent.getBooleanExtra(getString(R.string.SHOW_CUSTOM_BACKGROUND), false)));
        this.documentParameters.setDisableBlurDetection(intent.getBooleanExtra(getString(R.string.DISABLE_BLUR_DETECTION), !intent.getBooleanExtra(getString(R.string.ENABLE_BLUR), false)));
        this.documentParameters.setDisableDarkDetection(intent.getBooleanExtra(getString(R.string.DISABLE_DARK_DETECTION), true));
        this.documentParameters.setDisableGlareDetection(intent.getBooleanExtra(getString(R.string.DISABLE_GLARE_DETECTION), true));
        this.documentParameters.setDisableAudio(intent.getBooleanExtra(getString(R.string.DISABLE_AUDIO), !intent.getBooleanExtra(getString(R.string.ENABLE_AUDIO), false)));
        this.documentParameters.setPreventCaptureWhenBlurDetected(OnboardingUtils.getIntentBoolean(intent, false, getString(R.string.PREVENT_CAPTURE_WHEN_BLUR_DETECTED), getString(R.string.BLUR_NOT_TAKE_PHOTO)));
        this.documentParameters.setPreventCaptureWhenDarkDetected(intent.getBooleanExtra(getString(R.string.PREVENT_CAPTURE_WHEN_DARK_DETECTED), true));
        this.documentParameters.setPreventCaptureWhenGlareDetected(intent.getBooleanExtra(getString(R.string.PREVENT_CAPTURE_WHEN_GLARE_DETECTED), true));
        this.documentParameters.setPreviewConfirmationMessage(OnboardingUtils.getIntentString(intent, "Si la calidad de la foto le parece correcta, presione el bot\u00f3n Si", getString(R.string.PREVIEW_CONFIRMATION_MESSAGE), getString(R.string.PREVIEW_CONFIRMATION_TEXT)));

        String color = getResources().getString(R.string.color);
        this.documentParameters.setColorHex(OnboardingUtils.getIntentString(intent, color, getString(R.string.COLOR_HEX), getString(R.string.COLOR)));
        this.documentParameters.setTutorialTitle(OnboardingUtils.getIntentString(intent, "", getString(R.string.TUTORIAL_TITLE)));
        this.documentParameters.setTutorialNextButtonLabel(OnboardingUtils.getIntentString(intent, "Continuar", getString(R.string.TUTORIAL_NEXT_BUTTON_LABEL), getString(R.string.TUTORIAL_NEXT_BUTTON_TEXT)));
        this.documentParameters.setPreviewConfirmationTitle(OnboardingUtils.getIntentString(intent, "Confirmaci\u00f3n de fotograf\u00eda", getString(R.string.PREVIEW_CONFIRMATION_TITLE)));
        this.documentParameters.setYesPreviewLabel(OnboardingUtils.getIntentString(intent, "Si", getString(R.string.YES_PREVIEW_LABEL), getString(R.string.YES_PREVIEW_TEXT)));
        this.documentParameters.setNoPreviewLabel(OnboardingUtils.getIntentString(intent, "No", getString(R.string.NO_PREVIEW_LABEL), getString(R.string.NO_PREVIEW_TEXT)));

        this.documentParameters.setImageBlurredTitle(OnboardingUtils.getIntentString(intent, getString(R.string.imageBlurredTitle), getString(R.string.IMAGE_BLURRED_TITLE)));
        this.documentParameters.setImageBlurredMessage(OnboardingUtils.getIntentString(intent, getString(R.string.imageBlurredMessage), getString(R.string.IMAGE_BLURRED_MESSAGE)));
        this.documentParameters.setImageDarkenedTitle(OnboardingUtils.getIntentString(intent, getString(R.string.imageDarkenedTitle), getString(R.string.IMAGE_DARKENED_TITLE)));
        this.documentParameters.setImageDarkenedMessage(OnboardingUtils.getIntentString(intent, getString(R.string.imageDarkenedMessage), getString(R.string.IMAGE_DARKENED_MESSAGE)));
        this.documentParameters.setImageGlaredTitle(OnboardingUtils.getIntentString(intent, getString(R.string.imageGlaredTitle), getString(R.string.IMAGE_GLARED_TITLE)));
        this.documentParameters.setImageGlaredMessage(OnboardingUtils.getIntentString(intent, getString(R.string.imageGlaredMessage), getString(R.string.IMAGE_GLARED_MESSAGE)));

        // Default thresholds: 200 for blur, 30 for dark, 7 for glare. The dark and glare values
        // are read from literal keys rather than string resources.
        this.documentParameters.setBlurThreshold(intent.getIntExtra(getString(R.string.BLUR_THRESHOLD), 200));
        this.documentParameters.setDarkThreshold(intent.getIntExtra("darkThreshold", 30));
        this.documentParameters.setGlareThreshold(intent.getIntExtra("glareThreshold", 7));

        this.documentParameters.setDisableExtraImagesResult(intent.getBooleanExtra(getString(R.string.DISABLE_EXTRA_IMAGES_RESULT), !intent.getBooleanExtra(getString(R.string.RETURN_EXTRA_IMAGES), false)));
        // The amount is clamped to 1..10: 0 or -3 becomes 1, 25 becomes 10, 5 stays 5. The queue
        // reads this amount on each add, not when it is created.
        if (!this.documentParameters.getDisableExtraImagesResult()) {
            int amount = intent.getIntExtra(getString(R.string.EXTRA_IMAGES_AMOUNT), 1);
            if (amount <= 0) {
                amount = 1;
            } else if (amount > 10) {
                amount = 10;
            }
            this.documentParameters.setExtraImagesAmount(amount);
            initExtraImagesQueue();
        }
    }

    /**
     * Closing through the icon reports USER_CANCELLED with number 1, which becomes 101 or 201 in
     * finishWithError.
     */
    private void onCloseClicked(View view) {
        finishWithCancel("Fin incorrecto: El usuario finalizo la captura manualmente");
    }

    private void toggleMute(View view) {
        muted = !muted;
        applyMuteAsync(muted);
    }

    /**
     * Called from onPreviewResult after the user confirms the preview and after the recorder, if
     * any, has been stopped and recordingPath filled.
     */
    public abstract void onCaptureCorrect();

    /**
     * Called by finishWithError after the camera release is posted and before the error is logged
     * and the result set.
     */
    public abstract void onCaptureAborted();

    /**
     * Receives the country picked by ordinal from scanCountryId; setupCameraSource stores the
     * result in barcodeScanner for scanDocument.
     */
    public abstract VuBarcodeScanner createBarcodeScanner(Constants.Countries scanCountry);

    /**
     * Sent as the screen id in the log body built by saveDocumentLog2.
     */
    public abstract int getScreenId();

    /**
     * Returns the bitmap unchanged when its longer side is between 720 and 1920. Otherwise the
     * longer side becomes 1320 and the shorter side keeps the aspect ratio, truncated to an int.
     * Example: 4000x3000 gives ratio 1.333 and a short side of 990, so 1320x990; 600x400 is scaled
     * up to 1320x880. A square image goes through the height branch, so 500x500 becomes 1320x1320.
     */
    public Bitmap scaleBitmap(Bitmap bitmapOriginal){
        int size, newWidth, newHeight;
        if(bitmapOriginal.getWidth() > bitmapOriginal.getHeight()){
            size = bitmapOriginal.getWidth();
        }else{
            size = bitmapOriginal.getHeight();
        }
        if(size < 720 || size > 1920){
            int minDimension = 1320;
            int maxDimension;
            double ratio;

            if(bitmapOriginal.getWidth() > bitmapOriginal.getHeight()){
                maxDimension = bitmapOriginal.getWidth();
                ratio = maxDimension/(double)bitmapOriginal.getHeight();
            }else{
                maxDimension = bitmapOriginal.getHeight();
                ratio = maxDimension/(double)bitmapOriginal.getWidth();
            }
            newHeight = newWidth = (int) (minDimension/ratio);

            if(bitmapOriginal.getWidth() > bitmapOriginal.getHeight()){
                newWidth = minDimension;
            }else{
                newHeight = minDimension;
            }

            return Bitmap.createScaledBitmap(bitmapOriginal, newWidth, newHeight, true);
        }else{
            return bitmapOriginal;
        }
    }

    /**
     * Only the preview stops; the camera source is kept.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopCameraPreview();
    }

    /**
     * Orientation is locked here only when the tutorial is disabled, following the portrait flag.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(this.documentParameters.getDisableTutorial())
            lockOrientation(this.documentParameters.isEnablePortraitMode());
    }

    /**
     * Always returns true, so the event counts as handled. When focus-on-touch is enabled, focus
     * is requested where the finger is lifted.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (!documentParameters.getDisableFocusOnTouch() && event.getAction() == MotionEvent.ACTION_UP) {
            focusOnTouch(event);
        }
        return true;
    }

    /**
     * Keeps openPreview from launching a second preview for the same capture; resetCapture clears
     * it.
     */
    private boolean previewOpened;

    /**
     * Runs once per capture. The recording path goes to SessionState, not to the recordingPath
     * field. The camera is released before launching; if the user rejects the photo,
     * restartCapture builds a new one.
     */
    public void openPreview(final String recordingPath) {
        if (!previewOpened) {
            previewOpened = true;
            Intent intent = new Intent(DocumentActivity.this, PreviewActivity.class);
            SessionState.getInstance().setVideoPath(recordingPath);
            intent.putExtra(getString(R.string.PREVIEW_CONFIRMATION_MESSAGE), documentParameters.getPreviewConfirmationMessage());
            intent.putExtra(getString(R.string.COLOR_HEX), documentParameters.getColorHex());
            intent.putExtra(getString(R.string.PREVIEW_CONFIRMATION_TITLE), documentParameters.getPreviewConfirmationTitle());
            intent.putExtra(getString(R.string.YES_PREVIEW_LABEL), documentParameters.getYesPreviewLabel());
            intent.putExtra(getString(R.string.NO_PREVIEW_LABEL), documentParameters.getNoPreviewLabel());
            intent.putExtra(getString(R.string.TUTORIAL_NEXT_BUTTON_LABEL), documentParameters.getTutorialNextButtonLabel());
            intent.putExtra(getString(R.string.ENABLE_PORTRAIT_MODE), documentParameters.isEnablePortraitMode());


            releaseCameraAsync();
            resultLauncher.launch(intent, result -> onPreviewResult((androidx.activity.result.ActivityResult) result));
        }
    }
    /**
     * processing is cleared first so that resetCapture, reached through restartCapture, is not
     * skipped. A RESULT_OK result with "correct" true finishes the capture; RESULT_OK without it
     * retries; any other result code ends as a user cancel.
     */
    private void onPreviewResult(final androidx.activity.result.ActivityResult activityResult) {
        Intent data = activityResult.getData();
        processing = false;

        if (activityResult.getResultCode() == RESULT_OK) {
            if (data.getBooleanExtra("correct", false)) {
                if(screenRecorder !=null) {
                    recordingPath = screenRecorder.stop();
                }
                onCaptureCorrect();
            } else {
                restartCapture();
            }
        } else {
            finishWithCancel("Fin incorrecto: El usuario finalizo la captura manualmente");
        }
    }

    /**
     * The tutorial receives orientation 1 for landscape and 0 for portrait, the tutorialImage
     * field under "image", and the same colour and label settings.
     */
    private void startTutorial() {
        Intent intent = new Intent(this, TutorialActivity.class);
        intent.putExtra("image", tutorialImage);
        intent.putExtra("tutorialOrientation", !this.documentParameters.isEnablePortraitMode() ? 1 : 0);
        intent.putExtra(getString(R.string.COLOR_HEX), this.documentParameters.getColorHex());
        intent.putExtra(getString(R.string.HIDE_TUTORIAL_CLOSE_BUTTON), this.documentParameters.getHideTutorialCloseButton());
        intent.putExtra(getString(R.string.TUTORIAL_TITLE), this.documentParameters.getTutorialTitle());
        intent.putExtra(getString(R.string.TUTORIAL_DESCRIPTION_MESSAGE), this.documentParameters.getTutorialDescriptionMessage());
        intent.putExtra(getString(R.string.TUTORIAL_NEXT_BUTTON_LABEL), this.documentParameters.getTutorialNextButtonLabel());

        resultLauncher.launch(intent, result -> onCompleteResult((androidx.activity.result.ActivityResult) result));
    }

    /**
     * A RESULT_OK result without a "complete" extra counts as complete, which lets
     * setupCameraSource build the camera; any other result ends as a user cancel.
     */
    private void onCompleteResult(final androidx.activity.result.ActivityResult activityResult) {
        Intent data = activityResult.getData();
        if (activityResult.getResultCode() == RESULT_OK) {
            captureComplete = data.getBooleanExtra("complete", true);
            startCapture();
        } else {
            finishWithCancel("Fin incorrecto: El usuario finalizo la captura manualmente");
        }
    }

    /**
     * Parameters are read first so that every later step sees them. The layout must be set before
     * initViews and setupUi look up views, and startedAt is fixed before any error path could log
     * it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState){
        readIntentParameters();

        super.onCreate(savedInstanceState);

        startedAt = new Date();

        setContentView(this.layoutId);

        LogUtils.logInit(SessionState.getInstance().getVideoPath(), SessionState.getInstance().getStartTime(), this.logTag);

        initViews();

        setupUi();

        initAudio();

        resetCapture();
    }

    /**
     * Sends nothing when SessionState has no photo path, because that path is used as the trace
     * id. The request is enqueued asynchronously and its outcome is only logged, so
     * finishWithError calls finish without waiting for it.
     */
    public void saveDocumentLog2(int captureResponseNumber) {
        if(SessionState.getInstance().getPhotoPath() == null){
            return;
        }
        LogUtils.logInit(SessionState.getInstance().getVideoPath(), "saveDocumentLog");

        SaveDocumentLogBody body = new SaveDocumentLogBody();
        body.setTraceId(SessionState.getInstance().getPhotoPath());

        body.setScreenId(getScreenId());

        body.setBeginAt(startedAt);
        body.setEndAt(new Date());
        body.setCaptureResponseNumber(captureResponseNumber);

        String url = VUOnboardingSDK.getInstance().getInstanceServiceURL();
        String token = VUOnboardingSDK.getInstance().getInstanceServiceAPIKEY();
        HashMap<String, String> args = VUOnboardingSDK.getInstance().getInstanceServiceArgs();
        VUOnboardingSDK.getInstance().getInstanceOnboardingPin();
        String onboardingArg = VUOnboardingSDK.getInstance().getInstanceServiceUrlArgs();

        OnboardingLogTraceLoader traceLoader = new OnboardingLogTraceLoader(url, token, args);

        // Success and failure are only written to the log; neither changes the activity or its
        // result.
        traceLoader.saveDocumentLog(body, onboardingArg).enqueue(new retrofit2.Callback() {
            @Override
            public void onFailure(retrofit2.Call call, Throwable t) {
                LogUtils.log(SessionState.getInstance().getVideoPath(), "saveDocumentLog", t);
            }

            @Override
            public void onResponse(retrofit2.Call call, retrofit2.Response response) {
                LogUtils.log(SessionState.getInstance().getVideoPath(), "saveDocumentLog", (GenericResponse) response.body(), response.code());
            }
        });
    }

    /**
     * Stops the recording, then ends the session as a user cancel, number 1.
     */
    @Override
    public void onBackPressed(){
        stopRecording();
        finishWithCancel("Fin incorrecto: El usuario finalizo la captura manualmente");
    }

    /**
     * Request code 3 is the storage permission for screen recording: denial or an empty result
     * shows a message and ends with number 4, and a grant prepares the recorder with
     * VIDEO_QUALITY_LEVEL or the default quality. Code 2 is the camera: a grant continues with the
     * tutorial or capture, and a denial or empty result shows a dialog whose OK button ends with
     * number 5.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 3) {
            if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                showStoragePermissionMessage();
                finishWithError("Se deneg\u00f3 el permiso al almacenamiento para grabar la pantalla", "STORAGE_PERMISSION_DENIED", 4);
            }else{
                screenRecorder.prepare(this, getIntent().getIntExtra(getString(R.string.VIDEO_QUALITY_LEVEL), MediaRecordComponent.videoQualityLevelDefault));
            }
        }
        // Any code other than 2, including 3 after the block above, is passed to the superclass
        // and stops here.
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showTutorialOrCamera();
            return;
        }

        DialogInterface.OnClickListener listener = (dialog, id) -> onCameraPermissionDenied(dialog, id);

        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.app_name))
                .setMessage(R.string.no_camera_permission)
                .setPositiveButton(R.string.ok, listener)
                .show();
    }

    /**
     * Reports CAMERA_PERMISSION_DENIED with number 5, which becomes 105 or 205.
     */
    private void onCameraPermissionDenied(DialogInterface dialog, int id) {
        finishWithError("Fin incorrecto: No hay permisos para utilizar la camara", "CAMERA_PERMISSION_DENIED", 5);
    }

    /**
     * super runs first so other results reach their handlers. For request 2503, RESULT_OK starts
     * recording with the returned data, RESULT_CANCELED ends with SCREEN_RECORDING_ERROR number 3,
     * and any other code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 2503){
            if(resultCode == RESULT_OK){
                screenRecorder.start(resultCode, data);
            }else{
                if(resultCode == RESULT_CANCELED){
                    finishWithError("No se pudo iniciar la grabaci\u00f3n", "SCREEN_RECORDING_ERROR", 3);
                }
            }
        }
    }

    /**
     * The texts are read again from the intent, with the string resources as defaults, rather than
     * from documentParameters. "Yes" retries through resetCapture; "No" ends the session with the
     * caller's response number.
     */
    private void showBlurredDialog(int captureResponseNumber){
        String imageBlurredTitle = OnboardingUtils.getIntentString(getIntent(), getString(R.string.imageBlurredTitle), getString(R.string.IMAGE_BLURRED_TITLE));
        String imageBlurredMessage = OnboardingUtils.getIntentString(getIntent(), getString(R.string.imageBlurredMessage), getString(R.string.IMAGE_BLURRED_MESSAGE));
        String yesLabel = OnboardingUtils.getIntentString(getIntent(), getString(R.string.yesLabel), getString(R.string.YES_LABEL), getString(R.string.YES_TEXT));
        String noLabel = OnboardingUtils.getIntentString(getIntent(), getString(R.string.noLabel), getString(R.string.NO_LABEL), getString(R.string.NO_TEXT));

        MessageDialog.Builder builder = new MessageDialog.Builder(this)
                .setTitle(imageBlurredTitle)
                .setMessage(imageBlurredMessage)
                .setPositiveText(yesLabel)
                .setNegativeText(noLabel)
                .setOnPositiveListener(this::resetCapture)
                .setOnNegativeListener(() -> {
                    reportBlurredImage(captureResponseNumber);
                });
        builder.build().show();
    }

    private void reportBlurredImage(int captureResponseNumber) {
        final String errorMessage = "Fin incorrecto: La imagen est\u00e1 borrosa";
        finishWithError(errorMessage, "IMAGE_BLURRED", captureResponseNumber);
    }

    /**
     * Same layout and buttons as showBlurredDialog, using the darkened-image texts and ending with
     * IMAGE_DARK.
     */
    private void showDarkenedDialog(int captureResponseNumber){
        String imageDarkenedTitle = OnboardingUtils.getIntentString(getIntent(), getString(R.string.imageDarkenedTitle), getString(R.string.IMAGE_DARKENED_TITLE));
        String imageDarkenedMessage = OnboardingUtils.getIntentString(getIntent(), getString(R.string.imageDarkenedMessage), getString(R.string.IMAGE_DARKENED_MESSAGE));
        String yesLabel = OnboardingUtils.getIntentString(getIntent(), getString(R.string.yesLabel), getString(R.string.YES_LABEL), getString(R.string.YES_TEXT));
        String noLabel = OnboardingUtils.getIntentString(getIntent(), getString(R.string.noLabel), getString(R.string.NO_LABEL), getString(R.string.NO_TEXT));
        MessageDialog.Builder builder = new MessageDialog.Builder(this)
                .setTitle(imageDarkenedTitle)
                .setMessage(imageDarkenedMessage)
                .setPositiveText(yesLabel)
                .setNegativeText(noLabel)
                .setOnPositiveListener(this::resetCapture)
                .setOnNegativeListener(() -> {
                    reportDarkImage(captureResponseNumber);
                });
        builder.build().show();
    }

    private void reportDarkImage(int captureResponseNumber) {
        final String errorMessage = "Fin incorrecto: La imagen est\u00e1 oscura";
        finishWithError(errorMessage, "IMAGE_DARK", captureResponseNumber);
    }

    /**
     * Same layout and buttons as showBlurredDialog, using the glare texts and ending with
     * IMAGE_GLARED.
     */
    private void showGlaredDialog(int captureResponseNumber){
        String imageGlaredTitle = OnboardingUtils.getIntentString(getIntent(), getString(R.string.imageGlaredTitle), getString(R.string.IMAGE_GLARED_TITLE));
        String imageGlaredMessage = OnboardingUtils.getIntentString(getIntent(), getString(R.string.imageGlaredMessage), getString(R.string.IMAGE_GLARED_MESSAGE));
        String yesLabel = OnboardingUtils.getIntentString(getIntent(), getString(R.string.yesLabel), getString(R.string.YES_LABEL), getString(R.string.YES_TEXT));
        String noLabel = OnboardingUtils.getIntentString(getIntent(), getString(R.string.noLabel), getString(R.string.NO_LABEL), getString(R.string.NO_TEXT));
        MessageDialog.Builder builder = new MessageDialog.Builder(this)
                .setTitle(imageGlaredTitle)
                .setMessage(imageGlaredMessage)
                .setPositiveText(yesLabel)
                .setNegativeText(noLabel)
                .setOnPositiveListener(this::resetCapture)
                .setOnNegativeListener(() -> {
                    reportGlaredImage(captureResponseNumber);
                });
        builder.build().show();
    }

    private void reportGlaredImage(int captureResponseNumber) {
        final String errorMessage = "Fin incorrecto: La imagen presenta un destello de luz";
        finishWithError(errorMessage, "IMAGE_GLARED", captureResponseNumber);
    }

    /**
     * Every user-initiated exit reports USER_CANCELLED with number 1.
     */
    public void finishWithCancel(String message) {
        finishWithError(message, "USER_CANCELLED", 1);
    }

    /**
     * Blocks only when prevention is on and BlurDetector.isSharp(currentImage, blurThreshold,
     * true) returns true. It then sets captureBlocked, shows the dialog on the UI thread and
     * returns true so the caller stops. With prevention off the detector still runs, but the
     * result is ignored and false is returned.
     */
    public boolean checkBlur(int captureResponseNumber) {
        if (!this.documentParameters.isDisableBlurDetection()) {
            boolean blurred = BlurDetector.isSharp(currentImage, this.documentParameters.getBlurThreshold(), true);
            if (this.documentParameters.isPreventCaptureWhenBlurDetected() && blurred) {
                captureBlocked = true;
                DocumentActivity.this.runOnUiThread(() -> showBlurredDialog(captureResponseNumber));
                return true;
            }
        }
        return false;
    }

    /**
     * Same pattern as checkBlur using BitmapRotator.isDarkImage with darkThreshold (default 30);
     * detection is off unless the intent enabled it.
     */
    public boolean checkDark(int captureResponseNumber){
        if(!this.documentParameters.isDisableDarkDetection()){
            boolean dark = BitmapRotator.isDarkImage(currentImage, this.documentParameters.getDarkThreshold());
            if(this.documentParameters.isPreventCaptureWhenDarkDetected() && dark){
                captureBlocked = true;
                DocumentActivity.this.runOnUiThread(() -> showDarkenedDialog(captureResponseNumber));
                return true;
            }
        }
        return false;
    }

    /**
     * Same pattern as checkBlur using BitmapRotator.isOverexposed with glareThreshold (default 7);
     * detection is off unless the intent enabled it.
     */
    public boolean checkGlare(int captureResponseNumber){
        if(!this.documentParameters.isDisableGlareDetection()){
            boolean glared = BitmapRotator.isOverexposed(currentImage, this.documentParameters.getGlareThreshold());
            if(this.documentParameters.isPreventCaptureWhenGlareDetected() && glared ){
                captureBlocked = true;
                DocumentActivity.this.runOnUiThread(() -> showGlaredDialog(captureResponseNumber));
                return true;
            }
        }
        return false;
    }

    /**
     * Seconds are multiplied by 1000L so large values do not overflow int. Example: a 30 s timeout
     * is 30000 ms, so the method returns true once 30000 ms or more have passed since
     * resetCapture. A timeout of 0 is always reached.
     */
    public boolean isCaptureTimedOut(){
        long timeOutMillis = this.documentParameters.getCaptureTimeOutSeconds() * 1000L;
        long diff = (new Date()).getTime() - captureStartTime.getTime();
        return diff >= timeOutMillis;
    }

    /**
     * Follows startCapture's order without the audio and recorder steps, so a recording in
     * progress continues across retries. It rebuilds the camera, and the barcode scanner with it,
     * that openPreview released.
     */
    public void restartCapture(){
        setupCameraSource();

        startCameraPreview();

        resetCapture();

        scheduleTimeoutTimer();
    }

    /**
     * A null or empty barcode value leaves the Document from resetCapture in place. A decoded
     * value replaces it, and it is parsed unless the configured country is DESCONOCIDO. Success
     * and error both clear scanInProgress under lock before onScanFinished.
     */
    public void scanDocument(){
        barcodeScanner.scan(currentImage, 0, new VuBarcodeScanner.ScanCallback() {

            @Override
            public void onBarcode(VuBarcodeScanner.Barcode barcode) {
                if (barcode.getValue() != null && !barcode.getValue().isEmpty()) {
                    document = new Document(barcode.getValue());
                    if(Constants.Countries.values()[documentParameters.getScanCountryId()] != Constants.Countries.DESCONOCIDO)
                        DocumentParser.parseDocument(document, Constants.Countries.values()[documentParameters.getScanCountryId()], getApplicationContext());
                }

                synchronized(lock){
                    scanInProgress = false;
                }

                onScanFinished();
            }

            @Override
            public void onError() {
                synchronized (lock){
                    scanInProgress = false;
                }

                onScanFinished();
            }

        });
    }

    /**
     * Called after every scan, successful or not, with scanInProgress already cleared.
     */
    public abstract void onScanFinished();

    /**
     * Ignored while the queue is null, which is the case when extra images are disabled.
     */
    public void addExtraImage(Bitmap image) {
        if (extraImagesQueue != null)
            extraImagesQueue.add(image);
    }

    /**
     * Returns an empty list when extra images are disabled. Any image narrower than 1000 or wider
     * than 2000 is scaled to width 1000 before base64 encoding: 2400 and 800 both become 1000, and
     * 1500 is kept.
     */
    public List getExtraImages() {
        List images = new ArrayList();
        if (!documentParameters.getDisableExtraImagesResult()) {
            for (Bitmap image : (Queue<Bitmap>) extraImagesQueue) {
                if (image.getWidth() < 1000 || image.getWidth() > 2000)
                    image = GestureLabels.scaleToWidth(image, 1000);
                images.add(GestureLabels.encodeToBase64(image));
            }
        }
        return images;
    }

    /**
     * The offset uses an exact class match: DocumentFrontActivity adds 100 and every other class
     * adds 200, so a cancel (1) becomes 101 or 201. The camera release is posted before
     * onCaptureAborted, and the recording stops before the error result is set, so this intent is
     * the one returned. The log is sent with the same number just before finish.
     */
    public void finishWithError(String errorMessage, String errorCode, int captureResponseNumber) {
        errorOccurred = true;

        int errorNumber = captureResponseNumber + (this.getClass().equals(DocumentFrontActivity.class) ? 100 : 200);

        releaseCameraAsync();
        onCaptureAborted();
        LogUtils.log(SessionState.getInstance().getVideoPath(), SessionState.getInstance().getStartTime(), this.logTag, errorMessage);
        stopRecording();

        Intent errorIntent = new Intent();
        errorIntent.putExtra("errorCode", errorCode);
        errorIntent.putExtra("errorNumber", errorNumber);
        setResult(RESULT_CANCELED, errorIntent);

        saveDocumentLog2(errorNumber);

        finish();
    }

}
