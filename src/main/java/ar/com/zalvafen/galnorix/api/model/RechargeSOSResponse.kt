/*
 * Holds an SOS recharge result: the credit before and after, plus a recharge amount that may be
 * null. It is parsed from JSON and can be passed between Android components as a Parcelable. The
 * parcel reader and writer handle the fields in the same order: new credit, old credit, then
 * recharge.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money

/**
 * Data for an SOS recharge response.
 *
 * @param newCredit (Money): new amount of credit.
 * @param oldCredit (Money): old amount of credit.
 * @param recharge (Money): amount of the recharge, if any.
 */
@JsonClass(generateAdapter = true)
data class RechargeSOSResponse(
    @Json(name = "new_credit") val newCredit: Money,
    @Json(name = "old_credit") val oldCredit: Money,
    val recharge: Money?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RechargeSOSResponse> = object: Parcelable.Creator<RechargeSOSResponse> {
            override fun createFromParcel(parcel: Parcel) : RechargeSOSResponse {
                // The order must mirror writeToParcel. Both credits use !! and throw if they were
                // parceled as null. recharge has no !!, so a null written for it comes back as
                // null.
                return RechargeSOSResponse(
                    newCredit= parcel.readParcelable<Money>(RechargeSOSResponse::class.java.classLoader)!!,
                    oldCredit= parcel.readParcelable<Money>(RechargeSOSResponse::class.java.classLoader)!!,
                    recharge= parcel.readParcelable<Money>(RechargeSOSResponse::class.java.classLoader)
                )
            }

            override fun newArray(size: Int) : Array<RechargeSOSResponse?> {
                return Array(size) { null }
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeParcelable accepts null, so a missing recharge needs no special case here.
        dest.writeParcelable(newCredit, flags)
        dest.writeParcelable(oldCredit, flags)
        dest.writeParcelable(recharge, flags)
    }
}
