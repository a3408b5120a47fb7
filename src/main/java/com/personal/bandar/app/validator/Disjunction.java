/*
 * Passes when at least one of two nested validators passes.
 */
package com.personal.bandar.app.validator;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ValidatorDTO;
import com.personal.bandar.app.factory.BandarValidatorFactory;
import com.personal.bandar.app.view.FormComponentView;

public class Disjunction extends BaseValidator {

    public Disjunction(BandarActivity activity, ValidatorDTO dto, FormComponentView component) {
        super(activity, dto, component);
    }

    @Override
    public boolean execute() {

        // Both nested validators run through the factory every time, with no short-circuit. The
        // second still runs and shows its own error handling even when the first passes.
        boolean valid1 = BandarValidatorFactory
                .runValidator(activity, dto.firstValidator, component);

        boolean valid2 = BandarValidatorFactory
                .runValidator(activity, dto.secondValidator, component);

        return valid1 || valid2;
    }
}
