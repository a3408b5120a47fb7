/*
 * Describes one onboarding page by three integer values for image, title and subtitle, and parcels
 * them as three ints. createFromParcel reads them back in the order they are written, so
 * reordering either side would swap fields.
 */
package ar.com.zalvafen.galnorix.view.model

import android.os.Parcel
import android.os.Parcelable

data class OnboardingPage(
    val image: Int,
    val title: Int,
    val subtitle: Int
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(image)
        dest.writeInt(title)
        dest.writeInt(subtitle)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnboardingPage> = object : Parcelable.Creator<OnboardingPage> {
            override fun createFromParcel(parcel: Parcel): OnboardingPage =
                OnboardingPage(parcel.readInt(), parcel.readInt(), parcel.readInt())

            override fun newArray(size: Int): Array<OnboardingPage?> = arrayOfNulls(size)
        }
    }
}
