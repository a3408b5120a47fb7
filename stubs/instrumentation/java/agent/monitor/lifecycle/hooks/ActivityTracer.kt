// Stand-in for the monitoring agent's activity lifecycle hooks (not served by the registry): takes the calls and records nothing.
package agent.monitor.lifecycle.hooks

import android.app.Activity

object ActivityTracer {
    @JvmStatic fun traceCreate(activity: Activity) = Unit
    @JvmStatic fun traceStart(activity: Activity) = Unit
    @JvmStatic fun tracePostCreate(activity: Activity) = Unit
    @JvmStatic fun traceResume(activity: Activity) = Unit
    @JvmStatic fun tracePostResume(activity: Activity) = Unit
    @JvmStatic fun tracePause(activity: Activity) = Unit
    @JvmStatic fun traceStop(activity: Activity) = Unit
    @JvmStatic fun traceRestart(activity: Activity) = Unit
    @JvmStatic fun traceDestroy(activity: Activity) = Unit
}
