/*
 * Holds the loading, error and content state for copper products and flattens it to and from an
 * Android Parcel. writeToParcel and the nested creator must walk the fields in the same order:
 * loading, then error, then the products' own parcel data.
 */
package app.copper.home

import android.os.Parcel
import android.os.Parcelable
import ar.com.zalvafen.galnorix.api.model.CopperProducts
import ar.com.zalvafen.galnorix.view.model.BaseContent

data class CopperProductsUiState(
    override val loading: Boolean = true,
    override val error: Boolean = false,
    override val content: CopperProducts = CopperProducts()
) : BaseContent<CopperProducts>, Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // Booleans go out as 1 or 0, and the creator maps any non-zero int back to true.
            writeInt(if (loading) 1 else 0)
            writeInt(if (error) 1 else 0)
            content.writeToParcel(dest, flags)
        }
    }

    override fun toString(): String {
        return "CopperProductAndServicesUiState(loading=$loading, error=$error, content=$content)"
    }

    class CopperProductsUiStateCreator : Parcelable.Creator<CopperProductsUiState> {
        override fun createFromParcel(source: Parcel): CopperProductsUiState {
            return CopperProductsUiState(
                source.readInt() != 0,
                source.readInt() != 0,
                CopperProducts.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<CopperProductsUiState?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcel
         * unmarshalling looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CopperProductsUiState> = CopperProductsUiStateCreator()
    }
}
