/*
 * Keeps a selected flag for a toggle node on top of the shared EndPointConfigValidator settings,
 * passing null as the fourth base argument both at construction and on update. applySemantics
 * reports the current flag through drawSelectionIndicator.
 */
package ui.semantics

import semantics.CodeInputModel
import semantics.SemanticsScope
import semantics.drawSelectionIndicator
import foundation.EndPointConfigValidator
import foundation.SdkRegistry
import interaction.InteractionSource
import node.DrawInvalidator

internal class SelectableToggleNode(
    var selected: Boolean,
    interactionSource: InteractionSource, indicationNodeFactory: SdkRegistry?, enabled: Boolean, role: CodeInputModel?, onClick: () -> Unit
) : EndPointConfigValidator(interactionSource, indicationNodeFactory, enabled, null, role, onClick) {

    fun updateSelected(
        selected: Boolean,
        interactionSource: InteractionSource,
        indicationNodeFactory: SdkRegistry?,
        enabled: Boolean,
        role: CodeInputModel?,
        onClick: () -> Unit
    ) {
        // Drawing is invalidated only when the flag actually changes, while updateCommon runs on
        // every call so that the other settings stay current.
        if (this.selected != selected) {
            this.selected = selected
            DrawInvalidator.invalidateDraw(this)
        }
        updateCommon(interactionSource, indicationNodeFactory, enabled, null, role, onClick)
    }

    override fun SemanticsScope.applySemantics() {
        drawSelectionIndicator(selected)
    }

}
