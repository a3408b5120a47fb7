/*
 * A form text input whose EditText, and an optional DatePickerDialog, come from a subtype object
 * that BandarSubtypeFactory picks for this DTO. inflate must run before getInput, setInput or
 * showInLineValidation, because inflate is what sets editText. After the subtype applies itself,
 * inflate adds DTO styling on top: initial value, hint, size, font, colors, disabled state and an
 * underline background tinted with dto.lineColor. Validation results swap that background and
 * report the message to the nearest enclosing FormContainerView.
 */
package com.personal.bandar.app.view;

import android.app.DatePickerDialog;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.factory.BandarSubtypeFactory;
import com.personal.bandar.app.subtype.SubtypeInputComponentInterface;
import com.personal.bandar.app.utils.ColorUtils;
import com.personal.bandar.app.utils.FontUtils;
import com.personal.bandar.app.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class InputComponentView extends FormComponentView {

	private static String TAG = InputComponentView.class.getSimpleName();

	private EditText editText;
	private DatePickerDialog datePickerDialog;

	public InputComponentView(BandarActivity activity, ComponentDTO dto, BandarView bandarParent) {
		super(activity, dto, bandarParent);
	}

	@Override
	public void getInput(JSONObject requestObject, String formId) {
		try {
			if (formId.equals(dto.formId)) {
				requestObject.put(dto.fieldId, editText.getText());
				LogUtils.d(TAG, "Se guardó el campo: " + dto.fieldId + " con valor: " + editText.getText());
			}

		} catch (JSONException e) {
			LogUtils.e(TAG, "Error parsing text field value");
		}
	}

	@Override
	public View inflate() {
		// The cast assumes the factory returns an input subtype for this DTO.
		SubtypeInputComponentInterface subtype = (SubtypeInputComponentInterface) BandarSubtypeFactory.getSubtype( activity, dto );

		// editText is assigned only here. focusableView is pointed at the same field so focus
		// handling targets the input.
		if ( subtype != null ) {
			subtype.apply(this);
			editText = subtype.getInputField();
			datePickerDialog = subtype.getDatePickerDialog();
			focusableView = editText;
		}

		if (dto.value != null) {
			editText.setText(dto.value);
		}

		if (dto.placeholder != null ) {
			editText.setHint(dto.placeholder);
		}

		// A size of 0 means none was given; any other value is applied in scaled pixels.
		if ( dto.pointSize != 0 ) {
			editText.setTextSize( TypedValue.COMPLEX_UNIT_SP, dto.pointSize );
		}

		if ( dto.fontName != null ) {
			editText.setTypeface( FontUtils.getTypeFace( getContext(), dto.fontName ) );
		}

		if ( dto.txtColor != null ) {
			editText.setTextColor( ColorUtils.getColor( dto.txtColor ) );
		}

		if ( dto.placeholderColor != null ) {
			editText.setHintTextColor( ColorUtils.getColor( dto.placeholderColor ) );
		}

		if ( dto.disabled ) {
			editText.setEnabled( false );
		}

		// This runs last and unconditionally, so the tinted underline replaces any background the
		// subtype set.
		editText.setBackgroundDrawable( applyColorToBackground( R.drawable.edit_text_normal_holo_light , dto.lineColor ) );

		return this;
	}


	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		super.onFocusChange( v, hasFocus );

	}

	@Override
	public void setInput(Object input) {
		editText.setText(input.toString());
	}

	@Override
	public void showInLineValidation( boolean isValid, String message ) {
		// Walks up the Bandar parent chain and stops at the first FormContainerView; setting
		// bandarView to null is what ends the loop. If no container is found, only the background
		// changes.
		FormContainerView formContainerView = null;
		BandarView bandarView = getBandarParent();
		while ( bandarView != null ) {
			if ( bandarView instanceof FormContainerView ) {
				formContainerView = (FormContainerView)bandarView;
				bandarView = null;
			} else {
				bandarView = bandarView.getBandarParent();
			}
		}
		// The valid state rebuilds the tinted background the same way inflate does. The error
		// state uses a fixed drawable and ignores lineColor.
		if ( isValid ) {
			editText.setBackgroundDrawable( applyColorToBackground( R.drawable.edit_text_normal_holo_light, dto.lineColor ) );
			if ( formContainerView != null ) {
				formContainerView.cleanMessageError();
			}
		} else {
			editText.setBackgroundResource( R.drawable.edit_text_error_holo_light );
			if ( formContainerView != null ) {
				formContainerView.setMessageError( message );
			}
		}
	}

	@Override
	public String getInput() {
		return editText.getText().toString();
	}

}
