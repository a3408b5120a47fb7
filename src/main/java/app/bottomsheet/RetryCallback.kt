/*
 * Function object for the retry action. Both invoke and invokeCallback run onRetry.
 */
package app.bottomsheet

internal class RetryCallback(
    private val onRetry: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        invokeCallback()
    }

    internal fun invokeCallback() {
        onRetry()
    }
}
