/*
 * Declares the app's palette as top-level opaque Compose colours and four gradient brushes, then
 * maps them onto named roles in the AppColors object. No logic runs here: each value is fixed when
 * the vals initialise, and the brushes read colours declared above them. AppColors exposes each
 * role as a property and, for some roles, also as a function or a getX method that returns that
 * same property. JVM name annotations keep the many look-alike member names from clashing in
 * compiled code and for Java callers.
 */
package ui.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

val Transparent = Color.Transparent
/**
 * Each literal is a 0xAARRGGBB value passed as a Long; the leading FF makes every palette literal
 * here fully opaque, so Transparent is the only see-through entry.
 */
val Azure = Color(0xFF0076C7)
val Mist = Color(0xFFE8F8FF)
val Ocean = Color(0xFF00A486)
val Steel = Color(0xFF4BBFF7)
val Denim = Color(0xFF5E5E62)
val Paper = Color(0xFFFFFFFF)
val Linen = Color(0xFFC8C6CA)
val Emerald = Color(0xFF015FB2)
val Sky = Color(0xFF967DE9)
val Forest = Color(0xFF001E2C)
val Blush = Color(0xFFC8EEFF)
val Periwinkle = Color(0xFF4E26B1)
val Lemon = Color(0xFFF9F4FF)
val Mocha = Color(0xFF303033)
val Slate = Color(0xFF4A4A68)
val Lavender = Color(0xFFB3B3B3)
val Sage = Color(0xFF3C009F)
val Orchid = Color(0xFF746CA4)
val Sapphire = Color(0xFF4A5D8B)
val Onyx = Color(0xFF00123D)
val Cream = Color(0xFFFAF9FB)
val Ivory = Color(0xFFF9F9F9)
val Pearl = Color(0xFF2E2E3A)
val Cobalt = Color(0xFF555555)
val Jade = Color(0xFFE3E1E6)
val Amber = Color(0xFFFBBC29)
val Coral = Color(0xFFDD3730)
val Crimson = Color(0xFFCCCCCC)
val Dune = Color(0xFFF9F4FF)
val Ebony = Color(0xFF084D8B)
val Fern = Color(0xFF46464A)
val Gold = Color(0xFF7B5800)
val Honey = Color(0xFF199AE0)
val Ink = Color(0xFF0E0E2C)
val Juniper = Color(0xFFA799F1)
val Kiwi = Color(0xFFE4D7FF)
val Lagoon = Color(0xFFDEEBFF)
val Moss = Color(0xFF3F51B5)
val Nutmeg = Color(0xFFCAF0FF)
val Opal = Color(0xFFDEFFF4)
val Pumpkin = Color(0xFFF5F5F5)
val Quince = Color(0xFF94DEFF)
val Roan = Color(0xFFB6FDE3)
/**
 * Saddle, Quince and Xanadu share one value, as do Indigo and Onyx, Ultramarine and Coral, Rose
 * and Sage, Teal and Xanthic, Lemon and Dune, Kelp and Plum, Fern and Tawny, and Walnut, Jasmine
 * and Bronze. They are separate vals, so editing one literal leaves its twins unchanged, although
 * == between them is true today.
 */
val Saddle = Color(0xFF94DEFF)
val Tomato = Color(0xFFF0EFF1)
val Ultramarine = Color(0xFFDD3730)
val Vanilla = Color(0xFF01893D)
val Walnut = Color(0xFF77767A)
val Xanthic = Color(0xFFAB2966)
val Yew = Color(0xFF1B1B1F)
val Zircon = Color(0xFF002109)
val Garnet = Color(0xFF271900)
val Hazel = Color(0xFF410001)
val Indigo = Color(0xFF00123D)
val Jasmine = Color(0xFF77767A)
val Kelp = Color(0xFFACABAF)
val Lilac = Color(0xFF919094)
val Magenta = Color(0xFFBA1B1B)
val Nectar = Color(0xFF9A6F01)
val Olive = Color(0xFF121212)
val Plum = Color(0xFFACABAF)
val Quartz = Color(0xFF80A5FF)
val Rust = Color(0xFF4EC5FF)
val Saffron = Color(0xFF515151)
val Tawny = Color(0xFF46464A)
val Umber = Color(0xFFEFEEFF)
val Violet = Color(0xFFDEFFF3)
val Wheat = Color(0xFF1D84CD)
val Xanadu = Color(0xFF94DEFF)
val Yarrow = Color(0xFF83F19D)
val Zinc = Color(0xFFCEF9D5)
val Brass = Color(0xFFFFEFD3)
val Copper = Color(0xFFFFDE9E)
val Bronze = Color(0xFF77767A)
val Pewter = Color(0xFFFFDAD4)
val Tan = Color(0xFFFFD9E5)
val Taupe = Color(0xFFEC5E9A)
val Rose = Color(0xFF3C009F)
val Peach = Color(0xFFE0E0E0)
val Mauve = Color(0xFF6744CA)
val Teal = Color(0xFFAB2966)
val Navy = Color(0xFF052C50)
val Maroon = Color(0xFFEFF4FC)

/**
 * Brush.verticalGradient with no start or end runs top to bottom over the whole drawn height, so
 * Dawn goes from Navy to Emerald and Dusk from Paper to Mist. These brushes read their colour vals
 * as the file initialises in written order, so keep them below the colours they use.
 */
val Dawn = Brush.verticalGradient(listOf(Navy, Emerald))
val Dusk = Brush.verticalGradient(listOf(Paper, Mist))
/**
 * Noon blends Azure into Ocean from left to right across the full width.
 */
val Noon = Brush.horizontalGradient(listOf(Azure, Ocean))

/**
 * This second group repeats earlier values: Pine equals Spruce, Cerulean equals Azure, Royal
 * equals Emerald, Graphite equals Denim, Harbor equals Ebony and Amethyst equals Periwinkle.
 */
val Mint = Color(0xFF18C39A)
val Pine = Color(0xFF003D39)
val Spruce = Color(0xFF003D39)
val Iris = Color(0xFF7E5DE3)
val Berry = Color(0xFFCB437F)
val Ivy = Color(0xFF006E2F)
val Graphite = Color(0xFF5E5E62)
val Royal = Color(0xFF015FB2)
val Capri = Color(0xFF00B0EA)
val Brick = Color(0xFF4A1111)
val Salmon = Color(0xFFEA9A9B)
val Marine = Color(0xFF0D72AB)
val Amethyst = Color(0xFF4E26B1)
val Cypress = Color(0xFF00564C)
val Harbor = Color(0xFF084D8B)
val Cerulean = Color(0xFF0076C7)
val Aqua = Color(0xFF1EB2F5)
val Cornflower = Color(0xFF199AE0)
val Bluebell = Color(0xFF5A50F9)
val Turquoise = Color(0xFF1EB2F5)
val Glacier = Color(0xFF199AE0)

/**
 * Runs left to right from Turquoise to Glacier, which hold the same values as Aqua and as Honey
 * and Cornflower respectively.
 */
val Twilight = Brush.horizontalGradient(listOf(Turquoise, Glacier))
val Citrine = Color(0xFF0097D6)

/**
 * The app's colour roles by name, each one of the palette colours above.
 */
object AppColors {
    // Each role names its colour as ui.theme.X because an unqualified X inside this object
    // resolves to the object's own member first, so val Azure = Azure would refer to this property
    // itself rather than to the palette entry.
    val Accent = ui.theme.Azure
    val AmountText = ui.theme.Navy
    val Anzac = ui.theme.Amber
    val Azure = ui.theme.Azure
    val Black1 = ui.theme.Olive
    val Blush = ui.theme.Blush
    val BodyText = ui.theme.Denim
    // A role does not always hold the palette colour of its own name: Brass here is
    // ui.theme.Olive, Olive is Pumpkin, Slate is Paper, Onyx is Wheat, Ivory is Denim and Cream is
    // Mocha, so check the right-hand side before using one role in place of another.
    val Brass = ui.theme.Olive
    val Brass2 = ui.theme.Azure
    val Bronze = ui.theme.Walnut
    val Canvas = ui.theme.Onyx
    val CardBackground = ui.theme.Paper
    val CardNumberText = ui.theme.Mocha
    val Cerise = ui.theme.Berry
    val Cobalt = ui.theme.Cobalt
    val Copper = ui.theme.Copper
    val Coral = ui.theme.Coral
    val Cream = ui.theme.Mocha
    val Denim = ui.theme.Denim
    val Disabled = ui.theme.Kelp
    val DisclaimerText = ui.theme.Denim
    val DurationTag = ui.theme.Iris
    val Ebony = ui.theme.Ebony
    val Eminence = ui.theme.Periwinkle
    val Error = ui.theme.Coral
    val Fern = ui.theme.Fern
    val Flame = ui.theme.Coral
    val FooterBackground = ui.theme.Pumpkin
    val Forest = ui.theme.Forest
    val Garnet = ui.theme.Garnet
    val Gold = ui.theme.Gold
    val Graphite = ui.theme.Graphite
    val Hazel = ui.theme.Hazel
    val Honey = ui.theme.Honey
    val IconBackground = ui.theme.Mist
    val IconTint = ui.theme.Azure
    val Indigo = ui.theme.Onyx
    val Ink = ui.theme.Ink
    val Ivory = ui.theme.Denim
    val Jasmine = ui.theme.Jasmine
    val Kelp = ui.theme.Jasmine
    val Kiwi = ui.theme.Kiwi
    val Lemon = ui.theme.Lemon
    val Lilac = ui.theme.Linen
    val Link = ui.theme.Azure
    val LinkText = ui.theme.Azure
    val LocationText = ui.theme.Denim
    val Magenta = ui.theme.Coral
    val Mint = ui.theme.Mint
    val Mist = ui.theme.Mist
    val Navy = ui.theme.Navy
    // This Noon is the plain Azure colour, not the Noon gradient brush declared above; getNoon
    // returns this Color.
    val Noon = ui.theme.Azure
    val NoticeText = ui.theme.Denim
    val Ocean = ui.theme.Ocean
    val Olive = ui.theme.Pumpkin
    val Onyx = ui.theme.Wheat
    val Orchid = ui.theme.Orchid
    val Outline = ui.theme.Linen
    val Pearl = ui.theme.Jade
    val Pewter = ui.theme.Pewter
    val PillPrimary = ui.theme.Azure
    val PillSecondary = ui.theme.Mist
    val Placeholder = ui.theme.Walnut
    val Quartz = ui.theme.Quartz
    val Rose = ui.theme.Rose
    val Ruby = ui.theme.Magenta
    val Rust = ui.theme.Rust
    val Saffron = ui.theme.Saffron
    val Sage = ui.theme.Sage
    val Sapphire = ui.theme.Sapphire
    val Secondary = ui.theme.Ocean
    val SecondaryText = ui.theme.Denim
    val Sky = ui.theme.Sky
    val Slate = ui.theme.Paper
    val SubtitleText = ui.theme.Denim
    val Tan = ui.theme.Tan
    val Taupe = ui.theme.Taupe
    val TextGray = ui.theme.Walnut
    val TextPrimary = ui.theme.Mocha
    val TextSecondary = ui.theme.Denim
    val TitleText = ui.theme.Mocha
    val Umber = ui.theme.Umber
    val Vanilla = ui.theme.Vanilla
    val Vibrant = ui.theme.Iris
    val Vivid = ui.theme.Taupe
    val Walnut = ui.theme.Walnut
    val Warning = ui.theme.Amber
    val Wheat2 = ui.theme.Walnut
    // A property's JVM getter is get plus its name with the first letter capitalised, so accent
    // and Accent would both compile to getAccent; the Alt1 names keep the two getters apart for
    // Java callers, while Kotlin still sees two separate properties. Lower-case roles with no
    // upper-case twin, such as amber or arrowTint, need no rename.
    @get:JvmName("getAccentAlt1")
    val accent = ui.theme.Azure
    val amber = ui.theme.Amber
    @get:JvmName("getAmountTextAlt1")
    val amountText = ui.theme.Navy
    val arrowTint = ui.theme.Azure
    @get:JvmName("getAzureAlt1")
    val azure = ui.theme.Mist
    val badgeText = ui.theme.Navy
    val blackOlive = ui.theme.Olive
    @get:JvmName("getBodyTextAlt1")
    val bodyText = ui.theme.Denim
    @get:JvmName("getBrassAlt1")
    val brass = ui.theme.Mocha
    @get:JvmName("getBrass2Alt1")
    val brass2 = ui.theme.Azure
    val brassText = ui.theme.Mocha
    @get:JvmName("getBronzeAlt1")
    val bronze = ui.theme.Walnut
    @get:JvmName("getCardBackgroundAlt1")
    val cardBackground = ui.theme.Paper
    @get:JvmName("getCobaltAlt1")
    val cobalt = ui.theme.Cobalt
    @get:JvmName("getCopperAlt1")
    val copper = ui.theme.Copper
    @get:JvmName("getCreamAlt1")
    val cream = ui.theme.Cream
    val descriptionText = ui.theme.Denim
    val detailsCardBackground = ui.theme.Pumpkin
    val disabledIcon = ui.theme.Kelp
    val divider = ui.theme.Linen
    val dune = ui.theme.Dune
    val emerald = ui.theme.Emerald
    @get:JvmName("getFernAlt1")
    val fern = ui.theme.Fern
    val fieldBorder = ui.theme.Linen
    val focusedLine = ui.theme.Azure
    val footerText = ui.theme.Denim
    @get:JvmName("getForestAlt1")
    val forest = ui.theme.Forest
    @get:JvmName("getGoldAlt1")
    val gold = ui.theme.Paper
    val headerBackground = ui.theme.Paper
    val headingText = ui.theme.Navy
    val highlight = ui.theme.Azure
    val hint = ui.theme.Walnut
    val hintText = ui.theme.Walnut
    @get:JvmName("getHoneyAlt1")
    val honey = ui.theme.Honey
    @get:JvmName("getIconBackgroundAlt1")
    val iconBackground = ui.theme.Mist
    val iconButtonBackground = ui.theme.Mist
    val iconColor = ui.theme.Azure
    @get:JvmName("getIconTintAlt1")
    val iconTint = ui.theme.Azure
    @get:JvmName("getIndigoAlt1")
    val indigo = ui.theme.Onyx
    val informativeBannerBackground = ui.theme.Mist
    val informativeBannerBorder = ui.theme.Steel
    val inputText = ui.theme.Mocha
    val jade = ui.theme.Jade
    @get:JvmName("getJasmineAlt1")
    val jasmine = ui.theme.Jasmine
    val labelText = ui.theme.Denim
    val lavender = ui.theme.Lavender
    val legalTextColor = ui.theme.Denim
    @get:JvmName("getLemonAlt1")
    val lemon = ui.theme.Lemon
    @get:JvmName("getLilacAlt1")
    val lilac = ui.theme.Linen
    @get:JvmName("getLinkAlt1")
    val link = ui.theme.Azure
    val linkColor = ui.theme.Azure
    val loaderText = ui.theme.Mocha
    @get:JvmName("getMagentaAlt1")
    val magenta = ui.theme.Coral
    val moss = ui.theme.Moss
    val muted = ui.theme.Walnut
    val nectar = ui.theme.Nectar
    @get:JvmName("getOnyxAlt1")
    val onyx = ui.theme.Onyx
    val optionText = ui.theme.Mocha
    @get:JvmName("getOrchidAlt1")
    val orchid = ui.theme.Orchid
    @get:JvmName("getPearlAlt1")
    val pearl = ui.theme.Jade
    val plum = ui.theme.Plum
    val priceText = ui.theme.Navy
    val progressIndicatorColor = ui.theme.Azure
    val pumpkin2 = ui.theme.Pumpkin
    @get:JvmName("getQuartzAlt1")
    val quartz = ui.theme.Azure
    @get:JvmName("getRustAlt1")
    val rust = ui.theme.Rust
    @get:JvmName("getSageAlt1")
    val sage = ui.theme.Sage
    val screenBackground = ui.theme.Paper
    @get:JvmName("getSlateAlt1")
    val slate = ui.theme.Paper
    val snackbarAction = ui.theme.Steel
    val snackbarBackground = ui.theme.Mocha
    @get:JvmName("getSubtitleTextAlt1")
    val subtitleText = ui.theme.Denim
    val switchCheckedBackground = ui.theme.Azure
    @get:JvmName("getTanAlt1")
    val tan = ui.theme.Tan
    @get:JvmName("getTitleTextAlt1")
    val titleText = ui.theme.Mocha
    val topBarIconColor = ui.theme.Azure
    val topBarTitleColor = ui.theme.Mocha
    val unfocusedLine = ui.theme.Linen
    @get:JvmName("getVanillaAlt1")
    val vanilla = ui.theme.Vanilla
    @get:JvmName("getWalnutAlt1")
    val walnut = ui.theme.Walnut
    @get:JvmName("getWheat2Alt1")
    val wheat2 = ui.theme.Walnut
    val yarrow = ui.theme.Yarrow
    val zinc = ui.theme.Zinc
    // A function named getX would compile to the same JVM method as the getter of a property X,
    // for example getBronze and Bronze's getter, so each is renamed getXColor. Each returns its
    // property: getMoss gives moss, which is ui.theme.Moss, and getIvory gives Ivory, which is
    // Denim.
    @JvmName("getBronzeColor") fun getBronze(): Color = Bronze
    @JvmName("getCobaltColor") fun getCobalt(): Color = Cobalt
    @JvmName("getIndigoColor") fun getIndigo(): Color = Indigo
    @JvmName("getIvoryColor") fun getIvory(): Color = Ivory
    @JvmName("getMossColor") fun getMoss(): Color = moss
    @JvmName("getNoonColor") fun getNoon(): Color = Noon
    @JvmName("getPearlColor") fun getPearl(): Color = Pearl
    @JvmName("getPumpkin2Color") fun getPumpkin2(): Color = pumpkin2
    @JvmName("getSecondaryTextColor") fun getSecondaryText(): Color = SecondaryText

    // These functions share names with properties, which Kotlin allows since calls need
    // parentheses, and their JVM names do not clash with the get-prefixed getters. Each returns
    // its property, so Brass() gives ui.theme.Olive and Olive() gives Pumpkin, not the palette
    // colours of those names.
    fun Brass(): Color = Brass
    fun Indigo(): Color = Indigo
    fun Bronze(): Color = Bronze
    fun loaderText(): Color = loaderText
    fun Olive(): Color = Olive
    fun Ocean(): Color = Ocean
    fun Disabled(): Color = Disabled
    fun snackbarBackground(): Color = snackbarBackground
    fun snackbarAction(): Color = snackbarAction
    fun linkColor(): Color = linkColor
    fun cardBackground(): Color = cardBackground
    fun Secondary(): Color = Secondary
    fun Kiwi(): Color = Kiwi
    fun Coral(): Color = Coral

    // Nested object reading the top-level palette directly: BlackDark is Olive and Grey2 is
    // Lavender.
    object ColorPalette {
        val BlackDark = ui.theme.Olive
        val Grey2 = ui.theme.Lavender
    }
}
