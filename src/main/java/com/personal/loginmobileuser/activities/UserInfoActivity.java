/*
 * Shows the signed-in user's details. onCreate binds views, attaches the call button and starts
 * loadUserInfo, which shows the loading scroll and runs UserInfoLoader to fetch
 * "user-session/user-info" from the configured base URI with request type 0. onPostExecute parses
 * the reply into UserInfoResponse and fills either the detailed or the basic layout. Null, blank,
 * unparsable or error replies go to ProcessError with a numeric code, which also receives this
 * activity as its RetryListener. The call button starts a phone call; a SecurityException leads to
 * a permission request or a settings dialog, and onRequestPermissionsResult then places the call
 * or shows a toast.
 */
package com.personal.loginmobileuser.activities;

import com.dynatrace.android.callback.Callback;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.personal.loginmobileuser.R;
import com.personal.loginmobileuser.configuration.Configuration;
import com.personal.loginmobileuser.controllers.ProcessError;
import com.personal.loginmobileuser.ga.GoogleAnalyticsTrackerHelperLM;
import com.personal.loginmobileuser.http.Requests;
import com.personal.loginmobileuser.listeners.RetryListener;
import com.personal.loginmobileuser.manager.PermissionManager;
import com.personal.loginmobileuser.models.UserInfoResponse;
import com.personal.loginmobileuser.utils.Utils;

import java.io.IOException;
import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoActivity extends AppCompatActivity implements RetryListener {

    // Context
    public UserInfoActivity activity;

    // UI References
    public LinearLayout infoLayout;
    /**
     * The error paths hide loadingScroll and show contentScroll again, undoing the swap made in
     * loadUserInfo.
     */
    public ScrollView loadingScroll;
    public ScrollView contentScroll;

    public TextView nameView;
    public TextView detailView;
    public TextView primaryView;
    public TextView secondaryView;
    public TextView labelView;
    public TextView extraView;
    public TextView valueView;

    public LinearLayout infoButton;
    /**
     * Made visible in onPreExecute and made invisible at the end of onPostExecute on every
     * outcome.
     */
    public RelativeLayout loadingLayout;

    /**
     * These static accessors return the instance's fields as they stand, so each gives null before
     * initViews runs.
     */
    public static RelativeLayout getLoadingLayout(UserInfoActivity instance){
        return instance.loadingLayout;
    }

    public static UserInfoActivity getActivity(UserInfoActivity instance){
        return instance.activity;
    }

    public static ScrollView getLoadingScroll(UserInfoActivity instance){
        return instance.loadingScroll;
    }

    public static ScrollView getContentScroll(UserInfoActivity instance){
        return instance.contentScroll;
    }

    public static TextView getLabelView(UserInfoActivity instance){
        return instance.labelView;
    }

    public static TextView getSecondaryView(UserInfoActivity instance){
        return instance.secondaryView;
    }

    public static TextView getPrimaryView(UserInfoActivity instance){
        return instance.primaryView;
    }

    public static TextView getDetailView(UserInfoActivity instance){
        return instance.detailView;
    }

    public static TextView getNameView(UserInfoActivity instance){
        return instance.nameView;
    }

    public static TextView getExtraView(UserInfoActivity instance){
        return instance.extraView;
    }

    public static LinearLayout getInfoLayout(UserInfoActivity instance){
        return instance.infoLayout;
    }

    public static TextView getValueView(UserInfoActivity instance){
        return instance.valueView;
    }

    /**
     * A SecurityException from the call intent propagates out of here to the click handler, which
     * catches it.
     */
    public static void dialSupport(UserInfoActivity instance){
        instance.callCustomerService();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Callback.onCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_background)));
        actionBar.setHomeAsUpIndicator(R.drawable.action_bar_indicator);
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        if(Utils.isConnectedToInternet(this)){
            GoogleAnalyticsTrackerHelperLM.trackUserInfoActivityScreen();
        }
        // Set before loadUserInfo, which passes activity to the connectivity check.
        activity = this;
        initViews();
        initListeners();
        loadUserInfo();
    }

    public final void initViews() {
        infoLayout = findViewById(R.id.info_layout);
        // Stays invisible until a parsed reply fills one of the two layouts.
        infoLayout.setVisibility(View.INVISIBLE);
        loadingScroll = findViewById(R.id.loading_scroll);
        contentScroll = findViewById(R.id.content_scroll);

        nameView = findViewById(R.id.name_view);
        detailView = findViewById(R.id.detail_view);

        primaryView = findViewById(R.id.primary_view);
        secondaryView = findViewById(R.id.secondary_view);
        labelView = findViewById(R.id.label_view);
        extraView = findViewById(R.id.extra_view);
        valueView = findViewById(R.id.value_view);

        infoButton = findViewById(R.id.info_button);

        loadingLayout = findViewById(R.id.loading_layout);
    }

    public final void initListeners() {
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_ENTER(v);
                try {
                    // Starting an ACTION_CALL intent without the CALL_PHONE permission throws
                    // SecurityException, which is the path into the permission handling below.
                    try{
                        dialSupport(UserInfoActivity.this);
                    } catch (SecurityException e){
                        // When myShouldShow returns true, the system permission request is made
                        // under request code 0. Otherwise a dialog pointing to the app settings is
                        // shown.
                        if (PermissionManager.myShouldShow(UserInfoActivity.this, Manifest.permission.CALL_PHONE)){
                            ActivityCompat.requestPermissions( UserInfoActivity.this, new String[]{ Manifest.permission.CALL_PHONE }, 0 );
                        } else {
                            PermissionManager.showGoToConfigDialog( Manifest.permission.CALL_PHONE, UserInfoActivity.this );
                        }
                    }
                    Callback.onClick_EXIT();
                } catch (Throwable e) {
                    Callback.onClick_EXIT();
                    throw e;
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Callback.onOptionsItemSelected_ENTER(item);
        try {
            if (item.getItemId() == android.R.id.home){
                finish();
                Callback.onOptionsItemSelected_EXIT();
                return true;
            } else {
                boolean ret = super.onOptionsItemSelected(item);
                Callback.onOptionsItemSelected_EXIT();
                return ret;
            }
        } catch (Throwable e) {
            Callback.onOptionsItemSelected_EXIT();
            throw e;
        }
    }

    public final void callCustomerService(){
        // The call is tracked only after startActivity returns, so a thrown SecurityException
        // skips the tracking.
        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+"*11111"));
        activity.startActivity(callIntent);
        GoogleAnalyticsTrackerHelperLM.trackCustomerServiceCall();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read, and the request code is not checked. An empty array, as
        // from an interrupted request, counts as denied and shows the toast.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            callCustomerService();
        } else {
            Toast.makeText(this, getString(R.string.call_permission_denied), Toast.LENGTH_LONG).show();
        }
    }

    public final void loadUserInfo(){
        // Hides the content and shows the loading area before any request starts.
        contentScroll.setVisibility(View.GONE);
        loadingScroll.setVisibility(View.VISIBLE);
        if(Utils.isConnectedToInternet(activity)) {
            // The path is appended to the base URI without adding a separator. Type 0 is passed
            // through to Requests.fetch.
            new UserInfoLoader(0, Configuration.get().getUri() + "user-session/user-info").execute();
        } else {
            // When offline, no request is made; ProcessError gets code 1007 and the content view
            // is restored right away.
            new ProcessError(this, activity, 1007, null);
            loadingScroll.setVisibility(View.GONE);
            contentScroll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void retry(final int requestCode) {
        // Any non-zero request code reloads the data, while 0 is ignored.
        if (requestCode != 0){
            loadUserInfo();
        }
    }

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
    public void onPostCreate(Bundle savedInstanceState) {
        Callback.onPostCreate(this);
        super.onPostCreate(savedInstanceState);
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

    /**
     * Declared as an inner, non-static class so its callbacks can reach the activity's views and
     * fields directly.
     */
    public class UserInfoLoader extends AsyncTask<Void, Void, String> {

        public String requestUrl;
        public int requestType;

        public UserInfoLoader(int type, String url){
            requestType = type;
            requestUrl = url;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread, so the overlay can be shown here before the
            // background fetch starts.
            loadingLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(Void... params) {
            // An IOException or URISyntaxException leaves this empty string as the result, which
            // onPostExecute routes to code 1002 rather than 1003.
            String stringResponse = "";
            try{
                stringResponse = Requests.fetch(requestUrl, requestType);
            } catch (IOException | URISyntaxException e){
                e.printStackTrace();
            }
            return stringResponse;
        }

        @Override
        public void onPostExecute(String result) {
            // Reached only if Requests.fetch itself returns null.
            if (result == null) {
                new ProcessError(UserInfoActivity.this, getActivity(UserInfoActivity.this), 1003, null);
                loadingScroll.setVisibility(View.GONE);
                contentScroll.setVisibility(View.VISIBLE);
            } else {
                try {
                    // A result that is blank after trimming, such as "  ", gets code 1002.
                    if (!result.trim().equals("")) {
                        try {
                            JSONObject jsonResponse = new JSONObject(result);
                            UserInfoResponse response = new UserInfoResponse(jsonResponse);
                            // Detailed info wins over basic info: when both are present, only the
                            // detailed layout is filled.
                            if ( response.getDetailedInfo() != null ) {
                                labelView.setVisibility( View.GONE );
                                secondaryView.setVisibility( View.GONE );
                                primaryView.setVisibility( View.VISIBLE );
                                detailView.setVisibility( View.VISIBLE );
                                nameView.setText( response.getDetailedInfo().getFirstName() +" "+response.getDetailedInfo().getLastName() );
                                detailView.setText( response.getDetailedInfo().getDetailTitle() +" "+response.getDetailedInfo().getDetailText() );
                                extraView.setText( response.getDetailedInfo().getExtraText() );
                                infoLayout.setVisibility( View.VISIBLE );
                            } else if ( response.getBasicInfo() != null ) {
                                primaryView.setVisibility( View.GONE );
                                detailView.setVisibility( View.GONE );
                                valueView.setVisibility( View.GONE );
                                extraView.setVisibility( View.GONE );
                                labelView.setVisibility( View.VISIBLE );
                                secondaryView.setVisibility( View.VISIBLE );
                                nameView.setText( response.getBasicInfo().getFirstName() +" "+response.getBasicInfo().getLastName() );
                                secondaryView.setText( response.getBasicInfo().getSecondaryText() );
                                infoLayout.setVisibility( View.VISIBLE );
                            } else {
                                // A reply with neither block and no "code" key gets 1003 here.
                                // When the key is present, the check below reports it, so only one
                                // error is raised.
                                if ( !jsonResponse.has("code") ){
                                    new ProcessError( UserInfoActivity.this, getActivity(UserInfoActivity.this), 1003, null );
                                    loadingScroll.setVisibility( View.GONE );
                                    contentScroll.setVisibility( View.VISIBLE );
                                }
                            }
                            // This runs after a successful fill as well, so a reply with detailed
                            // info and a "code" shows the data and also reports that code. A
                            // non-integer "code" throws JSONException and becomes 1003.
                            if ( jsonResponse.has("code") ){
                                int code = jsonResponse.getInt( "code" );
                                new ProcessError( UserInfoActivity.this, getActivity(UserInfoActivity.this), code, null );
                                loadingScroll.setVisibility( View.GONE );
                                contentScroll.setVisibility( View.VISIBLE );
                            }
                        } catch (JSONException e) {
                            new ProcessError( UserInfoActivity.this, getActivity( UserInfoActivity.this ), 1003, null );
                            loadingScroll.setVisibility( View.GONE );
                            contentScroll.setVisibility( View.VISIBLE );
                            e.printStackTrace();
                        }
                    } else {
                        new ProcessError( UserInfoActivity.this, getActivity( UserInfoActivity.this ), 1002, null );
                        loadingScroll.setVisibility( View.GONE );
                        contentScroll.setVisibility( View.VISIBLE );
                    }
                } catch (Exception e) {
                    new ProcessError( UserInfoActivity.this, getActivity( UserInfoActivity.this ), 1003, null );
                    loadingScroll.setVisibility( View.GONE );
                    contentScroll.setVisibility( View.VISIBLE );
                    e.printStackTrace();
                }
            }
            // Runs after every branch, including the error ones, so the loading overlay never
            // stays visible.
            loadingLayout.setVisibility( View.INVISIBLE );
        }
    }
}
