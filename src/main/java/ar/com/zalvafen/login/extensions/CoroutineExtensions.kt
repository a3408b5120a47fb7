package ar.com.zalvafen.login.extensions

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Launches [block] in this scope with the given contexts added (dispatcher, exception handler);
 * the block starts its requests with async and awaits them itself.
 */
fun CoroutineScope.launchDeferred(
    vararg contexts: CoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = launch(contexts.fold(EmptyCoroutineContext as CoroutineContext) { acc, c -> acc + c }, block = block)

@JvmName("launchDeferredIn")
fun launchDeferred(
    scope: CoroutineScope,
    vararg contexts: CoroutineContext,
    function1: suspend CoroutineScope.() -> Unit
): Job = scope.launchDeferred(*contexts, block = function1)
