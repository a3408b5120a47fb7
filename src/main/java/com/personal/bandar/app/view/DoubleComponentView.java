package com.personal.bandar.app.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.factory.BandarViewFactory;
import com.personal.bandar.app.utils.ColorUtils;

import org.json.JSONObject;

/**
 * Clase que pinta una vista con dos componentes.
 */
public class DoubleComponentView extends FormComponentView {
    /**
     * Referencia para logs.
     */
    private static final String TAG = DoubleComponentView.class.getSimpleName();

    /**
     * Variable de layout padre.
     */
    private LinearLayout layoutMain;
    /**
     * Default separator params: half the row width, used only if no separator ratio arrives and a
     * separator is still added.
     */
    private LinearLayout.LayoutParams lpSeparator = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5F);

    /**
     * Constructor de la clase.
     *
     * @param activity referencia a la activity
     * @param dto      referencia al dto asociado a la vista
     * @param parent   vista padre
     */
    public DoubleComponentView(BandarActivity activity, ComponentDTO dto, BandarView parent) {
        super(activity, dto, parent);
    }

    /**
     * Only "BOTTOM" and "TOP" change gravity; null or any other value leaves the params' default
     * gravity untouched.
     */
    private void alignVertical(LinearLayout.LayoutParams lp, String position) {
        if ("BOTTOM".equals(position)) {
            lp.gravity = Gravity.BOTTOM;
        } else if ("TOP".equals(position)) {
            lp.gravity = Gravity.TOP;
        }
    }

    /**
     * Método que recoge las vistas y las distribuye.
     */
    private void newStructure() {
        if (dto.backgroundColor != null) {
            layoutMain.setBackgroundColor(ColorUtils.getColor(dto.backgroundColor));
        }

        // A missing left ratio becomes "0.5", and it is written back into the dto, so a later
        // inflate sees it as set.
        if (dto.leftViewWidthRatio == null) {
            dto.leftViewWidthRatio = String.valueOf(0.5f);
        }

        // Throws NumberFormatException if the ratio is not a number; nothing here catches it.
        float leftWidthV = Float.parseFloat(dto.leftViewWidthRatio);
        // Weights are fractions of 1: a left ratio of 0.3 leaves 0.7 for the right side.
        float rightWidthV = (1f - leftWidthV);

        if (dto.separatorViewWidthRatio != null) {
            float widthSeparator = Float.parseFloat(dto.separatorViewWidthRatio);
            // The separator's share is taken from the right side only: left 0.3 and separator 0.1
            // give the right side 0.6.
            rightWidthV = rightWidthV - widthSeparator;
            lpSeparator = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, widthSeparator);
            alignVertical(lpSeparator, dto.separatorComponentMode);
        }

        // Creamos los layout de los tamaños de los componentes
        LinearLayout.LayoutParams lpLeft = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, leftWidthV);
        LinearLayout.LayoutParams lpRight = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, rightWidthV);

        // Alineamos según hemos ido parseando
        alignVertical(lpLeft, dto.leftComponentMode);
        alignVertical(lpRight, dto.rightComponentMode);

        // Buscamos el componente izquierdo
        try {
            // A NullPointerException from building or adding a side only skips that side; the
            // other sides are still added.
            LinearLayout componentLeft = BandarViewFactory.getComponent(activity, dto.leftComponent, this);
            componentLeft.setLayoutParams(lpLeft);
            layoutMain.addView(componentLeft);
        } catch (NullPointerException ex) {
        }

        // The separator is added only when its ratio is given, so the right-side weight and the
        // child count stay consistent.
        if (dto.separatorViewWidthRatio != null) {
            // Buscamos el componente intermedio
            try {
                LinearLayout componentSeparator = BandarViewFactory.getComponent(activity, dto.separatorComponent, this);
                componentSeparator.setLayoutParams(lpSeparator);
                layoutMain.addView(componentSeparator);
            } catch (NullPointerException ex) {
            }
        }

        // Buscamos el componente derecho
        try {
            // Added last, so children run left, separator, right; getInput and validate visit them
            // in that order.
            LinearLayout componentRight = BandarViewFactory.getComponent(activity, dto.rightComponent, this);
            componentRight.setLayoutParams(lpRight);
            layoutMain.addView(componentRight);
        } catch (NullPointerException ex) {
        }
    }

    /**
     * Legacy layout: every entry gets an equal 0.5 weight, so two entries split the row and more
     * entries share it evenly.
     */
    private void oldStructure() {
        ComponentDTO[] listComponentsDto = dto.listComponents;
        // Para cada uno de los componentes hay un layout con el tamaño en función del numero de componentes
        for (int i = 0; i < listComponentsDto.length; i++) {
            // Children here get bandarParent as parent, unlike newStructure, which passes this
            // view.
            ComponentDTO componentDto = listComponentsDto[i];
            try {
                // Cogemos el componente de la factoría de componentes
                LinearLayout component = BandarViewFactory.getComponent(activity, componentDto, bandarParent);
                // Creamos el layout asociado al tamaño
                LinearLayout.LayoutParams lpComponent = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5F);
                component.setLayoutParams(lpComponent);
                // Both branches add the component the same way, so position parity has no effect.
                if (i % 2 == 0) {
                    layoutMain.addView(component);
                } else {
                    layoutMain.addView(component);
                }
            } catch (NullPointerException ex) {
            }
        }
    }

    /**
     * Método que devuelve para cada uno de los componentes internos su dto con el form asociado.
     *
     * @param form       form con los valores a devolver
     * @param lastPageId último código de página visitado
     */
    @Override
    public void getInput(JSONObject form, String lastPageId) {
        // Only direct children that are FormComponentView add values to the form; other views are
        // skipped.
        for (int j = 0; j < layoutMain.getChildCount(); j++) {
            if (layoutMain.getChildAt(j) instanceof FormComponentView) {
                FormComponentView view = (FormComponentView) layoutMain.getChildAt(j);
                view.getInput(form, lastPageId);
            }
        }
    }

    /**
     * Método que carga una vista.
     *
     * @return vista de dobleComponente
     */
    @Override
    public View inflate() {
        // layoutMain must be looked up after inflating; every other method here reads it and fails
        // if inflate has not run.
        inflate(getContext(), R.layout.view_double_component, this);
        layoutMain = (LinearLayout) findViewById(R.id.double_component_main);
        // The listComponents field picks the layout: null means the left/separator/right format,
        // otherwise the legacy list.
        if (dto.listComponents == null) {
            newStructure();
        } else {
            oldStructure();
        }
        return this;
    }

    @Override
    public void setInput(final Object input) {
        setInputInChilds(input, layoutMain);
    }

    /**
     * Método que valida los campos de la vista.
     *
     * @return true si todo correcto, false si hay algún error
     */
    @Override
    public boolean validate() {
        // Stops at the first child that fails validation, so later children are not validated.
        for (int i = 0; i < layoutMain.getChildCount(); i++) {
            if (layoutMain.getChildAt(i) instanceof FormComponentView) {
                if (!((FormComponentView) layoutMain.getChildAt(i)).validate()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public String getInput() {
        // This composite has no single value of its own; its values go through
        // getInput(JSONObject, String).
        return null;
    }

    @Override
    public void showInLineValidation(boolean b, String s) {
    }
}
