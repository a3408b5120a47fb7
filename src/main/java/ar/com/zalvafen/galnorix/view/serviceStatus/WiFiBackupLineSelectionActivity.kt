/*
 * Lets a home-service user activate or change a WiFi backup line. Once the session resolves, the
 * activity gives the service id to the view model, loads the lines and renders the benefit lines
 * screen. Actions from that screen come back through handleBenefitLineAction. Activating a line
 * starts observing the backup state, and its outcome opens either the success or the error
 * activity, then closes this one. The terms action only records an analytics event and opens the
 * terms screen.
 */
package ar.com.zalvafen.galnorix.view.serviceStatus

import app.model.HomeServiceModel as HomeService
import resources.R
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsWhiteActivity
import tracking.AnalyticsSource
import app.viewmodel.AnalyticsTracker
import texts.BenefitLinesTexts
import viewmodels.WiFiBackupLineSelectionViewModel
import benefitlines.BenefitLineAction
import benefitlines.BenefitLinesScreen
import navigation.NavigationEvent
import common.BackupState
import common.LoadingState
import common.SuccessState
import session.CurrentSession

class WiFiBackupLineSelectionActivity : LightBaseActivity() {

    override val viewModel: WiFiBackupLineSelectionViewModel by lazy {
        createViewModel()
    }

    override fun onSessionSuccess(currentSession: CurrentSession) {
        // Any service that is not a home service gets the error screen without loading lines, so
        // the view model never receives a service id in that case.
        if (currentSession.service is HomeService) {
            viewModel.setServiceId(currentSession.service.serviceId)
            viewModel.loadBenefitLines()
            initView()
        } else showErrorScreen()
    }

    private fun createViewModel(): WiFiBackupLineSelectionViewModel = WiFiBackupLineSelectionViewModel(
        AnalyticsTracker(AnalyticsSource()),
        BenefitLinesTexts(
            textTitle = getString(R.string.wifi_backup_handset_subtitle),
            buttonContinueText = getString(R.string.wifi_backup_button_text)
        )
    )

    private fun initView() {
        showLightContent {
            BenefitLinesScreen(
                state = viewModel.getBenefitLinesState().value,
                dispatchNavigationEvent = ::dispatchNavigationEvent,
                dispatchBenefitLineAction = ::dispatchBenefitLineAction
            )
        }
        viewModel.trackScreen()
    }

    private fun dispatchNavigationEvent(event: NavigationEvent) = dispatchEvent(event)

    private fun dispatchBenefitLineAction(action: BenefitLineAction) = handleBenefitLineAction(action)

    /**
     * A loading state only shows the loader. Any state that is neither success nor loading is
     * treated as a failure and routes to the error screen with the view model's error type and
     * message.
     */
    private fun handleBackupState(state: BackupState<*>) = when(state) {
        is SuccessState<*> -> {
            viewModel.hideLoader()
            startActivity(
                WiFiBackupSuccessActivity.createIntent(this, viewModel.getBenefitLineInfo())
            )
            // Finishing takes the selection screen off the back stack, so pressing back on the
            // result screen does not return here.
            finish()
        }

        is LoadingState<*> -> viewModel.showLoader()

        else -> {
            viewModel.hideLoader()
            startActivity(
                WiFiBackupErrorActivity.createIntent(
                    this,
                    viewModel.getBenefitLineInfo(),
                    viewModel.getErrorType(),
                    viewModel.getErrorMessage()
                )
            )
            finish()
        }
    }

    /**
     * Set once, so repeated activations register a single observer. Each extra observer would call
     * handleBackupState again and start a duplicate result activity.
     */
    private var isObservingBackupState = false

    private fun observeViewModelState() {
        if (isObservingBackupState) return
        isObservingBackupState = true
        // The observer is bound to this activity's lifecycle, so state changes are only delivered
        // while it is active.
        viewModel.getBackupState().observe(this) {
            handleBackupState(it)
        }
    }

    private fun openTermsAndConditions() = startActivity(
        TermsAndConditionsWhiteActivity.buildIntent(
            this,
            viewModel.getTermsAndConditions(),
            "FLOW",
            "FLOW"
        )
    )

    private fun handleBenefitLineAction(benefitLinesActions: BenefitLineAction) {
        when (benefitLinesActions) {
            is BenefitLineAction.SelectLine -> {
                // If a line is already selected, the choice is treated as a swap between the
                // offered and selected lines rather than a fresh activation.
                if (benefitLinesActions.hasSelectedBenefitLine()) {
                    viewModel.changeBenefitLine(
                        offeredBenefitLine = benefitLinesActions.getOfferedBenefitLine(),
                        selectedBenefitLine = benefitLinesActions.getSelectedBenefitLine()
                    )
                }
                else {
                    viewModel.trackUiInteraction(getString(R.string.wifi_backup_activate_benefit_line_click_event))
                    viewModel.activateBenefitLine(benefitLineInfo = benefitLinesActions.getOfferedBenefitLine())
                    // Observation starts right after the activation request and only on this path,
                    // so a line change never navigates to a result screen from here.
                    observeViewModelState()
                }
            }

            BenefitLineAction.OpenTerms -> {
                viewModel.trackUiInteraction(getString(R.string.wifi_backup_terms_and_conditions_click_event))
                openTermsAndConditions()
            }
        }
    }
}
