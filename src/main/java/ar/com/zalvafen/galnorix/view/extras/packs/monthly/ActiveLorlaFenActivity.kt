/*
 * Lists a mobile user's active monthly packs and turns the actions taken on them into view-model
 * updates, tracking or navigation. init hands the profile to the view model and, for mobile
 * profiles only, loads packs and shows a composable screen. Screen actions go through
 * forwardAction to contractedLorlaFenActions, which opens the pack detail, launches deletion for a
 * result, updates expand or select state, or starts a recharge deep link. The deletion result
 * comes back through resultLauncher, and back navigation is tracked and may show a survey.
 * Companion helpers take the activity as a parameter, because they have no instance of their own.
 */
package ar.com.zalvafen.galnorix.view.extras.packs.monthly

import account.MobileProfile
import account.PostLogin
import analytics.SegmentAppErrorDispatcher
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import ar.com.zalvafen.galnorix.api.model.ExtrasPrepaid
import ar.com.zalvafen.galnorix.api.model.Type
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import common.SuccessState
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import deeplink.DeepLinkHandler
import deeplink.PostLoginAction
import kotlinx.coroutines.launch
import lorlafen.ActiveLorlaFenScreen
import lorlafen.MonthlyPackAction
import navigation.DeepLinkBuilder
import resources.R
import service.SessionService
import session.Session
import tracking.Segment
import tracking.SurveyInfo
import ui.UiEvent
import usecase.GetExtrasPrepaidUseCase
import viewmodel.ActiveMonthlyPacksViewModel

class ActiveLorlaFenActivity : LightBaseActivity() {

    /**
     * The view model is created lazily. ViewModelProvider keyed on this activity returns an
     * instance it already holds, so the factory runs only when no instance is stored for it.
     */
    override val viewModel: ActiveMonthlyPacksViewModel by lazy { createViewModel(this) }

    /**
     * The launcher is registered in a property initializer, so it exists before the activity
     * starts, as the Activity Result API requires. Its results are handled by the companion's
     * onActivityResult.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onActivityResult(this, result)
    }

    override fun init(currentSession: Session) {
        // The profile reaches the view model before the type check, so it is set even when the
        // activity then finishes with an error.
        viewModel.setProfile(currentSession.profile)
        (currentSession.profile as? MobileProfile)?.let {
            showLorlaFen(currentSession)
        } ?: run { finishWithResultServiceError() }
    }

    private fun showLorlaFen(currentSession: Session) {
        viewModel.loadPacks()
        showScreen(
            title = getString(R.string.screen_title_extras_title),
            session = currentSession,
            backNavigationDispatcher = { backUi(this, currentSession) },
            content = {
                ActiveLorlaFenScreen(
                    context = viewModel.uiState,
                    dispatchUiState = { dispatchUiState(this, it) },
                    onActionPerformed = { forwardAction(this, currentSession, it) }
                )
            }
        )
        viewModel.trackScreenView()
    }

    fun contractedLorlaFenActions(action: MonthlyPackAction, postLogin: PostLogin) {
        when (action) {
            is MonthlyPackAction.ShowLorlaFen -> showLorlaFenFromAction(action.lorlaFen)
            is MonthlyPackAction.DeletePack -> {
                // trackingLabel is a string resource id, resolved to text here.
                viewModel.trackUiInteraction(getString(action.trackingLabel))
                openDeleteActivePack(action.packId, action.endDate)
            }

            is MonthlyPackAction.Expand -> viewModel.onExpand(action.item)
            is MonthlyPackAction.Select -> viewModel.onSelect(action.item)
            is MonthlyPackAction.Recharge -> {
                viewModel.trackRecharge(action.packName, action.packPrice)
                // The deep link is handled in lifecycleScope, so the work is cancelled if the
                // activity is destroyed first.
                lifecycleScope.launch {
                    DeepLinkHandler.handle(
                        type = Type.DEEP_LINK,
                        postLoginAction = PostLoginAction(postLogin),
                        deepLink = DeepLinkBuilder.build(this@ActiveLorlaFenActivity, "recarga-tc"),
                        contextWeakReference = this@ActiveLorlaFenActivity,
                    )
                }
            }

        }
    }

    /**
     * A missing endDate is passed on as an empty string.
     */
    fun openDeleteActivePack(idPack: String, endDate: String?) {
        resultLauncher.launch(
            DeleteActiveMonthlyPackActivity.createIntent(
                context = this,
                packId = idPack,
                endDate = endDate ?: ""
            )
        )
    }

    fun showLorlaFenFromAction(lorlaFen: ExtrasPrepaid) {
        startActivity(
            LorlaFenActivity.createIntent(
                activity = this,
                lorlaFen = lorlaFen
            )
        )
        // Finishing right after the start means that going back from the detail screen does not
        // return here.
        finish()
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, ActiveLorlaFenActivity::class.java)
        }

        private fun forwardAction(
            activity: ActiveLorlaFenActivity,
            currentSession: Session,
            action: MonthlyPackAction,
        ) {
            activity.contractedLorlaFenActions(action, currentSession.postLogin)
        }

        private fun dispatchUiState(activity: ActiveLorlaFenActivity, it: UiEvent) {
            activity.dispatchUiState(it)
        }

        private fun createViewModel(activity: ActiveLorlaFenActivity): ActiveMonthlyPacksViewModel =
            ViewModelProvider(activity, ViewModelFactory {
                ActiveMonthlyPacksViewModel(
                    getExtrasPrepaidUseCase = GetExtrasPrepaidUseCase(sessionService = SessionService()),
                    segmentAppErrorDispatcher = SegmentAppErrorDispatcher(screenName = activity.getString(R.string.screen_title_extras_title))
                )
            }).get(ActiveMonthlyPacksViewModel::class.java)

        private fun onActivityResult(
            activity: ActiveLorlaFenActivity,
            result: ActivityResult,
        ) {
            // Only result code 1 closes this screen. RESULT_OK (-1) or RESULT_CANCELED (0) from
            // the delete screen leave it open.
            if (result.resultCode == 1) activity.finish()
        }

        private fun backUi(
            activity: ActiveLorlaFenActivity,
            currentSession: Session,
        ) {
            // Back navigation is tracked first, whether or not a survey follows.
            activity.viewModel.trackBackUiInteraction()
            // The survey is only offered once the packs were loaded
            (activity.viewModel.uiState as? SuccessState<ExtrasPrepaid>)?.data?.let {
                Segment.showSurvey(
                    context = activity,
                    info = SurveyInfo(
                        msisdn = activity.viewModel.msisdn,
                        orderId = currentSession.postLogin.mobileProfile?.lineNumber,
                        flow = "mobile_transactional_adhoc"
                    ),
                    reviewAlertDialog = { idSurvey, flow -> activity.viewModel.submitSurveyExtras(idSurvey, flow) }
                )
            }
        }
    }
}
