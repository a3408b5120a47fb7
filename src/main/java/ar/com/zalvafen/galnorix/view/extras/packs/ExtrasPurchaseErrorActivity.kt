/*
 * Shows a pack purchase error screen for an integer error code carried in the launching intent,
 * and reports analytics for it. createIntent writes the code under a private key, and
 * onSessionSuccess reads it back, passes it to PacksPurchaseErrorScreen and tracks the section
 * using the title string for that code. When the screen reports an action, handleErrorAction
 * tracks the element, then opens recharge or the fixed price pack list for two action kinds.
 */
package ar.com.zalvafen.galnorix.view.extras.packs

import android.content.Context
import android.content.Intent

import androidx.lifecycle.ViewModelProvider

import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice.FixedPriceTelmeLinActivity
import ar.com.zalvafen.galnorix.view.recharge.RechargeActivity

import app.viewmodel.BaseViewModelFactory as ErrorViewModelFactory

import analytics.events.PacksPurchaseErrorAction as ErrorAction
import analytics.events.PacksPurchaseErrorScreen
import analytics.events.getTitleRes as getErrorLabelRes
import analytics.events.getBodyRes as getErrorMessageRes
import analytics.events.getButtonTextRes as getErrorNavigateLabelRes

import app.zenvador.BusinessPackScreen as PacksSection

import session.SessionState

import app.viewmodel2.SectionAnalyticsViewModel

class ExtrasPurchaseErrorActivity : WhiteBaseActivity() {

    companion object {
        /**
         * Private to this class, so only createIntent and onSessionSuccess use it, and both must
         * agree on it.
         */
        private const val EXTRA_ERROR_CODE = "ar.com.zalvafen.galnorix.view.extras.packs.ExtrasPurchaseErrorActivity.error_code"

        fun createIntent(context: Context, errorCode: Int): Intent {
            return Intent(context, ExtrasPurchaseErrorActivity::class.java)
                .apply {
                    putExtra(EXTRA_ERROR_CODE, errorCode)
                }
        }
    }

    /**
     * The factory lambda runs only when the provider has no SectionAnalyticsViewModel for this
     * activity yet, on first access of this property.
     */
    override val viewModel by lazy {
        ViewModelProvider(this, ErrorViewModelFactory { SectionAnalyticsViewModel(PacksSection("Packs")) })
            .get(SectionAnalyticsViewModel::class.java)
    }


    private fun handleErrorAction(errorAction: ErrorAction, errorCode: Int) {
        // All three strings come from the error code, not from the action, so every action on one
        // screen reports the same texts.
        val message = getString(getErrorMessageRes(errorCode))
        val label = getString(getErrorLabelRes(errorCode))
        val lyeNavigateLabel = getString(getErrorNavigateLabelRes(errorCode))

        // Tracking runs before the navigation check, so it runs for every action, including those
        // that open nothing.
        viewModel.trackElement(lyeNavigateLabel, message, label)

        when (errorAction) {
            is ErrorAction.OnRechargeCreditClick -> {
                startActivity(Intent(this, RechargeActivity::class.java))
            }
            is ErrorAction.OnKnowAllPacksClick -> {
                startActivity(Intent(this, FixedPriceTelmeLinActivity::class.java))
            }
            else -> {}
        }
    }

    override fun onSessionSuccess(currentSession: SessionState) {
        // Without the extra, for example when started without createIntent, the code falls back to
        // 999, and that value drives both the screen and the string lookups.
        val errorCode = intent.getIntExtra(
            EXTRA_ERROR_CODE,
            999
        )

        startBaseScreen(
            content = {
                PacksPurchaseErrorScreen(
                    errorCode = errorCode,
                    packsPurchaseErrorActions = { actionResult ->
                        handleErrorAction(actionResult, errorCode)
                    }
                )
            }
        )
        // Tracks the title string for the code, despite the variable name, once the screen is set
        // up.
        val message = getString(getErrorLabelRes(errorCode))
        viewModel.trackSection(message)
    }
}
