/*
 * Passes when the component's date input is strictly later than the date in the validator's value,
 * both parsed with the component's styleFormat.
 */
package com.personal.bandar.app.validator;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.dto.ValidatorDTO;
import com.personal.bandar.app.view.FormComponentView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateGreaterThan extends BaseValidator {

    private static final String TAG = "DateGreaterThan";

    public DateGreaterThan(BandarActivity activity, ValidatorDTO dto, FormComponentView component) {
        super(activity, dto, component);
    }

    @Override
    public boolean execute() {

        //Check the format examples: dd/MM/yy, yyyy-MM-dd
        SimpleDateFormat sdf = getDateFormat(((ComponentDTO) component.getDto()).styleFormat);

        boolean isValid = false;

        try {

            // With dd/MM/yyyy, a value of "01/01/2020" and an input of "02/01/2020" give true,
            // while equal dates give false. Either string failing to parse leaves the result
            // false.
            Date dateToCompare = sdf.parse(dto.value);
            //Parse the input value of Text Field.
            Date componentDate = sdf.parse(component.getInput());

            // SimpleDateFormat is lenient by default, so an input like "32/01/2020" rolls over to
            // 01/02/2020 instead of failing.
            isValid = dateToCompare.before(componentDate);

        } catch (ParseException e) {
            //Something wrong, we use the isValid false for fail.
        }

        return isValid;
    }
}
