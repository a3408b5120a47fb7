package app.filelock2

import Zl.Z0_2
import kotlin.coroutines.CoroutineContext

fun <T> ThreadLocal<T>.asContextElement(value: T): CoroutineContext.Element = Z0_2.a(this, value)

/**
 * The id of the thread running this call.
 */
fun currentThreadId(): Long = Thread.currentThread().id
