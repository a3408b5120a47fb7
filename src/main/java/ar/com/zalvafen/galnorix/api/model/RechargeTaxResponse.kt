/*
 * Carries whether a recharge's due amount differs, plus the total due as Money, mapped to
 * snake_case JSON keys and made Parcelable. In the parcel the boolean is stored as an int before
 * the nested Money, and CREATOR reads them in that order.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money

@JsonClass(generateAdapter = true)
data class RechargeTaxResponse(
    @Json(name = "is_due_differs") val isDueDiffers: Boolean,
    @Json(name = "total_due") val totalDue: Money,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // True is written as 1 and false as 0; createFromParcel treats any nonzero int as
            // true.
            writeInt(if (isDueDiffers) 1 else 0)
            writeParcelable(totalDue, flags)
        }
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RechargeTaxResponse> =
            object : Parcelable.Creator<RechargeTaxResponse> {
                override fun createFromParcel(parcel: Parcel): RechargeTaxResponse {
                    return RechargeTaxResponse(
                        parcel.readInt() != 0,
                        parcel.readParcelable<Money>(RechargeTaxResponse::class.java.classLoader)!!,
                    )
                }

                override fun newArray(size: Int): Array<RechargeTaxResponse?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
