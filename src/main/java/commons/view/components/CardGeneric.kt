package commons.view.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.theme.AppTypography
import ui.theme.Pearl
import ui.theme.Saffron
import ui.theme.Tomato
import ui.Colors

/**
 * CardGeneric is a reusable composable component that renders a styled card layout.
 * The card fills the available width, uses rounded corners and a fixed elevation,
 * and draws a gradient background behind optional header and footer slots around
 * the main content.
 *
 * **Usage Example:**
 *
 * Basic usage
 * CardGeneric(
 *     contentModifier = Modifier.fillMaxWidth()
 * ) {
 *     Text("Basic card")
 * }
 *
 * With customization
 * CardGeneric(
 *     modifier = Modifier.fillMaxWidth(),
 *     gradientColors = listOf(Color.Gray, Color.DarkGray),
 *     contentModifier = Modifier.fillMaxWidth(),
 *     header = {
 *         Text("Header")
 *     },
 *     footer = {
 *         Text("Footer")
 *     }
 * ) {
 *     Text("Main content goes here")
 * }
 *
 * @param modifier Modifier applied to the outer Card component for layout or styling
 * @param gradientColors Colors of the gradient drawn behind the card content.
 * @param contentModifier Modifier applied to the column holding the child content
 * @param header Optional composable slot rendered above the content (e.g., a title or heading)
 * @param footer Optional composable slot rendered below the content (e.g., buttons or notes)
 * @param content Main composable content placed in the center of the card
 */
@Composable
fun CardGeneric(
	modifier: Modifier = Modifier,
	gradientColors: List<Color> = listOf(Color.Transparent, Color.Transparent),
	contentModifier: Modifier = Modifier,
	header: (@Composable () -> Unit)? = null,
	footer: (@Composable () -> Unit)? = null,
	content: @Composable () -> Unit,
) {


	// fillMaxWidth and wrapContentHeight are chained after the caller's modifier, so the card
	// always spans the available width even if the caller sets a narrower width earlier in the
	// chain.
	Card(
		modifier = modifier
			.fillMaxWidth()
			.wrapContentHeight(),
		shape = RoundedCornerShape(8.dp),
		colors = CardDefaults.cardColors(containerColor = Tomato),
		elevation = CardDefaults.cardElevation(defaultElevation = 6.dp)
	) {
		// Brush.verticalGradient needs at least two colors, which is why the default repeats
		// Transparent; a list with fewer entries fails when the background is drawn. The
		// transparent default lets the light grey container color show through.
		Box(
			modifier = Modifier.background(
				brush = Brush.verticalGradient(gradientColors)
			),
			contentAlignment = Alignment.TopStart,
			propagateMinConstraints = false
		) {

			// contentModifier, not modifier, sizes this column, so padding or fillMaxWidth for the
			// children must go here; the outer modifier only reaches the Card.
			Column(
				verticalArrangement = Arrangement.Top,
				horizontalAlignment = Alignment.Start,
				modifier = contentModifier
			) {

				// Header, content and footer are stacked in this fixed order; a null slot emits
				// nothing and leaves no empty space.
				header?.invoke()
				content()
				footer?.invoke()

			}
		}
	}
}

/**
 * A customizable footer component typically used inside a card.
 *
 * This component draws a divider and below it a clickable row with a text label
 * followed by an optional icon. It is commonly used as a call-to-action
 * affordance (e.g., "View All", "See More").
 *
 * **Usage Example:**
 * ```
 * GenericCardFooter(
 *     text = "View All",          // footer label
 *     icon = R.drawable.ic_arrow, // optional icon (null if not required)
 *     onClick = { /* handle click */ }
 * )
 * ```
 *
 * @param modifier Modifier applied to the outer footer column.
 * @param text The footer text label.
 * @param icon Resource ID of an optional icon. If `null`, only text is displayed.
 * @param textStyle Text style for the footer label.
 * @param color Color used for the text.
 * @param contentDescription Optional content description for accessibility (icon).
 * @param onClick Click handler invoked when the footer is tapped.
 */
@Composable
fun GenericCardFooter(
	modifier: Modifier = Modifier,
	text: String,
	@DrawableRes icon: Int? = Colors.defaultFooterIcon,
	textStyle: TextStyle = AppTypography.labelStyle,
	color: Color = Saffron,
	contentDescription: String? = null,
	onClick: () -> Unit
) {

	// The fixed 46.dp height bounds the divider plus the clickable row, so taller text styles are
	// clipped rather than growing the footer.
	Column(
		modifier = modifier
			.height(46.dp),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {


		/*Draws divider at top of content*/
		Divider(color = Pearl, thickness = 1.dp)


		// The footer Column is also 46.dp tall and already holds a 1.dp divider, so this 46.dp row
		// overflows the column by 1.dp; changing either height alone shifts how the last pixel of
		// the row is placed or clipped.
		Row(
			modifier = Modifier
				.height(46.dp)
				.clickable { onClick() }
				.fillMaxWidth(),
			verticalAlignment = Alignment.CenterVertically,
			horizontalArrangement = Arrangement.Absolute.SpaceBetween
		) {

			// With the icon present, weights 4 and 0.5 split the leftover width 8:1, e.g. 360.dp
			// gives the text 320.dp and the icon 40.dp. Without an icon the text takes the whole
			// row, so SpaceBetween has no gap to distribute.
			Text(
				modifier = Modifier
					.padding(start = 16.dp)
					.weight(4F),
				text = text,
				color = color, style = textStyle
			)

			// The icon defaults to Colors.defaultFooterIcon rather than null, so callers must pass
			// null explicitly to get a text-only footer.
			icon?.let {
				Image(
					painter = painterResource(it),
					contentDescription = contentDescription,
					modifier = Modifier
						.weight(.5F)
				)
			}

		}
	}

}

/**
 * GenericCardHeader is a reusable header composable for a card UI.
 * It displays an optional drawable icon and a text title in a row layout.
 *
 * Example usage:
 * ```
 * GenericCardHeader(
 *     text = "Event Details",
 *     icon = R.drawable.ic_info,
 *     color = Color.Black
 * )
 * ```
 *
 * @param modifier Modifier passed from parent for layout customization
 * @param text The header text to display
 * @param icon Optional resource ID for a custom drawable icon. If `null`, no icon is shown.
 * @param textStyle The typography style for the header text.
 * @param color The color applied to the text.
 * @param contentDescription Optional accessibility description for the icon.
 */
@Composable
fun GenericCardHeader(
	modifier: Modifier = Modifier,
	text: String,
	@DrawableRes icon: Int? = null,
	textStyle: TextStyle =
		AppTypography.labelStyle
			.copy(
				fontSize = 18.sp
			),
	color: Color = Color.Black,
	contentDescription: String? = null
) {

	// The 46.dp height matches the footer row so header and footer share one bar height; the 28.dp
	// icon plus 8.dp top and bottom padding fills only 44.dp of it.
	Row(
		modifier = modifier
			.height(46.dp)
			.fillMaxWidth(),
		verticalAlignment = Alignment
			.CenterVertically
	) {

		/** Draw the icon if it is not null */
		icon?.let { id ->
			Image(
				painter = painterResource(id),
				contentDescription = contentDescription,
				modifier = Modifier
					.padding(start = 16.dp, top = 8.dp, bottom = 8.dp)
					.height(28.dp)
					.width(28.dp)
			)
		}

		// The text keeps 16.dp start padding even after an icon, giving a 16.dp gap between icon
		// and title.
		Text(

			text = text,
			modifier = Modifier.padding(
				horizontal = 16.dp,
				vertical = 8.dp
			),
			color = color,
			style = textStyle
			)
	}

}
