/*
 * Shows detail data for a mobile service, optionally in roaming mode, and routes the user on from
 * there. The session's service must be a MobileService; otherwise onUnsupportedService is called
 * and no content is set. The view model is set up from the intent's roaming flag, the service id,
 * client info and the mapped service, and then loaded. AliasSection's counterpart here,
 * AvailableSection, reports detail picks and roaming results, and each one selects something on
 * the view model before the next activity starts.
 */
package ar.com.zalvafen.galnorix.compose.main

import android.content.Context
import android.content.Intent

import androidx.lifecycle.ViewModelProvider

import ar.com.zalvafen.galnorix.view.roaming.RoamingExtraActivity

import availableconfigs.AvailableConfig

import availableui.AvailableSection

import availableviewmodels.AvailableDetailViewModel

import app.viewmodel.BaseViewModelFactory as ErrorViewModelFactory

import helpers.ClientInfo
import helpers.DetailIntents

import mappers.mapService

import mobiledata.MobileRepository

import mobileusecases.MobileUseCase

import resources.AppStrings

import services.MobileService

import session.SessionState

import uievents.RoamingResult

class MyAvailableDetailMobileActivity : LightBaseActivity() {
    override val viewModel: AvailableDetailViewModel by lazy {
        ViewModelProvider(
            this,
            ErrorViewModelFactory {
                val container = MobileRepository()
                AvailableDetailViewModel(
                    mapper = MobileUseCase(container),
                    titleProvider = AvailableConfig(getString(AppStrings.availableConfigText)),
                )
            },
        )[AvailableDetailViewModel::class.java]
    }

    override fun onSessionSuccess(currentSession: SessionState) {
        if (currentSession.service() is MobileService) {
            // A missing roaming extra reads as false, so an intent not built by createIntent opens
            // in non-roaming mode.
            viewModel.setup(
                intent.getBooleanExtra(
                    "ar.com.zalvafen.galnorix.compose.main.MyAvailableDetailMobileActivity.isRoaming",
                    false,
                ),
                currentSession.service().id(),
                ClientInfo.from(this),
                mapService(currentSession.service()),
            )
            viewModel.load()
            showContent(currentSession)
        } else {
            onUnsupportedService()
        }
    }

    private fun showContent(session: SessionState) {
        // Renders without the header. selectedService is the uiState value read when this lambda
        // runs.
        setScreenContent(showHeader = false, session = session) {
            AvailableSection(
                availableDetailViewModel = viewModel,
                selectedService = viewModel.uiState().value,
                subscriberId = mapService(session.service()),
                onLiveChatError = { handleUiEvent(it) },
                onRoamingResult = { handleRoamingResult(it) },
                onNavigateDetail = { element, component -> navigateToDetail(element, component) },
            )
        }
    }

    private fun navigateToDetail(element: String, component: String) {
        // The selection comes first because detailTarget() is read right after it to build the
        // intent.
        viewModel.selectDetail(element, component)
        startActivity(DetailIntents.create(this, viewModel.detailTarget()))
    }

    private fun handleRoamingResult(result: RoamingResult) {
        when (result) {
            is RoamingResult.Success -> {
                viewModel.selectSuccess(result.key(), result.value())
                startActivity(DetailIntents.create(this, viewModel.detailTarget()))
            }
            is RoamingResult.Failure -> {
                // A failure records its key and value but opens RoamingExtraActivity rather than a
                // target from the view model.
                viewModel.selectFailure(result.key(), result.value())
                startActivity(Intent(this, RoamingExtraActivity::class.java))
            }
        }
    }

    companion object {
        fun createIntent(
            context: Context,
            isRoaming: Boolean,
        ): Intent =
            Intent(context, MyAvailableDetailMobileActivity::class.java).apply {
                // This key matches the one read in onSessionSuccess. Changing one without the
                // other makes the flag fall back to false.
                putExtra(
                    "ar.com.zalvafen.galnorix.compose.main.MyAvailableDetailMobileActivity.isRoaming",
                    isRoaming,
                )
            }
    }
}
