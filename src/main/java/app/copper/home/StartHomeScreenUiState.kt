/*
 * Bundles the six section states of the start home screen into one parcelable value. Those
 * sections are benefit, summary, quick access, billing, appointment status and bottom-sheet
 * content. Each section defaults to its own no-argument instance, so a bare constructor already
 * gives a complete initial state.
 */
package app.copper.home

import android.os.Parcelable
import app.billing.components.BillingState
import app.bottomsheet.ContentUiState
import app.quickaccess2.QuickAccessUiState
import appointment.status.AppointmentStatusState
import kotlinx.parcelize.Parcelize
import view.main.components.BenefitUiState

@Parcelize
data class StartHomeScreenUiState(
    val benefitContent: BenefitUiState = BenefitUiState(),
    val homeSummaryContent: HomeSummaryUiState = HomeSummaryUiState(),
    val quickAccessContent: QuickAccessUiState = QuickAccessUiState(),
    val billingContent: BillingState = BillingState(),
    val homeStatusContent: AppointmentStatusState = AppointmentStatusState(),
    val contentUIState: ContentUiState = ContentUiState()
) : Parcelable
