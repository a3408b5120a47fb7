/*
 * One onboarding page made of an icon drawable, title and body string resources, and a
 * screen-tracking title.
 */
package ar.com.zalvafen.galnorix.view.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class OnboardingItem(@DrawableRes val iconResource: Int, @StringRes val titleResource: Int, @StringRes val bodyResource: Int, val screenTrackTitle: String)
