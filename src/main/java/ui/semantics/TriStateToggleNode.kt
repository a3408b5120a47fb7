/*
 * Keeps a ToggleState for a toggle node on top of the shared EndPointConfigValidator settings,
 * passing null as the fourth base argument both at construction and on update. applySemantics
 * reports the current state through drawStateIndicator.
 */
package ui.semantics

import semantics.CodeInputModel
import semantics.SemanticsScope
import semantics.drawStateIndicator
import state.ToggleState
import foundation.EndPointConfigValidator
import foundation.SdkRegistry
import interaction.InteractionSource
import node.DrawInvalidator

internal class TriStateToggleNode(
    var state: ToggleState,
    interactionSource: InteractionSource, indicationNodeFactory: SdkRegistry?, enabled: Boolean, role: CodeInputModel?, onClick: () -> Unit
) : EndPointConfigValidator(interactionSource, indicationNodeFactory, enabled, null, role, onClick) {

    fun updateState(
        state: ToggleState,
        interactionSource: InteractionSource,
        indicationNodeFactory: SdkRegistry?,
        enabled: Boolean,
        role: CodeInputModel?,
        onClick: () -> Unit
    ) {
        // Drawing is invalidated only when the state really changes, while updateCommon runs on
        // every call so that the other settings stay current.
        if (this.state != state) {
            this.state = state
            DrawInvalidator.invalidateDraw(this)
        }
        updateCommon(interactionSource, indicationNodeFactory, enabled, null, role, onClick)
    }

    override fun SemanticsScope.applySemantics() {
        drawStateIndicator(state)
    }

}
