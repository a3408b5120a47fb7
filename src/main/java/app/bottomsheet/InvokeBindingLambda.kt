package app.bottomsheet

import Z1.D_2
import androidx.compose.ui.layout.Placeable

// Coloca los hijos medidos dentro del scope de placement.
internal class InvokeBindingLambda(
    private val constraintSetState: D_2,
    private val list: List<Any?>,
    private val map: Map<Any?, Any?>
) : (Placeable.PlacementScope) -> Unit {
    /**
     * Passes the placement scope along with the list and map given at construction, unchanged.
     */
    override fun invoke(
        scope: Placeable.PlacementScope
    ) {
        constraintSetState.h(scope, list, map)
    }
}
