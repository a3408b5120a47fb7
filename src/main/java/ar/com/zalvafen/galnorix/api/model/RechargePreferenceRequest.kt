/*
 * Pairs a line number with a BigDecimal amount for JSON, and is also Parcelable so it can pass
 * between Android components.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class RechargePreferenceRequest(
    @Json(name = "line_number")
    val lineNumber: String,
    @Json(name = "amount")
    val amount: BigDecimal
) : Parcelable {
    /**
     * Fields are read in the order writeToParcel writes them; swapping either side breaks the cast
     * or mixes up the values.
     */
    private constructor(parcel: Parcel) : this(
        lineNumber = parcel.readString()!!,
        amount = parcel.readSerializable() as BigDecimal
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(lineNumber)
        // The amount goes through Java serialization, which keeps both its unscaled value and its
        // scale.
        dest.writeSerializable(amount)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RechargePreferenceRequest> {
        override fun createFromParcel(parcel: Parcel): RechargePreferenceRequest {
            return RechargePreferenceRequest(parcel)
        }

        override fun newArray(size: Int): Array<RechargePreferenceRequest?> {
            return arrayOfNulls(size)
        }
    }
}
