/*
 * Groups a banner's id, title, required content and optional icon and action; a generated Moshi
 * adapter builds it from JSON, and it can go through an Android Parcel. writeToParcel hands each
 * nested object to its own writeToParcel, and createFromParcel calls the matching CREATORs in the
 * same order.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BannerNewItem(
        val id: String?,
        val title: String?,
        val content: BannerNewContent,
        val icon: BannerNewImage?,
        val action: BannerNewAction?
) : Parcelable {

    /**
     * content is non-null, so it is written without a flag. icon and action each get a 0/1 flag
     * first, so a missing icon with an action present writes id, title, content, 0, 1 and then the
     * action's fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        content.writeToParcel(dest, flags)
        if (icon == null) dest.writeInt(0) else {
            dest.writeInt(1)
            icon.writeToParcel(dest, flags)
        }
        if (action == null) dest.writeInt(0) else {
            dest.writeInt(1)
            action.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BannerNewItem> {
        /**
         * Each nested CREATOR consumes exactly what its writeToParcel produced, so the flag reads
         * must stay interleaved in this order.
         */
        override fun createFromParcel(parcel: Parcel): BannerNewItem {
            return BannerNewItem(
                    parcel.readString(),
                    parcel.readString(),
                    BannerNewContent.CREATOR.createFromParcel(parcel),
                    parcel.readInt().takeIf { it != 0 }?.let { BannerNewImage.CREATOR.createFromParcel(parcel) },
                    parcel.readInt().takeIf { it != 0 }?.let { BannerNewAction.CREATOR.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int): Array<BannerNewItem?> {
            return arrayOfNulls(size)
        }
    }
}
