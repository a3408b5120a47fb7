/*
 * Shows the automatic recharge setup for the session's mobile line, but only after a validation
 * step passes. onSessionLoaded passes the line id to the view model and starts observing
 * validation. A successful validation calls checkUserBanned, which sends a disallowed user to a
 * separate screen and otherwise starts observing and fetching the details. Each detail entry fills
 * the container, the banner and the buttons according to its status, and an empty result leads to
 * onboarding instead. The cancel, retry and schedule buttons each log an event; cancel and
 * schedule then open the next screen and finish this one.
 */
package ar.com.zalvafen.galnorix.view.recharge.autopay

import android.content.Intent
import android.os.Bundle

import ar.com.zalvafen.galnorix.api.model.AutoPayDetailResponse
import ar.com.zalvafen.galnorix.api.model.AutoPayStatus
import com.zendalix.mobile.commons.api.model.Banner
import android.app.AlertDialog
import common.State
import com.zendalix.mobile.commons.api.model.BannerAction
import com.zendalix.mobile.commons.api.model.BannerType
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity

import res.AppStrings
import ui.theme.AppColors

import common.ErrorState
import common.EmptyState
import common.ServiceErrorState
import common.LoadingState
import common.SuccessState

import session.SessionState
import app.model.MobileService

import viewmodel.AutoPayDetailViewModel
import app.payment5.AutoPayRemote as AutoPayRepository
import app.recharge5.AutoPayService
import analytics.TextHolder
import formatting.toEventLabel
import bl.show
import bl.hide
import ui.theme.AppTheme
import components.BannerCard
import mapper.toBannerUiModel
import databinding.Binding

class AutoPayDetailActivity : LightBaseActivity() {

    lateinit var binding: Binding

    /**
     * Built lazily on first access, so getString runs only once the activity is attached. The
     * screen name text is also passed to every error helper.
     */
    override val viewModel: AutoPayDetailViewModel by lazy {
        AutoPayDetailViewModel(
            AutoPayRepository(AutoPayService()),
            TextHolder(getString(AppStrings.autoPayDetailScreenName))
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // attachToRoot is true, so the layout sits inside the base activity's content container,
        // below its toolbar.
        binding = Binding.inflate(layoutInflater, baseBinding.contentContainer, true)
        setToolbarTitle(getString(AppStrings.autoPayDetailTitle))
        baseBinding.toolbar.setNavigationOnClickListener { navigateBack() }
    }

    /**
     * Only a MobileService session supplies a line id to query; any other service type gets the
     * error screen and no request is made.
     */
    override fun onSessionLoaded(currentSession: SessionState) {
        val service = currentSession.service
        if (service is MobileService) {
            viewModel.setLineId(service.serviceId)
            observeValidation()
        } else {
            showUnsupportedAccount(viewModel.screenName.text)
        }
    }

    private fun observeDetails() {
        // Every emission shows the progress bar first. The success path hides it only for a
        // non-empty list; for an empty list the activity finishes.
        viewModel.details.observe(this) { response ->
            showProgressBar()
            when (response) {
                is LoadingState -> showProgressBar()
                is SuccessState -> setupDetails(response.data)
                is ErrorState,
                is EmptyState -> {
                    hideProgressBar()
                    showApiError(response, viewModel.screenName.text)
                }
                is ServiceErrorState -> {
                    hideProgressBar()
                    showServiceError(response, viewModel.screenName.text) {
                        showGenericError(response)
                    }
                }
                else -> Unit
            }
        }
        // The observer is registered before the fetch is triggered.
        viewModel.fetchDetails()
    }

    private fun observeValidation() {
        // Success here renders nothing itself; it hands off to checkUserBanned, the only caller of
        // observeDetails.
        viewModel.validation.observe(this) { response ->
            when (response) {
                is LoadingState -> showProgressBar()
                is SuccessState -> checkUserBanned()
                is ErrorState,
                is EmptyState -> {
                    hideProgressBar()
                    showApiError(response, viewModel.screenName.text)
                }
                is ServiceErrorState -> {
                    hideProgressBar()
                    showServiceError(response, viewModel.screenName.text) {
                        showGenericError(response)
                    }
                }
                else -> Unit
            }
        }
    }

    private fun showUnsupportedAccount(screenName: String) = showErrorScreen()

    private fun <T> showApiError(response: State<T>, screenName: String) = showErrorScreen()

    /**
     * Only runs the callback; every caller passes showGenericError, so service errors always end
     * in the dialog.
     */
    private fun <T> showServiceError(response: State<T>, screenName: String, onError: () -> Unit) = onError()

    /**
     * The service's message in a dialog under the given title, closed by its button.
     */
    private fun <T> showErrorDialog(response: State<T>, screenName: String, title: String, buttonText: String) {
        // The message is read only from a ServiceErrorState, so other states give a null message.
        // The null button listener means the button just closes the dialog.
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage((response as? ServiceErrorState)?.message)
            .setPositiveButton(buttonText, null)
            .show()
    }

    private fun <T> showGenericError(response: State<T>) {
        showErrorDialog(
            response,
            viewModel.screenName.text,
            getString(AppStrings.errorDialogTitle),
            buttonText = getString(AppStrings.errorDialogButton)
        )
    }

    private fun checkUserBanned() {
        // A disallowed user gets the banned screen; calling finish removes this activity from the
        // back stack.
        if (viewModel.isUserAllowed()) {
            observeDetails()
        } else {
            hideProgressBar()
            startActivity(Intent(this, AutopayBannedUserErrorActivity::class.java))
            finish()
        }
    }

    private fun setupDetails(details: List<AutoPayDetailResponse>) {
        // An empty list means no automatic recharge exists yet, so the user goes to onboarding.
        // When there are several entries, each one rewrites the same views, so the last entry
        // decides the final state. trackScreenView runs in both branches, even just before
        // finishing.
        if (details.isNotEmpty()) {
            hideProgressBar()
            details.forEach { setupView(it) }
        } else {
            startActivity(Intent(this, AutoPayOnboardingActivity::class.java))
            finish()
        }
        viewModel.trackScreenView()
    }

    private fun setupView(detail: AutoPayDetailResponse) {
        binding.autoPayContainer.show()

        binding.autoPayDetailView.setupView(detail)

        detail.banner?.let { setupBanner(it) }

        binding.cancelButton.setOnClickListener { onCancelClicked() }

        // For example, an ACTIVE detail with a non-SUCCESS banner is shown by setupBanner and then
        // hidden here. PENDING turns continue into a retry. CANCELLED greys the text, hides the
        // note and cancel, and turns continue into a schedule button. Any other status leaves the
        // views as they are.
        when (detail.status) {
            AutoPayStatus.ACTIVE -> {
                if (detail.banner?.type != BannerType.SUCCESS) {
                    binding.autoPayRechargeBanner.hide()
                }
                binding.continueButton.hide()
            }
            AutoPayStatus.PENDING -> {
                binding.continueButton.show()
                binding.continueButton.setOnClickListener { onRetryClicked() }
            }
            AutoPayStatus.CANCELLED -> {
                binding.autoPayDetailView.setupTextColors(AppColors.Disabled)
                binding.autoPayDetailNote.hide()
                binding.cancelButton.hide()
                binding.continueButton.show()
                binding.continueButton.text = getString(AppStrings.autoPayScheduleLabel)
                binding.continueButton.setOnClickListener { onScheduleClicked() }
            }
            else -> { }
        }
    }

    private fun setupBanner(banner: Banner) {
        viewModel.trackBannerShown(banner.title.toString().toEventLabel())
        // The content lambda calls updateBanner each time it composes. An action click logs the
        // banner title, or the description message when the title is null.
        binding.autoPayRechargeBanner.setContent {
            viewModel.updateBanner(banner.title, banner.description.message)
            AppTheme {
                BannerCard(
                    model = banner.toBannerUiModel(),
                    onActionClick = { action: BannerAction ->
                        viewModel.trackBannerAction(
                            banner.title ?: banner.description.message,
                            action.title
                        )
                    }
                )
            }
        }
        binding.autoPayRechargeBanner.show()
    }

    private fun navigateBack() {
        onBackPressed()
    }

    private fun onCancelClicked() {
        viewModel.trackEvent(getString(AppStrings.autoPayCancelLabel).toEventLabel())
        startActivity(Intent(this, AutoPayConfirmCancelRechargeActivity::class.java))
        finish()
    }

    private fun onRetryClicked() {
        // Retry stays on this screen and leaves the next step to the view model, unlike cancel and
        // schedule, which navigate away.
        viewModel.continueAutoPay()
        viewModel.trackEvent(getString(AppStrings.autoPayContinueLabel).toEventLabel())
    }

    private fun onScheduleClicked() {
        viewModel.trackEvent(getString(AppStrings.autoPayScheduleLabel).toEventLabel())
        startActivity(Intent(this, AutoPayScheduleProcessActivity::class.java))
        finish()
    }

    /**
     * The toolbar arrow also routes here through navigateBack, so both paths log the back event
     * and then finish without calling super.
     */
    override fun onBackPressed() {
        viewModel.trackBackPressed()
        finish()
    }
}
