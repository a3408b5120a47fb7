/*
 * Shows a full-screen help popup with two actions: a button that places a phone call to a fixed
 * number, and an X that closes the popup. The call uses ACTION_CALL. When the CALL_PHONE
 * permission is missing, the resulting SecurityException leads either to a permission request or
 * to a dialog pointing to the app settings, chosen by PermissionManager.myShouldShow.
 */
package com.personal.loginmobileuser.dialogs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.personal.loginmobileuser.R;
import com.personal.loginmobileuser.ga.GoogleAnalyticsTrackerHelperLM;
import com.personal.loginmobileuser.manager.PermissionManager;

public class HelpDialog extends Dialog{

    Context context;
    ImageView cancelImg;
    int errorCode;
    LinearLayout activateKeyButton;

    /**
     * The context must be an Activity for the permission path, which casts it.
     */
    public HelpDialog(Context context, int errorCode) {
        super(context);
        this.context = context;
        this.errorCode = errorCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.help_popup);
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setUpListeners();
    }

    private void setUpListeners(){

        activateKeyButton = (LinearLayout)findViewById(R.id.ask_personal_key_button);
        activateKeyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // ACTION_CALL dials at once and needs CALL_PHONE; without it startActivity
                    // throws SecurityException and the tracking call after it is skipped.
                    Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:*25283"));
                    context.startActivity(callIntent);
                    GoogleAnalyticsTrackerHelperLM.trackCreateNewKey();
                } catch (SecurityException ex) {
                    if (PermissionManager.myShouldShow((Activity) context, Manifest.permission.CALL_PHONE)) {
                        // Request code 0 identifies this permission request to the Activity's
                        // permission-result callback.
                        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 0);
                    }
                    else {
                        PermissionManager.showGoToConfigDialog(Manifest.permission.CALL_PHONE, (Activity) context);
                    }
                }
            }
        });

        cancelImg = (ImageView)findViewById(R.id.cancelImgX);
        cancelImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The X only closes the popup, with no tracking.
                dismiss();
            }
        });
    }

}
