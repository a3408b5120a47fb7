/*
 * Shows the confirmation after an extra pack purchase, built from the transaction ID, item name
 * and parcelled screen data that createIntent packs in. Once a session arrives, those extras are
 * read back and handed to the view model with the country code. The success screen is then drawn
 * with a help button whose link depends on the pack category, and missing data shows a generic
 * error instead. Leaving through close or back builds tracking data from the pack subtype and
 * exits the flow with the survey enabled. Back does this only when the view model reports success
 * and valid session data.
 */
package ar.com.zalvafen.galnorix.view.extras

import session.Session
import app.pririmex.PririmexWrapper as TrackingData
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.model.SuccessExtraPurchasePacksData
import app.model.MobileService
import common.ViewModelFactory
import app.lifecycle.getStringValue
import app.packs.mapper.PackMapper
import app.zenvador.ZenvaDorTracker
import app.packs.fixedprice.SuccessPacksPurchaseScreen
import tallevik.getCountryCode
import viewmodel.SuccessExtrasPurchaseViewModel

class SuccessExtrasPurchaseActivity : WhiteBaseActivity() {

    companion object {

        /**
         * These keys must match the reads in onSessionSuccess and buildTrackingData;
         * successScreenData is stored as a Parcelable and read back as one.
         */
        fun createIntent(
            context: Context,
            transactionId: String,
            itemName: String,
            successScreenData: SuccessExtraPurchasePacksData,
        ): Intent =
            Intent(context, SuccessExtrasPurchaseActivity::class.java).apply {
                putExtra(
                    "ar.com.zalvafen.galnorix.view.extras.SuccessExtrasPurchaseActivity.transactionId",
                    transactionId
                )
                putExtra(
                    "ar.com.zalvafen.galnorix.view.extras.SuccessExtrasPurchaseActivity.successScreenData",
                    successScreenData
                )
                putExtra("ar.com.zalvafen.galnorix.view.extras.SuccessExtrasPurchaseActivity.name", itemName)
            }
    }

    private val viewModelHolder = lazy { createViewModel(this) }

    /**
     * Back does nothing unless isSuccess and hasValidSessionData are both true; otherwise it
     * tracks the back interaction and leaves the same way close does.
     */
    private val backHandler: () -> Unit = {
        if (viewModel.isSuccess && viewModel.hasValidSessionData) {
            viewModel.trackBackUiInteraction()
            navigateAfterSuccess()
        }
    }

    override fun onSessionSuccess(currentSession: Session) {
        val successScreenData: SuccessExtraPurchasePacksData? =
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(
                    "ar.com.zalvafen.galnorix.view.extras.SuccessExtrasPurchaseActivity.successScreenData",
                    SuccessExtraPurchasePacksData::class.java
                )
            } else {
                intent.getParcelableExtra<Parcelable>(
                    "ar.com.zalvafen.galnorix.view.extras.SuccessExtrasPurchaseActivity.successScreenData"
                ) as? SuccessExtraPurchasePacksData
            }

        val name: String? =
            intent.getStringExtra("ar.com.zalvafen.galnorix.view.extras.SuccessExtrasPurchaseActivity.name")

        // Both the name and the screen data are required; if either is missing, the generic error
        // is shown and nothing is tracked.
        if (name != null && successScreenData != null) {
            // Session data is set first, because navigateAfterSuccess later reads
            // successScreenData and session back from the view model.
            viewModel.setSessionData(
                currentSession,
                successScreenData,
                currentSession.postLogin.getCountryCode()
            )

            viewModel.source = getString(successScreenData.packTitle)

            startBaseScreen(
                showBackButton = false,
                onCloseClick = { closeScreen() },
            ) {
                // The description resource is formatted with the item name converted by
                // PackMapper.toPackTag, and the secondary button text is present only when
                // packActionLabel is non-null.
                SuccessPacksPurchaseScreen(
                    title = getString(successScreenData.packTitle),
                    description = getString(successScreenData.packDescription, with(PackMapper) { name.toPackTag() }),
                    secondaryButtonText = successScreenData
                        .packActionLabel
                        ?.let { getString(it) },
                    onSecondaryClick = { buttonTitle ->
                        onHelpClick(this, successScreenData, buttonTitle)
                    }
                )
            }
            // Tracking runs after the content is set up, with the transaction ID read from the
            // intent, which may be null.
            viewModel.trackSuccessScreen(
                intent.getStringExtra("ar.com.zalvafen.galnorix.view.extras.SuccessExtrasPurchaseActivity.transactionId")
            )
        } else {
            loadGenericError()
        }
    }

    override val viewModel: SuccessExtrasPurchaseViewModel get() = viewModelHolder.value

    override val backAction: () -> Unit get() = backHandler

    /**
     * With this activity as owner, the factory creates a new SuccessExtrasPurchaseViewModel only
     * when none is stored yet.
     */
    private fun createViewModel(view: SuccessExtrasPurchaseActivity): SuccessExtrasPurchaseViewModel {
        view.run {
            return ViewModelProvider(
                owner = this,
                factory = ViewModelFactory { provideViewModel() },
            ).get(
                modelClass = SuccessExtrasPurchaseViewModel::class.java,
            )
        }
    }

    private fun provideViewModel(): SuccessExtrasPurchaseViewModel {
        return SuccessExtrasPurchaseViewModel(
            analyticsInteractor = ZenvaDorTracker()
        )
    }

    /**
     * Close shares navigateAfterSuccess with back but skips the isSuccess and hasValidSessionData
     * check.
     */
    private fun closeScreen() {
        navigateAfterSuccess()
    }

    private fun onHelpClick(
        view: SuccessExtrasPurchaseActivity,
        successScreenData: SuccessExtraPurchasePacksData,
        action: String,
    ) {
        view.run {
            viewModel.trackUiInteraction(action)

            // Only the exact category strings "video" and "Noche" open a help URL, read by key
            // through getStringValue; any other category only tracks the click.
            when (successScreenData.category) {
                "video" -> openUrl(getStringValue("VIDEO_PASS_HELP_URL"))

                "Noche" -> openUrl(getStringValue("NIGHT_PACKS_HELP_URL"))
            }
        }
    }

    /**
     * Leaving the screen goes home, which shows the new pack, with the purchase's tracking data
     * for the survey.
     */
    fun navigateAfterSuccess() {
        // Relies on setSessionData having stored the screen data and session; for subtypes that
        // buildTrackingData does not match, exitFlow receives null.
        val trackData = buildTrackingData(
            screenData = viewModel.successScreenData,
            session = viewModel.session
        )
        exitFlow(
            pririmexWrapper = trackData,
            showSurvey = true
        )
    }

    /**
     * Builds the analytics data sent when leaving the success screen.
     */
    fun buildTrackingData(
        screenData: SuccessExtraPurchasePacksData,
        session: Session
    ): TrackingData? {
        // Monthly, web and night packs fill in price, item ID, payment method and market, while
        // roaming and SOS packs set only screen and transaction ID. Monthly packs use
        // billingAddress as the screen, and web and night packs use productCategory. A price value
        // of 1500 becomes 1500.0 and then the string "1500.0". The market is null when the service
        // is not a MobileService, and any other subtype yields null.
        return when (screenData) {
            is SuccessExtraPurchasePacksData.MonthlyPack -> TrackingData(
                transactionId = intent.getStringExtra("ar.com.zalvafen.galnorix.view.extras.SuccessExtrasPurchaseActivity.transactionId"),
                screen = viewModel.billingAddress,
                uiInteraction = "generic_transactional",
                value = screenData.extraDetail.price.value.toDouble().toString(),
                purchase = "compra de pack mensual",
                itemId = screenData.extraDetail.id,
                paymentMethod = screenData.extraDetail.paymentMethod.name,
                contextMarket = (session.service as? MobileService)?.market
            )

            is SuccessExtraPurchasePacksData.WebPack -> TrackingData(
                transactionId = intent.getStringExtra("ar.com.zalvafen.galnorix.view.extras.SuccessExtrasPurchaseActivity.transactionId"),
                screen = viewModel.productCategory,
                uiInteraction = "generic_transactional",
                value = screenData.extraDetail.price.value.toDouble().toString(),
                purchase = "compra de pack de internet",
                itemId = screenData.extraDetail.id,
                paymentMethod = screenData.extraDetail.paymentMethod.name,
                contextMarket = (session.service as? MobileService)?.market
            )

            is SuccessExtraPurchasePacksData.NightPack -> TrackingData(
                transactionId = intent.getStringExtra("ar.com.zalvafen.galnorix.view.extras.SuccessExtrasPurchaseActivity.transactionId"),
                screen = viewModel.productCategory,
                uiInteraction = "generic_transactional",
                value = screenData.extraDetail.price.value.toDouble().toString(),
                purchase = "compra de pack de internet",
                itemId = screenData.extraDetail.id,
                paymentMethod = screenData.extraDetail.paymentMethod.name,
                contextMarket = (session.service as? MobileService)?.market
            )

            is SuccessExtraPurchasePacksData.RoamingPack -> TrackingData(
                screen = viewModel.roamingPackCategory,
                transactionId = intent.getStringExtra("ar.com.zalvafen.galnorix.view.extras.SuccessExtrasPurchaseActivity.transactionId"),
                uiInteraction = "generic_transactional",
            )

            is SuccessExtraPurchasePacksData.SosPackPurchased -> TrackingData(
                screen = viewModel.sosPackCategory,
                transactionId = intent.getStringExtra("ar.com.zalvafen.galnorix.view.extras.SuccessExtrasPurchaseActivity.transactionId"),
                uiInteraction = "generic_transactional",
            )

            else -> null
        }
    }
}
