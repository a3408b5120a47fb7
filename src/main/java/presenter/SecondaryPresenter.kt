/*
 * Relays start and stop to the interactor that also backs its AnalyticsTracker base.
 */
package presenter

import interactor.ViewInteractorTwo
import app.viewmodel.AnalyticsTracker

class SecondaryPresenter(val interactor: ViewInteractorTwo) : AnalyticsTracker(interactor){
    fun start(){
        interactor.start()
    }

    fun stop(){
        interactor.stop()
    }
}
