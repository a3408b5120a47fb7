/*
 * Sets up an email input by inflating the generic input layout and changing only its input type.
 * No filters or length limit are applied.
 */
package com.personal.bandar.app.view.subtype;

import android.app.DatePickerDialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.subtype.SubtypeInputComponentInterface;
import com.personal.bandar.app.view.ComponentView;

public class InputComponentEmail implements SubtypeInputComponentInterface {

  private ComponentDTO dto;
  private EditText editText;

  public InputComponentEmail(BandarActivity bandarActivity, ComponentDTO dto) {
    this.dto = dto;
  }

  @Override
  public void apply(ComponentView componentView) {
    View.inflate(componentView.getContext(), R.layout.view_input_component, componentView);
    editText = (EditText) componentView.findViewById(R.id.textinput_component_edittext);
    // Replaces the layout's input type with the text class and email variation.
    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
  }

  @Override
  public EditText getInputField() {
    // Null until apply has run.
    return editText;
  }

  @Override
  public DatePickerDialog getDatePickerDialog() {
    // Email input has no date picker, so this always returns null.
    return null;
  }
}
