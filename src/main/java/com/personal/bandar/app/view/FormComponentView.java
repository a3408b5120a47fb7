/*
 * Base class for form fields. Subclasses supply reading input, writing values and showing inline
 * errors. Validators listed in the DTO run through BandarValidatorFactory in two ways: those
 * marked OnLostFocus run when the focusable view loses focus, and validate runs them all in order.
 * setInputInChilds hands a map of values to the sibling fields in a parent group.
 */
package com.personal.bandar.app.view;

import android.view.View;
import android.view.ViewGroup;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.dto.ValidatorDTO;
import com.personal.bandar.app.factory.BandarValidatorFactory;

import java.util.Map;

import org.json.JSONObject;

public abstract class FormComponentView extends ComponentView implements View.OnFocusChangeListener {
	
	public View focusableView;
	
	public FormComponentView(BandarActivity activity, ComponentDTO dto, BandarView parent) {
		super(activity, dto, parent);
		// Registration happens only if focusableView is already non-null while this constructor
		// runs; a subclass assigning it after super() returns is too late for this call.
		setOnFocusOutValidation();
	}

	private void setOnFocusOutValidation() {
		if(focusableView!=null)
			focusableView.setOnFocusChangeListener(this);
	}

	public abstract String getInput();
	
	public abstract void getInput(JSONObject input, String formId);
	
	public boolean executeValidator(ValidatorDTO validatorDTO) {
		return BandarValidatorFactory.runValidator(activity, validatorDTO, this);
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(dto.validators!=null && !hasFocus) {
			for(int i=0;i<dto.validators.length;i++) {
				// Only validators whose when is "OnLostFocus" run here, and their results are
				// ignored.
				if("OnLostFocus".equals(dto.validators[i].when))
					executeValidator(dto.validators[i]);
			}
		}
	}	
	
	public void setInputInChilds(Object object, ViewGroup parentVg){
		Map<String, Object> inputs = (Map<String, Object>) object;
        for( int i = 0 ; i < parentVg.getChildCount() ; i++ ) {
            if( parentVg.getChildAt(i) instanceof FormComponentView) {
            	FormComponentView childComp = (FormComponentView) parentVg.getChildAt(i);
            	// Container-like children receive the whole map and handle it themselves; other
            	// fields receive just the value under their own fieldId.
            	if(childComp instanceof BaseComponentView || childComp instanceof ComplexComponentView 
            			|| childComp instanceof FragmentComponentView 
            			|| childComp instanceof DoubleComponentView 
            			|| childComp instanceof ExpandableComponentView){
            		childComp.setInput(inputs);
            	}else{
	            	String formId = ((ComponentDTO) childComp.getDto()).formId;
	        		String valueKey = ((ComponentDTO) childComp.getDto()).fieldId;
	        		// A value is set only when the child's formId equals the map's "formId" entry
	        		// and its fieldId key exists; otherwise the field is left unchanged.
	        		if(formId != null && formId.equals(inputs.get("formId"))){
	        			if(inputs.containsKey(valueKey)){
	        				Object value = inputs.get(valueKey);
	        				childComp.setInput(value);
	        		}
        		}
            }
        }
    }
	}
	
	public boolean validate() {
		if(dto.validators!=null){
			for(int i=0;i<dto.validators.length;i++) {
				// Each validator's message is shown before the validator runs; the loop stops at
				// the first failure, so later validators neither show nor run.
				showInLineValidation(true, dto.validators[i].error.message);
				if(!executeValidator(dto.validators[i])){
					return false;
				}
			}
		}
		return true;
	}
	
	public abstract void setInput(Object object);
	
	public abstract void showInLineValidation(boolean hasError, String message);
	
}
