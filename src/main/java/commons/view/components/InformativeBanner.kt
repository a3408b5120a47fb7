/*
 * Draws a bordered, rounded banner card with an optional icon, an optional remote image, an
 * optional title and a description in which a link can be tapped. InformativeBanner lays out the
 * card and passes the description, plus an ActionLink built from linkLabel, to SetLinkedText.
 * SetLinkedText picks one of three renderings: the label styled in place inside the text, the
 * label appended after the text, or, with no link, the text handed to LinkifyText. Taps travel
 * back through each layer to the caller's optional onLinkClick, so leaving the callback out makes
 * taps do nothing.
 */
package commons.view.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.zendalix.mobile.commons.api.model.ActionLink
import com.zendalix.mobile.commons.api.model.Type
import ui.theme.fontFamily as AppFontFamily
import ui.theme.AppTypography
import ui.theme.AppColors.BodyText as BodyTextColor
import ui.theme.Indigo
import ui.theme.AppColors.Link as LinkColor
import ui.theme.Orchid

@Composable
fun InformativeBanner(
    modifier: Modifier = Modifier,
    titleModifier: Modifier = Modifier,
    descriptionModifier: Modifier = Modifier,
    iconRes: Int? = null,
    imageUrl: String? = null,
    title: String? = null,
    description: String,
    linkLabel: String? = null,
    color: Color = Orchid,
    backgroundColor: Color = Color.Transparent,
    onLinkClick: ((String) -> Unit)? = null,
) {
    // The card always starts from full width, and the caller's modifier is chained after that.
    Card(
        modifier = Modifier.fillMaxWidth().then(modifier),
        border = BorderStroke(1.dp, color),
        colors = CardDefaults.cardColors(containerColor = backgroundColor),
        shape = RoundedCornerShape(8.dp),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
        ) {
            // The icon is resolved only when a resource id is supplied, so no icon slot is laid
            // out otherwise.
            val icon = iconRes?.let { painterResource(id = it) }
            icon?.let {
                Icon(
                    painter = it,
                    contentDescription = "",
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .width(24.dp)
                        .height(24.dp),
                    tint = Indigo,
                )
            }

            // The icon and the image are independent, so passing both shows two 24dp slots side by
            // side, each with 8dp of end padding.
            imageUrl?.let {
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(it)
                        .crossfade(true)
                        .build(),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(24.dp),
                )
            }

            Column {
                title?.let {
                    // The caller's titleModifier gets 4dp of bottom padding here, and
                    // InformativeBannerTitleText then adds 8dp of end padding on top of it.
                    InformativeBannerTitleText(
                        modifier = titleModifier.padding(bottom = 4.dp),
                        title = it,
                        color = Indigo,
                    )
                }
                // With no linkLabel the link is null, so SetLinkedText takes its LinkifyText
                // branch instead of the ActionLink rendering.
                val link = linkLabel?.let { ActionLink(it, "", Type.APP_LINK) }
                SetLinkedText(
                    text = description,
                    link = link,
                    modifier = descriptionModifier.fillMaxWidth(),
                ) {
                    // When onLinkClick is null the tap is dropped.
                    onLinkClick?.invoke(it)
                }
            }
        }
    }
}

@Composable
fun InformativeBannerTitleText(
    modifier: Modifier = Modifier,
    title: String,
    color: Color,
) {
    // The explicit 14.sp takes precedence over the font size in AppTypography.title.
    Text(
        text = title,
        modifier = modifier.padding(end = 8.dp),
        color = color,
        fontSize = 14.sp,
        style = AppTypography.title,
    )
}

@Composable
fun SetLinkedText(
    text: String,
    link: ActionLink?,
    modifier: Modifier = Modifier,
    color: Color = LinkColor,
    onLinkClick: ((String) -> Unit)? = null,
) {
    if (link != null) {
        // Store the indices of the part of the string that is the link
        val linkStartIndex = text.indexOf(link.label)
        // Only the first occurrence of the label is used. For example, with text "Read the terms
        // now" and label "terms", start is 9 and end is 14. If the label is absent, start is -1
        // and this end value goes unused because the else branch runs.
        val linkEndIndex = linkStartIndex + link.label.length

        // An empty label also lands here, because indexOf of an empty string returns 0.
        if (linkStartIndex != -1) {
            // The link is inside the text, so it is styled and tagged in place

            // Build an annotated string
            val annotatedString = buildAnnotatedString {
                // Add the text until the part we are applying our styling
                withStyle(
                    SpanStyle(
                        color = BodyTextColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFontFamily,
                    )
                ) {
                    // In the example this appends "Read the ", the characters before index 9.
                    append(text.slice(0 until linkStartIndex))
                }

                // Apply the link styling and add a tag so the onClick can get what was clicked
                if (link.label.isNotEmpty()) {
                    // The tag must match the one queried in the click handler below, otherwise
                    // taps on the label would never be recognised.
                    pushStringAnnotation(tag = "TextLink", annotation = "TextLink")
                    withStyle(
                        SpanStyle(
                            color = color,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFontFamily,
                            textDecoration = TextDecoration.Underline,
                        )
                    ) {
                        append(link.label)
                    }
                    // Popping closes the annotation so that the trailing text is not tagged as
                    // part of the link.
                    pop()
                }
                // Add the rest of the text
                withStyle(
                    SpanStyle(
                        color = BodyTextColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFontFamily,
                    )
                ) {
                    // In the example this appends " now". For an empty label, start and end are
                    // both 0, so the whole text comes out as plain body text in this one slice.
                    append(text.slice(linkEndIndex until text.length))
                }
            }

            // The click handler receives a character offset. Querying annotations over the range
            // offset..offset returns only those covering that character, so only taps on the label
            // fire link.redirect.
            ClickableText(
                text = annotatedString,
                modifier = modifier,
                style = AppTypography.body,
            ) { offsets ->
                if (annotatedString.getStringAnnotations("TextLink", offsets, offsets).firstOrNull() != null) {
                    onLinkClick?.invoke(link.redirect)
                }
            }
        } else {
            // The label is not part of the text, so it is appended after a tab
            val annotatedString = buildAnnotatedString {
                append(text)
                // The tab separates the body text from the appended label.
                append("\t")
                withStyle(
                    SpanStyle(
                        color = color,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFontFamily,
                        textDecoration = TextDecoration.Underline,
                    )
                ) {
                    append(link.label)
                }
            }

            // No annotation is pushed in this string, and both branches of the handler invoke
            // link.redirect, so a tap anywhere on the text triggers the callback.
            ClickableText(
                text = annotatedString,
                modifier = modifier,
                style = AppTypography.body,
            ) { offsets ->
                if (annotatedString.getStringAnnotations("TextLink", offsets, offsets).firstOrNull() != null) {
                    onLinkClick?.invoke(link.redirect)
                } else {
                    onLinkClick?.invoke(link.redirect)
                }
            }
        }
    } else {
        // Without an ActionLink, the text goes to LinkifyText on a white background, and the
        // callback receives whatever string LinkifyText reports.
        LinkifyText(
            modifier = modifier.background(Color.White),
            style = AppTypography.body.copy(color = BodyTextColor),
            linkStyle = SpanStyle(color = LinkColor, textDecoration = TextDecoration.Underline),
            text = text,
        ) {
            onLinkClick?.invoke(it)
        }
    }
}
