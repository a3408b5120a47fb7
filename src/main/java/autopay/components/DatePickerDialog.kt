/*
 * Shows a Material3 date picker dialog that lets the user pick only days that are not before the
 * current moment, and reports the outcome through callbacks. CustomDatePickerDialog owns the
 * picker state and shares it with the confirm button and the body. The confirm button turns the
 * picked day into a local-time instant and passes it to onDateSelected, and then both buttons call
 * onDismissButton with their own label text. Closing by tapping outside or pressing back calls
 * onDismissRequested instead.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package autopay.components

import android.content.Context
import commons.view.components.PrimaryButton
import commons.view.components.TerciaryButton
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.res.StringResourceIds
import java.util.Calendar
import java.util.TimeZone
import ui.theme.AppColors

/**
 * onDismissButton receives the label of the button that closed the dialog, while
 * onDismissRequested carries no text.
 */
@Composable
internal fun CustomDatePickerDialog(
    initialDate: Long? = null,
    onDateSelected: (Long?) -> Unit,
    onDismissButton: (String) -> Unit,
    onDismissRequested: () -> Unit
) {
    val context = LocalContext.current

    val datePickerState = rememberDatePickerState(
        initialSelectedDateMillis = initialDate,
        selectableDates = object : SelectableDates {
            // The picker passes the start of each day in UTC, so a day is allowed only when that
            // instant is at or after the current time.
            override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                return System.currentTimeMillis() <= utcTimeMillis
            }
        }
    )
    // Reading the selection during composition makes the dialog recompose when it changes, so the
    // confirm button's enabled flag follows it.
    val selectedDateMillis = datePickerState.selectedDateMillis

    DatePickerDialog(
        onDismissRequest = { onDismissRequested() },
        confirmButton = {
            DatePickerConfirmButton(
                selectedDateMillis = selectedDateMillis,
                state = datePickerState,
                onDateSelected = onDateSelected,
                onDismissButton = onDismissButton,
                context = context
            )
        },
        dismissButton = {
            DatePickerDismissButton(
                onDismissButton = onDismissButton,
                context = context
            )
        },
        shape = RoundedCornerShape(8.dp),
        colors = DatePickerDefaults.colors().copy(Color.White),
        content = {
            DatePickerDialogBody(state = datePickerState)
        }
    )
}

/**
 * selectedDateMillis only controls whether the button is enabled; the click handler reads the
 * value from state at click time.
 */
@Composable
private fun DatePickerConfirmButton(
    selectedDateMillis: Long?,
    state: DatePickerState,
    onDateSelected: (Long?) -> Unit,
    onDismissButton: (String) -> Unit,
    context: Context,
) {
    PrimaryButton(
        modifier = Modifier.padding(end = 24.dp, bottom = 12.dp),
        text = stringResource(id = StringResourceIds.date_picker_confirm),
        enabled = selectedDateMillis != null,
    ) {
        // Keep the picked UTC calendar day, moved to 15:00:00 in the local time zone
        val selected = state.selectedDateMillis?.let { millis ->
            val utcCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                timeInMillis = millis
            }
            // Calendar.getInstance() uses the default time zone, and set takes the year, month and
            // day read in UTC. For example, in UTC-5 the picked day's UTC midnight falls at 19:00
            // on the previous local day, but the result is 15:00 on the picked day itself.
            val localCalendar = Calendar.getInstance().apply {
                set(
                    utcCalendar.get(Calendar.YEAR),
                    utcCalendar.get(Calendar.MONTH),
                    utcCalendar.get(Calendar.DAY_OF_MONTH),
                    15,
                    0,
                    0
                )
            }
            localCalendar.timeInMillis
        }
        // The result is delivered before the dialog is closed, and it is null only when the state
        // holds no selection.
        onDateSelected(selected)
        // Passing the confirm label lets the caller tell this close apart from the dismiss
        // button's.
        val msg = context.getString(StringResourceIds.date_picker_confirm)
        onDismissButton(msg)
    }
}

@Composable
private fun DatePickerDismissButton(
    onDismissButton: (String) -> Unit,
    context: Context
) {
    TerciaryButton(
        modifier = Modifier.padding(end = 8.dp, bottom = 12.dp),
        text = stringResource(id = StringResourceIds.date_picker_dismiss)
    ) {
        // Sends its own label and never calls onDateSelected, so the current selection is dropped.
        val msg = context.getString(StringResourceIds.date_picker_dismiss)
        onDismissButton(msg)
    }
}

@Composable
private fun ColumnScope.DatePickerDialogBody(state: DatePickerState) {
    // The colors are positional arguments to copy, so their order must match the parameter list of
    // the Material3 version in use; the first argument is the container color.
    DatePicker(
        state = state,
        title = DatePickerSingletons.datePickerDialogContent,
        colors = DatePickerDefaults.colors().copy(
            Color.White,
            AppColors.Bronze,
            AppColors.Indigo,
            AppColors.Bronze,
            AppColors.Bronze,
            AppColors.accent,
            AppColors.Bronze,
            AppColors.muted,
            AppColors.Bronze,
            AppColors.Bronze,
            AppColors.muted,
            AppColors.accent,
            AppColors.muted,
            AppColors.highlight,
            AppColors.muted,
            Color.White,
            AppColors.Bronze,
            AppColors.accent,
            AppColors.divider,
            AppColors.highlight,
            AppColors.accent,
            Color.White,
            AppColors.highlight,
            AppColors.divider
        )
    )
}
