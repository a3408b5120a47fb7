/*
 * Shows the daily internet onboarding steps, but only when the session's service is a
 * MobileService whose market is "prepago"; for any other session nothing is drawn. The view model
 * is built lazily through a factory from a label provider and a repository, and it supplies the
 * steps and all tracking calls. Screen actions go either to tracking or to
 * completeOnboardingAndProceed. That method may store the seen flag, then opens the daily internet
 * detail screen and closes this one.
 */
package ar.com.zalvafen.galnorix.view.onboarding

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.dailyInternet.DailyInternetDetailActivity
import app.model.MobileService
import com.zendalix.mobile.commons.view.model.OnboardingAction
import dailyinternet.DailyInternetOnboardingViewModel
import kotlinx.coroutines.launch
import labels.LabelProvider
import preferences.setDailyInternetOnboardingSeen
import remote.InternetDiaService
import repository.InternetDiaRepository
import resources.R
import screens.OnboardingScreen
import session.CurrentSession
import app.viewmodel.BaseViewModelFactory as ViewModelFactory

class DailyInternetOnboardingActivity : LightBaseActivity() {
    /**
     * Created on first access; ViewModelProvider keeps one instance per activity scope, so the
     * factory calls createViewModel only when none is stored yet.
     */
    override val viewModel: DailyInternetOnboardingViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory { createViewModel() })[DailyInternetOnboardingViewModel::class.java]
    }

    override fun onSessionSuccess(currentSession: CurrentSession) {
        // The onboarding is only shown for prepaid lines
        if (currentSession.service is MobileService &&
            (currentSession.service as MobileService).market == "prepago"
        ) {
            viewModel.trackScreenView("onboarding-internet-por-dia")
            // Back presses are handed to the view model instead of being handled here.
            showScreen(onBack = { viewModel.onBackClicked() }) {
                OnboardingScreen(
                    false,
                    onboardingSteps = viewModel.onboardingSteps,
                    onAction = { action ->
                        when (action) {
                            is OnboardingAction.Next -> viewModel.trackEvent(action.eventName)
                            is OnboardingAction.Finish -> {
                                viewModel.trackEvent(action.eventName)
                                // Finish passes true so the seen flag is stored; Skip below uses
                                // the default false and leaves the flag untouched.
                                completeOnboardingAndProceed(true)
                            }
                            is OnboardingAction.Opened -> Unit
                            is OnboardingAction.Swipe -> viewModel.trackEvent(action.eventName)
                            is OnboardingAction.Skip -> completeOnboardingAndProceed()
                            is OnboardingAction.LinkClick -> viewModel.trackLinkClick(getString(R.string.onboarding_internet_por_dia), action.eventName)
                            is OnboardingAction.Dismiss -> Unit
                        }
                    },
                    onNavigation = ::navigateTo,
                )
            }
        }
    }

    /**
     * Runs in lifecycleScope, so it is cancelled if the activity is destroyed first. The flag is
     * written before the detail screen starts, and finish() keeps this onboarding off the back
     * stack.
     */
    fun completeOnboardingAndProceed(markAsSeen: Boolean = false) {
        lifecycleScope.launch {
            if (markAsSeen) setDailyInternetOnboardingSeen(this@DailyInternetOnboardingActivity, true)
            startActivity(DailyInternetDetailActivity.createIntent(this@DailyInternetOnboardingActivity))
            finish()
        }
    }

    private fun createViewModel(): DailyInternetOnboardingViewModel =
        DailyInternetOnboardingViewModel(
            labelProvider = LabelProvider(getString(R.string.onboarding_internet_por_dia)),
            internetDiaRepository = InternetDiaRepository(InternetDiaService()),
        )

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, DailyInternetOnboardingActivity::class.java)
    }
}
