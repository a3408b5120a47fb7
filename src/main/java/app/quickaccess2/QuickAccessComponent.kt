/*
 * Draws one quick-access tile for a QuickAccessApiModel: a circular icon capped at 64dp, a centred
 * name label, and optional badges for "new" and favourite status. QuickAccess gets a style from
 * createStyle and hands it to QuickAccessContent. That composable shows a bundled "More" drawable
 * or a remotely loaded icon whose URL and placeholder depend on style.enabled. The badge
 * composables are emitted after the tile's Column, so the layout that calls QuickAccess decides
 * where they land. Tapping anywhere on the tile passes the same model back through onClick.
 */
package app.quickaccess2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage as AsyncImageWithStates
import mapping.clickableWithoutEffect as appClickable
import app.res.DrawableIds
import app.res.StringResourceIds
import ar.com.zalvafen.galnorix.view.main.components.quickAccess.QuickAccessApiModel
import ui.theme.AppColors
import ui.theme.AppTypography

@Composable
fun IconStatusQuickAccess(color: Color, iconId: Int) {
    Row(
        modifier = Modifier
            .height(72.dp)
            .padding(top = 6.dp, end = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .background(color),
            contentAlignment = Alignment.Center,
        ) {
            // The 4dp padding inside the 20dp size leaves a 12dp icon ringed by the circular
            // background colour.
            Image(painter = painterResource(iconId), contentDescription = null, modifier = Modifier.size(20.dp).padding(4.dp))
        }
    }

}

@Composable
fun PillNewQuickAccess(color: Color) {
    // A 56dp top and 4dp bottom padding inside the 72dp height leave 12dp of content height, so
    // the pill sits at the bottom of the 72dp band.
    Row(
        modifier = Modifier
            .height(72.dp)
            .padding(start = 4.dp, top = 56.dp, end = 4.dp, bottom = 4.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(50.dp))
                .background(color)
                .padding(start = 8.dp, end = 8.dp)
            ,
            contentAlignment = Alignment.Center
        ) {
            // The label is read from an Android string resource through the current context and is
            // always white on the given colour.
            Text(text = LocalContext.current.getString(StringResourceIds.newLabel), color = Color.White, fontSize = 10.sp)
        }
    }
}

@Composable
fun QuickAccess(modifier: Modifier = Modifier, quickAccessApiModel: QuickAccessApiModel, enabled: Boolean = false, onClick: (QuickAccessApiModel) -> Unit) {

    // The style's backgroundColor, borderColor, textColor and enabled values drive the icon
    // circle, its image source and the label colour below.
    val style = createStyle(quickAccessApiModel, enabled)

    // The caller's modifier is chained after the fixed 100dp height and the click handler, and the
    // same instance is also applied to the icon box and the inner circle.
    Column(
        modifier = Modifier
            .height(100.dp)
            .padding(horizontal = 1.dp, vertical = 6.dp)
            .appClickable { onClick(quickAccessApiModel) }
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The height is capped at 64dp with a 1:1 aspect ratio to keep the icon area square, and
        // the constraints it exposes supply QuickAccessContent's maxWidth.
        BoxWithConstraints(
            modifier = modifier
                .heightIn(0.dp, 64.dp)
                .aspectRatio(1f),
            contentAlignment = Alignment.Center,
            propagateMinConstraints = false
        ) {
            QuickAccessContent(style = style, modifier = modifier, model = quickAccessApiModel)
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            // The label is left out when the model's id is 999, while the wrapping column still
            // keeps its 10dp top padding.
            if (quickAccessApiModel.id != 999) {
                    Text(
                    text = quickAccessApiModel.name,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = AppTypography.typography.fontFamilyStyle.copy(
                        color = style.textColor,
                    )
                )
            }
        }
    }
    if (quickAccessApiModel.isNew) {
        PillNewQuickAccess(AppColors.Garnet)
        }

    // FAV
    if (enabled && quickAccessApiModel.canBeFavourite) {
        // A status badge appears only when enabled and canBeFavourite are both true. Non-editable
        // items get the Bronze not-editable icon whatever their favorite flag, and editable ones
        // show Ruby for a favourite or Fern otherwise.
        if (quickAccessApiModel.editable) {
            if (quickAccessApiModel.favorite) {
                IconStatusQuickAccess(AppColors.Ruby, DrawableIds.favoriteIcon)
            } else {
                IconStatusQuickAccess(AppColors.Fern,DrawableIds.notFavoriteIcon)
            }
        } else {
            IconStatusQuickAccess(AppColors.Bronze, DrawableIds.notEditableIcon)
        }
    }
}

@Composable
private fun BoxWithConstraintsScope.QuickAccessContent(
    style: QuickAccessStyle,
    modifier: Modifier,
    model: QuickAccessApiModel,
) {
    val maxSize = 64.dp
    // The diameter is the smaller of the available width and 64dp. An 80dp-wide slot gives 64dp
    // and a 48dp slot gives 48dp, and the image inside is 60% of that, so 28.8dp for 48dp.
    val size = if (maxWidth > maxSize) maxSize else maxWidth
    // At 64dp or less, the 50dp corner radius clamps to half the size, so the 1dp border stays
    // round and matches the circle clip.
    Box(
        modifier = Modifier
            .size(size)
            .clip(CircleShape)
            .background(style.backgroundColor)
            .border(1.dp, style.borderColor, RoundedCornerShape(50.dp))
            .then(modifier),
        contentAlignment = Alignment.Center
    ) {

        // Items whose typeName is "More" use the bundled more drawable instead of a network image.
        if (model.typeName == "More"){
            Image(
                painter = painterResource(DrawableIds.moreIcon),
                contentDescription = null,
                modifier = Modifier.size(size * 0.6f)
            )

        } else {
            // Coil loads the URL returned by getIconUrl for the current enabled state and shows
            // the getLabelResId resource while loading.
            AsyncImageWithStates(
                model = getIconUrl(style.enabled, model),
                contentDescription = null,
                modifier = Modifier.size(size * 0.6f),
                placeholder = painterResource(getLabelResId(style.enabled)),
            )
        }
    }

}
