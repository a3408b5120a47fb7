/*
 * Maps an offer highlight style string to a drawable id and to gradient and shadow colors. A null
 * or unknown style gets the light-right drawable, but Saffron rather than Brass for all of its
 * colors.
 */
package view.main.components

import app.res.DrawableIds
import androidx.compose.ui.graphics.Color
import ui.theme.AppColors

object HighlightStyles {
    fun colorResFor(style: String?): Int = when (style) {
        "dark_violet_right" -> DrawableIds.darkVioletRight
        "dark_right" -> DrawableIds.darkRight
        "light_violet_right" -> DrawableIds.lightVioletRight
        "light_right" -> DrawableIds.lightRight
        else -> DrawableIds.lightRight
    }

    /**
     * gradientStartFor and gradientEndFor return the same color for every input: Indigo for the
     * dark styles, Brass for the light ones and Saffron for anything else.
     */
    fun gradientStartFor(style: String?): Color = when (style) {
        "dark_violet_right", "dark_right" -> AppColors.Indigo
        "light_violet_right", "light_right" -> AppColors.Brass
        else -> AppColors.Saffron
    }

    fun gradientEndFor(style: String?): Color = when (style) {
        "dark_violet_right", "dark_right" -> AppColors.Indigo
        "light_violet_right", "light_right" -> AppColors.Brass
        else -> AppColors.Saffron
    }

    /**
     * Unlike the gradient, the light styles get an Indigo shadow here, so only unknown styles get
     * Saffron.
     */
    fun shadowColorFor(style: String?): Color = when (style) {
        "dark_violet_right", "dark_right" -> AppColors.Indigo
        "light_violet_right", "light_right" -> AppColors.Indigo
        else -> AppColors.Saffron
    }
}
