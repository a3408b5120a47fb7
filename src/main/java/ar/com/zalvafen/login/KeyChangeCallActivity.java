/*
 * Screen that places a phone call to a fixed dial string, but only once the CALL_PHONE permission
 * is held. Tapping the call button logs an analytics event, then either starts the call and closes
 * the screen, or asks for the permission. A granted permission arrives in
 * onRequestPermissionsResult, which builds the same call and closes the screen. Each lifecycle
 * override first notifies the instrumentation callback and then calls the superclass.
 */
package ar.com.zalvafen.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import ar.com.zalvafen.login.analytics.AnalyticsTrackers;

public class KeyChangeCallActivity  extends AppCompatActivity {
    public static final String TAG = KeyChangeCallActivity.class.getSimpleName();
    /**
     * Assigned to this activity in onCreate. The click handler casts it to Activity and both call
     * paths start the intent through it, so it must be set before either runs.
     */
    public Context context;

    /**
     * Request code that links the permission request to its result; onRequestPermissionsResult
     * acts only when it receives this value.
     */
    public static final int MY_PERMISSIONS_REQUEST_CALL_PHONE =1;

    @Override
    public void onCreate(Bundle savedInstanceState) { com.dynatrace.android.callback.Callback.onCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_change_call);

        context = this;

        // Logs the screen event on each call to onCreate.
        AnalyticsTrackers.successGeneratePassByCallScreen();

    }

    public void onClickCloseImage(View view) {
        finish();
    }

    public void onClickCallKeychangeButton(View view) {
        AnalyticsTrackers.onClickGeneratePassByCallButton();
        // Built before the permission check but used only when permission is already held; the
        // grant path builds its own intent with the same dial string.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:*25283"));
        int permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED){
            // Returns at once without dialing. The answer comes back later through
            // onRequestPermissionsResult with request code 1.
            ActivityCompat.requestPermissions((Activity)context, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
        } else {
            //You already have permission
            try {
                context.startActivity(intent);
                // The screen closes only after startActivity returns normally. If it throws,
                // finish is skipped and the screen stays open.
                finish();
            } catch(SecurityException e) {
                // A SecurityException is only printed; the user sees no message.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case MY_PERMISSIONS_REQUEST_CALL_PHONE:{
                // An empty grantResults array means the request was interrupted. Denial or
                // interruption leaves the screen open and shows nothing.
                if (grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "*25283"));
                    context.startActivity(intent);
                    finish();
                }
            }
        }
    }

    /**
     * Each lifecycle override below calls the instrumentation callback before the superclass
     * method, in the same order every time.
     */
    @Override
    public void onDestroy() { com.dynatrace.android.callback.Callback.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onPause() { com.dynatrace.android.callback.Callback.onPause(this);
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) { com.dynatrace.android.callback.Callback.onPostCreate(this);
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() { com.dynatrace.android.callback.Callback.onPostResume(this);
        super.onPostResume();
    }

    @Override
    public void onRestart() { com.dynatrace.android.callback.Callback.onRestart(this);
        super.onRestart();
    }

    @Override
    public void onResume() { com.dynatrace.android.callback.Callback.onResume(this);
        super.onResume();
    }

    @Override
    public void onStart() { com.dynatrace.android.callback.Callback.onStart(this);
        super.onStart();
    }

    @Override
    public void onStop() { com.dynatrace.android.callback.Callback.onStop(this);
        super.onStop();
    }
}
