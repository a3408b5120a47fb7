/*
 * Shows a list of promotions inside an elevated, rounded card under a collapsible header that
 * starts expanded. The header's toggle is turned into a ScreenEvent and sent to the caller, who
 * receives the new expanded state with the title. Each promotion shows its description, then an
 * optional period and applied date. Dividers separate the promotions, and a spacer closes the
 * list. The composable keeps no state of its own.
 */
package view.main.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.galnorix.api.model.Promotion
import app.copper.home.ScreenEvent
import app.res.StringResourceIds
import ui.components.DropDownComponent
import ui.theme.AppColors
import ui.theme.AppTypography

@Composable
internal fun ActiveMobilePromotionsComponent(
    promotions: List<Promotion>,
    onClick: (event: ScreenEvent) -> Unit
) {
    // Resolved during composition because stringResource is a composable call and can't run inside
    // the click lambda.
    val promotionsTitle = stringResource(StringResourceIds.activePromotionsTitle)

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                end = 16.dp,
                bottom = 16.dp,
            ),
        shape = RoundedCornerShape(12.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 6.dp)
    ) {
        // Wraps the header's own callback into OnActivePromotionsClick. The title the dropdown
        // reports fills both of the event's first two arguments, and isExpanded goes last.
        DropDownComponent(
            text = promotionsTitle,
            initialExpanded = true,
            textStyle = AppTypography.typography.headerStyle.copy(
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            ),
            onClick = { isExpanded, title ->
                onClick(ScreenEvent.OnActivePromotionsClick(title, title, isExpanded))
            },
        ) {
            // Drawn only as part of the dropdown content, so it shows only in the expanded area,
            // between the header and the promotion rows.
            Divider(
                modifier = Modifier.padding(horizontal = 16.dp)
            )
            Column(
                modifier = Modifier.padding(horizontal = 16.dp),
            ) {
                // The index is needed only to spot the last item. An empty list leaves just the
                // divider above, with no rows and no closing spacer.
                promotions.forEachIndexed { promotionIndex, promotion ->
                    Text(
                        modifier = Modifier.padding(
                            top = 16.dp,
                            bottom = 4.dp
                        ),
                        text = promotion.description,
                        style = AppTypography.typography.bodyStyle.copy(
                            color = AppColors.Brass,
                            fontSize = 14.sp
                        )
                    )

                    // A null period skips this Text entirely, including its 4dp top padding, so
                    // the rows below move up.
                    promotion.period?.let {
                        Text(
                            modifier = Modifier.padding(top = 4.dp),
                            text = it,
                            style = AppTypography.typography.linkStyle.copy(
                                color = AppColors.Brass
                            )
                        )
                    }

                    // The explicit color parameter takes precedence over any color in linkStyle,
                    // so the applied date shows in Denim rather than the Brass of the period.
                    promotion.dateApplied?.let {
                        Text(
                            modifier = Modifier.padding(top = 4.dp),
                            text = it,
                            color = AppColors.Denim,
                            style = AppTypography.typography.linkStyle
                        )
                    }

                    // Divider between promotions, trailing space after the last one
                    if (promotionIndex != promotions.lastIndex)
                        // With three promotions, dividers follow indexes 0 and 1, and the 24dp
                        // spacer follows index 2.
                        Divider(
                            modifier = Modifier.padding(top = 16.dp)
                        )
                    else
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(24.dp)
                        )
                }
            }
        }
    }
}
