/*
 * Passes only when the input equals the validator's value exactly.
 */
package com.personal.bandar.app.validator;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ValidatorDTO;
import com.personal.bandar.app.view.FormComponentView;

public class EqualTo extends BaseValidator {

    public EqualTo(BandarActivity activity, ValidatorDTO dto, FormComponentView component) {
        super(activity, dto, component);
    }

    @Override
    public boolean execute() {
        // The comparison is case-sensitive, so "abc" against "ABC" fails, and a null dto.value
        // gives false.
        return component.getInput().equals(dto.value);
    }
}
