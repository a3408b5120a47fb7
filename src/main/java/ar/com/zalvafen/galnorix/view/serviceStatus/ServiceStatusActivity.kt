/*
 * Shows the status of a home service. When onSessionSuccess gets a session whose service is a
 * HomeService, it stores that service in ServiceStatusViewModel, builds the header from it, starts
 * observing status and asks for a load. Each observed state toggles the progress bar. A success
 * binds an optional banner and a recycler list, while error, service error and empty states show
 * the generic error. The activity also exposes a survey action and opens permission settings when
 * a permission is denied.
 */
package ar.com.zalvafen.galnorix.view.serviceStatus

import adapter.ServiceStatusAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ar.com.zalvafen.galnorix.api.model.HomeStatusApiModel
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import components.BannerViewBinder
import components.PermissionCallback
import components.PermissionResultHandler
import components.PermissionSettings
import components.SurveyConfiguration
import components.SurveyLauncher
import compose.ProgressComposables
import w9.EmptyState
import w9.ErrorState
import app.viewmodel.BaseViewModelFactory as ErrorViewModelFactory
import w9.LoadingState
import w9.ServiceErrorState
import w9.SuccessState
import databinding.ServiceStatusBinding
import datasource.ServiceStatusDataSource
import extensions.hide
import extensions.show
import header.HeaderConfig
import repository.ServiceStatusRepository
import resources.AppStrings
import app.model.HomeServiceModel as HomeService
import services.ServiceSession
import session.SessionState
import tracking.ScreenTracker
import viewmodel.ServiceStatusViewModel

class ServiceStatusActivity : LightBaseActivity() {
    /**
     * The view model is created lazily through the factory, so the repository, data source and
     * tracker are only built when the view model is first needed and ViewModelProvider holds no
     * instance yet.
     */
    override val viewModel: ServiceStatusViewModel by lazy {
        ViewModelProvider(
            this,
            ErrorViewModelFactory {
                ServiceStatusViewModel(
                    ServiceStatusRepository(ServiceStatusDataSource()),
                    ScreenTracker(getString(AppStrings.service_status_title))
                )
            }
        ).get(ServiceStatusViewModel::class.java)
    }

    private lateinit var binding: ServiceStatusBinding

    /**
     * The click is tracked before the survey launches, and the openExternalBrowser callback
     * reports the shown survey id and flow back to the view model.
     */
    private val surveyAction: () -> Unit = {
        viewModel.trackSurveyClick()
        SurveyLauncher.launchSurvey(
            this,
            SurveyConfiguration(location = viewModel.surveyLocation(), surveyId = "nps_home_and_benefits"),
            openExternalBrowser = { surveyId, flow -> viewModel.trackSurveyShown(surveyId, flow) }
        )
    }

    /**
     * Returns the same lambda instance on every call, bound to this activity.
     */
    fun getSurveyAction(): () -> Unit = surveyAction

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is attached to the base layout's container, and binding must be set before
        // setupComposeContent reads the progress bar from it.
        binding = ServiceStatusBinding.inflate(layoutInflater, baseBinding.container, true)
        setupComposeContent()
        setupToolbar(getString(AppStrings.service_status_title))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only denial is handled, and it sends the user to this app's permission settings.
        PermissionResultHandler.handle(
            requestCode,
            grantResults,
            object : PermissionCallback {
                override fun onPermissionDenied() {
                    PermissionSettings.open(
                        this@ServiceStatusActivity
                    )
                }
            }
        )
    }

    private fun setupComposeContent() {
        binding.serviceStatusProgressBar.setContent(ProgressComposables.Singletons.progressIndicator())
    }

    override fun onSessionSuccess(currentSession: SessionState) {
        // The home service must reach the view model before setUpScreen, because the header reads
        // alias, serviceId and the service back through viewModel.homeService().
        if (currentSession.service() is HomeService) {
            val homeService = currentSession.service() as HomeService
            viewModel.updateHomeService(homeService)
            setUpScreen(currentSession.services())
        } else {
            showGenericError()
        }
    }

    private fun setUpScreen(session: ServiceSession) {
        setupHeader(
            HeaderConfig.Builder()
                .title(getString(AppStrings.service_status_title))
                .subtitle(viewModel.homeService().alias)
                .detail(viewModel.homeService().serviceId)
                .service(this, viewModel.homeService())
                .build()
        )
        // The observer keeps the session so that a later success can pass it to the banner binder.
        observeUiState(session)
        viewModel.loadServiceStatus()
        viewModel.trackScreen()
    }

    private fun observeUiState(
        session: ServiceSession
    ) {
        // Only LoadingState leaves the bar visible. ErrorState, ServiceErrorState and EmptyState
        // share one generic error, and any other state only hides the bar.
        viewModel.serviceStatus().observe(this) { status ->
            when (status) {
                is LoadingState -> showProgressBar()

                is SuccessState -> {
                    bindServiceStatus(status.data, session)
                    hideProgressBar()
                }

                is ErrorState -> {
                    hideProgressBar()
                    showGenericError()
                }

                is ServiceErrorState -> {
                    hideProgressBar()
                    showGenericError()
                }

                is EmptyState -> {
                    hideProgressBar()
                    showGenericError()
                }

                else -> hideProgressBar()
            }
        }
    }

    override fun showProgressBar() {
        binding.serviceStatusProgressBar.show()
    }

    override fun hideProgressBar() {
        binding.serviceStatusProgressBar.hide()
    }

    private fun bindServiceStatus(
        model: HomeStatusApiModel,
        session: ServiceSession
    ) {
        // When model.banner is null, nothing is bound and the banner view's visibility is left
        // unchanged. Redirect tracking reports the tapped item's title and message, while CTA
        // tracking reports the banner's own title and message plus the action name.
        model.banner?.let { banner ->
            BannerViewBinder.bind(
                banner = banner,
                activity = this@ServiceStatusActivity,
                bannerView = binding.bannerServiceStatusView,
                session = session,
                onBannerRedirectTracked = { item ->
                    viewModel.trackBannerRedirect(
                        section = item.title,
                        description = item.description.message
                    )
                },
                onCTAButtonTracked = { actionName ->
                    viewModel.trackBannerAction(
                        section = banner.title,
                        item = actionName,
                        description = banner.description.message
                    )
                }
            )
            binding.bannerServiceStatusView.show()
        }
        binding.serviceStatusRecyclerView.show()
        // Every success installs a new layout manager and adapter built from the latest model.
        binding.serviceStatusRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@ServiceStatusActivity)
            adapter = ServiceStatusAdapter(this@ServiceStatusActivity, model)
        }
    }

    companion object {
        /**
         * The intent carries no extras, and the screen takes its service from the session it
         * receives.
         */
        fun newIntent(context: Context) =
            Intent(context, ServiceStatusActivity::class.java)
    }
}
