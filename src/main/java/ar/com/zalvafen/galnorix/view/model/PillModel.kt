/*
 * A selectable pill label, by default unselected and of type UNKNOWN.
 */
package ar.com.zalvafen.galnorix.view.model

import androidx.annotation.StringRes

data class PillModel(
    @StringRes
    val title: Int,
    val selected: Boolean = false,
    val pillType: PillType = PillType.UNKNOWN,
)
