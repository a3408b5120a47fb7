/*
 * Makes the same o0 call on the activity's service view model as LogoutAction.
 */
package ar.com.zalvafen.galnorix.compose.main

import kotlin.jvm.functions.Function0

class LogoutFallbackAction(
    private val activity: MainActivity
) : Function0<Unit> {
    override fun invoke() = activity.getServiceViewModelOf().o0()
}
