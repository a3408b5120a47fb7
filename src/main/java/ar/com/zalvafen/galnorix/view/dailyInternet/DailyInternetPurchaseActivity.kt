/*
 * Shows the confirmation screen for a daily internet purchase and reacts to the activation
 * outcome. The purchase model travels in an intent extra that createIntent writes and
 * getDailyInternetPurchaseModel reads back under the same key. The screen appears only when that
 * model is present and the user is a mobile user; otherwise the error screen is shown.
 * handleAction tracks and routes the screen's actions: terms open a separate activity, activation
 * is delegated to the view model, and success and error each open their own result activity.
 */
package ar.com.zalvafen.galnorix.view.dailyInternet

import analytics.DailyInternetPurchaseAnalytics

import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.lifecycle.ViewModelProvider

import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsWhiteActivity

import app.viewmodel.BaseViewModelFactory as ViewModelFactory

import dailyinternet.DailyInternetPurchaseAction
import dailyinternet.DailyInternetPurchaseScreen

import events.ScreenEvent

import model.ActivationErrorType
import model.DailyInternetPurchaseModel

import network.ApiClient

import repository.DailyInternetRepository

import res.R

import session.Session

import user.MobileUser

import viewmodel.DailyInternetPurchaseViewModel

class DailyInternetPurchaseActivity : LightBaseActivity() {
    override val viewModel: DailyInternetPurchaseViewModel by lazy { provideViewModel(this) }


    override fun onSessionSuccess(currentSession: Session) {
        val user = currentSession.user
        val model = intent.getDailyInternetPurchaseModel()
        if (user is MobileUser && model != null) {
            // The whole session and the model read from the intent are handed to the view model
            // before the screen starts reading its state.
            viewModel.setUp(currentSession, model)
            showContent(title = getString(R.string.daily_internet_purchase_title)) {
                DailyInternetPurchaseScreen(
                    uiState = viewModel.uiState,
                    onEvent = ::onDetailEvent,
                    onAction = { handleAction(it) },
                )
            }
        } else {
            showErrorScreen()
        }
    }

    private fun onDetailEvent(event: ScreenEvent) {
        showEvent(event)
    }

    fun handleAction(action: DailyInternetPurchaseAction) {
        when (action) {
            is DailyInternetPurchaseAction.TermsClick -> {
                viewModel.trackUiInteraction(action.trackingLabel)
                startActivity(
                    TermsAndConditionsWhiteActivity.buildIntent(
                        this,
                        flow = "internet_por_dia",
                    )
                )
            }

            is DailyInternetPurchaseAction.ActivateClick -> {
                viewModel.trackUiInteraction(action.trackingLabel)
                // Activation itself runs in the view model; this handler only starts it.
                viewModel.activate()
            }

            is DailyInternetPurchaseAction.ActivationSuccess -> {
                // Falls back to 0.0 when the UI state holds no purchase model, so the success
                // screen always receives a number.
                val amount =
                    viewModel.uiState.purchaseModel
                        ?.amount
                        ?: 0.0
                startActivity(
                    DailyInternetSuccessActivity.Companion.createIntent(
                        context = this,
                        value = amount
                    )
                )
                // Finishing removes this screen from the back stack, so leaving the success screen
                // does not return to an already completed purchase.
                finish()
            }

            is DailyInternetPurchaseAction.ActivationError -> {
                // This screen is not finished here, so it stays beneath the error activity on the
                // back stack.
                startActivity(
                    DailyInternetActivationErrorActivity.newIntent(
                        context = this,
                        errorCause = ActivationErrorType.ACTIVATE,
                        httpCode = action.httpCode,
                        errorCode = action.errorCode,
                        errorCodeMessage = action.errorMessage,
                    )
                )
            }
        }
    }

    private fun Intent.getDailyInternetPurchaseModel(): DailyInternetPurchaseModel? {
        // This literal must match the key written in createIntent; if they differ the lookup
        // returns null and onSessionSuccess falls through to the error screen.
        val deprecatedKey = "ar.com.zalvafen.galnorix.view.dailyInternet.dailyInternetPurchaseModel"
        // The typed lookup is only used above API level 33.
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            getParcelableExtra(deprecatedKey, DailyInternetPurchaseModel::class.java)
        } else {
            // The safe cast yields null both when the extra is missing and when it holds a value
            // of another type.
            getParcelableExtra(deprecatedKey) as? DailyInternetPurchaseModel
        }
    }

    companion object {
        internal fun provideViewModel(activity: DailyInternetPurchaseActivity): DailyInternetPurchaseViewModel =
            ViewModelProvider(activity, ViewModelFactory { buildPurchaseViewModel(activity) })
                .get(DailyInternetPurchaseViewModel::class.java)

        private fun buildPurchaseViewModel(activity: DailyInternetPurchaseActivity): DailyInternetPurchaseViewModel {
            val apiClient = ApiClient()
            val repository = DailyInternetRepository(apiClient)
            val analytics = DailyInternetPurchaseAnalytics(activity.getString(R.string.daily_internet_purchase_analytics_screen))
            return DailyInternetPurchaseViewModel(repository, analytics)
        }

        fun createIntent(
            context: Context,
            dailyInternetPurchaseModel: DailyInternetPurchaseModel,
        ): Intent {
            val intent = Intent(context, DailyInternetPurchaseActivity::class.java)
            // The model is stored as a Parcelable extra, so it must stay Parcelable for
            // getDailyInternetPurchaseModel to read it back.
            intent.putExtra("ar.com.zalvafen.galnorix.view.dailyInternet.dailyInternetPurchaseModel", dailyInternetPurchaseModel)
            return intent
        }
    }
}
