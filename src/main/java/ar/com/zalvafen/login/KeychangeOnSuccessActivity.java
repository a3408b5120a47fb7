/*
 * Shows the key-change success screen, logs two analytics events on creation and one on the button
 * tap, then closes with result code 1003. KeychangeOTPActivity passes that code up to its own
 * caller along with the returned data.
 */
package ar.com.zalvafen.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ar.com.zalvafen.login.analytics.iteractors.keychange.OnSuccessScreenKeychangeAnalyticsIteractor;
import ar.com.zalvafen.login.utils.BaseToolbar;

public class KeychangeOnSuccessActivity extends BaseToolbar {

    private static final String TAG = "KeychangeOnSuccessActivity";

    @Override
    public int getLayoutResourcesId() {
        return AppResources.layout.activity_keychange_on_success;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OnSuccessScreenKeychangeAnalyticsIteractor.successGeneratePassScreen();
        OnSuccessScreenKeychangeAnalyticsIteractor.onNewPassSuccessChange();
    }


    public void onClickBackToMain(View view) {
        OnSuccessScreenKeychangeAnalyticsIteractor.onClickNewPassSuccessButton("Volver al inicio");
        returnToMain();
    }

    public void returnToMain() {
        // This empty intent is what KeychangeOTPActivity forwards as its own result data.
        setResult(1003, new Intent());
        finish();
    }
}
