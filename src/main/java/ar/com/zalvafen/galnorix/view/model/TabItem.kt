/*
 * One tab's position, title, optional Int icon and composable screen content.
 */
package ar.com.zalvafen.galnorix.view.model

import androidx.compose.runtime.Composable

data class TabItem(
    val position: Int,
    val title: String,
    val icon: Int? = null,
    val screen: @Composable () -> Unit
)
