/*
 * Aggregates six sub-states of the start screen (benefits, home summary, quick access, billing,
 * appointment status and a bottom-sheet content state) and moves them through a Parcel as one
 * value. Each sub-state writes itself in sequence into the same Parcel, and the nested creator
 * reads them back one after another, so the six positions in writeToParcel and createFromParcel
 * must line up exactly. The defaults build a fresh empty instance of every sub-state.
 */
package app.copper.home

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import app.billing.components.BillingState
import app.bottomsheet.ContentUiState
import app.quickaccess2.QuickAccessUiState
import appointment.status.AppointmentStatusState
import view.main.components.BenefitUiState

data class StartFwaScreenUiState(
    val benefitContent:BenefitUiState= BenefitUiState(),
    val homeSummaryContent: HomeSummaryUiState = HomeSummaryUiState(),
    val quickAccessContent: QuickAccessUiState = QuickAccessUiState(),
    val billingContent: BillingState = BillingState(),
    val homeStatusContent: AppointmentStatusState= AppointmentStatusState(),
    val contentUIState: ContentUiState= ContentUiState() ):Parcelable{

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // The order is benefit, home summary, quick access, billing, status, bottom sheet;
            // reordering here without changing the creator misreads every later field.
            benefitContent.writeToParcel(dest, flags)
            homeSummaryContent.writeToParcel(dest, flags)
            quickAccessContent.writeToParcel(dest, flags)
            billingContent.writeToParcel(dest, flags)
            homeStatusContent.writeToParcel(dest, flags)
            contentUIState.writeToParcel(dest, flags)
        }

    }

    override fun toString(): String {
        return "StartFwaScreenUiState(benefitContent=${benefitContent}, homeSummaryContent=${homeSummaryContent}, quickAccessContent=${quickAccessContent}, billingContent=${billingContent}, homeStatusContent=${homeStatusContent}, contentUIState=${contentUIState})"
    }

    class StartFwaScreenUiStateCreator : Parcelable.Creator<StartFwaScreenUiState> {
        override fun createFromParcel(source: Parcel): StartFwaScreenUiState {
            // Each sub-state reader consumes its own bytes and leaves the parcel at the start of
            // the next one; billing's creator is found through kotlinx.parcelize instead of a
            // CREATOR reference.
            return StartFwaScreenUiState(
                BenefitUiState.CREATOR.createFromParcel(source),
                    HomeSummaryUiState.CREATOR.createFromParcel(source),
                QuickAccessUiState.CREATOR.createFromParcel(source),
                parcelableCreator<BillingState>().createFromParcel(source),
                AppointmentStatusState.CREATOR.createFromParcel(source),
                ContentUiState.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<StartFwaScreenUiState?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StartFwaScreenUiState> = StartFwaScreenUiStateCreator()
    }
}
