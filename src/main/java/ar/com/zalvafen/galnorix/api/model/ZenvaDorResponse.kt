/*
 * Purchase reply holding the id from "purchase_id" and its PackStatus. Both are required when
 * parsed, and the Parcel form writes them as two strings in that order.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ZenvaDorResponse(
    @Json(name = "purchase_id")
    val id: String,
    @Json(name = "status")
    val status: PackStatus,
) : Parcelable{

    /**
     * Status is stored by constant name, so reading it back depends on the same enum names
     * existing.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel){
            writeString(id)
            writeString(status.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ZenvaDorResponse> {
        /**
         * A null string or unknown status name throws here rather than yielding a partial object.
         */
        override fun createFromParcel(parcel: Parcel): ZenvaDorResponse {
            return ZenvaDorResponse(
                parcel.readString()!!,
                PackStatus.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<ZenvaDorResponse?> {
            return arrayOfNulls(size)
        }
    }
}
