/*
 * Hosts a Compose date-range picker in its own activity. newIntent packs an optional starting
 * range as epoch millis, and onCreate reads it back to seed the picker state. Each of the two
 * buttons ends the activity with a result code the caller can tell apart: RESULT_RANGE carries the
 * chosen bounds in the same extras, and RESULT_CLEARED carries no data.
 */
package ar.com.zalvafen.galnorix.view.datePicker

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.DateRangePicker
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDateRangePickerState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ar.com.zalvafen.galnorix.R
import java.util.Calendar

/**
 * Picks a date range for the consumptions filter. Result 1 carries the range in the "from" and
 * "to" extras as epoch millis; result 2 clears the filter.
 */
class DatePickerActivity : ComponentActivity() {

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // -1 marks a missing extra, so takeIf turns it into null and the picker opens with no
        // preset bound for that end; any non-negative millis value passes through unchanged.
        val from = intent.getLongExtra(EXTRA_FROM, -1L).takeIf { it >= 0 }
        val to = intent.getLongExtra(EXTRA_TO, -1L).takeIf { it >= 0 }
        setContent {
            // remember keeps one state across recompositions, so the from and to seeds only take
            // effect on the first composition.
            val state = rememberDateRangePickerState(from, to)
            Column {
                // weight(1f) gives the picker all the height the button row leaves free.
                DateRangePicker(state = state, modifier = Modifier.weight(1f))
                Row(modifier = Modifier.fillMaxWidth()) {
                    TextButton(onClick = { setResult(RESULT_CLEARED); finish() }) {
                        Text(stringResource(R.string.date_picker_clear))
                    }
                    // Apply stays disabled until both ends are chosen, so when it runs both millis
                    // are normally set and the ?: 0L fallbacks serve only to satisfy the non-null
                    // extras.
                    Button(
                        enabled = state.selectedStartDateMillis != null && state.selectedEndDateMillis != null,
                        onClick = {
                            setResult(
                                RESULT_RANGE,
                                Intent().putExtra(EXTRA_FROM, state.selectedStartDateMillis ?: 0L)
                                    .putExtra(EXTRA_TO, state.selectedEndDateMillis ?: 0L),
                            )
                            finish()
                        },
                    ) {
                        Text(stringResource(R.string.date_picker_apply))
                    }
                }
            }
        }
    }

    companion object {
        private const val EXTRA_FROM = "from"
        private const val EXTRA_TO = "to"
        private const val RESULT_RANGE = 1
        private const val RESULT_CLEARED = 2

        /**
         * Either bound may be null; only the ones given are put, and onCreate then reads the
         * missing one as unset.
         */
        fun newIntent(context: Context, from: Calendar?, to: Calendar?): Intent =
            Intent(context, DatePickerActivity::class.java).apply {
                from?.let { putExtra(EXTRA_FROM, it.timeInMillis) }
                to?.let { putExtra(EXTRA_TO, it.timeInMillis) }
            }
    }
}
