/*
 * Shows the daily internet detail screen for a mobile line and turns the screen's actions into
 * tracking calls and navigation. When a session arrives, the view model receives the line id and
 * account, the detail load starts, and the composable screen is bound to the view model's UI
 * state. A user who is not a mobile user gets the error screen instead. Every action passes
 * through onDailyInternetDetailAction, which records the interaction through the view model. It
 * then either opens another activity directly or hands an action link to ActionNavigator inside a
 * lifecycle coroutine. The view model comes from the companion's provider, so one instance serves
 * the activity across configuration changes.
 */
package ar.com.zalvafen.galnorix.view.dailyInternet

import analytics.DailyInternetDetailAnalytics

import android.content.Context
import android.content.Intent

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.availables.MyAvailableDetailMobileActivity
import ar.com.zalvafen.galnorix.view.packs.PacksPrepaidActivity

import app.viewmodel.BaseViewModelFactory as ViewModelFactory

import dailyinternet.DailyInternetDetailAction
import dailyinternet.DailyInternetDetailScreen

import events.ScreenEvent

import kotlinx.coroutines.launch

import navigation.ActionNavigator
import navigation.TrackingData

import network.ApiClient

import repository.DailyInternetRepository

import session.Session

import user.MobileUser

import viewmodel.DailyInternetDetailViewModel

class DailyInternetDetailActivity : LightBaseActivity() {
    /**
     * Resolved lazily on first access, so the provider runs once the activity exists rather than
     * during construction.
     */
    override val viewModel: DailyInternetDetailViewModel by lazy { provideViewModel(this) }


    override fun onSessionSuccess(currentSession: Session) {
        val user = currentSession.user
        if (user is MobileUser) {
            viewModel.setUp(user.lineId, currentSession.account)
            viewModel.loadDetail()
            showContent {
                DailyInternetDetailScreen(
                    uiState = viewModel.uiState,
                    onEvent = ::onDetailEvent,
                    onAction = { onDailyInternetDetailAction(it) },
                )
            }
        } else {
            showErrorScreen()
        }
    }

    private fun onDetailEvent(event: ScreenEvent) {
        showEvent(event)
    }

    fun onDailyInternetDetailAction(action: DailyInternetDetailAction) {
        when (action) {
            is DailyInternetDetailAction.AvailableDetailClick -> {
                viewModel.trackUiInteraction(action.trackingLabel)
                startActivity(MyAvailableDetailMobileActivity.newIntent(this))
            }

            is DailyInternetDetailAction.BannerClick -> action.actionLink?.let {
                viewModel.trackUiInteraction(it.label)
                // Navigation is started in a coroutine tied to the activity lifecycle, so it is
                // cancelled if the activity is destroyed first.
                lifecycleScope.launch {
                    ActionNavigator.navigate(
                        this@DailyInternetDetailActivity,
                        it.type,
                        it.redirect,
                        trackingData = TrackingData(viewModel.trackingFlow),
                    )
                }
            }

            is DailyInternetDetailAction.LinkClick -> {
                // Unlike a banner click, the interaction is tracked even when there is no link to
                // follow.
                viewModel.trackUiInteraction(action.trackingLabel)
                action.actionLink?.let {
                    lifecycleScope.launch {
                        ActionNavigator.navigate(
                            this@DailyInternetDetailActivity,
                            it.type,
                            it.redirect,
                            trackingData = TrackingData(viewModel.trackingFlow),
                        )
                    }
                }
            }

            is DailyInternetDetailAction.BannerImpression -> {
                // Impressions are reported with the view model's own screen name rather than a
                // label taken from the action.
                viewModel.trackBannerImpression(action.banner, viewModel.screenName)
            }

            is DailyInternetDetailAction.PurchaseClick -> {
                viewModel.trackUiInteraction(action.trackingLabel)
                // A link, when present, takes priority over the local fallbacks: let returns the
                // non-null Job from launch, so the run block below executes only when actionLink
                // is null.
                action.actionLink?.let {
                    lifecycleScope.launch {
                        ActionNavigator.navigate(
                            this@DailyInternetDetailActivity,
                            it.type,
                            it.redirect,
                            trackingData = TrackingData(viewModel.trackingFlow),
                        )
                    }
                } ?: run {
                    // Without a link, showPacks picks the packs screen; otherwise the purchase
                    // screen opens with whatever purchase model the view model currently holds.
                    if (action.showPacks) {
                        startActivity(
                            Intent(this, PacksPrepaidActivity::class.java)
                        )
                    } else {
                        val route = viewModel.purchaseModel
                        startActivity(
                            DailyInternetPurchaseActivity.Companion.createIntent(
                                context = this,
                                dailyInternetPurchaseModel = route,
                            )
                        )
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The factory lambda is invoked only when the activity's store has no instance yet; later
         * calls return the stored one.
         */
        internal fun provideViewModel(activity: DailyInternetDetailActivity): DailyInternetDetailViewModel =
            ViewModelProvider(activity, ViewModelFactory { buildDetailViewModel() })
                .get(DailyInternetDetailViewModel::class.java)

        private fun buildDetailViewModel(): DailyInternetDetailViewModel {
            // Each new view model gets its own API client and repository instance.
            val apiClient = ApiClient()
            val repository = DailyInternetRepository(apiClient)
            val analytics = DailyInternetDetailAnalytics("")
            return DailyInternetDetailViewModel(repository, analytics)
        }

        fun createIntent(context: Context): Intent =
            Intent(context, DailyInternetDetailActivity::class.java)
    }
}
