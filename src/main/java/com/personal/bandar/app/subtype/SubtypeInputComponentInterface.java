package com.personal.bandar.app.subtype;

import android.app.DatePickerDialog;
import android.widget.EditText;

/**
 * An input component subtype: besides styling the view it hands out its field and, for dates, its
 * picker.
 */
public interface SubtypeInputComponentInterface extends SubtypeComponentInterface {

    EditText getInputField();

    DatePickerDialog getDatePickerDialog();
}
