/*
 * Results screen shown after a selfie attempt: it lists the help messages passed in the intent and
 * reports the user's choice back to the caller through setResult before finishing. onCreate reads
 * the layout mode, the messages and the tutorial flag from the intent, then setupViews wires the
 * buttons, applies colors and labels. Restart and close return RESULT_OK with "restart", the
 * tutorial link returns RESULT_OK with "tutorial", while cancel and onReady return
 * RESULT_CANCELED.
 */
package com.drareza.vuonboardingsdk.selfie;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drareza.onboarding.BaseCameraActivity;
import com.drareza.onboarding.StatusAdapter;
import com.drareza.vuonboardingsdk.R;
import com.drareza.vuonboardingsdk.utils.OnboardingUtils;
import net.Initializer;

import java.util.ArrayList;
import java.util.Arrays;

public class SelfieResultActivity extends BaseCameraActivity {
    private StatusAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Chooses the compact or full layout and decides which buttons are wired and whether custom
     * colors apply.
     */
    private boolean compactMode;
    private boolean hideTutorial;

    private String[] helpMessages;

    private void setTextIfNotNull(TextView textView, String text) {
        if (text != null) {
            textView.setText(text);
        }
    }

    /**
     * Restart and close both route to restartSelfie, so the caller cannot tell them apart from the
     * result.
     */
    private void onRestartClicked(View view) {
        restartSelfie();
    }

    /**
     * Returns RESULT_OK with the "tutorial" flag so the caller can show the recommendations again.
     */
    private void onTutorialClicked(View view) {
        Intent intent = new Intent();
        intent.putExtra("tutorial", true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void onCancelClicked(View view) {
        Intent intent = new Intent();
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

    private void onCloseClicked(View view) {
        restartSelfie();
    }

    // Click handlers wrapped with the click enter/exit tracking calls
    private static void trackedRestartClick(SelfieResultActivity activity, View view) {
        // The finally block pairs every onClickEnter with onClickExit even when the handler
        // throws.
        Initializer.onClickEnter(view);
        try {
            activity.onRestartClicked(view);
        } finally {
            Initializer.onClickExit();
        }
    }

    private static void trackedTutorialClick(SelfieResultActivity activity, View view) {
        Initializer.onClickEnter(view);
        try {
            activity.onTutorialClicked(view);
        } finally {
            Initializer.onClickExit();
        }
    }

    private static void trackedCancelClick(SelfieResultActivity activity, View view) {
        Initializer.onClickEnter(view);
        try {
            activity.onCancelClicked(view);
        } finally {
            Initializer.onClickExit();
        }
    }

    private static void trackedCloseClick(SelfieResultActivity activity, View view) {
        Initializer.onClickEnter(view);
        try {
            activity.onCloseClicked(view);
        } finally {
            Initializer.onClickExit();
        }
    }

    /**
     * Must run after setContentView, since every findViewById here looks up views of the chosen
     * layout.
     */
    private void setupViews() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView = findViewById(R.id.recyclerView_results);
        recyclerView.setLayoutManager(layoutManager);
        // A missing "helpMessages" extra leaves helpMessages null, and Arrays.asList then throws
        // NullPointerException.
        ArrayList<String> dataset = new ArrayList(Arrays.asList(helpMessages));
        adapter = new StatusAdapter(this, dataset, compactMode);
        recyclerView.setAdapter(adapter);

        Button restartButton = findViewById(R.id.button_result_restart);
        restartButton.setOnClickListener(v -> trackedRestartClick(this, v));
        String restartButtonColor;
        // Custom colors are applied only in the full layout; Color.parseColor throws
        // IllegalArgumentException on a value it cannot parse.
        if (!compactMode) {
            restartButtonColor = OnboardingUtils.getIntentString(getIntent(), "", getString(R.string.COLOR_HEX), getString(R.string.COLOR));
            if (!restartButtonColor.isEmpty()) {
                restartButton.setBackgroundColor(Color.parseColor(restartButtonColor ));
            }

            // The variable is reused for the title bar color, read directly from the "titleColor"
            // extra, which may be null.
            restartButtonColor = getIntent().getStringExtra("titleColor");
            if (restartButtonColor != null && !restartButtonColor.isEmpty()) {
                findViewById(R.id.linearLayout_result_title).setBackgroundColor(Color.parseColor(restartButtonColor));
            }

            // Third reuse of the variable, now for the text color of the tutorial link.
            restartButtonColor = OnboardingUtils.getIntentString(getIntent(), "", getString(R.string.WATCH_RECOMMENDATIONS_AGAIN_COLOR_HEX), getString(R.string.WATCH_RECOMMENDATIONS_AGAIN_COLOR));
            if (restartButtonColor != null && !restartButtonColor.isEmpty()) {
                ((TextView)findViewById(R.id.textView_tutorial)).setTextColor(Color.parseColor(restartButtonColor));
            }
        }

        TextView tutorial = (TextView)findViewById(R.id.textView_tutorial);
        tutorial.setOnClickListener(v -> trackedTutorialClick(this, v));
        // Cancel and close buttons are wired only in compact mode.
        if (compactMode) {
            findViewById(R.id.button_result_cancel)
                    .setOnClickListener(v -> trackedCancelClick(this, v));

            View closeButton = findViewById(R.id.btClose_left);
            closeButton.setOnClickListener(v -> trackedCloseClick(this, v));
        }

        // INVISIBLE rather than GONE keeps the link's space in the layout.
        if (hideTutorial) {
            tutorial.setVisibility(View.INVISIBLE);
        }

        populateLabels();
    }

    @Override
    public void onReady() {
        // Any onReady call closes this screen as a cancellation.
        setResult(Activity.RESULT_CANCELED, new Intent());
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent startIntent = getIntent();
        // The explicit compact extra wins; otherwise compact is the negation of the disable flag,
        // which defaults to true, so with neither extra present compactMode is false and the full
        // layout is used.
        compactMode = getIntent().getBooleanExtra(getString(R.string.RESULTS_COMPACT_VERSION), !getIntent().getBooleanExtra(getString(R.string.DISABLE_RESULTS_COMPACT_VERSION), true));
        if (!compactMode) {
            setContentView(R.layout.vu_activity_selfie_result);
        } else {
            setContentView(R.layout.vu_activity_selfie_result_compact);
        }

        // Read before setupViews because the adapter is built from these messages.
        helpMessages = startIntent.getStringArrayExtra("helpMessages");
        // The disable-tutorial extra wins when present; otherwise hideTutorial is true exactly
        // when the show-tutorial int extra equals 1.
        hideTutorial = startIntent.getBooleanExtra( getString(R.string.DISABLE_TUTORIAL),
                startIntent.getIntExtra(getString(R.string.SHOW_TUTORIAL), 0) == 1);
        setupViews();
        // Builds a second adapter from the same array and replaces the one set in setupViews.
        setHelpMessages(helpMessages);
    }

    /**
     * Title and subtitle keep the layout text unless their extras are present; the tutorial link
     * and restart button get a label looked up under two keys with a fallback text.
     */
    private void populateLabels() {
        Intent intent = getIntent();

        setTextIfNotNull((TextView)findViewById(R.id.resultsTitle),
                intent.getStringExtra(getString(R.string.RESULTS_TITLE)));

        setTextIfNotNull(((TextView)findViewById(R.id.textview_result_subtitle)),
                intent.getStringExtra(getString(R.string.RESULTS_SUBTITLE)));

        setTextIfNotNull(((TextView)findViewById(R.id.textView_tutorial)),
                OnboardingUtils.getIntentString(intent, "Ver recomendaciones nuevamente",
                        getString(R.string.WATCH_RECOMMENDATIONS_AGAIN_LABEL),
                        getString(R.string.WATCH_RECOMMENDATIONS_AGAIN)));

        setTextIfNotNull(((TextView)findViewById(R.id.button_result_restart)),
                OnboardingUtils.getIntentString(intent, "CONTINUAR",
                        getString(R.string.RESULTS_CONTINUE_BUTTON_LABEL),
                        getString(R.string.RESULTS_CONTINUE_BUTTON_TEXT)));
    }

    /**
     * Shared by restart and close: RESULT_OK plus "restart" tells the caller to run the selfie
     * capture again.
     */
    private void restartSelfie() {
        Intent intent = new Intent();
        intent.putExtra("restart", true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void setHelpMessages(String[] value) {
        ArrayList<String> dataset = new ArrayList(Arrays.asList(value));
        adapter = new StatusAdapter(this, dataset, compactMode);
        recyclerView.setAdapter(adapter);
    }
}
