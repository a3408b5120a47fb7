package com.drareza.vuonboardingsdk.flexibleIDCapture.activities;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.drareza.onboarding.BitmapRotator;
import com.drareza.onboarding.StatusBarHelper;
import com.drareza.vuonboardingsdk.R;

/**
 * Activity showing the flexible ID tutorial.
 */
public class FlexibleIDTutorialActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_flexible_id);
        setupView();
    }

    private void setupView() {
        bindOkButton();
        int primaryColor = getIntent().getIntExtra("primaryColor", ContextCompat.getColor(this, R.color.newPrimary));
        applyThemeColorOnUiThread(primaryColor);
    }

    private void bindOkButton() {
        // Only the OK button returns RESULT_OK; back returns RESULT_CANCELED.
        findViewById(R.id.btnOk).setOnClickListener(this::onOkClicked);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * When the user clicks ok it returns RESULT_OK and closes the tutorial.
     */
    private void onOkClicked(android.view.View view) {
        setResult(RESULT_OK);
        finish();
    }

    private void applyThemeColorOnUiThread(int primaryColor) {
        final Button okButton = findViewById(R.id.btnOk);
        // The view is looked up before posting, and the tint is applied on the UI thread.
        runOnUiThread(() -> applyButtonTheme(primaryColor, okButton));
    }

    private void applyButtonTheme(int primaryColor, Button okButton) {
        StatusBarHelper.setColor(this, primaryColor);
        // The primary colour extra tints the OK button background; without the extra the default
        // is the resolved newPrimary colour value.
        okButton.setBackground(BitmapRotator.getDrawable(R.drawable.btn_ok_bg, primaryColor, this));
    }
}
