/*
 * Shows the result of an auto-debit subscription attempt, using the result type, payment method
 * and modifying flag that createIntent puts into the launching Intent. The view model is built
 * lazily with a DebitOverlayTracker whose label comes from the same result type, so the tracked
 * label matches the screen shown. When onSessionBlocked runs, it sets the analytics country and
 * then showResultState picks the screen content, tracks the screen, and reports an error when
 * ErrorData is attached and the result is denied, in process or missing. Most actions return to
 * AutoDebitActivity with CLEAR_TOP and finish this activity. The denied screens' secondary button
 * instead opens AutoDebitSubscriptionModeActivity and leaves this one open.
 */
package ar.com.zalvafen.galnorix.view.autodebit

import app.analytics4.ErrorData
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import ar.com.zalvafen.galnorix.api.model.AutoDebitResultType
import ar.com.zalvafen.galnorix.api.model.PaymentMethodType
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import app.autodebit.events.AutoDebitSubscriptionResultScreen
import tallevik.getCountryCode
import app.braretec.DebitOverlayTracker
import app.res.DrawableIds
import app.res.StringResourceIds
import session.UserSession
import app.pririmex.PririmexWrapper
import autodebit.viewmodel.AutoDebitToggleViewModel

class AutoDebitSubscriptionResultActivity : WhiteBaseActivity() {
    /**
     * Lazy, so buildResultMessage reads the intent and string resources on first access, not at
     * construction, before the activity has a context or an intent.
     */
    override val viewModel by lazy { AutoDebitToggleViewModel(buildResultMessage()) }

    /**
     * Default onPrimaryClick of showResultDialog. It returns to AutoDebitActivity with whatever
     * PririmexWrapper it is given, which is null when reached from close or back.
     */
    private val primaryAction: (PririmexWrapper?) -> Unit = {
        openAutoDebitActivity(it)
    }

    /**
     * Used only by the missing-type error screen. Its body matches primaryAction, so it also
     * returns to AutoDebitActivity.
     */
    private val secondaryAction: (PririmexWrapper?) -> Unit = {
        openAutoDebitActivity(it)
    }

    override fun onSessionBlocked(currentSession: UserSession) {
        // The country is set before showResultState, so the screen tracked inside it already
        // carries the country.
        viewModel.baseAnalyticsInteractor.setCountry(currentSession.postLogin.getCountryCode())
        showResultState()
    }

    private fun showResultState() {
        // createIntent always writes this flag, so the false default applies only to intents built
        // elsewhere.
        val isModifyingPaymentMethod =
            intent.getBooleanExtra(PaymentMethodResultExtraNames.MODIFYING_PAYMENT_METHOD, false)
        // The flag is handed to the view model before trackScreen, so the screen event is sent
        // after the state is set.
        viewModel.setAutoDebitEnabled(isModifyingPaymentMethod)
        viewModel.trackScreen()
        // A null extra gives a null type and leads to the error screen. A name that is not an
        // AutoDebitResultType constant makes valueOf throw IllegalArgumentException.
        val type = intent.getStringExtra(PaymentMethodResultExtraNames.RESULT_TYPE)?.let {
            AutoDebitResultType.valueOf(it)
        }
        if (type != null) when (type) {
            // onPrimaryClick opens AutoDebitActivity with no PririmexWrapper and is also what
            // close and back do. The secondary button restarts mode selection with the same
            // modifying flag and does not finish this activity, so back returns here.
            AutoDebitResultType.DENIED_CARD -> showResultDialog(
                title = getString(StringResourceIds.auto_debit_denied_card_title),
                message = getString(StringResourceIds.auto_debit_denied_card_message),
                primaryButtonText = getString(StringResourceIds.auto_debit_denied_primary_button),
                secondaryButtonText = getString(StringResourceIds.auto_debit_denied_secondary_button),
                imageRes = DrawableIds.img_auto_debit_denied_card,
                onPrimaryClick = { openAutoDebitActivity() },
                onSecondaryClick = {
                    startActivity(
                        AutoDebitSubscriptionModeActivity.createIntent(
                            this,
                            isModifyingPaymentMethod
                        )
                    )
                    viewModel.trackUiInteraction(getString(StringResourceIds.auto_debit_denied_secondary_button))
                },
            )
                .also {
                    // The tracked text is the card message followed directly by the primary button
                    // label, with no separator between them.
                    reportPaymentError(
                        getString(StringResourceIds.auto_debit_denied_card_message) +
                            getString(StringResourceIds.auto_debit_denied_primary_button)
                    )
                }

            // Same flow as the card denial, with the CBU strings and image.
            AutoDebitResultType.DENIED_CBU -> showResultDialog(
                title = getString(StringResourceIds.auto_debit_denied_cbu_title),
                message = getString(StringResourceIds.auto_debit_denied_cbu_message),
                primaryButtonText = getString(StringResourceIds.auto_debit_denied_primary_button),
                secondaryButtonText = getString(StringResourceIds.auto_debit_denied_secondary_button),
                imageRes = DrawableIds.img_auto_debit_denied_cbu,
                onPrimaryClick = { openAutoDebitActivity() },
                onSecondaryClick = {
                    startActivity(
                        AutoDebitSubscriptionModeActivity.createIntent(
                            this,
                            isModifyingPaymentMethod
                        )
                    )
                    viewModel.trackUiInteraction(getString(StringResourceIds.auto_debit_denied_secondary_button))
                },
            )
                .also {
                    reportPaymentError(
                        getString(StringResourceIds.auto_debit_denied_cbu_message) +
                            getString(StringResourceIds.auto_debit_denied_primary_button)
                    )
                }

            // Same flow as the card denial, with the CVU strings and image.
            AutoDebitResultType.DENIED_CVU -> showResultDialog(
                title = getString(StringResourceIds.auto_debit_denied_cvu_title),
                message = getString(StringResourceIds.auto_debit_denied_cvu_message),
                primaryButtonText = getString(StringResourceIds.auto_debit_denied_primary_button),
                secondaryButtonText = getString(StringResourceIds.auto_debit_denied_secondary_button),
                imageRes = DrawableIds.img_auto_debit_denied_cvu,
                onPrimaryClick = { openAutoDebitActivity() },
                onSecondaryClick = {
                    startActivity(
                        AutoDebitSubscriptionModeActivity.createIntent(
                            this,
                            isModifyingPaymentMethod
                        )
                    )
                    viewModel.trackUiInteraction(getString(StringResourceIds.auto_debit_denied_secondary_button))
                },
            )
                .also {
                    reportPaymentError(
                        getString(StringResourceIds.auto_debit_denied_cvu_message) +
                            getString(StringResourceIds.auto_debit_denied_primary_button)
                    )
                }

            // No button texts are passed, so showResultDialog uses its plain screen and only close
            // leads on. The lambda ignores its argument, so close and back both pass this
            // PririmexWrapper.
            AutoDebitResultType.SUBSCRIPTION_IN_PROCESS -> showResultDialog(
                title = getString(StringResourceIds.auto_debit_in_process_title),
                message = getString(StringResourceIds.auto_debit_in_process_message),
                imageRes = DrawableIds.img_auto_debit_in_process,
                onPrimaryClick = {
                    openAutoDebitActivity(
                        PririmexWrapper(
                            surveyInterceptId = "nps_home_and_benefits",
                        )
                    )
                },
            )
                .also {
                    // Only the message text is reported, and nothing is tracked unless the intent
                    // carries ErrorData.
                    reportPaymentError(getString(StringResourceIds.auto_debit_in_process_message))
                }

            // Success reports no error. Only the title, message and button text depend on the
            // modifying flag.
            AutoDebitResultType.SUCCESS -> {
                if (isModifyingPaymentMethod) {
                    // The lambda discards the null that the button, close and back pass, and
                    // always sends the wrapper with surveyInterceptId to primaryAction.
                    showResultDialog(
                        title = getString(StringResourceIds.auto_debit_modified_success_title),
                        message = getString(StringResourceIds.auto_debit_modified_success_message),
                        primaryButtonText = getString(StringResourceIds.auto_debit_modified_success_button),
                        imageRes = DrawableIds.img_auto_debit_success,
                        onPrimaryClick = {
                            primaryAction(
                                PririmexWrapper(
                                    surveyInterceptId = "nps_home_and_benefits",
                                )
                            )
                        },
                    )
                } else {
                    showResultDialog(
                        title = getString(StringResourceIds.auto_debit_success_title),
                        message = getString(StringResourceIds.auto_debit_success_message),
                        primaryButtonText = getString(StringResourceIds.auto_debit_success_button),
                        imageRes = DrawableIds.img_auto_debit_success,
                        onPrimaryClick = {
                            primaryAction(
                                PririmexWrapper(
                                    surveyInterceptId = "nps_home_and_benefits",
                                )
                            )
                        },
                    )
                }

                // This runs after the screen is set up and only for SUCCESS, so the payment method
                // is tracked only on success.
                applyPaymentMethod()
            }
        } else {
            // This case covers a missing result type. There are no button texts, so close and back
            // call secondaryAction(null) and return to AutoDebitActivity without a wrapper.
            showResultDialog(
                title = getString(StringResourceIds.auto_debit_error_title),
                message = getString(StringResourceIds.auto_debit_error_message),
                imageRes = DrawableIds.img_auto_debit_error,
                onPrimaryClick = secondaryAction,
            )
                .also {
                    // Here the title and the message are joined, unlike the denied cases, which
                    // join the message and a button label.
                    reportPaymentError(
                        getString(StringResourceIds.auto_debit_error_title) +
                            getString(StringResourceIds.auto_debit_error_message)
                    )
                }
        }
    }

    private fun applyPaymentMethod() {
        // An absent extra gives null, which is passed on to trackPaymentMethod. An unknown name
        // makes valueOf throw.
        val paymentMethodType =
            intent.getStringExtra(PaymentMethodResultExtraNames.PAYMENT_METHOD_TYPE)
                ?.let { PaymentMethodType.valueOf(it) }
        viewModel.trackPaymentMethod(paymentMethodType)
    }

    /**
     * Repeats the title choice of showResultState to name the tracker. For example, SUCCESS with
     * the modifying flag true gives the modified-success title, and a null type uses the error
     * screen name instead of the error title.
     */
    private fun buildResultMessage(): DebitOverlayTracker {
        val type = intent.getStringExtra(PaymentMethodResultExtraNames.RESULT_TYPE)?.let {
            AutoDebitResultType.valueOf(it)
        }
        if (type != null) {
            // The when is exhaustive over the enum and used as an expression, so each branch
            // yields the String that is wrapped below.
            when (type) {
                AutoDebitResultType.DENIED_CARD -> getString(StringResourceIds.auto_debit_denied_card_title)
                AutoDebitResultType.DENIED_CBU -> getString(StringResourceIds.auto_debit_denied_cbu_title)
                AutoDebitResultType.DENIED_CVU -> getString(StringResourceIds.auto_debit_denied_cvu_title)
                AutoDebitResultType.SUBSCRIPTION_IN_PROCESS -> getString(StringResourceIds.auto_debit_in_process_title)
                AutoDebitResultType.SUCCESS -> {
                    val isModifyingPaymentMethod =
                        intent.getBooleanExtra(
                            PaymentMethodResultExtraNames.MODIFYING_PAYMENT_METHOD,
                            false,
                        )
                    if (isModifyingPaymentMethod) {
                        getString(StringResourceIds.auto_debit_modified_success_title)
                    } else {
                        getString(StringResourceIds.auto_debit_success_title)
                    }
                }
            }.let {
                return DebitOverlayTracker(it)
            }
        } else {
            return DebitOverlayTracker(getString(StringResourceIds.auto_debit_error_screen_name))
        }
    }

    /**
     * event defaults to null for the plain return paths.
     */
    private fun openAutoDebitActivity(event: PririmexWrapper? = null) {
        val intent = AutoDebitActivity.createIntent(this, event)
        // Assigning flags replaces any flags already set. If an AutoDebitActivity is already in
        // the task, the activities above it are cleared, and finish() ends this screen in either
        // case.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }

    /**
     * Empty button texts are passed on as they are. onPrimaryClick serves back and close, and the
     * screen's button when no secondary action is given.
     */
    private fun showResultDialog(
        title: String,
        message: String,
        primaryButtonText: String = "",
        secondaryButtonText: String = "",
        imageRes: Int,
        onPrimaryClick: (PririmexWrapper?) -> Unit = primaryAction,
        onSecondaryClick: (() -> Unit)? = null,
    ) {
        // The back button is hidden and close is shown, but both route to onPrimaryClick(null).
        // Any callback that needs a wrapper has to supply it itself, as the success and in-process
        // lambdas do.
        startBaseScreen(
            showBackButton = false,
            showCloseButton = true,
            onCloseClick = { onPrimaryClick(null) },
            onBackClick = { onPrimaryClick(null) },
        ) {
            // The primary text is shown under the message; the secondary action, when given, is
            // the screen's button.
            if (onSecondaryClick != null && secondaryButtonText.isNotEmpty()) {
                // This branch needs a callback and a non-empty secondary text. With an empty
                // secondary text the secondary callback is dropped and the branches below decide.
                AutoDebitSubscriptionResultScreen(
                    icon = imageRes,
                    title = title,
                    description = message,
                    button = primaryButtonText,
                    buttonName = secondaryButtonText,
                    buttonCallback = onSecondaryClick,
                )
            } else if (primaryButtonText.isNotEmpty()) {
                // The only action is the screen's button, leading where its close leads.
                AutoDebitSubscriptionResultScreen(
                    icon = imageRes,
                    title = title,
                    description = message,
                    buttonName = primaryButtonText,
                    buttonCallback = { onPrimaryClick(null) },
                )
            } else {
                // Neither text is set, so there is no button and only close or back reach
                // onPrimaryClick. The in-process and missing-type screens end up here.
                AutoDebitSubscriptionResultScreen(
                    icon = imageRes,
                    title = title,
                    description = message,
                )
            }
        }
    }

    /**
     * These are extra keys prefixed with the package. createIntent writes them and this activity
     * reads them. They are private, so other callers must go through createIntent.
     */
    private object PaymentMethodResultExtraNames {
        const val RESULT_TYPE =
            "ar.com.zalvafen.galnorix.view.autodebit.autoDebitResultType"
        const val PAYMENT_ERROR_INFORMATION =
            "ar.com.zalvafen.galnorix.view.autodebit.autoDebitPaymentErrorInformation"
        const val PAYMENT_METHOD_TYPE =
            "ar.com.zalvafen.galnorix.view.autodebit.autoDebitPaymentMethodType"
        const val MODIFYING_PAYMENT_METHOD =
            "ar.com.zalvafen.galnorix.view.autodebit.autoDebitModifyingPaymentMethod"
    }

    companion object IntentFactory {

        /**
         * Example: createIntent(ctx, AutoDebitResultType.SUCCESS, modifyingPaymentMethod = true)
         * shows the modified-success screen. Leaving type out shows the error screen.
         */
        fun createIntent(
            context: Context,
            type: AutoDebitResultType? = null,
            paymentMethodType: PaymentMethodType? = null,
            errorData: ErrorData? = null,
            modifyingPaymentMethod: Boolean = false,
        ): Intent {
            return Intent(context, AutoDebitSubscriptionResultActivity::class.java).apply {
                // RESULT_TYPE is always written, possibly as null. The enum name is stored so that
                // valueOf can read it back.
                putExtra(PaymentMethodResultExtraNames.RESULT_TYPE, type?.name)
                // ErrorData is added only when given, so reportPaymentError tracks nothing for
                // intents without it.
                errorData?.let {
                    putExtra(
                        PaymentMethodResultExtraNames.PAYMENT_ERROR_INFORMATION,
                        errorData,
                    )
                }
                paymentMethodType?.let {
                    putExtra(
                        PaymentMethodResultExtraNames.PAYMENT_METHOD_TYPE,
                        paymentMethodType.name,
                    )
                }
                // The flag is always written, so readers never fall back to their defaults for
                // intents built here.
                putExtra(
                    PaymentMethodResultExtraNames.MODIFYING_PAYMENT_METHOD,
                    modifyingPaymentMethod
                )
            }
        }
    }

    /**
     * Tracks the given text together with the ErrorData from the intent. If the ErrorData is
     * absent, nothing is sent.
     */
    private fun reportPaymentError(message: String) {
        // The typed getParcelable overload is only used above API 33
        val data = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.extras?.getParcelable(
                PaymentMethodResultExtraNames.PAYMENT_ERROR_INFORMATION,
                ErrorData::class.java,
            )
        } else {
            // With the untyped call, as? turns a parcelable of another type into null, and no
            // error is tracked then.
            @Suppress("DEPRECATION")
            intent.extras?.getParcelable<Parcelable>(PaymentMethodResultExtraNames.PAYMENT_ERROR_INFORMATION) as? ErrorData
        }
        // The analytics call happens only when an ErrorData was found under
        // PAYMENT_ERROR_INFORMATION.
        data?.let {
            viewModel.trackError(
                errorMessage = message,
                errorData = data,
            )
        }
    }
}
