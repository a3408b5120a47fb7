package com.personal.bandar.app.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.utils.LogUtils;

/**
 * Esta clase es una vista con dos campos de texto.
 */
public class DoubleTextComponentView extends ComponentView {
    /**
     * Referencia para logs.
     */
    private static final String TAG = DoubleTextComponentView.class.getSimpleName();

    /**
     * Atributo con el tipo.
     */
    private String type;

    /**
     * Atributo con el subtipo.
     */
    private String subType;

    /**
     * Variable con el control de texto 1.
     */
    private TextView text1;

    /**
     * Variable con el control de texto 2.
     */
    private TextView text2;

    /**
     * Constructor de la clase.
     *
     * @param activity referencia a la activity
     * @param dto      referencia al dto asociado a la vista
     * @param parent   vista padre
     */
    public DoubleTextComponentView(BandarActivity activity, ComponentDTO dto, BandarView parent) {
        super(activity, dto, parent);
    }

    /**
     * Método que devuelve el subtipo.
     *
     * @return subtipo
     */
    public String getSubType() {
        // Set by inflate from the dto, or later through setSubType.
        return subType;
    }

    /**
     * Método que devuelve el control de texto 1.
     *
     * @return control 1
     */
    public TextView getText1() {
        return text1;
    }

    /**
     * Método que devuelve el control de texto 2.
     *
     * @return control 2
     */
    public TextView getText2() {
        return text2;
    }

    /**
     * Método que devuelve el tipo.
     *
     * @return tipo
     */
    public String getType() {
        // Only setType sets this field; inflate leaves it unchanged.
        return type;
    }

    /**
     * Método que carga una vista.
     *
     * @return vista de texto duble
     */
    @Override
    public View inflate() {
        // The subtype picks both the layout and the text view ids; the four known values each use
        // their own ids.
        if ("Normal".equals(dto.subType)) {
            inflate(getContext(), R.layout.view_double_text_component, this);
            text1 = (TextView) findViewById(R.id.double_text_component_text_1);
            text2 = (TextView) findViewById(R.id.double_text_component_text_2);
            text1.setText(dto.text_1);
            text2.setText(dto.text_2);
        } else if ("LargeSubtitle".equals(dto.subType)) {
            inflate(getContext(), R.layout.view_double_text_component_large, this);
            text1 = (TextView) findViewById(R.id.double_text_large_subtitle_component_text_1);
            text2 = (TextView) findViewById(R.id.double_text_large_subtitle_component_text_2);
            text1.setText(dto.text_1);
            text2.setText(dto.text_2);
        } else if ("BoldSubtitle".equals(dto.subType)) {
            inflate(getContext(), R.layout.view_double_text_component_bold, this);
            text1 = (TextView) findViewById(R.id.double_text_bold_subtitle_component_text_1);
            text2 = (TextView) findViewById(R.id.double_text_bold_subtitle_component_text_2);
            text1.setText(dto.text_1);
            text2.setText(dto.text_2);
        } else if ("Big".equals(dto.subType)) {
            inflate(getContext(), R.layout.view_double_text_component_big, this);
            text1 = (TextView) findViewById(R.id.double_text_big_component_text_1);
            text2 = (TextView) findViewById(R.id.double_text_big_component_text_2);
            text1.setText(dto.text_1);
            text2.setText(dto.text_2);
        } else {
            // For an unknown subtype nothing is inflated and text1 and text2 stay null, so their
            // getters return null.
            LogUtils.e(TAG, "Unknown subtype: " + dto.subType);
        }
        // The subtype is stored even when it was unknown or null.
        subType = dto.subType;
        return this;
    }

    /**
     * Método que establece un subtipo.
     *
     * @param subType subtipo
     */
    public void setSubType(String subType) {
        this.subType = subType;
    }

    /**
     * Método que establece un control de texto 1.
     *
     * @param text1 control 1
     */
    public void setText1(TextView text1) {
        this.text1 = text1;
    }

    /**
     * Método que establece un control de texto 2.
     *
     * @param text2 control 2
     */
    public void setText2(TextView text2) {
        this.text2 = text2;
    }

    /**
     * Método que establece el tipo.
     *
     * @param type tipo
     */
    public void setType(String type) {
        this.type = type;
    }
}
