/*
 * Carries the target, type, channel and service_id of an OTP request, both as Moshi JSON and as an
 * Android Parcelable.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestOtpCodeBody(
    val target: String,
    val type: String,
    val channel: String,
    @Json(name = "service_id")
    val serviceId: String
) : Parcelable {

    /**
     * Writes the four strings in a fixed order that createFromParcel reads back; changing one
     * order without the other swaps fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(target)
        dest.writeString(type)
        dest.writeString(channel)
        dest.writeString(serviceId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<RequestOtpCodeBody> {
        /**
         * Each read is asserted non-null, so a parcel holding a null string throws here.
         */
        override fun createFromParcel(parcel: Parcel): RequestOtpCodeBody {
            return RequestOtpCodeBody(
                    target = parcel.readString()!!,
                    type = parcel.readString()!!,
                    channel = parcel.readString()!!,
                    serviceId = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<RequestOtpCodeBody?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android finds the creator through this static CREATOR field, which JvmField exposes.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RequestOtpCodeBody> = Creator()
    }
}
