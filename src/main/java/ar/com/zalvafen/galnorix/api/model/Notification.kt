/*
 * Holds a full notification read from JSON and extends SimpleNotification with priority, title,
 * tags, actions and display extras, and it can be sent through a Parcel. A null status is passed
 * to the superclass as Status.UNKNOWN, while this class keeps the nullable value. writeToParcel
 * and the CREATOR share one field order and put an int presence flag ahead of the nullable status
 * and actions.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.zendalix.mobile.commons.api.model.CardStyle
import com.zendalix.mobile.commons.api.model.Type

@JsonClass(generateAdapter = true)
open class Notification(

        override val id: String,

        override val type: Type,

        val priority: Int,

        override val status: Status? = Status.UNKNOWN,

        val title: String,

        val tags: List<String>? = emptyList(),

        override val message: String,

        val actions: ActionButton?,

        override val icon: String?,

        val period: String?,

        @Json(name = "click_to_call")
        val clickToCall: String?,

        val flow: String? = null,

        @Json(name = "info")
        val infoCard: CardStyle? = null

) : SimpleNotification(id, type, status ?: Status.UNKNOWN, message, icon), Parcelable {

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Notification> = object : Parcelable.Creator<Notification> {
            // Each read mirrors a write in writeToParcel, and a 0 flag means the following status
            // or ActionButton was never written, so nothing more is read for it.
            override fun createFromParcel(source: Parcel) = Notification(
                    source.readString()!!,
                    Type.valueOf(source.readString()!!),
                    source.readInt(),
                    if (source.readInt() == 0) null else Status.valueOf(source.readString()!!),
                    source.readString()!!,
                    source.createStringArrayList(),
                    source.readString()!!,
                    if (source.readInt() != 0) ActionButton.CREATOR.createFromParcel(source) else null,
                    source.readString(), source.readString(),
                    source.readString(), source.readString(),
                    source.readParcelable<CardStyle>(Notification::class.java.classLoader))

            override fun newArray(size: Int): Array<Notification?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(type.name)
        writeInt(priority)
        // The value is copied to a local because status is an overridable property of an open
        // class, and Kotlin will not smart-cast such a property after a null check.
        val status = this@Notification.status
        if (status == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(status.name)
        }
        writeString(title)
        // writeStringList records a null tags list as length -1, which createStringArrayList turns
        // back into null.
        writeStringList(tags)
        writeString(message)
        if (actions == null) {
            writeInt(0)
        } else {
            writeInt(1)
            actions.writeToParcel(this, flags)
        }
        writeString(icon)
        writeString(period)
        writeString(clickToCall)
        writeString(flow)
        // writeParcelable records a null infoCard itself, and reading resolves CardStyle with this
        // class's class loader.
        writeParcelable(infoCard, flags)
    }
}
