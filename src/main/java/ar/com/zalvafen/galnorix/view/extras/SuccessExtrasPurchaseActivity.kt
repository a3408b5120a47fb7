package ar.com.zalvafen.galnorix.view.extras

import session.Session
import analytics.TrackingData
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.model.SuccessExtraPurchasePacksData
import app.model.MobileService
import common.ViewModelFactory
import config.AppConfig
import mapper.ExtrasPackMapper
import tracking.GaDataStoreImpl
import ui.MercadoSuccessScreen
import session.SessionUtils
import viewmodel.SuccessExtrasPurchaseViewModel

class SuccessExtrasPurchaseActivity : WhiteBaseActivity() {

    companion object {

        fun createIntent(
            context: Context,
            transactionId: String,
            itemName: String,
            successScreenData: SuccessExtraPurchasePacksData,
        ): Intent =
            Intent(context, SuccessExtrasPurchaseActivity::class.java).apply {
                // These keys must match the literal strings read in onSessionSuccess and
                // buildTrackingData.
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
     * Back does nothing until the purchase is marked successful and session data is valid. Then it
     * tracks and leaves like the close icon.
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

        // Both the name and the screen data are required. If either is missing, only a general
        // error is shown and nothing is tracked.
        if (name != null && successScreenData != null) {
            viewModel.setSessionData(
                currentSession,
                successScreenData,
                SessionUtils.formatMsisdn(currentSession.activeUser)
            )

            // The source is set from the same pack title resource shown as the screen title.
            viewModel.source = getString(successScreenData.getPackTitle())

            showScreen(
                isBackVisible = false,
                closeIconClick = { closeScreen() },
                toolbarAction = null,
            ) {
                MercadoSuccessScreen(
                    messageTitle = getString(successScreenData.getPackTitle()),
                    message = getString(successScreenData.getPackDescription(), ExtrasPackMapper.formatName(name)),
                    buttonTitle = successScreenData
                        .getPackActionLabel()
                        ?.let { getString(it) },
                    onButtonClick = { buttonTitle ->
                        onHelpClick(this, successScreenData, buttonTitle)
                    }
                )
            }
            // The transaction ID may be null here if the extra is absent, or "" when the purchase
            // came through a captive portal.
            viewModel.trackSuccessScreen(
                intent.getStringExtra("ar.com.zalvafen.galnorix.view.extras.SuccessExtrasPurchaseActivity.transactionId")
            )
        } else {
            showGeneralError()
        }
    }

    override val viewModel: SuccessExtrasPurchaseViewModel get() = viewModelHolder.value

    override val backAction: () -> Unit get() = backHandler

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
            gaDataStore = GaDataStoreImpl()
        )
    }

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

            // Category matching is exact and case-sensitive. For any other category the click is
            // only tracked and no page opens.
            when (successScreenData.getCategory()) {
                "video" -> openWebView(AppConfig.getValue("VIDEO_PASS_HELP_URL"))

                "Noche" -> openWebView(AppConfig.getValue("NIGHT_PACKS_HELP_URL"))
            }
        }
    }

    /**
     * Leaving the screen always reloads the session on the services screen, so it reflects the new
     * pack.
     */
    fun navigateAfterSuccess() {
        val trackData = buildTrackingData(
            screenData = viewModel.successScreenData,
            session = viewModel.session
        )
        goToServicesScreen(
            trackingData = trackData,
            shouldReloadSession = true
        )
    }

    /**
     * Builds the analytics data sent when leaving the success screen.
     */
    fun buildTrackingData(
        screenData: SuccessExtraPurchasePacksData,
        session: Session
    ): TrackingData? {
        // Monthly packs send billingAddress as customerType, while web and night packs send
        // productCategory. Roaming and SOS send only category, transaction ID and screen name. Any
        // other type returns null.
        return when (screenData) {
            is SuccessExtraPurchasePacksData.MonthlyPack -> TrackingData(
                trackingVersion = intent.getStringExtra("ar.com.zalvafen.galnorix.view.extras.SuccessExtrasPurchaseActivity.transactionId"),
                customerType = viewModel.billingAddress,
                screenName = "generic_transactional",
                productValue = screenData.getExtraDetail().price.value.toDouble().toString(),
                productName = "compra de pack mensual",
                productId = screenData.getExtraDetail().id,
                paymentMethod = screenData.getExtraDetail().paymentMethod.name,
                appServicesUserInfo = (session.msisdnType as? MobileService)?.period
            )

            is SuccessExtraPurchasePacksData.WebPack -> TrackingData(
                trackingVersion = intent.getStringExtra("ar.com.zalvafen.galnorix.view.extras.SuccessExtrasPurchaseActivity.transactionId"),
                customerType = viewModel.productCategory,
                screenName = "generic_transactional",
                productValue = screenData.getExtraDetail().price.value.toDouble().toString(),
                productName = "compra de pack de internet",
                productId = screenData.getExtraDetail().id,
                paymentMethod = screenData.getExtraDetail().paymentMethod.name,
                appServicesUserInfo = (session.msisdnType as? MobileService)?.period
            )

            is SuccessExtraPurchasePacksData.NightPack -> TrackingData(
                trackingVersion = intent.getStringExtra("ar.com.zalvafen.galnorix.view.extras.SuccessExtrasPurchaseActivity.transactionId"),
                customerType = viewModel.productCategory,
                screenName = "generic_transactional",
                productValue = screenData.getExtraDetail().price.value.toDouble().toString(),
                productName = "compra de pack de internet",
                productId = screenData.getExtraDetail().id,
                paymentMethod = screenData.getExtraDetail().paymentMethod.name,
                appServicesUserInfo = (session.msisdnType as? MobileService)?.period
            )

            is SuccessExtraPurchasePacksData.RoamingPack -> TrackingData(
                customerType = viewModel.roamingPackCategory,
                trackingVersion = intent.getStringExtra("ar.com.zalvafen.galnorix.view.extras.SuccessExtrasPurchaseActivity.transactionId"),
                screenName = "generic_transactional",
            )

            is SuccessExtraPurchasePacksData.SosPackPurchased -> TrackingData(
                customerType = viewModel.sosPackCategory,
                trackingVersion = intent.getStringExtra("ar.com.zalvafen.galnorix.view.extras.SuccessExtrasPurchaseActivity.transactionId"),
                screenName = "generic_transactional",
            )

            else -> null
        }
    }
}
