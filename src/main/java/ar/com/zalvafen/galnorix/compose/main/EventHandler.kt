package ar.com.zalvafen.galnorix.compose.main

import ya.PlanEvent

/**
 * MainActivity: Function as Object para event handler
 *
 * Despacha eventos a la activity.
 */
class EventHandler(
    private val activity: MainActivity,

    ) : (PlanEvent) -> Unit {

    /**
     * Each plan event is forwarded as is to the activity dispatcher.
     */
    override fun invoke(result: PlanEvent) {
        dispatchPlanEvent(activity, result)
    }
}
