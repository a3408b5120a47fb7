/*
 * Holds a price tag's type, emphasis, icon flag and text, and can be read from JSON through Moshi
 * or passed between Android components as a Parcelable. writeToParcel and TagCreator must keep the
 * same field order: enum name, enum name, int flag, string.
 */
package com.zendalix.mobile.commons.view.model

import android.os.Parcel
import android.os.Parcelable
import app.model.Emphasis
import app.model.PriceTagType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Tag(
    @Json(name = "type")
    val type: PriceTagType,
    @Json(name = "emphasis")
    val emphasis: Emphasis,
    @Json(name = "showIcon")
    val showIcon: Boolean,
    @Json(name = "text")
    val text: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Enums are stored as their names. createFromParcel turns them back with enumValueOf,
        // which throws if a name matches no constant.
        writeString(type.name)
        writeString(emphasis.name)
        // 1 for true, 0 for false
        writeInt((showIcon).compareTo(false))
        writeString(text)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Tag> = TagCreator()
    }

    class TagCreator : Parcelable.Creator<Tag> {
        /**
         * Reads fields in the exact order writeToParcel wrote them. Any nonzero int becomes true.
         */
        override fun createFromParcel(source: Parcel) = Tag(
            enumValueOf(source.readString()!!),
            enumValueOf(source.readString()!!),
            source.readInt() != 0,
            source.readString()!!
        )

        override fun newArray(size: Int): Array<Tag?> = arrayOfNulls(size)
    }
}
