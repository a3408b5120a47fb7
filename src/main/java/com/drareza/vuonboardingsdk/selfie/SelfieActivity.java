/*
 * Runs a selfie liveness capture. Each camera frame is converted to an upright bitmap and sent to
 * a face detector, and every face found drives a state machine. That machine first records a
 * neutral baseline, then works through a queue of gesture challenges built from the launching
 * intent, grading each one as valid, alert or invalid. Prompts, progress bars, gesture animations
 * and audio cues are pushed to the UI thread, and countdown timers are posted to the main looper,
 * while detection runs from the frame callback. An invalid gesture resets the attempt and counts
 * toward a block limit, and finishing the queue starts a final analysis that may take extra
 * pictures. The activity finishes only in completeCapture's success branch or in
 * failCaptureWithHelp; both set the activity result and send a log trace to a remote service.
 */
package com.drareza.vuonboardingsdk.selfie;

import androidx.activity.result.ActivityResult;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.github.lzyzsd.circleprogress.CircleProgress;
import com.drareza.onboarding.BaseCameraActivity;
import com.drareza.onboarding.BitmapRotator;
import com.drareza.onboarding.CameraSource;
import com.drareza.onboarding.CaptureStatus;
import com.drareza.onboarding.Challenge;
import com.drareza.onboarding.Face;
import com.drareza.onboarding.FaceBaseline;
import com.drareza.onboarding.FaceDetector;
import com.drareza.onboarding.FaceTurnGesture;
import com.drareza.onboarding.GestureChallenge;
import com.drareza.onboarding.GestureFactory;
import com.drareza.onboarding.GestureLabels;
import com.drareza.onboarding.GestureRules;
import com.drareza.onboarding.ImageBufferUtils;
import com.drareza.onboarding.SessionState;
import com.drareza.onboarding.SoundPlayer;
import com.drareza.vuonboardingsdk.R;
import com.drareza.vuonboardingsdk.camera.GraphicOverlay;
import com.drareza.vuonboardingsdk.customs.VuTextView;
import com.drareza.vuonboardingsdk.dialog.MessageDialog;
import com.drareza.vuonboardingsdk.document.utils.MediaRecordComponent;
import com.drareza.vuonboardingsdk.selfie.camera.SelfieCameraSourcePreview;
import com.drareza.vuonboardingsdk.selfie.camera.SelfieOverlayStatusView;
import com.drareza.vuonboardingsdk.selfie.results.CaptureSelfieResult;
import com.drareza.vuonboardingsdk.selfie.results.TestResult;
import com.drareza.vuonboardingsdk.service.VUOnboardingSDK;
import com.drareza.vuonboardingsdk.service.api.FaceAntispoofLoader;
import com.drareza.vuonboardingsdk.service.api.OnboardingLogTraceLoader;
import com.drareza.vuonboardingsdk.service.api.models.FaceAntispoofBody;
import com.drareza.vuonboardingsdk.service.api.models.GenericResponse;
import com.drareza.vuonboardingsdk.service.api.models.SelfieBody;
import com.drareza.vuonboardingsdk.service.api.models.onboarding.SaveSelfieLogBody;
import com.drareza.vuonboardingsdk.utils.LogUtils;
import com.drareza.vuonboardingsdk.utils.OnboardingUtils;
import com.drareza.vuonboardingsdk.utils.Storage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.core.content.ContextCompat;
import com.google.mlkit.vision.common.InputImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Implements CameraSource.Callback so the camera hands raw frames to onFrame and readiness to
 * onReady. All capture state is held in instance fields that are shared by the frame path, audio
 * completion listeners, timers and UI callbacks.
 */
public class SelfieActivity extends BaseCameraActivity implements CameraSource.Callback {
    private static final String TAG = "com.drareza.vuonboardingsdk.selfie.SelfieActivity";
    private final String logTag = "CaptureSelfie";
    private SelfieCameraSourcePreview cameraPreview;
    private GraphicOverlay graphicOverlay;
    protected CameraSource cameraSource;

    private final CaptureSelfieResult captureResult = new CaptureSelfieResult();
    protected boolean useBackCamera;
    private ImageView closeButton;
    private CircleProgress circleProgressStep1;
    private CircleProgress circleProgressStep2;
    private CircleProgress circleProgressStep3;
    private CircleProgress circleProgressStep4;
    /**
     * When false, consecutive frames are compared for sudden camera movement during every gesture
     * except face turns. It is set from DISABLE_FRAMES_VALIDATION in readIntentExtras.
     */
    private boolean frameValidationDisabled = false;
    /**
     * Mean-difference cutoff used by isMovementTooSharp. readIntentExtras replaces this initial
     * value with frameThresholdFor, so the default setting of 50 gives 0.094.
     */
    private double frameThreshold = 0.18;
    private View topDivisor;
    private VuTextView textViewSteps;
    private SelfieOverlayStatusView overlayStatusView;
    private VuTextView stageIndicator;
    private Button btMute;
    private Button btMuteTransparent;
    private Button bottomCloseButton;
    private RelativeLayout loaderLayout;

    /**
     * processFace ignores every face until this turns true. That happens when the welcome audio
     * completes, or at once when the welcome audio is disabled.
     */
    private boolean welcomePlayed = false;
    /**
     * False while an enabled gesture's introduction is running, either its instruction audio or
     * the three-second delay; advanceGesture sets it to true.
     */
    private boolean gestureIntroFinished = false;
    private MediaPlayer.OnCompletionListener welcomeCompletionListener;
    private MediaPlayer.OnCompletionListener instructionCompletionListener;
    private MediaPlayer currentPlayer;

    private String backgroundColorHex;
    private String textColorHex;
    private String bottomCloseLabel;
    private String topBarTitle;
    private boolean hideCloseButton;
    private String progressCirclesColorHex;
    private boolean hideCircleProgressBar;
    private boolean hideRoundedTopBar;
    private String progressBarColorHex;
    private boolean hideGestureAnimation;
    private boolean centerInstructions;
    private boolean middleInstructions;
    private boolean leftCornerInstructions;
    private boolean hideInstructionsText;
    private String welcomeMessage;
    private boolean stepsAtBottom;
    private boolean disableHorizontalProgress;
    private boolean disableBottomTip;
    private String bottomTipMessage;
    private boolean hideStageIndicator;
    private String stageIndicatorColorHex;
    private boolean hideSoundButton;
    private boolean largeSoundIndicator;
    private String soundIndicatorMessage;
    private String validatingLabel;
    private String centerProgressColorHex;
    private boolean disableCenterProgress;
    private String closeLabel;
    private boolean showCloseButtonBorders;
    private boolean hideBottomCloseText;
    private String bottomCloseTextColorHex;
    /**
     * Requested camera frame rate. onCreate overrides it with the cameraFrames extra when that
     * extra is non-zero.
     */
    protected Float cameraFps = 60.0f;
    private MediaRecordComponent screenRecorder;
    /**
     * Guards completeCapture so the result is built only once per attempt. It is cleared again
     * when the results screen returns for another try.
     */
    private boolean captureFinished = false;
    /**
     * Set once the final analysis begins. While it is true, processFace and onMissingFace stop
     * reacting to frames; resetState clears it.
     */
    private boolean analysisStarted = false;
    private boolean showingResults = false;
    private OrientationEventListener orientationListener;
    private boolean tutorialShown = false;
    /**
     * A value of 1 makes onCreate launch the tutorial, and the screen-recording request or welcome
     * audio is then deferred to onTutorialResult.
     */
    private int tutorialMode;
    private boolean tutorialCompleted = false;
    private int cameraFramesCount;
    /**
     * Shared by scheduleInactivityCountdown and scheduleResetCountdown. Once either has posted its
     * timer, the other is skipped until resetBlockTimer clears the flag.
     */
    private boolean resetTimerStarted = false;
    private boolean missingFaceTimerStarted = false;
    private Boolean screenRecordingDisabled = Boolean.FALSE;
    private int gestureCount;
    private int blockCount;
    private int maxFailsBeforeBlock;
    /**
     * The challenge being performed. It is null during the baseline phase and again after
     * resetState.
     */
    private Challenge currentGesture = null;
    /**
     * Holds whichever inactivity, reset or missing-face countdown was started last;
     * cancelResetTimer cancels and clears it.
     */
    private CountDownTimer resetTimer;
    private CountDownTimer inactivityTimer;
    private boolean soundMuted = false;
    private boolean closeButtonHidden = false;
    /**
     * Detector id of the face that produced the baseline, or -1 before that. While a gesture is
     * active and several faces are visible, faces with other ids are ignored.
     */
    private Integer currentFaceId = -1;
    /**
     * Queue of challenges not yet started, popped from the front by advanceToNextGesture and set
     * to null once it is empty. completedGestures holds the baseline step first, then each valid
     * gesture in order.
     */
    private List pendingGestures;
    private List completedGestures;
    /**
     * Faces collected while no gesture is active; GestureRules.computeBaseline derives the
     * baseline from this list.
     */
    private List detectedFaces;
    private FaceBaseline faceBaseline;
    private StringBuilder instructionLog;
    private String keepMobileFirmMessage;
    private String avoidMovementsMessage;
    private boolean returnAnalysisSelfies = false;
    private String faceAntispoofUrl;
    /**
     * Upright RGB version of the latest frame. onFrame rebuilds it before any face of that frame
     * is processed, so processFace always pairs a face with the bitmap it came from.
     */
    private Bitmap currentFrameBitmap;
    private String faceCenterMessage = "Ubicá tu rostro";
    private long maxInactivitySeconds = 0L;
    private boolean darkStartupEffectDisabled = true;
    /**
     * Copy of the first frame in which the current gesture evaluated as performed. It becomes the
     * gesture's picture on completion and is cleared for each new gesture and on reset.
     */
    private Bitmap savedFrame;
    /**
     * Frame bytes (width × height) of the last frame checked for movement. It is null after a
     * reset, so the first frame of a gesture only primes the comparison.
     */
    private byte[] previousFrameBytes;
    /**
     * Start time of the current attempt. resetState refreshes it, and saveSelfieLog sends it as
     * the trace's begin time.
     */
    private Date beginAt;

    FaceDetector gestureTracker = new FaceDetector(true);

    /**
     * Starts with the front camera and no camera source; readIntentExtras may switch to the back
     * camera, and startCamera builds the source.
     */
    public SelfieActivity () {
        super();
        useBackCamera = false;
        cameraSource = null;
    }

    /**
     * These static accessors let code that only holds an activity reference read private state and
     * trigger completeCapture.
     */
    public static boolean isAnalysisStartedFor(SelfieActivity activity) {
        return activity.analysisStarted;
    }

    public static String keepMobileFirmMessageFor(SelfieActivity activity) {
        return activity.keepMobileFirmMessage;
    }

    public static boolean isShowingResultsFor(SelfieActivity activity) {
        return activity.showingResults;
    }

    public static void completeCaptureFor(SelfieActivity activity, String reason) {
        activity.completeCapture(reason);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.logInit(SessionState.getInstance().getVideoPath(), SessionState.getInstance().getStartTime(), "CaptureSelfie");
        if (getIntent().getBooleanExtra("useLandscapeMode", false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // The layout must be inflated before initViews looks up its views.
        setContentView(R.layout.vu_activity_selfie);
        checkFrontCamera();
        // readIntentExtras must run before initViews, which branches on the flags it sets;
        // middleInstructions already picks a view id while views are being looked up.
        readIntentExtras();
        initViews();
        if (cameraFramesCount != 0) {
            cameraFps = (float) cameraFramesCount;
        }
        // In tutorial mode tutorialShown is set, and startCamera then refuses to build a camera
        // until the tutorial result marks it completed.
        if (tutorialMode == 1) {
            tutorialShown = true;
            startTutorial();
        }
        // This listener is assigned before playWelcomeAudio can run a few lines below, because
        // that call hands it to the media player.
        welcomeCompletionListener = player -> onWelcomeAudioCompleted(player);
        checkVolume();
        // Outside tutorial mode, the welcome audio starts right away, or, with screen recording
        // enabled, only after the recording consent arrives in onActivityResult.
        if (tutorialMode != 1) {
            if (!screenRecordingDisabled) {
                screenRecorder = new MediaRecordComponent(this);
                screenRecorder.requestPermission(this);
            } else {
                playWelcomeAudio();
            }
        }
        instructionCompletionListener = player -> onInstructionAudioCompleted(player);
        // Builds the first gesture queue and resets the progress UI, timers and stored selfies for
        // the first attempt.
        resetSession();
        Glide.with(getApplicationContext()).load(R.drawable.cargando).into((ImageView) findViewById(R.id.loading_gif));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes audio that pausing interrupted; any player state error is ignored.
        try {
            if (currentPlayer != null && !currentPlayer.isPlaying()) {
                currentPlayer.start();
            }
        } catch (Exception ignored) {
        }
        // Builds a camera source only when the camera permission is already granted. Otherwise the
        // permission result with code 2 builds it later.
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            requestCameraPermission();
        }
        // Saving logs to disk needs external storage write access, so it is requested here with
        // code 1 whenever it is missing.
        if (getIntent().getBooleanExtra("saveLogsToDisk", false)
                && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        }
        overlayStatusView.setEnableStartupDarkEffect(!darkStartupEffectDisabled);
        // Attaches whatever camera source exists to the preview and overlay. It does nothing when
        // none has been built.
        restartCameraSource();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            OnboardingUtils.stopAudio(currentPlayer);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // Releases the preview surface only. The camera source object is released in onDestroy or
        // replaced by startCamera.
        stopPreview();
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            OnboardingUtils.stopAudio(currentPlayer);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        stopPreview();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            OnboardingUtils.stopAudio(currentPlayer);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        stopCameraSource();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        adjustStepsTextHeight();
    }

    @Override
    public void onBackPressed() {
        stopScreenRecording();
        finishCapture("Fin incorrecto: El usuario finalizo la captura manualmente");
    }

    @Override
    public void onReady() {
        // When the camera callback reports ready while a source exists, the capture ends with
        // BACKGROUND_TASKING_ERROR, number 306.
        if (cameraSource != null) {
            failCapture("Fin incorrecto: No está permitida la salida a segundo plano", "BACKGROUND_TASKING_ERROR", 6);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2503 carries the screen-recording consent. Approval starts the recorder and then the
        // welcome audio; refusal ends the capture with SCREEN_RECORDING_ERROR, number 303.
        if (requestCode == 2503) {
            if (resultCode == RESULT_OK) {
                screenRecorder.start(resultCode, data);
                playWelcomeAudio();
            } else if (resultCode == RESULT_CANCELED) {
                failCapture("No se pudo iniciar la grabación", "SCREEN_RECORDING_ERROR", 3);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 3 is the storage request for screen recording. Denial ends the capture with number
        // 304; approval prepares the recorder with the VIDEO_QUALITY_LEVEL extra, or the
        // recorder's default when that extra is absent.
        if (requestCode == 3) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                showStoragePermissionMessage();
                failCapture("Se denegó el permiso al almacenamiento para grabar la pantalla", "STORAGE_PERMISSION_DENIED", 4);
            } else {
                screenRecorder.prepare(this,
                        getIntent().getIntExtra(getString(R.string.VIDEO_QUALITY_LEVEL),
                                MediaRecordComponent.videoQualityLevelDefault));
            }
        }
        // Every request code other than 2, including 3 after it is handled above, is passed to the
        // base class.
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // Camera granted, so the camera source is built. An empty result array, as delivered for
        // an interrupted request, falls through to the denial dialog.
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera();
            return;
        }
        // Any denial shows a dialog whose button ends the capture with CAMERA_PERMISSION_DENIED,
        // number 305.
        DialogInterface.OnClickListener listener = (dialog, id) -> onPermissionDialogClicked(dialog, id);
        new AlertDialog.Builder(this).setTitle(R.string.app_name).setMessage(R.string.no_camera_permission)
                .setPositiveButton(R.string.ok, listener).show();
    }

    /**
     * Looks up views and applies the configuration read by readIntentExtras. Several branches
     * below touch the same views, so when more than one flag is set the later branch wins.
     */
    public void initViews() {
        cameraPreview = findViewById(R.id.preview);
        graphicOverlay = findViewById(R.id.graphicOverlay);
        cameraPreview.setVisibility(View.VISIBLE);
        ConstraintLayout topLayout = findViewById(R.id.topLayout);
        ConstraintLayout progressLayout = findViewById(R.id.linearLayout_progress);
        closeButton = findViewById(R.id.btClose);

        circleProgressStep1 = findViewById(R.id.circle_progress_step_1);
        circleProgressStep2 = findViewById(R.id.circle_progress_step_2);
        circleProgressStep3 = findViewById(R.id.circle_progress_step_3);
        circleProgressStep4 = findViewById(R.id.circle_progress_step_4);

        ImageView roundedTopBar = findViewById(R.id.roundedTopBar);
        ImageView closeButtonLeft = findViewById(R.id.btClose_left);
        VuTextView roundHeaderTitle = findViewById(R.id.round_header_title);
        RelativeLayout gestureInstructionContainer = findViewById(R.id.gesture_instruction_container);
        topDivisor = findViewById(R.id.topDivisor);
        textViewSteps = findViewById(R.id.textView_steps);
        overlayStatusView = findViewById(R.id.overlay_siluette);
        RelativeLayout gestureInstructionContainerMiddle = findViewById(R.id.gesture_instruction_container_middle);
        TextView middleWelcomeText = findViewById(R.id.middle_welcome_text);
        ProgressBar horizontalProgressBar = findViewById(R.id.horizontalProgress);
        VuTextView txtBottomTip = findViewById(R.id.txtBottomTip);
        stageIndicator = findViewById(R.id.stageIndicator);
        btMute = findViewById(R.id.btMute);
        ConstraintLayout layoutSound = findViewById(R.id.layout_sound);
        btMuteTransparent = findViewById(R.id.btMute_transparent);
        TextView muteText = findViewById(R.id.muteText);
        bottomCloseButton = findViewById(R.id.bottomCloseButton);
        VuTextView txtBottomClose = findViewById(R.id.txtBottomClose);
        loaderLayout = findViewById(R.id.relativeLayout_loader);
        ImageView gestureInstruction = findViewById(middleInstructions ? R.id.gesture_instruction_middle : R.id.gesture_instruction);

        if(backgroundColorHex != null && !backgroundColorHex.isEmpty()) {
            // A value that Color.parseColor rejects keeps the layout's own background.
            try {
                topLayout.setBackgroundColor(Color.parseColor(backgroundColorHex));
            } catch (IllegalArgumentException ignored) {
            }
        }
        // The corner close button appears only when it is not hidden and the rounded top bar is
        // hidden, because the rounded bar shows its own left close button.
        if(!hideCloseButton && hideRoundedTopBar) {
            closeButton.setVisibility(View.VISIBLE);
            loadCloseButtonImage();
            closeButton.setOnClickListener(v -> onCloseClicked(v));
        } else {
            closeButton.setVisibility(View.GONE);
        }

        resetUi();

        // Builds a separate gesture list only to size the step circles; resetState builds the
        // queue that is actually used. With 2 gestures, circles 3 and 4 are removed.
        gestureCount = GestureFactory.buildGestures(this, getIntent()).size();
        if(gestureCount < 4) circleProgressStep4.setVisibility(View.GONE);
        if(gestureCount < 3) circleProgressStep3.setVisibility(View.GONE);
        if(gestureCount < 2) circleProgressStep2.setVisibility(View.GONE);
        if(gestureCount < 1) circleProgressStep1.setVisibility(View.GONE);

        loadProgressImages();

        // The circle progress strip is shown only without the rounded top bar; its background
        // color is applied when one is configured.
        if(!hideCircleProgressBar && hideRoundedTopBar) {
            if(progressBarColorHex != null && !progressBarColorHex.isEmpty()) {
                progressLayout.setBackgroundColor(Color.parseColor(progressBarColorHex));
            }
        } else {
            progressLayout.setVisibility(View.GONE);
        }

        if(!hideRoundedTopBar) {
            roundedTopBar.setVisibility(View.VISIBLE);
            closeButtonLeft.setVisibility(View.VISIBLE);
            closeButtonLeft.setOnClickListener(v -> onLeftCloseClicked(v));
            if(topBarTitle == null) topBarTitle = "Captura de selfies";
            roundHeaderTitle.setVisibility(View.VISIBLE);
            roundHeaderTitle.setText(topBarTitle);
        }
        // Gesture animations are loaded only when they are enabled and the rounded top bar is
        // hidden; otherwise the chosen instruction image is removed.
        if(!hideGestureAnimation && hideRoundedTopBar) {
            loadGestureInstructionImages();
        } else {
            gestureInstruction.setVisibility(View.GONE);
        }
        // Middle mode hides the top step text and both instruction containers. Step text and
        // animations later appear in the middle views through showGestureImage.
        if(middleInstructions) {
            if(welcomeMessage != null) {
                middleWelcomeText.setText(welcomeMessage);
            }
            textViewSteps.setVisibility(View.GONE);
            gestureInstructionContainer.setVisibility(View.GONE);
            gestureInstructionContainerMiddle.setVisibility(View.GONE);
        } else if(centerInstructions) {
            // In ConstraintSet, sides 6, 7, 3 and 4 are START, END, TOP and BOTTOM, and target 0
            // is the parent. This pins the instruction container to the parent's start with an
            // 8sdp margin.
            ConstraintSet set = new ConstraintSet();
            set.clone(topLayout);
            set.connect(R.id.gesture_instruction_container,6,0,6, (int) getResources().getDimension(R.dimen._8sdp));
            set.applyTo(topLayout);
        } else if(leftCornerInstructions) {
            // Left-corner mode drops the progress strip and places the step text to the right of
            // the instruction container, stretched between its top and bottom. Width and height 0
            // mean match-constraint.
            progressLayout.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = textViewSteps.getLayoutParams();
            params.width = 0;
            params.height = 0;
            textViewSteps.setLayoutParams(params);
            ConstraintSet set = new ConstraintSet();
            set.clone(topLayout);
            set.clear(R.id.gesture_instruction_container,7);
            set.connect(R.id.gesture_instruction_container,6,0,6, (int) getResources().getDimension(R.dimen._8sdp));
            set.setMargin(R.id.gesture_instruction_container,3, (int) getResources().getDimension(R.dimen._8sdp));
            set.clear(R.id.textView_steps, 4);
            set.clear(R.id.textView_steps, 6);
            set.connect(R.id.textView_steps, 6, R.id.gesture_instruction_container, 7, (int) getResources().getDimension(R.dimen._8sdp));
            set.connect(R.id.textView_steps, 3, R.id.gesture_instruction_container, 3);
            set.connect(R.id.textView_steps, 4, R.id.gesture_instruction_container, 4);
            set.setMargin(R.id.textView_steps, 7, (int) getResources().getDimension(R.dimen._8sdp));
            set.constrainWidth(R.id.textView_steps, 0);
            set.constrainHeight(R.id.textView_steps, 0);
            set.applyTo(topLayout);
            gestureInstructionContainer.bringToFront();
            textViewSteps.setGravity(Gravity.CENTER_VERTICAL);
            topDivisor.setVisibility(View.VISIBLE);
        }
        if(hideInstructionsText) {
            textViewSteps.setVisibility(View.GONE);
        }
        // Moves the step text so it sits above the close text instead of below its previous
        // anchor.
        if(stepsAtBottom) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textViewSteps.getLayoutParams();
            params.removeRule(RelativeLayout.BELOW);
            params.addRule(RelativeLayout.ABOVE, R.id.textView_close);
        }
        // The horizontal bar starts at zero. updateProgress fills it as gestures advance.
        if(!disableHorizontalProgress) {
            horizontalProgressBar.setProgress(0);
            horizontalProgressBar.setVisibility(View.VISIBLE);
        }
        // The bottom tip uses the configured text color and message when present; otherwise it
        // keeps the layout's defaults.
        if(!disableBottomTip) {
            if(textColorHex != null && !textColorHex.isEmpty()) {
                txtBottomTip.setTextColor(Color.parseColor(textColorHex));
            }
            if(bottomTipMessage != null) {
                txtBottomTip.setText(bottomTipMessage);
            }
            txtBottomTip.setVisibility(View.VISIBLE);
        }

        if(!hideStageIndicator) {
            if(stageIndicatorColorHex != null && !stageIndicatorColorHex.isEmpty()) {
                stageIndicator.setTextColor(Color.parseColor(stageIndicatorColorHex));
            }
        }

        // The sound-on icons are set first. checkVolume, which onCreate calls after initViews, may
        // switch them to the sound-off icons.
        loadSoundOnImages();
        // With the sound button hidden, the bottom close text takes start and end margins in the
        // space it leaves.
        if(hideSoundButton) {
           btMute.setVisibility(View.GONE);
            if(txtBottomClose.getVisibility() == View.VISIBLE) {
                ConstraintSet set = new ConstraintSet();
                set.clone(topLayout);
                set.setMargin(R.id.txtBottomClose, 6, (int) getResources().getDimension(R.dimen._8sdp));
                set.setMargin(R.id.txtBottomClose, 7, (int) getResources().getDimension(R.dimen._8sdp));
                set.applyTo(topLayout);
            }
        } else btMute.setOnClickListener(v -> onSoundToggleClicked(v));
        // The large sound indicator replaces both the small sound button and the bottom close
        // button, and its own transparent button toggles mute.
        if(largeSoundIndicator) {
            layoutSound.setVisibility(View.VISIBLE);
            btMute.setVisibility(View.GONE);
            bottomCloseButton.setVisibility(View.GONE);
            if(soundIndicatorMessage != null) {
                muteText.setText(soundIndicatorMessage);
            }
            btMuteTransparent.setOnClickListener(v -> onSoundButtonClicked(v));
        }
        if(validatingLabel != null) {
            VuTextView validatingText = findViewById(R.id.validatingText);
            validatingText.setText(validatingLabel);
        }
        if(!disableCenterProgress) {
            ProgressBar progressBar = findViewById(R.id.centerProgressBar);
            if(centerProgressColorHex != null && !centerProgressColorHex.isEmpty()) {
                progressBar.getProgressDrawable().setColorFilter(
                        Color.parseColor(centerProgressColorHex), PorterDuff.Mode.SRC_IN);
            }
            progressBar.setVisibility(View.VISIBLE);
        }
        // closeLabel has a non-empty fallback, so the bottom close button is normally set up here.
        // closeButtonHidden records its final visibility for updateBottomControls.
        if(closeLabel != null && !closeLabel.isEmpty()) {
            closeButtonHidden = false;
            bottomCloseButton.setText(closeLabel);
            bottomCloseButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            bottomCloseButton.setOnClickListener(v -> onBottomCloseClicked(v));
            bottomCloseButton.setVisibility(View.VISIBLE);
        } else {
            closeButtonHidden = true;
            bottomCloseButton.setVisibility(View.GONE);
        }
        // hideBottomCloseText is false by default, so the tappable close text replaces the bottom
        // button that was just set up.
        if(!hideBottomCloseText) {
            closeButtonHidden = true;
            bottomCloseButton.setVisibility(View.GONE);
            txtBottomClose.setOnClickListener(v -> onBottomCloseTextClicked(v));
            if(bottomCloseLabel != null) {
                txtBottomClose.setText(bottomCloseLabel);
            }
            if(bottomCloseTextColorHex != null && !bottomCloseTextColorHex.isEmpty()) {
                txtBottomClose.setTextColor(Color.parseColor(bottomCloseTextColorHex));
            }
            txtBottomClose.setVisibility(View.VISIBLE);
        }
    }

    private void onCloseClicked(View view) {
        finishCapture("Fin incorrecto: El usuario finalizo la captura manualmente");
    }

    private void onLeftCloseClicked(View view) {
        finishCapture("Fin incorrecto: El usuario finalizo la captura manualmente");
    }

    private void onBottomCloseClicked(View view) {
        finishCapture("Fin incorrecto: El usuario finalizo la captura manualmente");
    }

    private void onBottomCloseTextClicked(View view) {
        finishCapture("Fin incorrecto: El usuario finalizo la captura manualmente");
    }

    /**
     * Closes the face detector when the capture ends; it is called on both the success and the
     * failure exit.
     */
    private void releaseFaceTracker() {
        if (gestureTracker != null) {
            gestureTracker.close();
        }
    }

    /**
     * Needs a non-null camera source. It stops capture, frees the camera, then releases the
     * preview surface; clearing the field lets later null checks skip it.
     */
    private void releaseCameraSource() {
        cameraSource.stop();
        cameraSource.release();
        cameraPreview.release();
        cameraSource = null;
    }

    /**
     * welcomePlayed stays false while the welcome audio plays, and the completion listener flips
     * it. With the audio disabled it is set at once, and the listener's startup-preview and
     * inactivity-countdown steps do not run from this path.
     */
    private void playWelcomeAudio() {
        if(!getIntent().getBooleanExtra(getString(R.string.DISABLE_WELCOME_AUDIO), false)) {
            currentPlayer = SoundPlayer.playWithListener(R.raw.selfie_audio, getApplicationContext(), welcomeCompletionListener, soundMuted);
            welcomePlayed = false;
        }
        else welcomePlayed = true;
    }

    private void stopCameraSource() {
        if (cameraSource != null) {
            cameraSource.release();
        }
    }

    /**
     * Both branches request CAMERA with code 2. When a rationale should be shown, the request is
     * wrapped in a click listener and fired at once, with the preview as its view.
     */
    private void requestCameraPermission() {
        final String[] permissions = new String[]{"android.permission.CAMERA"};

        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")) {
            ActivityCompat.requestPermissions(this, permissions, 2);
            return;
        }

        final Activity thisActivity = this;

        View.OnClickListener listener = view -> ActivityCompat.requestPermissions(thisActivity, permissions, 2);
        listener.onClick(cameraPreview);
    }

    private boolean isCameraSourceRunning() {
        return cameraSource.isRunning();
    }

    private void resetSession() {
        resetState(Boolean.TRUE);
    }

    /**
     * Used only when a closeButton.png asset exists; the image is decoded and scaled to the
     * current drawable's intrinsic width. Otherwise the layout's own drawable stays.
     */
    private void loadCloseButtonImage() {
        InputStream closeBtnIS = openAssetStream("closeButton.png");
        if(closeBtnIS != null) {
            int width = closeButton.getDrawable().getIntrinsicWidth();
            int height = closeButton.getDrawable().getIntrinsicHeight();
            Bitmap bmImg = GestureLabels.scaleToWidth(
                    OnboardingUtils.decodeBitmapStream(closeBtnIS, width, height),
                    closeButton.getDrawable().getIntrinsicWidth()
            );
            closeButton.setImageBitmap(bmImg);
        }
    }

    /**
     * The face-centering animation is used outside middle mode only, while the neutral animation
     * is always loaded. Each animation prefers a GIF asset named after the drawable and falls back
     * to the drawable itself.
     */
    private void loadGestureInstructionImages() {
        String name = getResources().getResourceEntryName(R.drawable.gesture_facecenter);
        InputStream gifIS = openAssetStreamOrNull(String.format("onboarding_resources/%s.gif", name));
        if(!middleInstructions) {
            loadInstructionGif(name, gifIS, R.drawable.gesture_facecenter, (ImageView) findViewById(R.id.gesture_instruction_facecenter));
        }
        String completeName = getResources().getResourceEntryName(R.drawable.gesture_neutral);
        gifIS = openAssetStreamOrNull(String.format("onboarding_resources/%s.gif", completeName));
        loadInstructionGif(completeName, gifIS, R.drawable.gesture_neutral, (ImageView) findViewById(R.id.gesture_instruction_neutral));
    }

    /**
     * A single drawable decoded from the asset is shared by all four progress overlays; nothing
     * changes when the asset is missing.
     */
    private void loadProgressImages() {
        InputStream imageIS = openAssetStream("progress_transparence.png");
        if(imageIS != null) {
            Drawable transparent = Drawable.createFromStream(imageIS, null);
            ((ImageView) findViewById(R.id.transparence_progress_1)).setImageDrawable(transparent);
            ((ImageView) findViewById(R.id.transparence_progress_2)).setImageDrawable(transparent);
            ((ImageView) findViewById(R.id.transparence_progress_3)).setImageDrawable(transparent);
            ((ImageView) findViewById(R.id.transparence_progress_4)).setImageDrawable(transparent);
        }
    }

    /**
     * Icons from the onboarding_resources assets take precedence, and bundled drawables are the
     * fallback. Each indicator is updated only when that indicator is in use.
     */
    private void loadSoundOnImages() {
        if(!hideSoundButton) {
            InputStream imageIS = openAssetStream("icon_sound_on.png");
            if (imageIS != null) {
                btMute.setBackground(Drawable.createFromStream(imageIS, null));
            } else {
                btMute.setBackgroundResource(R.drawable.icon_sound_on);
            }
        }
        if(largeSoundIndicator) {
            InputStream imageIS2 = openAssetStream("icon_sound_on_transparent.png");
            if (imageIS2 != null) {
                btMuteTransparent.setBackground(Drawable.createFromStream(imageIS2, null));
            } else {
                btMuteTransparent.setBackgroundResource(R.drawable.icon_sound_on_transparent);
            }
        }
    }

    private void loadSoundOffImages() {
        if(!hideSoundButton) {
            InputStream imageIS = openAssetStream("icon_sound_off.png");
            if (imageIS != null) {
                btMute.setBackground(Drawable.createFromStream(imageIS, null));
            } else {
                btMute.setBackgroundResource(R.drawable.icon_sound_off);
            }
        }

        if(largeSoundIndicator) {
            InputStream imageIS2 = openAssetStream("icon_sound_off_transparent.png");
            if (imageIS2 != null) {
                btMuteTransparent.setBackground(Drawable.createFromStream(imageIS2, null));
            } else {
                btMuteTransparent.setBackgroundResource(R.drawable.icon_sound_off_transparent);
            }
        }
    }

    /**
     * Scans every camera for a front-facing one. If none is found, a dialog is shown whose confirm
     * button ends the capture with number 305.
     */
    private void checkFrontCamera() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        boolean foundFacing = false;
        for(int i=0; i<Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                foundFacing = true;
                break;
            }
        }
        if(!foundFacing) {
            String title = OnboardingUtils.getIntentString(getIntent(), "Camara no disponible.", getString(R.string.CAMERA_NOT_AVAILABLE_TITLE));
            String message = OnboardingUtils.getIntentString(getIntent(), "La aplicación requiere camara frontal para poder funcionar.", getString(R.string.CAMERA_NOT_AVAILABLE_MESSAGE), getString(R.string.CAMERA_NOT_AVAILABLE_DESCRIPTION));
            String buttonLabel = OnboardingUtils.getIntentString(getIntent(), "Entendido", getString(R.string.UNDERSTOOD_LABEL), getString(R.string.UNDERSTOOD_TEXT));
            runOnUiThread(() -> {
                showMessageDialog(title, message, buttonLabel);
            });
        }
    }

    /**
     * The positive button ends the capture through onCameraPermissionDenied.
     */
    private void showMessageDialog(String title, String message, String positiveText) {
        new MessageDialog.Builder(this).setTitle(title).setMessage(message).setPositiveText(positiveText).setNegativeText("No")
                .setOnPositiveListener(() -> onCameraPermissionDenied()).build().show();
    }

    /**
     * When the sound button is visible and media volume is zero, the capture starts muted. When
     * the button is hidden, sound is forced on, because the user could not toggle it. Otherwise
     * the unmuted default stays.
     */
    private void checkVolume() {
        AudioManager myAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        int volume_level = myAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if(!hideSoundButton && volume_level < 1) {
            soundMuted = true;
            setSoundMuted(true);
        } else if(hideSoundButton) {
            soundMuted = false;
            setSoundMuted(false);
        }
    }

    private void setSoundMuted(boolean mute) {
        runOnUiThread(() -> applySoundVolume(mute));
    }

    /**
     * Muting silences only the current player. Unmuting raises the music stream to its maximum if
     * it is at zero, then sets the player to full volume. Failures are swallowed.
     */
    private void applySoundVolume(boolean mute) {
        try {
            if (mute) {
                loadSoundOffImages();
                if(currentPlayer != null) {
                    currentPlayer.setVolume(0.0f, 0.0f);
                }
            } else {
                loadSoundOnImages();
                if(currentPlayer != null) {
                    AudioManager myAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                    int volume_level = myAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    if(volume_level < 1) {
                        myAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, myAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
                    }
                    currentPlayer.setVolume(1.0f, 1.0f);
                }
            }
        } catch (Exception e) {
            // volume changes are best effort
        }
    }

    private void showInstructionTextOnUi(String text) {
        runOnUiThread(() -> showStepText(text));
    }

    /**
     * Recolors the step text from the intent on every call. The middle step view never receives
     * the face-centering prompt, so middle mode keeps its previous text during that phase.
     */
    private void showStepText(String text) {
        textViewSteps.setText(text);
        String colorHex = OnboardingUtils.getIntentString(getIntent(), "", getString(R.string.TEXT_COLOR_HEX), getString(R.string.TEXT_COLOR));
        if(colorHex != null && !colorHex.isEmpty()) {
            textViewSteps.setTextColor(Color.parseColor(colorHex));
        }
        if(!text.equals(faceCenterMessage)) {
            ((VuTextView) findViewById(R.id.middle_textView_steps)).setText(text);
        }
    }

    /**
     * Marks the intro as finished, and starts the gesture and shows its animation unless
     * processFace already completed it while the intro was running.
     */
    private void advanceGesture() {
        if(currentGesture != null) {
            gestureIntroFinished = true;
            if(!currentGesture.isCompleted()) {
                showGestureImageAsync(currentGesture.getResId());
                currentGesture.start();
            }
        }
    }

    /**
     * Ending the welcome audio enables face processing, switches the startup overlay and starts
     * the inactivity countdown; the player is released last.
     */
    private void onWelcomeAudioCompleted(MediaPlayer mediaPlayer) {
        welcomePlayed = true;
        updateStartupPreview(Boolean.TRUE);
        scheduleInactivityCountdown();
        mediaPlayer.release();
    }

    /**
     * Releases the finished player before advancing. Any exception from advancing is ignored, so
     * the completion callback does not throw.
     */
    private void onInstructionAudioCompleted(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
        try {
            advanceGesture();
        } catch (Exception ignored) {
        }
    }

    /**
     * Stops recording and reports the video path with RESULT_CANCELED. A later setResult call
     * replaces this result.
     */
    private void stopScreenRecording() {
        if(screenRecorder != null) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra(MediaRecordComponent.videoPath, screenRecorder.stop());
            setResult(RESULT_CANCELED, resultIntent);
        }
    }

    /**
     * Posting to the main looper builds the CountDownTimer there, whose handler binds to the
     * creating thread's looper, whatever thread asked for it. The flag keeps duplicate requests
     * from stacking timers.
     */
    private void scheduleInactivityCountdown() {
        if(!resetTimerStarted) {
            resetTimerStarted = true;
            new Handler(Looper.getMainLooper()).post(
                    new Runnable() {
                        @Override
                        public void run() {
                            startInactivityCountdown();
                        }
                    }
            );
        }
    }

    /**
     * Called for each empty frame, but the flag lets only one missing-face countdown be posted
     * until resetMissingFaceTimer clears it.
     */
    private void scheduleMissingFaceCountdown() {
        if(!missingFaceTimerStarted) {
            missingFaceTimerStarted = true;
            new Handler(Looper.getMainLooper()).post(
                new Runnable() {
                    @Override
                    public void run() {
                        startMissingFaceCountdown();
                    }
                }
            );
        }
    }

    private void scheduleResetCountdown() {
        if(!resetTimerStarted) {
            resetTimerStarted = true;
            new Handler(Looper.getMainLooper()).post(
                    new Runnable() {
                        @Override
                        public void run() {
                            startResetCountdown();
                        }
                    }
            );
        }
    }

    /**
     * A countdown with total time and tick both 10 ms; it receives this activity.
     */
    private void startMissingFaceCountdown() {
        long totalTime = 10;
        long countdownInterval = 10;

        resetTimer = new RetryTimeoutTimer(this, totalTime, countdownInterval).start();
    }

    /**
     * A two-second countdown, started when a face-turn gesture loses the face.
     */
    private void startResetCountdown() {
        long totalTime = 2000;
        long countdownInterval = 2000;

        resetTimer = new TimeoutTimer(this, totalTime, countdownInterval).start();
    }

    /**
     * maxInactivitySeconds is converted to milliseconds: the default of 60 gives 60000 ms, and a
     * setting of 0 gives a countdown of zero length.
     */
    private void startInactivityCountdown() {
        long totalTime = maxInactivitySeconds * 1000;
        long countdownInterval = maxInactivitySeconds * 1000;

        resetTimer = new InactivityTimer(this, totalTime, countdownInterval).start();
    }

    private void cancelResetTimer() {
        if(resetTimer != null) {
            resetTimer.cancel();
            resetTimer = null;
        }
    }

    private void cancelInactivityTimer() {
        if(inactivityTimer != null) {
            inactivityTimer.cancel();
            inactivityTimer = null;
        }
    }

    /**
     * Clearing the flag immediately lets a new countdown be scheduled. The cancel itself is posted
     * to the main looper, where the timers were created.
     */
    private void resetBlockTimer() {
        resetTimerStarted = false;
        new Handler(Looper.getMainLooper()).post(() -> cancelResetTimer());
    }

    /**
     * Clears the missing-face flag and posts a cancel of the inactivityTimer field to the main
     * looper.
     */
    private void resetMissingFaceTimer() {
        missingFaceTimerStarted = false;
        new Handler(Looper.getMainLooper()).post(() -> cancelInactivityTimer());
    }

    private void onBlockDetected() {
        // Compares before incrementing: with the default limit of 5, the first five invalid
        // gestures only count, and the sixth ends the capture with MAX_BLOCK_DETECTED, number 307.
        if(blockCount++ >= maxFailsBeforeBlock) {
            failCapture("Fin incorrecto: Se supero el maximo de bloqueos", "MAX_BLOCK_DETECTED", 7);
        }
    }

    private void onCameraPermissionDenied() {
        failCapture("Fin incorrecto: No hay permisos para utilizar la camara", "CAMERA_PERMISSION_DENIED", 5);
    }

    /**
     * Flips the mute state and applies it on the UI thread; the large indicator's handler below
     * does the same.
     */
    private void onSoundToggleClicked(View view) {
        soundMuted = !soundMuted;
        setSoundMuted(soundMuted);
    }

    private void onSoundButtonClicked(View view) {
        soundMuted = !soundMuted;
        setSoundMuted(soundMuted);
    }

    /**
     * finishedColor comes from the configured hex when present, else colorPrimary. Each circle is
     * reset to 0 with transparent text, and circles are null-checked in case the views are
     * missing.
     */
    private void resetProgressCircles() {
        int finishedColor = getResources().getColor(R.color.colorPrimary);
        if(progressCirclesColorHex != null && !progressCirclesColorHex.isEmpty()) {
            finishedColor = Color.parseColor(progressCirclesColorHex);
        }
        if(circleProgressStep1 != null) {
            circleProgressStep1.setProgress(0);
            circleProgressStep1.setFinishedColor(finishedColor);
            circleProgressStep1.setTextColor(getResources().getColor(R.color.transparent));
        }
        if(circleProgressStep2 != null) {
            circleProgressStep2.setProgress(0);
            circleProgressStep2.setFinishedColor(finishedColor);
            circleProgressStep2.setTextColor(getResources().getColor(R.color.transparent));
        }
        if(circleProgressStep3 != null) {
            circleProgressStep3.setProgress(0);
            circleProgressStep3.setFinishedColor(finishedColor);
            circleProgressStep3.setTextColor(getResources().getColor(R.color.transparent));
        }
        if(circleProgressStep4 != null) {
            circleProgressStep4.setProgress(0);
            circleProgressStep4.setFinishedColor(finishedColor);
            circleProgressStep4.setTextColor(getResources().getColor(R.color.transparent));
        }
    }

    private void resetUi() {
        runOnUiThread(() -> resetProgressCircles());
    }

    private void hideResultIndicators() {
        bottomCloseButton.setVisibility(View.INVISIBLE);
        stageIndicator.setVisibility(View.INVISIBLE);
    }

    private void showGestureImageAsync(int resId) {
        runOnUiThread(() -> showGestureImage(resId));
    }

    /**
     * Face-centering and neutral views already hold their animations and only need bringing to the
     * front. Any other gesture hides the welcome text, reveals the middle views in middle mode,
     * and loads its own animation first.
     */
    private void showGestureImage(int resId) {
        if(resId == R.drawable.gesture_facecenter) {
            if(!middleInstructions) {
                findViewById(R.id.gesture_instruction_facecenter).bringToFront();
            }
        } else if(resId == R.drawable.gesture_neutral) {
            findViewById(R.id.gesture_instruction_neutral).bringToFront();
        } else {
            findViewById(R.id.middle_welcome_text).setVisibility(View.INVISIBLE);
            if(middleInstructions) {
                findViewById(R.id.middle_textView_steps).setVisibility(View.VISIBLE);
                findViewById(R.id.gesture_instruction_middle).setVisibility(View.VISIBLE);
            }
            String name = getResources().getResourceEntryName(resId);
            loadInstructionGif(name, openAssetStreamOrNull(String.format("onboarding_resources/%s.gif", name)), resId,
                    (ImageView) findViewById(middleInstructions ? R.id.gesture_instruction_middle : R.id.gesture_instruction));
            findViewById(middleInstructions ? R.id.gesture_instruction_middle : R.id.gesture_instruction).bringToFront();
        }
    }

    /**
     * The asset stream only confirms that the GIF exists; Glide then loads it through its
     * android_asset URI. If that fails, or no asset exists, a positive resource id is loaded
     * instead.
     */
    private void loadInstructionGif(String name, InputStream gifIS, int resId, ImageView view) {
        if(gifIS != null) {
            try {
                Glide.with(getApplicationContext())
                        .load(Uri.parse(String.format("file:///android_asset/onboarding_resources/%s.gif", name))).into(view);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(resId > 0) {
            Glide.with(getApplicationContext()).load(resId).into(view);
        }
    }

    /**
     * Restores the close controls after a reset from the stored flags, and hides the final result
     * indicator.
     */
    private void updateBottomControls() {
        bottomCloseButton.setVisibility(closeButtonHidden ? View.INVISIBLE : View.VISIBLE);
        closeButton.setVisibility(hideCloseButton ? View.INVISIBLE : View.VISIBLE);
        findViewById(R.id.final_indicator).setVisibility(View.INVISIBLE);
    }

    /**
     * Vibrates for 500 ms to mark a completed, alerted or failed gesture.
     */
    private void vibrate() {
        final Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(500L);
    }

    /**
     * Outside left-corner mode, the step text gets the height between the guideline and the
     * preview's top edge. For example, a preview at y 600 and a guideline at y 200 give 400 px.
     */
    private void adjustStepsTextHeight() {
        int[] previewLocation = new int[2];
        int[] guidelineLocation = new int[2];
        int[] divisorLocation = new int[2];
        findViewById(R.id.layoutPreview).getLocationOnScreen(previewLocation);
        findViewById(R.id.guidelineH0).getLocationOnScreen(guidelineLocation);
        topDivisor.getLocationOnScreen(divisorLocation);
        ViewGroup.LayoutParams params = textViewSteps.getLayoutParams();
        boolean leftCorner = leftCornerInstructions;
        if(!leftCorner) {
            params.height = leftCorner ? guidelineLocation[1] : previewLocation[1] - guidelineLocation[1];
        }
        textViewSteps.setLayoutParams(params);
    }

    private void disableOrientationListener() {
        if(orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }
    }

    private boolean advanceToNextGesture() {
        // Cleared so that the next gesture captures its own frame.
        savedFrame = null;
        // A size of 1 means only the baseline is done, so the face is now confirmed with a chime
        // and the detected overlay.
        if(completedGestures.size() == 1) {
            updateFaceDetected(Boolean.TRUE);
        }
        // Setting the queue to null marks the end of the challenges; updateProgress then reports
        // 100 percent, and the caller starts the final analysis because this returns true.
        if(pendingGestures.size() == 0) {
            pendingGestures = null;
            return true;
        }
        currentGesture = (Challenge)pendingGestures.get(0);
        pendingGestures.remove(0);

        showInstructionTextOnUi(currentGesture.getName());
        // The counter is the completed count including the baseline, so the first of three
        // challenges shows 1 / 3.
        updateStageIndicator(completedGestures.size(), gestureCount);
        boolean noVoice = getIntent().getBooleanExtra(getString(R.string.DISABLE_INSTRUCTIONS_AUDIOS), false);
        // An enabled gesture outside middle mode first shows the neutral pose. It starts only
        // after its instruction audio ends, or after a three-second delay when instruction audio
        // is off. Any other gesture starts immediately.
        if(currentGesture.isEnabled() && !middleInstructions) {
            gestureIntroFinished = false;
            showGestureImageAsync(R.drawable.gesture_neutral);
            if(!noVoice) currentPlayer = SoundPlayer.playWithListener(currentGesture.getIndex(), getApplicationContext(), instructionCompletionListener, soundMuted);
            else showInstruction(currentGesture.getInstruction());
        } else {
            if(!noVoice) currentPlayer = SoundPlayer.play(currentGesture.getIndex(), getApplicationContext(), soundMuted);
            showGestureImageAsync(currentGesture.getResId());
            currentGesture.start();
        }
        return false;
    }

    private void updateProgressAsync(Double progress) {
        runOnUiThread(() -> updateProgress(progress));
    }

    /**
     * A ratio outside 0..1 is dropped, for example 1.2 becomes 120 and returns. Overall progress
     * treats completed minus one, the baseline, plus the current ratio as finished gestures over
     * the total. Example: 1 completed, 2 pending, ratio 0.5 gives (0 + 0.5) × 100 / 3 = 16.
     */
    private void updateProgress(Double newProgress) {
        double timeProgress = newProgress * 100d;
        if(completedGestures == null || timeProgress < 0d || timeProgress > 100) return;
        if(timeProgress < 0d || timeProgress > 100) return;

        if(!disableCenterProgress || !disableHorizontalProgress) {
            double totalProgress;
            if(pendingGestures != null) {
                totalProgress = completedGestures.size() - 1d;
                totalProgress += newProgress;
                int totalGestures = (pendingGestures.size() + completedGestures.size());
                totalProgress *= 100d;
                totalProgress = totalProgress / totalGestures;
            } else {
                totalProgress = 100d;
            }

            // Right after a reset, with 0 completed and 3 pending, the formula gives (−1 + 0) ×
            // 100 / 3 = −33.3. It fails this range check, and the zero-ratio branch below clears
            // the bars instead.
            if(totalProgress >= 0d && totalProgress <= 100) {
                if (!disableCenterProgress) {
                    ((ProgressBar) findViewById(R.id.centerProgressBar)).setProgress((int)totalProgress);
                }
                if (!disableHorizontalProgress) {
                    ((ProgressBar) findViewById(R.id.horizontalProgress)).setProgress((int)totalProgress);
                }
            } else if(newProgress == 0d){
                if (!disableCenterProgress) {
                    ((ProgressBar) findViewById(R.id.centerProgressBar)).setProgress(0);
                }
                if (!disableHorizontalProgress) {
                    ((ProgressBar) findViewById(R.id.horizontalProgress)).setProgress(0);
                }
            }
        }

        // The circle being filled is indexed by the completed count, because the baseline occupies
        // the first slot. A count of 2 fills circle 1 and tracks the current gesture in circle 2.
        // A count of 0 changes no circle.
        switch ((completedGestures).size()) {
            case 1:
                if(circleProgressStep1 != null) circleProgressStep1.setProgress((int) timeProgress);
                break;
            case 2:
                if(circleProgressStep1 != null) circleProgressStep1.setProgress(100);
                if(circleProgressStep2 != null) circleProgressStep2.setProgress((int) timeProgress);
                break;
            case 3:
                if(circleProgressStep1 != null) circleProgressStep1.setProgress(100);
                if(circleProgressStep2 != null) circleProgressStep2.setProgress(100);
                if(circleProgressStep3 != null) circleProgressStep3.setProgress((int) timeProgress);
                break;
            case 4:
                if(circleProgressStep1 != null) circleProgressStep1.setProgress(100);
                if(circleProgressStep2 != null) circleProgressStep2.setProgress(100);
                if(circleProgressStep3 != null) circleProgressStep3.setProgress(100);
                if(circleProgressStep4 != null) circleProgressStep4.setProgress((int) timeProgress);
                break;
        }
    }

    /**
     * Tells the overlay whether a face is confirmed and switches its tint between the two
     * transparent overlay colors.
     */
    private void setFaceDetected(Boolean isDetected) {
        overlayStatusView.setFaceDetected(isDetected);
        if(isDetected) {
            overlayStatusView.setBackgroundColor(getResources().getColor(R.color.overlay_transparent));
        } else {
            overlayStatusView.setBackgroundColor(getResources().getColor(R.color.overlay_transparent_2));
        }
    }

    /**
     * The chime plays only when a face is confirmed; the overlay change is sent to the UI thread.
     */
    private void updateFaceDetected(Boolean isDetected) {
        if(isDetected) {
            currentPlayer = SoundPlayer.play(R.raw.correct, getApplicationContext(), soundMuted);
        }
        runOnUiThread(() -> setFaceDetected(isDetected));
    }

    private void setTestBegun(Boolean begun) {
        overlayStatusView.setTestBegun(begun);
        if(begun) {
            overlayStatusView.setBackgroundColor(getResources().getColor(R.color.overlay_transparent_3));
        } else {
            overlayStatusView.setBackgroundColor(getResources().getColor(R.color.overlay_transparent_4));
        }
    }

    /**
     * With welcome audio disabled, false is written under DISABLE_PREVIEW_AT_STARTUP before the
     * check reads it. The overlay's test-begun state changes only when that check returns true.
     */
    private void updateStartupPreview(Boolean begun) {
        if(getIntent().getBooleanExtra(getString(R.string.DISABLE_WELCOME_AUDIO), false)) {
            getIntent().putExtra(getString(R.string.DISABLE_PREVIEW_AT_STARTUP), false);
        }
        if(overlayStatusView != null && OnboardingUtils.getIntentBoolean(getIntent(), false,
                getString(R.string.DISABLE_PREVIEW_AT_STARTUP), getString(R.string.BEGIN_WITHOUT_PREVIEW))) {
            runOnUiThread(() -> setTestBegun(begun));
        }
    }

    private void showLoaderAsync(boolean show) {
        runOnUiThread(() -> showLoader(show));
    }

    /**
     * Showing the loader hides the close controls. The full-screen loader is used only when
     * SHOW_FULL_SCREEN_LOADER, or DISABLE_FULL_SCREEN_LOADER set to false, asks for it; otherwise
     * only the small GIF appears. Hiding touches only the GIF.
     */
    private void showLoader(boolean show) {
        ImageView loadingGif = findViewById(R.id.loading_gif);
        if(show) {
            if(findViewById(R.id.bottomCloseButton).getVisibility() == View.VISIBLE) {
                findViewById(R.id.bottomCloseButton).setVisibility(View.INVISIBLE);
            }
            if(findViewById(R.id.txtBottomClose).getVisibility() == View.VISIBLE) {
                findViewById(R.id.txtBottomClose).setVisibility(View.INVISIBLE);
            }
            if(closeButton.getVisibility() == View.VISIBLE) {
                closeButton.setVisibility(View.INVISIBLE);
            }
            if(getIntent().getBooleanExtra(getString(R.string.SHOW_FULL_SCREEN_LOADER),
                    !getIntent().getBooleanExtra(getString(R.string.DISABLE_FULL_SCREEN_LOADER), true))) {
                if(btMute.getVisibility() == View.VISIBLE) {
                    btMute.setVisibility(View.INVISIBLE);
                }
                loaderLayout.setVisibility(View.VISIBLE);
            } else {
                loadingGif.setVisibility(View.VISIBLE);
            }
        } else {
            loadingGif.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Starts a fresh attempt. A fresh gesture queue is built from the intent, the completed and
     * face lists are recreated, the baseline and movement history are dropped, stored selfies are
     * cleared, timers and the UI are reset, and beginAt restarts. A vibration comes first only for
     * an explicit FALSE while a gesture was active; null and TRUE skip it.
     */
    private void resetState(Boolean isInitialReset) {
        if(Boolean.FALSE.equals(isInitialReset) && currentGesture != null) {
            vibrate();
        }
        currentGesture = null;
        completedGestures = null;
        currentFaceId = -1;
        faceBaseline = null;
        previousFrameBytes = null;
        showGestureImageAsync(R.drawable.gesture_facecenter);
        pendingGestures = GestureFactory.buildGestures(this, getIntent());
        gestureCount = pendingGestures.size();
        runOnUiThread(() -> updateBottomControls());
        completedGestures = new ArrayList<>();
        detectedFaces = new ArrayList<>();
        instructionLog = new StringBuilder();
        analysisStarted = false;
        Boolean notDetected = Boolean.FALSE;
        updateFaceDetected(notDetected);
        updateStartupPreview(notDetected);
        resetUi();
        resetBlockTimer();
        resetMissingFaceTimer();
        Storage.getInstance().clearSelfies();
        showLoaderAsync(false);
        showInstructionTextOnUi(" ");
        showInstructionTextOnUi(faceCenterMessage);
        updateProgressAsync(Double.valueOf(0.0));
        beginAt = new Date();
        savedFrame = null;
    }

    /**
     * Requests an extra selfie without ending the capture. It only has an effect when analysis
     * selfies are returned.
     */
    private void requestAnalysisSelfie(String reason) {
        requestFinalAnalysis(reason, false);
    }

    /**
     * For the final analysis, this sets full progress and analysisStarted, shows either the result
     * or a processing loader, and then blocks the calling thread for 2 s when analysis selfies are
     * returned, otherwise 1 s, before the last step.
     */
    private void requestFinalAnalysis(String reason, boolean sendToAnalyze) {
        boolean cameraRunning;
        if(sendToAnalyze) {
            updateProgressAsync(Double.valueOf(1.0));
            analysisStarted = true;
            if(getIntent().getBooleanExtra(getString(R.string.SHOW_FINAL_MESSAGE),
                    !getIntent().getBooleanExtra(getString(R.string.DISABLE_FINAL_MESSAGE), true))) {
                showFinalResult(null);
            } else {
                showLoaderAsync(true);
                showInstructionTextOnUi(OnboardingUtils.getIntentString(getIntent(), "Procesando", getString(R.string.PROCESSING_LABEL),
                        getString(R.string.PROCESSING_TEXT)));
            }
            showGestureImageAsync(R.drawable.gesture_neutral);
            if(gestureCount > 0) {
                updateFaceDetected(Boolean.FALSE);
            }
            cameraRunning = isCameraSourceRunning();
            if(returnAnalysisSelfies) {
                SystemClock.sleep(2000L);
            } else {
                SystemClock.sleep(1000L);
            }
        } else {
            cameraRunning = sendToAnalyze;
        }
        // One more picture is taken for an analysis-selfie request, or for a final request while
        // the camera is still running. A final request without that picture completes at once.
        // Example: returnAnalysisSelfies true with a stopped camera goes straight to
        // completeCapture.
        if(returnAnalysisSelfies && !sendToAnalyze || returnAnalysisSelfies && sendToAnalyze && cameraRunning) {
            takeAnalysisPicture(reason, sendToAnalyze);
        } else if(sendToAnalyze) {
            completeCapture((String) null);
        }
    }

    /**
     * Frame processing is paused so no new faces are handled while the still picture is taken; the
     * bytes are then handled by onFrameAnalyzed.
     */
    private void takeAnalysisPicture(String reason, boolean sendToAnalyze) {
        cameraSource.pauseFrameProcessing();
        cameraSource.takePicture(null, bytes -> onFrameAnalyzed(sendToAnalyze, reason, bytes));
    }

    private void stopPreview() {
        if(cameraSource != null) {
            if(cameraPreview != null) {
                cameraPreview.release();
            }
        }
    }

    private void restartCameraSource() {
        if(cameraSource != null) {
            try {
                cameraPreview.setCameraSourceAndOverlay(cameraSource, graphicOverlay);
            } catch (IOException e) {
                cameraSource.release();
                cameraSource = null;
            }
        }
    }

    /**
     * Skipped while a shown tutorial is still incomplete. Any existing source is released before
     * the new one is built, which requests a 1600×1200 preview at cameraFps and sends frames to
     * onFrame.
     */
    private void startCamera() {
        if (!tutorialShown || (tutorialShown && tutorialCompleted)) {
            stopCameraPreview();
            // 1 selects the front camera, 0 the back one
            int cameraTypeInt = !useBackCamera ? 1 : 0;

            cameraSource = new CameraSource.Builder(getApplicationContext()).setRequestedPreviewSize(1600, 1200).setFacing(cameraTypeInt).setRequestedFps(cameraFps.floatValue()).build();
            cameraSource.setListener((CameraSource.Listener) null);

            cameraSource.setFrameCallback(this);
        }
    }

    /**
     * Release runs on the UI thread; when called from another thread, it happens later than this
     * call returns.
     */
    private void stopCameraPreview() {
        if(cameraSource != null) {
            runOnUiThread(() -> releaseCameraSource());
        }
    }

    /**
     * Decodes in two passes, bounds first, so that inSampleSize can shrink large pictures before
     * the full decode. The picture is then stored as a base64 JPEG at quality 95 under the given
     * reason. With back set, the capture then completes.
     */
    public void saveAnalysisSelfie(byte[] bytes, String reason, boolean back) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
        int photoHeight = opts.outHeight;
        opts.inSampleSize = OnboardingUtils.calculateSize(opts, opts.outWidth, photoHeight);
        opts.inJustDecodeBounds = false;
        Bitmap b = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
        String base64 = GestureLabels.encodeToBase64(b, 95);
        SelfieBody body = new SelfieBody(base64, reason);
        Storage.getInstance().addAnalysisSelfies(body);

        if (back) {
            completeCapture((String)null);
        }
    }

    /**
     * Also records the current frame as the previous one, so each call compares against the last
     * frame checked. A difference at or above frameThreshold counts as too sharp.
     */
    private boolean isMovementTooSharp(byte[] currentFrameBytes, int width, int height) {
        double difference = ImageBufferUtils.meanAbsoluteDifference(currentFrameBytes, previousFrameBytes, width, height, 4);
        previousFrameBytes = currentFrameBytes;
        return difference >= frameThreshold;
    }

    private void onPermissionDialogClicked(DialogInterface dialog, int id) {
        failCapture("Fin incorrecto: No hay permisos para utilizar la camara", "CAMERA_PERMISSION_DENIED", 5);
    }

    /**
     * For the final picture, the camera is stopped before saving, and saveAnalysisSelfie then
     * completes the capture.
     */
    private void onFrameAnalyzed(boolean requestNewFrame, String reason, byte[] bytes) {
        if(requestNewFrame && cameraSource != null) {
            stopCameraPreview();
        }

        saveAnalysisSelfie(bytes, reason, requestNewFrame);
    }

    // maps 0..100 to a difference threshold between 0.18 and 0.008
    private static double frameThresholdFor(int threshold) {
        // Example: 50 gives 0.18 − 0.5 × 0.172 = 0.094. Inputs are clamped first, so −5 acts as 0
        // (0.18) and 150 acts as 100 (0.008).
        int active = Math.max(0, Math.min(100, threshold));
        return 0.18d - (((double) active) / 100.0d) * 0.172d;
    }

    /**
     * Sends the signature together with device information. Both callbacks are empty, so the
     * upload's outcome has no effect on the capture.
     */
    private void uploadFaceAntispoof(String signature) {
        FaceAntispoofBody body = new FaceAntispoofBody(signature);
        body.setInfo(buildDeviceInfo());

        new FaceAntispoofLoader(faceAntispoofUrl).upload(body).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
            }

            @Override
            public void onResponse(Call call, Response response) {
            }
        });
    }

    /**
     * Sends one request per stored analysis selfie, and only when an antispoofing URL was
     * configured.
     */
    private void uploadAnalysisSelfies() {
        if (hasFaceAntispoofUrl()) {
            for (SelfieBody body : Storage.getInstance().getAnalysisSelfies()) {
                uploadFaceAntispoof(body.getFile());
            }
        }
    }

    private boolean hasFaceAntispoofUrl() {
        return faceAntispoofUrl != null && !faceAntispoofUrl.equals("");
    }

    /**
     * Stands in for the instruction audio when voices are disabled: after three seconds,
     * onInstructionTimeout may start the gesture.
     */
    private void showInstruction(String gestureKey) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> onInstructionTimeout(gestureKey), 3000L);
    }

    // continues only if the same gesture is still active after the delay
    private void onInstructionTimeout(String gestureKey) {
        // The key check stops a stale delayed callback from advancing a later gesture.
        // A reset may have cleared currentGesture, in which case nothing is advanced.
        if(currentGesture != null && gestureKey.equals(currentGesture.getInstruction())) {
            advanceGesture();
        }
    }

    /**
     * Skipped entirely when the stage indicator is hidden.
     */
    private void updateStageIndicator(int currentUiCounter, int totalGestures) {
        if(!hideStageIndicator) {
            runOnUiThread(() -> showStageIndicator(currentUiCounter, totalGestures));
        }
    }

    private void showStageIndicator(int currentUiCounter, int totalGestures) {
        if(stageIndicator.getVisibility() != View.VISIBLE) {
            stageIndicator.setVisibility(View.VISIBLE);
        }
        stageIndicator.setText(String.format("%s / %s", currentUiCounter, totalGestures));
    }

    private void showFinalIndicator(int gifResId) {
        runOnUiThread(() -> showIndicatorGif(gifResId));
    }

    /**
     * Shows the success or failure animation in the final indicator and hides the middle gesture
     * animation.
     */
    private void showIndicatorGif(int gifFileName) {
        String name = getResources().getResourceEntryName(gifFileName);
        InputStream gifIS = openAssetStreamOrNull(String.format("onboarding_resources/%s.gif", name));
        ImageView indicator = findViewById(R.id.final_indicator);
        loadInstructionGif(name, gifIS, gifFileName, indicator);
        findViewById(R.id.gesture_instruction_middle).setVisibility(View.INVISIBLE);
        indicator.setVisibility(View.VISIBLE);
    }

    private boolean hasEnoughValidGestures(int invalidGestures) {
        // the first completed gesture is the baseline capture
        int validatedGestures = completedGestures.size() - 1;
        int minimum = getIntent().getIntExtra(getString(R.string.MINIMUM_VALID_GESTURES), validatedGestures);
        return validatedGestures - invalidGestures >= (minimum < 1 || minimum > validatedGestures ? validatedGestures : minimum);
    }

    /**
     * Any non-null reason counts as failure regardless of the gestures.
     */
    private boolean hasEnoughGestures(String reason) {
        String[] inval = GestureRules.getInvalidGestureNames(completedGestures);
        return reason == null && hasEnoughValidGestures(inval.length);
    }

    /**
     * Picks the configured success or failure text, else the default wording, with the matching
     * animation, then hides the bottom close button and stage indicator.
     */
    private void showFinalResult(String reason) {
        String message;
        int indicatorGif;
        boolean isGood = hasEnoughGestures(reason);

        if(isGood) {
            message = "Validación" + " correcta";
            String userMessage = getIntent().getStringExtra(getString(R.string.FINAL_SUCCESS_MESSAGE));
            if(userMessage != null) message = userMessage;
            indicatorGif = R.drawable.selfie_success;
        } else {
            message = "Validación" + " incorrecta";
            String userMessage = getIntent().getStringExtra(getString(R.string.FINAL_FAIL_MESSAGE));
            if(userMessage != null) message = userMessage;
            indicatorGif = R.drawable.selfie_fail;
        }

        runOnUiThread(() -> hideResultIndicators());
        showFinalIndicator(indicatorGif);
        showInstructionTextOnUi(message);
    }

    /**
     * Returns pipe-separated fields: timestamp, source, device model, manufacturer, OS release and
     * codename.
     */
    private String buildDeviceInfo() {
        String info = String.format("| Timestamp: %s|", new SimpleDateFormat("dd-MM-yy:HH:mm:ss").format(new Date()));
        info += "Source: VU ONBOARDING SDK|";
        info += String.format("Device Name: %s|", Build.MODEL);
        info += String.format("Device Manufacturer: %s|", Build.MANUFACTURER);
        info += String.format("OS Version: %s|", Build.VERSION.RELEASE);
        info += String.format("OS Name: %s|", Build.VERSION.CODENAME);
        return info;
    }

    /**
     * Looks the file up under onboarding_resources and returns null when it is missing; callers
     * fall back to bundled drawables.
     */
    private InputStream openAssetStream(String fileName) {
        String path = String.format("onboarding_resources/%s", fileName);
        AssetManager assets = getAssets();
        InputStream stream = null;
        try {
            stream = assets.open(path);
        } catch (IOException ignored) {
        }
        return stream;
    }

    /**
     * Takes a full asset path; a missing file prints its stack trace and yields null.
     */
    private InputStream openAssetStreamOrNull(String path) {
        AssetManager assets = getAssets();
        InputStream stream;
        try {
            stream = assets.open(path);
        } catch (IOException e) {
            e.printStackTrace();
            stream = null;
        }
        return stream;
    }

    /**
     * Writes to a vulogs folder under the public Documents directory with a timestamped name.
     * mkdirs or isDirectory accepts both a new and an existing folder, and I/O failures are
     * ignored.
     */
    private void saveLogsToDisk(String log) {
        try {
            String fileName = String.format("vu_sdk_logs_%s.txt",
                    new SimpleDateFormat("dd-MM-yyyy_HH_mm_ss").format(new Date()));
            File documentsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
            File logsDir = new File(documentsDir, "vulogs");
            if (logsDir.mkdirs() || logsDir.isDirectory()) {
                File logFile = new File(logsDir, fileName);
                try (FileOutputStream stream = new FileOutputStream(logFile)) {
                    stream.write(log.getBytes());
                }
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Forwards color and recommendation texts to the tutorial, each falling back to a literal
     * default, and handles its result in onTutorialResult.
     */
    private void startTutorial() {
        Intent tutorialIntent = new Intent(this, StaticTutorialActivity.class);
        tutorialIntent.putExtra(getString(R.string.COLOR_HEX), OnboardingUtils.getIntentString(getIntent(), "", getString(R.string.COLOR_HEX), getString(R.string.COLOR)));
        tutorialIntent.putExtra(getString(R.string.CLEAR_BACKGROUND_INSTRUCTION_MESSAGE), OnboardingUtils.getIntentString(getIntent(), "", getString(R.string.CLEAR_BACKGROUND_INSTRUCTION_MESSAGE), getString(R.string.CLEAR_BACKGROUND_RECOMMENDATION)));
        tutorialIntent.putExtra(getString(R.string.LIGHT_ENVIRONMENT_INSTRUCTION_MESSAGE), OnboardingUtils.getIntentString(getIntent(), "Buscá un lugar bien iluminado", getString(R.string.LIGHT_ENVIRONMENT_INSTRUCTION_MESSAGE), getString(R.string.LIGHT_ENVIRONMENT_RECOMMENDATION)));
        tutorialIntent.putExtra(getString(R.string.CLEAR_FACE_INSTRUCTION_MESSAGE), OnboardingUtils.getIntentString(getIntent(), "Sin anteojos ni cabello en la cara", getString(R.string.CLEAR_FACE_INSTRUCTION_MESSAGE), getString(R.string.CLEAR_FACE_RECOMMENDATION)));
        tutorialIntent.putExtra(getString(R.string.CENTER_MOBILE_INSTRUCTION_MESSAGE), OnboardingUtils.getIntentString(getIntent(), "Ubicá el celular a la altura de tu cara", getString(R.string.CENTER_MOBILE_RECOMMENDATION), getString(R.string.CENTER_MOBILE_INSTRUCTION_MESSAGE)));
        tutorialIntent.putExtra(getString(R.string.TUTORIAL_NEXT_BUTTON_LABEL), OnboardingUtils.getIntentString(getIntent(), "Continuar", getString(R.string.TUTORIAL_NEXT_BUTTON_LABEL), getString(R.string.TUTORIAL_NEXT_BUTTON_TEXT)));

        resultLauncher.launch(tutorialIntent, result -> onTutorialResult((ActivityResult) result));
    }

    private void onTutorialResult(ActivityResult result) {
        Intent data = result.getData();
        // The complete extra defaults to true, and tutorialCompleted lets startCamera proceed. Any
        // result other than OK is treated as a manual cancel, number 301.
        if(result.getResultCode() == RESULT_OK) {
            showingResults = false;
            tutorialCompleted = data.getBooleanExtra("complete", true);
            if(!screenRecordingDisabled) {
                screenRecorder = new MediaRecordComponent(this);
                screenRecorder.requestPermission(this);
            } else {
                playWelcomeAudio();
            }
        } else {
            finishCapture("Fin incorrecto: El usuario finalizo la captura manualmente");
        }
    }

    private void onResultsScreenResult(ActivityResult result) {
        Intent data = result.getData();
        // An OK result starts a new attempt and restores the controls the loader hid. restart
        // replays the welcome audio, tutorial reopens the tutorial, and anything else ends with
        // TEST_FAILED, number 309.
        if(result.getResultCode() == RESULT_OK) {
            resetSession();
            captureFinished = false;
            boolean restart = data.getBooleanExtra("restart", false);
            if(middleInstructions) {
                findViewById(R.id.middle_textView_steps).setVisibility(View.INVISIBLE);
                findViewById(R.id.gesture_instruction_middle).setVisibility(View.INVISIBLE);
                findViewById(R.id.middle_welcome_text).setVisibility(View.VISIBLE);
            }
            loaderLayout.setVisibility(View.INVISIBLE);
            if(!hideSoundButton) {
                btMute.setVisibility(View.VISIBLE);
            }
            if(!hideBottomCloseText) {
                findViewById(R.id.txtBottomClose).setVisibility(View.VISIBLE);
            }
            btMuteTransparent.setVisibility(View.VISIBLE);
            if(restart) {
                showingResults = false;
                scheduleInactivityCountdown();
                playWelcomeAudio();
            } else if(data.getBooleanExtra("tutorial", false)) {
                tutorialCompleted = false;
                startTutorial();
            } else {
                failCapture("Fin incorrecto: El usuario reprobó la prueba de vida", "TEST_FAILED", 9);
            }
        } else {
            failCapture("Fin incorrecto: El usuario reprobó la prueba de vida", "TEST_FAILED", 9);
        }
    }

    /**
     * Most visibility flags are paired: an explicit hide or disable extra wins, and when it is
     * absent the default is the inverse of a show or enable extra. Example: with neither extra
     * set, hideRoundedTopBar is !false = true.
     */
    private void readIntentExtras() {
        useBackCamera = getIntent().getBooleanExtra(getString(R.string.USE_BACK_CAMERA), false);
        backgroundColorHex = OnboardingUtils.getIntentString(getIntent(), "", getString(R.string.BACKGROUND_COLOR_HEX), getString(R.string.BACKGROUND_COLOR));
        textColorHex = OnboardingUtils.getIntentString(getIntent(), "", getString(R.string.TEXT_COLOR_HEX), getString(R.string.TEXT_COLOR));
        topBarTitle = OnboardingUtils.getIntentString(getIntent(), "Captura de selfies", getString(R.string.TOP_BAR_TITLE));
        hideCloseButton = getIntent().getBooleanExtra(getString(R.string.HIDE_CLOSE_BUTTON), !getIntent().getBooleanExtra(getString(R.string.BUTTON_CLOSE_ENABLED), true));
        progressCirclesColorHex = OnboardingUtils.getIntentString(getIntent(), "", getString(R.string.PROGRESS_CIRCLES_COLOR_HEX), getString(R.string.PROGRESS_CIRCLES_COLOR));
        hideCircleProgressBar = getIntent().getBooleanExtra(getString(R.string.HIDE_CIRCLE_PROGRESS_BAR), false);
        hideRoundedTopBar = getIntent().getBooleanExtra(getString(R.string.HIDE_ROUNDED_TOP_BAR), !getIntent().getBooleanExtra(getString(R.string.SHOW_ROUNDED_TOP_BAR), false));
        progressBarColorHex = OnboardingUtils.getIntentString(getIntent(), "", getString(R.string.PROGRESS_BAR_COLOR_HEX), getString(R.string.PROGRESS_BAR_COLOR));
        hideGestureAnimation = getIntent().getBooleanExtra(getString(R.string.HIDE_GESTURE_INSTRUCTION_ANIMATION), false);
        centerInstructions = OnboardingUtils.getIntentBoolean(getIntent(), false, getString(R.string.PLACE_INSTRUCTION_IMAGES_AT_CENTER), getString(R.string.CENTER_INSTRUCTION_GIF));
        middleInstructions = OnboardingUtils.getIntentBoolean(getIntent(), false, getString(R.string.PLACE_INSTRUCTION_IMAGES_AT_MIDDLE), getString(R.string.MIDDLE_INSTRUCTION_GIF));
        leftCornerInstructions = OnboardingUtils.getIntentBoolean(getIntent(), false, getString(R.string.PLACE_INSTRUCTION_IMAGES_AT_LEFT_CORNER), getString(R.string.SHOW_LEFT_INSTRUCTION_GIF));
        hideInstructionsText = getIntent().getBooleanExtra(getString(R.string.HIDE_INSTRUCTIONS_TEXT), false);
        welcomeMessage = OnboardingUtils.getIntentString(getIntent(), "Ubique su rostro dentro del circulo hasta que el mismo se torne verde", getString(R.string.WELCOME_MESSAGE), getString(R.string.WELCOME_TEXT));
        stepsAtBottom = OnboardingUtils.getIntentBoolean(getIntent(), false, getString(R.string.SHOW_INSTRUCTIONS_AT_BOTTOM), getString(R.string.TEXT_STEPS_MOVE_TO_BOTTOM));
        disableHorizontalProgress = getIntent().getBooleanExtra(getString(R.string.DISABLE_HORIZONTAL_PROGRESS_BAR), !getIntent().getBooleanExtra(getString(R.string.SHOW_HORIZONTAL_PROGRESS), false));
        disableBottomTip = getIntent().getBooleanExtra(getString(R.string.DISABLE_BOTTOM_TIP), !getIntent().getBooleanExtra(getString(R.string.SHOW_BOTTOM_TIP), false));
        bottomTipMessage = OnboardingUtils.getIntentString(getIntent(), "Cuando escuches el sonido, significa que lo hiciste bien", getString(R.string.BOTTOM_TIP_MESSAGE), getString(R.string.BOTTOM_TIP_TEXT));
        hideStageIndicator = getIntent().getBooleanExtra(getString(R.string.HIDE_STAGE_INDICATOR), !getIntent().getBooleanExtra(getString(R.string.SHOW_STAGE_INDICATOR), false));
        stageIndicatorColorHex = OnboardingUtils.getIntentString(getIntent(), "", getString(R.string.STAGE_INDICATOR_COLOR_HEX), getString(R.string.STAGE_INDICATOR_COLOR));
        hideSoundButton = getIntent().getBooleanExtra(getString(R.string.HIDE_SOUND_BUTTON), false);
        largeSoundIndicator = OnboardingUtils.getIntentBoolean(getIntent(), false, getString(R.string.DISPLAY_LARGE_SOUND_INDICATOR), getString(R.string.SHOW_LARGE_SOUND_INDICATOR));
        soundIndicatorMessage = OnboardingUtils.getIntentString(getIntent(), "Activá el sonido para escuchar las indicaciones", getString(R.string.SOUND_INDICATOR_MESSAGE), getString(R.string.SOUND_INDICATOR_INSTRUCTIONS));
        validatingLabel = OnboardingUtils.getIntentString(getIntent(), "Validando su identidad...", getString(R.string.VALIDATING_LABEL), getString(R.string.VALIDATING_TEXT));
        centerProgressColorHex = OnboardingUtils.getIntentString(getIntent(), "", getString(R.string.CENTER_PROGRESS_CIRCLE_COLOR_HEX), getString(R.string.CENTER_PROGRESS_CIRCLE_COLOR));
        disableCenterProgress = getIntent().getBooleanExtra(getString(R.string.DISABLE_CENTER_PROGRESS_CIRCLE), !getIntent().getBooleanExtra(getString(R.string.SHOW_CENTER_PROGRESS_CIRCLE), false));
        closeLabel = OnboardingUtils.getIntentString(getIntent(), "CERRAR", getString(R.string.CLOSE_LABEL), getString(R.string.CLOSE_TEXT));
        showCloseButtonBorders = getIntent().getBooleanExtra(getString(R.string.SHOW_CLOSE_BUTTON_BORDERS), false);
        // SHOW_BOTTOM_CLOSE_TEXT defaults to true, so hideBottomCloseText is false unless one of
        // the two extras says otherwise.
        hideBottomCloseText = getIntent().getBooleanExtra(getString(R.string.HIDE_BOTTOM_CLOSE_TEXT), !getIntent().getBooleanExtra(getString(R.string.SHOW_BOTTOM_CLOSE_TEXT), true));
        bottomCloseTextColorHex = OnboardingUtils.getIntentString(getIntent(), "",  getString(R.string.BOTTOM_CLOSE_TEXT_COLOR_HEX), getString(R.string.BOTTOM_CLOSE_TEXT_COLOR));
        bottomCloseLabel = OnboardingUtils.getIntentString(getIntent(), "CERRAR", getString(R.string.BOTTOM_CLOSE_LABEL), getString(R.string.BOTTOM_CLOSE_TEXT));
        frameValidationDisabled = getIntent().getBooleanExtra(getString(R.string.DISABLE_FRAMES_VALIDATION), !getIntent().getBooleanExtra(getString(R.string.VALIDATE_FRAMES), true));
        // The 0–100 setting, default 50, becomes the difference threshold 0.094 via
        // frameThresholdFor.
        frameThreshold = frameThresholdFor(getIntent().getIntExtra(getString(R.string.FRAMES_VALIDATION_THRESHOLD), 50));
        cameraFramesCount = getIntent().getIntExtra("cameraFrames", 0);
        // SHOW_TUTORIAL wins when present; otherwise the mode is 1 only when DISABLE_TUTORIAL is
        // explicitly false.
        tutorialMode = getIntent().getIntExtra(getString(R.string.SHOW_TUTORIAL), !getIntent().getBooleanExtra(getString(R.string.DISABLE_TUTORIAL), true) ? 1 : 0);
        faceAntispoofUrl = getIntent().getStringExtra("faceAntispoofURL");
        keepMobileFirmMessage = OnboardingUtils.getIntentString(getIntent(), "Mantener firme y a la misma distancia el celular durante todo el proceso.", getString(R.string.KEEP_MOBILE_FIRM_MESSAGE), getString(R.string.KEEP_MOBILE_FIRM));
        avoidMovementsMessage = OnboardingUtils.getIntentString(getIntent(), "Evitar los movimientos bruscos del celular.", getString(R.string.AVOID_MOBILE_MOVEMENTS_MESSAGE), getString(R.string.AVOID_MOBILE_MOVES));
        returnAnalysisSelfies = getIntent().getBooleanExtra(getString(R.string.RETURN_ANALYSIS_SELFIES), false);
        faceCenterMessage = OnboardingUtils.getIntentString(getIntent(), "Ubicá tu rostro", getString(R.string.FACE_CENTER_MESSAGE), getString(R.string.FACE_CENTER_TEXT));
        maxInactivitySeconds = getIntent().getIntExtra(getString(R.string.MAX_INACTIVITY_SECONDS), 60);
        // The block limit defaults to 5 when neither of the two keys gives a value.
        maxFailsBeforeBlock = OnboardingUtils.getIntentInt(getIntent(), 5, getString(R.string.MAX_FAILS_UNTIL_EXIT), getString(R.string.MAX_RESETS_BEFORE_BLOCK));
        screenRecordingDisabled = getIntent().getBooleanExtra(getString(R.string.DISABLE_SCREEN_RECORDING), !getIntent().getBooleanExtra(getString(R.string.ENABLE_SCREEN_RECORDING), false));
        darkStartupEffectDisabled = getIntent().getBooleanExtra(getString(R.string.DISABLE_STARTUP_DARK_EFFECT), !getIntent().getBooleanExtra(getString(R.string.ENABLE_STARTUP_DARK_EFFECT), false));
    }

    /**
     * Manual exits share error code USER_CANCELLED and number 301.
     */
    public void finishCapture(String message) {
        failCapture(message, "USER_CANCELLED", 1);
    }

    /**
     * Failure with help texts, number 309, used when no results screen is shown.
     */
    public void failTest(String[] helpMessages) {
        failCaptureWithHelp("Fin incorrecto: El usuario reprobó la prueba de vida", "TEST_FAILED", 9, helpMessages);
    }

    public void failCapture(String message, String errorCode, int errorIndex) {
        failCaptureWithHelp(message, errorCode, errorIndex, null);
    }

    /**
     * Releases the camera and detector, stops recording, and then sets RESULT_CANCELED with the
     * error code, the number (index + 300) and the accumulated result before finishing.
     */
    public void failCaptureWithHelp(String message, String errorCode, int errorIndex, String[] helpMessages) {
        stopCameraPreview();
        releaseFaceTracker();
        LogUtils.log(SessionState.getInstance().getVideoPath(), SessionState.getInstance().getStartTime(), "CaptureSelfie", message);
        stopScreenRecording();
        Intent resultIntent = new Intent();
        resultIntent.putExtra("errorCode", errorCode == null ? "USER_CANCELLED" : errorCode);
        int errorNumber = errorIndex + 300;
        // 309 is not sent here, because both routes that pass index 9 come from completeCapture's
        // failure branch, which has already sent 309 with the test result.
        if (errorNumber != 309) {
            saveSelfieLog(errorNumber, null);
        }
        resultIntent.putExtra("errorNumber", errorNumber);
        resultIntent.putExtra("captureSelfieResult", captureResult);
        if (helpMessages != null) {
            resultIntent.putExtra("helpMessages", helpMessages);
        }
        setResult(RESULT_CANCELED, resultIntent);
        finish();
    }

    private void completeCapture(String reason) {
        // Re-entry is ignored once a result has been built, for example when a saved analysis
        // selfie and a frame path both try to complete.
        if (!captureFinished) {
            updateProgressAsync(Double.valueOf(1.0));
            // A reason means failure. The result text or a processing loader is shown, and the 1.5
            // s sleep keeps it visible before the result is built.
            if (reason != null) {
                if (getIntent().getBooleanExtra(getString(R.string.SHOW_FINAL_MESSAGE),
                        !getIntent().getBooleanExtra(getString(R.string.DISABLE_FINAL_MESSAGE), true))) {
                    showFinalResult(reason);
                } else {
                    showLoaderAsync(true);
                    showInstructionTextOnUi(OnboardingUtils.getIntentString(getIntent(), "Procesando", getString(R.string.PROCESSING_LABEL),
                            getString(R.string.PROCESSING_TEXT)));
                }
                SystemClock.sleep(1500L);
            }
            disableOrientationListener();
            captureFinished = true;
            Intent resultIntent = new Intent();
            // The help texts are either the single reason or the names of invalid gestures. Their
            // count also serves as the invalid count for the check below.
            String[] helpMessages = new String[1];
            if (reason != null) {
                helpMessages[0] = reason;
            } else {
                helpMessages = GestureRules.getInvalidGestureNames(completedGestures);
            }
            // The required minimum defaults to the gesture count; the TestResult is added to
            // captureResult on success and failure alike.
            TestResult result = new TestResult(getIntent().getIntExtra(getString(R.string.MINIMUM_VALID_GESTURES), gestureCount),
                    completedGestures);
            captureResult.addTestResult(result);
            if (hasEnoughValidGestures(helpMessages.length) && reason == null) {
                stopCameraPreview();
                releaseFaceTracker();
                List<SelfieBody> selfies = new ArrayList<>();
                // Only gestures that hold a picture become selfies, each with its label and
                // description.
                for (Challenge gesture : (List<Challenge>) completedGestures) {
                    if (gesture.getBitmap() != null) {
                        String base64 = gesture.getLabel();
                        selfies.add(new SelfieBody(base64, gesture.getDescription()));
                    }
                }
                Storage.getInstance().setSelfies(selfies);
                if (screenRecorder != null) {
                    resultIntent.putExtra(MediaRecordComponent.videoPath, screenRecorder.stop());
                }
                setResult(RESULT_OK, resultIntent);
                if (getIntent().getBooleanExtra("saveLogsToDisk", false)) {
                    saveLogsToDisk(LogUtils.getLog(true));
                }
                uploadAnalysisSelfies();
                LogUtils.log(LogUtils.getLogBody());
                // Success is logged with response number 300 after recording stops, the result is
                // set, and any analysis selfies are uploaded.
                saveSelfieLog(300, result);
                resultIntent.putExtra("captureSelfieResult", captureResult);
                finish();
            } else {
                // Failure is logged as 309. Then either the results screen opens for another try
                // or failTest ends the capture.
                saveSelfieLog(309, result);
                if (getIntent().getBooleanExtra("saveLogsToDisk", false)) {
                    saveLogsToDisk(LogUtils.getLog(false));
                }
                LogUtils.log(LogUtils.getLogBody());
                // The results screen is shown by default: SHOW_RESULT_IN_FAILURE defaults to the
                // inverse of DISABLE_FAILURE_RESULTS, which itself defaults to false.
                if (getIntent().getBooleanExtra(getString(R.string.SHOW_RESULT_IN_FAILURE),
                        !getIntent().getBooleanExtra(getString(R.string.DISABLE_FAILURE_RESULTS), false))) {
                    resultIntent.putExtra("helpMessages", helpMessages);
                    Intent resultsIntent = new Intent(this, SelfieResultActivity.class);
                    resultsIntent.putExtra("helpMessages", helpMessages);
                    resultsIntent.putExtra(getString(R.string.COLOR_HEX),
                            OnboardingUtils.getIntentString(getIntent(), "", getString(R.string.COLOR_HEX),
                                    getString(R.string.COLOR)));
                    resultsIntent.putExtra(getString(R.string.RESULTS_TITLE),
                            getIntent().getStringExtra(getString(R.string.RESULTS_TITLE)));
                    resultsIntent.putExtra(getString(R.string.RESULTS_SUBTITLE),
                            getIntent().getStringExtra(getString(R.string.RESULTS_SUBTITLE)));
                    resultsIntent.putExtra(getString(R.string.RESULTS_CONTINUE_BUTTON_LABEL),
                            OnboardingUtils.getIntentString(getIntent(), "CONTINUAR",
                                    getString(R.string.RESULTS_CONTINUE_BUTTON_LABEL),
                                    getString(R.string.RESULTS_CONTINUE_BUTTON_TEXT)));
                    resultsIntent.putExtra(getString(R.string.WATCH_RECOMMENDATIONS_AGAIN_LABEL),
                            OnboardingUtils.getIntentString(getIntent(), "Ver recomendaciones nuevamente",
                                    getString(R.string.WATCH_RECOMMENDATIONS_AGAIN_LABEL),
                                    getString(R.string.WATCH_RECOMMENDATIONS_AGAIN)));
                    resultsIntent.putExtra(getString(R.string.WATCH_RECOMMENDATIONS_AGAIN_COLOR_HEX),
                            OnboardingUtils.getIntentString(getIntent(), "",
                                    getString(R.string.WATCH_RECOMMENDATIONS_AGAIN_COLOR_HEX),
                                    getString(R.string.WATCH_RECOMMENDATIONS_AGAIN_COLOR)));
                    resultsIntent.putExtra(getString(R.string.DISABLE_RESULTS_COMPACT_VERSION),
                            getIntent().getBooleanExtra(getString(R.string.DISABLE_RESULTS_COMPACT_VERSION),
                                    !getIntent().getBooleanExtra(getString(R.string.RESULTS_COMPACT_VERSION), false)));
                    resultsIntent.putExtra("titleColor", getIntent().getStringExtra("resultsTitleColor"));
                    // DISABLE_TUTORIAL false is forwarded only when the tutorial ran in this
                    // session.
                    if (tutorialShown) {
                        resultsIntent.putExtra(getString(R.string.DISABLE_TUTORIAL), false);
                    }
                    showingResults = true;
                    uploadAnalysisSelfies();
                    stopCameraPreview();
                    resultLauncher.launch(resultsIntent, launchResult -> onResultsScreenResult((ActivityResult) launchResult));
                } else {
                    failTest(helpMessages);
                }
            }
        }
    }

    /**
     * Handles one detected face per call. No face is handled once analysis has started or the
     * result is built. The first phase collects faces until a baseline exists and records it as
     * the neutral step; later calls grade the current gesture against that baseline, check camera
     * movement, and advance, alert or reset.
     */
    public void processFace(List faces, Face face, byte[] frameBytes, int width, int height) {
        if (!analysisStarted && !captureFinished && face != null) {
            // ignore other faces once a gesture is being tracked
            if (currentGesture != null && face.getId() != currentFaceId.intValue() && faces.size() > 1) {
                return;
            }
            // Read before the timers are reset: true while an enabled gesture still waits for its
            // intro to finish.
            boolean awaitingIntro = currentGesture != null && currentGesture.isEnabled() && !gestureIntroFinished;
            // Any usable face cancels pending reset and missing-face countdowns.
            resetBlockTimer();
            resetMissingFaceTimer();
            if (!welcomePlayed) {
                return;
            }
            // Nothing is left to grade once every gesture plus the baseline is in the completed
            // list; for example, 4 entries with 3 gestures.
            if (completedGestures.size() - 1 == gestureCount) {
                return;
            }
            // In the baseline phase, only a face inside the frame and large enough counts. The
            // baseline is assigned once, when computeBaseline first returns a value, and that
            // face's id becomes the tracked one.
            if (currentGesture == null && GestureRules.isFaceInFrame(face, currentFrameBitmap) && GestureRules.isFaceLargeEnough(currentFrameBitmap, face)) {
                detectedFaces.add(face);
                if (faceBaseline == null && (faceBaseline = GestureRules.computeBaseline(detectedFaces)) != null) {
                    currentFaceId = face.getId();
                    GestureChallenge baselineGesture = GestureFactory.buildNeutralStep(getIntent());
                    baselineGesture.setFrame(currentFrameBitmap, face);
                    completedGestures.add(baselineGesture);
                    requestAnalysisSelfie(baselineGesture.getDescription());
                }
                // Starts the first challenge. When the queue is already empty, no gestures were
                // configured and the final analysis starts; otherwise the capture completes.
                if (faceBaseline != null && advanceToNextGesture()) {
                    if (gestureCount == 0) {
                        vibrate();
                        requestFinalAnalysis("SD", true);
                    } else {
                        completeCapture((String) null);
                    }
                }
                return;
            }
            // During a face turn, the neutral frame keeps being refreshed while the face matches
            // the baseline.
            if (currentGesture != null && currentGesture.getClass().equals(FaceTurnGesture.class) && GestureRules.isNeutral(face, faceBaseline)) {
                currentGesture.setFrame(currentFrameBitmap, face);
            }
            if (currentGesture != null) {
                updateProgressAsync(Double.valueOf(currentGesture.getElapsedRatio()));
            }
            // Face turns are excluded from the movement check. Sharp movement ends the attempt
            // with the avoid-movements message as the failure reason.
            if (currentGesture != null && !frameValidationDisabled && !currentGesture.getClass().equals(FaceTurnGesture.class)) {
                if (previousFrameBytes != null && isMovementTooSharp(frameBytes, width, height)) {
                    LogUtils.addSecurityEventMessage("Se detectó un movimiento brusco en frente de la camara");
                    completeCapture(avoidMovementsMessage);
                    return;
                }
                previousFrameBytes = frameBytes;
            }
            // During the intro, performing the gesture early starts it at once. Until it
            // completes, the rest of the grading is skipped.
            if (awaitingIntro && !currentGesture.isCompleted()) {
                if (currentGesture.evaluate(face, faceBaseline)) {
                    currentGesture.start();
                    showGestureImageAsync(currentGesture.getResId());
                }
                if (!currentGesture.isCompleted()) {
                    return;
                }
            }
            // Keeps the first frame in which the gesture evaluates as performed, for use as its
            // picture.
            if (currentGesture != null && currentGesture.evaluate(face, faceBaseline) && savedFrame == null) {
                savedFrame = currentFrameBitmap.copy(currentFrameBitmap.getConfig(), false);
            }
            if (currentGesture != null && currentGesture.isCompleted()) {
                CaptureStatus status = currentGesture.getStatus();
                // Alert requests an extra selfie and gives feedback, but neither records the
                // gesture nor advances the queue.
                if (status.equals(CaptureStatus.Alert)) {
                    requestAnalysisSelfie(currentGesture.getDescription());
                    vibrate();
                    SoundPlayer.playAfterDelay(R.raw.correct, getApplicationContext());
                } else if (status.equals(CaptureStatus.Valid)) {
                    // Face turns take no extra analysis selfie here. Every valid gesture is
                    // logged, gets a picture (the saved frame if any), and is appended to the
                    // instruction log. For example, "Gesto 2" follows the baseline.
                    if (!currentGesture.getClass().equals(FaceTurnGesture.class)) {
                        requestAnalysisSelfie(currentGesture.getDescription());
                        vibrate();
                    }
                    LogUtils.addGestureToLog(currentGesture);
                    currentPlayer = SoundPlayer.play(R.raw.correct, getApplicationContext(), soundMuted);
                    currentGesture.setFrame(savedFrame == null ? currentFrameBitmap : savedFrame, face);
                    instructionLog.append(String.format("Gesto %s", Integer.valueOf(completedGestures.size() + 1)));
                    instructionLog.append(System.getProperty("line.separator"));
                    instructionLog.append(String.format("Detalle: %s", currentGesture.getSummary()));
                    instructionLog.append(System.getProperty("line.separator"));
                    completedGestures.add(currentGesture);
                    if (advanceToNextGesture()) {
                        requestFinalAnalysis("SD", true);
                    }
                } else if (status.equals(CaptureStatus.Invalid)) {
                    vibrate();
                    onBlockDetected();
                    resetState((Boolean) null);
                }
            }
        }
    }

    /**
     * Acts only after the welcome audio, before the analysis, while a gesture is active and faces
     * were seen. A face turn starts the two-second reset countdown. Otherwise the missing-face
     * countdown starts when the list is empty or still holds the tracked id.
     */
    public void onMissingFace(List faces) {
        if (welcomePlayed && !analysisStarted && currentGesture != null && !detectedFaces.isEmpty()) {
            if (currentGesture.getClass().equals(FaceTurnGesture.class)) {
                scheduleResetCountdown();
            } else {
                boolean trackedFaceFound = false;
                for (int index = 0; index < faces.size(); index++) {
                    trackedFaceFound |= faces.get(index) != null && ((Face) faces.get(index)).getId() == currentFaceId.intValue();
                }
                if (trackedFaceFound || faces.isEmpty()) {
                    if (faceBaseline == null) {
                        detectedFaces = new ArrayList<>();
                    }
                    scheduleMissingFaceCountdown();
                }
            }
        }
    }

    @Override
    public void onFrame(ByteBuffer buffer, int width, int height, int rotation) {
        // The NV21 buffer is converted to RGB, then rotated so the bitmap matches the orientation
        // given to the detector.
        currentFrameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        BitmapRotator.yuvToRgbAllocation(getApplicationContext(), width, height, buffer.array()).copyTo(currentFrameBitmap);
        // The rotation value counts quarter turns, so 3 becomes 270 degrees.
        int rotationDegrees = rotation * 90;
        InputImage image = InputImage.fromByteBuffer(buffer, width, height, rotationDegrees, ImageFormat.NV21);
        currentFrameBitmap = BitmapRotator.rotateBitmap(currentFrameBitmap, (float) rotationDegrees);
        List faces = gestureTracker.detectFaces(image);
        if (faces != null && !faces.isEmpty()) {
            // Frame bytes are filled only when movement validation is on; otherwise the zeroed
            // array is passed along unused.
            byte[] frameBytes = new byte[width * height];
            if (!frameValidationDisabled) {
                ImageBufferUtils.readBuffer(buffer, frameBytes, width, height);
            }
            // Each face is processed in turn against the same frame bitmap; a frame without faces
            // goes to onMissingFace instead.
            for (int index = 0; index < faces.size(); index++) {
                processFace(faces, (Face) faces.get(index), frameBytes, width, height);
            }
        } else {
            onMissingFace(faces);
        }
    }

    private void saveSelfieLog(int responseNumber, TestResult result) {
        // Without a photo path there is no trace id, so nothing is sent.
        if (SessionState.getInstance().getPhotoPath() == null) {
            return;
        }

        LogUtils.logInit(SessionState.getInstance().getVideoPath(), "saveSelfieLog");

        // The body spans beginAt to now with the capture's response number: 300 success, 309
        // failed test, other 3xx codes for errors.
        SaveSelfieLogBody body = new SaveSelfieLogBody(result);
        body.setTraceId(SessionState.getInstance().getPhotoPath());
        body.setBeginAt(beginAt);
        body.setEndAt(new Date());
        body.setCaptureResponseNumber(responseNumber);

        // The service URL, key and arguments are read through static getters after touching the
        // SDK instance.
        VUOnboardingSDK.getInstance();
        String serviceURL = VUOnboardingSDK.getInstanceLogTraceServiceURL();

        VUOnboardingSDK.getInstance();
        String serviceAPIKEY = VUOnboardingSDK.getInstanceLogTraceServiceAPIKEY();

        VUOnboardingSDK.getInstance();
        HashMap<String, String> serviceArgs = VUOnboardingSDK.getInstanceLogTraceServiceArgs();

        VUOnboardingSDK.getInstance();
        String serviceUrlArgs = VUOnboardingSDK.getInstanceLogTraceServiceUrlArgs();

        // Sent asynchronously; success and failure are only logged, so the exit path does not wait
        // for this request.
        new OnboardingLogTraceLoader(serviceURL, serviceAPIKEY, serviceArgs).saveSelfieLog(body, serviceUrlArgs).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                LogUtils.log(SessionState.getInstance().getVideoPath(), "saveSelfieLog", t);
            }

            @Override
            public void onResponse(Call call, Response response) {
                LogUtils.log(SessionState.getInstance().getVideoPath(), "saveSelfieLog", (GenericResponse) response.body(), response.code());
            }
        });
    }
}
