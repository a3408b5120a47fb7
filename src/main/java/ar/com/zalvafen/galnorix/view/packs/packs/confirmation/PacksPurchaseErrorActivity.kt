/*
 * Shows the error screen for a failed pack purchase, keyed by an integer error code from the
 * launching intent, with 999 used when the extra is missing. When a session arrives, it renders
 * the Compose error screen, sets the analytics screen name and flow, and tracks the section plus
 * an app error. Button actions return to handleErrorAction with the same code. That method tracks
 * the click using texts resolved from the code, then opens recharge, follows a redirect or
 * fixed-price screen, or finishes. Titles, bodies and button texts are all looked up from the
 * error code rather than passed in.
 */
package ar.com.zalvafen.galnorix.view.packs.packs.confirmation

import analytics.events.PacksPurchaseErrorAction
import analytics.events.PacksPurchaseErrorScreen
import analytics.events.getBodyRes
import analytics.events.getButtonTextRes
import analytics.events.getTitleRes
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import app.zenvador.BusinessPackScreen
import app.viewmodel.BaseViewModelFactory
import app.viewmodel2.SectionAnalyticsViewModel
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice.FixedPriceTelmeLinActivity
import ar.com.zalvafen.galnorix.view.recharge.RechargeActivity
import session.UserSession

class PacksPurchaseErrorActivity : WhiteBaseActivity() {

    /**
     * Tracking always runs before navigation. The recharge branch does not finish, so going back
     * returns to this screen. The know-all-packs branch finishes after starting its target.
     */
    fun handleErrorAction(
        action: PacksPurchaseErrorAction,
        errorCode: Int
    ) {
        viewModel.trackElement(
            getString(getButtonTextRes(errorCode)),
            getString(getBodyRes(errorCode)),
            getString(getTitleRes(errorCode))
        )
        when (action) {
            is PacksPurchaseErrorAction.OnRechargeCreditClick -> {
                startActivity(
                    Intent(
                        this@PacksPurchaseErrorActivity,
                        RechargeActivity::class.java
                    )
                )
            }

            is PacksPurchaseErrorAction.OnKnowAllPacksClick -> {
                // The typed getParcelableExtra overload is only used above API 33
                val redirectionIntent = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra(
                        "ar.com.zalvafen.galnorix.view.packs.packs.confirmation.PacksPurchaseErrorActivity.redirectionIntent",
                        Intent::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra<Parcelable>(
                        "ar.com.zalvafen.galnorix.view.packs.packs.confirmation.PacksPurchaseErrorActivity.redirectionIntent"
                    ) as? Intent
                }
                // The redirect is null when the caller did not supply one, since createIntent
                // defaults it to null, and the fixed-price pack screen is used then.
                if (redirectionIntent != null) {
                    startActivity(redirectionIntent)
                } else {
                    startActivity(
                        Intent(
                            this@PacksPurchaseErrorActivity,
                            FixedPriceTelmeLinActivity::class.java
                        )
                    )
                }
                finish()
            }

            // Finishing returns the user to whatever screen is beneath this one in the back stack.
            PacksPurchaseErrorAction.OnChooseAnotherPaymentMethodClick -> {
                finish()
            }
        }
    }

    /**
     * The view model is created on first access and scoped to this activity, with its screen fixed
     * to BusinessPackScreen("Packs").
     */
    override val viewModel: SectionAnalyticsViewModel by lazy { createViewModel(this) }

    companion object IntentFactory {
        private fun createViewModel(activity: PacksPurchaseErrorActivity): SectionAnalyticsViewModel =
            ViewModelProvider(
                activity,
                BaseViewModelFactory { SectionAnalyticsViewModel(
                    BusinessPackScreen("Packs")
                ) }
            ).get(SectionAnalyticsViewModel::class.java)

        /**
         * Each action from the error screen is forwarded together with the same errorCode that
         * chose the screen's texts.
         */
        @Composable
        private fun composeErrorContent(
            errorCode: Int,
            activity: PacksPurchaseErrorActivity
        ) {
            PacksPurchaseErrorScreen(
                errorCode = errorCode,
                packsPurchaseErrorActions = { activity.handleErrorAction(it, errorCode) }
            )
        }

        private fun finishActivity(activity: PacksPurchaseErrorActivity) {
            activity.finish()
        }

        /**
         * The optional extras are written even when null, so readers get null for any that the
         * caller left out.
         */
        fun createIntent(
            context: Context,
            errorCode: Int,
            redirectionIntent: Intent? = null,
            errorCodeMessage: String? = null,
            flow: String? = null
        ) = Intent(context, PacksPurchaseErrorActivity::class.java).apply {
            putExtra("ar.com.zalvafen.galnorix.view.packs.packs.confirmation.PacksPurchaseErrorActivity.error_code", errorCode)
            putExtra("ar.com.zalvafen.galnorix.view.packs.packs.confirmation.PacksPurchaseErrorActivity.errorCodeMessage", errorCodeMessage)
            putExtra("ar.com.zalvafen.galnorix.view.packs.packs.confirmation.PacksPurchaseErrorActivity.redirectionIntent", redirectionIntent)
            putExtra("ar.com.zalvafen.galnorix.view.packs.packs.confirmation.PacksPurchaseErrorActivity.flow", flow)
        }
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        val errorCode = intent.getIntExtra("ar.com.zalvafen.galnorix.view.packs.packs.confirmation.PacksPurchaseErrorActivity.error_code", 999)

        startBaseScreen(
            content = {
                composeErrorContent(
                    errorCode,
                    this
                )
            },
            onBackClick = {
                finishActivity(
                    this
                )
            })
        // The title is resolved once and reused as both the screen name and the tracked section.
        val screenTitle = getString(getTitleRes(errorCode))
        viewModel.setScreenName(screenTitle)
        // The flow is null when the caller did not supply one.
        viewModel.setFlow(intent.getStringExtra("ar.com.zalvafen.galnorix.view.packs.packs.confirmation.PacksPurchaseErrorActivity.flow"))

        viewModel.trackSection(screenTitle)
        // The status is always reported as 209 here, whatever the error code. The error code is
        // sent as its string form, with the body text as the error message.
        viewModel.setMessage(getString(getBodyRes(errorCode)))
        viewModel.trackAppError(
            209,
            errorCode.toString(),
            intent.getStringExtra("ar.com.zalvafen.galnorix.view.packs.packs.confirmation.PacksPurchaseErrorActivity.errorCodeMessage")
        )
    }
}
