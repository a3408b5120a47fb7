/*
 * Holds two policy flags that default to false. It is serialized to JSON through a generated Moshi
 * adapter and to an Android Parcel as two ints.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OffersPolicyState(
    val enabled: Boolean = false,
    val accepted: Boolean = false
) : Parcelable {
    /**
     * Writes enabled and then accepted as 1 or 0, and createFromParcel must read them back in this
     * same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (enabled) 1 else 0)
        dest.writeInt(if (accepted) 1 else 0)
    }

    override fun describeContents(): Int = 0

    class Creator: Parcelable.Creator<OffersPolicyState> {
        override fun createFromParcel(parcel: Parcel): OffersPolicyState {
            // Any nonzero int reads back as true.
            return OffersPolicyState(
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<OffersPolicyState?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android locates the creator through a static CREATOR field, which JvmField exposes.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<OffersPolicyState> = Creator()
    }
}
