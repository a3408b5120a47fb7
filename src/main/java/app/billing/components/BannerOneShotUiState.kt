/*
 * Holds the state of the one-shot banner (loading, error and content) in a form that can be
 * written to a Parcel. `writeToParcel` writes the two flags as ints and then lets `content` write
 * itself. `CREATOR` reads the values back in that same order. A default instance starts out
 * loading with empty content.
 */
package app.billing.components

import android.os.Parcel
import android.os.Parcelable

import ar.com.zalvafen.galnorix.view.model.BannerOneShotModel
import ar.com.zalvafen.galnorix.view.model.BaseContent

data class BannerOneShotUiState(
    override val loading: Boolean = true,
    override val error: Boolean = false,
    override val content: BannerOneShotModel = BannerOneShotModel(),
) : BaseContent<BannerOneShotModel>, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each boolean is stored as 1 or 0 and read back with `!= 0`.
        parcel.writeInt(if (loading) 1 else 0)
        parcel.writeInt(if (error) 1 else 0)
        content.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "BannerOnShotUiState(loading=$loading, error=$error, content=$content)"
    }

    /**
     * Naming the companion `CREATOR` exposes it as the static `CREATOR` field that Android's
     * Parcelable machinery looks up.
     */
    companion object CREATOR : Parcelable.Creator<BannerOneShotUiState> {
        override fun createFromParcel(parcel: Parcel): BannerOneShotUiState {
            // Reads must follow the write order: loading, then error, then the content parcelled
            // by `BannerOneShotModel`.
            return BannerOneShotUiState(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                BannerOneShotModel.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<BannerOneShotUiState?> {
            return arrayOfNulls(size)
        }
    }

}
