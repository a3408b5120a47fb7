/*
 * Relays start and stop to the interactor that also backs its AnalyticsTracker base.
 */
package presenter

import interactor.ViewInteractorOne
import app.viewmodel.AnalyticsTracker

class PrimaryPresenter(val interactor: ViewInteractorOne) : AnalyticsTracker(interactor){
    fun start(){
        interactor.start()
    }

    fun stop(){
        interactor.stop()
    }
}
