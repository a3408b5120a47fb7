/*
 * A button with a type and a redirect string that is parsed from JSON and passed between
 * components through a Parcel.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter=true)
data class RechargeActionButton(
    @Json(name = "type") val type: String,
    @Json(name = "redirect") val redirect: String
): Parcelable {

    /**
     * Writes type and then redirect; createFromParcel reads them in the same order, so changing
     * the order on only one side would swap the two fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(redirect)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<RechargeActionButton> {
        override fun createFromParcel(parcel: Parcel): RechargeActionButton {
            // The !! throws NullPointerException if a slot holds null, which writeToParcel does
            // not produce for these non-null fields.
            return RechargeActionButton(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<RechargeActionButton?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field so the Parcelable machinery can find it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RechargeActionButton> = Creator()
    }
}
