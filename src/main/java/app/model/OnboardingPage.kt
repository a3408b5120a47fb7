/*
 * Holds the image, title and subtitle resource ids of one onboarding page, parcelable so it can be
 * passed between components.
 */
package app.model

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

@Parcelize
data class OnboardingPage (
    @DrawableRes
    val image:Int,
    @StringRes
    val title:Int,
    @StringRes
    val subtitle:Int
    ): Parcelable
