/*
 * Shows a roaming details screen. onCreate inflates a card layout into the base container and sets
 * the toolbar title, then onSessionSuccess branches on the service type. A non-mobile service goes
 * straight to the generic error. A mobile one first stores the country code from the intent and
 * then loads the generic error as well. The view model is built lazily and is used only to report
 * a screen view on back.
 */
package ar.com.zalvafen.galnorix.view.roaming

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.binding.CardLayoutBinding
import app.res.StringResourceIds
import app.roaming.RoamingPrepaidPacksTracker
import app.service.ServiceWrapper
import app.services.LazyServiceHolder
import app.session.UserSession
import app.viewmodel.BaseViewModelFactory2
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import app.model.MobileService
import roaming.viewmodel.PackDetailAnalyticsViewModel

class RoamingDetailsActivity : LightBaseActivity() {
    override val viewModel: PackDetailAnalyticsViewModel by lazy{
        createViewModel()
    }

    lateinit var binding: CardLayoutBinding
    /**
     * Empty until a mobile session arrives, and it stays empty if the intent has no country code
     * extra.
     */
    var countryCode = ""

    override val backAction: () -> Unit = ::reloadOnRetry

    override fun onSessionSuccess(currentSession: UserSession) {
        if (currentSession.serviceInfo !is MobileService) {
            loadGenericError()
        } else {
            // This key must match the one createIntent writes, which is the class name plus
            // ".countryCode".
            countryCode =
                intent.getStringExtra(RoamingDetailsActivity::class.java.name + ".countryCode")
                    ?: ""
            val mainService = currentSession.serviceInfo as MobileService
            loadGenericError()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate and attaches the card layout directly to
        // baseBinding.container, because attachToParent is true.
        binding = CardLayoutBinding.inflate(layoutInflater, baseBinding.container, true)

        setToolbarTitle(getString(StringResourceIds.roaming_details_screen_title))
    }


    private fun reloadOnRetry() {
        viewModel.trackScreenView()
    }

    private fun createViewModel(): PackDetailAnalyticsViewModel {
        val factory: ViewModelProvider.Factory = BaseViewModelFactory2(::buildViewModelDependencies)

        // ViewModelProvider calls the factory only when this activity's store holds no instance
        // yet, so buildViewModelDependencies runs once and the same view model survives
        // configuration changes.
        return ViewModelProvider(this, factory).get(PackDetailAnalyticsViewModel::class.java)
    }

    private fun buildViewModelDependencies(): PackDetailAnalyticsViewModel{
        val service: ServiceWrapper = ServiceWrapper(LazyServiceHolder())
        val tracker = RoamingPrepaidPacksTracker()

        return PackDetailAnalyticsViewModel(service, tracker)
    }

    companion object {
        fun createIntent(context: Context, countryCode: String): Intent {
            return Intent(context, RoamingDetailsActivity::class.java)
                .putExtra(
                    RoamingDetailsActivity::class.java.name + ".countryCode",
                    countryCode
                )
        }
    }
}
