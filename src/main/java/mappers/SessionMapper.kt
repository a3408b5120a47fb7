package mappers

import android.content.Context
import android.content.Intent
import ar.com.zalvafen.galnorix.view.wifi.MyWiFiUnifiedAdviceActivity
import ar.com.zalvafen.galnorix.view.wifi.MyWiFiUnifiedAdviceUyActivity
import model.LoggedInSession

/** What the WiFi hub reads of the session: the customer's country, and the unified networks' advice for it. */
object SessionMapper {
    private const val URUGUAY = "UY"

    fun toSessionId(session: LoggedInSession): String = session.getCountry()

    /** The advice on unified networks for the country: Uruguay's, or else Argentina's. */
    fun createIntent(context: Context, country: String): Intent =
        if (country.equals(URUGUAY, ignoreCase = true)) MyWiFiUnifiedAdviceUyActivity.createIntent(context)
        else MyWiFiUnifiedAdviceActivity.createIntent(context)
}
