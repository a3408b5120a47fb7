/*
 * Runs the optional suspending block if it is non-null and otherwise does nothing.
 */
package ar.com.zalvafen.galnorix.view

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.privacyPolicyStatusScopeBlock(block: (suspend () -> Unit)?){
    block?.invoke()
}
