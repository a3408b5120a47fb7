package ar.com.fenroto.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import ar.com.fenroto.app.BandarConfig;
import ar.com.fenroto.app.activities.bandar.BandarSplashActivity;
import ar.com.fenroto.app.activities.bandar.NotificationActivity;
import ar.com.fenroto.app.activities.base.BaseActivitySlideMenuActionBarBack;
import ar.com.fenroto.data.AppData;

import com.personal.bandar.app.BandarApplication;
import com.personal.bandar.app.utils.SharedPrefUtil;

import mobile.app.core.DrawableRes;
import mobile.app.core.LayoutRes;
import mobile.app.core.StringRes;
import mobile.app.core.ViewIdRes;
import mobile.app.core.ui.model.TermsAndLegalModel;

import javax.inject.Inject;

public class TermsAndLegalActivity extends BaseActivitySlideMenuActionBarBack {

    /**
     * Same preference key as BandarSplashActivity.TERMS_AND_CONDITIONS_ACCEPTED; the two must stay
     * equal or the splash and this screen will disagree on whether terms were accepted.
     */
    private static final String TERMS_AND_CONDITIONS_ACCEPTED = "CP_TERMS_ACCEPTED";

    @Inject
    public  AppData appData;

    @Inject
    public TermsAndLegalModel model;

    public TermsAndLegalActivity() {
        super(StringRes.terms_title, LayoutRes.terms_and_legal, "Legales");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        g.e.a.c.a.j(this);
        h.b.a.a(this);
        super.onCreate(savedInstanceState);
        super.trackScreen();

        Button termsAccept = (Button) findViewById(ViewIdRes.accept_button);
        Button termsCancel = (Button) findViewById(ViewIdRes.cancel_button);
        View termsSection = findViewById(ViewIdRes.terms_section);
        View acceptedSection = findViewById(ViewIdRes.accepted_section);
        e.b.k.a actionBar = this.getSupportActionBar();

        // Acceptance is shown only when both the first-time flag is cleared and the stored flag is
        // true; either one missing sends the user back to the accept and cancel buttons.
        if (!appData.isFirstTime() && SharedPrefUtil.get().getBoolean(TERMS_AND_CONDITIONS_ACCEPTED, false)) {

            termsSection.setVisibility(View.GONE);
            // Inflated with a null parent because the action bar takes ownership of the custom
            // view.
            View topView = LayoutInflater.from(this).inflate(LayoutRes.action_bar_custom, null);
            ImageView logo = (ImageView)topView.findViewById(ViewIdRes.action_bar_logo);
            logo.setBackgroundResource(this.getPlanCategoryUtils().getDrawableId(DrawableRes.logo));
            if (actionBar != null) {
                actionBar.v(topView);
                actionBar.y(true);
                actionBar.A(false);
            }

            acceptedSection.setVisibility(View.VISIBLE);
        } else {
            // In the terms branch the action bar is hidden, so the only ways out are the two
            // buttons or back.
            if (actionBar != null) {
                actionBar.m();
            }

            termsAccept.setOnClickListener(v -> onAcceptClick(this, v));
            termsCancel.setOnClickListener(v -> onCancelClick(this, v));
        }

    }

    /**
     * Stores acceptance in three places (preference, model, first-time flag) before leaving; the
     * splash checks the first-time flag and the preference, so skipping either would bring the
     * terms back.
     */
    private void acceptTermsAndContinue() {

        SharedPrefUtil.get().saveBoolean(TERMS_AND_CONDITIONS_ACCEPTED, true);
        model.accept();
        appData.setFirstTime(false);

        ((BandarConfig) BandarApplication.get().getConfig()).setCheckpointActivity(null);

        Intent intent = new Intent(TermsAndLegalActivity.this, NotificationActivity.class);
        // A view intent with data is forwarded to NotificationActivity so the deep link survives
        // the terms step; anything else restarts from the splash.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction()) && getIntent().getData() != null) {
            intent.setAction(getIntent().getAction());
            intent.setData(getIntent().getData());
        } else {
            intent = new Intent(TermsAndLegalActivity.this, BandarSplashActivity.class);
        }

        startActivity(intent);
        // Finished so back does not return to the terms screen.
        finish();
    }

    // Click handlers wrapped in the tracing callbacks.
    private static void onAcceptClick(TermsAndLegalActivity activity, View view) {
        // The trace end call runs on both the normal and the throwing path, so every begin is
        // paired with an end before the throwable is rethrown.
        g.e.a.c.a.h(view);
        try {
            activity.acceptTermsAndContinue();
            g.e.a.c.a.i();
        } catch (Throwable e) {
            g.e.a.c.a.i();
            throw e;
        }
    }

    private static void onCancelClick(TermsAndLegalActivity activity, View view) {
        g.e.a.c.a.h(view);
        try {
            activity.finish();
            g.e.a.c.a.i();
        } catch (Throwable e) {
            g.e.a.c.a.i();
            throw e;
        }
    }

    @Override
    public void onDestroy() {
        g.e.a.c.a.l(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        g.e.a.c.a.w(this);
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        g.e.a.c.a.x(this);
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        g.e.a.c.a.y(this);
        super.onPostResume();
    }

    @Override
    public void onRestart() {
        g.e.a.c.a.B(this);
        super.onRestart();
    }

    @Override
    public void onResume() {
        g.e.a.c.a.C(this);
        super.onResume();
    }

    @Override
    public void onStart() {
        g.e.a.c.a.D(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        g.e.a.c.a.E(this);
        super.onStop();
    }

}
