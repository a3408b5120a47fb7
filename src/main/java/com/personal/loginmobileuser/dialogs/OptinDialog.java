/*
 * Shows a full-screen opt-in offer whose HTML text is rendered in a WebView. Its accept and deny
 * buttons both call Infotainment.confirmOptin with the opt-in token, sending "1" for accept and
 * "2" for deny, and then close the dialog. Tapping the terms line swaps the offer panel for a
 * second panel whose WebView loads the terms page for the service id. The back text or the Back
 * key swaps the panels again, and Back closes the dialog only while the offer panel is showing.
 */
package com.personal.loginmobileuser.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.personal.loginmobileuser.R;
import com.personal.loginmobileuser.configuration.Configuration;
import com.personal.loginmobileuser.controllers.Infotainment;
import com.personal.loginmobileuser.listeners.ListenerInterface;

public class OptinDialog extends Dialog{

    private Context context;
    private RelativeLayout optin_include;
    private RelativeLayout optin_terms_include;
    private WebView webview_text;
    private WebView webview_terms_text;
    /**
     * Passed unchanged to confirmOptin by both buttons.
     */
    private String incomingTokenOptin;
    private Button accept_button;
    private Button deny_button;
    private String incomingHtmlText;
    private TextView termsAndConditions;
    private TextView backText;
    private ListenerInterface incomingInfotaimentListener;
    /**
     * Appended to the terms URL as text, so a null id would appear as "null" in the query.
     */
    private Integer incomingServiceId;

    public OptinDialog(Context context,ListenerInterface infotainmentListener,String htmlText, Integer servicedId, String tokenOptin) {
        super(context);
        this.context = context;
        this.incomingInfotaimentListener = infotainmentListener;
        this.incomingHtmlText = htmlText;
        this.incomingServiceId = servicedId;
        this.incomingTokenOptin = tokenOptin;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.optin_dialog);
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        initViews();
        initListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void show() {
        super.show();
    }


    private void initViews(){
        optin_include = (RelativeLayout)findViewById(R.id.optin_include);
        optin_terms_include = (RelativeLayout)findViewById(R.id.optin_terms_include);
        termsAndConditions = (TextView)findViewById(R.id.termsAndConditions);
        // Only the middle string is wrapped in the font tag, so it is drawn in the accent color;
        // Html.fromHtml turns the markup into styled text for the TextView.
        String textHtml = context.getResources().getString(R.string.terms_and_conditions_text_1) +
                "<font color=#00b4c5>" +  context.getResources().getString(R.string.terms_and_conditions_text_2) + "</font>" +
                context.getResources().getString(R.string.terms_and_conditions_text_3);
        termsAndConditions.setText(Html.fromHtml(textHtml));
        webview_text = (WebView)findViewById(R.id.webview_text);
        // The HTML is loaded from the string itself with a null base URL, so relative links in it
        // have no base to resolve against.
        webview_text.loadDataWithBaseURL(null, incomingHtmlText, "text/html", "UTF-8", null);
        accept_button = (Button)findViewById(R.id.accept_button);
        deny_button = (Button)findViewById(R.id.deny_button);
    }

    private void initListeners(){
        termsAndConditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two panels are swapped by visibility, so only one shows at a time.
                optin_terms_include.setVisibility(View.VISIBLE);
                optin_include.setVisibility(View.GONE);
                // The back text is looked up and its listener set on each terms tap;
                // setOnClickListener replaces the previous one, so repeated taps leave a single
                // handler.
                backText = (TextView)findViewById(R.id.backText);
                backText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optin_include.setVisibility(View.VISIBLE);
                        optin_terms_include.setVisibility(View.GONE);
                    }
                });
                webview_terms_text = (WebView)findViewById(R.id.webview_terms_text);
                // The terms page is loaded again on every tap, from the infotainment base URI plus
                // the service id.
                webview_terms_text.loadUrl(Configuration.get().getUriInfotainment() + "cdagssom/paginaTerminos.php?id=" + incomingServiceId);
            }
        });

        accept_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "1" marks acceptance; the dialog closes right after the call returns.
                Infotainment.confirmOptin(context,incomingInfotaimentListener,"1",incomingTokenOptin);
                dismiss();
            }
        });

        deny_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "2" marks refusal, sent the same way as acceptance.
                Infotainment.confirmOptin(context,incomingInfotaimentListener,"2",incomingTokenOptin);
                dismiss();
            }
        });

    }

    @Override
    public void onBackPressed() {
      // While the terms panel is up, Back returns to the offer instead of closing the dialog.
      if(optin_terms_include.getVisibility() == View.VISIBLE){
          optin_include.setVisibility(View.VISIBLE);
          optin_terms_include.setVisibility(View.GONE);
      }
      else{
          super.onBackPressed();
      }
    }
}
