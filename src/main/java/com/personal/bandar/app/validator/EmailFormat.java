/*
 * Passes when the whole input matches Android's Patterns.EMAIL_ADDRESS.
 */
package com.personal.bandar.app.validator;

import android.util.Patterns;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ValidatorDTO;
import com.personal.bandar.app.view.FormComponentView;

public class EmailFormat extends BaseValidator {

    public EmailFormat(BandarActivity activity, ValidatorDTO dto, FormComponentView component) {
        super(activity, dto, component);
    }

    @Override
    public boolean execute() {

        return Patterns.EMAIL_ADDRESS.matcher(component.getInput()).matches();
    }
}
