/*
 * Shows the troubleshooting screen for the home service named by the SERVICE_KEY extra. Once the
 * session resolves, onSessionSuccess fetches that service's issue list from the view model.
 * showService then fills the toolbar, header texts and a RecyclerView, shows the Wi-Fi shortcut
 * card only for INTERNET, and observes the contact channels of the session's current service to
 * render a Compose section. A call started from that section first stores the number in the view
 * model and then asks for the call permission, so onRequestPermissionsResult can dial it after a
 * grant. The binding inflated in onCreate must exist before onSessionSuccess runs, because
 * showService reads it.
 */
package ar.com.zalvafen.galnorix.view.serviceStatus

import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendalix.mobile.commons.view.model.LordeTo
import ar.com.zalvafen.galnorix.api.model.HomeServiceType
import ar.com.zalvafen.galnorix.view.model.TechnicalIssue
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.wifi.MyWiFiAdminActivity as MyWiFiActivity
import components.LordeToSection
import w9.LoadingState as LoadingState2
import w9.SuccessState as SuccessState2
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import databinding.ActivityTechnicalIssuesResolverBinding
import decoration.SpacingItemDecoration
import extensions.gone as makeGone
import extensions.makeVisible
import navigation.NavigationDispatcher
import permissions.PermissionCallback
import app.lifecycle.PermissionHelper
import phone.PhoneDialer
import ar.com.zalvafen.galnorix.view.serviceStatus.adapters.TechnicalIssuesAdapter
import repository.WebResourcesRepository
import res.DimensionResources
import res.StringResources
import app.model.ServiceInfo as ServiceModel
import session.CurrentSession
import text.formatted as asHtml
import tracking.TechnicalIssuesTracker
import usecase.FindWebResourcesUseCase
import viewmodel.TechnicalIssuesViewModel

class TechnicalIssuesResolverActivity : LightBaseActivity() {

    private lateinit var binding: ActivityTechnicalIssuesResolverBinding
    /**
     * Assigned in onSessionSuccess right before showService hands it to the adapter; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var technicalIssues: List<TechnicalIssue>

    /**
     * ViewModelProvider keeps one instance for this activity across configuration changes, so the
     * factory block runs only when no stored instance exists yet.
     */
    override val viewModel: TechnicalIssuesViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory {
                TechnicalIssuesViewModel(
                    navigationDispatcher = NavigationDispatcher(),
                    findWebResourcesUseCase = FindWebResourcesUseCase(WebResourcesRepository()),
                    tracker = TechnicalIssuesTracker()
                )
            }
        ).get(TechnicalIssuesViewModel::class.java)
    }

    /**
     * Handed out through getBackPressedBehavior so that back presses are routed to the view
     * model's navigateBack.
     */
    private val backPressedBehavior: () -> Unit = {
        backNavigation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing true attaches the inflated layout to baseBinding.container, so this screen sits
        // inside the base activity's container.
        binding = ActivityTechnicalIssuesResolverBinding.inflate(layoutInflater, baseBinding.container, true)

    }

    override fun onSessionSuccess(currentSession: CurrentSession) {
        // Without the service extra the method returns early, and no issues, texts or tracking are
        // set up.
        val activityService =
            intent.getStringExtra(SERVICE_KEY) ?: return
        technicalIssues = viewModel.findTechnicalIssues(activityService)
        showService(
            activityService,
            currentSession.currentService
        )
    }

    private fun showService(
        serviceType: String,
        currentService: ServiceModel
    ) {
        with(binding) {
            // titleResId parses the extra with HomeServiceType.valueOf, so a value that is not an
            // exact constant name, such as "internet", throws IllegalArgumentException. The same
            // title goes to both the toolbar and the view model.
            setupToolbar(getString(titleResId(serviceType)))
            viewModel.updateTitle(getString(titleResId(serviceType)))
            titleText.text = getString(StringResources.technicalIssuesTitle)
            subtitleText.text = getString(StringResources.technicalIssuesSubtitle)
            descriptionText.text = getString(StringResources.technicalIssuesDescription).asHtml()
            with(technicalIssuesList) {
                layoutManager = LinearLayoutManager(this@TechnicalIssuesResolverActivity)
                adapter = TechnicalIssuesAdapter(
                    context = this@TechnicalIssuesResolverActivity,
                    technicalIssues = technicalIssues
                )
                isNestedScrollingEnabled = false
                addItemDecoration(SpacingItemDecoration(resources.getDimensionPixelSize(DimensionResources.itemSpacing)))
            }

            // Compared against the raw extra, which has to match the INTERNET constant name; every
            // other service hides the Wi-Fi card.
            if (serviceType == "INTERNET") {
                myWifiCardView.makeVisible()
            } else {
                myWifiCardView.makeGone()
            }

            myWifiButton.setOnClickListener {
                // The button's visible label is what gets tracked as the interaction element.
                viewModel.trackUiInteraction(myWifiButton.text.toString())
                Intent(
                    this@TechnicalIssuesResolverActivity,
                    MyWiFiActivity::class.java
                ).also {
                    // FLAG_ACTIVITY_SINGLE_TOP reuses a MyWiFiActivity already at the top of the
                    // task instead of stacking a second copy, for example after a double tap.
                    it.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    startActivity(it)
                }
            }
            // Contact channels are keyed by the session's current service type, not by the extra
            // used for the title and the issue list. A loading state only shows the progress bar
            // and never hides it; success renders the section and then hides the bar, and any
            // other state just hides it.
            viewModel.loadLordeTo(currentService.type.jsonProperty)
                .observe(
                    this@TechnicalIssuesResolverActivity
                ) {
                    when (it) {
                        is LoadingState2 -> {
                            if (it.isLoading) showProgressBar()
                        }

                        is SuccessState2 -> {
                            setupLordeTo(it.data)
                            hideProgressBar()
                        }

                        else -> {
                            hideProgressBar()
                        }
                    }
                }

            viewModel.trackScreen()
        }
    }

    private fun titleResId(serviceType: String): Int {
        // Used as a when expression, so the compiler requires every HomeServiceType constant to be
        // covered; adding a constant stops compilation until it gets a title here.
        return when (HomeServiceType.valueOf(serviceType)) {
            HomeServiceType.INTERNET -> StringResources.internetServiceTitle
            HomeServiceType.TELEPHONE -> StringResources.telephoneServiceTitle
            HomeServiceType.TV -> StringResources.tvServiceTitle
        }
    }

    private fun setupLordeTo(it: LordeTo) {
        // The Compose section is rendered and made visible only when there is at least one social
        // network or contact number; when both lists are empty, its view is left as it is.
        if (it.socialNetworks.isNotEmpty() || it.contactNumbers.isNotEmpty()) {
            binding.technicalIssueLordeTo.setContent {
                LordeToSection(
                    modifier = Modifier.padding(24.dp),
                    title = getString(StringResources.contactChannelsTitle),
                    lordeTo = it,
                    openUrl = this@TechnicalIssuesResolverActivity::openUrl,
                    dialNumber = this@TechnicalIssuesResolverActivity::dialNumber
                )
            }
            binding.technicalIssueLordeTo.makeVisible()
        }
    }

    /**
     * The number is saved before the permission request because onRequestPermissionsResult reads
     * it back from the view model to dial once a grant arrives; the lambda passed here dials the
     * number directly.
     */
    private fun dialNumber(number: String, element: String) {
        viewModel.trackUiInteraction(element)
        viewModel.savePhoneNumber(number)
        PermissionHelper.requestCallPermission(this@TechnicalIssuesResolverActivity) {
            PhoneDialer.call(this@TechnicalIssuesResolverActivity, number)
        }
    }

    private fun openUrl(url: String, element: String) {
        viewModel.trackUiInteraction(element)
        openUrlExternally(url)
    }

    private fun backNavigation() {
        viewModel.navigateBack()
    }

    /**
     * Forwards the result to PermissionHelper. Only the grant case is handled, by dialing the
     * number that dialNumber saved; a denial does nothing here.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        PermissionHelper.onRequestPermissionsResult(
            requestCode,
            grantResults,
            object : PermissionCallback {
                override fun onGranted() {
                    PhoneDialer.call(
                        this@TechnicalIssuesResolverActivity,
                        viewModel.savedPhoneNumber()
                    )
                }
            }
        )
    }

    /**
     * Exposes the back handler lambda, which calls backNavigation.
     */
    fun getBackPressedBehavior(): () -> Unit {
        return backPressedBehavior
    }

    companion object {
        /** The home service (INTERNET, TELEPHONE or TV) whose issues the screen lists. */
        const val SERVICE_KEY = "ar.com.zalvafen.galnorix.view.serviceStatus.TechnicalIssuesResolverActivity.serviceKey"
    }
}
