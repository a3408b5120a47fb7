/*
 * Runs the extras purchase confirmation flow. newIntent packs the extra id and flags, and once the
 * session's service is a MobileService the activity gives the view model that service and the
 * mapped user, loads the extra and shows the confirmation screen. Screen actions come back through
 * handleAction, which tracks them and then closes, opens terms, refreshes, changes category or
 * starts a purchase. A purchase is observed as PurchaseState values: Loading and Idle switch the
 * loader, Success opens the success screen built from the view model's extraDetail, and both error
 * kinds store error texts in the view model before opening ExtrasPurchaseErrorActivity.
 */
package ar.com.zalvafen.galnorix.view.extras.packs.confirmation

import analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.extras.SuccessExtrasPurchaseActivity
import ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsWhiteActivity
import category.ExtraCategoryMapper
import core.BusinessError
import core.HttpError
import core.Idle
import core.Loading
import core.PurchaseState
import core.Success
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import detail.ExtraDetailMapper
import mapping.SessionMapper
import ar.com.zalvafen.galnorix.api.service.extras.ExtrasService as ExtrasApi
import purchase.ExtrasPurchaseViewModel
import repository.ExtrasPurchaseRepository
import resources.R
import screens.ExtrasConfirmationScreen
import screens.ExtrasPurchaseAction
import analytics.events.getBodyRes as descriptionRes
import analytics.events.getTitleRes as titleRes
import services.MobileService
import session.Session

class ExtrasPurchaseActivity : LightBaseActivity() {

    companion object {
        private const val EXTRA_ID =
            "ar.com.zalvafen.galnorix.view.extras.ExtrasPurchaseActivity.extraId"
        private const val IS_RTD =
            "ar.com.zalvafen.galnorix.view.extras.ExtrasPurchaseActivity.isRtd"
        private const val MONTHLY_PACK =
            "ar.com.zalvafen.galnorix.view.extras.ExtrasPurchaseActivity.monthlyPack"
        private const val CATEGORY =
            "ar.com.zalvafen.galnorix.view.extras.ExtrasPurchaseActivity.category"

        fun newIntent(
            context: Context,
            extraId: String,
            category: String = "",
            isRtd: Boolean = false,
            monthlyPack: Boolean = false,
        ): Intent {
            val intent = Intent(context, ExtrasPurchaseActivity::class.java)
            intent.putExtra(EXTRA_ID, extraId)
            intent.putExtra(IS_RTD, isRtd)
            intent.putExtra(MONTHLY_PACK, monthlyPack)
            // With the default category no CATEGORY extra is written at all, so a reader of this
            // intent sees the key as absent.
            if (category.isNotEmpty()) {
                intent.putExtra(CATEGORY, category)
            }
            return intent
        }
    }

    /**
     * The provider call is deferred until viewModel is first read; the factory only runs when the
     * provider has no stored instance for this activity, and then wires a repository over
     * ExtrasApi and an AnalyticsTracker.
     */
    private val viewModelLazy: kotlin.Lazy<ExtrasPurchaseViewModel> =
        kotlin.lazy {
            ViewModelProvider(
                this,
                ViewModelFactory {
                    ExtrasPurchaseViewModel(ExtrasPurchaseRepository(ExtrasApi()), AnalyticsTracker())
                },
            ).get(ExtrasPurchaseViewModel::class.java)
        }

    override val viewModel: ExtrasPurchaseViewModel
        get() = viewModelLazy.value

    override fun onSessionSuccess(currentSession: Session) {
        // Without an extra id nothing is shown and the view model is not set up; with one, only a
        // MobileService session reaches the confirmation content, and any other service gets the
        // default screen.
        val extraId = intent.getStringExtra(EXTRA_ID)
        extraId?.let { id ->
            val service = currentSession.service()
            if (service is MobileService) {
                val isRtd = intent.getBooleanExtra(IS_RTD, false)
                viewModel.setService(currentSession.service() as MobileService)
                viewModel.setSession(SessionMapper.map(currentSession.user))
                showConfirmationContent(extraId = id, isRtd = isRtd, session = currentSession)
            } else {
                showDefaultScreen()
            }
        }
    }

    fun showConfirmationContent(
        extraId: String,
        isRtd: Boolean,
        session: Session,
    ) {
        // Loading starts before the screen content is set, so the screen first reads whatever
        // uiState the view model holds when it is built.
        viewModel.loadExtra(extraId, isRtd)

        showBaseScreen(
            onBackPressed = { viewModel.trackAction(getString(R.string.extras_back_label)) },
        ) {
            val uiState = viewModel.uiState()
            val packageName = session.service().serviceId

            // Picking a category runs four steps in order: onCategorySelected records the id,
            // setCategory copies selectedCategory into the view model, onConfirm runs, and a
            // Refresh action reloads; swapping the first two would copy the previous selection.
            ExtrasConfirmationScreen(
                uiState = uiState,
                onUiEvent = { uiEvent -> viewModel.trackAction(uiEvent) },
                phoneNumber = packageName,
                onAction = { action -> handleAction(action) },
                onSelectCategory = { categoryId ->
                    viewModel.onCategorySelected(categoryId)

                    viewModel.setCategory(viewModel.selectedCategory())
                    viewModel.onConfirm()

                    handleAction(ExtrasPurchaseAction.Refresh)
                },
            )
        }
    }

    fun handleAction(action: ExtrasPurchaseAction) {
        // ViewTerms reads id and type from viewModel.extraDetail, so it depends on the extra
        // loaded in showConfirmationContent; Purchase tracks its label before starting the
        // purchase.
        when (action) {
            is ExtrasPurchaseAction.Close -> {
                viewModel.trackAction(getString(R.string.extras_close_label))

                finish()
            }

            is ExtrasPurchaseAction.ViewTerms -> openTermsAndConditions(viewModel.extraDetail.id, viewModel.extraDetail.type.toString())

            is ExtrasPurchaseAction.Purchase -> {
                viewModel.trackAction("Comprar")
                purchaseExtra(action.extraId)
            }
            is ExtrasPurchaseAction.Refresh -> {
                viewModel.refresh()
            }

            is ExtrasPurchaseAction.SetCategory -> viewModel.selectCategory(action.category)
        }
    }

    fun openTermsAndConditions(
        extraId: String,
        extraType: String,
    ) {
        viewModel.trackAction("conocer terminos y condiciones")
        // The terms flow is derived by ExtraCategoryMapper from the extra's type, while the same
        // type is also passed as plain text.
        val intent =
            TermsAndConditionsWhiteActivity.buildIntent(
                context = this,
                idTerms = extraId,
                type = extraType,
                flow = ExtraCategoryMapper.map(viewModel.extraDetail.type),
            )

        startActivity(intent)
    }

    private fun purchaseExtra(extraId: String) {
        // Every purchase call registers a new observer with this activity as lifecycle owner, so
        // states arrive only while it is active and stop once it is destroyed.
        viewModel.fetchPurchase(extraId).observe(this) { state ->
            handleState(this, state)
        }
    }

    private fun navigateToSuccess(transactionId: String) {
        // This reads the activity's launch intent; the local val declared next shadows that name
        // for the rest of the method.
        val monthly = intent.getBooleanExtra(MONTHLY_PACK, false)

        val intent =
            SuccessExtrasPurchaseActivity.createIntent(
                context = this,
                transactionId = transactionId,
                itemName = viewModel.extraDetail.name,
                successScreenData =
                    ExtraDetailMapper.map(
                        extra =
                            if (monthly) {
                                // Monthly packs are shown on the success screen with a monthly period.
                                viewModel.extraDetail.copy(category = "MENSUAL")
                            } else {
                                viewModel.extraDetail
                            },
                    ),
            )

        startActivity(intent)
    }

    private fun handleState(
        activity: ExtrasPurchaseActivity,
        state: PurchaseState,
    ) {
        // HttpError reports the fixed code 209 with a fallback text when the error has no message,
        // while BusinessError passes its own code as both http and error code; both hide the
        // loader.
        when (state) {
            is Idle -> {
                activity.viewModel.hideLoader()
                activity.showDefaultScreen()
            }

            is Loading -> activity.viewModel.showLoader()

            is Success -> activity.navigateToSuccess(state.transactionId)

            is HttpError -> {
                activity.viewModel.hideLoader()
                activity.showError(
                    httpCode = 209,
                    httpErrorMessage = state.error.message ?: "mensaje no disponible",
                    errorCode = state.error.code,
                    true,
                )
            }

            is BusinessError -> {
                handleBusinessError(activity, state)
                activity.viewModel.hideLoader()
            }
        }
    }

    private fun handleBusinessError(activity: ExtrasPurchaseActivity, state: BusinessError) {
        activity.showError(
            httpCode = state.code,
            httpErrorMessage = state.message ?: "mensaje no disponible",
            errorCode = state.code,
            false,
        )
    }

    private fun showError(
        httpCode: Int,
        httpErrorMessage: String,
        errorCode: Int,
        isBusinessError: Boolean,
    ) {
        // Title, description and button texts are all resolved from the error code, the button
        // reusing the title resource. The error activity then receives only errorCode, so its
        // redirection intent, message and flow stay null.
        viewModel.setError(
            httpCode = httpCode,
            httpErrorMessage = httpErrorMessage,
            errorCode = errorCode,
            errorTitle = getString(titleRes(errorCode)),
            errorDescription = getString(descriptionRes(errorCode)),
            isBusinessError = isBusinessError,
            button = getString(titleRes(errorCode)),
        )

        val intent = ExtrasPurchaseErrorActivity.newIntent(this, errorCode)
        startActivity(intent)
    }
}
