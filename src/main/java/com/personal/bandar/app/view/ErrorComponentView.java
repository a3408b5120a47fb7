/*
 * Shows an error component. inflate builds the layout, maps the component's DTO to an ErrorModel
 * with ErrorModelMapper, and starts an ErrorPresenter with it, passing this view as the
 * ErrorViewInterface the presenter drives. displayError fills the title, subtitle, details text
 * and icon, and routes taps on the whole view back to the presenter.
 */
package com.personal.bandar.app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.feature.error.ErrorModelMapper;
import com.personal.bandar.app.feature.error.ErrorPresenter;
import com.personal.bandar.app.feature.error.model.ErrorModel;
import com.personal.bandar.app.feature.error.view.ErrorViewInterface;

/**
 * Esta clase es la que muestra el componente de un error de red.
 */
public class ErrorComponentView extends ComponentView implements ErrorViewInterface {
    /**
     * Variable para el presenter.
     */
    private ErrorPresenter presenter;

    /**
     * Constructor de la clase.
     *
     * @param activity referencia a la activity
     * @param dto      referencia al dto asociado a la vista
     * @param parent   vista padre
     */
    public ErrorComponentView(BandarActivity activity, ComponentDTO dto, BandarView parent) {
        super(activity, dto, parent);
    }

    @Override
    public void displayError(String title, int titleColor, String description, int descriptionColor, String optIcon, int optIconColor, int icon) {
        TextView textView = (TextView) findViewById(R.id.service_error_title);
        textView.setText(title);
        textView.setTextColor(titleColor);

        textView = (TextView) findViewById(R.id.service_error_subtitle);
        textView.setText(description);
        textView.setTextColor(descriptionColor);

        textView = (TextView) findViewById(R.id.service_error_details);
        // The details field shows the optIcon string as text, coloured with optIconColor; it is
        // not loaded as an image.
        textView.setText(optIcon);
        textView.setTextColor(optIconColor);

        ((ImageView) findViewById(R.id.service_error_icon)).setImageResource(icon);

        // The lambda reads the presenter field when a tap happens, so inflate must have assigned
        // it by then.
        this.setOnClickListener((View.OnClickListener) view -> presenter.optionSelected());
    }

    @Override
    public View inflate() {
        // The layout must exist before the presenter starts, because displayError finds its views
        // by id.
        inflate(getContext(), R.layout.view_error_component, this);
        ErrorModelMapper serviceErrorModelMapper = new ErrorModelMapper(activity, this);
        ErrorModel errorModel = serviceErrorModelMapper.mapFromDto(dto);
        // Assigned before start, so any callback made during start already sees a set presenter.
        presenter = new ErrorPresenter(this);
        presenter.start(errorModel);
        return this;
    }
}
