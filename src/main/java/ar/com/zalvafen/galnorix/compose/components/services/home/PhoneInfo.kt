/*
 * Wraps a single phone number string that Moshi reads from JSON. Android can pass it in a Parcel,
 * which writes and reads that one string.
 */
package ar.com.zalvafen.galnorix.compose.components.services.home

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PhoneInfo(
    @Json(name = "number")
    val number: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(number)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhoneInfo> = PhoneInfoCreator()
    }

    class PhoneInfoCreator : Parcelable.Creator<PhoneInfo> {
        override fun createFromParcel(parcel: Parcel): PhoneInfo {
            // readString returns a nullable value, so the !! throws NullPointerException if the
            // parcel holds null at this position.
            return PhoneInfo(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PhoneInfo?> = arrayOfNulls(size)
    }
}
