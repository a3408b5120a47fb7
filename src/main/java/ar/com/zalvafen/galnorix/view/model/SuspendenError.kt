/*
 * Carries a drawable id and string ids for an error screen, plus an optional list of bullet string
 * ids, and flattens them into a Parcel as plain ints. writeToParcel and createFromParcel follow
 * one fixed order, so a change to either must be mirrored in the other.
 */
package ar.com.zalvafen.galnorix.view.model

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class SuspendenError(
    val iconDrawable: Int,
    val title: Int,
    val subtitle: Int,
    val bullets: List<Int>? = null,
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(iconDrawable)
        parcel.writeInt(title)
        parcel.writeInt(subtitle)
        // A leading 0 or 1 marks whether the list exists, so null and empty stay distinct. Null
        // writes 0, an empty list writes 1 then 0, and [a, b] writes 1, 2, a, b.
        if (bullets == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(bullets.size)
            bullets.forEach {
                parcel.writeInt(it)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<SuspendenError> {
        override fun createFromParcel(parcel: Parcel): SuspendenError {
            val image = parcel.readInt()
            val title = parcel.readInt()
            val subtitle = parcel.readInt()

            val bullets: ArrayList<Int>? =
                if (parcel.readInt() == 0) null
                else {
                    val size = parcel.readInt()
                    arrayListOf<Int>().apply {
                        for (i in 0 until size)
                            add(parcel.readInt())
                    }
                }

            return SuspendenError(
                iconDrawable = image,
                title = title,
                subtitle = subtitle,
                bullets = bullets
            )
        }

        override fun newArray(size: Int): Array<SuspendenError?> = arrayOfNulls(size)
    }
}
