/*
 * Captures the back of an identity document from camera frames. onFrameAvailable converts each
 * frame to a bitmap and starts scanDocument under a lock. onScanFinished then waits for a barcode
 * or the capture timeout, runs blur, darkness and glare checks, enforces a mandatory barcode and
 * either opens a preview or calls onCaptureCorrect. That method shows a loader and completes the
 * capture on a background thread, storing the image and returning the document data. The flags
 * captureBlocked, errorOccurred and processing stop frame handling while a dialog, an error or a
 * preview is active.
 */
package com.drareza.vuonboardingsdk.document;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.drareza.onboarding.BitmapRotator;
import com.drareza.onboarding.GestureLabels;
import com.drareza.onboarding.SessionState;
import com.drareza.vuonboardingsdk.R;
import com.drareza.vuonboardingsdk.common.VuBarcodeScanner;
import com.drareza.vuonboardingsdk.dialog.MessageDialog;
import com.drareza.vuonboardingsdk.document.model.Document;
import com.drareza.vuonboardingsdk.document.parameters.CaptureBackParameters;
import com.drareza.vuonboardingsdk.document.utils.Constants;
import com.drareza.vuonboardingsdk.document.utils.MediaRecordComponent;
import com.drareza.vuonboardingsdk.utils.LogUtils;
import com.drareza.vuonboardingsdk.utils.OnboardingUtils;
import com.drareza.vuonboardingsdk.utils.Storage;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DocumentBackActivity extends DocumentActivity {

    /**
     * "Yes" restarts capture through resetCapture, and "No" ends the activity with the
     * BARCODE_NOT_FOUND error.
     */
    private void showDecisionDialog(String title, String message, String positiveText, String negativeText) {
        DocumentBackActivity thisClass = this;
        MessageDialog dialog = new MessageDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveText(positiveText)
                .setNegativeText(negativeText)
                .setOnPositiveListener(this::resetCapture)
                .setOnNegativeListener(() -> thisClass.onBarcodeNotFound())
                .build();
        dialog.show();
    }

    /**
     * Only the positive button has a listener. The negative button still appears by default but
     * only closes the dialog, leaving captureBlocked set.
     */
    private void showSingleActionDialog(String title, String message, String positiveText, String negativeText) {
        MessageDialog dialog = new MessageDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveText(positiveText)
                .setNegativeText(negativeText)
                .setOnPositiveListener(this::resetCapture)
                .build();
        dialog.show();
    }

    /**
     * The loader is posted to the UI thread, while completeCapture runs on AsyncTask's background
     * executor, so its own UI work must go through runOnUiThread.
     */
    @Override
    public void onCaptureCorrect() {
        DocumentBackActivity thisClass = this;
        runOnUiThread(() -> thisClass.showLoader());
        AsyncTask.execute(() -> thisClass.completeCapture());
    }

    /**
     * Nulling the scanner after release makes repeated calls harmless.
     */
    @Override
    public void onCaptureAborted() {
        if (barcodeScanner != null) {
            barcodeScanner.release();
            barcodeScanner = null;
        }
    }

    /**
     * This finishes the scan once a barcode value has been read or the capture has timed out, then
     * validates the frame and moves on to preview or completion.
     */
    @Override
    public void onScanFinished() {
        boolean barcodePresent = document != null
                && document.getRawValue() != null
                && !document.getRawValue().isEmpty();

        // Nothing happens until a frame exists and either a barcode was read or the timeout
        // passed.
        if (currentImage == null || (!barcodePresent && !isCaptureTimedOut())) return;

        // Before the timeout, the first call with a barcode only records previewTime. Later calls
        // return until 4000 ms have passed. For example, a barcode read at t=0 is ignored at t=3.5
        // s and proceeds at t=4.1 s. At the timeout this wait is skipped.
        if (!isCaptureTimedOut()) {
            if (previewTime == null) {
                previewTime = new Date();
                return;
            } else {
                Date now = new Date();
                if (now.getTime() - previewTime.getTime() < 4000L) return;
            }
        }
        // Setting errorOccurred stops onFrameAvailable from grabbing new frames or starting scans
        // while the checks and preview run.
        errorOccurred = true;
        // The thresholds are parsed from string resources. The checks run in the order blur,
        // darkness, glare, and the first one that returns true ends this pass.
        if (checkBlur(Integer.parseInt(getString(R.string.IMAGE_BLURRED_ERROR_NUM_BACK)))) {
            return;
        } else if (checkDark(Integer.parseInt(getString(R.string.IMAGE_NOT_BRIGHT_ERROR_NUM_BACK)))) {
            return;
        } else if (checkGlare(Integer.parseInt(getString(R.string.IMAGE_GLARE_ERROR_NUM_BACK)))) {
            return;
        }

        // A mandatory barcode needs a non-empty document number, not just a raw value. Reaching
        // this at the timeout without a number asks the user to retry or give up.
        if (documentParameters.isBarcodeMandatory() && (document == null
                || document.getNumber() == null
                || document.getNumber().isEmpty())) {

            String title = OnboardingUtils.getIntentString(getIntent(), "Documento no detectado", getString(R.string.DOCUMENT_NOT_DETECTED_TITLE), getString(R.string.DOCUMENT_NOT_DETECTED));
            String message = OnboardingUtils.getIntentString(getIntent(), "No se pudo leer el código del documento, ¿desea seguir intentando?.", getString(R.string.CODE_NOT_READ_MESSAGE), getString(R.string.CODE_NOT_READ));
            String positive = OnboardingUtils.getIntentString(getIntent(), "Si", getString(R.string.YES_LABEL), getString(R.string.YES_TEXT));
            String negative = OnboardingUtils.getIntentString(getIntent(), "No", getString(R.string.NO_LABEL), getString(R.string.NO_TEXT));

            // captureBlocked stops frame handling until the user answers the dialog.
            captureBlocked = true;
            runOnUiThread(() -> this.showDecisionDialog(title, message, positive, negative));

            return;
        }
        // In portrait mode, responseCode is always 1, as set in onFrameAvailable, so the crop gets
        // that fixed turn.
        if (documentParameters.isEnablePortraitMode()) {
            croppedImage = GestureLabels.rotateByQuarterTurns(currentImage, responseCode);
        } else {
            croppedImage = currentImage;
        }

        // With the preview enabled, processing keeps onFrameAvailable from scanning while the
        // preview is open. Otherwise the capture completes at once.
        if (!documentParameters.getDisablePreview()) {
            processing = true;

            openPreview(GestureLabels.encodeToBase64(croppedImage));
        } else {
            processing = false;
            onCaptureCorrect();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The parameters, tutorial asset, log tag and layout are assigned before super.onCreate,
        // so they are already in place when the superclass setup runs.
        readIntentParameters();
        tutorialImage = "back_help.gif";
        logTag = "CaptureBackDocument";
        layoutId = R.layout.vu_activity_document_back;
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getScreenId() {
        return 2;
    }

    @Override
    public void readIntentParameters() {
        // The back-side parameters object must exist before super.readIntentParameters() fills the
        // shared fields.
        documentParameters = new CaptureBackParameters();
        super.readIntentParameters();
        Intent intent = getIntent();

        // An explicit seconds extra wins. Otherwise the barcode wait in milliseconds (default
        // 10000) is divided by 1000 with integer division, so 10000 becomes 10 and 7500 becomes 7.
        documentParameters.setCaptureTimeOutSeconds(intent.getIntExtra(
                getString(R.string.CAPTURE_TIME_OUT_SECONDS),
                intent.getIntExtra(getString(R.string.BARCODE_DETECTION_MAXIMUM_WAIT), 10000) / 1000));

        // The resource texts serve as defaults, passed to getIntentString together with two extra
        // keys.
        String captureTitle = getResources().getString(R.string.document_back_title);
        documentParameters.setCaptureTitle(OnboardingUtils.getIntentString(intent, captureTitle, getString(R.string.CAPTURE_TITLE), getString(R.string.TITLE)));

        String instructions = getString(R.string.document_instructions);
        documentParameters.setCaptureInstructionsMessage(OnboardingUtils.getIntentString(intent, instructions, getString(R.string.CAPTURE_INSTRUCTIONS_MESSAGE), getString(R.string.INSTRUCTIONS)));

        String tutorialDescription = "Posicione su documento sobre una superficie plana y con buena iluminación";
        documentParameters.setTutorialDescriptionMessage(OnboardingUtils.getIntentString(intent, tutorialDescription, getString(R.string.TUTORIAL_DESCRIPTION_MESSAGE), getString(R.string.TUTORIAL_DESCRIPTION)));
    }

    private void onBarcodeNotFound() {
        finishWithError(
                "Fin incorrecto: No se pudo leer el código del documento",
                "BARCODE_NOT_FOUND",
                7);
    }

    private void showLoader() {
        View loaderView = findViewById(R.id.relativeLayout_loader);
        loaderView.setVisibility(View.VISIBLE);
    }

    private void hideLoader() {
        View loaderView = findViewById(R.id.relativeLayout_loader);
        loaderView.setVisibility(View.GONE);
    }

    /**
     * This runs off the main thread. A present cropped image releases the camera and scanner,
     * stores the scaled back image as Base64 along with the extra frames in Storage, attaches the
     * document and any recording path, logs and finishes with RESULT_OK.
     */
    private void completeCapture() {
        if (croppedImage != null) {
            releaseCameraAsync();
            onCaptureAborted();

            Intent data = new Intent();
            data.putExtra("key_document_data", document);
            Bitmap finalImage = scaleBitmap(croppedImage);
            Storage.getInstance().setBackDocumentImageBase64(GestureLabels.encodeToBase64(finalImage));
            Storage.getInstance().setBackExtraImages(getExtraImages());
            if (recordingPath != null && !recordingPath.isEmpty()) {
                data.putExtra(MediaRecordComponent.videoPath, recordingPath);
            }
            LogUtils.log(SessionState.getInstance().getVideoPath(), SessionState.getInstance().getStartTime(), logTag, "Fin correcto");
            saveDocumentLog2(200);
            setResult(RESULT_OK, data);
            finish();
        } else {
            // Without an image, the loader is hidden and a retry dialog is shown, both posted to
            // the UI thread because this method runs in the background.
            final DocumentBackActivity thisClass = this;
            runOnUiThread(() -> thisClass.hideLoader());

            String title = OnboardingUtils.getIntentString(getIntent(), "Documento no detectado", getString(R.string.DOCUMENT_NOT_DETECTED_TITLE), getString(R.string.DOCUMENT_NOT_DETECTED));
            String message = OnboardingUtils.getIntentString(getIntent(), "No se detectó la foto del documento, por favor intente de nuevo.", getString(R.string.DOCUMENT_NOT_DETECTED_MESSAGE), getString(R.string.DOCUMENT_PICTURE_NOT_DETECTED));
            String positive = OnboardingUtils.getIntentString(getIntent(), "Si", getString(R.string.YES_LABEL), getString(R.string.YES_TEXT));
            String negative = OnboardingUtils.getIntentString(getIntent(), "No", getString(R.string.NO_LABEL), getString(R.string.NO_TEXT));

            captureBlocked = true;
            runOnUiThread(() -> thisClass.showSingleActionDialog(title, message, positive, negative));
        }
    }

    @Override
    public VuBarcodeScanner createBarcodeScanner(Constants.Countries country) {
        ArrayList<VuBarcodeScanner.VuBarcodeFormat> barcodeFormats = new ArrayList<>();

        switch (country) {
            case ARGENTINA:
            case PERU:
            case COLOMBIA:
                barcodeFormats.add(VuBarcodeScanner.VuBarcodeFormat.FORMAT_PDF417);
                break;
            case URUGUAY:
            case PERU_NUEVO:
                barcodeFormats.add(VuBarcodeScanner.VuBarcodeFormat.FORMAT_CODE_39);
                break;
            case PANAMA:
                barcodeFormats.add(VuBarcodeScanner.VuBarcodeFormat.FORMAT_QR_CODE);
                break;
            case REPUBLICA_DOMINICANA:
                barcodeFormats.add(VuBarcodeScanner.VuBarcodeFormat.FORMAT_CODABAR);
                break;
            default:
                barcodeFormats.add(VuBarcodeScanner.VuBarcodeFormat.FORMAT_ALL_FORMATS);
                break;
        }

        return new VuBarcodeScanner(barcodeFormats);
    }

    @Override
    public void onFrameAvailable(ByteBuffer imageBuffer, int width, int height, int rotation){
        // Before the timeout, each frame is converted from YUV to ARGB and a rotated copy is kept
        // as an extra image. After the timeout, onScanFinished runs directly on the last frame.
        if(!captureBlocked){
            if (!errorOccurred && !isCaptureTimedOut()) {
                currentImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                BitmapRotator.yuvToRgbAllocation(getApplicationContext(), width, height, imageBuffer.array()).copyTo(currentImage);
                responseCode = documentParameters.isEnablePortraitMode() ? 1 : rotation;
                addExtraImage(GestureLabels.rotateByQuarterTurns(currentImage, responseCode));
            } else if(!errorOccurred && isCaptureTimedOut()) {
                onScanFinished();
            }
        }

        // The lock and scanInProgress let only one scanDocument call start at a time, even when
        // frames arrive faster than scans finish.
        if (currentImage != null && !errorOccurred && !captureBlocked && !processing) {
            try {
                synchronized (lock) {
                    if (!scanInProgress) {
                        scanInProgress = true;

                        scanDocument();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                synchronized (lock) {
                    scanInProgress = false;
                }

                if (processing) {
                    return;
                }

                document = new Document();
                croppedImage = null;

                SessionState sessionState = SessionState.getInstance();
                sessionState.setVideoPath(null);
            }
        }
    }
}
