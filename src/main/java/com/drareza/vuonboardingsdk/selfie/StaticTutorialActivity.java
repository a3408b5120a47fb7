/*
 * Static recommendations screen shown before a selfie: onCreate inflates the layout, makes the
 * continue button return RESULT_OK with a "complete" flag, optionally recolors that button, then
 * fills the recommendation texts from intent extras. onReady ends the screen as a cancellation.
 */
package com.drareza.vuonboardingsdk.selfie;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drareza.onboarding.BaseCameraActivity;
import com.drareza.vuonboardingsdk.R;
import com.drareza.vuonboardingsdk.utils.OnboardingUtils;
import net.Initializer;

public class StaticTutorialActivity extends BaseCameraActivity {
    private Button continueButton;

    private void setTextIfNotNull(TextView textView, String text) {
        if (text != null) {
            textView.setText(text);
        }
    }

    /**
     * Each label is looked up under two intent keys with a fallback text, and setTextIfNotNull
     * keeps the layout text when the lookup yields null.
     */
    private void setupViews() {
        Intent newIntent = getIntent();
        setTextIfNotNull(((TextView)findViewById(R.id.clearBackgroundRecommendation)), OnboardingUtils.getIntentString(newIntent, "", getString(R.string.CLEAR_BACKGROUND_INSTRUCTION_MESSAGE), getString(R.string.CLEAR_BACKGROUND_RECOMMENDATION)));
        setTextIfNotNull(((TextView)findViewById(R.id.lightEnvironmentRecommendation)), OnboardingUtils.getIntentString(newIntent, "Buscá un lugar bien iluminado", getString(R.string.LIGHT_ENVIRONMENT_INSTRUCTION_MESSAGE), getString(R.string.LIGHT_ENVIRONMENT_RECOMMENDATION)));
        setTextIfNotNull(((TextView)findViewById(R.id.clearFaceRecommendation)), OnboardingUtils.getIntentString(newIntent, "Sin anteojos ni cabello en la cara", getString(R.string.CLEAR_FACE_INSTRUCTION_MESSAGE), getString(R.string.CLEAR_FACE_RECOMMENDATION)));
        setTextIfNotNull(((TextView)findViewById(R.id.centerMobileInstructionMessage)), OnboardingUtils.getIntentString(newIntent, "Ubicá el celular a la altura de tu cara", getString(R.string.CENTER_MOBILE_INSTRUCTION_MESSAGE), getString(R.string.CENTER_MOBILE_RECOMMENDATION)));
        setTextIfNotNull(((TextView)findViewById(R.id.button_continue)), OnboardingUtils.getIntentString(newIntent, "Continuar", getString(R.string.TUTORIAL_NEXT_BUTTON_LABEL), getString(R.string.TUTORIAL_NEXT_BUTTON_TEXT)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede the findViewById calls below, which search this layout.
        setContentView(R.layout.vu_activity_static_tutorial);
        this.continueButton = (Button)findViewById(R.id.button_continue);
        this.continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The finally block pairs every onClickEnter with onClickExit even if finishing
                // throws.
                Initializer.onClickEnter(view);
                try {
                    Intent returnIntent = new Intent();
                    // The "complete" flag lets the caller tell a finished tutorial from the
                    // RESULT_CANCELED that onReady produces.
                    returnIntent.putExtra("complete", true);
                    StaticTutorialActivity.this.setResult(RESULT_OK, returnIntent);
                    StaticTutorialActivity.this.finish();
                } finally {
                    Initializer.onClickExit();
                }
            }
        });
        // An empty result keeps the layout's button color; any other value goes to
        // Color.parseColor, which throws IllegalArgumentException on text it cannot parse.
        String buttonColor = OnboardingUtils.getIntentString(getIntent(), "", getString(R.string.COLOR_HEX), getString(R.string.COLOR));
        if (!buttonColor.equals("")) {
            ((Button)findViewById(R.id.button_continue)).setBackgroundColor(Color.parseColor(buttonColor));
        }

        // Runs last, so its label for button_continue is applied after the listener and color.
        this.setupViews();
    }

    @Override
    public void onReady() {
        // Finish activity if that's called
        setResult(RESULT_CANCELED, new Intent());
        // Any onReady call closes the screen without the "complete" flag.
        finish();
    }
}
