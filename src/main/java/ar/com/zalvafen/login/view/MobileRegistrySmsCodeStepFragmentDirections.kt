/*
 * Builds the navigation requests that leave the SMS code step. One is an argument-free action to
 * password registry, and the other is a spinner action that carries the mobile number in its
 * Bundle under "mobileNumber". Only the companion factories are meant for use, since the outer
 * constructor is private.
 */
package ar.com.zalvafen.login.view

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ar.com.zalvafen.login.AppResources

class MobileRegistrySmsCodeStepFragmentDirections private constructor() {
    data class ActionSmsCodeStepFragmentToLoaderSpinnerSmsCodeActivity(val mobileNumber: String) : NavDirections {
        override val actionId: Int = AppResources.ViewIds.action_smsCodeStepFragment_to_loaderSpinnerSmsCodeActivity

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("mobileNumber", this.mobileNumber)
                return result
            }
    }

    companion object {
        fun actionSmsCodeStepFragmentToPasswordRegistryFragment(): NavDirections =
                ActionOnlyNavDirections(AppResources.ViewIds.action_smsCodeStepFragment_to_passwordRegistryFragment)

        /**
         * Wraps the number in the data class, whose Bundle is rebuilt on each read.
         */
        fun actionSmsCodeStepFragmentToLoaderSpinnerSmsCodeActivity(mobileNumber: String):
                NavDirections = ActionSmsCodeStepFragmentToLoaderSpinnerSmsCodeActivity(mobileNumber)
    }
}
