/*
 * Passes when the component's input is neither null nor of zero length.
 */
package com.personal.bandar.app.validator;

import android.text.TextUtils;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ValidatorDTO;
import com.personal.bandar.app.view.FormComponentView;

public class NotEmpty extends BaseValidator {

    public NotEmpty(BandarActivity activity, ValidatorDTO dto, FormComponentView component) {
        super(activity, dto, component);
    }

    @Override
    public boolean execute() {

        // TextUtils.isEmpty does not trim, so an input of only spaces, such as " ", counts as
        // filled.
        return !TextUtils.isEmpty(component.getInput());
    }
}
