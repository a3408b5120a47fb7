/*
 * Keeps one process-wide, insertion-ordered, mutable set of string keys.
 */
package app.storage

object KeyRegistry {
    val keys = mutableSetOf<String>()
}
