// Stand-in for the Dynatrace agent's instrumentation callbacks (not served by the registry): records nothing; execute() sends the request itself.
package com.dynatrace.android.callback;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * Every callback has an empty body, so no user action or lifecycle event is recorded as the
 * Dynatrace agent does; execute() only forwards the request to the client, untimed.
 */
public final class Callback {

    private Callback() {
    }

    public static void onClick_ENTER(View view) {
    }

    public static void onClick_EXIT() {
    }

    public static void onItemClick_ENTER(View view, int position) {
    }

    public static void onItemClick_EXIT() {
    }

    public static void onItemSelected_ENTER(View view, int position) {
    }

    public static void onItemSelected_EXIT() {
    }

    public static void onOptionsItemSelected_ENTER(MenuItem item) {
    }

    public static void onOptionsItemSelected_EXIT() {
    }

    public static void onPageSelected_ENTER(int position) {
    }

    public static void onPageSelected_EXIT() {
    }

    public static void onRefresh_ENTER() {
    }

    public static void onRefresh_EXIT() {
    }

    public static void onCreate(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onPostCreate(Activity activity) {
    }

    public static void onPostResume(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void newInstance(HttpUriRequest request) {
    }

    public static HttpResponse execute(HttpClient client, HttpUriRequest request) throws IOException {
        return client.execute(request);
    }
}
