/*
 * Builds the Material Typography used by the theme plus a few standalone styles, all on the system
 * sans-serif family. Each Typography slot sets size and weight, and some also set colour, centring
 * or line height; slots without a colour take it from the surrounding content colour when drawn.
 * The TextStyle values suit whole Text calls, while the SpanStyle values style ranges inside an
 * AnnotatedString.
 */
package ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

// The app's font files are not part of its sources; the system sans-serif family stands in.
val fontFamily = FontFamily.SansSerif

/**
 * defaultFontFamily only fills styles whose fontFamily is unset, so it reaches the slots not
 * passed here, such as h6, button and overline, while caption keeps FontFamily.Default. Example:
 * body1 draws 14 sp Mocha text on 22 sp lines.
 */
val typography = Typography(
    defaultFontFamily = fontFamily,
    body1 = TextStyle(
        color = Mocha,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fontFamily,
        lineHeight = 22.sp,
    ),
    body2 = TextStyle(
        color = Denim,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fontFamily,
    ),
    subtitle1 = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = fontFamily,
        textAlign = TextAlign.Center,
        lineHeight = 24.sp,
    ),
    subtitle2 = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = fontFamily,
    ),
    h5 = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = fontFamily,
        lineHeight = 22.sp,
    ),
    h4 = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fontFamily,
    ),
    h1 = TextStyle(
        color = Navy,
        fontSize = 22.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = fontFamily,
        textAlign = TextAlign.Center,
        lineHeight = 28.sp,
    ),
    h3 = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = fontFamily,
    ),
    h2 = TextStyle(
        color = Navy,
        fontSize = 20.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = fontFamily,
        lineHeight = 28.sp,
    ),
    caption = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily.Default,
        lineHeight = 16.sp,
    ),
)

val headlineStyle = TextStyle(
    color = Navy,
    fontSize = 24.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = fontFamily,
    textAlign = TextAlign.Center,
    lineHeight = 28.sp,
)

val bodyStyle = TextStyle(
    color = Mocha,
    fontSize = 16.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = fontFamily,
    textAlign = TextAlign.Center,
)

/**
 * A copy of bodyStyle made SemiBold, so it keeps 16 sp, Mocha and centred alignment, and later
 * edits to bodyStyle carry over.
 */
val captionStyle = bodyStyle.copy(
    fontWeight = FontWeight.SemiBold,
)

/**
 * SpanStyle holds no alignment or line height, as those are paragraph settings; buttonStyle and
 * linkStyle differ only in colour and weight.
 */
val buttonStyle = SpanStyle(
    color = Mocha,
    fontSize = 16.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = fontFamily,
)

val linkStyle = SpanStyle(
    color = Navy,
    fontSize = 16.sp,
    fontWeight = FontWeight.SemiBold,
    fontFamily = fontFamily,
)
