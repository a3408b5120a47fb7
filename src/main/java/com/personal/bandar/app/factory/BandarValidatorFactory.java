/*
 * Runs one form validator that is chosen by name. The DTO's subType is the simple name of a class
 * in BaseValidator's package, built with the activity, DTO and form view. The validator's
 * runValidator result is returned.
 */
package com.personal.bandar.app.factory;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ValidatorDTO;
import com.personal.bandar.app.utils.LogUtils;
import com.personal.bandar.app.validator.BaseValidator;
import com.personal.bandar.app.view.FormComponentView;

import java.lang.reflect.InvocationTargetException;

public class BandarValidatorFactory {
	private static final String TAG = BandarValidatorFactory.class.getSimpleName();

	public static boolean runValidator(BandarActivity activity, ValidatorDTO validatorDto, FormComponentView containerView) {
		try {
			Class<?> baseValidatorClass = BaseValidator.class;
			// The class comes from subType, not type. For example, a subType of "X" loads the
			// class X from the validator package.
			Class<?> validatorClass = Class.forName(baseValidatorClass.getPackage().getName() + "." + validatorDto.subType);

			BaseValidator validator = (BaseValidator) validatorClass
					.getConstructor(BandarActivity.class, ValidatorDTO.class, FormComponentView.class)
					.newInstance(activity, validatorDto, containerView);
			// Only the validator's own result can give true.
			return validator.runValidator();

		} catch (ClassNotFoundException e) {
			LogUtils.w(TAG, "Unknown validator: " + validatorDto.subType + ", " + e);

		} catch (NoSuchMethodException e) {
			LogUtils.w(TAG, "Impossible load validator: " + validatorDto.subType + ", " + e);

		} catch (IllegalArgumentException e) {
			LogUtils.w(TAG, "Impossible load validator: " + validatorDto.subType + ", " + e);

		} catch (InstantiationException e) {
			LogUtils.w(TAG, "Impossible load validator: " + validatorDto.subType + ", " + e);

		} catch (IllegalAccessException e) {
			LogUtils.w(TAG, "Impossible load validator: " + validatorDto.subType + ", " + e);

		} catch (InvocationTargetException e) {
			LogUtils.w(TAG, "Impossible load validator: " + validatorDto.subType + ", " + e);
		}
		// A validator that cannot be found or built counts as failed, so the form is treated as
		// invalid rather than passing silently.
		return false;
	}

}
