/*
 * A labelled date field: a label row, with an asterisk when required, sits above an outlined card
 * showing the chosen date as day/month/year beside a calendar icon. Tapping the card flips a local
 * open flag that shows a picker dialog. Every event goes out through the single onAction callback.
 * The component never stores a date itself: the text changes only when the caller passes a new
 * selectedDate, typically after handling DateSelected.
 */
package autopay.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.DrawableIds
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * A null selectedDate shows an empty card. minDate is used here only as the dialog's starting date
 * when nothing is selected.
 */
@Composable
fun DatePickerInputWithDialogComponent(
    modifier: Modifier = Modifier,
    label: String,
    containerColor: Color = Color.Unspecified,
    selectedDate: Long? = null,
    isRequired: Boolean = true,
    minDate: Long? = null,
    onAction: (DatePickerAction) -> Unit,
) {

    // Held with remember rather than rememberSaveable, so the dialog returns to closed if this
    // composition is recreated.
    var isDialogOpen: Boolean by remember { mutableStateOf(false) }

    Column(
        modifier = modifier
    ) {
        if (isDialogOpen) {
            // The dialog is seeded with selectedDate, or minDate when nothing is selected. Picking a date reports
            // DateSelected and leaves the dialog open. Only the dismiss button or a dismiss request closes it.
            CustomDatePickerDialog(
                initialDate = selectedDate ?: minDate,
                onDateSelected = { date -> onAction(DatePickerAction.DateSelected(date)) },
                onDismissButton = { date ->
                    isDialogOpen = false
                    onAction(DatePickerAction.Dismiss(date))
                },
                onDismissRequested = {
                    isDialogOpen = false
                    onAction(DatePickerAction.ShowDatePicker(label, isDialogOpen))
                },

            )
        }

        Row(Modifier.fillMaxWidth()) {
            AutoPayInputsLabel(label = label)
            if (isRequired) {
                RequiredAsteriskText(Modifier.padding(start = 4.dp))
            }
        }

        // The flag is flipped before the call, so ShowDatePicker carries the new state: true on
        // opening, false on closing. The dismiss-request path sets false first for the same
        // reason.
        OutlinedCard(onClick = {
            isDialogOpen = !isDialogOpen
            onAction(DatePickerAction.ShowDatePicker(label, isDialogOpen))
        },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            shape = MaterialTheme.shapes.medium,
            colors = CardDefaults.outlinedCardColors(
                containerColor = containerColor
            ),
            border = BorderStroke(1.dp, AppColors.jasmine)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the text all the width the icon doesn't use, keeping the icon
                // at the right edge. With an empty string, the padding keeps the card's height.
                Text(
                    text = formatDate(selectedDate),
                    modifier = Modifier
                        .weight(1f)
                        .padding(
                            start = 12.dp,
                            top = 12.dp,
                            end = 20.dp,
                            bottom = 12.dp
                        ),
                    style = AppTypography.bodyStyle.copy(
                        fontSize = 16.sp,
                        lineHeight = 24.sp
                    )
                )
                // The null description marks the icon as decorative; the card's click handles the
                // action.
                Icon(
                    painter = painterResource(id = DrawableIds.CALENDAR),
                    contentDescription = null,
                    modifier = Modifier.padding(top = 12.dp, end = 12.dp, bottom = 12.dp),
                    tint = AppColors.brass2
                )
            }
        }

    }
}

/**
 * Returns an empty string for null and also when format2 yields null, so callers never see null.
 * Otherwise the Long is turned into a calendar and rendered as two-digit day and month, then a
 * four-digit year; for example, day 5 of month 7 prints as 05/07 followed by the year.
 */
private fun formatDate(date: Long?): String {

    if (date == null) return String()

    val calendar = app.util.date.DateUtils.instance.toCalendar(date)

    return app.util.date.DateUtils.instance.format2(calendar, "dd/MM/yyyy") ?: String()
}
