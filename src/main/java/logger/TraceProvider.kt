/*
 * Contract for starting and stopping traces that are matched by traceName.
 */
package logger

interface TraceProvider {
    fun startTrace(traceName: String)

    fun stopTrace(traceName: String)
}
