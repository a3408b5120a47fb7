/*
 * Holds a user's balance payload, which Moshi maps from JSON and Android components pass around as
 * a Parcelable. The parcel form is the four nested objects written back to back with no field
 * tags, so writing and reading must follow the same order.
 */
package ar.com.zalvafen.galnorix.api.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserBalanceInfo(
        val total: DataSharingAmount,
        val sharing: DataSharingAmount,
        @Json(name = "transfer_data")
        val transferData: DataSharingTransferData,
        @Json(name = "request_data")
        val requestData: DataSharingRequestData
): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order here is total, sharing, transferData, requestData, and createFromParcel reads
        // in exactly this order. Reordering either side makes each field read another field's
        // bytes.
        total.writeToParcel(parcel, flags)
        sharing.writeToParcel(parcel, flags)
        transferData.writeToParcel(parcel, flags)
        requestData.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<UserBalanceInfo> {
        override fun createFromParcel(parcel: Parcel) = UserBalanceInfo(
            parcelableCreator<DataSharingAmount>().createFromParcel(parcel),
            parcelableCreator<DataSharingAmount>().createFromParcel(parcel),
            DataSharingTransferData.CREATOR.createFromParcel(parcel),
            parcelableCreator<DataSharingRequestData>().createFromParcel(parcel)
        )
        override fun newArray(size: Int) = arrayOfNulls<UserBalanceInfo>(size)
    }
 }
