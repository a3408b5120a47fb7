/*
 * Presents the DTO's options as an Android Spinner form field and supplies the chosen option's
 * value when a form is collected. inflate picks a dialog or dropdown layout from the subtype,
 * lists option names in a SpinnerAdapter and restores the preselected index. When the user picks a
 * new position, onItemSelected runs the tap actions attached to that option. indexSelected is
 * shared by inflate and onItemSelected, so inflate must run before any selection callback, and
 * both getInput methods map the spinner position back into itemsDTOList.
 */
package com.personal.bandar.app.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.adapter.SpinnerAdapter;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.dto.EventDTO;
import com.personal.bandar.app.factory.BandarActionFactory;
import com.personal.bandar.app.utils.ColorUtils;
import com.personal.bandar.app.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SpinnerComponentView extends FormComponentView implements AdapterView.OnItemSelectedListener{

    private Spinner spinner;
    /**
     * Same array as dto.options, indexed by spinner position, so position i always maps to the
     * option whose name is row i.
     */
    private ComponentDTO[] itemsDTOList;
    /**
     * Last position acted on; starts as dto.selected so reselecting it runs no actions.
     */
    private int indexSelected;
    private String TAG = this.getClass().getSimpleName();

    public SpinnerComponentView(BandarActivity context, ComponentDTO dto, BandarView bandarParent) {
        super(context, dto, bandarParent);
    }

    @Override
    public void getInput(JSONObject bodyJSON, String formId) {
        try{
            // Only fields belonging to the requested form are written; the stored value is the
            // option's value, not its displayed name.
            if(formId.equals(dto.formId)){
                bodyJSON.put(dto.fieldId, itemsDTOList[spinner.getSelectedItemPosition()].value);
                LogUtils.d(TAG, "Se guardó el campo: "+ dto.fieldId + " con valor: " + spinner.getSelectedItemId());
            }
        }catch (JSONException e){
            LogUtils.e(TAG, "Error parsing spinner value");
        }
    }

    @Override
    public View inflate() {
        // Any subtype other than SpinnerDialog, including null, uses the plain dropdown layout.
        if("SpinnerDialog".equals(dto.subType)){
            inflate(getContext(), R.layout.view_spinner_dialog_component, this);
        }else{
            inflate(getContext(), R.layout.view_spinner_component, this);
        }

        spinner = (Spinner)findViewById(R.id.view_spinner_component_spinner);
        focusableView = spinner;
        List<String> itemList = new ArrayList<>();

        itemsDTOList = dto.options;
        indexSelected = dto.selected;

        for(int i =0; i<dto.options.length; i++){
            itemList.add(itemsDTOList[i].name);
        }

        ArrayAdapter adapter = new SpinnerAdapter(activity,android.R.layout.simple_spinner_item, itemList, ColorUtils.getColor(dto.backgroundColor));

        adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);

        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(this);

        // The preset index is applied only when below the option count; for example, with 3
        // options and dto.selected 5 the spinner stays at its default position.
        if(indexSelected < itemList.size()){
            spinner.setSelection(indexSelected);
        }

        spinner.setBackground(applyColorToBackground(R.drawable.spinner_normal_holo_light, dto.lineColor));

        return this;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        try {
            ((TextView) view).setTextColor(ContextCompat.getColor(activity, R.color.benefit_subtitle));

            // Because indexSelected starts at dto.selected, the spinner's initial report of that
            // same position is ignored; with dto.selected 2, a report of 2 runs nothing, while a
            // later pick of 0 sets indexSelected to 0 and runs option 0's events.
            if(indexSelected != i){
                indexSelected = i;
                EventDTO[] events =  itemsDTOList[i].events;
                if(events != null) {
                    for (EventDTO event : events) {
                        // Only events typed TapEvent or TapButtonEvent with a non-null action are
                        // run, in array order.
                        if (event.type != null &&
                                event.action != null &&
                                (event.type.equals("TapEvent")
                                        || event.type.equals("TapButtonEvent"))) {
                            BandarActionFactory.runAction((BandarActivity)
                                            getContext(),
                                    event.action,
                                    this);
                        }
                    }
                }
            }
        } catch (Exception ignored) {}
    }


    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void setInput(Object input) {
        // The input must be an Integer position; any other type makes the cast throw.
        spinner.setSelection((int)input);
    }

    @Override
    public void showInLineValidation(boolean success, String errorMessage) {
        // Walks up the parent chain to the nearest FormContainerView; if none is found, only the
        // spinner background changes.
        BandarView bandarParent = getBandarParent();
        FormContainerView formView = null;
        while(bandarParent != null){
            if(bandarParent instanceof  FormContainerView){
                formView = (FormContainerView)bandarParent;
                break;
            }
            bandarParent = bandarParent.getBandarParent();
        }
        // Success restores the lineColor background and clears the form's error, and failure uses
        // lineColorError and shows errorMessage on the form.
        if(success){
            spinner.setBackgroundDrawable(applyColorToBackground(R.drawable.spinner_normal_holo_light, dto.lineColor));
            if(formView != null){
                formView.cleanMessageError();
            }
        }else{
            spinner.setBackgroundDrawable(applyColorToBackground(R.drawable.spinner_normal_holo_light, dto.lineColorError));
            if(formView != null){
                formView.setMessageError(errorMessage);
            }

        }
    }

    @Override
    public String getInput() {
        return itemsDTOList[spinner.getSelectedItemPosition()].value;
    }
}
