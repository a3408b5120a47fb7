/*
 * Builds a number input. It chooses a plain or password number layout from dto.password and caps
 * the length when dto.maxLength is set. The input type comes from the chosen layout, not from
 * code.
 */
package com.personal.bandar.app.view.subtype;

import android.app.DatePickerDialog;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.subtype.SubtypeInputComponentInterface;
import com.personal.bandar.app.view.ComponentView;

public class InputComponentNaturalNumber implements SubtypeInputComponentInterface {

  private ComponentDTO dto;
  private EditText editText;

  public InputComponentNaturalNumber(BandarActivity bandarActivity, ComponentDTO dto) {
    this.dto = dto;
  }

  @Override
  public void apply(ComponentView componentView) {
    if(dto.password){
      View.inflate(componentView.getContext(), R.layout.view_input_component_number_password, componentView);
      editText = (EditText) componentView.findViewById(R.id.textinput_component_edittext_number_password);
    }else{
      View.inflate(componentView.getContext(), R.layout.view_input_component_number, componentView);
      editText = (EditText) componentView.findViewById(R.id.textinput_component_edittext_number);
    }

    // Only a positive maxLength adds a LengthFilter; for example, 6 allows at most six characters.
    // setFilters replaces any filters the layout declared, while 0 or less keeps the layout's
    // filters.
    if(dto.maxLength > 0)
      editText.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(dto.maxLength)});

  }

  @Override
  public EditText getInputField() {
    return editText;
  }

  @Override
  public DatePickerDialog getDatePickerDialog() {
    return null;
  }
}
