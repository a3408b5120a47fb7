package presenter

import interactor.ViewInteractorOne
import viewmodel.SosOptionsViewModel

/**
 * Forwards start and stop to the interactor it shares with its base view model.
 */
class PrimaryPresenter(val interactor: ViewInteractorOne) : SosOptionsViewModel(interactor){
    fun start(){
        interactor.start()
    }

    fun stop(){
        interactor.stop()
    }
}
