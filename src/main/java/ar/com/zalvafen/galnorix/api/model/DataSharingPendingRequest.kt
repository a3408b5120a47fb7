/*
 * Models a pending data-sharing request made of an id, requestor data and an amount, mapped from
 * the JSON keys "request_id", "requestor_data" and "amount". writeToParcel writes the id string
 * first, then lets each nested object write itself into the same Parcel. The Creator reads the
 * values back in that same order, so changing the order on either side breaks the read.
 */
package ar.com.zalvafen.galnorix.api.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataSharingPendingRequest(
    @Json(name = "request_id")
    val requestId: String,
    @Json(name = "requestor_data")
    val requestor: PendingRequestRequestor,
    val amount: PendingRequestAmount,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(requestId)
        requestor.writeToParcel(dest, flags)
        amount.writeToParcel(dest, flags)
    }

    class Creator : Parcelable.Creator<DataSharingPendingRequest> {
        override fun createFromParcel(parcel: Parcel): DataSharingPendingRequest =
            DataSharingPendingRequest(
                requestId = parcel.readString()!!,
                requestor = parcelableCreator<PendingRequestRequestor>().createFromParcel(parcel),
                amount = parcelableCreator<PendingRequestAmount>().createFromParcel(parcel),
            )

        override fun newArray(size: Int): Array<DataSharingPendingRequest?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DataSharingPendingRequest> = Creator()
    }
}
