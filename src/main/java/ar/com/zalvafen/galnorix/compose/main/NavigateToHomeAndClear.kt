/*
 * Navigation callback that calls d with the home route and PopUpToInclusiveAction, then e(true)
 * and h(true), on the given b0_2.
 */
package ar.com.zalvafen.galnorix.compose.main

import e6.b0_2
import kotlin.jvm.functions.Function1
import routes.AppRoute

class NavigateToHomeAndClear : Function1<b0_2, Unit> {
    override fun invoke(navigate: b0_2) = with(navigate) {
        d(AppRoute.Main.home.route(), PopUpToInclusiveAction)
        e(true)
        h(true)
    }
}
