/*
 * Shows the confirmation step for moving a mobile line to an Alsalor plan and sends the user on to
 * a success or error screen. The caller builds the intent with createIntent. Once the session
 * loads, onSessionSuccess copies those extras into ConfirmationViewModel, and init renders
 * UpsellingConfirmationScreen. Screen actions come back through handleAction, where a Confirm tap
 * starts observing planChangeResult. handleState turns each result into navigation and then closes
 * this screen.
 */
package ar.com.zalvafen.galnorix.view.extras.alsalor

import actions.ConfirmationAction
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.model.PlanChangeResponse
import ar.com.zalvafen.galnorix.api.model.AlsalorPlan
import ar.com.zalvafen.galnorix.api.model.AlsalorStatus
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import events.UiEvent
import formatters.DocumentFormatter
import network.AlsalorApi
import providers.StringProvider
import repositories.UpsellingRepository
import resources.R
import screens.UpsellingConfirmationScreen
import services.MobileService
import session.CurrentSession
import states.CompletedState
import common.ErrorState
import common.LoadingState
import common.ServiceErrorState
import common.SuccessState
import states.UpsellingState
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import viewmodels.ConfirmationViewModel

class AlsalorConfirmationActivity : LightBaseActivity() {

    companion object {
        /**
         * The factory lambda runs only when ViewModelProvider has no stored ConfirmationViewModel
         * for this activity, so the API, repository and confirmation string are built once and the
         * same view model survives a configuration change.
         */
        private fun createViewModel(activity: AlsalorConfirmationActivity): ConfirmationViewModel {
            val viewModelFactory = ViewModelFactory {
                val api = AlsalorApi()
                val repository: UpsellingRepository = UpsellingRepository(api)
                ConfirmationViewModel(repository, StringProvider(activity.getString(R.string.changeplan_confirmation_subscribe)))
            }
            return ViewModelProvider(activity, viewModelFactory).get(ConfirmationViewModel::class.java)
        }

        /**
         * Extra keys carry the AlsalorCaplanConfirmationActivity prefix, and onSessionSuccess
         * reads them with exactly these strings. A renamed key silently yields null or false.
         */
        fun createIntent(
            context: Context,
            planAvailable: AlsalorPlan,
            comesFromVU: Boolean = false,
            operationId: String? = null,
            operationGuid: String? = null,
            faceLoginGuid: String? = null,
            planMarket: String? = null
        ): Intent {
            val intent = Intent(context, AlsalorConfirmationActivity::class.java)
            intent.putExtra("ar.com.zalvafen.galnorix.view.extras.alsalor.AlsalorCaplanConfirmationActivity.comesFromVuFlow", comesFromVU)
            intent.putExtra("ar.com.zalvafen.galnorix.view.extras.alsalor.AlsalorCaplanConfirmationActivity.PlanAvailable", planAvailable)
            intent.putExtra("ar.com.zalvafen.galnorix.view.extras.alsalor.AlsalorCaplanConfirmationActivity.operationId", operationId)
            intent.putExtra("ar.com.zalvafen.galnorix.view.extras.alsalor.AlsalorCaplanConfirmationActivity.operationGuid", operationGuid)
            intent.putExtra("ar.com.zalvafen.galnorix.view.extras.alsalor.AlsalorCaplanConfirmationActivity.faceLoginGuid", faceLoginGuid)
            intent.putExtra("ar.com.zalvafen.galnorix.view.extras.alsalor.AlsalorCaplanConfirmationActivity.planMarket", planMarket)
            return intent
        }
    }

    /**
     * A session whose service is not a MobileService goes to handleInvalidSession without any
     * extra being read. A missing PlanAvailable extra also ends in handleInvalidSession, and then
     * init never runs, so no status is loaded and no content is set.
     */
    override fun onSessionSuccess(currentSession: CurrentSession) {
        val localSession = currentSession.service
        if(localSession is MobileService){
            val selectedPlan = when {
                // The typed overload is used only from API 34 up. API 33 and lower take the
                // deprecated untyped read, whose as? cast gives null instead of throwing when the
                // extra is not an AlsalorPlan.
                Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU -> {
                    intent.getParcelableExtra("ar.com.zalvafen.galnorix.view.extras.alsalor.AlsalorCaplanConfirmationActivity.PlanAvailable", AlsalorPlan::class.java)
                }
                else -> {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra<Parcelable>("ar.com.zalvafen.galnorix.view.extras.alsalor.AlsalorCaplanConfirmationActivity.PlanAvailable") as? AlsalorPlan
                }
            }
            selectedPlan?.let {
                viewModel.setUp(currentSession.account, it, intent.getStringExtra("ar.com.zalvafen.galnorix.view.extras.alsalor.AlsalorCaplanConfirmationActivity.planMarket"), getString(R.string.analytics_screen_confirmation))
                init()
            } ?: handleInvalidSession()
            // This check runs after either plan branch and depends only on comesFromVuFlow, which
            // reads as false when the extra is absent.
            if (intent.getBooleanExtra("ar.com.zalvafen.galnorix.view.extras.alsalor.AlsalorCaplanConfirmationActivity.comesFromVuFlow", false)) {
                val customer = currentSession.account.customer
                // userId joins AR, the document type, the formatted document and the gender, then
                // lowercases the whole string. With type DNI, a formatted document 12345678 and
                // gender F, the result is ardni12345678f.
                viewModel.setVuOperation(
                    operationId = intent.getStringExtra("ar.com.zalvafen.galnorix.view.extras.alsalor.AlsalorCaplanConfirmationActivity.operationId"),
                    operationGuid = intent.getStringExtra("ar.com.zalvafen.galnorix.view.extras.alsalor.AlsalorCaplanConfirmationActivity.operationGuid"),
                    userId = String.format(
                        "AR%1\$s%2\$s%3\$s",
                        customer.documentType,
                        DocumentFormatter.formatDocument(customer.document),
                        customer.gender
                    ).lowercase(),
                    faceLoginGuid = intent.getStringExtra("ar.com.zalvafen.galnorix.view.extras.alsalor.AlsalorCaplanConfirmationActivity.faceLoginGuid")
                )
            }
        } else {
            handleInvalidSession()
        }
    }

    private fun init() {
        // init is called only after setUp, so the account and plan that the content lambda reads
        // are already set. Its callbacks lead to handleAction and onUiEvent.
        viewModel.loadStatus()
        setComposeContent(content = {
            val state: UpsellingState<AlsalorStatus> = viewModel.alsalorStatus
            val plan = viewModel.plan
            val planScreen = viewModel.account.selectedService.displayName

            UpsellingConfirmationScreen(
                state = state,
                plan = plan,
                onActionRequest = { action ->
                    onActionEvent(this@AlsalorConfirmationActivity, action)
                },
                onEvent = { event ->
                    onPlanEvent(this@AlsalorConfirmationActivity, event)
                },
                planScreen = planScreen
            )
        })
    }

    /**
     * This is lazy because createViewModel needs the activity both as ViewModelStoreOwner and for
     * getString, which only works once the activity is attached.
     */
    override val viewModel: ConfirmationViewModel by lazy { createViewModel(this) }

    private fun observeResult() {
        // The success analytics event is sent when observation starts, before any result arrives.
        // The activity is the LifecycleOwner, so states reach handleState only while it is at
        // least started.
        viewModel.trackEvent(getString(R.string.analytics_event_alsalor_success))
        viewModel.planChangeResult.observe(
            this,
            Observer { state -> handleState(this, state) }
        )
    }

    private fun handleAction(action: ConfirmationAction) {
        when (action) {
            is ConfirmationAction.Confirm -> observeResult()
            is ConfirmationAction.Cancel -> {
                viewModel.trackEvent(getString(R.string.analytics_event_alsalor_plan_changed_error))
                finish()
            }

            is ConfirmationAction.Retry -> {
                viewModel.resetStatus()
                viewModel.reloadStatus()
            }
        }
    }

    /**
     * These defaults are what CompletedState ends up passing: an empty externalId, an empty
     * tecoOrder and a null auto-debit flag. finish removes this screen so that Back does not
     * return to the confirmation.
     */
    private fun navigateToSuccess(
        externalId: String? = "",
        tecoOrder: String? = "",
        isSubscribed: Boolean? = null
    ) {
        startActivity(
            AlsalorSuccessActivity.createIntent(
                context = this,
                plan = viewModel.plan,
                externalId = externalId,
                tecoOrder = tecoOrder,
                isSubscribedToAutoDebit = isSubscribed
            )
        )
        finish()
    }

    /**
     * Errors go to AlsalorGenericErrorActivity, and this screen is finished just as it is on
     * success.
     */
    private fun showError(errorCode: Int, errorMessage: String?) {
        startActivity(
            AlsalorGenericErrorActivity.createIntent(
                context = this,
                errorCode = errorCode,
                errorMessage = errorMessage
            )
        )
        finish()
    }

    /**
     * with(activity) only switches the receiver. Every caller passes this, so onUiEvent here and
     * handleAction in onActionEvent run on this same activity.
     */
    private fun onPlanEvent(activity: AlsalorConfirmationActivity, event: UiEvent) {
        with(activity) {
            onUiEvent(event)
        }
    }

    private fun onActionEvent(activity: AlsalorConfirmationActivity, action: ConfirmationAction) {
        with(activity) {
            handleAction(action)
        }
    }

    /**
     * The when is a statement with no else, so any UpsellingState subtype not listed here is
     * ignored. A LoadingState with isLoading false does nothing; the loader is hidden only by a
     * terminal state, after that state has started the next screen.
     */
    private fun handleState(activity: AlsalorConfirmationActivity, state: UpsellingState<PlanChangeResponse>) {
        with(activity) {
            when (state) {
                is LoadingState -> {
                    if (state.isLoading)
                        viewModel.showLoader()
                }

                is SuccessState -> {
                    navigateToSuccess(
                        externalId = state.data.externalId,
                        tecoOrder = state.data.tecoOrder,
                        isSubscribed = state.data.isSubscribedAutoDebit
                    )
                    viewModel.hideLoader()
                }
                is CompletedState -> {
                    navigateToSuccess()
                    viewModel.hideLoader()
                }

                is ServiceErrorState -> {
                    // ServiceErrorState keeps its code and message in a nested error object, while
                    // ErrorState holds them directly.
                    showError(state.error.code, state.error.message)
                    viewModel.hideLoader()
                }

                is ErrorState -> {
                    showError(state.code, state.message)
                    viewModel.hideLoader()
                }
            }
        }
    }
}
