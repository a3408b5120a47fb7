package aboutviewmodel

import aboutmodel.AboutModel
import analytics2.AnalyticsTracker
import app.viewmodel.BaseViewModel2

/**
 * The about screen: its text and the tracking of its views.
 */
class AboutViewModel(
    val model: AboutModel,
) : BaseViewModel2(AnalyticsTracker("acerca de", "acerca de")) {

    fun getAboutText(): String = model.aboutText
}
