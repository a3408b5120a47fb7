/*
 * Builds a currency input field. It picks a plain or password layout from dto.password, keeps that
 * layout's EditText, and limits what can be typed with a DecimalDigitsInputFilter.
 */
package com.personal.bandar.app.view.subtype;

import android.app.DatePickerDialog;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.filter.DecimalDigitsInputFilter;
import com.personal.bandar.app.subtype.SubtypeInputComponentInterface;
import com.personal.bandar.app.view.ComponentView;

public class InputComponentCurrency implements SubtypeInputComponentInterface {

  private ComponentDTO dto;
  /**
   * These two limits go to DecimalDigitsInputFilter as (MAX_WHOLE_NUMBER, MAX_DECIMAL_DIGIT), that
   * is (10, 2).
   */
  private static final int MAX_DECIMAL_DIGIT = 2;
  private static final int MAX_WHOLE_NUMBER = 10;
  private EditText editText;

  public InputComponentCurrency(BandarActivity bandarActivity, ComponentDTO dto) {
    this.dto = dto;
  }

  @Override
  public void apply(ComponentView componentView) {
    if(dto.password){
      View.inflate(componentView.getContext(), R.layout.view_input_component_currency_password, componentView);
      editText = (EditText) componentView.findViewById(R.id.textinput_component_edittext_currency_pass);
    }else{
      View.inflate(componentView.getContext(), R.layout.view_input_component_currency, componentView);
      editText = (EditText) componentView.findViewById(R.id.textinput_component_edittext_currency);
    }

    // setFilters replaces the whole filter array, so any filters declared in the layout are
    // dropped.
    editText.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(MAX_WHOLE_NUMBER, MAX_DECIMAL_DIGIT)});
  }

  @Override
  public EditText getInputField() {
    // Returns null until apply has run.
    return editText;
  }

  @Override
  public DatePickerDialog getDatePickerDialog() {
    // This input type has no date picker.
    return null;
  }
}
