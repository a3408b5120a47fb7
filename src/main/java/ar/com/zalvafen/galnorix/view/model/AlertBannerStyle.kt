/*
 * Fixes the drawable and the three colors for each alert banner look, so a banner picks all of
 * them at once by choosing one constant.
 */
package ar.com.zalvafen.galnorix.view.model

import androidx.compose.ui.graphics.Color

import app.res.R
import ui.theme.Amber
import ui.theme.Brass
import ui.theme.Coral
import ui.theme.Mist
import ui.theme.Mocha
import ui.theme.Opal
import ui.theme.Pewter
import ui.theme.Steel
import ui.theme.Vanilla

/**
 * Every style uses the same text color, Mocha. Styles differ only in icon, background and
 * border.
 */
enum class AlertBannerStyle(
    val icon: Int,
    val backgroundColor: Color,
    val borderColor: Color,
    val textColor: Color
    ) {

    /**
     * Shares ic_info and the Mist background with INFORMATIVE_BORDERLESS; only the Steel border
     * sets them apart.
     */
    INFORMATIVE(
        icon = R.drawable.ic_info,
        backgroundColor = Mist,
        borderColor = Steel,
        textColor = Mocha
    ),

    /**
     * The border color equals the background color, so no separate outline shows; in every other
     * value it matches INFORMATIVE.
     */
    INFORMATIVE_BORDERLESS(
        icon = R.drawable.ic_info,
        backgroundColor = Mist,
        borderColor = Mist,
        textColor = Mocha
    ),

    SUCCESS(
        icon = R.drawable.check_green,
        backgroundColor = Opal,
        borderColor = Vanilla,
        textColor = Mocha
        ),

    WARNING(
        icon = R.drawable.ic_clock_warning,
        backgroundColor = Brass,
        borderColor = Amber,
        textColor = Mocha
    ),

    ERROR(
        icon = R.drawable.ic_warning_error,
        backgroundColor = Pewter,
        borderColor = Coral,
        textColor = Mocha
    )
}
