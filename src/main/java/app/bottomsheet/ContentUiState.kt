/*
 * Holds five display flags in one immutable value that Android can carry across a Parcel.
 * writeToParcel stores each flag as an int, 1 for true and 0 for false. ContentUiStateCreator
 * rebuilds the object by reading the ints back in the same order, so the two sequences must change
 * together. equals and hashCode compare all five flags.
 */
package app.bottomsheet

import android.os.Parcel
import android.os.Parcelable

class ContentUiState(
    val showError: Boolean = false,
    val showAvailableComponent: Boolean = true,
    val showBillingComponent: Boolean = true,
    val isReducedSuspended: Boolean = false,
    val isPendingInstallation: Boolean = false
) : Parcelable {

    /**
     * With showError=true and the other flags at their defaults, this writes 1, 1, 1, 0, 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (showError) 1 else 0)
        dest.writeInt(if (showAvailableComponent) 1 else 0)
        dest.writeInt(if (showBillingComponent) 1 else 0)
        dest.writeInt(if (isReducedSuspended) 1 else 0)
        dest.writeInt(if (isPendingInstallation) 1 else 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContentUiState) return false

        if (showError != other.showError) return false
        if (showAvailableComponent != other.showAvailableComponent) return false
        if (showBillingComponent != other.showBillingComponent) return false
        if (isReducedSuspended != other.isReducedSuspended) return false
        if (isPendingInstallation != other.isPendingInstallation) return false

        return true
    }

    /**
     * Uses the usual 31 multiplier so instances that equals accepts hash alike, as hash-based
     * collections require; a new flag must be added to both methods.
     */
    override fun hashCode(): Int {
        var result = showError.hashCode()
        result = 31 * result + showAvailableComponent.hashCode()
        result = 31 * result + showBillingComponent.hashCode()
        result = 31 * result + isReducedSuspended.hashCode()
        result = 31 * result + isPendingInstallation.hashCode()
        return result
    }

    override fun toString(): String {
        return "ContentUIState(showError=$showError" +
            ", showAvailableComponent=$showAvailableComponent" +
            ", showBillingComponent=$showBillingComponent" +
            ", isReducedSuspended=$isReducedSuspended" +
            ", isPendingInstallation=$isPendingInstallation)"
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentUiState> = ContentUiStateCreator()
    }

    class ContentUiStateCreator : Parcelable.Creator<ContentUiState> {
        // Reads the flags in the order writeToParcel wrote them
        override fun createFromParcel(parcelIn: Parcel) = ContentUiState(
            showError = parcelIn.readInt() != 0,
            showAvailableComponent = parcelIn.readInt() != 0,
            showBillingComponent = parcelIn.readInt() != 0,
            isReducedSuspended = parcelIn.readInt() != 0,
            isPendingInstallation = parcelIn.readInt() != 0
        )

        /**
         * The slots start null and are filled as a typed array is read.
         */
        override fun newArray(size: Int): Array<ContentUiState?> {
            return arrayOfNulls(size)
        }
    }
}
