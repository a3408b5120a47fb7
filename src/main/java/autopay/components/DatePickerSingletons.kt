/*
 * Holds the date picker's title as one shared composable lambda that fits DatePicker's title slot;
 * its text is read from string resources each time it composes.
 */
package autopay.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.res.StringResourceIds
import ui.theme.AppColors

internal object DatePickerSingletons {
    val datePickerDialogContent: @Composable () -> Unit = {
        Text(
            modifier = Modifier.padding(start = 24.dp, top = 16.dp),
            text = stringResource(id = StringResourceIds.date_picker_title),
            color = AppColors.Bronze
        )
    }
}
