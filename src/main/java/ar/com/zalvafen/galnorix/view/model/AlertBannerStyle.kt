package ar.com.zalvafen.galnorix.view.model

import androidx.compose.ui.graphics.Color

import Yh.a_2

import e4.x_2

/**
 * Every style uses the same text color, a_2.m0(). Styles differ only in icon, background and
 * border.
 */
enum class AlertBannerStyle(
    val icon: Int,
    val backgroundColor: Color,
    val borderColor: Color,
    val textColor: Color
    ) {

    INFORMATIVE(
        icon = x_2.f0,
        backgroundColor = a_2.n(),
        borderColor = a_2.o(),
        textColor = a_2.m0()
    ),

    /**
     * The border uses the same color as the background, so no separate border shows.
     */
    INFORMATIVE_BORDERLESS(
        icon = x_2.f0,
        backgroundColor = a_2.n(),
        borderColor = a_2.n(),
        textColor = a_2.m0()
    ),

    SUCCESS(
        icon = x_2.g0,
        backgroundColor = a_2.y(),
        borderColor = a_2.z(),
        textColor = a_2.m0()
        ),

    WARNING(
        icon = x_2.h0,
        backgroundColor = a_2.w0(),
        borderColor = a_2.x0(),
        textColor = a_2.m0()
    ),

    ERROR(
        icon = x_2.e0,
        backgroundColor = a_2.Y(),
        borderColor = a_2.Z(),
        textColor = a_2.m0()
    )
}
