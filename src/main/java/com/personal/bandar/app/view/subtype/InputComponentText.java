/*
 * Builds a free text input on the generic input layout. It switches to a password variation when
 * dto.password is set and caps the length when dto.maxLength is positive.
 */
package com.personal.bandar.app.view.subtype;

import android.app.DatePickerDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.subtype.SubtypeInputComponentInterface;
import com.personal.bandar.app.view.ComponentView;

public class InputComponentText implements SubtypeInputComponentInterface {

  private ComponentDTO dto;
  private EditText editText;

  public InputComponentText(BandarActivity bandarActivity, ComponentDTO dto) {
    this.dto = dto;
  }

  @Override
  public void apply(ComponentView componentView) {
    View.inflate(componentView.getContext(), R.layout.view_input_component, componentView);
    this.editText = (EditText) componentView.findViewById(R.id.textinput_component_edittext);
    if(dto.password){
      // The class and variation flags are OR-ed, so the field stays a text field while masking its
      // characters.
      editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD );
    }else{
      editText.setInputType(InputType.TYPE_CLASS_TEXT);
    }
    // A maxLength of 0 or less leaves the layout's filters untouched; a positive one replaces them
    // with a single LengthFilter.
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
