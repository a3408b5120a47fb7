/*
 * Shows the stored document's text fields and a face image at the end of the flow, and returns
 * RESULT_OK on continue or RESULT_CANCELED on back. onCreate fills the text fields, binds the
 * views and tint, then starts a worker thread for the face. The worker takes the stored front face
 * first, then a face extracted from the front document, then one from the back, saving any
 * extracted face as the front face image. It posts either the image or a "not found" message to
 * the UI thread. Either outcome reveals the continue button, which starts hidden when the
 * "isFaceMandatory" extra is true.
 */
package com.drareza.vuonboardingsdk.flexibleIDCapture.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.drareza.onboarding.BitmapRotator;
import com.drareza.onboarding.DocumentRotator;
import com.drareza.onboarding.GestureLabels;
import com.drareza.onboarding.StatusBarHelper;
import com.drareza.vuonboardingsdk.R;
import com.drareza.vuonboardingsdk.document.model.Document;
import com.drareza.vuonboardingsdk.utils.Storage;

/**
 * Activity to show the result of the document face detection at the end of the flow.
 * It only displays the result, and will send the OK for continue the flow.
 * It also shows the document information.
 * The continue button is hidden if the face is mandatory until a face is shown.
 */
public class FlexibleIDResultActivity extends AppCompatActivity {
    /**
     * Assigned in initViews and later read by UI-thread callbacks posted from the worker thread,
     * so initViews must run before that thread starts.
     */
    private ImageView profilePhotoView;
    private ProgressBar progressBar;
    private TextView faceNotFoundText;
    private Button continueButton;

    private void initViews() {
        profilePhotoView = findViewById(R.id.imgProfilePhoto);
        progressBar = findViewById(R.id.progressBar);
        faceNotFoundText = findViewById(R.id.tvFaceNotFound);
        continueButton = findViewById(R.id.btnContinue);
        // Only the initial state; showImage and showNotFound both set the button back to VISIBLE.
        if (getIntent().getBooleanExtra("isFaceMandatory", false)) continueButton.setVisibility(View.GONE);
        findViewById(R.id.btnContinue).setOnClickListener(this::onContinueClicked);
        // Without the extra the tint uses the resolved newPrimary colour value.
        int primaryColor = getIntent().getIntExtra("primaryColor", androidx.core.content.ContextCompat.getColor(this, R.color.newPrimary));
        applyThemeColorOnUiThread(primaryColor);
    }

    private void applyThemeColorOnUiThread(int primaryColor) {
        runOnUiThread(() -> applyThemeColor(primaryColor));
    }

    /**
     * Runs on the worker thread. Example: no stored face, front detection prevented, back image
     * decodes and holds a face, so the third branch shows the back face.
     */
    private void loadFaceImage() {
        Bitmap bitmapFinal = BitmapRotator.decodeBase64Bitmap(Storage.getInstance().getFrontFaceImageBase64());
        if (bitmapFinal != null) showImageOnUiThread(bitmapFinal);
        else {
            // When front detection is prevented, bitmapFinal stays null and control falls through
            // to the back document.
            if (isDetectionRequired(true)) {
                Bitmap frontDoc = BitmapRotator.decodeBase64Bitmap(Storage.getInstance().getFrontDocumentImageBase64());
                bitmapFinal = frontDoc != null ? extractFaceFromDocument(frontDoc) : null;
            }
            if (bitmapFinal != null) showImageOnUiThread(bitmapFinal);
            else {
                if (isDetectionRequired(false)) {
                    Bitmap backDoc = BitmapRotator.decodeBase64Bitmap(Storage.getInstance().getBackDocumentImageBase64());
                    bitmapFinal = backDoc != null ? extractFaceFromDocument(backDoc) : null;
                }
                if (bitmapFinal != null) showImageOnUiThread(bitmapFinal);
                else runOnUiThread(this::showNotFound);
            }
        }
    }

    /**
     * Recycles the input document bitmap whether or not a face is found; the returned face bitmap
     * is kept because it is displayed afterwards.
     */
    private Bitmap extractFaceFromDocument(Bitmap document) {
        Bitmap doc = DocumentRotator.findDocumentBitmap(document);
        if (doc != null) {
            Storage.getInstance().setFrontFaceImageBase64(GestureLabels.encodeToBase64(doc));
        }
        document.recycle();
        return doc;
    }

    private boolean isDetectionRequired(boolean isFront) {
        boolean preventFront = getIntent().getBooleanExtra("preventFrontFaceDetection", false);
        boolean preventBack  = getIntent().getBooleanExtra("preventBackFaceDetection",  false);
        return isFront ? !preventFront : !preventBack;
    }

    private void showImageOnUiThread(Bitmap finalBitmap) {
        runOnUiThread(() -> showImage(finalBitmap));
    }

    /**
     * method when the user click the continue button
     */
    private void onContinueClicked(View view) {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Populates the document fields from the stored document
     */
    private void populateDocumentFields() {
        // With no stored document, every field keeps its layout default text.
        Document document = Storage.getInstance().getDocument();
        if (document != null) {
            TextView tvLastName = findViewById(R.id.tvLastName);
            TextView tvName = findViewById(R.id.tvName);
            TextView tvNacionality = findViewById(R.id.tvNacionality);
            TextView tvBirthDay = findViewById(R.id.tvBirthDay);
            TextView tvIssueDay = findViewById(R.id.tvIssueDay);
            TextView tvExpiryDay = findViewById(R.id.tvExpiryDay);
            TextView tvDocument = findViewById(R.id.tvDocument);
            TextView tvId = findViewById(R.id.tvId);
            tvLastName.setText(document.getLastNames());
            tvName.setText(document.getNames());
            // Values in the data map are cast to CharSequence; a null map or a missing key gives
            // an empty string.
            tvNacionality.setText(document.getData() != null && document.getData().containsKey("nacionality") ? (CharSequence) document.getData().get("nacionality") : "");
            tvBirthDay.setText(document.getBirthdate());
            tvIssueDay.setText(document.getData() != null && document.getData().containsKey("issueDate") ? (CharSequence) document.getData().get("issueDate") : "");
            tvExpiryDay.setText(document.getData() != null && document.getData().containsKey("expiryDate") ? (CharSequence) document.getData().get("expiryDate") : "");
            tvDocument.setText(document.getNumber());
            tvId.setText(document.getData() != null && document.getData().containsKey("tramite") ? (CharSequence) document.getData().get("tramite") : "");
        }
    }

    /**
     * The order is required: views must be looked up and fields assigned before the worker thread
     * can post showImage or showNotFound.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_flexible_id);
        populateDocumentFields();
        initViews();
        Thread t1 = new Thread(this::loadFaceImage);
        t1.start();
    }

    /**
     * Reached when every source yields no face; it still reveals the continue button.
     */
    private void showNotFound() {
        progressBar.setVisibility(View.GONE);
        faceNotFoundText.setVisibility(View.VISIBLE);
        continueButton.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on the UI thread through applyThemeColorOnUiThread and tints the continue button
     * background as well as the spinner.
     */
    private void applyThemeColor(int primaryColor) {
        StatusBarHelper.setColor(this, primaryColor);
        continueButton.setBackground(BitmapRotator.getDrawable(R.drawable.btn_ok_bg, primaryColor, this));
        progressBar.getIndeterminateDrawable().setColorFilter(primaryColor,
                android.graphics.PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Hides the spinner, shows the face, and makes continue available.
     */
    private void showImage(Bitmap finalBitmap) {
        progressBar.setVisibility(View.GONE);
        profilePhotoView.setImageBitmap(finalBitmap);
        continueButton.setVisibility(View.VISIBLE);
    }
}
