/*
 * Forwards section view and section click events to the BusinessPackScreen interactor and keeps no
 * state.
 */
package app.viewmodel2

import app.zenvador.BusinessPackScreen
import app.viewmodel.AnalyticsTracker

class SectionAnalyticsViewModel(
    private val analyticsInteractor: BusinessPackScreen,
) : AnalyticsTracker(analyticsInteractor) {


    fun trackSection(section:String){
        analyticsInteractor.trackSectionView(section)
    }

    fun trackElement(element:String, section:String, screenName:String){
        // The element, section and screen name are passed on in that order.
        analyticsInteractor.trackSectionClick(element,section, screenName)
    }
}
