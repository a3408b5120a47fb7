/*
 * Carries a titled recharge amount and extra credit, both Money, and can travel through Android
 * Parcels. writeToParcel and Creator.createFromParcel must keep the same field order: title, then
 * creditAmount, then creditExtra.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money

@JsonClass(generateAdapter = true)
data class AutoPayRechargeDetailResponse(
        @Json(name = "title")
    val title: String?,

        @Json(name = "credit_amount")
    val creditAmount: Money,

        @Json(name = "credit_extra")
    val creditExtra: Money
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeParcelable(creditAmount, flags)
        dest.writeParcelable(creditExtra, flags)
    }

    class Creator : Parcelable.Creator<AutoPayRechargeDetailResponse> {
        override fun createFromParcel(source: Parcel): AutoPayRechargeDetailResponse {
            val title = source.readString()
            // Money is read with this class's loader; a null here throws from !! because both
            // amounts are non-null.
            val creditAmount = source.readParcelable<Money>(AutoPayRechargeDetailResponse::class.java.classLoader)!!
            val creditExtra = source.readParcelable<Money>(AutoPayRechargeDetailResponse::class.java.classLoader)!!
            return AutoPayRechargeDetailResponse(title, creditAmount, creditExtra)
        }

        override fun newArray(size: Int): Array<AutoPayRechargeDetailResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, where Android looks for it when
         * unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AutoPayRechargeDetailResponse> = Creator()
    }
}
