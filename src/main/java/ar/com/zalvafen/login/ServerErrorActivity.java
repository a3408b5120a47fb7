/*
 * Error screen shown when the server returns an error. onCreate creates the presenter and reads
 * the login method from the intent, renders the layout's text as HTML, sets up a back toolbar
 * tagged with the screen name and login method, then tracks the screen view.
 */
package ar.com.zalvafen.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import ar.com.zalvafen.login.interfaces.ServerErrorInterface;
import ar.com.zalvafen.login.presenters.ServerErrorPresenter;
import ar.com.zalvafen.login.utils.BaseToolbar;

/**
 * actividad que se muestra cuando el server devuelve error
 */
public class ServerErrorActivity extends BaseToolbar {
    private static final String TAG = "ServerErrorActivity";

    ServerErrorInterface.Presenter presenter;
    String loginMethod;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
        setErrorDescription();
        setBackToolbar(TAG, loginMethod);
        presenter.trackScreen();
    }

    @Override
    public int getLayoutResourcesId() {
        return AppResources.layout.activity_server_error;
    }

    private void init() {
        presenter = new ServerErrorPresenter();
        // loginMethod stays null when there is no intent or no "login_method" extra, and that null
        // reaches setBackToolbar.
        getIncomingData();
    }

    private void setErrorDescription() {
        TextView textView = findViewById(AppResources.ViewIds.text);
        String castedText = textView.getText().toString();
        // Reads the text set in the layout as a plain string and parses it as HTML in legacy mode,
        // so tags in that string show as formatting.
        textView.setText(HtmlCompat.fromHtml(castedText, HtmlCompat.FROM_HTML_MODE_LEGACY));
    }

    public void getIncomingData() {
        Intent i = getIntent();

        if (i != null) {
            loginMethod = i.getStringExtra("login_method");
        }
    }
}
