/*
 * Shows the idle lines handed over in the intent, but only when the session's service is a mobile
 * service. `createIntent` stores the list as an extra. `onSessionSuccess` reads it back, stores it
 * in the view model, builds a plural header and applies it for the service's market, and then
 * starts the Compose screen. Pressing the acknowledge button tracks the interaction and goes home.
 */
package ar.com.zalvafen.galnorix.view.packs.alsalor.otp

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import ar.com.zalvafen.galnorix.api.model.Line
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import app.model.MobileService
import res.R.plurals as PluralResourceIds
import app.res.StringResourceIds
import session.UserSession
import formatting.toPlainText as parseHtml
import app.analytics.BusinessEventTracker
import alsalor.otp.screens.AlsalorOTPIdleLinesScreen
import alsalor.otp.IdleLinesViewModel

class AlsalorOTPIdleLinesActivity : WhiteBaseActivity() {
    override val viewModel: IdleLinesViewModel by lazy { createViewModel(this) }

    companion object {
        private const val IDLE_LINES_KEY =
            "ar.com.zalvafen.galnorix.view.packs.alsalor.otp.AlsalorOTPIdleLinesActivity.idleLinesKey"

        fun createIntent(context: Context, idleLines: List<Line>): Intent =
            Intent(context, AlsalorOTPIdleLinesActivity::class.java).apply {
                putParcelableArrayListExtra(IDLE_LINES_KEY, ArrayList(idleLines))
            }

        private fun createViewModel(activity: AlsalorOTPIdleLinesActivity): IdleLinesViewModel =
            IdleLinesViewModel(BusinessEventTracker(activity.getString(StringResourceIds.idleLinesScreenName)))

        @Composable
        private fun RenderContent(
            activity: AlsalorOTPIdleLinesActivity,
            header: String
        ) {
            val idleLines = activity.viewModel
                .idleLines
            // `remember(activity)` keeps one callback instance across recompositions instead of
            // handing the screen a new lambda each time.
            val onItemSelected: (String) -> Unit = remember(activity) {
                { element ->
                    activity.viewModel
                        .trackUiInteraction(element)
                    activity.goHome()
                }
            }
            AlsalorOTPIdleLinesScreen(
                subtitle = header,
                lines = idleLines,
                onUnderstoodClick = onItemSelected
            )
        }
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        if (currentSession.service is MobileService) {
            // Above TIRAMISU the typed overload is used, and older versions use the deprecated
            // untyped call. A missing extra, or one that is not an `ArrayList`, ends as an empty
            // list rather than null.
            val idleLines = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(IDLE_LINES_KEY, ArrayList::class.java)
            } else {
                @Suppress("DEPRECATION")
                (intent.getSerializableExtra(IDLE_LINES_KEY) as? ArrayList<*>)
            } as? ArrayList<Line> ?: emptyList()
            val mobileService = currentSession.service as MobileService
            viewModel.idleLines = idleLines
            // The plural form is chosen by the list size; for example, one line picks the singular
            // form and three lines pick the plural form under English rules. The HTML markup in
            // the resource is then flattened to plain text.
            val header = resources.getQuantityString(
                PluralResourceIds.idleLinesHeader,
                viewModel.idleLines.size
            ).parseHtml().toString()
            updateHeader(header, mobileService.market)
            initView(header)
        } else {
            // Any non-mobile service gets the generic error instead of the screen.
            loadGenericError()
        }
    }

    fun updateHeader(header: String, market: String) {
        viewModel.updateMessageForMarket(header, market)
    }

    private fun initView(header: String) {
        startBaseScreen(showBackButton = false) {
            RenderContent(this, header)
        }
        viewModel.trackScreen()
        viewModel.cancelRequest()
    }
}
