/*
 * Calls s0 on the activity's roaming view model each time it is invoked.
 */
package ar.com.zalvafen.galnorix.compose.main

import kotlin.jvm.functions.Function0

class RefreshAction(
    private val activity: MainActivity
) : Function0<Unit> {
    override fun invoke() = activity.getRoamingViewModelOf().s0()
}
