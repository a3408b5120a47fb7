/*
 * Shows a confirmation screen for deleting one saved card passed in through the launch intent, and
 * reports the outcome to the caller as an activity result. When the session succeeds,
 * onSessionSuccess checks the service type and, inside the block given to checkFeatureAvailable,
 * reads the card and hands it with session identifiers to the lazily built view model.
 * bindCardDetails then fills the views and wires the confirm button. A tap asks the view model to
 * delete and starts observing deleteState, which ends the activity with RESULT_OK or with code 111
 * and an intent for SavedCardsErrorActivity.
 */
package ar.com.zalvafen.galnorix.view.savedCards

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import ar.com.zalvafen.galnorix.api.model.SavedCard
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import app.creditcard.CreditCardBrands
import com.zendalix.mobile.commons.api.model.DataSourceType
import config.TitleConfig
import databinding.ActivitySavedCardsDeleteConfirmBinding
import extensions.show
import app.remoteconfig.RemoteConfigFlag
import app.savedcards3.SavedCardsService
import savedcards.SavedCardsRepositoryImpl
import resources.AppStrings
import app.model.HomeServiceModel
import app.model.MobileService
import session.SessionState
import common.EmptyState
import common.NoConnectionState
import common.LoadingState
import common.ServiceErrorState
import common.SuccessState
import viewmodel.SavedCardsDeleteConfirmViewModel

class SavedCardsDeleteConfirmActivity : LightBaseActivity() {

    private lateinit var binding: ActivitySavedCardsDeleteConfirmBinding

    /**
     * Built on first access, so getString runs against the attached activity, and every later
     * presenter.value returns this same instance.
     */
    private val presenter: Lazy<SavedCardsDeleteConfirmViewModel> =
        lazy {
            val model = SavedCardsService()
            SavedCardsDeleteConfirmViewModel(
                SavedCardsRepositoryImpl(model),
                TitleConfig(getString(AppStrings.savedCardsDeleteTitle))
            )
        }

    /**
     * The base class's retry action is passed straight to the view model.
     */
    override fun getRetryAction(): () -> Unit = { presenter.value.retry() }

    companion object {
        /**
         * Create start intent.
         */
        fun newIntent(context: Activity, savedCard: SavedCard) =
            Intent(context, SavedCardsDeleteConfirmActivity::class.java).apply {
                // Stored under the file-private key that onSessionSuccess reads back, so the card
                // must arrive as this exact extra.
                putExtra(EXTRA_SELECTED_CARD, savedCard)
            }
    }

    /**
     * Observe the delete state.
     */
    fun observeDeleteState() {
        // Observation begins only when a delete is requested from the confirm button, with this
        // activity as the lifecycle owner.
        presenter.value.deleteState.observe(this) { monovalent ->
            when (monovalent) {
                is LoadingState -> showProgressBar()
                is SuccessState -> {
                    hideProgressBar()
                    finishWithSuccess()
                }

                is ServiceErrorState -> {
                    hideProgressBar()
                    // Service errors keep the default isBusinessError of false.
                    finishWithError(monovalent.code, monovalent.message)
                }

                is NoConnectionState -> {
                    hideProgressBar()
                    // Unlike service errors, a lost connection is forwarded with isBusinessError
                    // set to true.
                    finishWithError(
                        errorCode = monovalent.error.code,
                        errorMessage = monovalent.error.message,
                        isBusinessError = true
                    )
                }

                is EmptyState -> showGenericError()

                else -> hideProgressBar()
            }
        }
    }

    fun bindCardDetails() {
        // The card brand is mapped to a string resource for its display name.
        binding.savedCardBrand.text =getString(CreditCardBrands.getBrandNameRes(presenter.value.selectedCard.brand))
        // The resource string is used as a format pattern filled with the card's number.
        binding.savedCardNumber.text = getString(AppStrings.myAccountPaymentLastNumber).format(presenter.value.selectedCard.number)
        // The status group is shown only for expired cards; otherwise it keeps its layout
        // visibility.
        if (presenter.value.selectedCard.isExpired) binding.savedCardStatusGroup.show()
        binding.confirmDeleteButton.setOnClickListener {
            // The button's current label is passed along with the delete request.
            presenter.value.deleteCard(binding.confirmDeleteButton.text.toString())
            observeDeleteState()
        }

        // Called after the listener is set, so the view model is notified once the details are
        // bound.
        presenter.value.onCardDetailsShown()
    }

    /**
     * Finish with the error screen intent as result.
     */
    fun finishWithError(
        errorCode: Int,
        errorMessage: String?,
        isBusinessError: Boolean = false
    ) {
        // The caller gets result code 111 with an Intent aimed at SavedCardsErrorActivity as data;
        // the code is turned into a String because newIntent takes one.
        setResult(
            111,
            SavedCardsErrorActivity.newIntent(
                context = this,
                errorCode = errorCode.toString(),
                errorMessage = errorMessage,
                isBusinessError = isBusinessError
            )
        )
        finish()

    }

    /**
     * Finish with success.
     */
    fun finishWithSuccess() {
        // Success returns no data, only RESULT_OK.
        setResult(Activity.RESULT_OK)
        finish()
    }

    // region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is inflated into the base content container and attached at once; views are
        // filled only after the session resolves.
        super.onCreate(savedInstanceState)

        // Initialize binding
        binding = ActivitySavedCardsDeleteConfirmBinding.inflate(
            layoutInflater,
            baseBinding.contentContainer, true
        )

        // Content is set up later in onSessionSuccess, once the session is known.
    }

    // endregion

    // region Session management

    override fun onSessionSuccess(b: SessionState) {
        when {
            // Only a MobileService, or a HomeServiceModel whose dataSource is not SALESFORCE, gets
            // content; every other service shows the generic error.
            b.service is MobileService || (b.service is HomeServiceModel &&
                    (b.service as HomeServiceModel).dataSource != DataSourceType.SALESFORCE) -> {
                // Show content
                checkFeatureAvailable(RemoteConfigFlag.TURN_OFF_REMOVE_SAVED_CARDS) {
                    // The typed getter is used only above TIRAMISU, so API 33 itself still takes
                    // the untyped path.
                    val card = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                        intent.getParcelableExtra(EXTRA_SELECTED_CARD, SavedCard::class.java)
                    } else {
                        // The safe cast yields null when the extra is missing or holds another
                        // type.
                        intent.getParcelableExtra<Parcelable>(EXTRA_SELECTED_CARD) as? SavedCard
                    }
                    card?.let {
                        // The contract number is the service type's jsonProperty in upper case, so
                        // "home" would become "HOME".
                        presenter.value.initialize(
                            customerCode = b.service.serviceId,
                            customerContractNumber = b.service.type.jsonProperty.uppercase(),
                            savedCard = it
                        )

                        bindCardDetails()
                    } ?: showGenericError()
                }
            }

            else ->
                showGenericError()
        }
    }

    // endregion
}

/**
 * Shared by newIntent for writing and onSessionSuccess for reading.
 */
private const val EXTRA_SELECTED_CARD =
    "ar.com.zalvafen.galnorix.view.savedCards.SavedCardsDeleteConfirmActivity.selectedCard"
