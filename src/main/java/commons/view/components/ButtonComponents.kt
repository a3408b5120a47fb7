/*
 * Shared Compose buttons and a selectable header row, each built only from its parameters with no
 * state kept between calls. The button functions wrap a Material Button or OutlinedButton with a
 * fixed height, 4dp rounded corners, AppColors and the AppTypography button label style at normal
 * weight. They switch text, border and icon colors on the enabled flag. SwitchButton is a padded,
 * clickable ConstraintLayout row. It shows an icon, a name, an alias and an optional arrow taken
 * from a HeaderModel, and userLevel decides both the clicks and the arrow. PrimaryButtonWithLoader
 * swaps its label for LoaderComponent and blocks clicks while loading.
 */
package commons.view.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.model.HeaderModel
import app.res.PainterResources
import app.util.clickableArea
import app.util.headerIconRes
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * Filled 48dp button in brass2, bronze when disabled. The Text sets its own color, so the label is
 * drawn in White or pearl by the enabled flag, whatever contentColor the colors object would
 * supply.
 */
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    onClick: () -> Unit
) = Button(
    modifier = modifier
        .height(48.dp),
    onClick = { onClick() },
    enabled = enabled,
    colors = ButtonDefaults.buttonColors(
        backgroundColor = AppColors.brass2,
        contentColor = Color.White,
        disabledBackgroundColor = AppColors.bronze,
        disabledContentColor = AppColors.pearl
    ),
    shape = RoundedCornerShape(4.dp),
) {
    Text(
        text = text,
        color = if (enabled) Color.White else AppColors.pearl,
        style = AppTypography.typography().buttonLabel.copy(fontWeight = FontWeight.Normal)
    )
}

/**
 * Icon-plus-label button 40dp tall. It is an OutlinedButton given filled brass2 colors and a
 * brass2 border, so it looks filled. One color computed from enabled tints both the icon and the
 * label.
 */
@Composable
fun PrimaryIconButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    icon: Int,
    action: () -> Unit,
) {
    val color = if (enabled) Color.White else AppColors.pearl

    OutlinedButton(
        modifier = modifier
            .height(40.dp),
        enabled = enabled,
        onClick = { action() },
        border = BorderStroke(width = 1.dp, color = AppColors.brass2),
        colors = ButtonDefaults.buttonColors(backgroundColor = AppColors.brass2),
        shape = RoundedCornerShape(4.dp)
    ) {
        // The 8dp end padding keeps the icon apart from the label that follows in the button's
        // row.
        Icon(
            modifier = Modifier.padding(end = 8.dp),
            painter = painterResource(icon),
            contentDescription = String(),
            tint = color
        )

        Text(
            text = text,
            color = color,
            style = AppTypography.typography().buttonLabel.copy(fontWeight = FontWeight.Normal)
        )
    }
}

/**
 * Outlined 48dp button whose border and label switch together between brass2 and onyx with
 * enabled. Callers may pass a textDecoration, such as an underline, or replace the whole text
 * style. The default style is evaluated at each call.
 */
@Composable
fun SecondaryButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    textDecoration: TextDecoration? = null,
    style: TextStyle = AppTypography.typography().buttonLabel.copy(fontWeight = FontWeight.Normal),
    onClick: () -> Unit
) {
    OutlinedButton(
        modifier = modifier
            .height(48.dp),
        enabled = enabled,
        onClick = { onClick() },
        border = BorderStroke(width = 1.dp, color = if (enabled) AppColors.brass2 else AppColors.onyx),
        shape = RoundedCornerShape(4.dp)
    ) {
        Text(
            text = text,
            color = if (enabled) AppColors.brass2 else AppColors.onyx,
            textDecoration = textDecoration,
            style = style
        )
    }
}

/**
 * Same layout as PrimaryIconButton but on the iconButtonBackground color. A single brass2 or onyx
 * value drives the border, the icon tint and the label, so all three change together when
 * disabled.
 */
@Composable
fun SecondaryIconButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    icon: Int,
    action: () -> Unit
) {
    val color = if (enabled) AppColors.brass2 else AppColors.onyx

    OutlinedButton(
        modifier = modifier
            .height(40.dp),
        enabled = enabled,
        onClick = { action() },
        border = BorderStroke(width = 1.dp, color = color),
        colors = ButtonDefaults.buttonColors(backgroundColor = AppColors.iconButtonBackground),
        shape = RoundedCornerShape(4.dp)
    ) {
        Icon(
            modifier = Modifier.padding(end = 8.dp),
            painter = painterResource(icon),
            contentDescription = String(),
            tint = color
        )
        Text(
            text = text,
            color = color,
            style = AppTypography.typography().buttonLabel.copy(fontWeight = FontWeight.Normal)
        )
    }
}

/**
 * Outlined 48dp button with a 1dp White border, so the outline only blends in against a white
 * background. The label switches between brass2 and onyx. Its body matches TerciaryButton.
 */
@Composable
fun BorderLessButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    action: () -> Unit
) {
    OutlinedButton(
        modifier = modifier
            .height(48.dp),
        enabled = enabled,
        onClick = { action() },
        border = BorderStroke(width = 1.dp, color = Color.White),
        shape = RoundedCornerShape(4.dp)
    ) {
        Text(
            text = text,
            color = if (enabled) AppColors.brass2 else AppColors.onyx,
            style = AppTypography.typography().buttonLabel.copy(fontWeight = FontWeight.Normal)
        )
    }
}

/**
 * Row for one header entry. It is tappable only when checked is true and userLevel is not 1. For
 * example, checked=true with userLevel=null or 2 gives a clickable row with an arrow, while
 * userLevel=1 gives no clicks and no arrow. With checked=false it is never clickable.
 */
@Composable
fun SwitchButton(
    modifier: Modifier = Modifier,
    checked: Boolean,
    headerModel: HeaderModel,
    userLevel: Int?,
    onClick: () -> Unit
) {
    val enabled = checked && (userLevel == null || userLevel != 1)

    // clickableArea comes first so the whole padded area reacts to taps. The background is set
    // before padding so the fill covers the padding. The caller's modifier is chained last with
    // then, after the row's own width and padding.
    ConstraintLayout(
        modifier = Modifier
            .clickableArea(enabled = enabled, onClick = { onClick() })
            .background(if (checked) AppColors.switchCheckedBackground else Color.White)
            .padding(
                start = 10.dp,
                top = 8.dp,
                end = 10.dp,
                bottom = 8.dp
            )
            .fillMaxWidth()
            .then(modifier)
    ) {
        // All four references are created every time, even when the arrow is not composed. That is
        // why the alias picks its end anchor by the same userLevel test.
        val (icon, title, alias, arrow) = createRefs()

        // The children below start from a fresh Modifier, not the caller's modifier. Anything the
        // caller sets on it reaches the row only, not the icon, the title, the alias or the
        // arrow.
        Icon(
            painter = painterResource(headerIconRes(headerModel.type, headerModel.isRoaming)),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(icon) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                }
                .size(25.dp, 25.dp),
            tint = if (checked) AppColors.cream else AppColors.onyx
        )
        Text(
            text = headerModel.name,
            modifier = Modifier
                .constrainAs(title) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    // The title sits right of the icon. Its 10dp start padding, rather than a
                    // margin, makes the gap.
                    start.linkTo(icon.end)
                }
                .padding(start = 10.dp),
            color = if (checked) Color.Black else AppColors.onyx,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold
        )
        Text(
            text = " - ${headerModel.alias}",
            modifier = Modifier
                .constrainAs(alias) {
                    centerVerticallyTo(parent)
                    start.linkTo(title.end)
                    // Ends at the arrow's start when the arrow is shown, otherwise at the parent's
                    // end. This test must stay the same as the one guarding the Image below, or
                    // the alias would link to a reference that is never placed.
                    end.linkTo(if (userLevel == null || userLevel != 1) arrow.start else parent.end)
                    // The width comes from the Dimension.fillToConstraints rule on the alias rather than from
                    // the text's own size. This setting decides how the alias fits between the
                    // title and the arrow.
                    width = Dimension.fillToConstraints
                }
                .padding(end = 15.dp),
            color = if (checked) Color.Black else AppColors.onyx,
            fontSize = 14.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // Same userLevel condition as the clickability and the alias anchor, so the arrow shows
        // only on rows that can respond to taps when checked.
        if (userLevel == null || userLevel != 1) {
            Image(
                painter = painterResource(PainterResources.icon),
                contentDescription = null,
                modifier = Modifier
                    .size(16.dp, 16.dp)
                    .constrainAs(arrow) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end)
                    },
                colorFilter = ColorFilter.tint(if (checked) AppColors.brass2 else AppColors.onyx)
            )
        }
    }
}

/**
 * Outlined 48dp button with a White border and a brass2 or onyx label. Its body is the same as
 * BorderLessButton's.
 */
@Composable
fun TerciaryButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    action: () -> Unit
) {
    OutlinedButton(
        modifier = modifier
            .height(48.dp),
        enabled = enabled,
        onClick = { action() },
        border = BorderStroke(width = 1.dp, color = Color.White),
        shape = RoundedCornerShape(4.dp)
    ) {
        Text(
            text = text,
            color = if (enabled) AppColors.brass2 else AppColors.onyx,
            style = AppTypography.typography().buttonLabel.copy(fontWeight = FontWeight.Normal)
        )
    }
}

/**
 * White filled button whose border and label use brass when enabled, while contentColor is brass2.
 * The Text's explicit color is the one shown. When disabled, the background goes bronze and the
 * border and label go onyx.
 */
@Composable
fun AlternativePrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    action: () -> Unit
) = Button(
    modifier = modifier
        .height(48.dp),
    onClick = { action() },
    enabled = enabled,
    colors = ButtonDefaults.buttonColors(
        backgroundColor = Color.White,
        contentColor = AppColors.brass2,
        disabledBackgroundColor = AppColors.bronze,
        disabledContentColor = AppColors.onyx
    ),
    border = BorderStroke(width = 1.dp, color = if (enabled) AppColors.brass else AppColors.onyx),
    shape = RoundedCornerShape(4.dp),
) {
    Text(
        text = text,
        color = if (enabled) AppColors.brass else AppColors.onyx,
        style = AppTypography.typography().buttonLabel.copy(fontWeight = FontWeight.Normal)
    )
}

/**
 * Passing enabled && !loading to Button blocks clicks during loading. The disabled background
 * stays brass2 while loading so the button does not turn bronze. For example, enabled=true and
 * loading=true gives a brass2, non-clickable button showing the loader, while enabled=false and
 * loading=false gives a bronze button with pearl text.
 */
@Composable
fun PrimaryButtonWithLoader(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    loading: Boolean = false,
    action: () -> Unit
) = Button(
    modifier = modifier
        .height(48.dp),
    onClick = { action() },
    enabled = enabled && !loading,
    colors = ButtonDefaults.buttonColors(
        backgroundColor = AppColors.brass2,
        contentColor = Color.White,
        disabledBackgroundColor = if (loading) AppColors.brass2 else AppColors.bronze,
        disabledContentColor = AppColors.pearl
    ),
    shape = RoundedCornerShape(4.dp),
) {
    // A 24dp loader replaces the label entirely while loading. The text branch runs only when
    // loading is false, so its color depends on enabled alone.
    if (loading) LoaderComponent(modifier = Modifier.size(24.dp))
    else Text(
        text = text,
        color = if (enabled) Color.White else AppColors.pearl,
        style = AppTypography.typography().buttonLabel.copy(fontWeight = FontWeight.Normal)
    )
}
