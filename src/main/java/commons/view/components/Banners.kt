/*
 * Builds image and banner composables that render icons from a URL or a drawable resource. URL
 * images go through loadImageModel, which picks a Coil model for AsyncImage, while resource images
 * use painterResource. PromotionBanner puts these inside a gradient card: it chooses the icon path
 * from the runtime type of its icon argument, then stacks an optional title, the description and
 * an optional action link. The nullable Style is handed to getCardSize for the icon tint and to
 * getCardItems for the background gradient colours.
 */
package commons.view.components

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import com.zendalix.mobile.commons.api.model.Style
import mapping.getCardItems
import mapping.getCardSize
import ui.R
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * Loads a URL image with an empty content description and tints it with the colour from
 * getCardSize(style). Compose's tint filter uses SrcIn by default, so the opaque pixels are drawn
 * in that single colour.
 */
@Composable
fun ImageBannerFromUrl(
    modifier: Modifier = Modifier,
    url: String,
    style: Style? = null,
    placeholder: Painter?,
    error: Painter?
) {
    ImageFromUrl(
        modifier = modifier,
        url = url,
        contentDescription = "",
        colorFilter = ColorFilter.tint(getCardSize(style)),
        placeholder = placeholder,
        error = error
    )
}

/**
 * Draws a drawable resource with no content description, tinted in the same way as the URL banner
 * so both icon sources look alike.
 */
@Composable
fun ImageFromResource(
    modifier: Modifier = Modifier,
    @DrawableRes id: Int,
    style: Style? = null
) {
    Image(
        painter = painterResource(id = id),
        contentDescription = null,
        modifier = modifier,
        colorFilter = ColorFilter.tint(getCardSize(style))
    )
}

@Composable
fun ImageFromUrl(
    modifier: Modifier = Modifier,
    url: String,
    contentDescription: String? = "",
    placeholder: Painter? = null,
    error: Painter? = null,
    colorFilter: ColorFilter? = null,
    contentScale: ContentScale = ContentScale.Fit
) {
    // The context is read here in the composition because loadImageModel needs it to build a Coil
    // ImageRequest for SVG URLs.
    val context = LocalContext.current
    val model = loadImageModel(context, url)
    AsyncImage(
        model = model,
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = contentScale,
        colorFilter = colorFilter,
        placeholder = placeholder,
        error = error
    )
}

// SVG images need a dedicated decoder; any other URL is handed to the loader as is.
fun loadImageModel(context: Context, url: String) : Any{
    // The extension is the text after the last dot, so "a/b.svg" gives "svg". A URL with no dot
    // gives index -1 + 1 = 0 and yields the whole URL. "x.svg?v=1" gives "svg?v=1" and "x.SVG"
    // gives "SVG"; neither matches, so both reach the else branch.
    val extension = url.substring(url.lastIndexOf(".") + 1)
    return when(extension){
        "svg" -> ImageRequest.Builder(context).data(url).decoderFactory(SvgDecoder.Factory()).build()
        else -> url
    }
}

/**
 * The default placeholder and error painters are resolved during composition, so each call has the
 * placeholder drawable unless the caller passes others or null.
 */
@Composable
fun PromotionBanner(
    modifier: Modifier = Modifier,
    icon:Any,
    title:String? = null,
    description:String,
    actionText:String? = null,
    style: Style? = null,
    placeholder:Painter? = painterResource(R.drawable.ic_placeholder),
    error:Painter? = painterResource(R.drawable.ic_placeholder),
    onClick:(()->Unit)? = null
) {
    val shape =  RoundedCornerShape(8.dp)
    Card(
        modifier = modifier,
        shape = shape,
        elevation = CardDefaults.cardElevation(defaultElevation = 6.dp)
    ) {
        // The horizontal gradient takes its colours from the style, so a null style uses whatever
        // getCardItems returns for null.
        Box(
            modifier = Modifier
                .background(brush = Brush.horizontalGradient(getCardItems(style))),
            contentAlignment = Alignment.TopStart,
        ) {
            Row(
                modifier = Modifier
                    .padding(8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon type picks the render path. A String is treated as a URL and an Int as
                // a drawable id; anything else shows the placeholder drawable. All three paths
                // draw at 32 dp with the style tint.
                when(icon){
                    is String -> {
                        ImageBannerFromUrl(
                            modifier = Modifier.size(32.dp),
                            url = icon,
                            style = style,
                            placeholder = placeholder,
                            error = error
                        )
                    }
                    is Int -> {
                        ImageFromResource(
                            modifier = Modifier.size(32.dp),
                            id = icon,
                            style = style
                        )
                    }
                    else -> {
                        ImageFromResource(
                            modifier = Modifier.size(32.dp),
                            id = R.drawable.ic_placeholder,
                            style = style
                        )
                    }
                }
                // The column is centred horizontally, but the description fills the full width, so
                // only narrower children such as the title and action link appear centred.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // With no title, the description moves to the top of the column with no 4 dp
                    // gap above it.
                    if (title != null) {
                        Text(
                            text = title,
                            modifier = Modifier
                                .padding(bottom = 4.dp),
                            style = AppTypography.styles().title(),
                            color = AppColors.Indigo
                        )
                    }
                    // The body style is copied with the font size set to 12 sp, so the description
                    // matches the action link size.
                    StyledText(
                        text = description,
                        modifier = Modifier
                            .fillMaxWidth(),
                        style = AppTypography.styles().body().copy(fontSize = 12.sp)
                    )
                    // The action link appears only when both onClick and actionText are non-null.
                    // A handler without text, or text without a handler, shows no link.
                    if (onClick != null){
                        if(actionText != null) {
                            // ClickableText passes the tapped character offset to its callback.
                            // This lambda ignores it, so a tap anywhere on the link calls onClick
                            // once.
                            ClickableText(
                                modifier = Modifier
                                    .padding(top = 4.dp),
                                text = AnnotatedString(
                                    actionText,
                                    SpanStyle(color = AppColors.Link, textDecoration = TextDecoration.Underline)
                                ),
                                style = TextStyle(
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Start
                                ),
                                onClick = {
                                    onClick.invoke()
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}
