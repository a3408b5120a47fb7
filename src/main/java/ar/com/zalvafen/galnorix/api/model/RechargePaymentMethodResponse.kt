package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents the payment method used for a recharge transaction.
 *
 * @property type The type of the payment method.
 * @property brand The brand of the payment method.
 */
@JsonClass(generateAdapter = true)
data class RechargePaymentMethodResponse(
    @Json(name = "type")
    val type: String,
    @Json(name = "brand")
    val brand: String
) : Parcelable {
    /**
     * Reads must match writeToParcel's order, type then brand, or the two values come back
     * swapped.
     */
    private constructor(parcel: Parcel) : this(
        type = parcel.readString()!!,
        brand = parcel.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(brand)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RechargePaymentMethodResponse> {
        override fun createFromParcel(parcel: Parcel): RechargePaymentMethodResponse {
            return RechargePaymentMethodResponse(parcel)
        }

        override fun newArray(size: Int): Array<RechargePaymentMethodResponse?> {
            return arrayOfNulls(size)
        }
    }
}
