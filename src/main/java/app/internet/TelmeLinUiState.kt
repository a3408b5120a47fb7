/*
 * Holds the loading, error and PacksPrepaid content of a screen and lets that state travel through
 * an Android Parcel. writeToParcel writes the loading flag and then the error flag as ints, and
 * then hands the rest to PacksPrepaid. TelmeLinCreator reads these back in the same order.
 */
package app.internet

import android.os.Parcel
import android.os.Parcelable

import ar.com.zalvafen.galnorix.api.model.PacksPrepaid
import ar.com.zalvafen.galnorix.view.model.BaseContent

data class TelmeLinUiState(override val loading:Boolean= true ,override val error:Boolean=false,override val content:PacksPrepaid= PacksPrepaid()):BaseContent<PacksPrepaid>,Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TelmeLinUiState> = TelmeLinCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (loading) 1 else 0)
        dest.writeInt(if (error) 1 else 0)
        content.writeToParcel(dest,flags)
    }

    class TelmeLinCreator : Parcelable.Creator<TelmeLinUiState> {
        override fun createFromParcel(parcel: Parcel): TelmeLinUiState {
            // The reads must follow the write order: loading, error, then content. Any nonzero int
            // counts as true, so a written 1 becomes true and a 0 becomes false.
            return TelmeLinUiState(parcel.readInt()!=0,parcel.readInt()!=0, PacksPrepaid.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<TelmeLinUiState?> {
            return arrayOfNulls(size)
        }
    }
}
