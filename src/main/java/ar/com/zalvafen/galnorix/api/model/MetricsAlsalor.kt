/*
 * Holds one optional JSON value, total_plans_offered, kept as a string that Moshi reads through
 * its generated adapter and that Android can carry inside a Parcel as that single string.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
 data class  MetricsAlsalor(
        @Json(name = "total_plans_offered") val totalPlansOffered: String? = null
): Parcelable {
    companion object { @JvmField val CREATOR = object : Parcelable.Creator<MetricsAlsalor> {
        override fun createFromParcel(parcel: Parcel): MetricsAlsalor {
            // readString gives back the null that writeToParcel wrote for a missing value, so an
            // absent count survives the round trip.
            return MetricsAlsalor(parcel.readString())
        }

        override fun newArray(size: Int): Array<MetricsAlsalor?> { return arrayOfNulls(size) }
    } }
    override fun describeContents(): Int { return 0 }
    override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeString(totalPlansOffered) }
}
