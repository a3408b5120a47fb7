/*
 * Shows a full-screen message with an optional title, a text and one button. Two flags decide the
 * button's label and whether a click counts as a retry. With the retry button enabled, a click
 * sets the static ProcessError.retry to true before closing. Leaving with Back always sets that
 * flag to false.
 */
package com.personal.loginmobileuser.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.personal.loginmobileuser.R;
import com.personal.loginmobileuser.controllers.ProcessError;
import com.personal.loginmobileuser.ga.GoogleAnalyticsTrackerHelperLM;

public class RetryDialog extends Dialog{

    private Context context;
    private TextView retry_title;
    private TextView retry_text;
    private TextView retry_button;
    private String incomingTitleToShow;
    private String incomingTextToShow;
    /**
     * When false, the button only closes the dialog and never sets the retry flag.
     */
    private boolean incomingShowRetryButton;
    /**
     * Changes only the label, never whether a click counts as a retry.
     */
    private boolean showAceptar;

    public RetryDialog(Context context, String titleToShow, String textToShow, boolean showRetryButton, boolean showAceptar) {
        super(context);
        this.context = context;
        this.incomingTitleToShow = titleToShow;
        this.incomingTextToShow = textToShow;
        this.incomingShowRetryButton = showRetryButton;
        this.showAceptar = showAceptar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.retry_page);
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        initViews();
        initListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsTrackerHelperLM.trackRetryScreen();
    }

    @Override
    public void show() {
        super.show();
    }


    private void initViews(){
        retry_title = (TextView)findViewById(R.id.retry_title);
        // An empty title hides the title view; the title must not be null, since equals is called
        // on it.
        if(!incomingTitleToShow.equals("")) {
            retry_title.setText(incomingTitleToShow);
        }
        else{
            retry_title.setVisibility(View.GONE);
        }
        retry_text = (TextView)findViewById(R.id.retry_text);
        retry_text.setText(incomingTextToShow);
        retry_button = (TextView)findViewById(R.id.retry_button);
        // Label cases: retry enabled with showAceptar true gives the accept label, retry enabled
        // with showAceptar false gives the retry label, and retry disabled always gives the accept
        // label.
        if(incomingShowRetryButton) {
            if(showAceptar){
                retry_button.setText(context.getString(R.string.accept_button));
            }
            else {
                retry_button.setText(context.getString(R.string.rety_button));
            }
        }
        else{
            retry_button.setText(context.getString(R.string.accept_button));
        }
    }

    private void initListeners(){

        retry_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag follows incomingShowRetryButton alone, so a button labelled accept with
                // retry enabled still sets it.
                if(incomingShowRetryButton) {
                    GoogleAnalyticsTrackerHelperLM.trackRetry();
                    ProcessError.retry = true;
                }

                dismiss();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back closes the dialog through the default handling and then sets the flag to false, so
        // leaving by Back never counts as a retry.
        super.onBackPressed();
        ProcessError.retry = false;
    }
}
