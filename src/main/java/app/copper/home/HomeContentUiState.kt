/*
 * Flattens the home products and two flags into a Parcel and rebuilds them in the nested creator.
 * Unlike the loading and error states in this package, the products come first and the two flags
 * follow, so the writer and the reader must keep that order.
 */
package app.copper.home

import android.os.Parcel
import android.os.Parcelable
import ar.com.zalvafen.galnorix.api.model.HomeProducts

/**
 * UI state holding the home products together with the frozen-price and smart-home-only flags
 */
data class HomeContentUiState(
    val homeProducts: HomeProducts = HomeProducts(),
    val hasFrozenPrice: Boolean = false,
    val onlySmarthome: Boolean = false
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            homeProducts.writeToParcel(dest, flags)
            // Written as 1 or 0 and read back with != 0, in the same order as the constructor
            // arguments.
            writeInt(if(hasFrozenPrice) 1 else 0)
            writeInt(if(onlySmarthome) 1 else 0)
        }
    }

    override fun toString(): String {
        return "HomeContent(homeProducts=${homeProducts}, hasFrozenPrice=${hasFrozenPrice}, onlySmarthome=$onlySmarthome)"
    }

    class HomeContentUiStateCreator : Parcelable.Creator<HomeContentUiState> {
        override fun createFromParcel(source: Parcel): HomeContentUiState {
            return HomeContentUiState(
                HomeProducts.CREATOR.createFromParcel(source),
                source.readInt() != 0,
                source.readInt() != 0
            )
        }

        /**
         * Returns an all-null array of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<HomeContentUiState?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeContentUiState> = HomeContentUiStateCreator()
    }
}
