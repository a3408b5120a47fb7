/*
 * Pairs an optional primary Button with an optional secondary Button. writeToParcel and Creator
 * must keep the same order, primary then secondary. Each button goes as an int flag, 0 for null or
 * 1 followed by the Button's own parcel data.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActionButton(
        val primary: Button?,
        val secondary: Button?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (primary == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            primary.writeToParcel(parcel, flags)
        }

        if (secondary == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            secondary.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<ActionButton> {
        override fun createFromParcel(parcel: Parcel): ActionButton {
            // Each flag is read before its button, so a 0 yields null without using up any Button
            // data, and a nonzero flag means a button follows.
            return ActionButton(
                    if (parcel.readInt() == 0) null else Button.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() != 0) Button.CREATOR.createFromParcel(parcel) else null)
        }

        override fun newArray(size: Int): Array<ActionButton?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionButton> = Creator()
    }
}
