/*
 * Describes one available balance: its id, total and unused amounts, its expiration as both a Date
 * and a string, a description and an unlimited flag. Moshi parses it from snake_case keys, and it
 * is parcelled by hand.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal
import java.util.Date

@JsonClass(generateAdapter = true)
data class AvailableData(
    val id: String,
    @Json(name = "total_amount") val totalAmount: BigDecimal,
    @Json(name = "unused_amount") val unusedAmount: BigDecimal,
    @Json(name = "expiration_date") val expirationDate: Date,
    @Json(name = "expiration_date_in_time") val expirationDateInTime: String,
    val description: String,
    val unlimited: Boolean
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<AvailableData> {
        /**
         * Reads back in writeToParcel order; the !! on strings and the casts on serializables
         * throw if a parcel holds null or a different type for these non-null fields.
         */
        override fun createFromParcel(input: Parcel): AvailableData {
            return AvailableData(
                    id = input.readString()!!,
                    totalAmount = input.readSerializable() as BigDecimal,
                    unusedAmount = input.readSerializable() as BigDecimal,
                    expirationDate = input.readSerializable() as Date,
                    expirationDateInTime = input.readString()!!,
                    description = input.readString()!!,
                    unlimited = input.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<AvailableData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // BigDecimal and Date go through Java serialization rather than a dedicated Parcel method.
        dest.writeSerializable(totalAmount)
        dest.writeSerializable(unusedAmount)
        dest.writeSerializable(expirationDate)
        dest.writeString(expirationDateInTime)
        dest.writeString(description)
        // unlimited is stored as 1 or 0 and read back with != 0.
        dest.writeInt(if (unlimited) 1 else 0)
    }
}
