/*
 * Status-check reply with a payment id and its PackStatus, parsed by its generated adapter and
 * parcelable as two strings, id first.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Same shape as ZenvaDorResponse, but id is read from "payment_id" instead of "purchase_id".
 */
@JsonClass(generateAdapter = true)
data class ZenvaDorStatusResponse(
    @Json(name = "payment_id")
    val id: String,
    @Json(name = "status")
    val status: PackStatus,
) : Parcelable{

    /**
     * createFromParcel reads the id and then the status name, so this order must stay fixed.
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

    companion object CREATOR : Parcelable.Creator<ZenvaDorStatusResponse> {
        /**
         * !! and valueOf throw if the parcel holds a null string or a status name that no constant
         * has.
         */
        override fun createFromParcel(parcel: Parcel): ZenvaDorStatusResponse {
            return ZenvaDorStatusResponse(
                parcel.readString()!!,
                PackStatus.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<ZenvaDorStatusResponse?> {
            return arrayOfNulls(size)
        }
    }
}
