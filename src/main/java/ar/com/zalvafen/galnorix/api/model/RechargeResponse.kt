/*
 * Holds the result of a recharge: the amount recharged, the resulting credit and the payment
 * method used. It can be parsed from JSON and passed between Android components as a Parcelable.
 * Parcel writing and reading go field by field in one fixed order, so the two sides must change
 * together.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money

/**
 * Data for charge response.
 *
 * @param recharge (Money): amount of the recharge.
 * @param newCredit (Money): new amount of credit.
 * @param paymentMethod (RechargePaymentMethodResponse): recharge payment method data.
 */
@JsonClass(generateAdapter = true)
data class RechargeResponse(
    @Json(name = "recharge") val recharge: Money,
    @Json(name = "new_credit") val newCredit: Money,
    @Json(name = "payment_method") val paymentMethod: RechargePaymentMethodResponse
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RechargeResponse> = object: Parcelable.Creator<RechargeResponse> {
            override fun createFromParcel(parcel: Parcel) : RechargeResponse {
                // Reads must follow writeToParcel's order exactly. Each !! throws if a null Money
                // was parceled. paymentMethod is read through its own CREATOR because it was
                // written with writeToParcel directly, with no class name stored before it.
                return RechargeResponse(
                    recharge= parcel.readParcelable<Money>(RechargeResponse::class.java.classLoader)!!,
                    newCredit= parcel.readParcelable<Money>(RechargeResponse::class.java.classLoader)!!,
                    paymentMethod= RechargePaymentMethodResponse.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int) : Array<RechargeResponse?> {
                // Every slot starts as null. The framework fills the slots afterwards.
                return Array(size) { null }
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(recharge, flags)
        dest.writeParcelable(newCredit, flags)
        // This call must stay last to match the read side, which reads paymentMethod after both
        // Money values.
        paymentMethod.writeToParcel(dest, flags)
    }
}
