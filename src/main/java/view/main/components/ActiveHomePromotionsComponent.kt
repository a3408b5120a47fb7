/*
 * Renders a card listing the active promotions, and renders nothing at all when the list is empty.
 * The public composable wraps promotionsCard in a Card. promotionsCard puts the list inside a
 * DropDownComponent that starts expanded, and it turns the dropdown's title clicks into a
 * ScreenEvent through onTitleClick. promotionsList draws each promotion's description. It adds a
 * timeline line and a date-range line only when their values are present and within
 * MAX_MONTH_DURATION, and it separates items with dividers.
 */
package view.main.components

import androidx.compose.foundation.layout.ColumnScope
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.copper.home.ScreenEvent
import app.res.StringResourceIds
import ui.components.DropDownComponent
import ui.theme.AppColors
import ui.theme.AppTypography
import ar.com.zalvafen.galnorix.view.model.BasicPromotion
import dates.DateConverter
import androidx.compose.foundation.layout.Arrangement

/**
 * Upper bound in months that is shared by both optional lines: a timeline whose duration is above
 * it, or a date range spanning more months than it, is not shown.
 */
const val MAX_MONTH_DURATION = 24

@Composable
fun ActiveHomePromotionsComponent(
    promotions: List<BasicPromotion>,
    onClick: (event: ScreenEvent) -> Unit
) {
    if(promotions.isNotEmpty())
    {
        val title = stringResource(StringResourceIds.activePromotionsTitle)
        Card(
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp),
            shape = RoundedCornerShape(12.dp),
            elevation = CardDefaults.cardElevation(defaultElevation = 6.dp)
        ) {
            promotionsCard(title = title, onClick = onClick, promotions = promotions)
        }
    }
}

@Composable
private fun ColumnScope.promotionsCard(title: String,  onClick: (ScreenEvent) -> Unit, promotions: List<BasicPromotion>) {
    val titleStyle = AppTypography.typography.title.copy(fontSize = 16.sp, fontWeight = FontWeight.Bold)
    DropDownComponent(text = title, initialExpanded = true, textStyle = titleStyle, onClick = onClick.onTitleClick()) {
        promotionsList(promotions = promotions)
    }
}

@Composable
private fun Function1<ScreenEvent, Unit>.onTitleClick(): (isExpanded: Boolean, title: String) -> Unit {
    val onClick = this
    // The lambda is remembered with onClick as its key, so recompositions reuse the same instance
    // until a different callback arrives.
    return remember(onClick) {
        { isExpanded: Boolean, title: String -> onClick(ScreenEvent.OnActivePromotionsClick(title, title, isExpanded)) }
    }
}

@Composable
private fun promotionsList(promotions: List<BasicPromotion>) {
    Divider(modifier = Modifier.padding(horizontal = 16.dp))
    Column(modifier = Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        promotions.forEachIndexed { index, promotion ->
            val promotionAmount = promotion.timeline?.amount ?: 0
            val promotionDuration = promotion.duration?.amount ?: 0
            Text(
                text = promotion.description,
                modifier = Modifier.padding(top = 16.dp),
                style = AppTypography.typography.body.copy(color = AppColors.Brass, fontSize = 14.sp)
            )
            // For example, an amount of 3 with a duration of 12 shows the timeline, while a
            // duration of 36, or any amount of 0, hides it.
            if(promotionAmount > 0 && promotionDuration > 0 && promotionDuration <= MAX_MONTH_DURATION) {
                Text(
                    text = stringResource(StringResourceIds.promotionTimeline, promotionAmount.toString(), promotionDuration.toString()),
                    modifier = Modifier.padding(top = 4.dp),
                    style = AppTypography.typography.caption.copy(color = AppColors.Brass)
                )
            }

            // Both dates are required, and the difference between their month counts must be at
            // most 24. For example, counts of 100 and 130 differ by 30, so the range is hidden.
            if(promotion.dateApplied != null && promotion.dateEndApplied != null && DateConverter.toMonthCount(promotion.dateEndApplied) - DateConverter.toMonthCount(promotion.dateApplied) <= MAX_MONTH_DURATION) {
                val startDate = DateConverter.formatDate(date = promotion.dateApplied)
                val endDate =DateConverter.formatDate(date = promotion.dateEndApplied)
                val message = stringResource(StringResourceIds.promotionDateRange, startDate, endDate)
                Text(
                    text = message,
                    modifier = Modifier.padding(top = 4.dp),
                    color = AppColors.moss,
                    style = AppTypography.typography.caption
                )
            }
            // Items after the first are separated by dividers, and only the last item gets a 24dp
            // spacer at the bottom of the card instead.
            if(index != promotions.lastIndex)
            {
                Divider(modifier = Modifier.padding(top = 16.dp))
            } else {
                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(24.dp)
                )
            }
        }
    }

}
