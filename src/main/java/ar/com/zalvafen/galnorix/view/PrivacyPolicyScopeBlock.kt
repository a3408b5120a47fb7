/*
 * Invokes the optional onError suspend callback; null means nothing happens.
 */
package ar.com.zalvafen.galnorix.view

internal suspend fun PrivacyPolicyScopeBlock(onError: (suspend () -> Unit)?) {
    onError?.invoke()
}
