package app.util

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/**
 * Makes the whole area clickable; while enabled is false taps are ignored.
 */
fun Modifier.clickableArea(enabled: Boolean = true, onClick: () -> Unit): Modifier =
    this.clickable(enabled = enabled, onClick = onClick)
