/*
 * Builds the navigation requests that leave the send-SMS registration screen, each naming one
 * action id from AppResources.ViewIds. Two of the three actions carry no arguments. The spinner
 * action wraps the mobile number in a data class that rebuilds its argument Bundle on each read.
 */
package ar.com.zalvafen.login.view

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ar.com.zalvafen.login.AppResources

class MobileRegistrySendSmsFragmentDirections private constructor() {
    data class ActionMobileRegistrySendSmsFragmentToLoaderSpinnerSmsCodeActivity(val mobileNumber: String) : NavDirections {
        override val actionId: Int = AppResources.ViewIds.action_mobileRegistrySendSmsFragment_to_loaderSpinnerSmsCodeActivity

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The key "mobileNumber" is the name the receiving destination must read. Since
                // this is a getter, each access returns a new Bundle.
                result.putString("mobileNumber", this.mobileNumber)
                return result
            }
    }

    companion object {
        fun actionMobileRegistrySendSmsFragmentToSmsCodeStepFragment(): NavDirections =
                ActionOnlyNavDirections(AppResources.ViewIds.action_mobileRegistrySendSmsFragment_to_smsCodeStepFragment)

        fun actionMobileRegistrySendSmsFragmentToPasswordRegistryFragment(): NavDirections =
            ActionOnlyNavDirections(AppResources.ViewIds.action_mobileRegistrySendSmsFragment_to_passwordRegistryFragment)

        fun actionMobileRegistrySendSmsFragmentToLoaderSpinnerSmsCodeActivity(
            mobileNumber: String
        ): NavDirections =
            ActionMobileRegistrySendSmsFragmentToLoaderSpinnerSmsCodeActivity(mobileNumber)
    }
}
