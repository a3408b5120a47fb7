package mapping

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * composed gives each use its own remembered source, and null indication keeps the click while
 * drawing no ripple or press effect.
 */
fun Modifier.clickableWithoutEffect(onClick: () -> Unit) = composed {
    val interactionSource = remember { MutableInteractionSource() }
    clickable(
        interactionSource = interactionSource,
        indication = null,
        onClick = onClick
    )
}

/**
 * If isEnabled or showESim is true, onClick runs with the normal click effect, so showESim keeps a
 * disabled item clickable.
 */
fun Modifier.clickableEnabled(
    isEnabled: Boolean,
    showESim: Boolean = false,
    onClick: () -> Unit
) =
    // Deshabilitado y sin eSIM: sin efecto y sin acción
    if (!isEnabled && !showESim) clickableWithoutEffect {}
    else clickable(onClick = onClick)

/**
 * Click behaviour of an account menu row: a row of a signed-in menu (isSelected) runs onClick; a
 * row of a logged-out menu and a disabled row take no click and show no press effect.
 */
object ClickableModifiers {
    fun menuItemClickable(
        modifier: Modifier,
        isSelected: Boolean,
        isDisabled: Boolean,
        onClick: () -> Unit
    ): Modifier =
        if (!isSelected || isDisabled) modifier.clickableWithoutEffect {}
        else modifier.clickable(onClick = onClick)
}
