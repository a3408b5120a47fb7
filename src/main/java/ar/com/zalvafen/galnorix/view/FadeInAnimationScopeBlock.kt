/*
 * Runs the optional suspend continuation; a null continuation does nothing.
 */
package ar.com.zalvafen.galnorix.view

internal suspend fun FadeInAnimationScopeBlock(continuation: (suspend () -> Unit)?) {
    continuation?.invoke()
}
