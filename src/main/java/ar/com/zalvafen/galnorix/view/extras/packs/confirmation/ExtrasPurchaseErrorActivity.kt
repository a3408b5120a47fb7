/*
 * Shows the purchase error screen for the error code carried in its intent and routes the screen's
 * buttons. newIntent stores the code plus an optional message, redirection intent and flow;
 * onSessionSuccess builds the screen and reports section and error analytics from code, flow and
 * message. handleAction tracks each button press with texts resolved from the same code, then
 * opens recharge, opens the redirection or fixed-price packs screen, or just closes. The
 * redirection intent is read only when the all-packs button is pressed.
 */
package ar.com.zalvafen.galnorix.view.extras.packs.confirmation

import analytics.events.PacksPurchaseErrorAction as ErrorAction
import analytics.events.PacksPurchaseErrorScreen
import analytics.events.getBodyRes as descriptionRes
import analytics.events.getButtonTextRes as buttonRes
import analytics.events.getTitleRes as titleRes
import app.zenvador.BusinessPackScreen
import app.viewmodel2.SectionAnalyticsViewModel
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice.FixedPriceTelmeLinActivity
import ar.com.zalvafen.galnorix.view.recharge.RechargeActivity
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import session.Session

class ExtrasPurchaseErrorActivity : WhiteBaseActivity() {
    companion object {
        private const val ERROR_CODE =
            "ar.com.zalvafen.galnorix.view.extras.packs.confirmation.ExtrasPurchaseErrorActivity.error_code"

        private const val ERROR_CODE_MESSAGE =
            "ar.com.zalvafen.galnorix.view.extras.packs.confirmation.ExtrasPurchaseErrorActivity.errorCodeMessage"

        private const val REDIRECTION_INTENT =
            "ar.com.zalvafen.galnorix.view.extras.packs.confirmation.ExtrasPurchaseErrorActivity.redirectionIntent"

        private const val FLOW =
            "ar.com.zalvafen.galnorix.view.extras.packs.confirmation.ExtrasPurchaseErrorActivity.flow"

        fun newIntent(
            context: Context,
            errorCode: Int,
            redirectionIntent: Intent? = null,
            errorCodeMessage: String? = null,
            flow: String? = null,
        ): Intent {
            val intent = Intent(context, ExtrasPurchaseErrorActivity::class.java)
            intent.putExtra(ERROR_CODE, errorCode)
            intent.putExtra(ERROR_CODE_MESSAGE, errorCodeMessage)
            // Null arguments are still put, so the later string and parcelable reads return null
            // for them.
            intent.putExtra(REDIRECTION_INTENT, redirectionIntent)
            intent.putExtra(FLOW, flow)
            return intent
        }
    }

    /**
     * Created lazily through the provider with a screen named "Packs"; repeated reads of viewModel
     * return the same instance.
     */
    private val viewModelLazy: kotlin.Lazy<SectionAnalyticsViewModel> =
        kotlin.lazy {
            ViewModelProvider(
                this,
                ViewModelFactory { SectionAnalyticsViewModel(BusinessPackScreen("Packs")) },
            ).get(SectionAnalyticsViewModel::class.java)
        }

    override val viewModel: SectionAnalyticsViewModel
        get() = viewModelLazy.value

    override fun onSessionSuccess(currentSession: Session) {
        // A missing ERROR_CODE falls back to 999, which then selects title, body and button
        // resources like any other code.
        val errorCode = intent.getIntExtra(ERROR_CODE, 999)
        startBaseScreen(
            showBackButton = false,
        ) {
            PacksPurchaseErrorScreen(
                errorCode = errorCode,
                packsPurchaseErrorActions = { action -> handleAction(action, errorCode) },
            )
        }

        // The resolved title is used both as the tracked section and as the screen name.
        val title = getString(titleRes(errorCode))
        viewModel.trackSection(title)

        viewModel.setFlow(intent.getStringExtra(FLOW))
        viewModel.setScreenName(title)
        viewModel.setMessage(getString(descriptionRes(errorCode)))
        // The app error goes out with the fixed code 209, the error code as text and the optional
        // message, which may be null.
        viewModel.trackAppError(209, errorCode.toString(), intent.getStringExtra(ERROR_CODE_MESSAGE))
    }

    fun handleAction(
        action: ErrorAction,
        errorCode: Int,
    ) {
        // Tracking runs before the branch, so every action is recorded, including the one that
        // only closes the screen.
        viewModel.trackElement(getString(buttonRes(errorCode)), getString(descriptionRes(errorCode)), getString(titleRes(errorCode)))

        when (action) {
            is ErrorAction.OnRechargeCreditClick -> {
                // This screen stays open, so going back from recharge returns here.
                startActivity(Intent(this, RechargeActivity::class.java))
            }

            is ErrorAction.OnKnowAllPacksClick -> {
                // Falls back to the fixed price packs when no redirection was supplied.
                val defaultIntent = Intent(this, FixedPriceTelmeLinActivity::class.java)
                // The typed getter is used only above API 33; at 33 and below the untyped getter's
                // safe cast turns a missing or non-Intent value into null, which leads to the
                // fixed-price fallback.
                val redirectionIntent =
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                        this.intent.getParcelableExtra(REDIRECTION_INTENT, Intent::class.java)
                    } else {
                        this.intent.getParcelableExtra<Parcelable>(REDIRECTION_INTENT) as? Intent
                    }

                val intent = redirectionIntent ?: defaultIntent
                startActivity(intent)
                // Finishing after the start removes the error screen, so going back from the packs
                // screen skips it.
                finish()
            }

            ErrorAction.OnChooseAnotherPaymentMethodClick -> finish()
        }
    }
}
