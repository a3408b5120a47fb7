/*
 * Shows the details of an auto debit payment method and lets the user submit it, while subclasses
 * handle the submission and the result screens. The subscription arrives as a parcelable intent
 * extra. onSessionBlocked reads it, stores the session's post-login data in the view model and
 * calls bindSubscriptionData, which builds the detail lines and renders the Compose screen with
 * handleEvent as its action callback. Response events are sent to showError, to showResult through
 * handleBusinessError, or to showSuccess. Subclasses must set screenTitle, actionLabel and
 * confirmText before calling the base bindSubscriptionData, because the screen reads them at that
 * moment.
 */
package ar.com.zalvafen.galnorix.view.autodebit

import android.os.Build
import android.os.Parcelable
import androidx.lifecycle.ViewModelProvider
import app.analytics4.ErrorData
import app.autodebit.events.BaseSetAutoDebitAction as AutoDebitEvent
import app.autodebit.events.BaseSetAutoDebitStarScreen
import app.creditcard.CreditCardBrands
import app.card2.CardUtils
import app.res.StringResourceIds
import app.viewmodel.BaseViewModelFactory2
import ar.com.zalvafen.galnorix.api.model.AutoDebitResultType
import ar.com.zalvafen.galnorix.api.model.BusinessError
import ar.com.zalvafen.galnorix.api.model.PaymentMethodType
import ar.com.zalvafen.galnorix.api.model.SubscriptionData
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import autodebit.service.AutoDebitServiceImpl
import autodebit.viewmodel.AddAutoDebitViewModel
import autodebit.api.AccountRepository
import app.braretec.BrareTecTracker
import session.UserSession

abstract class BaseSetAutodebit : LightBaseActivity() {

    /**
     * The view model is created lazily on first access, so the factory lambda runs only then and
     * can use this activity's string resources to name the tracker.
     */
    override val viewModel: AddAutoDebitViewModel by lazy {
        val factory = BaseViewModelFactory2 {
            val service = AutoDebitServiceImpl(AccountRepository())
            val track = BrareTecTracker(getString(StringResourceIds.autodebit_tracker_name))
            AddAutoDebitViewModel(service,  track)
        }
        ViewModelProvider(this, factory).get(AddAutoDebitViewModel::class.java)
    }

    // Intent extra keys shared by the set/modify auto debit screens
    companion object ExtraKeys {
        /**
         * The keys are prefixed with AddAutoDebitActivity's qualified name, so every screen that
         * writes or reads these extras must use these constants rather than build keys from its
         * own class.
         */
        val EXTRA_SUBSCRIPTION_DATA = AddAutoDebitActivity::class.qualifiedName + ".subscriptionData"
        val EXTRA_EXPIRATION_DATE = AddAutoDebitActivity::class.qualifiedName + ".expirationDate"
        val EXTRA_ACCOUNT_ID = AddAutoDebitActivity::class.qualifiedName + ".accountId"

        /** Names the add/modify screens use for the same extras. */
        val subscriptionDataKey: String get() = EXTRA_SUBSCRIPTION_DATA
        val accountIdKey: String get() = EXTRA_ACCOUNT_ID
    }

    abstract fun submitModification()

    private fun openAutoDebitScreen() {
        startActivity(AutoDebitActivity.createIntent(this))
        finish()
    }

    /**
     * These texts start empty. bindSubscriptionData reads them when it builds the screen, and
     * confirmText is also read when the secondary button is tracked.
     */
    var screenTitle = ""
    var actionLabel = ""
    var confirmText = ""


    /**
     * Dispatches screen actions and response events. Outcomes go to the abstract show methods, so
     * each subclass chooses its own result screen.
     */
    fun handleEvent(event: AutoDebitEvent) {
        when (event) {
            is AutoDebitEvent.OnRemoveAutoDebitBusinessErrorResponse -> {
                handleBusinessError(event.response.businessError)
            }

            AutoDebitEvent.OnRemoveAutoDebitEmptyResponse -> {
                // An empty response carries no message, so a fixed text is shown with 204 in both
                // code slots.
                showError(ErrorData("mensaje no disponible", 204, 204))
            }

            is AutoDebitEvent.OnRemoveAutoDebitErrorResponse -> {
                // A missing error message becomes an empty string, and the same error code fills
                // both code slots.
                showError(
                    ErrorData(
                        event.response.errorMessage ?: "",
                        event.response.errorCode,
                        event.response.errorCode
                    )
                )
            }


            AutoDebitEvent.OnRemoveAutoDebitSuccessResponse -> {
                // Success needs only the payment method, which is read back from the intent extra.
                // Newer SDKs use the typed overload, and older ones cast the untyped value, so a
                // missing or mismatched extra yields null and no success screen opens.
                val subscriptionData: SubscriptionData? =
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                        intent.getParcelableExtra(
                            EXTRA_SUBSCRIPTION_DATA,
                            SubscriptionData::class.java
                        )
                    } else {
                        intent.getParcelableExtra<Parcelable>(
                            EXTRA_SUBSCRIPTION_DATA
                        ) as? SubscriptionData
                    }
                subscriptionData?.let {
                    showSuccess(it.method)
                }
            }

            is AutoDebitEvent.OnSecondaryButtonClick -> {
                // Tracks the secondary label, then opens the auto debit screen and finishes this
                // one so it does not stay on the back stack.
                viewModel.trackInteraction(confirmText)
                openAutoDebitScreen()
            }

            is AutoDebitEvent.OnPrimaryButtonClick -> {
                submitModification()
            }

            // Confirm/cancel belong to the removal screen.
            is AutoDebitEvent.OnClickConfirm, is AutoDebitEvent.OnClickCancel -> Unit
        }
    }


    // ---------------- onSessionBlocked----------------
    override fun onSessionBlocked(currentSession: UserSession) {
        // Without the extra nothing is bound. With an extra that is not a SubscriptionData, the
        // activity closes instead of showing an empty screen.
        if (intent.hasExtra(EXTRA_SUBSCRIPTION_DATA)) {
            val subscriptionData: SubscriptionData? =
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra(
                        EXTRA_SUBSCRIPTION_DATA,
                        SubscriptionData::class.java
                    )
                } else {
                    intent.getParcelableExtra<Parcelable>(EXTRA_SUBSCRIPTION_DATA) as? SubscriptionData
                }

            if (subscriptionData != null) {
                // postLogin is set before binding because subclasses read viewModel.postLogin for
                // tracking and for choosing the survey.
                viewModel.postLogin = currentSession.postLogin
                bindSubscriptionData(subscriptionData)
            } else {
                finish()
            }

        }
    }

    open fun bindSubscriptionData(subscriptionData: SubscriptionData) {
        // Card methods get a brand-and-number line plus an optional expiry line. CBU and CVU get
        // one line with the raw number, and any other method gets no detail lines.
        val portfolioElements: List<String> = when (subscriptionData.method) {
            PaymentMethodType.CARD_METHOD -> {
                buildDetailLines(subscriptionData)
            }

            PaymentMethodType.CBU_METHOD -> {
                val accountLine = getString(
                    StringResourceIds.autodebit_cbu_detail,
                    (subscriptionData.number)
                )
                listOf(accountLine)
            }

            PaymentMethodType.CVU_METHOD -> {
                val accountLine = getString(
                    StringResourceIds.autodebit_cvu_detail,
                    (subscriptionData.number)
                )
                listOf(accountLine)
            }

            else -> emptyList()
        }
        // The method is tracked before the content is set, so each bind logs one selection event.
        viewModel.trackPaymentMethodSelection(subscriptionData.method)
        startBaseScreenContent(content = {
            BaseSetAutoDebitStarScreen(
                description = portfolioElements,
                title = screenTitle,
                primaryButton = actionLabel,
                secondaryButton = confirmText,
                uiState = viewModel.uiState,
                lightBaseActions = { handleLightBaseActions(it) },
                baseSetAutoDebitActions = { handleEvent(it) }
            )
        })
    }




    abstract fun showSuccess(method: PaymentMethodType)

    /**
     * Known codes map to result types: 421 to DENIED_CBU, 420 to DENIED_CARD, 423 to DENIED_CVU
     * and 422 to SUBSCRIPTION_IN_PROCESS. Any other code falls back to the generic error, with an
     * empty text when the message is null.
     */
    fun handleBusinessError(error: BusinessError) {
        when (error.code) {
            421 -> showResult(
                error.code,
                error.message,
                AutoDebitResultType.DENIED_CBU
            )

            420 -> showResult(
                error.code,
                error.message,
                AutoDebitResultType.DENIED_CARD
            )

            423 -> showResult(
                error.code,
                error.message,
                AutoDebitResultType.DENIED_CVU
            )

            422 -> showResult(
                error.code,
                error.message,
                AutoDebitResultType.SUBSCRIPTION_IN_PROCESS
            )

            else -> {
                showError(
                    ErrorData(
                        error.message ?: "",
                        error.code,
                        error.code
                    )
                )
            }
        }
    }

    abstract fun showResult(code: Int, message: String?, type: AutoDebitResultType)

    abstract fun showError(errorData: ErrorData)


    // ---------------- utils ----------------
    fun buildDetailLines(data: SubscriptionData): List<String> {
        // If the brand is "UNKNOWN" and the number ends in 4321, the result is one line showing
        // "4321". Otherwise the brand is looked up from the number instead of the brand field, and
        // the unknown-brand string is used when no brand matches.
        val details = mutableListOf<String>()

        if (data.brand == "UNKNOWN") {
            // Unknown card - show last 4 digits only
            details.add(getString(StringResourceIds.autodebit_card_last_digits, data.number.takeLast(4)))
        } else {
            // Known card - show brand and formatted number
            details.add(
                getString(
                    StringResourceIds.autodebit_card_detail,
                    getString(
                        CreditCardBrands.findBrandByNumber(data.number)?.name
                            ?: StringResourceIds.card_brand_unknown
                    ),
                    CardUtils.format(data.number)
                )
            )
        }

        // The expiry line is added only when the intent carries the expiration-date extra, so
        // either branch returns one or two lines.
        intent.getStringExtra(ExtraKeys.EXTRA_EXPIRATION_DATE)?.let {
            details.add(getString(StringResourceIds.autodebit_expiration_date, it))
        }

        return details
    }



}
