/*
 * Wraps a callback as a Function0 whose invoke just forwards to it.
 */
package app.alsalor.screens

class ClickAction(val onClick: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        onClick()
    }
}
