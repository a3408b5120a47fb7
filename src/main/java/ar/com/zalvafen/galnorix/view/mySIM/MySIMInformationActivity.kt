/*
 * Shows the details of a physical SIM that another screen passed in through the launching intent,
 * and reacts to what the user does on it. Once the session is ready, the parcelable
 * SIMInfoResponse is read back from the intent under a class-scoped key, and if it is absent the
 * error screen is shown instead. Events from the screen flow into handleAction. Depending on the
 * event, it copies the PIN or PUK, shares both, opens a help page, records analytics through the
 * view model, or hands off to the eSIM screen. Callers build the intent with newIntent so that the
 * key matches.
 */
package ar.com.zalvafen.galnorix.view.mySIM

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import ar.com.zalvafen.galnorix.api.model.SIMInfoResponse
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import app.res.StringResourceIds
import app.utils.ClipboardHelper
import app.viewmodel.BaseViewModelFactory2
import mysim.screens.MySIMInformationScreen
import screens.SimEvent
import analytics2.AnalyticsTracker as SimInformationTracking
import viewmodel.sim.SimMessageViewModel
import session.UserSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MySIMInformationActivity : LightBaseActivity() {
    /**
     * Created on first access through the companion's ViewModelProvider lookup, so the same
     * instance survives configuration changes and its tracker is built only when no instance is
     * stored yet.
     */
    override val viewModel: SimMessageViewModel by lazy { createViewModel(this) }

    override fun onSessionSuccess(currentSession: UserSession) {
        super.onSessionSuccess(currentSession)
        supportActionBar?.title = getString(StringResourceIds.simInformationTitle)
        showBaseScreen(
            session = currentSession,
            onBackPressed = { viewModel.trackBackUiInteraction() }
        ) {
            // Above TIRAMISU the typed overload is used; otherwise the untyped read is cast with
            // as?, so an extra of another type becomes null instead of throwing.
            val data =
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra<SIMInfoResponse>(
                    simInfoExtraKey,
                    SIMInfoResponse::class.java
                )
                else intent.getParcelableExtra<Parcelable>(simInfoExtraKey) as? SIMInfoResponse

            if (data != null)
                MySIMInformationScreen(
                    simInfoResponse = data,
                    onSimActions = { lightBaseActions ->
                        handleLightBaseActions(action = lightBaseActions)
                    },
                    onAction = { handleAction(it) }
                )
            else
                showErrorScreen()
        }
    }


    /**
     * The current screen is finished after launching, so going back from the eSIM screen does not
     * return here.
     */
    fun openESimActivity(simInfoResponse: SIMInfoResponse) {
        startActivity(MyESIMActivity.createIntent(this, simInfoResponse))
        finish()
    }

    fun handleAction(event: SimEvent) {
        when (event) {

            is SimEvent.CopyPin -> {
                ClipboardHelper.copyToClipboard(
                    this,
                    getString(StringResourceIds.clipboardLabel),
                    event.pin
                )
            }

            is SimEvent.CopyPuk -> {
                ClipboardHelper.copyToClipboard(
                    this,
                    getString(StringResourceIds.clipboardLabel),
                    event.puk
                )
            }

            is SimEvent.ShowSimInformation -> {
                openESimActivity(event.content)
            }

            is SimEvent.KnowMore -> {
                // The click is tracked before the help page is opened outside the app.
                viewModel.trackEvent(event.message, event.element)
                openUrlExternally(KNOW_MORE_PUK_URL)
            }

            is SimEvent.BannerImpression -> {
                // Impressions are tagged with the view model's current screen rather than with a
                // value carried by the event.
                viewModel.trackBannerImpression(
                    message = event.message,
                    type = viewModel.currentScreen
                )
            }

            is SimEvent.Share -> {
                // The message is formatted off the main thread and the chooser is started back on
                // Main; because the coroutine lives in lifecycleScope, it is cancelled if the
                // activity is destroyed first.
                lifecycleScope.launch(Dispatchers.Default) {
                    val textSubject =
                        getString(StringResourceIds.shareSimCodesMessage, event.pin, event.puk)

                    val shareIntent = Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(
                            Intent.EXTRA_TEXT,
                            textSubject
                        )
                        type = "text/plain"
                    }

                    withContext(Dispatchers.Main) {
                        startActivity(
                            Intent.createChooser(shareIntent, getString(StringResourceIds.shareChooserTitle))
                        )
                    }
                }
            }
        }
    }

    companion object {
        fun newIntent(context: Context, simInfoResponse: SIMInfoResponse?): Intent {
            val intent = Intent(context, MySIMInformationActivity::class.java)
            // The extra is added only when a response is given; an intent built with null makes
            // the activity fall back to showErrorScreen.
            simInfoResponse?.let { intent.putExtra(simInfoExtraKey, simInfoResponse) }
            return intent
        }

        /**
         * Prefixing the key with the class's qualified name keeps it apart from other extras on
         * the same intent.
         */
        private val simInfoExtraKey = MySIMInformationActivity::class.qualifiedName + ".simInfoResponse"

        private const val KNOW_MORE_PUK_URL =
            "https://www.carrier.example/ayuda/telefonia/chip/como-saber-codigo-puk-pin"

        /**
         * Returns the view model itself; the screen name string is the tracker's first argument
         * and the SIM section string is its section.
         */
        private fun createViewModelFactory(context: Context): SimMessageViewModel {
            val section = context.getString(StringResourceIds.simScreenName)
            return SimMessageViewModel(
                interactor = SimInformationTracking(section, section = context.getString(StringResourceIds.simSection))
            )
        }

        private fun createViewModel(activity: MySIMInformationActivity): SimMessageViewModel {
            return ViewModelProvider(
                activity,
                factory = BaseViewModelFactory2(factory = { createViewModelFactory(activity) })
            )[SimMessageViewModel::class.java]
        }
    }

}
