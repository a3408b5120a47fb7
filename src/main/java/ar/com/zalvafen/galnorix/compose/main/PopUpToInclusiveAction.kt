/*
 * Stateless callback that calls d(true) on the j0_2 it receives.
 */
package ar.com.zalvafen.galnorix.compose.main

import e6.j0_2
import kotlin.jvm.functions.Function1

object PopUpToInclusiveAction : Function1<j0_2, Unit> {
    override fun invoke(popUpTo: j0_2) {
        popUpTo.d(true)
    }
}
