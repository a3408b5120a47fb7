/*
 * Holds the automatic-recharge schedule being edited as Compose snapshot state, so screens that
 * read getState recompose when it changes. loadAutoPayData must run first. It keeps the data model
 * and, when that model already has a program detail, parses its start and next dates into state.
 * The selection methods then change the program type, period and start date, recomputing the next
 * recharge date from the start date where they can. refreshProgramDetail writes the state back
 * into the data model as dd/MM/yyyy strings, and the track methods forward element names to the
 * date-screen analytics interactor.
 */
package autopay.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import dates.DateConverter
import schedule.DateDifference
import app.recharge.analytics.ScheduledRechargeDateScreen
import app.util.date.DateUtils
import app.viewmodel.BaseViewModel2
import ar.com.zalvafen.galnorix.view.model.AutoPayDataModel
import ar.com.zalvafen.galnorix.view.model.AutoPayProgramDetail
import autopay.screens.AutoPayPeriod
import autopay.screens.AutoPayScheduleScreenUIState
import autopay.screens.AutopayDayOfMonth
import autopay.screens.AutopayFrequency

class AutoPayConfigViewModel(private val interactor: ScheduledRechargeDateScreen) :
    BaseViewModel2(interactor) {
    /**
     * A null time gives an empty string rather than null, so program detail dates are always text.
     */
    fun formatDate(timeDate: Long?) =
        timeDate?.let { DateUtils.format(DateUtils.fromMillis(it), "dd/MM/yyyy") }.orEmpty()

    /**
     * Only loadAutoPayData sets this; reading it before then, as refreshProgramDetail does, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var autoPayDataModel: AutoPayDataModel

    private var state by mutableStateOf(AutoPayScheduleScreenUIState())
    fun loadAutoPayData(autoPayData: AutoPayDataModel) {
        autoPayDataModel = autoPayData
        autoPayDataModel.programDetail?.apply {
            applyProgramDetail(this)
        }
    }

    /**
     * Does nothing while no program type is chosen. Otherwise it replaces the whole program
     * detail, so a null start or next date is stored as an empty string.
     */
    fun refreshProgramDetail() {
        state.programType?.also {
            autoPayDataModel = autoPayDataModel.copy(
                programDetail = AutoPayProgramDetail(
                    autoPayProgram = it,
                    nextRechargeDate = formatDate(state.nextRechargeDate),
                    startRechargeDate = formatDate(state.startDate)
                )
            )
        }

    }


    /**
     * JvmName gives Java callers currentState and updateState as the names of these accessors.
     */
    @JvmName("currentState")
    fun getState() = state

    @JvmName("updateState")
    fun setState(state: AutoPayScheduleScreenUIState) {
        this.state = state
    }

    /**
     * The new start date is stored before refreshRecurrenceState runs, because the recalculation
     * reads state.startDate.
     */
    fun setStartDate(date: Long?) {
        state = state.copy(startDate = date)
        refreshRecurrenceState()
    }

    /**
     * Maps the two option labels to a program with no period yet; any other label, including the
     * default null, clears the program type.
     */
    fun selectRecurrenceType(option: String? = null) {
        val program = when (option) {
            "Frecuencia" -> AutoPayPeriod.Frequency()
            "Momento del mes" -> AutoPayPeriod.Monthly()
            else -> null
        }
        state = state.copy(programType = program)
    }

    /**
     * A frequency schedule takes its next recharge date directly from the start date, which may be
     * null.
     */
    fun selectFrequency(frequency: AutopayFrequency) {
        state = state.run {
            copy(
                nextRechargeDate = startDate,
                programType = AutoPayPeriod.Frequency(frequency)
            )
        }
    }

    fun selectMonthMoment(frequency: AutopayDayOfMonth) {
        state = state.copy(programType = AutoPayPeriod.Monthly(frequency))
        calculateNextRechargeDate(frequency)
    }

    /**
     * Looks up the option by optionName within the current program type, and first throws
     * NoSuchElementException if no entry matches. With no program, or with a Pack program, the
     * program type is cleared instead.
     */
    fun selectRecurrence(recurrence: String) {
        when (state.programType) {
            is AutoPayPeriod.Frequency -> selectFrequency(AutopayFrequency.entries.first { it.optionName == recurrence })
            is AutoPayPeriod.Monthly -> selectMonthMoment(AutopayDayOfMonth.entries.first { it.optionName == recurrence })
            else -> selectRecurrenceType()
        }
    }

    fun setNextRechargeDate(date: Long?) {
        state = state.copy(nextRechargeDate = date)
    }

    /**
     * Without a start date, the next recharge date keeps its old value. Otherwise the day's enum
     * name and days count go to DateDifference.calculate, and DateConverter turns the result back
     * into milliseconds.
     */
    private fun calculateNextRechargeDate(autopayDay: AutopayDayOfMonth) {
        state.startDate?.also { startDateMillis ->
            val localDate = DateConverter.toDate(startDateMillis)
            // Calculate the next recharge date
            val nextRechargeDate =
                DateDifference.calculate(localDate, autopayDay.name, autopayDay.days)

            // Update the state with the next recharge date
            setNextRechargeDate(DateConverter.toLocalTime(nextRechargeDate).time)
        }
    }

    /**
     * Replaces the start date, next date and program type in one copy, parsing both date strings
     * with DateUtils.parseCalendar.
     */
    fun applyProgramDetail(programDetail: AutoPayProgramDetail) {
        state = state.copy(
            startDate = DateUtils.parseCalendar(programDetail.startRechargeDate).timeInMillis,
            nextRechargeDate = DateUtils.parseCalendar(programDetail.nextRechargeDate).timeInMillis,
            programType = programDetail.autoPayProgram
        )
    }

    /**
     * Each of these three methods forwards the element name to a different interactor event: view
     * goes to date click, click4 to frequency click and change to recurrence click.
     */
    fun trackElementView(element: String) {
        interactor.trackDateClick(element)
    }

    fun trackElementClick4(element: String) {
        interactor.trackFrequencyClick(element)
    }

    fun trackElementChange(element: String) {
        interactor.trackRecurrenceClick(element)
    }

    /**
     * A program with no period chosen yet, or a pack program, leaves the next recharge date
     * untouched.
     */
    private fun refreshRecurrenceState() {
        state.programType?.also { programType ->
            when (programType) {
                is AutoPayPeriod.Frequency -> {
                    programType.period?.also {
                        state = state.copy(
                            nextRechargeDate = state.startDate
                        )
                    }
                }

                is AutoPayPeriod.Monthly -> {
                    programType.period?.also {
                        calculateNextRechargeDate(it)
                    }
                }

                is AutoPayPeriod.Pack -> Unit
            }
        }
    }

}
