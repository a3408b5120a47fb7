/*
 * Helpers that carry a ThreadLocal value into coroutines and read the current thread id.
 */
package app.filelock2

import kotlinx.coroutines.asContextElement as threadContextElement
import kotlin.coroutines.CoroutineContext

fun <T> ThreadLocal<T>.asContextElement(value: T): CoroutineContext.Element = threadContextElement(value)

fun currentThreadId(): Long = Thread.currentThread().id
