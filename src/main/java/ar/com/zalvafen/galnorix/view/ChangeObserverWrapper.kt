/*
 * Wraps a function as an Observer whose equality and hash follow the wrapped function, not the
 * wrapper.
 */
package ar.com.zalvafen.galnorix.view

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

internal class ChangeObserverWrapper(
    private val function: (Any?) -> Unit
) : Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(p0: Any?) = function(p0)

    /**
     * Any Observer that is also a FunctionAdapter with an equal delegate counts as equal.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*>
                && other is FunctionAdapter
                && getFunctionDelegate() == other.functionDelegate

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}
