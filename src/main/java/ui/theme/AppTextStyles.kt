/*
 * Holds the app's text styles by role. Each property is a getter that reads the top-level ui.theme
 * values every time it is called, so nothing is cached, and many names return the same style.
 * typography and current return the object itself, so chains such as
 * AppTypography.typography.buttonStyle resolve to a property here. AppTypography is the single
 * instance callers use. Its nested objects offer a few more paths to the same styles.
 */
package ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * The app's text styles by role, each one of the styles in AppTypography.kt.
 */
open class AppTextStyles {
    /**
     * Like every property below, this getter only forwards to ui.theme.
     */
    val fontFamily: FontFamily get() = ui.theme.fontFamily
    /**
     * Returning this lets code written for a nested typography holder, such as
     * typography.bodyStyle, compile against this class.
     */
    val typography: AppTextStyles get() = this
    val current: AppTextStyles get() = this

    /**
     * body, body1, bodyMedium, paragraph and bodyText all give typography.body1. The names differ,
     * but the style does not.
     */
    val body: TextStyle get() = ui.theme.typography.body1
    val body1: TextStyle get() = ui.theme.typography.body1
    val bodyStyle: TextStyle get() = ui.theme.bodyStyle
    val bodyStyles: TextStyle get() = ui.theme.bodyStyle
    val base: TextStyle get() = ui.theme.bodyStyle
    val bodyLarge: TextStyle get() = ui.theme.bodyStyle
    val bodyMedium: TextStyle get() = ui.theme.typography.body1
    val bodySmall: TextStyle get() = ui.theme.typography.body2
    val paragraph: TextStyle get() = ui.theme.typography.body1
    val paragraphStyle: TextStyle get() = ui.theme.typography.body1
    val bodyText: TextStyle get() = ui.theme.typography.body1
    val primaryText: TextStyle get() = ui.theme.bodyStyle
    val secondaryText: TextStyle get() = ui.theme.typography.body2
    val descriptionStyle: TextStyle get() = ui.theme.typography.body2
    val input: TextStyle get() = ui.theme.bodyStyle
    val value: TextStyle get() = ui.theme.bodyStyle
    val fontFamilyStyle: TextStyle get() = ui.theme.bodyStyle.copy(fontSize = 14.sp)
    val Shaded: TextStyle get() = ui.theme.typography.body2
    /**
     * On the JVM, Current and current would both compile to getCurrent, so this getter is renamed
     * to avoid the clash. Caption below uses the same rule.
     */
    @get:JvmName("getCurrentAlt1")
    val Current: TextStyle get() = ui.theme.bodyStyle
    val headlineStyle: TextStyle get() = ui.theme.headlineStyle
    val headline: TextStyle get() = ui.theme.headlineStyle
    val heading: TextStyle get() = ui.theme.headlineStyle
    val headerStyle: TextStyle get() = ui.theme.headlineStyle
    val sectionTitle: TextStyle get() = ui.theme.typography.h3
    val title: TextStyle get() = ui.theme.typography.h2
    val titleStyle: TextStyle get() = ui.theme.typography.h3
    val titleLarge: TextStyle get() = ui.theme.typography.h1
    val titleMedium: TextStyle get() = ui.theme.typography.subtitle1
    val topBarTitle: TextStyle get() = ui.theme.typography.h3
    val h5: TextStyle get() = ui.theme.typography.h5
    val H3_Heavy: TextStyle get() = ui.theme.typography.h3.copy(fontWeight = FontWeight.Bold)
    val H4_Heavy: TextStyle get() = ui.theme.typography.h4.copy(fontWeight = FontWeight.Bold)
    val bodyBold: TextStyle get() = ui.theme.bodyStyle.copy(fontWeight = FontWeight.Bold)
    val Body_HeadingBold: TextStyle get() = ui.theme.bodyStyle.copy(fontWeight = FontWeight.Bold)
    val subtitle: TextStyle get() = ui.theme.typography.subtitle1
    val subtitleStyle: TextStyle get() = ui.theme.typography.subtitle1
    val labelStyle: TextStyle get() = ui.theme.typography.subtitle2
    val itemTitle: TextStyle get() = ui.theme.typography.subtitle2
    val caption: TextStyle get() = ui.theme.typography.caption
    @get:JvmName("getCaptionAlt1")
    val Caption: TextStyle get() = ui.theme.typography.caption
    val captionStyle: TextStyle get() = ui.theme.captionStyle
    val amountStyle: TextStyle get() = ui.theme.typography.h2
    /**
     * merge lets every value that linkStyle sets override bodyStyle. Any value that linkStyle
     * leaves unspecified keeps bodyStyle's value.
     */
    val linkStyle: TextStyle get() = ui.theme.bodyStyle.merge(ui.theme.linkStyle)
    val buttonStyle: TextStyle get() = ui.theme.bodyStyle.merge(ui.theme.buttonStyle)
    val buttonLabel: TextStyle get() = ui.theme.bodyStyle.merge(ui.theme.buttonStyle)
    val button: TextStyle get() = ui.theme.bodyStyle.merge(ui.theme.buttonStyle)
    val btnPrimary: TextStyle get() = ui.theme.bodyStyle.merge(ui.theme.buttonStyle).copy(fontWeight = FontWeight.SemiBold)
    val buttonPager: TextStyle get() = ui.theme.bodyStyle.merge(ui.theme.buttonStyle).copy(fontSize = 14.sp)

    /**
     * Builds a TextStyle from the arguments and merges it onto body, which is typography.body1.
     * Unspecified and null defaults keep body1's values, so copy(color = c) gives body1 in colour
     * c.
     */
    fun copy(
        color: Color = Color.Unspecified,
        fontSize: TextUnit = TextUnit.Unspecified,
        fontWeight: FontWeight? = null,
        textAlign: TextAlign = TextAlign.Unspecified,
        lineHeight: TextUnit = TextUnit.Unspecified,
        textDecoration: TextDecoration? = null,
    ): TextStyle = body.merge(
        TextStyle(color = color, fontSize = fontSize, fontWeight = fontWeight, textAlign = textAlign, lineHeight = lineHeight, textDecoration = textDecoration)
    )

    fun typography(): AppTextStyles = this
    fun current(): AppTextStyles = this
    fun styles(): AppTextStyles = this
    /**
     * A plain getTypography would clash with the getter of the typography property, so its JVM
     * name is changed.
     */
    @JvmName("typographyStyles") fun getTypography(): AppTextStyles = this

    fun body(): TextStyle = body
    fun bodyStyle(): TextStyle = bodyStyle
    fun baseStyle(): TextStyle = base
    fun headlineStyle(): TextStyle = headlineStyle
    fun title(): TextStyle = title
    fun titleStyle(): TextStyle = titleStyle
    fun caption(): TextStyle = caption
    fun captionStyle(): TextStyle = captionStyle
    fun label(): TextStyle = labelStyle
    fun amount(): TextStyle = amountStyle
    @JvmName("bodyStyleOf") fun getBodyStyle(): TextStyle = bodyStyle
    @JvmName("titleStyleOf") fun getTitleStyle(): TextStyle = titleStyle
    @JvmName("linkStyleOf") fun getLinkStyle(): TextStyle = linkStyle
    @JvmName("captionStyleOf") fun getCaptionStyle(): TextStyle = captionStyle
    @JvmName("headlineStyleOf") fun getHeadlineStyle(): TextStyle = headlineStyle
    @JvmName("fontFamilyOf") fun getFontFamily(): FontFamily = fontFamily
    fun getText(): TextStyle = bodyStyle
    fun getParagraphmedium(): TextStyle = body
    fun getFootnoteStyle(): TextStyle = caption
    fun getPrimaryRegularFontStyle(): TextStyle = bodyStyle
    fun getSlateGreyRegularStyle(): TextStyle = bodyStyle.copy(color = Slate)
    fun getIndigoBoldStyle(): TextStyle = bodyStyle.copy(color = AppColors.Indigo, fontWeight = FontWeight.Bold)
}

/**
 * This is the one instance of AppTextStyles, so callers reach every style through AppTypography.
 */
object AppTypography : AppTextStyles() {
    object Typography {
        val title: androidx.compose.ui.text.TextStyle get() = ui.theme.typography.h2
        val body: androidx.compose.ui.text.TextStyle get() = ui.theme.typography.body1
    }

    /**
     * Inside AppTypography, this object's name hides Compose's TextStyle, which is why its
     * properties spell out the full type name.
     */
    object TextStyle {
        val HeadlineM: androidx.compose.ui.text.TextStyle get() = ui.theme.headlineStyle
        val BodyL: androidx.compose.ui.text.TextStyle get() = ui.theme.bodyStyle
    }
}
