/*
 * Picks the direction TriangleShape points; Top and Bottom also hold a horizontal arrangement and
 * compare by it.
 */
package commons.view.components

import androidx.compose.foundation.layout.Arrangement

sealed class TrianglePosition {
    data object Left : TrianglePosition()
    data object Right : TrianglePosition()
    data class Top(var subPosition: Arrangement.Horizontal) : TrianglePosition()
    data class Bottom(val subPosition: Arrangement.Horizontal) : TrianglePosition()
}
