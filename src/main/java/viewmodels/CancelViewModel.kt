package viewmodels

import androidx.lifecycle.viewModelScope
import app.viewmodel.AnalyticsTracker
import com.zendalix.mobile.commons.CommonsApplication
import kotlinx.coroutines.launch
import titles.CancelTitle

/** The daily internet cancel screen: tracked under its title, it knows the signed-in line. */
class CancelViewModel(title: CancelTitle) : AnalyticsTracker(title) {
    private var lineId: String? = null

    fun initialize() {
        trackScreen()
        viewModelScope.launch {
            lineId = CommonsApplication.sessionModule.sessionManager.getSession()?.currentService?.serviceId
        }
    }

    fun getLineId(): String? = lineId
}
