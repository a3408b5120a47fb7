/*
 * Holds a credit amount with an optional expiration date, pill text and tooltip text, plus a flag
 * read from the JSON key can_check_credit. Moshi maps the snake_case keys. For parcelling,
 * writeToParcel writes the fields in a fixed order, and createFromParcel reads them back in that
 * same order.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money
import java.util.Date

@JsonClass(generateAdapter = true)
data class AvailableCreditData(
    val amount: Money,
    @Json(name = "expiration_date") val expirationDate: Date?,
    @Json(name = "pill_text") val pillText: String?,
    @Json(name = "tooltip_text") val tooltipText: String?,
    @Json(name = "can_check_credit") val entrypointMyConsumptionEnabled: Boolean
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<AvailableCreditData> {
        /**
         * Reads fields in exactly the order writeToParcel writes them; amount uses !! so a parcel
         * carrying null in that slot fails here.
         */
        override fun createFromParcel(input: Parcel): AvailableCreditData {
            return AvailableCreditData(
                amount = input.readParcelable<Money>(AvailableCreditData::class.java.classLoader)!!,
                expirationDate = input.readSerializable() as Date?,
                pillText = input.readString(),
                tooltipText = input.readString(),
                entrypointMyConsumptionEnabled = input.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<AvailableCreditData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(amount, flags)
        dest.writeSerializable(expirationDate)
        dest.writeString(pillText)
        dest.writeString(tooltipText)
        // The flag travels as an int, 1 for true and 0 for false, matched by the != 0 test on
        // read.
        dest.writeInt(if (entrypointMyConsumptionEnabled) 1 else 0)
    }
}
