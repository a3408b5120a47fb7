/*
 * Renders the auto-pay scheduling form as a scrollable column with a start date picker, a
 * frequency dropdown, a dependent recurrence dropdown, an optional next-recharge banner and a
 * continue button. It keeps no state of its own. Every value shown is read from
 * AutoPayScheduleScreenUIState, and each user action is forwarded through onDatePickerActions or
 * onAutoPayScheduleActions, so the caller must feed updated state back before a selection appears.
 * The recurrence list, the banner and the button all depend on programType, so choosing a
 * frequency unlocks the rest of the form.
 */
package autopay.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.res.DrawableIds
import app.res.StringResourceIds
import app.util.date.DateUtils
import autopay.components.AutoPayTitleText
import autopay.components.DatePickerAction
import autopay.components.DatePickerInputWithDialogComponent
import autopay.components.DropDownFrequencyComponent
import app.autopay.AutoPayMapper
import app.autopay.AutoPayMapper.optionTitle
import app.autopay.AutoPayMapper.options
import app.autopay.AutoPayMapper.selectedOptionName
import commons.view.components.PrimaryButton
import commons.view.components.InformativeBanner

/**
 * Stateless form composable; recomposes whenever the caller passes a new
 * autoPayScheduleScreenUIState.
 */
@Composable
fun AutoPayScheduleScreen(
    modifier: Modifier = Modifier,
    autoPayScheduleScreenUIState: AutoPayScheduleScreenUIState,
    onAutoPayScheduleActions: (AutoPayScheduleEvent) -> Unit,
    onDatePickerActions: (DatePickerAction) -> Unit
) {
    // The context is captured during composition because the onClick lambda runs outside it, where
    // stringResource cannot be called, so the button label is resolved with context.getString
    // instead.
    val context = LocalContext.current
    // The caller's modifier is chained after the built-in padding, size and scroll, so it adds to
    // them rather than replacing them.
    Column(
        Modifier
            .padding(horizontal = 16.dp, vertical = 24.dp)
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AutoPayTitleText(
            StringResourceIds.autoPayScheduleStartTitle,
            modifier = Modifier.fillMaxWidth()
        )

        // Both the minimum and the selected date come from startDate, so while startDate is null
        // the picker gets no lower bound and no selection.
        DatePickerInputWithDialogComponent(
            modifier = Modifier
                .padding(top = 16.dp),
            label = stringResource(StringResourceIds.autoPayScheduleStartDateLabel),
            minDate = autoPayScheduleScreenUIState.startDate,
            selectedDate = autoPayScheduleScreenUIState.startDate,
            onAction = onDatePickerActions
        )

        AutoPayTitleText(
            StringResourceIds.autoPayScheduleFrequencyTitle,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
        )

        // The frequency list is fixed. The selected item is derived from programType, so a null
        // programType gives no selected item.
        DropDownFrequencyComponent(
            modifier = Modifier
                .padding(top = 16.dp),
            textList = AutoPayMapper.getSectionTitles(),
            actions = { onAutoPayScheduleActions(AutoPayScheduleEvent.RecurrenceTypeSelected(it)) },
            value = autoPayScheduleScreenUIState.programType.optionTitle(),
            listLabel = stringResource(StringResourceIds.autoPayScheduleFrequencyLabel),
        )

        // Its options and selected name come from programType through the mapper extensions, and
        // it stays disabled while programType is null, since there is no list to pick from yet.
        DropDownFrequencyComponent(
            modifier = Modifier
                .padding(top = 16.dp),
            listLabel = stringResource(StringResourceIds.autoPayScheduleRecurrenceLabel),
            textList = autoPayScheduleScreenUIState.programType.options(),
            actions = { onAutoPayScheduleActions(AutoPayScheduleEvent.RecurrenceSelected(it)) },
            value = autoPayScheduleScreenUIState.programType.selectedOptionName(),
            enabled = autoPayScheduleScreenUIState.programType != null
        )

        // A schedule is complete once a start date and a program type with a period are set
        if (autoPayScheduleScreenUIState.programType != null && autoPayScheduleScreenUIState.startDate != null && autoPayScheduleScreenUIState.programType is AutoPayPeriod.Monthly && autoPayScheduleScreenUIState.programType?.period != null || autoPayScheduleScreenUIState.programType != null && autoPayScheduleScreenUIState.startDate != null && autoPayScheduleScreenUIState.programType is AutoPayPeriod.Frequency && autoPayScheduleScreenUIState.programType?.period != null) {
            // The banner also needs nextRechargeDate, so a complete schedule without a computed
            // next date shows nothing here.
            autoPayScheduleScreenUIState.nextRechargeDate?.let {
                // The timestamp is turned into a calendar and printed as day/month/year with
                // two-digit day and month and a four-digit year.
                val nextRechargeDate = DateUtils.format2(DateUtils.toCalendar(it), "dd/MM/yyyy")
                InformativeBanner(
                    modifier = Modifier
                        .padding(top = 16.dp),
                    iconRes = DrawableIds.informativeBannerIcon,
                    description = stringResource(StringResourceIds.autoPayScheduleNextRechargeDate, nextRechargeDate.orEmpty())

                )
            }
        }


        // The enabled check repeats the banner's completeness test and also requires
        // nextRechargeDate, so the button is enabled exactly when the banner is visible; the
        // Continue event carries the button's own label text.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            onClick = { onAutoPayScheduleActions(AutoPayScheduleEvent.Continue(context.getString(StringResourceIds.autoPayScheduleButton))) },
            enabled = (autoPayScheduleScreenUIState.programType != null && autoPayScheduleScreenUIState.startDate != null && autoPayScheduleScreenUIState.programType is AutoPayPeriod.Monthly && autoPayScheduleScreenUIState.programType?.period != null || autoPayScheduleScreenUIState.programType != null && autoPayScheduleScreenUIState.startDate != null && autoPayScheduleScreenUIState.programType is AutoPayPeriod.Frequency && autoPayScheduleScreenUIState.programType?.period != null) && autoPayScheduleScreenUIState.nextRechargeDate != null,
            text = stringResource(StringResourceIds.autoPayScheduleButton)
        )
    }
}
