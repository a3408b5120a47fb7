/*
 * Invokes the optional suspending block if present and otherwise does nothing.
 */
package ar.com.zalvafen.galnorix.view

suspend fun privacyPolicyStatusBlock(block: (suspend () -> Unit)?){
    block?.invoke()
}
