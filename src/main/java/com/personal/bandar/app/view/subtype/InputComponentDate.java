/*
 * Turns a text field into a date field: typing is disabled, and a tap opens a DatePickerDialog
 * whose choice is written back as formatted text. apply sets up the formatter, the dialog's start
 * date, the click listener and optional min and max bounds. Parse failures are logged, and the
 * affected setting is skipped. The format from BaseValidator for dto.styleFormat is used both to
 * read values and to write the picked date.
 */
package com.personal.bandar.app.view.subtype;

import android.app.DatePickerDialog;
import android.text.InputType;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.subtype.SubtypeInputComponentInterface;
import com.personal.bandar.app.utils.LogUtils;
import com.personal.bandar.app.validator.BaseValidator;
import com.personal.bandar.app.view.ComponentView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class InputComponentDate implements SubtypeInputComponentInterface {

  private static String TAG = "InputComponentDate";
  private DatePickerDialog datePickerDialog;
  private ComponentDTO dto;

  private EditText editText;
  private SimpleDateFormat dateFormatter;

  public InputComponentDate(BandarActivity actividad, ComponentDTO dto) {
    this.dto = dto;
  }

  /**
   * month is zero-based, as DatePickerDialog reports it and Calendar.set expects, so no adjustment
   * is needed. This relies on dateFormatter being set, which apply does before the listener can
   * fire.
   */
  private void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
    Calendar newDate = Calendar.getInstance();
    newDate.set(year, month, dayOfMonth);
    this.editText.setText(dateFormatter.format(newDate.getTime()));
  }

  @Override
  public void apply(ComponentView componentView) {
    View.inflate(componentView.getContext(), R.layout.view_input_component, componentView);

    editText = (EditText) componentView.findViewById(R.id.textinput_component_edittext);

    this.dateFormatter = BaseValidator.getDateFormat(dto.styleFormat);

    // TYPE_NULL stops the soft keyboard, so the text changes only through the picker.
    editText.setInputType(InputType.TYPE_NULL);

    final Calendar currentDate = Calendar.getInstance();

    try {
      String val = this.dto.value;
      // Text already in the field wins over dto.value; if both are empty or null, the dialog opens
      // on today.
      if (!"".equals(editText.getText().toString()))
        val = editText.getText().toString();

      if (val != null && !"".equals(val))
        currentDate.setTime(dateFormatter.parse(val));
      
    } catch (ParseException e) {
      // An unparseable value leaves currentDate at today.
      LogUtils.w(TAG, "dto.value error: " + e);
    }
    datePickerDialog = new DatePickerDialog(componentView.getContext(),
      (view, year, monthOfYear, dayOfMonth) -> {
        onDateSet(view, year, monthOfYear, dayOfMonth);
      }, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH),
      currentDate.get(Calendar.DAY_OF_MONTH));
    editText.setOnClickListener(v -> datePickerDialog.show());

    // Bounds are parsed with the same formatter and handed to the picker as epoch milliseconds; a
    // null bound is simply not set.
    if (this.dto.minDate != null) {
      try {
        long minDateInMilis = this.dateFormatter.parse(this.dto.minDate).getTime();
        datePickerDialog.getDatePicker().setMinDate(minDateInMilis);
      } catch (ParseException e) {
        LogUtils.w(TAG, "dto.minDate error: " + e);
      }
    }

    if (this.dto.maxDate != null) {
      try {
        long maxDateInMilis = this.dateFormatter.parse(this.dto.maxDate).getTime();
        datePickerDialog.getDatePicker().setMaxDate(maxDateInMilis);
      } catch (ParseException e) {
        LogUtils.w(TAG, "dto.maxDate error: " + e);
      }
    }
  }

  @Override
  public EditText getInputField() {
    return editText;
  }

  @Override
  public DatePickerDialog getDatePickerDialog() {
    return datePickerDialog;
  }
}
