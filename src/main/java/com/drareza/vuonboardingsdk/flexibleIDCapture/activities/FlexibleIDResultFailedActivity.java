package com.drareza.vuonboardingsdk.flexibleIDCapture.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.drareza.onboarding.BitmapRotator;
import com.drareza.onboarding.StatusBarHelper;
import com.drareza.vuonboardingsdk.R;

/**
 * Activity to display the result of the flexible id, when there is an error in the process.
 * It offers the option to retry the verification or to exit.
 */
public class FlexibleIDResultFailedActivity extends AppCompatActivity {

    /**
     * Sets the retry and exit button listeners.
     */
    private void bindButtons() {
        findViewById(R.id.btnRetry).setOnClickListener(this::onRetryClicked);
        findViewById(R.id.btnExit).setOnClickListener(this::onExitClicked);
    }

    /**
     * Called when the retry button is clicked.
     * It starts the document activity again so the verification is retried.
     *
     * @param view it the View value required when setting the button listener.
     */
    private void onRetryClicked(android.view.View view) {
        // RESULT_OK here means retry, not success; the caller sees OK while a new document
        // activity takes over.
        setResult(RESULT_OK);
        Intent intent = new Intent(this, FlexibleIDDocumentActivity.class);
        // All original extras, including colour and detection flags, are copied to the new
        // attempt.
        intent.putExtras(getIntent());
        // The old error is removed so it does not carry over to a later failure screen.
        intent.removeExtra("errorMessage");
        startActivity(intent);
        finish();
    }

    /**
     * It will press the on Back button
     * @param view it the View value required when setting the button listener.
     */
    private void onExitClicked(android.view.View view) {
        // Exiting reuses back handling, so the caller gets RESULT_CANCELED.
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_failed_flexible_id);
        setupErrorDisplay();
    }

    private void setupErrorDisplay() {
        String error = getIntent().getStringExtra("errorMessage");
        runOnUiThread(() -> showErrorMessage(error));
        bindButtons();
        int primaryColor = getIntent().getIntExtra("primaryColor", androidx.core.content.ContextCompat.getColor(this, R.color.newPrimary));
        applyThemeColorOnUiThread(primaryColor);
    }

    private void showErrorMessage(String error) {
        TextView tvError = findViewById(R.id.tvErrorMessage);
        // A null error shows the generic unexpected-error text.
        tvError.setText(error == null ? getText(R.string.se_produjo_un_error_inesperado) : error);
    }

    private void applyThemeColorOnUiThread(int primaryColor) {
        // One tinted drawable instance is shared by both buttons.
        android.graphics.drawable.Drawable btnBg = BitmapRotator.getDrawable(R.drawable.btn_ok_bg, primaryColor, this);
        runOnUiThread(() -> applyButtonBackgrounds(primaryColor, btnBg));
    }

    private void applyButtonBackgrounds(int primaryColor, android.graphics.drawable.Drawable btnBg) {
        StatusBarHelper.setColor(this, primaryColor);
        findViewById(R.id.btnRetry).setBackground(btnBg);
        findViewById(R.id.btnExit).setBackground(btnBg);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
