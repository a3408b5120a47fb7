/*
 * Either hidden, or visible with a description resource id.
 */
package billing.screens

sealed class VisibilityState {
    data object Hidden : VisibilityState() {
        override fun toString() = "Hidden"
    }
    data class Visible(val descriptionResId: Int) : VisibilityState()
}
