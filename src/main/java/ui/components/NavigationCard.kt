/*
 * Renders a tappable navigation card and a small capsule label. NavigationCard wraps a Card whose
 * body is one row: an optional start icon or remote image, a title with optional subtitle and
 * pill, and an optional trailing chevron. An optional full-width badge strip sits below that row.
 * tintIcons switches between two looks: when false, the start icon, remote image and chevron get
 * the disabled tint, and the title and subtitle turn onyx. PillNew supplies the label shown under
 * the title.
 */
package ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.theme.AppColors
import ui.theme.AppTypography
import commons.view.components.StyledText
import app.R
import commons.view.components.ImageFromUrl

/**
 * Only title and action are required; every other slot stays hidden while its argument is null or
 * its flag is false, so a bare call shows just the title and the chevron.
 */
@Composable
fun NavigationCard(
    modifier: Modifier = Modifier,
    title: String,
    startIconRes: Int? = null,
    imageUrl: String? = null,
    subtitle: String? = null,
    tintIcons: Boolean = true,
    showNewPill: Boolean = false,
    badgeIconRes: Int? = null,
    badgeTextRes: Int? = null,
    showChevron: Boolean = true,
    action: () -> Unit
){

	// The caller's modifier is chained after the fixed full width and the 8dp vertical padding, so
	// it can add to that spacing but cannot remove it.
	Card(
		onClick = action,
		modifier = Modifier.fillMaxWidth()
			.padding(top=8.0.dp, bottom=8.0.dp)
			.then(modifier),
		shape = RoundedCornerShape(8.0.dp),
		colors = CardDefaults.cardColors(
			containerColor = AppColors.slate
		),
		elevation = CardDefaults.cardElevation(
			defaultElevation=6.0.dp
		),
		content = {
			Column(
				modifier=Modifier.defaultMinSize(minWidth=62.0.dp),
				verticalArrangement=Arrangement.Center
			) {
				// The inner row's weight takes all width the chevron leaves free, which keeps the
				// chevron pinned to the end edge.
				Row(
					modifier=Modifier.padding(horizontal=12.0.dp, vertical=10.0.dp),
					verticalAlignment=Alignment.CenterVertically
				){
					Row(
						modifier=Modifier.weight(1.0f)
					){
						// Icons keep their own colors while tintIcons is set
						if(startIconRes!=null)Image(
							painter=painterResource(startIconRes), 
							contentDescription=null, 
							modifier=Modifier.size(28.0.dp),
							colorFilter = if(!tintIcons) ColorFilter.tint(AppColors.disabledIcon) else null
						)
						// When both startIconRes and imageUrl are given, both are drawn side by
						// side with the icon first. The same drawable serves as both placeholder
						// and error image.
						if(imageUrl!=null)ImageFromUrl(
							url=imageUrl, 
							modifier=Modifier.padding(top=4.0.dp, end=4.0.dp, bottom=4.0.dp)
								.size(28.0.dp), 
							placeholder=painterResource(R.drawable.imgplace), 
							error=painterResource(R.drawable.imgplace), 
							colorFilter = if(!tintIcons) ColorFilter.tint(AppColors.disabledIcon) else null
						)
						Column(
							modifier=Modifier.padding(start=8.0.dp)
						){
							Text(
								text=title,
								color = if(tintIcons) AppColors.quartz else AppColors.onyx,
								maxLines=1,
								style=AppTypography.typography.buttonStyle,
							)
							if(subtitle!=null)Row{
								// The subtitle is capped at two lines, and its color follows the
								// same tintIcons switch as the title.
								StyledText(
									text = subtitle,
									style = AppTypography.typography.bodyStyle.copy(
										color = if(tintIcons) AppColors.subtitleText else AppColors.onyx
									),
									modifier=Modifier.padding(top=4.0.dp),
									maxLines = 2
								)
							}
							if(showNewPill)Row{
								// The 8dp top gap reaches PillNew as its modifier, so it lands
								// outside the pill's clipped background.
								PillNew(modifier=Modifier.padding(top=8.0.dp))
							}
						}
					}
					// No size is set here, so the chevron draws at the drawable's intrinsic size.
					if(showChevron) Image(
						painter=painterResource(R.drawable.TemplatesForwardIcon), 
						contentDescription=null, 
						colorFilter = if(!tintIcons) ColorFilter.tint(AppColors.disabledIcon) else null
					)
				}
			}
			if(badgeIconRes!=null || badgeTextRes!=null)Row(
				modifier=Modifier.fillMaxWidth()
					.background(AppColors.jade),
				verticalAlignment=Alignment.CenterVertically
			){
				// The badge strip appears when either badge argument is set. This icon has no
				// color filter, so tintIcons never changes it.
				if(badgeIconRes!=null)Image(
					painter=painterResource(badgeIconRes), 
					contentDescription=null, 
					modifier=Modifier.padding(start=16.0.dp, top=4.0.dp, bottom=4.0.dp)
						.size(24.0.dp)
				)
				// badgeTextRes is a string resource id resolved here, unlike title, which arrives
				// as finished text.
				if(badgeTextRes!=null)Text(
					text=stringResource(badgeTextRes), 
					modifier=Modifier.padding(horizontal=10.0.dp, vertical=5.0.dp), 
					style=AppTypography.typography.captionStyle.copy(
						color = AppColors.badgeText,
						fontWeight = FontWeight.Bold,
						lineHeight = 22.0.sp
					)
				)
			}
		}
	)
}

@Composable
fun PillNew(modifier: Modifier = Modifier){
	// The caller's modifier comes before clip and background, so its padding stays outside the
	// lemon fill. A 50dp corner radius gives a capsule shape for any height up to 100dp.
	Box(
		modifier=modifier
			.clip(RoundedCornerShape(50.0.dp))
			.background(AppColors.lemon)
			.padding(start=8.0.dp, top=2.0.dp, end=8.0.dp, bottom=2.0.dp),
		contentAlignment=Alignment.Center
	){
		// The explicit 10sp fontSize takes precedence over the size carried by headlineStyle.
		Text(
			text=stringResource(R.string.NavigationRowPill), 
			color = AppColors.rust,
			fontSize=10.0.sp,
			style=AppTypography.typography.headlineStyle,
		)
	}
}
