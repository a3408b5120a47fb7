/*
 * Starts and stops performance traces by name, keeping each started trace in a map so stopTrace
 * can find it.
 */
package app.logging

import com.google.firebase.perf.metrics.Trace
import logger.TraceProvider
import com.google.firebase.perf.FirebasePerformance
import java.util.HashMap

class TraceManager : TraceProvider {

    private val traces = HashMap<String, Trace>()

    override fun startTrace(traceName: String) {
        FirebasePerformance.getInstance().newTrace(traceName).let { trace ->
            trace.start()
            // Starting a name again replaces the stored trace, so a later stop reaches only the
            // newest one.
            traces[traceName] = trace
        }
    }

    override fun stopTrace(traceName: String) {
        traces[traceName]?.stop()
    }
}
