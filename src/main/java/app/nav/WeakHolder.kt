/*
 * Holds a value weakly; once it is collected or cleared, getReference returns null.
 */
package app.nav

import java.lang.ref.WeakReference

class WeakHolder<T>(reference: T) {
    private val reference = WeakReference(reference)
    fun getReference(): T? {
        return reference.get()
    }

    fun clear() = reference.clear()
}
