package ar.com.zalvafen.galnorix.compose.main

import wa.AlertAction

/**
 * MainActivity: Function as Object para onResultItemClick
 */
class ResultItemHandler(
    private val activity: MainActivity,
) : (AlertAction) -> Unit {

    /**
     * Forwards the clicked alert action unchanged to the activity.
     */
    override fun invoke(result: AlertAction) {
        dispatchAlertAction(activity, result)
    }
}
