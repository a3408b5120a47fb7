/*
 * Two composables draw a tappable banner card: a row with a leading icon, a title and description
 * column, and a trailing arrow, all inside a rounded, elevated card. LeadingBanner builds its look
 * from an IconType, which gives it a horizontal gradient and a full illustration drawn behind the
 * row, and it takes an optional vector resource id for the icon. SimpleLeadingBanner has a flat
 * background colour instead, loads its icon from any model through Coil's AsyncImage, and lets the
 * caller choose the title style. Both run action when the content is clicked, and neither holds
 * state.
 */
package commons.view.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import icons.IconType
import icons.drawableRes
import icons.gradientColors
import ui.theme.fontFamily as AppFontFamily
import ui.theme.AppTypography
import ui.theme.AppColors.CardBackground as BannerBackground
import ui.theme.AppColors.IconTint
import ui.theme.AppColors.TextPrimary as PrimaryContent
import ui.theme.AppColors.informativeBannerBackground as SimpleBannerBackground
import ui.R

/**
 * When idIcon is null no icon is composed, so the text column starts right at the row's 8dp
 * padding.
 */
@Composable
fun LeadingBanner(
    modifier: Modifier = Modifier,
    idIcon: Int? = null,
    title: String,
    description: String,
    iconType: IconType,
    action: () -> Unit
) {
    // The caller's modifier is applied only to the card, so the caller controls the banner's outer
    // size and placement.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = BannerBackground),
        elevation = CardDefaults.cardElevation(defaultElevation = 6.dp)
    ) {
        // clickable is the outermost modifier of the box, so a tap on the illustration, the
        // gradient or the row all run action.
        Box(
            modifier = Modifier
                .clickable { action() }
                .background(Brush.horizontalGradient(iconType.gradientColors()))
                .clip(RoundedCornerShape(8.dp))
        ) {
            // Illustration drawn behind the banner content
            Image(
                painter = painterResource(iconType.drawableRes()),
                contentDescription = null,
                modifier = Modifier.clip(RoundedCornerShape(8.dp))
            )
            // Box draws its children in order, so this row sits on top of the illustration. The
            // text column's weight(1f) gives it only the width left after the icon and arrow. Long
            // text therefore wraps, and the description is cut at 3 lines, instead of pushing the
            // arrow out of the row.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp)
            ) {

                // Icon illustratif (gauche)
                val leadingIcon = idIcon?.let { ImageVector.vectorResource(id = it) }
                // The icon is composed only when idIcon was given and resolved to a vector.
                leadingIcon?.let {
                    // The icon has a fixed 24 by 24dp size and uses the same PrimaryContent tint
                    // as the title.
                    Icon(
                        imageVector = it,
                        contentDescription = String(),
                        modifier = Modifier.width(24.dp).height(24.dp),
                        tint = PrimaryContent
                    )
                }

                // Texte central
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 8.dp)
                ) {
                    // Titre
                    Text(
                        text = title,
                        color = PrimaryContent,
                        textAlign = TextAlign.Start,
                        style = AppTypography.titleStyle
                    )

                    // Description
                    Text(
                        text = description,
                        modifier = Modifier.padding(top = 4.dp),
                        textAlign = TextAlign.Start,
                        maxLines = 3,
                        style = TextStyle(fontSize = 12.sp, fontFamily = AppFontFamily)
                    )
                }

                // Icon bouton (droite)
                Image(
                    painter = painterResource(R.drawable.ic_arrow_right),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterVertically),
                    colorFilter = ColorFilter.tint(IconTint)
                )
            }
        }
    }

}

/**
 * icon is handed to Coil unchanged as the image model. By default the title uses titleStyle in
 * PrimaryContent at SemiBold weight.
 */
@Composable
fun SimpleLeadingBanner(
    modifier: Modifier = Modifier,
    icon: Any?,
    title: String,
    textStyle: TextStyle = AppTypography.titleStyle.copy(
        color = PrimaryContent,
        fontWeight = FontWeight.SemiBold
    ),
    description: String,
    backgroundColor: Color = SimpleBannerBackground,
    action: () -> Unit
) {
    // fillMaxWidth comes before the caller's modifier, so the card takes the full available width
    // and the caller's modifiers are applied inside that width.
    Card(
        modifier = Modifier.fillMaxWidth().then(modifier),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = backgroundColor),
        elevation = CardDefaults.cardElevation(defaultElevation = 6.dp)
    ) {
       // clickable comes before padding, so the 8dp padding band also responds to taps.
       Row(
           modifier = Modifier
               .fillMaxWidth()
               .clickable { action() }
               .padding(8.dp)
       ) {

           // The fixed 24dp size reserves the icon slot even before the image loads, so the text
           // does not shift once it appears.
           AsyncImage(
               model = icon,
               contentDescription = null,
               modifier = Modifier.size(24.dp)
           )
           // This gap is 16dp, while LeadingBanner uses 8dp beside its icon.
           Column(
               modifier = Modifier
                   .weight(1f)
                   .padding(horizontal = 16.dp)
           ) {
               // The title's colour comes only from textStyle. A custom style without a colour
               // falls back to the default text colour.
               Text(
                   text = title,
                   textAlign = TextAlign.Start,
                   style = textStyle
               )
               // The description takes the body style at 12sp with a 16sp line height, so the
               // 3-line limit caps its height at about 48sp.
               Text(
                   text = description,
                   modifier = Modifier.padding(top = 4.dp),
                   maxLines = 3,
                   style = AppTypography.bodyStyle.copy(fontSize = 12.sp, lineHeight = 16.sp)
               )

           }

           // This is the same tinted, vertically centred trailing arrow that LeadingBanner uses.
           Image(
               painter = painterResource(R.drawable.ic_arrow_right),
               contentDescription = null,
               modifier = Modifier.align(Alignment.CenterVertically),
               colorFilter = ColorFilter.tint(IconTint)
           )
       }
    }

}
