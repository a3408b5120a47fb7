/*
 * Records the screen to a video file in the public DCIM folder by mirroring the display into a
 * MediaRecorder input surface. prepare sizes and configures the recorder through
 * initScreenRecorder and initializeScreenRecorder, then recordScreen asks the user for
 * screen-capture consent with MEDIA_PROJECTION_REQUEST_CODE. start takes the consent result code
 * and intent, starts MediaRecorderService, obtains the projection, creates the virtual display and
 * begins encoding. stop ends encoding, releases the display, stops the projection and the service,
 * and returns the output path. The recorder, recordingInfo, projection manager, projection,
 * virtual display and isRecordActive are shared across these calls, so prepare must run before
 * start, and start before stop.
 */
package com.drareza.vuonboardingsdk.document.utils;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import com.drareza.vuonboardingsdk.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MediaRecordComponent {

    private final Activity activity;

    private static final SparseIntArray ORIENTATIONS = new SparseIntArray();
    /**
     * Request code passed to startActivityForResult with the screen-capture consent intent, so
     * that result can be told apart from other activity results.
     */
    public static final int MEDIA_PROJECTION_REQUEST_CODE = 2503;
    /**
     * Absolute path of the current output file, assigned in initScreenRecorder; it stays empty
     * until then, and stop returns it whether or not anything was recorded.
     */
    private String fileScreenRecord = "";
    /**
     * Set true once encoding starts; stop only touches the recorder while this is true.
     */
    private Boolean isRecordActive = false;
    /**
     * Level 3 has no case of its own in getEncodingBitRate, so it gets the default 1024 * 1024 =
     * 1048576 bits per second.
     */
    public static Integer videoQualityLevelDefault = 3;

    public static String videoPath = "videoPath";

    /**
     * Computed in initializeScreenRecorder and read by both initScreenRecorder and
     * createVirtualDisplay, so the encoder size and the virtual display size always match.
     */
    private RecordingInfo recordingInfo;
    private MediaRecorder screenRecorder;
    private MediaProjectionManager mediaProjectionManager;

    private MediaProjection mediaProjection;
    private VirtualDisplay virtualDisplay;


    public MediaRecordComponent(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds the size, frame rate and density shared by the encoder and the virtual display;
     * scalePercentage uses integer division, so 100 keeps the display size exactly. Example: a
     * 720x1280 portrait screen with a 1920x1080 profile swaps the profile to 1080x1920, fits
     * inside it, and returns 720x1280 at the profile's frame rate.
     */
    @SuppressWarnings("SameParameterValue")
    private RecordingInfo calculateRecordingInfo(int displayWidth, int displayHeight, int densityDpi,
                                                 boolean isLandscapeDevice, int cameraWidth, int cameraHeight,
                                                 int frameRate, int scalePercentage) {
        int calculatedWidth = displayWidth * scalePercentage / 100;
        int calculatedHeight = displayHeight * scalePercentage / 100;

        // No camcorder profile available: keep the scaled display size
        if (cameraWidth == -1 && cameraHeight == -1)
            return new RecordingInfo(calculatedWidth, calculatedHeight, frameRate, densityDpi);

        // Camera frames are landscape; swap the axes on portrait devices
        if (!isLandscapeDevice) {
            int temp = cameraWidth;
            cameraWidth = cameraHeight;
            cameraHeight = temp;
        }

        // Frames can't be bigger than video camera
        if (!(cameraWidth < calculatedWidth || cameraHeight < calculatedHeight))
            return new RecordingInfo(calculatedWidth, calculatedHeight, frameRate, densityDpi);

        // Fit frames inside camera bounds
        if (isLandscapeDevice) {
            // Multiplies before dividing, so integer truncation happens only once when the width
            // is rescaled.
            calculatedWidth = calculatedWidth * cameraHeight / calculatedHeight;
            calculatedHeight = cameraHeight;
        } else {
            calculatedHeight = calculatedHeight * cameraWidth / calculatedWidth;
            calculatedWidth = cameraWidth;
        }

        return new RecordingInfo(calculatedWidth, calculatedHeight, frameRate, densityDpi);
    }

    /**
     * Needs mediaProjection set and screenRecorder prepared: the display renders into the
     * recorder's input surface, so every mirrored frame goes straight to the encoder. No callback
     * or handler is registered.
     */
    private VirtualDisplay createVirtualDisplay() {
        return mediaProjection.createVirtualDisplay("Activity" +
                        "",
                recordingInfo.width,
                recordingInfo.height,
                recordingInfo.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                screenRecorder.getSurface(),
                null,
                null);
    }

    /**
     * Can be called with no projection; the service is stopped in either case, which removes the
     * foreground notification it posted.
     */
    private void destroyMediaProjection() {
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }

        Intent intent = new Intent(activity, MediaRecorderService.class);
        activity.stopService(intent);
    }

    /**
     * Levels map to 1 -> 409600, 2 -> 768000, 4 -> 1310720 and 5 -> 1572864 bits per second; every
     * other level falls to 1048576. A null level throws NullPointerException when the switch
     * unboxes it.
     */
    private Integer getEncodingBitRate(Integer videoQuality) {
        switch (videoQuality) {
            case 1:
                return 400 * 1024;
            case 2:
                return 750 * 1024;
            case 4:
                return (int) (1024 * 1024 * 1.25);
            case 5:
                return 1024 * 1024 + (512 * 1024);
        }

        return 1024 * 1024;
    }


    /**
     * Turns the caller's simple class name into the label used in the file name; unknown names
     * become NO_ACTIVITY.
     */
    private String getNameByActivityName(String activity) {
        switch (activity) {
            case "SelfieActivity":
                return "CaptureSelfie";
            case "DocumentBackActivity": case "CaptureBackActivity":
                return "CaptureBack";
            case "CaptureFrontActivity": case "DocumentFrontActivity":
                return "CaptureFront";
            case "DocumentBarcodeActivity":
                return "CaptureQR";
            default:
                return "NO_ACTIVITY";
        }
    }

    /**
     * MediaRecorder setters must follow this order: source before output format, format before
     * encoder, size and rate, and prepare last. If prepare throws IOException, the recorder is
     * released and set to null, which later makes start return without doing anything.
     */
    private void initScreenRecorder(Activity activity, Integer videoQualityLevel) {
        try {
            initializeScreenRecorder();
            screenRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            screenRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            screenRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            screenRecorder.setVideoSize(recordingInfo.width, recordingInfo.height);
            screenRecorder.setVideoFrameRate(recordingInfo.frameRate);
            // Yields DCIM/Onboarding_<label>_<dd-MM-yyyy-hh_mm_ss>.mp4, where hh is the 12-hour
            // hour field.
            fileScreenRecord = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) +
                    "/Onboarding_" + getNameByActivityName(activity.getClass().getSimpleName()) + "_" +
                    new SimpleDateFormat("dd-MM-yyyy-hh_mm_ss").format(new Date()) + ".mp4";
            screenRecorder.setOutputFile(fileScreenRecord);
            screenRecorder.setVideoEncodingBitRate(getEncodingBitRate(videoQualityLevel));

            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            // SparseIntArray.get returns 0 for a key with no entry, so the hint is 0 unless
            // rotation + 90 has been mapped.
            int orientation = ORIENTATIONS.get(rotation + 90);
            screenRecorder.setOrientationHint(orientation);
            screenRecorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            screenRecorder.release();
            screenRecorder = null;
        }
    }

    /**
     * Immutable holder for the values calculateRecordingInfo derives.
     */
    public static final class RecordingInfo {
        final int width;
        final int height;
        final int frameRate;
        final int densityDpi;

        public RecordingInfo(int width, int height, int frameRate, int densityDpi) {
            this.width = width;
            this.height = height;
            this.frameRate = frameRate;
            this.densityDpi = densityDpi;
        }
    }

    /**
     * Reads the real display metrics, which include system bars, and the QUALITY_HIGH camcorder
     * profile; with no profile the size is marked -1 and the frame rate falls back to 30. Each
     * call creates a fresh MediaRecorder and replaces the previous reference.
     */
    private void initializeScreenRecorder() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        int screenDensity = displayMetrics.densityDpi;
        boolean isScreenInLandscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        CamcorderProfile camcorderProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
        int cameraFrameWidth = camcorderProfile != null ? camcorderProfile.videoFrameWidth : -1;
        int cameraFrameHeight = camcorderProfile != null ? camcorderProfile.videoFrameHeight : -1;
        int cameraFrameRate = camcorderProfile != null ? camcorderProfile.videoFrameRate : 30;

        recordingInfo = calculateRecordingInfo(screenWidth, screenHeight, screenDensity, isScreenInLandscape,
                cameraFrameWidth, cameraFrameHeight, cameraFrameRate, 100);
        screenRecorder = new MediaRecorder();
        mediaProjectionManager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }

    /**
     * With no projection yet, this only launches the consent screen; recording then begins in
     * start, once the consent result is passed in.
     */
    private void recordScreen(Activity activity) {
        if (mediaProjection == null) {
            activity.startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), MEDIA_PROJECTION_REQUEST_CODE);
            return;
        }

        isRecordActive = true;
    }

    /**
     * Does nothing when no virtual display exists; otherwise it releases the display before
     * tearing down the projection and the service.
     */
    private void stopRecordScreen() {
        if (virtualDisplay == null) {
            return;
        }

        virtualDisplay.release();
        destroyMediaProjection();
    }

    /**
     * The intent extra's key is the string resource's text; when that extra is absent, a built-in
     * Spanish message is used.
     */
    public String getRecordingNotAvailableMessage(Activity activity) {
        String recordingMessage = activity.getIntent().getStringExtra(activity.getString(
                R.string.RECORDING_NOT_AVAILABLE_MESSAGE));

        return recordingMessage == null ? "La grabación no esta disponible en este sistema operativo" : recordingMessage;
    }

    /**
     * Configures the recorder first, because recordScreen relies on the projection manager created
     * during configuration.
     */
    public void prepare(Activity activity, Integer videoQualityLevel) {
        initScreenRecorder(activity, videoQualityLevel);
        recordScreen(activity);
    }

    public void requestPermission(Activity activity) {
        String message = getRecordingNotAvailableMessage(activity);
        requestPermission(activity, message);
    }

    /**
     * Returns early when prepare was never called or failed. The foreground service starts first,
     * and the projection is obtained 200 ms later on the current thread's looper, so the service
     * is already running when capture begins, as newer Android versions require.
     */
    public void start(Integer resultCode, Intent data) {
        if (screenRecorder == null) {
            return;
        }
        activity.startService(new Intent(activity, MediaRecorderService.class));
        new Handler().postDelayed(() -> {
            mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
            virtualDisplay = createVirtualDisplay();
            isRecordActive = true;
            screenRecorder.start();
        }, 200L);
    }

    /**
     * reset after stop returns the recorder to its idle state; the path is returned even when no
     * recording was active.
     */
    public String stop() {
        if (isRecordActive) {
            isRecordActive = false;
            screenRecorder.stop();
            screenRecorder.reset();
            stopRecordScreen();
            mediaProjection = null;
            return fileScreenRecord;
        }

        return fileScreenRecord;
    }

    /**
     * Requests the external storage permissions needed to write into DCIM, using request code 3.
     */
    @SuppressWarnings("SameParameterValue")
    public void requestPermission(Activity activity, String message) {
        ActivityCompat.requestPermissions(activity, new String[] {
                WRITE_EXTERNAL_STORAGE,
                READ_EXTERNAL_STORAGE
        }, 3);
    }
}
