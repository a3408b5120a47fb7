/*
 * Lets the user choose the recurrence and start date of an automatic recharge, then moves on to
 * purchase confirmation or to detail editing. createIntent passes an AutoPayDataModel with
 * FLAG_ACTIVITY_CLEAR_TOP. onSessionSuccess reads the model back, loads it into the view model,
 * sends the flow analytics and shows a Compose screen driven by the view model's state. Screen
 * events go to handleScheduleEvent and date picker events go to handleFormEvent, and both forward
 * to the view model. On Continue, whether the view model's model has card details decides the next
 * activity.
 */
package ar.com.zalvafen.galnorix.view.recharge.autopay

import app.recharge.analytics.ScheduledRechargeDateScreen
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.model.AutoPayDataModel
import autopay.viewmodel.AutoPayConfigViewModel
import autopay.components.DatePickerAction
import app.res.StringResourceIds
import autopay.screens.AutoPayScheduleEvent
import autopay.screens.AutoPayScheduleScreen
import app.model.MobileService
import session.UserSession
import app.viewmodel.BaseViewModelFactory

class AutoPayScheduleActivity : LightBaseActivity() {
    override val viewModel: AutoPayConfigViewModel by lazy { createViewModel(this) }

    companion object {
        fun createIntent(
            context: Context,
            autoPayDataModel: AutoPayDataModel
        ): Intent {
            return Intent(context, AutoPayScheduleActivity::class.java).apply {
                putExtra(AUTO_PAY_DATA_MODEL, autoPayDataModel)
                // With FLAG_ACTIVITY_CLEAR_TOP, if a schedule screen is already in the task, the
                // activities above it are cleared, so the task does not end up holding two of
                // them.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        }

        private const val AUTO_PAY_DATA_MODEL = "ar.com.zalvafen.galnorix.view.recharge.autopay.AutoPayScheduleActivity.autoPayDataModel"
    }

    private fun createViewModel(activity: AutoPayScheduleActivity) =
        ViewModelProvider(
            activity,
            BaseViewModelFactory {
                AutoPayConfigViewModel(
                    ScheduledRechargeDateScreen(
                        screenName = getString(StringResourceIds.autoPayScheduleScreenName)
                    )
                )
            }
        ).get(AutoPayConfigViewModel::class.java)

    override fun onSessionSuccess(currentSession: UserSession) {
        if (currentSession.service is MobileService) {
            // Same versioned read as the other screens: a typed lookup on newer API levels and an
            // as? cast on older ones, so a missing or mismatched model gives null.
            val autoPayDataModel = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(AUTO_PAY_DATA_MODEL, AutoPayDataModel::class.java)
            } else {
                intent.getParcelableExtra<Parcelable>(AUTO_PAY_DATA_MODEL) as? AutoPayDataModel
            }

            if (autoPayDataModel != null) {
                // The model is loaded before the analytics calls and before getState() is handed
                // to the screen, so the screen starts from this model's data.
                viewModel.loadAutoPayData(autoPayDataModel)
                viewModel.setFlow(flow = "recarga programada")
                viewModel.trackFlowStep(operationId = "recarga")
                viewModel.trackScreen()
                title = getString(StringResourceIds.autoPayTitle)
                startBaseScreenContent(
                    content = {
                        AutoPayScheduleScreen(
                            autoPayScheduleScreenUIState = viewModel.getState(),
                            onAutoPayScheduleActions = { handleScheduleEvent(it) },
                            onDatePickerActions = { handleFormEvent(it) }
                        )
                    }
                )
            } else {
                loadGenericError()
            }
        } else {
            // Any service other than MobileService also leads to the generic error, in the same
            // way as a missing model.
            loadGenericError()
        }
    }

    private fun handleScheduleEvent(event: AutoPayScheduleEvent) {
        // Choosing a recurrence type is tracked as a click, while choosing a specific recurrence
        // is tracked as a change. Both store the choice in the view model first.
        when (event) {
            is AutoPayScheduleEvent.RecurrenceTypeSelected -> {
                viewModel.selectRecurrenceType(option = event.value)
                viewModel.trackElementClick4(element = event.value)
            }
            is AutoPayScheduleEvent.RecurrenceSelected -> {
                viewModel.selectRecurrence(recurrence = event.value)
                viewModel.trackElementChange(element = event.value)
            }
            is AutoPayScheduleEvent.Continue -> {
                viewModel.trackElementClick(element = event.value)
                // Called before autoPayDataModel is read, so the next activity gets the model as
                // it stands after the refresh.
                viewModel.refreshProgramDetail()
                // A model that already has card details goes straight to purchase confirmation;
                // otherwise the user goes to detail editing first. This activity is not finished,
                // so back returns here.
                if (viewModel.autoPayDataModel.cardDetail != null) {
                    startActivity(
                        AutoPayConfirmPurchaseActivity.createIntent(
                            this,
                            viewModel.autoPayDataModel
                        )
                    )
                } else {
                    startActivity(
                        AutoPayDetailEditActivity.createIntent(
                            this,
                            viewModel.autoPayDataModel
                        )
                    )
                }
            }
        }
    }

    private fun handleFormEvent(event: DatePickerAction) {
        // ShowDatePicker and Dismiss only call the view model's track methods. DateSelected is the
        // one branch that stores a value, the start date.
        when (event) {
            is DatePickerAction.ShowDatePicker -> viewModel.trackExpandContract(
                element = event.element,
                openOrClose = event.isExpanded
            )
            is DatePickerAction.Dismiss -> viewModel.trackElementView(element = event.element)
            is DatePickerAction.DateSelected -> {
                viewModel.setStartDate(date = event.date)
            }
        }
    }
}
