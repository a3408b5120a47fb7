/*
 * Holds a recharge result's id and Money amount, marked for a Moshi adapter and written to a
 * Parcel as the string and then the nested Parcelable, which CREATOR reads back in that same
 * order.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money

@JsonClass(generateAdapter = true)
data class RechargeSuccessDetail(
    val id: String,
    val amount: Money,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match createFromParcel, id first and then amount; swapping either
     * side would misread the parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeParcelable(amount, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RechargeSuccessDetail> =
            object : Parcelable.Creator<RechargeSuccessDetail> {
                override fun createFromParcel(parcel: Parcel): RechargeSuccessDetail {
                    // The !! assertions make a null id or amount read from the parcel throw
                    // NullPointerException instead of building a partial object.
                    return RechargeSuccessDetail(
                        parcel.readString()!!,
                        parcel.readParcelable<Money>(RechargeSuccessDetail::class.java.classLoader)!!,
                    )
                }

                override fun newArray(size: Int): Array<RechargeSuccessDetail?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
