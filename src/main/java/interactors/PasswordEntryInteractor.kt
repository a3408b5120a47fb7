package interactors

import ar.com.zalvafen.login.analytics.interactors.BaseAnalyticsInteractor
import ar.com.zalvafen.login.utils.LoginInputUtils

/**
 * Analytics of the password step of the sign-in.
 */
class PasswordEntryInteractor(screenName: String) : BaseAnalyticsInteractor(screenName, "login") {

    /**
     * Records the sign-in method of [userName] once its password was accepted; [isLoginComplete]
     * tells whether the device was already known, so no further step follows.
     */
    fun onDeviceProfileChecked(userName: String, isLoginComplete: Boolean) {
        setUpLoginMethod(LoginInputUtils.validEmailRegex.matches(userName))
    }
}
