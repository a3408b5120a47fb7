package ar.com.zalvafen.login.extensions

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Launches [block] in this scope, on the scope's own dispatcher and as a child of its job (a view
 * model's main thread, so the requests that the block starts with async and awaits write their
 * results one at a time); of the given contexts only what is neither a dispatcher nor a job is
 * added (an exception handler).
 */
fun CoroutineScope.launchDeferred(
    vararg contexts: CoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = launch(
    contexts.fold(EmptyCoroutineContext as CoroutineContext) { acc, c -> acc + c }.minusKey(ContinuationInterceptor).minusKey(Job),
    block = block
)

@JvmName("launchDeferredIn")
fun launchDeferred(
    scope: CoroutineScope,
    vararg contexts: CoroutineContext,
    function1: suspend CoroutineScope.() -> Unit
): Job = scope.launchDeferred(*contexts, block = function1)
