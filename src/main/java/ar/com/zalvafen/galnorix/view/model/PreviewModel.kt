/*
 * Pairs an icon and banner string resource with a plain service string.
 */
package ar.com.zalvafen.galnorix.view.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class PreviewModel(
    @DrawableRes
    val icon: Int,
    val service: String,
    @StringRes
    val bannerText: Int
)
