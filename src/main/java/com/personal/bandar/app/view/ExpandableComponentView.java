package com.personal.bandar.app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.dto.ImageDTO;
import com.personal.bandar.app.factory.BandarViewFactory;
import com.personal.bandar.app.utils.ColorUtils;
import com.personal.bandar.app.utils.HtmlParseUtils;

import com.github.aakira.expandablelayout.ExpandableLayoutListenerAdapter;

import org.json.JSONObject;

/**
 * Clase que representa una vista que puede expandirse.
 */
public class ExpandableComponentView extends FormComponentView {
    /**
     * Variable con el layout de elemento fijo.
     */
    private LinearLayout fixedComponent;

    /**
     * Variable con el layout de elemento expandible.
     */
    private ExpandableLinearLayout expandable;

    /**
     * Esta variable es la imagen para expandir.
     */
    private ImageView expandImageView;

    /**
     * Esta variable es la imagen para contraer.
     */
    private ImageView collapseImageView;

    /**
     * Atributo con el texto.
     */
    private ExpandableTextView textView;

    /**
     * Constructor de la clase.
     *
     * @param activity referencia a la activity
     * @param dto      referencia al dto asociado a la vista
     * @param parent   vista padre
     */
    public ExpandableComponentView(BandarActivity activity, ComponentDTO dto, BandarView parent) {
        super(activity, dto, parent);
    }

    /**
     * Método que pinta las vistas del componente.
     */
    private void drawComponent() {
        inflate(getContext(), R.layout.view_expandable_component, this);

        fixedComponent = (LinearLayout) findViewById(R.id.view_expandable_component_fixed);
        // The fixed part shows only when the dto has one; otherwise it keeps the layout's default
        // visibility.
        if (dto.fixedComponent != null) {
            fixedComponent.setVisibility(View.VISIBLE);
            fixedComponent.addView(BandarViewFactory.getComponent(activity, dto.fixedComponent, this));
        }
        expandable = (ExpandableLinearLayout) findViewById(R.id.view_expandable_component_expandable);
        // Here dto.component is non-null, because inflate only takes this path in that case.
        expandable.addView(BandarViewFactory.getComponent(activity, dto.component, this));
        // Only the open and close callbacks matter: they switch the arrow to the dto icon or its
        // default.
        expandable.setListener(new ExpandableLayoutListenerAdapter() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationEnd() {
            }

            @Override
            public void onPreOpen() {

            }

            @Override
            public void onPreClose() {

            }

            @Override
            public void onOpened() {
                setIcon(dto.arrowUp, R.drawable.expandable_collapse);
            }

            @Override
            public void onClosed() {
                setIcon(dto.arrowDown, R.drawable.expandable_expand);
            }
        });

        // The view starts with the expand arrow shown.
        setIcon(dto.arrowDown, R.drawable.expandable_expand);

        LinearLayout layoutHeader = (LinearLayout) findViewById(R.id.view_expandable_component_layout);
        // Tapping the header toggles the expandable section.
        layoutHeader.setOnClickListener((View.OnClickListener) view -> expandable.toggle());
        if (dto.backgroundColor != null) {
            // The border is applied to the header only; the expandable body gets the same color
            // with no border.
            applyBackgroundColorRounded(layoutHeader, dto.border, dto.backgroundColor);
            applyBackgroundColorRounded(expandable, null, dto.backgroundColor);
        }
    }

    /**
     * Método que pinta la información de componente viejo.
     */
    @Deprecated
    private void drawDeprecatedComponent() {
        // Legacy text mode, used when dto.component is null; the icon image views are kept in sync
        // with textView's collapsed state.
        inflate(getContext(), R.layout.view_expandable_component_old, this);

        TextView textViewSub = (TextView) findViewById(R.id.expandable_component_title);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.expandable_component_layout);
        textView = (ExpandableTextView) findViewById(R.id.expandable_component_text);
        expandImageView = (ImageView) findViewById(R.id.expandable_expand);
        collapseImageView = (ImageView) findViewById(R.id.expandable_collapse);

        if (dto.subText != null) {
            HtmlParseUtils.parseHtml(textViewSub, dto.subText);
        }

        if (dto.text != null) {
            HtmlParseUtils.parseHtml(textView, dto.text);
        }

        View.OnClickListener viewListener = v -> {
            textView.doAction();
            expandImageView.setVisibility(textView.isCollapsed() ? View.VISIBLE : View.GONE);
            collapseImageView.setVisibility(textView.isCollapsed() ? View.GONE : View.VISIBLE);
        };

        if (dto.color != null) {
            textView.setTextColor(ColorUtils.getColor(dto.color));
        }

        layout.setOnClickListener(viewListener);
        // The legacy view starts collapsed, so only the expand icon is visible.
        collapseImageView.setVisibility(View.GONE);
    }

    /**
     * Método que asigna un icono.
     *
     * @param iconDto     dto con el icono
     * @param defaultIcon icono por defecto
     */
    private void setIcon(ImageDTO iconDto, int defaultIcon) {
        ImageView layout = (ImageView) findViewById(R.id.view_expandable_component_imagebutton);
        // A missing icon dto falls back to the bundled drawable.
        if (iconDto == null) {
            layout.setImageResource(defaultIcon);
        } else {
            BandarViewFactory.loadDTOImage(getContext(), iconDto, layout);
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
        // The fixed children come before the expandable ones, so they are added to the form first.
        if (fixedComponent == null) {
            return;
        }
        for (int j = 0; j < fixedComponent.getChildCount(); j++) {
            if (fixedComponent.getChildAt(j) instanceof FormComponentView) {
                FormComponentView view = (FormComponentView) fixedComponent.getChildAt(j);
                view.getInput(form, lastPageId);
            }
        }
        for (int j = 0; j < expandable.getChildCount(); j++) {
            if (expandable.getChildAt(j) instanceof FormComponentView) {
                FormComponentView view = (FormComponentView) expandable.getChildAt(j);
                view.getInput(form, lastPageId);
            }
        }
    }

    /**
     * Método que carga una vista.
     *
     * @return vista expandable
     */
    @Override
    public View inflate() {
        // Which layout is inflated depends only on dto.component.
        if (dto.component == null) {
            drawDeprecatedComponent();
        } else {
            drawComponent();
        }
        return this;
    }

    /**
     * Método que captura los clicks para ocultar o mostrar el texto.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // In legacy mode expandable stays null, so a click does nothing more than the parent's
        // onClick.
        if (expandable != null) {
            expandable.toggle();
        }
    }

    @Override
    public void setInput(final Object input) {
        // fixedComponent and expandable are only set in drawComponent; the legacy layout has no
        // children to fill.
        if (fixedComponent == null) {
            return;
        }
        setInputInChilds(input, fixedComponent);

        setInputInChilds(input, expandable);
    }

    /**
     * Método que valida los campos de la vista.
     *
     * @return true si todo correcto, false si hay algún error
     */
    @Override
    public boolean validate() {
        // The legacy layout has no children to check; otherwise the fixed children are checked
        // first and the first failure returns false.
        if (fixedComponent == null) {
            return true;
        }
        for (int i = 0; i < fixedComponent.getChildCount(); i++) {
            if (fixedComponent.getChildAt(i) instanceof FormComponentView) {
                if (!((FormComponentView) fixedComponent.getChildAt(i)).validate()) {
                    return false;
                }
            }
        }
        for (int i = 0; i < expandable.getChildCount(); i++) {
            if (expandable.getChildAt(i) instanceof FormComponentView) {
                if (!((FormComponentView) expandable.getChildAt(i)).validate()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public String getInput() {
        return null;
    }

    @Override
    public void showInLineValidation(boolean b, String s) {
    }
}
