package com.personal.bandar.app.view;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.dto.ImageDTO;
import com.personal.bandar.app.factory.BandarViewFactory;
import com.personal.bandar.app.utils.AndroidUtils;
import com.personal.bandar.app.utils.ColorUtils;
import com.personal.bandar.app.utils.HtmlParseUtils;

/**
 * Esta clase es la vista que permite visualizar un texto simple que se puede expandir.
 */
public class ExpandableTextComponentView extends ComponentView {
    /**
     * Atributo con el texto.
     */
    private ExpandableTextView expandableText;

    /**
     * Constructor de la clase.
     *
     * @param activity referencia a la activity
     * @param dto      referencia al dto asociado a la vista
     * @param parent   vista padre
     */
    public ExpandableTextComponentView(BandarActivity activity, ComponentDTO dto, BandarView parent) {
        super(activity, dto, parent);
    }

    /**
     * Método que pone un icono.
     *
     * @param iconDto     dto con el icono
     * @param defaultIcon icono por defecto
     */
    private void setIcon(ImageDTO iconDto, int defaultIcon) {
        ImageView layout = (ImageView) findViewById(R.id.view_expandable_text_component_icon);
        if (iconDto == null) {
            layout.setImageResource(defaultIcon);
        } else {
            BandarViewFactory.loadDTOImage(getContext(), iconDto, layout);
        }
    }

    /**
     * Método que carga una vista.
     *
     * @return vista de texto expandible
     */
    @Override
    public View inflate() {
        inflate(getContext(), R.layout.view_expandable_text_component, this);

        LinearLayout layout = (LinearLayout) findViewById(R.id.expandable_text_component_layout);
        expandableText = (ExpandableTextView) findViewById(R.id.expandable_text_component_text);

        // Si el api es igual o superior a 16 podemos poner el numero máximo de líneas
        if (dto.colapsedLines != 0 && AndroidUtils.getApiLevel() >= Build.VERSION_CODES.JELLY_BEAN) {
            expandableText.setCollapsedLines(dto.colapsedLines,
                    HtmlParseUtils.containHtml(dto.text),
                    HtmlParseUtils.getSize(dto.text));
        }

        // The text is parsed after the line limit is set, so the limit is in place when the
        // content is applied.
        HtmlParseUtils.parseHtml(expandableText, dto.text);

        // The icon is chosen after doAction, from the new collapsed state.
        View.OnClickListener viewListener = view -> {
            onClick(view);
            expandableText.doAction();
            if (expandableText.isCollapsed()) {
                setIcon(dto.arrowDown, R.drawable.expandable_expand);
            } else {
                setIcon(dto.arrowUp, R.drawable.expandable_collapse);
            }

            // A table parent is notified so the row can be remeasured at its new height.
            if (getBandarParent() instanceof TableContainerView) {
                ((TableContainerView) getBandarParent()).notifyDataSetChanged();
            }
        };
        if (dto.backgroundColor != null) {
            layout.setBackgroundColor(ColorUtils.getColor(dto.backgroundColor));
        }

        layout.setOnClickListener(viewListener);
        // The view starts with the expand arrow shown.
        setIcon(dto.arrowDown, R.drawable.expandable_expand);
        return this;
    }

}
