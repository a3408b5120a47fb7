/*
 * Carries whether a user is blocked and an optional expiration date, which Moshi reads from JSON
 * and which is passed as a Parcelable.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class UserValidationResponse(
    @Json(name = "is_blocked")
    val isBlocked: Boolean,
    @Json(name = "expiration_date")
    val expirationDate: Date? = null
): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The boolean is stored as 1 or 0 and read back as true when non-zero. The date goes
        // through Serializable, which accepts null, and is read second.
        parcel.writeInt(if (isBlocked) 1 else 0)
        parcel.writeSerializable(expirationDate)
    }

    companion object CREATOR : Parcelable.Creator<UserValidationResponse> {
        override fun createFromParcel(parcel: Parcel) =
            UserValidationResponse(parcel.readInt() != 0, parcel.readSerializable() as Date?)

        override fun newArray(size: Int) = arrayOfNulls<UserValidationResponse>(size)
    }
}
