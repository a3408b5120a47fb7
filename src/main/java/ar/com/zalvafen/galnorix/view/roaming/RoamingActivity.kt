/*
 * Serves as the roaming entry point. Once the session is available, it opens the app's web view on
 * a configured roaming prices URL and then finishes itself. The native layout inflated in
 * `onCreate` and the toolbar title are therefore only visible until the session callback runs.
 * Back presses go through the stored `backAction` to the view model's `onBack`. The view model is
 * created lazily through `ViewModelProvider`, and its factory wires new interactor instances
 * together.
 */
package ar.com.zalvafen.galnorix.view.roaming

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import data.ActivityInteractor
import databinding.ActivityRoamingBinding
import domain.RoamingInteractor
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import model.MobileService
import resources.StringResources
import roaming.RoamingViewModel
import app.lifecycle.getStringValue
import app.session.UserSession
import ar.com.zalvafen.galnorix.view.common.GalnorixWebViewActivity
import tracking.GtmInteractor

class RoamingActivity : LightBaseActivity() {

    private lateinit var binding: ActivityRoamingBinding
    private val lazyViewModel by lazy {
        createViewModel(this)
    }

    /**
     * Kept as a single stored lambda so the back handler always gets the same instance.
     */
    override val backAction: () -> Unit = {
        onBackAction(this)
    }


    override fun onSessionSuccess(currentSession: UserSession) {

        // Both branches make the same call, so every service type reaches the web view launch.
        when (val line = currentSession.service) {
            is MobileService -> {
                launchWebviewSessionMobile()
            }

            else -> {
                launchWebviewSessionMobile()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing `true` attaches the inflated layout to the base container, so the binding's root
        // becomes a child of that container.
        binding = ActivityRoamingBinding.inflate(layoutInflater, baseBinding.container, true)
        // The title is set in `onCreate`, before the session is known.
        setToolbarTitle(getString(StringResources.roamingTitle))
    }

    /**
     * The roaming information lives on the operator's web: the line's session opens it in the app's web view, and
     * this screen steps aside.
     */
    private fun launchWebviewSessionMobile() {
        // The label "roaming" and the configured URL are passed to `createIntent` together.
        startActivity(GalnorixWebViewActivity.createIntent(this, "roaming", getStringValue("CONFIG_ROAMING_PRICES_URL")))
        // Finishing here removes this activity from the back stack, so leaving the web view does
        // not return to it.
        finish()
    }

    /**
     * Exposes the lazy instance so the companion's `onBackAction` can reach it.
     */
    fun getViewModel(): RoamingViewModel {
        return lazyViewModel
    }

    companion object {

        private fun onBackAction(activity: RoamingActivity) {
            activity.getViewModel().onBack()
        }

        private fun createViewModel(activity: RoamingActivity): RoamingViewModel {
            return ViewModelProvider(activity, ViewModelFactory {
                createRoamingViewModel()
            }).get(RoamingViewModel::class.java)
        }

        private fun createRoamingViewModel(): RoamingViewModel {
            // New interactors are only built when the factory runs, that is, when the provider has
            // no stored `RoamingViewModel` for this activity.
            val activityInteractor = ActivityInteractor()
            val roamingInteractor = RoamingInteractor(activityInteractor)
            val gtmInteractor = GtmInteractor()

            // `RoamingInteractor` wraps the activity interactor, and the view model receives it
            // along with a separate tracking interactor.
            return RoamingViewModel(roamingInteractor, gtmInteractor)
        }
    }
}
