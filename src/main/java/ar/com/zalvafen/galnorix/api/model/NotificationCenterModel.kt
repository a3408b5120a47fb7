/*
 * Carries one notification-center entry and flattens it to an Android Parcel and back.
 * writeToParcel and CREATOR.createFromParcel must handle the eight fields in the same order with
 * matching read and write calls.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class NotificationCenterModel(
    val id: String,
    val subject: String,
    val message: String,
    val sentTs: Date,
    val expiryTs: Date?,
    val deeplink: String?,
    val iconUrl: String?,
    val centerMessage: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(subject)
        parcel.writeString(message)
        // Dates go through Java serialization; expiryTs may be null, and the read side returns it
        // as a null Date?.
        parcel.writeSerializable(sentTs)
        parcel.writeSerializable(expiryTs)
        parcel.writeString(deeplink)
        parcel.writeString(iconUrl)
        parcel.writeString(centerMessage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NotificationCenterModel> {

            override fun createFromParcel(parcel: Parcel): NotificationCenterModel {
                // Reads fields in the exact write order. The !! on the first three strings throws
                // if the parcel held null there, and casting a null sentTs to Date throws as well.
                return NotificationCenterModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readSerializable() as Date,
                    parcel.readSerializable() as Date?,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<NotificationCenterModel?> = arrayOfNulls(
                size
            )
        }
    }
}
