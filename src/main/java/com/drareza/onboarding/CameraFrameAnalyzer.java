/*
 * Runs a CameraX preview and image-analysis pipeline on the back camera. Each analysis frame
 * becomes a rotated bitmap, which the document detector scores on a 320x320 normalized tensor, and
 * the results go to a ScanListener. start must be called first: it creates the executors and binds
 * the camera asynchronously on the main thread, and stop shuts the executors down. When a
 * detection passes the score threshold and debug mode is off, the frame is copied and handed to up
 * to four side checks (face, barcode, blur, brightness). Each check runs on its own single-thread
 * executor, gated by a busy flag under a shared lock. A detection held for more than two seconds,
 * with no side check resetting the timer, triggers onFrameCaptured.
 */
package com.drareza.onboarding;

import androidx.camera.core.MeteringPoint;
import androidx.camera.core.Preview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraControl;
import androidx.camera.view.PreviewView;

import com.drareza.vuonboardingsdk.R;
import com.drareza.vuonboardingsdk.common.VuBarcodeScanner;

import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CameraFrameAnalyzer {
    private final AppCompatActivity activity;
    private final DocumentDetector detector;
    private final VuBarcodeScanner barcodeScanner;
    private final PreviewView previewView;

    /**
     * Supplies the detector, barcode scanner, parameters and front/capture flags; its parameters
     * are re-read on every frame, so changes take effect on the next frame.
     */
    private final CaptureViewModel config;

    /**
     * analyzeFrame drops every frame while this is null, so it must be set before results are
     * expected.
     */
    private ScanListener listener;

    // Executors for frame analysis and the face, barcode, blur and brightness checks
    private ExecutorService frameExecutor, faceExecutor, barcodeExecutor, blurExecutor, brightnessExecutor;
    /**
     * When false, analyzeFrame closes incoming frames without converting or detecting anything.
     */
    private boolean enabled = true;
    /**
     * Guards the four busy flags below; a flag is set on the analysis thread when its task is
     * submitted and cleared by that task when it finishes.
     */
    private final Object lock = new Object();
    private boolean faceBusy = false;
    private boolean barcodeBusy = false;
    private boolean blurBusy = false;
    private boolean brightnessBusy = false;
    /**
     * Start of the current unbroken detection streak; null means no streak. Misses, a too-close
     * face, too much brightness and the blur check all reset it to null.
     */
    private Date lastDetectionTime;

    /**
     * Per-frame events arrive on the frame executor thread; face, blur and brightness results
     * arrive on their own executors, and barcode results on whatever thread the scanner calls back
     * on.
     */
    public interface ScanListener {
        void onFaceFound(boolean found);
        void onFaceResult(RectF face, float score, boolean inFrame);
        void onFaceCaptured(Bitmap rotated);
        void onBarcodeScanned(Bitmap bitmap, String data);
        void onTooBright();
        void onBlurDetected();
        void onFaceTooClose();
        void onPassportMode(boolean passport);
        void onFrameCaptured(Bitmap bitmap, int rotation);
    }

    public void setListener(ScanListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up R.id.preview through the activity, so the activity's layout must already be set, or
     * previewView is null and bindCamera fails.
     */
    public CameraFrameAnalyzer(AppCompatActivity activity, CaptureViewModel config)
    {
        this.activity = activity;
        this.detector = config.getDocumentDetector();
        this.barcodeScanner = config.getBarcodeScanner();
        this.config = config;
        previewView = activity.findViewById(R.id.preview);
    }

    /**
     * faceExecutor stays null when face detection is off; analyzeFrame checks shouldDetectFaces
     * again before submitting to it.
     */
    public void start() {
        frameExecutor = Executors.newSingleThreadExecutor();
        barcodeExecutor = Executors.newSingleThreadExecutor();
        faceExecutor = shouldDetectFaces() ? Executors.newSingleThreadExecutor() : null;
        blurExecutor = Executors.newSingleThreadExecutor();
        brightnessExecutor = Executors.newSingleThreadExecutor();

        com.google.common.util.concurrent.ListenableFuture<androidx.camera.lifecycle.ProcessCameraProvider> future = androidx.camera.lifecycle.ProcessCameraProvider.getInstance(activity);

        // bindCamera runs on the main thread once the provider future completes, because CameraX
        // binds use cases to a lifecycle from the main thread.
        future.addListener(() -> bindCamera(future), androidx.core.content.ContextCompat.getMainExecutor(activity));
    }

    /**
     * shutdown lets tasks already queued finish but accepts no new ones. The camera stays bound to
     * the activity lifecycle, and a later start creates fresh executors and rebinds.
     */
    public void stop() {
        if (frameExecutor != null && !frameExecutor.isShutdown()) {
            frameExecutor.shutdown();
        }

        if (barcodeExecutor != null && !barcodeExecutor.isShutdown()) {
            barcodeExecutor.shutdown();
        }

        if (faceExecutor != null && !faceExecutor.isShutdown()) {
            faceExecutor.shutdown();
        }

        if (blurExecutor != null && !blurExecutor.isShutdown()) {
            blurExecutor.shutdown();
        }

        if (brightnessExecutor != null && !brightnessExecutor.isShutdown()) {
            brightnessExecutor.shutdown();
        }
    }

    /**
     * True when the front flag is set and front detection is not prevented, or when capture is
     * enabled and back detection is not prevented.
     */
    private boolean shouldDetectFaces() {
        return (config.isFront() && !config.getParameters().isPreventFrontFaceDetection()) || (config.isCaptureEnabled() && !config.getParameters().isPreventBackFaceDetection());
    }

    private void bindCamera(com.google.common.util.concurrent.ListenableFuture<androidx.camera.lifecycle.ProcessCameraProvider> future) {
        Size size;

        // The requested size follows the screen orientation, so portrait asks for 1080x1920 rather
        // than 1920x1080.
        if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            size = new Size(1920, 1080);
        } else {
            size = new Size(1080, 1920);
        }

        // The display rotation is given to both preview and analysis so their outputs line up with
        // the current screen orientation.
        int rotation = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();

        try {
            // get does not block here, because this runs only after the future has completed.
            androidx.camera.lifecycle.ProcessCameraProvider cameraProvider = future.get();

            Preview preview = new Preview.Builder()
                    .setTargetResolution(size)
                    .setTargetRotation(rotation)
                    .build();

            preview.setSurfaceProvider(previewView.getSurfaceProvider());

            // The back camera is used in every case, whatever config.isFront reports.
            androidx.camera.core.CameraSelector selector = androidx.camera.core.CameraSelector.DEFAULT_BACK_CAMERA;

            // strategy 0 keeps only the latest frame
            androidx.camera.core.ImageAnalysis analysis = new androidx.camera.core.ImageAnalysis.Builder()
                    .setBackpressureStrategy(androidx.camera.core.ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .setTargetResolution(size)
                    .setTargetRotation(rotation)
                    .build();

            // Frames are delivered on frameExecutor. With KEEP_ONLY_LATEST, frames that arrive
            // while one is being analyzed are replaced by the newest, and the next frame comes
            // only after close is called.
            analysis.setAnalyzer(frameExecutor, image -> analyzeFrame(image));

            // Clears use cases left bound from an earlier start before binding the new preview and
            // analysis.
            cameraProvider.unbindAll();

            CameraControl control = cameraProvider
                    .bindToLifecycle(activity, selector, preview, analysis).getCameraControl();

            // The touch listener captures this camera's control, so taps drive focus on the camera
            // just bound.
            previewView.setOnTouchListener((view, event) -> onTouch(control, view, event));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void runFaceCheck(Bitmap bitmap) {
        checkFace(bitmap);
    }

    private void runBarcodeScan(Bitmap bitmap) {
        scanBarcode(bitmap);
    }

    private void runBlurCheck(Bitmap bitmap) {
        checkBlur(bitmap);
    }

    private void runBrightnessCheck(Bitmap bitmap) {
        checkBrightness(bitmap);
    }

    /**
     * Runs on frameExecutor for each frame and must close the image on every path, or CameraX
     * stops delivering frames.
     */
    void analyzeFrame(androidx.camera.core.ImageProxy image) {
                boolean faceDetected = false;

        // Closing here releases the buffer so the next frame can be delivered.
        if (image.getImage() == null || !isEnabled() || listener == null) {
            image.close();
            return;
        }
        // Convert image to bitmap
        Bitmap rotated = BitmapRotator.rotateBitmap(new YuvImageConverter().toBitmap(image.getImage(), image.getWidth(), image.getHeight()), 90);

        // Resize bitmap


        org.tensorflow.lite.support.image.ImageProcessor imageProcessor = new org.tensorflow.lite.support.image.ImageProcessor.Builder()
                .add(new org.tensorflow.lite.support.image.ops.ResizeOp(320, 320, org.tensorflow.lite.support.image.ops.ResizeOp.ResizeMethod.BILINEAR))
                .add(new org.tensorflow.lite.support.common.ops.NormalizeOp(127.5f, 127.5f))
                .build();

        // The processor built above resizes to 320x320 bilinearly and normalizes each value as (v
        // - 127.5) / 127.5, so pixel 0 becomes -1.0 and 255 becomes 1.0.
        org.tensorflow.lite.support.image.TensorImage tensorImage = new org.tensorflow.lite.support.image.TensorImage(org.tensorflow.lite.DataType.FLOAT32);
        tensorImage.load(rotated);

        org.tensorflow.lite.support.image.TensorImage croppedImage = imageProcessor.process(tensorImage);
        DocumentDetector.Detection detection = croppedImage != null ? detector.detect(croppedImage) : null;
        // The detector's box is in 320x320 tensor coordinates and is scaled back to the rotated
        // bitmap's size.
        RectF mapped = detection != null ? mapToBitmap(detection, rotated, croppedImage) : null;

        if (mapped != null) {
            // The parameter is a percentage: a setting of 70 requires a score of at least 0.70.
            float minimumScore = config.getParameters().getDetectionMinimumScore() / 100.0f;
            faceDetected = (detection != null && detection.getScore() >= minimumScore) && isFaceInFrame(mapped, rotated);
            // Reported for every mapped detection, including ones below the threshold, with
            // inFrame telling whether it passed.
            listener.onFaceResult(mapped, detection.getScore(), faceDetected);
        }

        // In debug mode the side checks and capture never run; the else branch resets the streak
        // and reports no face.
        if (!config.getParameters().isDebugMode() && faceDetected) {
            listener.onFaceFound(true);

            // All four checks and onFrameCaptured receive this same copy bitmap.
            Bitmap copy = Bitmap.createBitmap(rotated);
            rotated.recycle();

            if (shouldDetectFaces()) {
                synchronized (lock) {
                    // If the previous face check is still running, this frame simply skips it; the
                    // same pattern gates the three checks below.
                    if (!faceBusy) {
                        faceBusy = true;
                        faceExecutor.execute(() -> runFaceCheck(copy));
                    }
                }
            }

            synchronized (lock) {
                if (!barcodeBusy) {
                    barcodeBusy = true;
                    barcodeExecutor.execute(() -> runBarcodeScan(copy));
                }
            }

            synchronized (lock) {
                if (!blurBusy) {
                    blurBusy = true;
                    blurExecutor.execute(() -> runBlurCheck(copy));
                }
            }

            synchronized (lock) {
                if (!brightnessBusy) {
                    brightnessBusy = true;
                    brightnessExecutor.execute(() -> runBrightnessCheck(copy));
                }
            }

            notifyDocumentType(detection.getType());

            checkFaceSize(mapped);

            // Capture the frame once the detection has lasted more than two seconds
            if(lastDetectionTime == null)
                lastDetectionTime = new Date();
            else if((new Date().getTime() - lastDetectionTime.getTime()) > 2000) {
                // Example: a first passing frame at t=0 starts the streak, and a passing frame at
                // t=2.1s emits the capture and clears the timer, so the next capture needs another
                // streak of over two seconds.
                lastDetectionTime = null;
                listener.onFrameCaptured(copy, image.getImageInfo().getRotationDegrees());
            }

        } else {
            // Any frame without a passing detection breaks the streak.
            lastDetectionTime = null;
            listener.onFaceFound(false);
        }

        // Closed last, after the bitmap work, so the next frame is not delivered while this one is
        // still in use.
        image.close();
    }

    /**
     * ACTION_DOWN is consumed so that the matching ACTION_UP reaches this listener. On ACTION_UP
     * the tap position becomes a metering point and starts focus and metering there.
     */
    private boolean onTouch(CameraControl control, View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            MeteringPoint meteringPoint = previewView.getMeteringPointFactory()
                    .createPoint(motionEvent.getX(), motionEvent.getY());

            androidx.camera.core.FocusMeteringAction action = new androidx.camera.core.FocusMeteringAction.Builder(meteringPoint)
                    .build();

            control.startFocusAndMetering(action);

            return true;
        }

        return false;
    }

    private boolean isFaceInFrame(RectF box, Bitmap original) {
        float imageRatio = box.width() > box.height() ? box.width()/box.height() : box.height()/box.width();
        float rectMinRatio = 1.5f;
        float ratio = rectMinRatio / imageRatio;

        if(ratio >= .75f && ratio < 1.25f) {
            if((box.left + box.width()) < original.getWidth() && box.height() < original.getHeight()) {
                return true;
            }
        }

        return true;
    }

    /**
     * Example: for a 1080x1920 bitmap and a 320x320 tensor, scaleX is 3.375 and scaleY is 6.0, so
     * a box left of 100 maps to 337.5 and a top of 50 maps to 300.
     */
    private RectF mapToBitmap(DocumentDetector.Detection detection, Bitmap original, org.tensorflow.lite.support.image.TensorImage scaled) {
        float scaleX = ((float) original.getWidth()) / scaled.getWidth();
        float scaleY = ((float) original.getHeight()) / scaled.getHeight();

        return new RectF(
                detection.getBox().left * scaleX,
                detection.getBox().top * scaleY,
                detection.getBox().right * scaleX,
                detection.getBox().bottom * scaleY
        );
    }

    /**
     * Runs on faceExecutor and clears faceBusy afterward so the next passing frame can submit
     * another face check.
     */
    private void checkFace(Bitmap bitmap) {
        Bitmap document = DocumentRotator.findDocumentBitmap(bitmap);

        if(document != null)
            listener.onFaceCaptured(document);

        synchronized (lock) {
            faceBusy = false;
        }
    }

    /**
     * barcodeBusy is cleared only inside the scanner callbacks, so the flag stays set until the
     * scanner reports a barcode or an error. Null or empty barcode values are not forwarded.
     */
    private void scanBarcode(Bitmap bitmap) {
        barcodeScanner.scan(bitmap, 0, new VuBarcodeScanner.ScanCallback() {
            @Override
            public void onBarcode(VuBarcodeScanner.Barcode barcode) {
                    if (barcode.getValue() != null)
                    if(!barcode.getValue().isEmpty())
                        listener.onBarcodeScanned(bitmap, barcode.getValue());

                synchronized (lock) {
                    barcodeBusy = false;
                }
            }
            @Override
            public void onError() {
                synchronized (lock) {
                    barcodeBusy = false;
                }
            }
        });
    }

    private void checkBlur(Bitmap bitmap) {
        try {
            if(config.getParameters().isPreventCaptureWhenBlurDetected() && BlurDetector.isSharp(bitmap, config.getParameters().getBlurThreshold(),false)) {
                listener.onBlurDetected();
                lastDetectionTime = null;
            }
        } catch (Exception ignored) {}

        synchronized (lock) {
            blurBusy = false;
        }
    }

    /**
     * An average brightness above 250 reports onTooBright and resets the capture streak; the busy
     * flag is cleared afterward either way.
     */
    private void checkBrightness(Bitmap bitmap) {
        // Brightness check
        int AVERAGE_BRIGHTNESS_THRESHOLD = 250;
        int brightness = BitmapRotator.averageBrightness(bitmap);
        if(brightness > AVERAGE_BRIGHTNESS_THRESHOLD) {
            listener.onTooBright();
            lastDetectionTime = null;
        }

        synchronized (lock) {
            brightnessBusy = false;
        }
    }

    private void notifyDocumentType(DocumentDetector.DocumentType documentType) {
        listener.onPassportMode(documentType == DocumentDetector.DocumentType.PASSPORT);
    }

    /**
     * Example: on a 1080-pixel-wide display, a face box 1060 or more pixels wide reports
     * onFaceTooClose and restarts the two-second streak.
     */
    private void checkFaceSize(RectF face) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        if(face.width() >= (metrics.widthPixels - 20)) {
            listener.onFaceTooClose();
            lastDetectionTime = null;
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
