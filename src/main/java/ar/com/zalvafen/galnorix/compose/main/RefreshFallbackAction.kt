/*
 * Makes the same s0 call on the activity's roaming view model as RefreshAction.
 */
package ar.com.zalvafen.galnorix.compose.main

import kotlin.jvm.functions.Function0

class RefreshFallbackAction(
    private val activity: MainActivity
) : Function0<Unit> {
    override fun invoke() = activity.getRoamingViewModelOf().s0()
}
