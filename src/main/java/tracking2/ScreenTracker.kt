package tracking2

import app.viewmodel.BaseViewModel2

/**
 * Forwards three screen-tracking calls directly to the injected ScreenInteractor, which is also
 * handed to BaseViewModel2.
 */
internal class ScreenTracker(private val interactor: ScreenInteractor) : BaseViewModel2(interactor) {
    fun trackScreen() {
        interactor.trackScreen()
    }

    fun reportCurrentScreen(){
        interactor.reportScreen()
    }

    fun trackUIInteraction(element:String){
        interactor.trackUIInteraction(element)
    }
}
