/*
 * Shows the user's autopay detail in Compose and routes them according to the result of an autopay
 * validation. For a MobileService session, onSessionSuccess stores the intent's pack flag in the
 * view model. It then calls postAutoPayValidate with the service id and market and mounts
 * renderContent inside the base screen. renderContent reads viewModel.getDetailState() on each
 * composition. A loading state shows the loader, and the three error-type states hide it and show
 * a generic error. A success state branches on isAutoPayAccepted and on whether the returned list
 * is empty: it leads to onboarding, to the detail screen, or to the banned-user error activity.
 */
package ar.com.zalvafen.galnorix.view.recharge.autopay

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.ViewModelProvider
import app.recharge.analytics.ScheduledRechargeCancelScreen
import ar.com.zalvafen.galnorix.api.model.AutoPayType
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import app.model.MobileService
import app.payment5.AutoPayRemote
import recharge2.DetailAutoPayViewModel
import app.res.StringResourceIds
import autopay.screens.AutoPayDetailScreen
import app.recharge5.AutoPayService
import session.UserSession
import app.viewmodel.BaseViewModelFactory
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState

class DetailAutoPayActivity : LightBaseActivity() {

    companion object {
        /**
         * The key is namespaced with the class path so it cannot clash with other extras on the
         * same Intent; it is read back in onSessionSuccess.
         */
        private const val KEY_IS_PACK_AUTOPAY_CALL ="ar.com.zalvafen.galnorix.view.recharge.autopay.DetailAutoPayActivity.isPackAutopay"

        fun createIntent(context: Context, isPackAutopayCall: Boolean ): Intent {
            return Intent(context, DetailAutoPayActivity::class.java).also {
                it.putExtra(KEY_IS_PACK_AUTOPAY_CALL,isPackAutopayCall)
            }
        }
    }

    override val viewModel by lazy {
        createViewModel()
    }


    @Composable
    private fun renderContent( session:UserSession) {
        // This composable re-runs on recomposition; navigation and tracking for a success state run
        // once per state.
        when(val detailState=viewModel.getDetailState()){
                is SuccessState -> {
                    if (viewModel.isAutoPayAccepted()) {
                        // An accepted user with an empty list goes to onboarding instead of the
                        // detail screen, and this activity is finished.
                        if (detailState.data.isEmpty()) {
                            LaunchedEffect(detailState) {
                                startActivity(Intent(this@DetailAutoPayActivity, AutoPayOnboardingActivity::class.java))
                                finish()
                            }
                        } else {
                            LaunchedEffect(detailState) {
                                // Only the first entry is read. For example, a first entry of type
                                // PACK tracks "pack mensual", and any other type tracks "recarga".
                                if (detailState.data
                                        .first().type == AutoPayType.PACK
                                ) viewModel.trackFlowStep("pack mensual") else viewModel.trackFlowStep(
                                    "recarga"
                                )
                            }
                            // The modify action finishes this activity after opening the amount
                            // screen. The cancel action does not finish it, so returning from the
                            // confirmation shows this screen again. The cancel flag is true only
                            // when the first entry's type is PACK.
                            AutoPayDetailScreen(
                                lineNumber = session.serviceInfo.serviceId,
                                autoPayDetailResponse =  detailState.data.first(),
                                buttonAction = {
                                    viewModel.trackUiInteraction(getString(StringResourceIds.autopay_modify_action))
                                    startActivity(Intent(this@DetailAutoPayActivity,AutoPaySelectAmountActivity::class.java))
                                    finish()
                                },
                                linkedTextAction = {
                                    viewModel.trackUiInteraction(getString(StringResourceIds.autopay_cancel_action))
                                    startActivity(
                                        AutoPayConfirmCancelRechargeActivity.createIntent(
                                            this@DetailAutoPayActivity,
                                            detailState.data
                                                .first().type == AutoPayType.PACK
                                        )
                                    )
                                },
                                trackCancelledBannerImpression = {
                                    viewModel.showErrorMessage(
                                        it
                                    )
                                }
                            )
                            // Declared after the detail screen and keyed on the same state, so the
                            // loader is hidden and the screen tracked once per success state, not
                            // on every recomposition.
                            LaunchedEffect(detailState) {
                                viewModel.hideLoader()
                                viewModel.trackScreen()
                            }
                        }

                    } else {
                        LaunchedEffect(detailState) {
                            startActivity(Intent(this@DetailAutoPayActivity, AutopayBannedUserErrorActivity::class.java))
                            finish()
                        }
                    }
                }

                is ErrorResponse<*>, is BasicEmptyResponse<*>, is BusinessErrorResponse<*> -> {
                    // Unlike the success branch, these calls are made directly during composition,
                    // so they repeat whenever this branch recomposes.
                    viewModel.hideLoader()
                    loadGenericError(detailState)
                }

                is LoadingState -> {
                    viewModel.showLoader()
                }
            }
    }

    private fun createViewModel(): DetailAutoPayViewModel =
        ViewModelProvider(this, BaseViewModelFactory(::createViewModelDependencies)).get(DetailAutoPayViewModel::class.java)


    /**
     * Called by BaseViewModelFactory only when no DetailAutoPayViewModel is stored yet. It wires
     * the remote model over AutoPayService and an analytics interactor named by
     * autopay_detail_screen_name.
     */
    private fun createViewModelDependencies(): DetailAutoPayViewModel {
        return DetailAutoPayViewModel(
            model = AutoPayRemote(service = AutoPayService()),
            interactor = ScheduledRechargeCancelScreen(
                screenName = getString(StringResourceIds.autopay_detail_screen_name)
            )
        )
    }


    /**
     * Passed to showBaseScreen as its back handler; it only delegates to navigateBack.
     */
    private fun onRefresh(){
        viewModel.navigateBack()
    }
    override fun onSessionSuccess(currentSession: UserSession){
        if(currentSession.service is MobileService) {
            // A missing extra is treated as false.
            viewModel.setAutoPayEnabled(intent.getBooleanExtra(KEY_IS_PACK_AUTOPAY_CALL,false))
            // The second cast always succeeds inside this branch, so market is simply the
            // service's market.
            viewModel.postAutoPayValidate(
                    currentSession.service.serviceId,
                    (currentSession.service as? MobileService)?.market
                )

        // The title is set before showBaseScreen so the base screen is built with it.
        title = getString(StringResourceIds.autopay_detail_title)
        showBaseScreen(
            onBackPressed = ::onRefresh
        ){
            renderContent(currentSession)}
        } else {
            // A session whose service is not a MobileService never calls validation and gets the
            // generic error with no state argument.
            loadGenericError()
        }
    }


}
