/*
 * Supplies the CountDownController, backed by CountDownTimerController, creating a new instance on
 * each call.
 */
package app.injection

import app.utils2.CountDownController
import app.utils2.CountDownTimerController

object MetricsProviderModule {

    /**
     * Crea la implementacion de [CountDownController].
     */
    fun createMetricsRecorder(): CountDownController {
        return CountDownTimerController()
    }

}
