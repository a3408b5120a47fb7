/*
 * Carries the body of a device registration request, mapped to JSON by Moshi and moved between
 * Android components through a hand-written Parcelable. Fields are written and read in one fixed
 * order, with the nested DeviceProfileVerify flattened into the same parcel.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegistrationDeviceRequest(
    @Json(name = "uid")
    val uid: String,
    @Json(name = "vuId")
    val vuId: Int? = null,
    @Json(name = "vuGuid")
    val vuGuid: String? = null,
    @Json(name = "vuFaceLoginId")
    val faceLoginGuid: String? = null,
    @Json(name = "deviceId")
    val deviceId: String,
    @Json(name = "active")
    val active: Int = 1,
    @Json(name = "deviceProfile")
    val deviceProfile: DeviceProfileVerify = DeviceProfileVerify()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        // A presence flag precedes the optional vuId value.
        if (vuId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(vuId)
        }
        parcel.writeString(vuGuid)
        parcel.writeString(faceLoginGuid)
        parcel.writeString(deviceId)
        parcel.writeInt(active)
        // The profile's fields are written inline with no class name, so the reader must call
        // DeviceProfileVerify.CREATOR directly at this same position.
        deviceProfile.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RegistrationDeviceRequest> {
        override fun createFromParcel(parcel: Parcel): RegistrationDeviceRequest {
            return RegistrationDeviceRequest(
                parcel.readString()!!,
                with(parcel) { if (readInt() == 0) null else readInt() },
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt(),
                DeviceProfileVerify.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<RegistrationDeviceRequest?> {
            return arrayOfNulls(size)
        }
    }
}
