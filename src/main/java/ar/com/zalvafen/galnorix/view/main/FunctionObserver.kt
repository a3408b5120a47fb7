package ar.com.zalvafen.galnorix.view.main

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Adapts a function to an Observer; equality and hash code follow the wrapped function.
class FunctionObserver<T>(
    private val function: (T) -> Unit,
) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) = function(value)

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Any FunctionAdapter observer wrapping the same function is equal, so removing an observer
     * with a new wrapper still matches.
     */
    override fun equals(other: Any?) = other is Observer<*> && other is FunctionAdapter &&
            getFunctionDelegate() == other.functionDelegate

    /**
     * Hash code matches equality by delegating to the wrapped function.
     */
    override fun hashCode() = function.hashCode()
}
