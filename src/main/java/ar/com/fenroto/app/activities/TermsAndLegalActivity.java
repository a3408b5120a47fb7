/*
 * Shows the terms screen in one of two modes, and on acceptance records it and moves on. onCreate
 * reads AppData's first-time flag and a preference flag. When both show the terms were already
 * handled, it shows a read-only section under a custom logo action bar. Otherwise it hides the
 * action bar and wires accept and cancel buttons. Accepting saves the flag, notifies the model,
 * clears first-time and starts either NotificationActivity or BandarSplashActivity, which checks
 * the same two values.
 */
package ar.com.fenroto.app.activities;

import com.dynatrace.android.callback.Callback;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;

import ar.com.fenroto.app.BandarConfig;
import ar.com.fenroto.app.activities.bandar.BandarSplashActivity;
import ar.com.fenroto.app.activities.bandar.NotificationActivity;
import ar.com.fenroto.app.activities.base.BaseActivitySlideMenuActionBarBack;
import ar.com.fenroto.data.AppData;

import com.personal.bandar.app.BandarApplication;
import com.personal.bandar.app.utils.SharedPrefUtil;

import app.res.DrawableIds;
import ar.com.fenroto.R;
import ar.com.fenroto.app.viewmodel.TermsAndLegalModel;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

public class TermsAndLegalActivity extends BaseActivitySlideMenuActionBarBack {

    /**
     * Same key string as BandarSplashActivity.TERMS_AND_CONDITIONS_ACCEPTED; if they differ, the
     * two screens disagree about whether terms were accepted.
     */
    private static final String TERMS_AND_CONDITIONS_ACCEPTED = "CP_TERMS_ACCEPTED";

    /**
     * Filled by AndroidInjection.inject through TermsAndLegalActivity_MembersInjector, so this
     * field and model are null before that call in onCreate.
     */
    @Inject
    public  AppData appData;

    @Inject
    public TermsAndLegalModel model;

    public TermsAndLegalActivity() {
        super(R.string.terms_title, R.layout.terms_and_legal, "Legales");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Callback.onCreate(this);
        // Injection runs before super.onCreate so appData and model are ready before any setup
        // that follows.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        super.trackScreen();

        Button termsAccept = (Button) findViewById(R.id.accept_button);
        Button termsCancel = (Button) findViewById(R.id.cancel_button);
        View termsSection = findViewById(R.id.terms_section);
        View acceptedSection = findViewById(R.id.accepted_section);
        ActionBar actionBar = this.getSupportActionBar();

        // Both conditions are needed: with isFirstTime still true, the buttons are shown even if
        // the preference flag is already true.
        if (!appData.isFirstTime() && SharedPrefUtil.get().getBoolean(TERMS_AND_CONDITIONS_ACCEPTED, false)) {

            termsSection.setVisibility(View.GONE);
            // Inflated with no parent because it becomes the action bar's custom view rather than
            // part of the layout.
            View topView = LayoutInflater.from(this).inflate(R.layout.action_bar_custom, null);
            ImageView logo = (ImageView)topView.findViewById(R.id.action_bar_logo);
            // The logo drawable comes from the base class's plan category utility, looked up by
            // DrawableIds.logo.
            logo.setBackgroundResource(this.getPlanCategoryUtils().getDrawableId(DrawableIds.logo));
            if (actionBar != null) {
                actionBar.setCustomView(topView);
                actionBar.setDisplayShowCustomEnabled(true);
                actionBar.setDisplayShowTitleEnabled(false);
            }

            acceptedSection.setVisibility(View.VISIBLE);
        } else {
            if (actionBar != null) {
                // In accept mode the action bar is hidden entirely, leaving the two buttons as the
                // visible way out.
                actionBar.hide();
            }

            // Each listener goes through a static wrapper so every click is bracketed by trace
            // enter and exit calls.
            termsAccept.setOnClickListener(v -> onAcceptClick(this, v));
            termsCancel.setOnClickListener(v -> onCancelClick(this, v));
        }

    }

    private void acceptTermsAndContinue() {

        // All three updates happen before startActivity, so the splash screen's check already sees
        // terms as accepted and loads home.
        SharedPrefUtil.get().saveBoolean(TERMS_AND_CONDITIONS_ACCEPTED, true);
        model.setAcceptTermsAndLegal();
        appData.setFirstTime(false);

        ((BandarConfig) BandarApplication.get().getConfig()).setCheckpointActivity(null);

        Intent intent = new Intent(TermsAndLegalActivity.this, NotificationActivity.class);
        // Only an ACTION_VIEW intent that carries data is forwarded to NotificationActivity with
        // the same action and URI; any other launch, including VIEW with null data, goes to the
        // splash screen.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction()) && getIntent().getData() != null) {
            intent.setAction(getIntent().getAction());
            intent.setData(getIntent().getData());
        } else {
            intent = new Intent(TermsAndLegalActivity.this, BandarSplashActivity.class);
        }

        startActivity(intent);
        // Finishing removes this screen so back from the next screen does not return here.
        finish();
    }

    // Click handlers wrapped in the tracing callbacks.
    private static void onAcceptClick(TermsAndLegalActivity activity, View view) {
        Callback.onClick_ENTER(view);
        try {
            activity.acceptTermsAndContinue();
            Callback.onClick_EXIT();
        } catch (Throwable e) {
            // EXIT runs on both the normal and the failing path, so every ENTER is paired, and the
            // original throwable is rethrown.
            Callback.onClick_EXIT();
            throw e;
        }
    }

    private static void onCancelClick(TermsAndLegalActivity activity, View view) {
        Callback.onClick_ENTER(view);
        try {
            // Cancel saves nothing, so the terms are offered again on the next visit.
            activity.finish();
            Callback.onClick_EXIT();
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }

    /**
     * Each lifecycle override reports to the tracing callback first, then delegates to the base
     * class.
     */
    @Override
    public void onDestroy() {
        Callback.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Callback.onPause(this);
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        Callback.onPostCreate(this);
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        Callback.onPostResume(this);
        super.onPostResume();
    }

    @Override
    public void onRestart() {
        Callback.onRestart(this);
        super.onRestart();
    }

    @Override
    public void onResume() {
        Callback.onResume(this);
        super.onResume();
    }

    @Override
    public void onStart() {
        Callback.onStart(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        Callback.onStop(this);
        super.onStop();
    }

}
