/*
 * Holds two required strings, a unit of measure and a starting value, which Moshi reads from JSON
 * and which can travel between Android components as a Parcelable.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
 data class  MinimumAmountPostTransfer(
        @Json(name = "unit_of_measure") val unitOfMeasure: String,
        @Json(name = "value_from") val valueFrom: String
): Parcelable {
    companion object { @JvmField val CREATOR = object : Parcelable.Creator<MinimumAmountPostTransfer> {
        override fun createFromParcel(parcel: Parcel): MinimumAmountPostTransfer {
            // Reads the strings in the order writeToParcel wrote them; the non-null assertions
            // hold because both fields are non-null when they are written.
            return MinimumAmountPostTransfer(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<MinimumAmountPostTransfer?> { return arrayOfNulls(size) }
    } }
    override fun describeContents(): Int { return 0 }
    override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeString(unitOfMeasure)
        dest.writeString(valueFrom) }
}
