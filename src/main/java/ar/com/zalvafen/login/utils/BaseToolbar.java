/*
 * Base activity that gives every subclass the same toolbar setup. onCreate loads the layout id
 * from getLayoutResourcesId, finds the toolbar by a fixed view id and installs it as the support
 * action bar with its title hidden. Subclasses then call setBackToolbar or setCloseToolbar, which
 * need the toolbar field that onCreate assigns, so they must run after it. The back arrow logs an
 * analytics event and finishes the activity, while the close menu logs an event picked from the
 * screen name passed as appearFrom and then hands control to the given listener. hideMenu links
 * setBackToolbar to onCreateOptionsMenu, where it empties the options menu.
 */
package ar.com.zalvafen.login.utils;

import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ar.com.zalvafen.login.AppResources;
import ar.com.zalvafen.login.analytics.iteractors.errors.ErrorLoginScreenAnalyticsIteractor;
import ar.com.zalvafen.login.analytics.iteractors.keychange.NewPassScreenKeychangeAnalyticsIteractor;
import ar.com.zalvafen.login.analytics.iteractors.keychange.OTPScreenKeychangeAnalyticsIteractor;
import ar.com.zalvafen.login.analytics.iteractors.keychange.OnErrorScreenKeychangeAnalyticsIteractor;
import ar.com.zalvafen.login.analytics.iteractors.keychange.OnSuccessScreenKeychangeAnalyticsIteractor;
import ar.com.zalvafen.login.analytics.iteractors.keychange.UserScreenKeychangeAnalyticsIteractor;
import ar.com.zalvafen.login.interfaces.CloseBaseToolbarInterface;

public abstract class BaseToolbar extends AppCompatActivity {

    /**
     * The toolbar.
     */
    protected Toolbar toolbar;

    /**
     * The hide menu flag.
     */
    protected boolean hideMenu;

    /**
     * These values are compared with appearFrom in a case-sensitive string switch, so callers must
     * pass exactly these texts for an event to be logged.
     */
    private static final String SERVER_ERROR_ACTIVITY_NAME = "ServerErrorActivity";
    private static final String KEYCHANGE_PASS_ACTIVITY_NAME = "KeychangePassActivity";
    private static final String KEYCHANGE_OTP_ACTIVITY_NAME = "KeychangeOTPActivity";
    private static final String KEYCHANGE_USER_ACTIVITY_NAME = "KeychangeLineActivity";
    private static final String KEYCHANGE_ON_SUCCESS_ACTIVITY_NAME = "KeychangeOnSuccessActivity";
    private static final String KEYCHANGE_ON_ERROR_ACTIVITY_NAME = "KeychangeOnErrorActivity";
    /**
     * Sobrecarga de onCreate() para poder setear toolbar default
     *
     * @param savedInstanceState Bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain a view with the toolbar id, otherwise toolbar is null and the
        // later setup calls on it throw NullPointerException.
        setContentView(getLayoutResourcesId());
        toolbar = findViewById(AppResources.ViewIds.toolbar);
        getDefaultToolbar(toolbar);
    }

    /**
     * Sobrecarga de onCreateOptionsMenu() para poder agregar el menu al Toolbar
     *
     * @param menu Menu
     * @return boolean
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(AppResources.menu.main_toolbar_menu, menu);
        // hideMenu is read only here, so it takes effect when the options menu is built or
        // rebuilt; back-arrow screens end up with no menu items.
        if (hideMenu) {
            menu.clear();
        }
        return true;
    }

    /**
     * Metodo abstracto que debe implementar la subclase con el ID correspondiente al layout a cargar
     *
     * @return int
     */
    public abstract int getLayoutResourcesId();

    private void getDefaultToolbar(final Toolbar toolbar) {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Metodo para setear un toolbar que tiene una flecha hacia la izquierda (volver)
     */
    public void setBackToolbar(final String appearFrom, final String section) {
        // The arrow's click logs the login-error accept event labelled "Volver" with the given
        // section, then closes only this activity through finish().
        toolbar.setNavigationIcon(AppResources.drawable.ic_action_back);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Set before the options menu is built so onCreateOptionsMenu clears it for this screen.
        hideMenu = true;
        toolbar.setNavigationOnClickListener(
                v -> {
                    ErrorLoginScreenAnalyticsIteractor.onClickAcceptLoginErrorButton("Volver", section);
                    finish();
                }
        );
    }

    /**
     * Method to set behavior when the close toolbar is clicked
     */
    public void setCloseToolbar(final String appearFrom, final CloseBaseToolbarInterface listener) {
        // The menu is inflated straight into the toolbar, and the single listener below handles
        // every item, so any tap on it counts as close.
        toolbar.inflateMenu(AppResources.menu.main_toolbar_menu);
        toolbar.setOnMenuItemClickListener(
                item -> {
                    // Tracking runs first, then the listener's onClickClose decides what closing
                    // does.
                    setAnalyticsTracker(appearFrom);
                    listener.onClickClose();
                    return true;
                }
        );
    }

    /**
     * A null or unmatched name logs nothing. The OTP, password and line keychange screens log
     * "Volver"; the server error and the two keychange result screens log "Cerrar", the error one
     * with a null section.
     */
    private void setAnalyticsTracker(final String appearFrom) {
        if (appearFrom != null) {
            switch (appearFrom) {
                case KEYCHANGE_OTP_ACTIVITY_NAME:
                    OTPScreenKeychangeAnalyticsIteractor.onClickGeneratePassSendCodeButton("Volver");
                    break;
                case KEYCHANGE_PASS_ACTIVITY_NAME:
                    NewPassScreenKeychangeAnalyticsIteractor.onClickSavePassButton("Volver");
                    break;
                case KEYCHANGE_USER_ACTIVITY_NAME:
                    UserScreenKeychangeAnalyticsIteractor.onClickGeneratePassButton("Volver");
                    break;
                case SERVER_ERROR_ACTIVITY_NAME:
                    ErrorLoginScreenAnalyticsIteractor.onClickAcceptLoginErrorButton("Cerrar", null);
                    break;
                case KEYCHANGE_ON_SUCCESS_ACTIVITY_NAME:
                    OnSuccessScreenKeychangeAnalyticsIteractor.onClickNewPassSuccessButton("Cerrar");
                    break;
                case KEYCHANGE_ON_ERROR_ACTIVITY_NAME:
                    OnErrorScreenKeychangeAnalyticsIteractor.onClickNewPassErrorButton("Cerrar");
                    break;
            }
        }
    }
}
