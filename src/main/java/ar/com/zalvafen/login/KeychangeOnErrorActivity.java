/*
 * Shows the key-change failure screen with country-specific texts. When the user retries, it
 * closes with result code 1002, which KeychangeOTPActivity answers by finishing as well. Analytics
 * events are logged when the screen is created and when retry is tapped.
 */
package ar.com.zalvafen.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ar.com.zalvafen.login.analytics.iteractors.keychange.OnErrorScreenKeychangeAnalyticsIteractor;
import ar.com.zalvafen.login.utils.BaseToolbar;
import ar.com.zalvafen.login.utils.SelectedCountryUtils;

public class KeychangeOnErrorActivity extends BaseToolbar {

    private static final String TAG = "KeychangeOnErrorActivity";

    private TextView title;
    private TextView subtitle;
    private Button actionButton;
    private ImageView screenHeaderIcon;


    @Override
    public int getLayoutResourcesId() {
        return AppResources.layout.activity_keychange_error;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OnErrorScreenKeychangeAnalyticsIteractor.errorGeneratePassScreen();

        screenHeaderIcon = findViewById(AppResources.ViewIds.loginLibMainScreenHeader);
        title = findViewById(AppResources.ViewIds.keychangeErrorTitleDescription);
        subtitle = findViewById(AppResources.ViewIds.keyChangeErrorTextDescription);
        actionButton = findViewById(AppResources.ViewIds.keyChangeErrorScreenButton);

        // Must run after the view lookups, since it writes into those views.
        setUpCountryScreenError();
    }

    /**
     * Argentina shows the header icon and the general texts. Uruguay hides the icon and uses its
     * own title, text and button label. Any other country leaves the layout's defaults in place.
     */
    private void setUpCountryScreenError() {
        switch (SelectedCountryUtils.Companion.getSelectedCountry(this)) {
            case ARGENTINA:
                screenHeaderIcon.setVisibility(View.VISIBLE);
                title.setText(AppResources.string.keychange_error_title_description);
                subtitle.setText(AppResources.string.keychange_error_text_description);
                actionButton.setText(AppResources.string.keychange_success_screen_button);
                break;
            case URUGUAY:
                screenHeaderIcon.setVisibility(View.GONE);
                title.setText(AppResources.string.keychange_error_title_uy_description);
                subtitle.setText(AppResources.string.keychange_error_text_uy_description);
                actionButton.setText(AppResources.string.keychange_error_screen_uy_button);
                break;
        }
    }

    public void onClickTryAgain(View view) {
        // The analytics label is fixed rather than read from the button, whose text changes by
        // country.
        OnErrorScreenKeychangeAnalyticsIteractor.onClickNewPassErrorButton("Volver a intentar");
        returnToBeginning();
    }

    public void returnToBeginning() {
        setResult(1002, new Intent());
        finish();
    }
}
