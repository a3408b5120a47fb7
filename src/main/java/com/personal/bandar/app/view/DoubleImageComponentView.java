package com.personal.bandar.app.view;

import android.view.View;
import android.widget.LinearLayout;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;

/**
 * Clase que pinta una vista con dos imágenes.
 */
public class DoubleImageComponentView extends ComponentView {
    /**
     * Constructor de la vista.
     *
     * @param activity referencia a la activity
     * @param dto      referencia al dto asociado a la vista
     * @param parent   vista padre
     */
    public DoubleImageComponentView(BandarActivity activity, ComponentDTO dto, BandarView parent) {
        // The child images are created in inflate, not in the constructor.
        super(activity, dto, parent);
    }

    /**
     * Método que carga una vista.
     *
     * @return doble imagen
     */
    @Override
    public View inflate() {
        inflate(getContext(), R.layout.view_double_image_component, this);
        // A missing side is simply left out, so the view may hold one image or none.
        if (dto.leftComponent != null) {
            SubImageComponentView leftComponent = new SubImageComponentView(activity, dto.leftComponent, this);
            // Each image handles its own clicks as its own listener.
            leftComponent.setOnClickListener(leftComponent);
            this.addView(leftComponent);
        }

        if (dto.rightComponent != null) {
            SubImageComponentView rightComponent = new SubImageComponentView(activity, dto.rightComponent, this);
            rightComponent.setOnClickListener(rightComponent);
            this.addView(rightComponent);
        }

        return this;
    }
}
