/*
 * Holds the state of a screen with mobile, roaming-mobile and credit sections, plus the market,
 * tab flags and selected tab index, and parcels it by hand. writeToParcel writes the three nested
 * states through their own writeToParcel and then the plain fields. CREATOR reads them back in
 * that same order, so any field added or moved must change at the same position in both methods.
 */
package app.galnorix.ui

import android.os.Parcel
import android.os.Parcelable

data class AvailableDetailMobileScreenUiState(
    val availableDetailMobileContent: AvailableDetailMobileUiState = AvailableDetailMobileUiState(),
    val availableDetailRoamingMobileContent: AvailableDetailMobileUiState = AvailableDetailMobileUiState(),
    val availableDetailCreditContent: AvailableCreditUiState = AvailableCreditUiState(),
    val market: String = String(),
    val shouldShowCreditTab: Boolean = false,
    val isRoaming: Boolean = false,
    val preselectedTabId: String = String(),
    val currentSelectedTab: Int = 0,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AvailableDetailMobileScreenUiState> {
            override fun createFromParcel(parcel: Parcel): AvailableDetailMobileScreenUiState {
                // Each nested CREATOR reads its own bytes from the shared parcel and leaves the
                // position right after them, so the next read starts there. Swapping any two reads
                // here shifts every later value.
                return AvailableDetailMobileScreenUiState(
                    availableDetailMobileContent = AvailableDetailMobileUiState.CREATOR.createFromParcel(parcel),
                    availableDetailRoamingMobileContent = AvailableDetailMobileUiState.CREATOR.createFromParcel(parcel),
                    availableDetailCreditContent = AvailableCreditUiState.CREATOR.createFromParcel(parcel),
                    market = parcel.readString()!!,
                    shouldShowCreditTab = parcel.readInt() != 0,
                    isRoaming = parcel.readInt() != 0,
                    preselectedTabId = parcel.readString()!!,
                    currentSelectedTab = parcel.readInt(),
                )
            }

            override fun newArray(size: Int): Array<AvailableDetailMobileScreenUiState?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        availableDetailMobileContent.writeToParcel(dest, flags)
        availableDetailRoamingMobileContent.writeToParcel(dest, flags)
        availableDetailCreditContent.writeToParcel(dest, flags)
        dest.writeString(market)
        // Booleans are written as ints, true as 1 and false as 0, and the reader turns any nonzero
        // value back into true.
        dest.writeInt(if (shouldShowCreditTab) 1 else 0)
        dest.writeInt(if (isRoaming) 1 else 0)
        dest.writeString(preselectedTabId)
        dest.writeInt(currentSelectedTab)
    }
}
