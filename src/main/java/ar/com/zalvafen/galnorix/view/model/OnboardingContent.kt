/*
 * Wraps an ordered list of onboarding pages so it can be passed in a Parcel. Writing puts the page
 * count first and then each page's fields. Reading takes the count and rebuilds that many pages in
 * order, so both sides must match.
 */
package ar.com.zalvafen.galnorix.view.model

import android.os.Parcel
import android.os.Parcelable

data class OnboardingContent(
    val pages: List<OnboardingPage>
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(pages.size)
        pages.forEach { page ->
            page.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnboardingContent> = object : Parcelable.Creator<OnboardingContent> {
            override fun createFromParcel(parcel: Parcel): OnboardingContent = OnboardingContent(
                MutableList(parcel.readInt()) { OnboardingPage.CREATOR.createFromParcel(parcel) }
            )

            override fun newArray(size: Int): Array<OnboardingContent?> = arrayOfNulls(size)
        }
    }
}
