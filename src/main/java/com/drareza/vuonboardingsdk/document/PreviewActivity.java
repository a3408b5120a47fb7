/*
 * Shows a captured image, decoded from base64, and asks the user to confirm it. The image comes
 * from the "base64Image" extra, or from SessionState's gesture tag when that extra is missing, and
 * the texts and bottom bar color come from intent extras with built-in fallbacks. Tapping the next
 * button or its text opens a yes/no dialog, and both answers finish with RESULT_OK and a boolean
 * "correct" extra, while onReady finishes with RESULT_CANCELED. The back button is ignored, so the
 * activity ends only through the dialog or onReady.
 */
package com.drareza.vuonboardingsdk.document;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drareza.onboarding.SessionState;
import com.drareza.onboarding.BaseCameraActivity;
import com.drareza.vuonboardingsdk.R;
import com.drareza.vuonboardingsdk.dialog.MessageDialog;
import com.drareza.vuonboardingsdk.utils.OnboardingUtils;

import net.Initializer;

public class PreviewActivity extends BaseCameraActivity {

    private ImageView previewImage;
    private TextView nextText;
    private ImageButton nextButton;
    private LinearLayout bottomLayout;

    private String colorHex;
    private String confirmTitle = "Confirmacion de fotografía";
    private String confirmMessage;
    private String yesLabel = "Si";
    private String noLabel  = "No, tomar nuevamente";

    /**
     * Finishes with RESULT_CANCELED and no "correct" extra, so the caller can tell this apart from
     * both dialog answers.
     */
    @Override
    public void onReady() {
        Intent resultIntent = new Intent();

        setResult(Activity.RESULT_CANCELED, resultIntent);
        finish();
    }

    /**
     * Left empty so the back button cannot close the preview without an answer.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vu_activity_preview);

        boolean enablePortraitMode = getIntent().getBooleanExtra(getString(R.string.ENABLE_PORTRAIT_MODE),false);
        this.lockOrientation(enablePortraitMode);
        // In portrait mode the image is scaled to fit inside the view rather than with the
        // layout's own scale type.
        if(enablePortraitMode){
            ImageView preview = findViewById(R.id.iv_preview);
            preview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        Intent startIntent = getIntent();
        String previewBitmap = startIntent.getStringExtra("base64Image");
        if( previewBitmap == null )
        {
            // The gesture tag is used as a second source for the base64 image.
            previewBitmap = SessionState.getInstance().getGestureTag();
        }

        // Attempt to read the confirm message
        confirmMessage =
                OnboardingUtils.getIntentString(startIntent,
                        "Si la calidad de la foto le parece correcta, presione el botón Si",
                        getString(R.string.PREVIEW_CONFIRMATION_MESSAGE),
                        getString(R.string.PREVIEW_CONFIRMATION_TEXT));

        String nextButtonText =
                OnboardingUtils.getIntentString(startIntent,
                        "Continuar",
                        getString(R.string.TUTORIAL_NEXT_BUTTON_LABEL),
                        getString(R.string.TUTORIAL_NEXT_BUTTON_TEXT));

        // The resource color is the fallback; Color.parseColor below throws
        // IllegalArgumentException if the value is not a valid color string.
        colorHex =  OnboardingUtils.getIntentString(startIntent,
                getResources().getString(R.string.color),
                getString(R.string.COLOR_HEX),
                getString(R.string.COLOR));

        // These assignments replace the field initial values, which therefore only hold until
        // onCreate runs.
        confirmTitle = OnboardingUtils.getIntentString(startIntent,
                "Confirmación de fotografía",
                getString(R.string.PREVIEW_CONFIRMATION_TITLE));

        yesLabel = OnboardingUtils.getIntentString(startIntent,
                "Si",
                getString(R.string.YES_PREVIEW_LABEL),
                getString(R.string.YES_PREVIEW_TEXT));
        noLabel = OnboardingUtils.getIntentString(startIntent,
                "No, tomar nuevamente",
                getString(R.string.NO_PREVIEW_LABEL),
                getString(R.string.NO_PREVIEW_TEXT));

        bottomLayout = (LinearLayout)findViewById(R.id.linearLayout_bottom);
        previewImage = (ImageView)findViewById(R.id.iv_preview);
        nextButton = (ImageButton)findViewById(R.id.next);
        nextText = (TextView)findViewById(R.id.tv_next);

        bottomLayout.setBackgroundColor(Color.parseColor(colorHex));
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Initializer.onClickEnter(v);
                // The try/finally makes sure onClickExit follows onClickEnter even if showing the
                // dialog throws.
                try {
                    showConfirmDialog();
                } finally {
                    Initializer.onClickExit();
                }
            }
        });
        nextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Initializer.onClickEnter(v);
                try {
                    showConfirmDialog();
                } finally {
                    Initializer.onClickExit();
                }
            }
        });

        // Base64.decode throws IllegalArgumentException on malformed input; if the bytes are not
        // an image, decodeByteArray yields null and the view shows nothing.
        byte[] decodedString = Base64.decode( previewBitmap, Base64.DEFAULT);
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0,
                decodedString.length);
        previewImage.setImageBitmap(decodedByte);
        // A non-empty label replaces the image button with a text link carrying that label.
        if(nextButtonText != null && !nextButtonText.equals("")) {
            nextButton.setVisibility(View.GONE);
            nextText.setVisibility(View.VISIBLE);
            nextText.setText(nextButtonText);
        }

    }

    /**
     * Both outcomes return RESULT_OK, and the caller tells them apart only by the "correct"
     * boolean: true here and false in returnRetake.
     */
    private void returnConfirmed() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("correct", true);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    private void returnRetake() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("correct", false);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    private void showConfirmDialog() {
        MessageDialog.Builder dlgBuilder = new MessageDialog.Builder(this)
                .setTitle(confirmTitle)
                .setMessage(confirmMessage)
                .setPositiveText(yesLabel)
                .setNegativeText(noLabel)
                .setOnPositiveListener(this::returnConfirmed)
                .setOnNegativeListener(this::returnRetake);

        MessageDialog alertDialog = dlgBuilder.build();
        alertDialog.show();
    }
}
