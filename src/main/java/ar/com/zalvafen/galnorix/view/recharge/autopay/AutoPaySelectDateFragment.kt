/*
 * Lets the user pick the day for an automatic payment and confirm it. When the view is created it
 * sends its page config to vm, wires the pick and confirm buttons, and shows any date vm already
 * holds. The pick button opens a Material date picker bounded by DatePickerBounds and filtered by
 * StartDateValidator, which uses the companion's calendar checks. A positive pick stores the
 * millis through vm and refreshes the label, confirm copies the selected date and moves on, and
 * back cancels and returns to the detail screen.
 */
package ar.com.zalvafen.galnorix.view.recharge.autopay

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.navigation.fragment.findNavController
import ar.com.zalvafen.galnorix.view.model.AutoPayPage
import ar.com.zalvafen.galnorix.view.model.AutoPayViewConfig
import views.BaseAutoPayFragment as BaseFragment
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import databinding.LayoutAutopaySelectDateFragmentBinding
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.MONTH
import java.util.Calendar.YEAR
import java.util.TimeZone
import resources.R
import net.Initializer as TraceSection
import util.DatePickerBounds
import ar.com.zalvafen.login.utils.autoCleared

class AutoPaySelectDateFragment : BaseFragment() {

    var binding: LayoutAutopaySelectDateFragmentBinding by autoCleared()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val dispatcher: OnBackPressedDispatcher = requireActivity().onBackPressedDispatcher
        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // is not stacked again when the view is recreated; because it is enabled, it replaces the
        // default pop and sends the user to the detail screen instead.
        dispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                vm.canceledAutoPay()
                findNavController().navigate(AutoPaySelectDateFragmentDirections.actionAutoPaySelectDateFragmentToAutoPayDetailFragment())
            }
        })
        binding = LayoutAutopaySelectDateFragmentBinding.inflate(inflater, container, false)
        return binding.run {
            root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            vm.setAutoPayViewConfig(AutoPayViewConfig(page = AutoPayPage.SELECT_DATE,
                                                      title = getString(R.string.autopay_title_view)))

            pickDate.setOnClickListener(::handlePickDateClick)
            confirm.setOnClickListener(::handleConfirmClick)

            updateSelectedDate()

            vm.trackInfoLoaded()
        }
    }

    private fun handlePickDateClick(view: View) {
        // The finally block runs onClickExit even if the handler throws, so every enter is paired
        // with an exit.
        TraceSection.onClickEnter(view)
        try {
            onPickDateClicked(view)
        } finally {
            TraceSection.onClickExit()
        }
    }

    private fun handleConfirmClick(view: View) {
        TraceSection.onClickEnter(view)
        try {
            onConfirmClicked(view)
        } finally {
            TraceSection.onClickExit()
        }
    }

    private fun onPickDateClicked(view: View) {
        showDatePicker()
    }

    private fun onConfirmClicked(view: View) {
        // The stored confirmed date is the selected date held by the view model.
        vm.setConfirmedDate(vm.getSelectedDate().toString())
        findNavController().navigate(AutoPaySelectDateFragmentDirections.actionAutoPaySelectDateFragmentToAutoPayConfirmFragment())
    }

    fun showDatePicker() {

        val start = DatePickerBounds.start()
        val end = DatePickerBounds.end()

        // Days before the start date and days 28 to 30 cannot be chosen
        val dateValidator: CalendarConstraints.DateValidator = StartDateValidator(start.timeInMillis)

        val constraintsBuilder = CalendarConstraints.Builder()
                .setStart(start.timeInMillis)
                .setEnd(end.timeInMillis)
                .setValidator(dateValidator)

        val picker = MaterialDatePicker.Builder.datePicker()
                .setTitleText(getString(R.string.autopay_select_date_picker_title))
                .setCalendarConstraints(constraintsBuilder.build())
                .setTheme(R.style.DatePickerTheme)
                .build()
        // Listeners are attached before show so no dialog event is missed; cancel and dismiss each
        // send their own tracking call.
        picker.addOnCancelListener(::onDatePickerCancel)
        picker.addOnDismissListener(::onDatePickerDismiss)

        picker.addOnPositiveButtonClickListener { selectedDateInMillis: Long ->
            vm.trackInteraction(getString(R.string.trackingAutopaySelectedDatePicker))
            vm.updateSelectedDate(selectedDateInMillis)
            // The label is refreshed by reading the date back from vm rather than by formatting
            // the millis here.
            updateSelectedDate()
        }
        picker.show(parentFragmentManager, "DatePickerdialog")
        // Sent with false when the picker opens; onDatePickerCancel sends the same string with
        // true.
        vm.jointCargaInfo(getString(R.string.trackingLayoutAutopaySelectDateFragment), false)
    }

    private fun onDatePickerDismiss(dialog: DialogInterface) {
        vm.trackInteraction(getString(R.string.trackingLayoutAutopayDetailFragment))
    }

    private fun onDatePickerCancel(dialog: DialogInterface) {
        vm.jointCargaInfo(getString(R.string.trackingLayoutAutopaySelectDateFragment), true)
    }

    fun updateSelectedDate() {
        with(binding) {
            val selectedDate = vm.getSelectedDate()
            // With no date, the day label is left as it is and confirm is disabled, so
            // onConfirmClicked cannot run without a selection.
            if (selectedDate != null) {
                day.text = selectedDate
                confirm.isEnabled = true
            } else {
                confirm.isEnabled = false
            }
        }
    }

    companion object {
        fun isEndOfMonth(calendar: Calendar): Boolean {
            // Only days 28, 29 and 30 match, so the 31st and days 1 to 27 pass this check.
            return calendar.get(DAY_OF_MONTH) in 28..30
        }

        fun isEarlierInSameMonth(select: Calendar, current: Calendar): Boolean {
            // True only within the same year and month: select 10 March against current 15 March
            // gives true, and 20 March gives false.
            return select.get(YEAR) == current.get(YEAR) &&
                    select.get(MONTH) == current.get(MONTH) &&
                    select.get(DAY_OF_MONTH) < current.get(DAY_OF_MONTH)
        }

        fun isBeforeMonth(select: Calendar, current: Calendar): Boolean {
            // Compares the year first, then the month within the same year: December 2023 against
            // January 2024 is true through the year test alone.
            return select.get(YEAR) < current.get(YEAR) ||
                    (select.get(YEAR) == current.get(YEAR) && select.get(MONTH) < current.get(MONTH))
        }
    }

    /**
     * Parcelable with its start, so the picker recreated from saved state after process death
     * reads its constraints back.
     */
    class StartDateValidator(private val startMillis: Long) : CalendarConstraints.DateValidator {
        override fun isValid(date: Long): Boolean {
            val start = Calendar.getInstance().apply { timeInMillis = startMillis }
            // The calendar uses UTC, so the day of month read here matches the
            // UTC-based millis the picker passes in.
            val selectDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            selectDate.timeInMillis = date

            // A day is valid when it is in or after the start month, not earlier than the start
            // day in that month, and not day 28 to 30. With a start of 15 March, 10 March and 28
            // April fail, while 16 March and 31 March pass.
            return !isBeforeMonth(selectDate, start) &&
                    !isEarlierInSameMonth(selectDate, start) &&
                    !isEndOfMonth(selectDate)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes only startMillis; createFromParcel reads that single long back.
            dest.writeLong(startMillis)
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a static field, which the Parcelable mechanism looks up
             * by name when it recreates the validator.
             */
            @JvmField
            val CREATOR = object : Parcelable.Creator<StartDateValidator> {
                override fun createFromParcel(source: Parcel) = StartDateValidator(source.readLong())
                override fun newArray(size: Int) = arrayOfNulls<StartDateValidator>(size)
            }
        }
    }

}
