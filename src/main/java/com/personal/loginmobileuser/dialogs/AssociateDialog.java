/*
 * Shows a full-screen, title-less dialog that offers to associate the user's line through the web
 * profile or else drop the session. The associate button opens a browser on a profile URL carrying
 * the token and a return scheme, then records an analytics event. The cancel control and the back
 * key both delete the local token, log out from the server and dismiss the dialog.
 */
package com.personal.loginmobileuser.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.personal.loginmobileuser.R;
import com.personal.loginmobileuser.configuration.Configuration;
import com.personal.loginmobileuser.ga.GoogleAnalyticsTrackerHelperLM;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AssociateDialog extends Dialog {
    Context context;
    TextView associateKeyButton;
    TextView cancelImg;
    int errorCode;
    String token = "";

    /**
     * The token is appended to the association URL as the tokenApps parameter.
     */
    public AssociateDialog(Context context, String token) {
        super(context);
        this.context =context;
        this.errorCode = errorCode;
        this.token=token;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because requesting a window feature after the content is
        // set throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.associate_popup);
        // Sizing and the transparent background make the dialog fill the screen, so only the popup
        // layout's own drawing is visible.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Views are looked up only after the layout is set, since findViewById would return null
        // earlier.
        setUpListeners();
    }

    private void setUpListeners() {
        associateKeyButton = (TextView) findViewById(R.id.associate_key_button);
        associateKeyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String urlToAssociate = Configuration.get().getUriMiPerfilWeb()+"miperfil/lineasAsociadasApps?callback="+
                            URLEncoder.encode(Configuration.get().getAppSchemaToReturnFromWeb(),"UTF-8")+"&tokenApps="+token+"&platform=android";
                    Intent urlIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(urlToAssociate));
                    context.startActivity(urlIntent);
                    // The analytics event is tracked only after the browser intent has been
                    // started.
                    GoogleAnalyticsTrackerHelperLM.trackAssociateLine();
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is a charset every Java platform must support, so this branch is not
                    // expected in practice.
                    e.printStackTrace();
                }

            }
        });

        cancelImg = (TextView) findViewById(R.id.cancelImgX);
        cancelImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteTokenAndLogout();
                dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back behaves like cancel: the token is deleted and the user logged out before the dialog
        // closes, and the key is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            deleteTokenAndLogout();
            dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The local token is cleared before the server logout starts; the logout gets no listener and
     * a timeout of 0.
     */
    public void deleteTokenAndLogout(){
        com.personal.loginmobileuser.controllers.Delete.deleteLocalToken();
        com.personal.loginmobileuser.controllers.Logout.logoutFromServer(context,null,0);
    }
}
