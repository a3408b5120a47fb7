package z5

import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.HomeServiceState

/** The label a home service's gauge shows in place of its figure while the service is limited or requested. */
object ServiceStateTexts {
    fun stringRes(state: HomeServiceState): Int = when (state) {
        HomeServiceState.REQUESTED -> R.string.home_gauge_state_requested
        else -> R.string.home_gauge_state_limited
    }
}
