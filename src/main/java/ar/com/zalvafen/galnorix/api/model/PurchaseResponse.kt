/*
 * Holds two Money values (recharge, newCredit) and a payment method, readable from JSON and
 * passable between Android components as a Parcelable. The parcel layout is positional.
 * writeToParcel writes recharge, then newCredit, then the payment method's own fields inline, and
 * CREATOR reads them back in that same order, so the two must always change together.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money

@JsonClass(generateAdapter = true)
data class PurchaseResponse(
    @Json(name = "recharge") val recharge: Money,
    @Json(name = "new_credit") val newCredit: Money,
    @Json(name = "payment_method") val paymentMethod: RechargePaymentMethodResponse
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeParcelable(recharge, flags)
            writeParcelable(newCredit, flags)
            // Written inline through the field's own writeToParcel instead of writeParcelable, so
            // no class name precedes it. That is why createFromParcel calls
            // RechargePaymentMethodResponse.CREATOR directly rather than readParcelable.
            paymentMethod.writeToParcel(dest, flags)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PurchaseResponse> = object : Parcelable.Creator<PurchaseResponse> {
            override fun createFromParcel(source: Parcel): PurchaseResponse = with(source) {
                PurchaseResponse(
                    recharge = readParcelable<Money>(PurchaseResponse::class.java.classLoader)!!,
                    newCredit = readParcelable<Money>(PurchaseResponse::class.java.classLoader)!!,
                    paymentMethod = RechargePaymentMethodResponse.CREATOR.createFromParcel(this)
                )
            }

            override fun newArray(size: Int): Array<PurchaseResponse?> = arrayOfNulls(size)
        }
    }
}
