/*
 * Renders one tappable row for a SwitchItemModel, made of a service icon with an optional status
 * badge, a one-line title, a subtitle, an optional value label and an optional trailing chevron.
 * The model's flags decide which of these pieces are composed, and hasChevron also picks the row
 * background. A tap marks the model pending and passes that same instance to onClick. Every piece
 * is placed by ConstraintLayout references, linked either to the icon or to the parent.
 */
package commons.view.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.model.SwitchItemModel
import ui.AppDrawables
import ui.RechargeStrings
import ui.theme.AppColors
import mapping.label as getServiceLabelRes
import mapping.statusLabel as getStatusLabelRes

/**
 * The caller's modifier is chained after the background and click handler, so its padding or size
 * applies inside the coloured, clickable area rather than around it.
 */
@Composable
fun SwitchItem(
    modifier: Modifier = Modifier,
    switchItemModel: SwitchItemModel,
    onClick: (SwitchItemModel) -> Unit
) {
    // Read during composition so the value label further down can be resolved from string
    // resources.
    val context = LocalContext.current

    Box(
        modifier = Modifier
            .background(
                if (switchItemModel.hasChevron) AppColors.Azure else Color.White
            )
            .clickable {
                // Mark the item as pending before handing it to the caller
                switchItemModel.isPending = true
                onClick(switchItemModel)
            }
            .then(modifier)

    ) {
        ConstraintLayout(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 8.dp,
                    end = 10.dp,
                    bottom = 8.dp
                )
                .fillMaxWidth()
        ) {
            // All six references are created, but imageView, value and chevron are only
            // constrained when their conditions below hold; a reference that is never used places
            // nothing.
            val (icon, imageView, title, subtitle, value, chevron) = createRefs()


            // The icon resource depends on both serviceType and hasValue, so the same service can
            // show a different image when a value is present.
            Image(
                modifier = Modifier
                    .constrainAs(icon) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    }
                    .padding(
                        top = 4.dp,
                        end = 10.dp
                    )
                    .size(28.dp, 28.dp),
                painter = painterResource(
                    id = getServiceLabelRes(
                        switchItemModel.serviceType,
                        switchItemModel.hasValue
                    )
                ),
                contentDescription = null
            )

            // The non-null assertion on status inside relies on this check, and when status is
            // null the badge is left out entirely.
            if (switchItemModel.status != null) {
                Image(
                    modifier = Modifier
                        .constrainAs(imageView) {
                            bottom.linkTo(icon.bottom)
                            // The badge's bottom is aligned to the icon's bottom, and a 0.6 bias
                            // shifts it a little right of the icon's horizontal centre, so it
                            // overlaps the icon.
                            linkTo(start = icon.start, end = icon.end, bias = 0.6f)
                        },
                    painter = painterResource(id = getStatusLabelRes(switchItemModel.status!!)),
                    contentDescription = null
                )
            }

            Text(
                modifier = Modifier
                    .padding(
                        end = 15.dp,
                        bottom = 4.dp
                    )
                    .constrainAs(title) {
                        top.linkTo(icon.top)
                        width = Dimension.fillToConstraints
                        // With fillToConstraints and a zero bias, the title takes the full width
                        // from the icon's end to the parent's end and stays start-aligned, so
                        // longer text is cut to one line with an ellipsis.
                        linkTo(start = icon.end, end = parent.end, bias = 0f)
                    },
                text = switchItemModel.title,
                color = AppColors.Cream,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            Text(
                modifier = Modifier
                    .constrainAs(subtitle) {
                        // The subtitle has no width constraint, so it sizes to its text and stacks
                        // directly under the title.
                        top.linkTo(title.bottom)
                        start.linkTo(icon.end)
                    }
                    .padding(
                        end = 15.dp,
                        bottom = 4.dp
                    ),
                text = switchItemModel.subtitle,
                color = AppColors.Ivory,
                fontSize = 14.sp
            )

            if (switchItemModel.hasValue) {
                Text(
                    modifier = Modifier
                        .constrainAs(value) {
                            // When shown, the value label stacks under the subtitle, making the
                            // row taller than one without a value.
                            top.linkTo(subtitle.bottom)
                            start.linkTo(icon.end)
                        }
                        .padding(
                            end = 15.dp
                        ),
                    text = context.getString(RechargeStrings.valueLabel),
                    color = Color.Black,
                    fontSize = 14.sp
                )
            }

            if (switchItemModel.hasChevron) {
                Image(
                    modifier = Modifier
                        .constrainAs(chevron) {
                            // The chevron is centred on the whole row's height, so it stays in the
                            // middle whether or not the value line is present.
                            centerVerticallyTo(parent)
                            end.linkTo(parent.end)
                        }
                        .padding(
                            start = 10.dp,
                            top = 5.dp,
                            end = 16.dp,
                        ),
                    painter = painterResource(id = AppDrawables.chevron),
                    contentDescription = null
                )
            }
        }
    }
}
