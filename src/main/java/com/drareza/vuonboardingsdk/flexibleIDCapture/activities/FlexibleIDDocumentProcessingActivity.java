/*
 * Extracts a face from the stored ID document images on a background thread, then closes with
 * RESULT_OK. It reads the front and back images from the shared Storage singleton. If a front face
 * image is already stored, it waits three seconds and skips extraction. Otherwise it tries the
 * front image, and tries the back image only if the front gives no face, saving any face found as
 * the front face image. The intent extras "preventFrontFaceDetection" and
 * "preventBackFaceDetection" switch off each side, and "primaryColor" tints the status bar and
 * progress spinner.
 */
package com.drareza.vuonboardingsdk.flexibleIDCapture.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.drareza.onboarding.BitmapRotator;
import com.drareza.onboarding.DocumentRotator;
import com.drareza.onboarding.GestureLabels;
import com.drareza.onboarding.StatusBarHelper;
import com.drareza.vuonboardingsdk.R;
import com.drareza.vuonboardingsdk.utils.Storage;

/**
 * Activity to process the document and select the best face.
 */
public class FlexibleIDDocumentProcessingActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_flexible_id_processing);
        // Decoding and face search run off the UI thread; processDocuments calls setResult and
        // finish from this worker thread once done.
        Thread t1 = new Thread(this::processDocuments);
        t1.start();
        applyIntentColor();
    }

    private void applyIntentColor() {
        int primaryColor = getIntent().getIntExtra("primaryColor", androidx.core.content.ContextCompat.getColor(this, R.color.newPrimary));
        applyThemeColorOnUiThread(primaryColor);
    }

    private void applyThemeColorOnUiThread(int primaryColor) {
        final ProgressBar progressBar = findViewById(R.id.progressBar);
        runOnUiThread(() -> tintProgressBar(primaryColor, progressBar));
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void tintProgressBar(int primaryColor, ProgressBar progressBar) {
        StatusBarHelper.setColor(this, primaryColor);
        progressBar.getIndeterminateDrawable().setColorFilter(primaryColor,
                android.graphics.PorterDuff.Mode.MULTIPLY);
    }

    /**
     * True unless the matching extra is set; for example, with preventBackFaceDetection true,
     * isDetectionRequired(false) returns false and the back image is never searched.
     */
    private boolean isDetectionRequired(boolean isFront) {
        boolean preventFront = getIntent().getBooleanExtra("preventFrontFaceDetection", false);
        boolean preventBack  = getIntent().getBooleanExtra("preventBackFaceDetection",  false);
        return isFront ? !preventFront : !preventBack;
    }

    private void processDocuments() {
        Bitmap frontDoc  = BitmapRotator.decodeBase64Bitmap(Storage.getInstance().getFrontDocumentImageBase64());
        Bitmap backDoc   = BitmapRotator.decodeBase64Bitmap(Storage.getInstance().getBackDocumentImageBase64());
        boolean hasLivePortrait = Storage.getInstance().getFrontFaceImageBase64() != null;
        if (hasLivePortrait) {
            try { Thread.sleep(3000); } catch (InterruptedException ignored) {}
        }
        // Short-circuit order matters: a stored portrait makes frontOk true without any
        // extraction, and a disabled or undecodable front image makes it false without calling
        // extractAndStoreFace.
        boolean frontOk = hasLivePortrait
                || (isDetectionRequired(true) && frontDoc != null && extractAndStoreFace(frontDoc));
        // A face found on the back is also stored in the front face slot, because
        // extractAndStoreFace always writes there.
        if (isDetectionRequired(false) && backDoc != null && !frontOk) extractAndStoreFace(backDoc);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Returns whether a face was found; the face bitmap is recycled right after it is encoded, so
     * only the stored base64 copy survives.
     */
    private boolean extractAndStoreFace(Bitmap documentBitmap) {
        Bitmap face = DocumentRotator.findDocumentBitmap(documentBitmap);
        if (face != null) {
            Storage.getInstance().setFrontFaceImageBase64(GestureLabels.encodeToBase64(face));
            face.recycle();
        }
        return face != null;
    }
}
