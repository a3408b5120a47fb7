/*
 * Moves an ordered list of onboarding pages through a Parcel by writing the page count and then
 * each page in list order.
 */
package app.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class CarouselContent(
    val pages: List<OnboardingPage>
) : Parcelable {

    /**
     * Reads the count first, then builds exactly that many pages in order, so a count of 0 gives
     * an empty list.
     */
    private constructor(parcel: Parcel) : this(
        MutableList(parcel.readInt()) {
            parcelableCreator<OnboardingPage>().createFromParcel(parcel)
        }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(pages.size)
        // Pages are written inline with no class tag, so reading relies on the OnboardingPage
        // creator.
        pages.forEach { it.writeToParcel(dest, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CarouselContent> {
        override fun createFromParcel(parcel: Parcel): CarouselContent {
            return CarouselContent(parcel)
        }

        override fun newArray(size: Int): Array<CarouselContent?> {
            return arrayOfNulls(size)
        }
    }
}
