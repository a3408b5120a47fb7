/*
 * Maps each price tag type to a pair of theme palettes: a bold one with a strong fill and a soft
 * one with a light fill. forType is the only entry point. Every branch of its when builds a
 * palette, so the result is non-null for each PriceTagType, even though the declared return type
 * is nullable.
 */
package commons.view.badge

import androidx.compose.ui.graphics.Color
import app.model.PriceTagType
import ui.theme.Amber
import ui.theme.AppColors
import ui.theme.Azure
import ui.theme.Blush
import ui.theme.Brass
import ui.theme.Capri
import ui.theme.Coral
import ui.theme.Denim
import ui.theme.Ebony
import ui.theme.Gold
import ui.theme.Iris
import ui.theme.Ivy
import ui.theme.Kiwi
import ui.theme.Magenta
import ui.theme.Mist
import ui.theme.Onyx
import ui.theme.Opal
import ui.theme.Periwinkle
import ui.theme.Pewter

/**
 * Colours of a tag: a bold variant (strong fill) and a soft variant (light fill), each with its
 * background, text and icon colour.
 */
data class BadgeColors(
    val boldBackgroundColor: Color,
    val boldTextColor: Color,
    val boldIconColor: Color,
    val softBackgroundColor: Color,
    val softTextColor: Color,
    val softIconColor: Color,
) {
    companion object {
        @Suppress("UNUSED_PARAMETER")
        fun forType(type: PriceTagType, surface: BillingContentAction): BadgeColors? = when (type) {
            // Arguments follow constructor order: bold background, text and icon, then soft
            // background, text and icon. In each row the text and icon share one colour.
            PriceTagType.PRIMARY -> BadgeColors(Azure, Color.White, Color.White, Mist, Azure, Azure)
            PriceTagType.SECONDARY -> BadgeColors(Iris, Color.White, Color.White, Kiwi, Periwinkle, Periwinkle)
            PriceTagType.TERTIARY -> BadgeColors(Capri, Color.White, Color.White, Blush, Ebony, Ebony)
            // WARNING is the only type whose bold variant uses dark Onyx text and icon instead of
            // white.
            PriceTagType.WARNING -> BadgeColors(Amber, Onyx, Onyx, Brass, Gold, Gold)
            PriceTagType.SUCCESS -> BadgeColors(Ivy, Color.White, Color.White, Opal, Ivy, Ivy)
            PriceTagType.ERROR -> BadgeColors(Coral, Color.White, Color.White, Pewter, Magenta, Magenta)
            PriceTagType.NEUTRAL -> BadgeColors(Denim, Color.White, Color.White, AppColors.Pearl, Denim, Denim)
        }
    }
}
