/*
 * Declares a contract for a source that returns an integer.
 */
package app.numbers

interface NumberProvider {
    fun getNumber(): Int
}
