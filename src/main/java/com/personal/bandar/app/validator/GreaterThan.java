/*
 * Passes when the input, read as a float, is strictly greater than the validator's value.
 */
package com.personal.bandar.app.validator;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ValidatorDTO;
import com.personal.bandar.app.view.FormComponentView;

public class GreaterThan extends BaseValidator {

    public GreaterThan(BandarActivity activity, ValidatorDTO dto, FormComponentView component) {
        super(activity, dto, component);
    }

    @Override
    public boolean execute() {
        boolean isValid = false;

        try {
            // With an input of "10" and a value of "9.5" the result is true, while "10" against
            // "10" gives false. A non-numeric string on either side leaves it false.
            float a = Float.parseFloat(component.getInput());
            float b = Float.parseFloat(dto.value);

            isValid = a > b;

        } catch (NumberFormatException e) {
            // Non-numeric values are not valid.
        }

        return isValid;
    }
}
