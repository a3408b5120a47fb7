package app.model

import androidx.compose.runtime.Composable

/**
 * One tab of a tab layout: its position, its label and the page it shows.
 */
data class AvailableTab(
    val id: Int,
    val title: String,
    val content: @Composable () -> Unit,
)
