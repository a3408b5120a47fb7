/*
 * Function object around onDismiss. invoke delegates to invokeCallback, which runs it.
 */
package app.bottomsheet

internal class DismissCallback(
    private val onDismiss: () -> Unit,
) : () -> Unit {

    override fun invoke() = invokeCallback()

    internal fun invokeCallback() {
        onDismiss()
    }
}
