/*
 * Models one appointment action: icon name and type, label, redirect target and a Type value. It
 * crosses process boundaries through Parcelable as five strings, and JSON is handled by
 * AppointmentActionJsonAdapter.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.zendalix.mobile.commons.api.model.Type

@JsonClass(generateAdapter = true)
data class AppointmentAction(
    @Json(name = "icon_name") val iconName: String,
    @Json(name = "icon_type") val iconType: String,
    val label: String,
    val redirect: String,
    val type: Type
) : Parcelable {
    class Creator : Parcelable.Creator<AppointmentAction> {
        /**
         * Reads the strings back in exactly the order writeToParcel writes them, so changing one
         * order without the other shifts every field; a null string fails at the !! assertion.
         */
        override fun createFromParcel(parcel: Parcel) = AppointmentAction(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            Type.valueOf(parcel.readString()!!)
        )
        override fun newArray(size: Int) = arrayOfNulls<AppointmentAction?>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AppointmentAction> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(iconName)
        dest.writeString(iconType)
        dest.writeString(label)
        dest.writeString(redirect)
        // Type travels as its name and is rebuilt with Type.valueOf, so the written name must be
        // one valueOf accepts.
        dest.writeString(type.name)
    }
}
