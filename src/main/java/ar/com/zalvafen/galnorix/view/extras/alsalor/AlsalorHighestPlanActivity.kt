/*
 * Shows a plan screen for the session's mobile service and opens the plan-change flow from its
 * single action. When the session resolves, the service id goes to the lazily built view model,
 * and only then is the screen composed and reported as shown. A click on the action records the
 * selection and launches the next screen with the details the view model returns.
 */
package ar.com.zalvafen.galnorix.view.extras.alsalor

import android.content.Context
import android.content.Intent
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import app.alsalor.HighestPlanTracker
import ui.AppDrawables
import resources.AppStrings
import app.viewmodel.BaseViewModelFactory as ErrorViewModelFactory
import app.logging.Logger
import session.SessionState
import app.alsalor.PlanChangeNavigation
import app.model.MobileService
import app.alsalor.HighestPlanViewModel
import app.alsalor.screens.PlanContent

class AlsalorHighestPlanActivity : WhiteBaseActivity() {

    /**
     * The lazy delegate defers the factory, and its getString call, until first access, when the
     * activity already has a context. ViewModelProvider calls the factory only when no instance is
     * stored for this activity, so the same view model survives configuration changes.
     */
    override val viewModel: HighestPlanViewModel by lazy {
        ViewModelProvider(
            this,
            ErrorViewModelFactory {
                HighestPlanViewModel(HighestPlanTracker(getString(AppStrings.alsalor_highest_plan_title)))
            },
        )[HighestPlanViewModel::class.java]
    }

    override fun onSessionSuccess(currentSession: SessionState) {
        (currentSession.service() as? MobileService)?.serviceId?.let {
            // The id is set before setupView because setupView ends with onShown, which then runs
            // with the service already known.
            viewModel.setService(it)
            setupView()
        } ?: run {
            // Only mobile services with an id can show this screen
            Logger.log(
                AlsalorHighestPlanActivity::class.simpleName,
                "Selected service is not a MobileService",
            )
            onBackPressedDispatcher.onBackPressed()
        }
    }

    fun setupView() {
        setUpContent(onBackClick = { finish() }) {
            PlanContent(
                icon = AppDrawables.alsalor_highest_plan_icon,
                title = stringResource(AppStrings.alsalor_highest_plan_title),
                description = stringResource(AppStrings.alsalor_highest_plan_description),
                policyAppearance = stringResource(AppStrings.alsalor_highest_plan_action),
                onPolicyAppearanceActionClick = ::openPlanDetails,
            )
        }
        viewModel.onShown()
    }

    fun openPlanDetails() {
        // selectPlan is called before details() is read, so the intent is built after the
        // selection was recorded.
        viewModel.selectPlan(getString(AppStrings.alsalor_highest_plan_action))
        startActivity(PlanChangeNavigation.createIntent(this, viewModel.details()))
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, AlsalorHighestPlanActivity::class.java)
    }
}
