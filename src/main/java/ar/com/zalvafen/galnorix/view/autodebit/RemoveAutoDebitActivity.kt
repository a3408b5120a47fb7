/*
 * Drives the screen for cancelling an automatic debit. Once the session check calls
 * onSessionBlocked, the subscription parcel is read from the launching intent, and setupView
 * configures the BatchRequestManager view model, builds the payment-method description lines and
 * hands them to the Compose start screen. Screen events come back through handleState, which sends
 * each BaseSetAutoDebitAction to a follow-up activity: the success screen (after a survey), the
 * error screen, or back to AutoDebitActivity. Apart from the session, the intent extras are the
 * only input the activity reads.
 */
package ar.com.zalvafen.galnorix.view.autodebit

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.model.AutoDebitResultType
import ar.com.zalvafen.galnorix.api.model.PaymentMethodType
import ar.com.zalvafen.galnorix.api.model.SubscriptionData
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import app.model.ServiceInfo
import app.autodebit.events.BaseSetAutoDebitAction
import app.autodebit.events.RemoveAutoDebitStartScreen
import com.zendalix.mobile.commons.api.model.ServiceType
import app.offline.ScreenAction
import app.analytics4.ErrorData
import app.viewmodel.BaseViewModelFactory2
import autodebit.api.AccountRepository
import app.res.StringResourceIds
import autodebit.service.AutoDebitServiceImpl
import session.UserSession
import subscription.describeSubscription
import app.pririmex.PririmexManager
import app.braretec.DebitServiceTracker
import viewmodels.BatchRequestManager

class RemoveAutoDebitActivity : LightBaseActivity() {

    companion object {

        /**
         * Both extra keys are prefixed with the class's qualified name, so they cannot collide
         * with other extras on the same intent; createIntent writes them and setupView and
         * onSessionBlocked read them back.
         */
        val expirationDateExtra =
            RemoveAutoDebitActivity::class.qualifiedName + ".expirationDate"

        val subscriptionDataExtra =
            RemoveAutoDebitActivity::class.qualifiedName + ".subscriptionData"

        /**
         * When expirationDate is null the key is still stored with a null value, so getStringExtra
         * in setupView returns null and the card description stays one line.
         */
        fun createIntent(
            context: Context,
            subscriptionData: SubscriptionData,
            expirationDate: String? = null
        ) = Intent(context, RemoveAutoDebitActivity::class.java).apply {
            putExtra(subscriptionDataExtra, subscriptionData)
            putExtra(expirationDateExtra, expirationDate)
        }
    }

    /**
     * The factory lambda runs only when ViewModelProvider has no BatchRequestManager stored for
     * this activity yet. The repository, service and tracker are therefore built once per
     * view-model lifetime, not once per activity recreation.
     */
    override val viewModel: BatchRequestManager by lazy {
        val factory = BaseViewModelFactory2 {
            val accountRepository = AccountRepository()
            val autoDebitService = AutoDebitServiceImpl(accountRepository)
            // The value named infoUrl is the resolved remove_auto_debit_title string, and it is
            // what DebitServiceTracker receives.
            val infoUrl = getString(StringResourceIds.remove_auto_debit_title)
            DebitServiceTracker(
                infoUrl
            ).let { autoDebitTracker ->
                BatchRequestManager(
                    autoDebitService = autoDebitService,
                    autoDebitTracker = autoDebitTracker
                )
            }
        }

        ViewModelProvider(
            this,
            factory
        )[BatchRequestManager::class.java]
    }

    private fun navigateToAutoDebit() {
        startActivity(AutoDebitActivity.createIntent(this))
        finish()
    }

    private fun showSubscriptionError(errorData: ErrorData) {
        startActivity(
            RemoveAutoDebitSubscriptionErrorActivity.createIntent(
                context = this,
                error = errorData,
            )
        )
    }

    /**
     * The survey is shown on a copy of the view model's wrapper with only surveyInterceptId
     * replaced. A ServiceType.HOME account gets "nps_home_and_benefits" and any other type gets
     * "generic_transactional". Survey results are passed back to viewModel.submitSurvey. The
     * success activity is then started and this one finishes, so Back does not return to the
     * removal screen.
     */
    private fun showSuccessScreen(paymentMethodType: PaymentMethodType) {
        val userSession = viewModel.wrapper
        val type = viewModel.getServiceInfo().type
        PririmexManager.showSurvey(
            context = this,
            pririmexWrapper = userSession.copy(
                surveyInterceptId = when (type == ServiceType.HOME) {
                    true -> "nps_home_and_benefits"
                    false -> "generic_transactional"
                },
            ),
            trackSurveyDialog = { surveyId, flow ->
                viewModel.submitSurvey(surveyId, flow)
            }
        )
        startActivity(
            RemoveAutoDebitSubscriptionSuccessActivity.createIntent(
                context = this,
                paymentMethodType = paymentMethodType,
            )
        )
        finish()
    }

    /**
     * Business errors always carry SUBSCRIPTION_IN_PROCESS, which makes the error activity show
     * its in-process texts. ErrorData is built only when errorMessage is non-null, with httpCode
     * fixed at 209. With a null message no error extra is sent, so the error screen tracks no
     * error.
     */
    fun showPaymentErrorScreen(errorCode: Int, errorMessage: String?) {
        startActivity(
            RemoveAutoDebitSubscriptionErrorActivity.createIntent(
                context = this,
                autoDebitResultType = AutoDebitResultType.SUBSCRIPTION_IN_PROCESS,
                error = errorMessage?.let { message ->
                    ErrorData(
                        errorCodeMessage = message,
                        errorCode = errorCode,
                        httpCode = 209
                    )
                }
            )
        )
        finish()
    }

    /**
     * Receives every action from RemoveAutoDebitStartScreen through the callback remembered in
     * setupView. The when lists each handled subtype, and the two button actions are deliberately
     * no-ops.
     */
    fun handleState(autoDebitState: BaseSetAutoDebitAction) {
        when (autoDebitState) {
            is BaseSetAutoDebitAction.OnClickCancel -> {
                // element is a string resource id, resolved here to text for the view model.
                val trackEventMessage = getString(autoDebitState.element)
                viewModel.showSuccess(trackEventMessage)
                navigateToAutoDebit()
            }

            is BaseSetAutoDebitAction.OnClickConfirm -> {
                // Confirm clears the view model's error state first, then passes the resolved text
                // to showError; the activity stays open.
                viewModel.clearError()
                val trackEventMessage = getString(autoDebitState.element)
                viewModel.showError(trackEventMessage)
            }

            is BaseSetAutoDebitAction.OnRemoveAutoDebitBusinessErrorResponse -> {
                showPaymentErrorScreen(
                    errorCode = autoDebitState.response.businessError.code,
                    errorMessage = autoDebitState.response.businessError.message
                )
            }

            // An empty response gets fixed ErrorData: code 204 and httpCode 204. No result type is
            // passed, so the error activity takes its fallback branch. showSubscriptionError does
            // not finish, so this screen stays under the error screen.
            BaseSetAutoDebitAction.OnRemoveAutoDebitEmptyResponse -> {
                showSubscriptionError(
                    errorData = ErrorData(
                        errorCodeMessage = "mensaje no disponible",
                        errorCode = 204,
                        httpCode = 204
                    )
                )
            }

            is BaseSetAutoDebitAction.OnRemoveAutoDebitErrorResponse -> {
                // The response's errorCode fills both errorCode and httpCode, and a null message
                // becomes an empty string.
                showSubscriptionError(
                    errorData = ErrorData(
                        errorCodeMessage = autoDebitState.response.errorMessage ?: "",
                        errorCode = autoDebitState.response.errorCode,
                        httpCode = autoDebitState.response.errorCode
                    )
                )
            }

            BaseSetAutoDebitAction.OnRemoveAutoDebitSuccessResponse -> {
                // The typed getParcelableExtra overload is only used above API 33
                val subscriptionData = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra(subscriptionDataExtra, SubscriptionData::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra<Parcelable>(subscriptionDataExtra) as? SubscriptionData
                }
                // If the extra is missing or is not a SubscriptionData, nothing happens and the
                // removal screen stays visible.
                subscriptionData?.let { data ->
                    showSuccessScreen(
                        paymentMethodType = data.method
                    )
                }
            }

            // The set/modify buttons are not on the removal screen.
            is BaseSetAutoDebitAction.OnPrimaryButtonClick,
            is BaseSetAutoDebitAction.OnSecondaryButtonClick -> Unit
        }
    }

    /**
     * Service info is set before loadAutoDebitInfo receives the same account. The description is
     * computed and the content started before selectPaymentMethod and loadScreen run.
     */
    fun setupView(account: ServiceInfo, subscriptionData: SubscriptionData) {
        viewModel.setServiceInfo(account)
        viewModel.loadAutoDebitInfo(account)
        // A card with expiration extra "12/27" yields two lines: describeSubscription's text and
        // the formatted expiration line; without the extra it yields only the first. CBU shows
        // brand and number, CVU shows only the number, and any other method gets an empty list.
        val paymentMethodData = when (subscriptionData.method) {
            PaymentMethodType.CARD_METHOD -> {
                intent.getStringExtra(expirationDateExtra)?.let { expirationDate ->
                    listOf(
                        describeSubscription(this, subscriptionData),
                        getString(StringResourceIds.auto_debit_card_expiration_date, expirationDate)
                    )
                } ?: listOf(
                    describeSubscription(this, subscriptionData)
                )
            }

            PaymentMethodType.CBU_METHOD -> {
                listOf(
                    getString(
                        StringResourceIds.auto_debit_cbu_description,
                        subscriptionData.brand,
                        subscriptionData.number
                    )
                )
            }

            PaymentMethodType.CVU_METHOD -> {
                listOf(
                    getString(
                        StringResourceIds.auto_debit_cvu_description,
                        subscriptionData.number
                    )
                )
            }

            else -> {
                emptyList()
            }
        }
        // remember(this) keys both callbacks on the activity instance, so recomposition keeps
        // passing the same lambda objects to the screen.
        startBaseScreenContent {
            RemoveAutoDebitStartScreen(
                description = paymentMethodData,
                removeAutoDebitUIState = viewModel.uiState,
                lightBaseActions = remember(this) {
                    { action: ScreenAction -> handleLightBaseActions(action) }
                },
                removeAutoDebitActions = remember(this) {
                    { action: BaseSetAutoDebitAction -> handleState(action) }
                },
            )
        }

        // These run after the content is installed; the screen receives viewModel.uiState, through
        // which their results can reach it.
        viewModel.selectPaymentMethod(
            selectedItem = subscriptionData.method
        )
        viewModel.loadScreen()
    }


    /**
     * A missing extra leads to showGenericError, while an extra present but unreadable as
     * SubscriptionData finishes the activity silently.
     */
    override fun onSessionBlocked(currentSession: UserSession) {
        if (intent.hasExtra(subscriptionDataExtra)) {
            val subscriptionData = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(subscriptionDataExtra, SubscriptionData::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>(subscriptionDataExtra) as? SubscriptionData
            }
            if (subscriptionData != null) {
                setupView(
                    account = currentSession.serviceInfo,
                    subscriptionData = subscriptionData
                )
            } else finish()
        } else showGenericError()
    }
}
