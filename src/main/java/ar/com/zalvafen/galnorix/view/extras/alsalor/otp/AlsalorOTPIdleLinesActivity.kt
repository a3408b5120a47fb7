/*
 * Shows the idle lines passed in through the intent and sends the user home when one is tapped.
 * Once the session loads, it fills the presenter with the lines and picks a plural subtitle from
 * their count. It then hands the subtitle and market to the presenter, builds the screen and
 * starts tracking. The presenter is created lazily and shared with the base class through
 * getPresenter.
 */
package ar.com.zalvafen.galnorix.view.extras.alsalor.otp

import android.content.Context
import android.content.Intent
import android.os.Build
import app.R
import ar.com.zalvafen.galnorix.api.model.Line
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import app.model.MobileService
import presentation.UpsellingOtpIdleLinesPresenter
import screens.IdleLinesScreen
import session.Session
import text.clean
import tracking.AlsalorIdleLinesTitle
import java.util.ArrayList

class AlsalorOTPIdleLinesActivity: WhiteBaseActivity() {

    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    override fun onSessionLoaded(currentSession: Session) {
        when (val summary = currentSession.service) {
            is MobileService -> {
                // Newer platforms use the typed getSerializableExtra overload. Older ones use the
                // deprecated untyped call, which is why the deprecation warning is suppressed.
                val serializableExtra = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    intent.getSerializableExtra(IDLE_LINE_KEY, ArrayList::class.java)
                } else {
                    intent.getSerializableExtra(IDLE_LINE_KEY) as? ArrayList<*>
                }
                // A missing or wrongly typed extra becomes an empty list, so the screen shows no
                // lines instead of failing.
                val idleLines = (serializableExtra as? ArrayList<Line>) ?: emptyList()
                linesPresenter.setLines(idleLines)
                // The line count picks the plural form: in English, 1 line selects the "one"
                // string and 3 lines the "other" string.
                val subtitle = resources.getQuantityString(R.plurals.alsalor_idle_lines_subtitle, linesPresenter.getLines().size).clean().toString()
                setSubtitle(subtitle,summary.market )
                initView(subtitle)
            }

            else -> unknownSession()
        }

    }

    private val linesPresenter by lazy {
        createPresenter(this)
    }


    override fun getPresenter(): UpsellingOtpIdleLinesPresenter = linesPresenter

    private fun initView(subtitle: String) {
        // The back button is hidden in the white content header.
        setWhiteContent(showBackButton = false) {
            IdleLinesScreen(
                subtitle = subtitle,
                lines = linesPresenter.getLines(),
                onLineClick = { lineNumber ->
                    linesPresenter.trackUiInteraction(lineNumber)
                    startHome()
                },
            )
        }
        // initialize and trackScreen run after setScreenInfo, so tracking already has the subtitle
        // and market.
        linesPresenter.initialize()
        linesPresenter.trackScreen()
    }

    fun setSubtitle(subtitle : String, market: String) {
        linesPresenter.setScreenInfo(subtitle,market)
    }

    companion object  {

        private const val NAMESPACE = "ar.com.zalvafen.galnorix.view.extras.alsalor.otp.AlsalorOTPIdleLinesActivity"
        private const val IDLE_LINE_KEY = "$NAMESPACE.idleLinesKey"

        fun createIntent(context: Context, idleLines: List<Line>) : Intent {
            return Intent(context, AlsalorOTPIdleLinesActivity::class.java).apply {
                // The list is copied into an ArrayList because this Intent extra method only
                // accepts ArrayList.
                putParcelableArrayListExtra(IDLE_LINE_KEY, ArrayList(idleLines))
            }
        }

        /**
         * The title is read from the activity's resources. Because the presenter is lazy, this
         * runs only after the activity exists.
         */
        private fun createPresenter(context: AlsalorOTPIdleLinesActivity) =
            UpsellingOtpIdleLinesPresenter(AlsalorIdleLinesTitle(context.getString(R.string.alsalor_idle_lines_title)))
    }
}
