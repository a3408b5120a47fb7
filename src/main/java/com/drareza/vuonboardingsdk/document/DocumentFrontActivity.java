/*
 * Captures the front of an identity document from camera frames, where a barcode and a face on the
 * document may each be required. onFrameAvailable turns each YUV frame into a rotated RGB bitmap,
 * keeps it as an extra image, starts scanDocument at most once at a time under a lock, and crops
 * any face it finds into faceImage. onScanFinished waits until the required data is found or the
 * capture times out, runs blur, darkness and glare checks, then opens a preview or calls
 * onCaptureCorrect directly. onCaptureCorrect may crop the face in the background before
 * finishWithResult stores base64 images in Storage and returns the document, or asks the user
 * whether to retry.
 */
package com.drareza.vuonboardingsdk.document;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.drareza.onboarding.BitmapRotator;
import com.drareza.onboarding.Face;
import com.drareza.onboarding.FaceDetector;
import com.drareza.onboarding.GestureLabels;
import com.drareza.onboarding.SessionState;
import com.drareza.vuonboardingsdk.R;
import com.drareza.vuonboardingsdk.common.VuBarcodeScanner;
import com.drareza.vuonboardingsdk.dialog.MessageDialog;
import com.drareza.vuonboardingsdk.document.model.Document;
import com.drareza.vuonboardingsdk.document.parameters.CaptureFrontParameters;
import com.drareza.vuonboardingsdk.document.utils.Constants;
import com.drareza.vuonboardingsdk.document.utils.MediaRecordComponent;
import com.drareza.vuonboardingsdk.utils.LogUtils;
import com.drareza.vuonboardingsdk.utils.OnboardingUtils;
import com.drareza.vuonboardingsdk.utils.Storage;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DocumentFrontActivity extends DocumentActivity {

    /**
     * Shared by frame-time detection and CropFaceTask; releaseDetectors closes it and sets it to
     * null, which is why onFrameAvailable reads it into a local first.
     */
    FaceDetector detector = new FaceDetector(true);
    /**
     * Cropped face from the document; null means no face has been found yet, which both
     * requestFaceCrop and finishWithResult test.
     */
    private Bitmap faceImage;

    // Crops the face in the background when required and not yet found, otherwise finishes directly
    private void requestFaceCrop() {
        // Both branches end in finishWithResult, since the task's onPostExecute calls it after
        // storing its result.
        if (((CaptureFrontParameters) documentParameters).hasFace() && faceImage == null) {
            new CropFaceTask().execute(croppedImage);
        } else {
            finishWithResult();
        }
    }

    @Override
    public void resetCapture() {
        super.resetCapture();
        // Clearing the face makes the next attempt find it again; otherwise requestFaceCrop would
        // skip the crop and reuse the old face.
        faceImage = null;
    }

    @Override
    public void onCaptureCorrect() {
        // The loader's view is changed on the UI thread because this method can be reached from
        // the frame callback through onScanFinished.
        runOnUiThread(() -> {
            showLoader();
        });

        requestFaceCrop();
    }


    @Override
    public void onCaptureAborted() {
        runOnUiThread(() -> {
            releaseDetectors();
        });
    }

    @Override
    public void onScanFinished() {
        boolean requireFace = ((CaptureFrontParameters) documentParameters).hasFace();
        boolean foundQrData = (document.getRawValue() != null && !document.getRawValue().isEmpty());
        boolean requireBarcode = ((CaptureFrontParameters) documentParameters).hasBarcode();
        boolean foundFace = (faceImage != null);

        // Proceeds when a frame exists and either the crop plus every required item is present, or
        // the capture has timed out. For example, with a barcode required and no face required, a
        // crop with non-empty raw data proceeds, while a crop without raw data waits until
        // timeout.
        boolean continueCondition = currentImage != null && ((croppedImage != null && (foundQrData || !requireBarcode) &&  (foundFace || !requireFace)) || isCaptureTimedOut());
        if(continueCondition){

            // With a face required, the first qualifying call only starts the clock and later
            // calls return until maxTime ms pass. For example, with no barcode required, maxTime
            // is 4000: a call 3000 ms after previewTime returns, and one at 4100 ms goes on.
            if(!isCaptureTimedOut() && requireFace) {
                long maxTime = (long)(requireBarcode ? 2000 : 4000);

                if (previewTime != null) {
                    long difference = new Date().getTime() - previewTime.getTime();
                    new StringBuilder().append("WAIT: ").append(difference);
                }

                if (previewTime == null) {
                    previewTime = new Date();
                    return;
                } else if (new Date().getTime() - previewTime.getTime() < maxTime) {
                    return;
                }
            }

            // Marking the error stops onFrameAvailable from converting and scanning further frames
            // while this result is handled.
            errorOccurred = true;

            // The three quality checks run in order (blur, darkness, glare), each with a threshold
            // parsed from a string resource, and the first one that returns true ends handling
            // here.
            if( checkBlur(Integer.parseInt(getString(R.string.IMAGE_BLURRED_ERROR_NUM_FRONT)))) {
                return;
            }
            if(checkDark(Integer.parseInt(getString(R.string.IMAGE_NOT_BRIGHT_ERROR_NUM_FRONT))))
            {
                return;
            }
            if(checkGlare(Integer.parseInt(getString(R.string.IMAGE_GLARE_ERROR_NUM_FRONT)))){
                return;
            }
            // After a timeout no crop may exist, so the whole frame is used.
            if(croppedImage==null){
                croppedImage = currentImage;
            }
            // In portrait mode a landscape crop is turned by responseCode quarter turns, the
            // orientation saved from the last converted frame.
            if(documentParameters.isEnablePortraitMode() && croppedImage.getWidth() > croppedImage.getHeight()){
                croppedImage = GestureLabels.rotateByQuarterTurns( croppedImage, responseCode );
            }
            if(!documentParameters.getDisablePreview()){
                // processing stays true while the preview is open, which stops onFrameAvailable
                // from scanning or detecting faces.
                processing = true;
                openPreview(GestureLabels.encodeToBase64(croppedImage));
            }else{
                processing = false;
                onCaptureCorrect();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Required for DocumentActivity class
        tutorialImage = "front_help.gif";
        logTag = "CaptureFrontDocument";
        layoutId = R.layout.vu_activity_document_front;
        // Parameters are read before super.onCreate, so they are already set when the superclass's
        // onCreate runs.
        readIntentParameters();

        // Call to superclass
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getScreenId() {
        return 1;
    }

    @Override
    public void readIntentParameters() {

        // Loads defaults from CaptureFrontParameteres class
        documentParameters = new CaptureFrontParameters();
        super.readIntentParameters();

        Intent startIntent = getIntent();
        // The timeout in seconds comes from CAPTURE_TIME_OUT_SECONDS if present, else from
        // FACE_DETECTION_MAXIMUM_WAIT in milliseconds divided by 1000, with a default of 10000 ms,
        // giving 10 s; integer division makes 7500 ms give 7.
        documentParameters.setCaptureTimeOutSeconds( startIntent.getIntExtra(getString(R.string.CAPTURE_TIME_OUT_SECONDS), startIntent.getIntExtra(getString(R.string.FACE_DETECTION_MAXIMUM_WAIT), 10000)/1000));
        String captureTitle = getResources().getString(R.string.document_front_title);
        documentParameters.setCaptureTitle(
                OnboardingUtils.getIntentString(startIntent,
                        captureTitle,
                        getString(R.string.CAPTURE_TITLE),
                        getString(R.string.TITLE)));

        String captureInstruction = getString(R.string.document_instructions);
        documentParameters.setCaptureInstructionsMessage(
                OnboardingUtils.getIntentString(
                        startIntent,
                        captureInstruction,
                        getString(R.string.CAPTURE_INSTRUCTIONS_MESSAGE),
                        getString(R.string.INSTRUCTIONS)));

        documentParameters.setTutorialDescriptionMessage(
                OnboardingUtils.getIntentString(
                        startIntent,
                        "Posicione su documento sobre una superficie plana y con buena iluminación",
                        getString(R.string.TUTORIAL_DESCRIPTION_MESSAGE),
                        getString(R.string.TUTORIAL_DESCRIPTION)));

    }

    private void finishWithResult(){
        // A required face that is still missing, or no crop at all, leaves the activity open: the
        // loader is hidden and a dialog offers resetCapture (OK) or reportFaceNotFound (exit).
        if((((CaptureFrontParameters) documentParameters).hasFace() && faceImage == null) || croppedImage == null){

            runOnUiThread(this::hideLoader);

            String faceNotFound =
                    OnboardingUtils.getIntentString(getIntent(),
                            "Rostro no encontrado",
                            getString(R.string.FACE_NOT_FOUND_TITLE));
            String faceNotFoundMessage =
                    OnboardingUtils.getIntentString(getIntent(),
                            "No se encontró el rostro en el documento. Desea seguir intentando?",
                            getString(R.string.FACE_NOT_FOUND_MESSAGE),
                            getString(R.string.FACE_NOT_FOUND));
            String okText =
                    OnboardingUtils.getIntentString(getIntent(),
                            "Ok",
                            getString(R.string.OK_LABEL),
                            getString(R.string.OK_TEXT));
            String exitText =
                    OnboardingUtils.getIntentString(getIntent(),
                            "Salir",
                            getString(R.string.EXIT_LABEL),
                            getString(R.string.EXIT_TEXT));
            runOnUiThread(() -> {
                showConfirmDialog(faceNotFound, faceNotFoundMessage, okText, exitText);
            });

            return;
        }

        Intent newIntentDocument = new Intent();
        newIntentDocument.putExtra("key_document_data", document);

        // The face is stored and added to the result only when found, so with no face required the
        // result has no face extra.
        if(faceImage!=null){
            String base64 = GestureLabels.encodeToBase64(faceImage);
            Storage.getInstance().setFrontFaceImageBase64( base64 );
            newIntentDocument.putExtra("key_face_front_base64", base64);
        }

        // The document image is scaled before encoding, and the collected extra frames are stored
        // along with it.
        Storage.getInstance().setFrontDocumentImageBase64( GestureLabels.encodeToBase64(scaleBitmap( croppedImage )) );

        Storage.getInstance().setFrontExtraImages(getExtraImages());

        LogUtils.log(SessionState.getInstance().getVideoPath(),SessionState.getInstance().getStartTime(),logTag,"Fin correcto");

        if(recordingPath!=null && !recordingPath.isEmpty())
            newIntentDocument.putExtra(MediaRecordComponent.videoPath, recordingPath);

        saveDocumentLog2(100);

        setResult(Activity.RESULT_OK, newIntentDocument);
        finish();
    }

    private void hideLoader() {
        findViewById(R.id.relativeLayout_loader).setVisibility(View.GONE);
    }

    /**
     * Reached from the exit button of the face-not-found dialog.
     */
    private void reportFaceNotFound(){
        finishWithError(
                "Fin incorrecto: No se pudo leer la cara del documento",
                "DOCUMENT_FACE_NOT_FOUND",
                7);
    }

    private void showLoader() {
        findViewById(R.id.relativeLayout_loader).setVisibility(View.VISIBLE);
    }


    /**
     * Each detector is released and set to null, so later frames skip barcode scanning and face
     * detection instead of using closed objects.
     */
    private void releaseDetectors(){
        if (barcodeScanner != null) {
            barcodeScanner.release();
            barcodeScanner = null;
        }
        if(detector!=null){
            detector.close();
            detector = null;
        }
    }


    /**
     * Detects the face off the UI thread and returns its crop, or null when no face is found or
     * the box lies fully outside the image; onPostExecute then stores that result, null included,
     * before finishing.
     */
    public class CropFaceTask extends AsyncTask<Bitmap, Void, Bitmap> {

        private CropFaceTask() {
        }

        @Override
        public Bitmap doInBackground(Bitmap... images) {
            Bitmap currentCapture = images[0];

            Face face = detector.detectFromBitmap(currentCapture);

            if(face == null){
                return null;
            }

            // The box edges are rounded up from the face position and size, then clipped to the
            // bitmap before cropping.
            int left   = (int) Math.ceil(face.getPosition().x);
            int top    = (int) Math.ceil(face.getPosition().y);
            int right    = (int) Math.ceil(face.getPosition().x + face.getWidth());
            int bottom    = (int) Math.ceil(face.getPosition().y +  face.getHeight());

            Rect detectedFace        = new Rect(left, top, right, bottom);
            Rect clippedRect         = clipRectToBitmap(detectedFace, currentCapture);

            if(clippedRect != null){
                return Bitmap.createBitmap(currentCapture, clippedRect.left, clippedRect.top, clippedRect.width(), clippedRect.height());
            }else{
                return null;
            }
        }

        @Override
        public void onPostExecute(Bitmap faceBitmap) {
            faceImage = faceBitmap;
            finishWithResult();
        }
    }

    private void showConfirmDialog(String title, String message, String positiveText, String negativeText) {
        MessageDialog.Builder dlgBuilder = new MessageDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveText(positiveText)
                .setNegativeText(negativeText)
                .setOnPositiveListener(this::resetCapture)
                .setOnNegativeListener(this::reportFaceNotFound);

        MessageDialog alertDialog = dlgBuilder.build();
        alertDialog.show();
    }

    @Override
    public VuBarcodeScanner createBarcodeScanner(Constants.Countries country) {
        // Argentina scans only PDF417 and Ecuador only Code 128; any other country accepts all
        // formats.
        ArrayList<VuBarcodeScanner.VuBarcodeFormat> formats = new ArrayList<VuBarcodeScanner.VuBarcodeFormat>();

        switch(country){
            case ARGENTINA:
                formats.add(VuBarcodeScanner.VuBarcodeFormat.FORMAT_PDF417);
                break;
            case ECUADOR:
                formats.add(VuBarcodeScanner.VuBarcodeFormat.FORMAT_CODE_128);
                break;
            default:
                formats.add(VuBarcodeScanner.VuBarcodeFormat.FORMAT_ALL_FORMATS);
                break;
        }

        return new VuBarcodeScanner(formats);
    }

    @Override
    public void onFrameAvailable(ByteBuffer buffer, int width, int height, int orientation) {
        // New frames are converted only while no error has occurred and the timeout has not
        // passed. Once the timeout passes, each frame calls onScanFinished instead, until the
        // final handling has begun.
        if(!captureBlocked){
            if(!errorOccurred && !isCaptureTimedOut()){
                this.currentImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                BitmapRotator.yuvToRgbAllocation(this.getApplicationContext(), width, height, buffer.array()).copyTo(this.currentImage);
                boolean enablePortraitMode = this.documentParameters.isEnablePortraitMode();
                if (enablePortraitMode) {
                    // Portrait mode forces one quarter turn whatever the camera reports, and
                    // responseCode keeps that value for the rotation in onScanFinished.
                    orientation = 1;
                }
                responseCode = orientation;
                this.currentImage = GestureLabels.rotateByQuarterTurns(this.currentImage, orientation);
                // Every converted frame is kept, and finishWithResult stores them through
                // getExtraImages.
                addExtraImage(this.currentImage);
            }else if(!errorOccurred && isCaptureTimedOut()){
                onScanFinished();
            }
        }

        // The lock and scanInProgress let only one scanDocument call start at a time; on an
        // exception the flag is cleared and, unless a preview is in progress, the document, crop
        // and video path are reset so scanning starts over.
        if( this.currentImage != null && !errorOccurred && !captureBlocked && !processing)
        {
            try
            {
                synchronized(this.lock)
                {
                    if(!this.scanInProgress)
                    {
                        this.scanInProgress = true;
                        scanDocument();
                    }
                }
            } catch(Exception ex) {
                ex.printStackTrace();
                synchronized(this.lock) {
                    this.scanInProgress = false;
                }
                if(processing) {
                    return;
                }
                document = new Document();
                this.croppedImage = null;
                SessionState.getInstance().setVideoPath(null);
            }
        }

        // si no hay imagen no se puede leer
        if( this.currentImage == null)
        {
            return;
        }
        // A local copy is used because releaseDetectors may set the field to null meanwhile.
        FaceDetector activeDetector = detector;
        if (activeDetector == null) {
            return;
        }
        Face face=activeDetector.detectFromBitmap(this.currentImage);
        if(face==null || errorOccurred || captureBlocked || processing){
            return;
        }else{
            if(this.currentImage==null){
                if(isCaptureTimedOut()){
                    resetCapture();
                }
                return;
            }
            // The face is cropped only when its box lies strictly inside the frame: on a 100x100
            // frame, x=10, y=20, w=50, h=60 crops, while x=0 clears faceImage.
            this.croppedImage=this.currentImage;
            int x = (int) Math.ceil(face.getPosition().x);
            int y = (int) Math.ceil(face.getPosition().y);
            int w = (int) Math.ceil(face.getWidth());
            int h = (int) Math.ceil(face.getHeight());
            if(x>0 && y>0 && (y+h)<=this.croppedImage.getHeight() && (x+w)<=this.croppedImage.getWidth()){
                faceImage = Bitmap.createBitmap(this.croppedImage, x, y, w, h);
            }else{
                faceImage = null;
            }


            // Each frame with a detected face re-checks the finish conditions.
            onScanFinished();
        }
    }
    /**
     * Clips a rectangle to the bounds of a bitmap
     * @param rectangle Rectangle to clip.
     * @param bitmap Bitmap to use as bounding box.
     * @return Clipped rectangle if can be clipped, null otherwise.
     */

    private Rect clipRectToBitmap(Rect rectangle, Bitmap bitmap){

        // Negative origins are moved to 0 and the size is cut at the bitmap edge. For example,
        // left 50 and width 100 on a bitmap 120 wide gives w = min(100, 70) = 70, so the result
        // spans 50 to 120; a size of zero or less returns null.
        int x = Math.max(0, rectangle.left);
        int y = Math.max(0, rectangle.top);
        int w = Math.min(rectangle.width(), bitmap.getWidth() - x);
        int h = Math.min(rectangle.height(), bitmap.getHeight() - y);

        Rect clippedRect = null;

        if (w > 0 && h > 0) {
            clippedRect = new Rect(x, y, x + w, y + h);
        }

        return clippedRect;
    }
}
