/*
 * Calls o0 on the activity's service view model each time it is invoked.
 */
package ar.com.zalvafen.galnorix.compose.main

import kotlin.jvm.functions.Function0

class LogoutAction(
    private val activity: MainActivity
) : Function0<Unit> {
    override fun invoke() = activity.getServiceViewModelOf().o0()
}
