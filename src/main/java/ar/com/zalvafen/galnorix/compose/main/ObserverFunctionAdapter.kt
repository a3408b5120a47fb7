/*
 * Lets a plain Kotlin function be passed wherever an androidx.lifecycle Observer is expected; each
 * change notification calls the function with the new value.
 */
package ar.com.zalvafen.galnorix.compose.main

import androidx.lifecycle.Observer
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

// Wraps a function as an Observer; equality follows the wrapped function.
class ObserverFunctionAdapter<T>(
    private val function: Function1<T, Unit>
) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Two adapters that wrap the same function object are equal and share a hash code. A new
     * wrapper can therefore stand in for an earlier one wherever observers are matched by
     * equality.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
