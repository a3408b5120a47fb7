/*
 * A singleton semantics block that calls clearSemantics on whatever scope it receives.
 */
package ui.semantics

import semantics.SemanticsScope
import semantics.clearSemantics

internal object ClearSemanticsAction : Function1<SemanticsScope, Unit> {
    override fun invoke(scope: SemanticsScope) {
        scope.clearSemantics()
    }
}
