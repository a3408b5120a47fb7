package tracker

import android.app.Activity

/**
 * The web screens that are open, from their creation until they finish.
 */
object ActivityTracker {
    private val activities = mutableListOf<Activity>()

    fun register(activity: Activity) {
        if (activity !in activities) activities.add(activity)
    }

    fun unregister(activity: Activity) {
        activities.remove(activity)
    }
}
