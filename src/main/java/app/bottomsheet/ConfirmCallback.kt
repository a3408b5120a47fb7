/*
 * Wraps the confirm lambda as a function object. Both invoke and invokeCallback run onConfirm.
 */
package app.bottomsheet

internal class ConfirmCallback(
    private val onConfirm: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        invokeCallback()
    }

    internal fun invokeCallback() {
        onConfirm()
    }
}
