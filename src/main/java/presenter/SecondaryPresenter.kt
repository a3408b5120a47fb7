package presenter

import interactor.ViewInteractorTwo
import viewmodel.SosOptionsViewModel

/**
 * Forwards start and stop to the interactor it shares with its base view model.
 */
class SecondaryPresenter(val interactor: ViewInteractorTwo) : SosOptionsViewModel(interactor){
    fun start(){
        interactor.start()
    }

    fun stop(){
        interactor.stop()
    }
}
