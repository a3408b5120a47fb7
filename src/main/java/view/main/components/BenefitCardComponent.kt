/*
 * Renders a benefit card as a white ConstraintLayout that stacks an icon, a title, a row of tag
 * pills and a description down the start edge, with a badge pinned to the top end. The optional
 * style feeds two lookups, getCardSize for the icon tint and BenefitMapper.getStyleIconRes for the
 * badge drawable. Each child links its top to the bottom of the one above, so the vertical order
 * is fixed by those constraints rather than by declaration order.
 */
package view.main.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.zendalix.mobile.commons.api.model.Style
import commons.view.components.CustomPill as GenericPill
import commons.view.components.StyledText as BodyText
import mapping.getCardSize
import ui.theme.AppColors
import ui.theme.AppTypography

@Composable
fun BenefitCardComponent(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    title: String,
    description: String,
    tags: List<String>?,
    titleStyle: TextStyle = AppTypography.title,
    style: Style? = null,
    descriptionStyle: TextStyle = TextStyle(
        color = AppColors.Brass,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = AppTypography.fontFamily
    ),
    color: Color = AppColors.Forest
) {
    // Padding comes before background, so the 16dp start inset stays outside the white fill.
    ConstraintLayout(
        modifier = modifier
            .padding(start = 16.dp)
            .fillMaxWidth()
            .wrapContentWidth()
            .background(Color.White)
    ) {
        // Five references are created, one for each child; each is used in exactly one constrainAs
        // block.
        val (text, desc, icon, badge, tagsRow) = createRefs()

        Image(
            painter = painterResource(id = iconRes),
            contentDescription = title,
            modifier = Modifier
                .background(Color.White)
                .padding(
                    top = 16.dp,
                    bottom = 4.dp
                )
                .size(40.dp)
                .constrainAs(icon) {
                    // The icon's padding sits outside its 40dp size, so its constrained box is 16
                    // + 40 + 4 = 60dp tall, and the title therefore starts 60dp below the top.
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
            colorFilter = ColorFilter.tint(getCardSize(style))
        )
        // Style-specific badge in the top end corner
        Image(
            painter = painterResource(id = BenefitMapper.getStyleIconRes(style)),
            contentDescription = null,
            modifier = Modifier
                .background(Color.White)
                .constrainAs(badge) {
                    // The badge links only to the parent, so it stays outside the vertical chain
                    // of the other children.
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                }
        )
        Text(
            text = title,
            modifier = Modifier
                .background(Color.White)
                .constrainAs(text) {
                    top.linkTo(icon.bottom)
                    start.linkTo(parent.start)
                },
            color = color,
            style = titleStyle
        )

        // Pills are spaced 8dp apart, and the row fills the width and scrolls horizontally when
        // they overflow.
        LazyRow(
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth()
                .constrainAs(tagsRow) {
                    top.linkTo(text.bottom)
                    start.linkTo(parent.start)
                },
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // When tags is null, no items are emitted, yet the row keeps its 8dp top padding, so
            // the description still sits 8dp below the title.
            tags?.let {
                items(it) { tag ->
                    GenericPill(tag, AppColors.PillPrimary, AppColors.PillSecondary)
                }
            }
        }

        BodyText(
            description,
            Modifier
                .background(Color.White)
                .padding(vertical = 8.dp)
                .padding(end = 16.dp)
                .constrainAs(desc) {
                    // The description's 8dp vertical padding and 16dp end padding are applied
                    // inside its constrained box, after the white background.
                    top.linkTo(tagsRow.bottom)
                    start.linkTo(parent.start)
                },
            descriptionStyle
        )
    }
}
