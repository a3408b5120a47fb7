/*
 * Shows the failure outcome of removing an automatic debit. The launching intent carries the
 * result type as an enum name, an optional ErrorData parcel and an optional payment method name.
 * When onSessionBlocked fires, showErrorState picks title, description and icon from the result
 * type and tracks the screen through showMessage. setupView then renders the Compose error screen
 * and reports any ErrorData to PaymentTrackingViewModel. Back reopens AutoDebitActivity with
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package ar.com.zalvafen.galnorix.view.autodebit

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ar.com.zalvafen.galnorix.api.model.AutoDebitResultType
import ar.com.zalvafen.galnorix.api.model.PaymentMethodType
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import app.autodebit.events.RemoveAutoDebitSubscriptionErrorScreen
import app.analytics4.ErrorData
import res.R as ResR
import app.res.StringResourceIds
import session.UserSession
import app.braretec.DebitUnsubscribeTracker
import autodebit.viewmodel.PaymentTrackingViewModel

internal class RemoveAutoDebitSubscriptionErrorActivity : WhiteBaseActivity() {

    companion object {

        /**
         * The result type is always put, as null when absent, which makes getStringExtra return
         * null and selects the fallback branch. The error and the payment method are put only when
         * non-null.
         */
        fun createIntent(
            context: Context,
            autoDebitResultType: AutoDebitResultType? = null,
            paymentMethodType: PaymentMethodType? = null,
            error: ErrorData? = null,
        ) = Intent(context, RemoveAutoDebitSubscriptionErrorActivity::class.java).apply {
            putExtra(
                "ar.com.zalvafen.galnorix.view.autodebit.autoDebitResultType",
                autoDebitResultType?.name
            )
            error?.let { errorData ->
                putExtra(
                    "ar.com.zalvafen.galnorix.view.autodebit.autoDebitPaymentErrorInformation",
                    errorData
                )
            }
            paymentMethodType?.let { type ->
                putExtra(
                    "ar.com.zalvafen.galnorix.view.autodebit.autoDebitPaymentMethodType",
                    type.name
                )
            }
        }
    }

    /**
     * Built directly rather than through ViewModelProvider, so each new activity instance creates
     * its own view model.
     */
    override val viewModel: PaymentTrackingViewModel by lazy {
        DebitUnsubscribeTracker("").let { autoDebitTracker ->
            PaymentTrackingViewModel(
                interactor = autoDebitTracker
            )
        }
    }

    private fun showErrorState() {
        intent.getStringExtra("ar.com.zalvafen.galnorix.view.autodebit.autoDebitResultType")?.let { resultType ->
            when (AutoDebitResultType.valueOf(resultType)) {
                // The in-process variant passes no action text, so the default empty
                // actionDescription makes the reported screen name equal to the description alone.
                AutoDebitResultType.SUBSCRIPTION_IN_PROCESS -> {
                    showMessage(StringResourceIds.auto_debit_in_process_title)
                    setupView(
                        messageTitle = getString(StringResourceIds.auto_debit_in_process_title),
                        messageDescription = getString(StringResourceIds.auto_debit_in_process_description),
                        drawableRes = ResR.drawable.ic_auto_debit_error,
                    )
                }

                else -> {
                    showMessage(StringResourceIds.auto_debit_error_title)
                    setupView(
                        messageTitle = getString(StringResourceIds.auto_debit_error_title),
                        messageDescription = getString(StringResourceIds.auto_debit_error_message),
                        actionDescription = getString(StringResourceIds.auto_debit_error_action),
                        drawableRes = ResR.drawable.ic_auto_debit_error,
                    )
                }
            }
        } ?: run {
            // Reached when no result type was sent, as for the empty and error responses from
            // RemoveAutoDebitActivity; this branch uses the generic error icon.
            showMessage(StringResourceIds.auto_debit_error_title)
            setupView(
                messageTitle = getString(StringResourceIds.auto_debit_error_message),
                messageDescription = getString(StringResourceIds.auto_debit_error_secondary_description),
                drawableRes = ResR.drawable.ic_generic_error,
            )
        }
    }

    private fun goBackToAutoDebit() {
        startActivity(
            AutoDebitActivity.createIntent(this).also { intent ->
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        )
        viewModel.trackUiInteraction(
            getString(StringResourceIds.auto_debit_back_action)
        )
    }

    /**
     * Tracks the resolved string together with the view model's selected value.
     */
    fun showMessage(@StringRes stringResourceId: Int) {
        viewModel.trackScreen(
            getString(stringResourceId),
            viewModel.getSelectedValue(),
        )
    }

    fun setupView(
        messageTitle: String,
        messageDescription: String,
        actionDescription: String = "",
        @DrawableRes drawableRes: Int,
    ) {
        startBaseScreen(
            showBackButton = true,
            showCloseButton = false,
            onBackClick = { goBackToAutoDebit() },
            content = {
                RemoveAutoDebitSubscriptionErrorScreen(
                    icon = drawableRes,
                    title = messageTitle,
                    description = messageDescription,
                    extra = actionDescription,
                )
            }
        )
        // The screen name is the description directly followed by the action text, with no
        // separator, and it is built after the content is started.
        reportPaymentError(
            screenName = messageDescription + actionDescription,
        )
    }

    /**
     * Nothing is tracked when the intent has no extras or no ErrorData parcel, so only launches
     * given an error reach trackError.
     */
    private fun reportPaymentError(screenName: String) {
        intent.extras?.let {
            // The typed getParcelable overload is only used above API 33
            val autoDebitPaymentErrorInformation = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(
                    "ar.com.zalvafen.galnorix.view.autodebit.autoDebitPaymentErrorInformation",
                    ErrorData::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>(
                    "ar.com.zalvafen.galnorix.view.autodebit.autoDebitPaymentErrorInformation"
                ) as? ErrorData
            }
            autoDebitPaymentErrorInformation?.let { errorData ->
                viewModel.trackError(screenName, errorData)
            }
        }
    }


    /**
     * All rendering and tracking for this screen starts from this callback.
     */
    override fun onSessionBlocked(currentSession: UserSession) {
        showErrorState()
    }
}
