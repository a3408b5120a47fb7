/*
 * Models an internet balance that Moshi builds from JSON and that Android can pass between
 * components as a Parcelable. writeToParcel writes the fields in a fixed order, and
 * createFromParcel reads them back in that same order, so the two must change together. Booleans
 * travel as ints, the amounts and the date as Serializable values, and the optional free-unit
 * status as a presence flag followed by its enum name.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.math.BigDecimal
import java.util.Date

@JsonClass(generateAdapter = true)
data class InternetBalance constructor(
    @Json(name = "total_amount") val totalAmount: BigDecimal,
    @Json(name = "unused_amount") val unusedAmount: BigDecimal,
    @Json(name = "expiration_date") val expirationDate: Date?,
    @Json(name = "is_per_day_enabled") val isPerDayEnabled: Boolean = false,
    @Json(name = "is_roaming") val isRoaming: Boolean,
    @Json(name = "country_name") val countryName: String,
    @Json(name = "main_free_unit") val mainFreeUnit: MainFreeUnitStatus? = null,
    @Json(name = "low_velocity") val lowVelocity: Boolean
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<InternetBalance> {
        override fun createFromParcel(parcel: Parcel): InternetBalance {
            // Reads in exactly the order writeToParcel writes. A 0 flag before the free-unit
            // status means null; otherwise the enum name follows and valueOf turns it back into
            // the enum.
            return InternetBalance(
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as Date?,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else MainFreeUnitStatus.valueOf(parcel.readString()!!),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<InternetBalance?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(this.totalAmount)
        dest.writeSerializable(this.unusedAmount)
        dest.writeSerializable(this.expirationDate)
        dest.writeInt(if (this.isPerDayEnabled) 1 else 0)
        dest.writeInt(if (this.isRoaming) 1 else 0)
        dest.writeString(this.countryName)
        // Writes 0 for a missing status, or 1 followed by the enum name, matching the flag check
        // in createFromParcel.
        when (this.mainFreeUnit) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeString(this.mainFreeUnit.name)
            }
        }
        dest.writeInt(if (this.lowVelocity) 1 else 0)

    }
}
