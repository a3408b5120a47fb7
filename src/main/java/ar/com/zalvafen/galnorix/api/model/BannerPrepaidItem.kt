/*
 * Describes one prepaid banner: an optional id and title, required content, and an optional icon
 * and action. It is serialised by Moshi and passed between components through an Android Parcel.
 * The Parcel format places each child's own format inline in this order: id, title, the content's
 * fields, a flag and the icon, then a flag and the action. The constructor reads the fields back
 * in that same order.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BannerPrepaidItem(
    val id: String?,
    val title: String?,
    val content: BannerPrepaidContent,
    val icon: BannerPrepaidImage?,
    val action: BannerPrepaidAction?
): Parcelable {
    // Optional parts are preceded by a presence flag.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        BannerPrepaidContent.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else BannerPrepaidImage.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else BannerPrepaidAction.CREATOR.createFromParcel(parcel)
    ) {
    }

    /**
     * content is written without a presence flag because its type makes it non-null, and flags is
     * passed unchanged to each child.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        content.writeToParcel(parcel, flags)
        if (icon == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            icon.writeToParcel(parcel, flags)
        }
        if (action == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            action.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BannerPrepaidItem> {
        override fun createFromParcel(parcel: Parcel): BannerPrepaidItem {
            return BannerPrepaidItem(parcel)
        }

        override fun newArray(size: Int): Array<BannerPrepaidItem?> {
            return arrayOfNulls(size)
        }
    }
}
