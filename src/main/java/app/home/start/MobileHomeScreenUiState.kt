/*
 * Holds the whole mobile home screen state as one immutable value with one section per screen
 * part. Every section has a default, so MobileHomeScreenUiState() is a complete initial state.
 */
package app.home.start

import android.os.Parcelable
import app.available.AvailableMobileUiState
import app.billing.components.BannerOneShotUiState
import app.billing.components.BillingState
import app.bottomsheet.ContentUiState
import app.quickaccess2.QuickAccessUiState
import kotlinx.parcelize.Parcelize
import view.main.components.BenefitUiState
import view.main.components.OfferUiState

/**
 * Parcelize generates the Parcelable code, so each section type must itself be parcelable for this
 * state to go into a Bundle.
 */
@Parcelize
data class MobileHomeScreenUiState(
    val availableMobileContent: AvailableMobileUiState = AvailableMobileUiState(),
    val benefitContent: BenefitUiState = BenefitUiState(),
    val quickAccessContent: QuickAccessUiState = QuickAccessUiState(),
    val offerContent: OfferUiState = OfferUiState(),
    val billingContent: BillingState = BillingState(),
    val bannerOneShotContent: BannerOneShotUiState = BannerOneShotUiState(),
    val contentUIState: ContentUiState = ContentUiState(),
) : Parcelable
