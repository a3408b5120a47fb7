/*
 * Handles an incoming link intent: onCreate stores the engagement id carried by the intent,
 * finishes the activity, and hands the intent to DeepLinkHandler. Each lifecycle callback is
 * reported to ActivityTracer before the superclass runs.
 */
package com.evdenor.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import agent.monitor.lifecycle.hooks.ActivityTracer;
import evdenor.DeepLinkHandler;
import evdenor.EngagementManager;
import evdenor.EvdenorLog;

public class PIORsysLinkReceiverActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityTracer.traceCreate(this);
        super.onCreate(savedInstanceState);
        EvdenorLog.verbose("PIORLRA oC");

        Intent intent = getIntent();
        // With a null intent nothing is stored and the activity is not finished.
        if(intent != null) {
            EngagementManager.getInstance(getApplicationContext()).storeEngagementIdFromIntent(intent);
            // finish() only schedules the close, so handleLink below still runs within this
            // onCreate.
            finish();
            DeepLinkHandler.getInstance(getApplicationContext()).handleLink(intent);
        }
    }

    @Override
    public void onDestroy() {
        ActivityTracer.traceDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        ActivityTracer.tracePause(this);
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        ActivityTracer.tracePostCreate(this);
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        ActivityTracer.tracePostResume(this);
        super.onPostResume();
    }

    @Override
    public void onRestart() {
        ActivityTracer.traceRestart(this);
        super.onRestart();
    }

    @Override
    public void onResume() {
        ActivityTracer.traceResume(this);
        super.onResume();
    }

    @Override
    public void onStart() {
        ActivityTracer.traceStart(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        ActivityTracer.traceStop(this);
        super.onStop();
    }
}
