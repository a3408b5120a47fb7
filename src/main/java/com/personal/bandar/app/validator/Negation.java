/*
 * Passes exactly when the nested validator does not.
 */
package com.personal.bandar.app.validator;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ValidatorDTO;
import com.personal.bandar.app.factory.BandarValidatorFactory;
import com.personal.bandar.app.view.FormComponentView;

public class Negation extends BaseValidator {

    public Negation(BandarActivity activity, ValidatorDTO dto, FormComponentView component) {
        super(activity, dto, component);
    }

    @Override
    public boolean execute() {

        // The nested validator runs through the factory with its own error display, and whatever
        // the factory returns is inverted.
        boolean valid = BandarValidatorFactory
                .runValidator(activity, dto.validator, component);

        return !valid;
    }
}
