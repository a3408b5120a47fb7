/*
 * Wraps a plain (Any) -> Unit function as a lifecycle Observer that hands each changed value to
 * that function.
 */
package ar.com.zalvafen.galnorix.view

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class InitApplicationActivityObserver(
    private val function: (Any) -> Unit
) : Observer<Any>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality and hashing follow the wrapped function, so two wrappers around the same function
     * are equal and hash alike.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.functionDelegate

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: Any) {
        function.invoke(value)
    }


}
