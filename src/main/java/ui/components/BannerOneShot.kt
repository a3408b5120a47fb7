/*
 * Draws a promotional banner card from a BannerOneShotModel and reports taps to the caller through
 * onClick as BannerEvent values: a close event or a button click carrying the action's redirect.
 * The model's variant picks the background gradient and the bottom artwork through brushesFor and
 * iconFor. Only ONESHOT_LIGHT_RIGHT switches text and icon colors to AppColors.Noon and tints the
 * corner decoration black. The close button starts hidden and fades in after a delay held in local
 * state. Box children stack in call order, so the content column is drawn over the close button,
 * decoration and artwork.
 */
package ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ar.com.zalvafen.galnorix.view.model.BannerOneShotModel
import ar.com.zalvafen.galnorix.view.model.Variant
import app.compose.BannerEvent
import app.icons.aemIconUrl as iconUrl
import commons.view.components.ImageFromUrl
import app.res.DrawableIds
import commons.view.components.PrimaryButton as ActionButton
import kotlinx.coroutines.delay
import ui.theme.AppColors
import ui.theme.AppTypography as appTypography

@Composable
fun BannerOneShot(
    modifier: Modifier = Modifier,
    model: BannerOneShotModel,
    onClick: (BannerEvent) -> Unit,
) {
    // Starts false and is remembered across recompositions, so the fade-in plays once each time
    // the banner enters composition.
    var isVisible by remember { mutableStateOf(false) }
    // Only this one variant counts as light; every other variant, UNKNOWN included, draws white
    // text and an untinted decoration.
    val isLight = model.variant == Variant.ONESHOT_LIGHT_RIGHT

    // Reveal the close button after three seconds
    LaunchedEffect(Unit) {
        // The Unit key makes the effect run once per entry into composition; if the banner leaves
        // composition before 3000 ms pass, the coroutine is cancelled and the button stays hidden.
        delay(3000)
        isVisible = true
    }

    // then(modifier) applies the caller's modifiers first, so any padding they pass sits outside
    // the rounded clip and the gradient.
    Box(
        modifier = Modifier
            .then(modifier)
            .clip(RoundedCornerShape(8.dp))
            .background(Brush.verticalGradient(brushesFor(model.variant)))
            // Empty click handler without indication
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) {},
    ) {
        // Nothing in this function sets isVisible back to false, so fadeOut only applies if the
        // state is recreated; the 32 dp slot is pinned to the top-right corner.
        AnimatedVisibility(
            visible = isVisible,
            modifier = Modifier.size(32.dp).align(Alignment.TopEnd),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            IconButton(
                onClick = { onClick(BannerEvent.OnCloseBanner) },
                modifier = Modifier.padding(top = 8.dp, end = 8.dp)
            ) {
                // The tint follows isLight so the close icon contrasts with the variant's
                // gradient.
                Icon(
                    painter = painterResource(DrawableIds.ic_close),
                    contentDescription = "",
                    tint = if (isLight) AppColors.Noon else Color.White
                )
            }
        }

        // The decoration keeps its own colors on dark variants and is tinted black only on the
        // light one.
        Image(
            painter = painterResource(DrawableIds.banner_decoration),
            contentDescription = null,
            modifier = Modifier.size(100.dp).align(Alignment.TopStart),
            contentScale = ContentScale.Crop,
            colorFilter = if (isLight) ColorFilter.tint(Color.Black) else null,
        )

        // The variant artwork spans the full width at 196 dp tall, anchored to the bottom and
        // cropped to fill that area.
        Image(
            painter = painterResource(iconFor(model.variant)),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().height(196.dp).align(Alignment.BottomCenter),
            contentScale = ContentScale.Crop,
        )

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The same placeholder is shown while the URL built from model.icon is loading and
            // again if loading fails.
            ImageFromUrl(
                url = iconUrl(model.icon),
                contentDescription = String(),
                modifier = Modifier.padding(top = 24.dp).size(80.dp).background(Color.Transparent),
                placeholder = painterResource(DrawableIds.ic_placeholder),
                error = painterResource(DrawableIds.ic_placeholder),
            )
            Text(
                text = model.title,
                color = if (isLight) AppColors.Noon else Color.White,
                style = appTypography.title,
            )
            Text(
                text = model.description,
                modifier = Modifier.padding(horizontal = 32.dp),
                color = if (isLight) AppColors.Noon else Color.White,
                textAlign = TextAlign.Center,
                style = appTypography.body,
            )
            ActionButton(
                Modifier.padding(bottom = 16.dp),
                model.action.label,
                true,
            ) {
                // The redirect is passed through untouched, so the caller decides what the action
                // leads to.
                onClick(BannerEvent.OnButtonClick(model.action.redirect))
            }
        }
    }
}
