/*
 * Opens a native login-mobile screen, either the user profile or the switchable-lines view, chosen
 * by the DTO's native container name. When the user switches line, the adapter's callback saves
 * the new token in BandarClient and only then reports success, so the delegate hears back only
 * after a switch.
 */
package com.personal.bandar.app.action;

import com.personal.bandar.app.BandarApplication;
import com.personal.bandar.app.BandarClient;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.adapter.OnSwitchLineListenerAdapter;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.action.LaunchLoginMobileContainerActionDTO;
import com.personal.bandar.app.loginmobile.LoginMobileImpl;
import com.personal.bandar.app.view.ComponentView;

public class LaunchLoginMobileContainerAction extends BaseAction {

    /**
     * Container names matched against the DTO; any other value makes runAction do nothing, with no
     * delegate call.
     */
    private static final String MY_PROFILE_VIEW = "MyProfileView";
    private static final String ASSOCIATED_LINES_VIEW = "AssociatedLinesView";
    /**
     * Wraps saveTokenAndFinish so both screens share one switch-line callback.
     */
    private OnSwitchLineListenerAdapter onSwitchLineListenerAdapter = new OnSwitchLineListenerAdapter(
            token -> saveTokenAndFinish(token));

    public LaunchLoginMobileContainerAction(BandarActivity activity, ActionDTO dto,
            ComponentView component, ActionDelegate delegate) {
        super(activity, dto, component, delegate);
    }

    /**
     * The token is stored before finishOk, so it is already set when the delegate runs.
     */
    private void saveTokenAndFinish(String token) {
        BandarClient.setLoginMobileToken(token);
        delegate.finishOk(activity, dto, component);
    }

    @Override
    public void runAction() {
        // The LoginMobileImpl is obtained from the activity and the app config's login-mobile
        // configuration.
        LoginMobileImpl loginMobileImpl = LoginMobileImpl.get(activity, BandarApplication.get()
                                                                                         .getConfig()
                                                                                         .getLoginMobileConfiguration());
        if (MY_PROFILE_VIEW.equals(((LaunchLoginMobileContainerActionDTO) dto).nativeContainerName)) {
            // initLMPending is called before either screen is shown; the profile screen gets null
            // as its second argument.
            activity.initLMPending();
            loginMobileImpl.showUserProfile(activity, null, onSwitchLineListenerAdapter);
        }
        else if (ASSOCIATED_LINES_VIEW.equals(((LaunchLoginMobileContainerActionDTO) dto).nativeContainerName)) {
            activity.initLMPending();
            loginMobileImpl.showSwitchableLine(activity, onSwitchLineListenerAdapter);
        }
    }
}
