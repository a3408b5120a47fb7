/*
 * Holds the loading flag, error flag and mobile plan content for a screen, and writes them to a
 * Parcel by hand. The write and read sides must stay in step: two ints for the flags, then the
 * nested content.
 */
package app.copper.home

import android.os.Parcel
import android.os.Parcelable
import ar.com.zalvafen.galnorix.view.model.BaseContent

data class MobileProductAndServicesUiState(
    override val loading: Boolean = true,
    override val error: Boolean = false,
    override val content: MobileProductsAndServicesContent = MobileProductsAndServicesContent()
) : BaseContent<MobileProductsAndServicesContent>, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (loading) 1 else 0)
        parcel.writeInt(if (error) 1 else 0)
        content.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MobileProductAndServicesUiState> {
        override fun createFromParcel(parcel: Parcel): MobileProductAndServicesUiState {
            // MobileProductsAndServicesContent.CREATOR reads plan, status and prepaid flag in the
            // order its writeToParcel wrote them, so it has to run after both flag ints.
            return MobileProductAndServicesUiState(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                MobileProductsAndServicesContent.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<MobileProductAndServicesUiState?> {
            return arrayOfNulls(size)
        }
    }

}
