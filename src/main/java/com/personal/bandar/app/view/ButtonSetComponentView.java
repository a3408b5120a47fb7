/*
 * Shows up to three buttons driven by a presenter. inflate caches each button's root, title,
 * subtitle and icon, maps the ComponentDTO to a ButtonSetModel through ButtonSetModelMapper, and
 * starts a ButtonSetPresenter that holds this view as a ButtonSetViewInterface. The display and
 * hide methods are that interface's callbacks, and each displayed button's click goes back to the
 * presenter as the matching buttonNSelected. The three button blocks differ only in which fields
 * they touch.
 */
package com.personal.bandar.app.view;

import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.feature.buttonSet.ButtonSetModelMapper;
import com.personal.bandar.app.feature.buttonSet.ButtonSetPresenter;
import com.personal.bandar.app.feature.buttonSet.model.ButtonSetModel;
import com.personal.bandar.app.feature.buttonSet.view.ButtonSetViewInterface;

/**
 * Component to display up to three buttons
 */
public class ButtonSetComponentView extends ComponentView implements ButtonSetViewInterface {

    private View button1;
    private TextView button1Title;
    private TextView button1Subtitle;
    private ImageView button1Icon;

    private View button2;
    private TextView button2Title;
    private TextView button2Subtitle;
    private ImageView button2Icon;

    private View button3;
    private TextView button3Title;
    private TextView button3Subtitle;
    private ImageView button3Icon;

    private ButtonSetPresenter presenter;

    public ButtonSetComponentView(BandarActivity activity, ComponentDTO dto, BandarView bandarView) {
        super(activity, dto, bandarView);
    }

    /**
     * Scales dp by the screen's horizontal physical dpi over the 160 dpi baseline and rounds; with
     * xdpi 320 the 1.5dp stroke becomes 1.5 × 2 = 3 px.
     */
    private int dpToPx(float dp) {
        float px = dp * (getContext().getResources().getDisplayMetrics().xdpi / (float) DisplayMetrics.DENSITY_DEFAULT);
        return Math.round(px);
    }

    /**
     * All three buttons reuse the child ids title, subtitle and icon, so each lookup is scoped to
     * its own button root to get the right child.
     */
    private void initViews() {
        button1 = findViewById(R.id.button1);
        button1Title = (TextView) button1.findViewById(R.id.title);
        button1Subtitle = (TextView) button1.findViewById(R.id.subtitle);
        button1Icon = (ImageView) button1.findViewById(R.id.icon);

        button2 = findViewById(R.id.button2);
        button2Title = (TextView) button2.findViewById(R.id.title);
        button2Subtitle = (TextView) button2.findViewById(R.id.subtitle);
        button2Icon = (ImageView) button2.findViewById(R.id.icon);

        button3 = findViewById(R.id.button3);
        button3Title = (TextView) button3.findViewById(R.id.title);
        button3Subtitle = (TextView) button3.findViewById(R.id.subtitle);
        button3Icon = (ImageView) button3.findViewById(R.id.icon);
    }

    @Override
    public void displayButton1(String title, String subtitle, int iconResId, int textColor, int backgroundColor, int borderColor) {
        // Each call sets every part of the button, so calling it again replaces text, colors, icon
        // and listener.
        button1.setVisibility(VISIBLE);

        // This cast assumes the button's background in the layout is a GradientDrawable. The
        // stroke and color change this button's own mutated copy of that drawable.
        GradientDrawable background1 = (GradientDrawable) button1.getBackground().mutate();
        background1.setStroke(dpToPx(1.5f), borderColor);
        background1.setColor(backgroundColor);

        button1Title.setText(title);
        button1Subtitle.setText(subtitle);

        button1Title.setTextColor(textColor);
        button1Subtitle.setTextColor(textColor);

        // A zero resource id means no icon; INVISIBLE keeps the icon's space so the text stays in
        // place, unlike hideButton1, which uses GONE.
        if (iconResId == 0) {
            button1Icon.setVisibility(INVISIBLE);
        } else {
            button1Icon.setImageResource(iconResId);
            // SRC_IN paints the icon's shape in the text color so icon and text match.
            button1Icon.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
            button1Icon.setVisibility(VISIBLE);
        }

        // The presenter call sits between Callback.onClick_ENTER and onClick_EXIT, and the finally
        // makes EXIT run even if the presenter throws.
        button1.setOnClickListener((View clickedview) -> {

            Callback.onClick_ENTER(clickedview);

            try {
                presenter.button1Selected();
            } finally {
                Callback.onClick_EXIT();
            }

        });
    }

    @Override
    public void displayButton2(String title, String subtitle, int iconResId, int textColor, int backgroundColor, int borderColor) {
        button2.setVisibility(VISIBLE);


        // Mutating matters because drawables loaded from the same resource can share state;
        // without it, button2's colors could repaint the other buttons.
        GradientDrawable background2 = (GradientDrawable) button2.getBackground().mutate();
        background2.setStroke(dpToPx(1.5f), borderColor);
        background2.setColor(backgroundColor);

        button2Title.setText(title);
        button2Subtitle.setText(subtitle);

        button2Title.setTextColor(textColor);
        button2Subtitle.setTextColor(textColor);

        if (iconResId == 0) {
            button2Icon.setVisibility(INVISIBLE);
        } else {
            button2Icon.setImageResource(iconResId);
            button2Icon.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
            button2Icon.setVisibility(VISIBLE);
        }

        // button2's listener reports button2Selected to the same presenter instance.
        button2.setOnClickListener((View clickedview) -> {

            Callback.onClick_ENTER(clickedview);

            try {
                presenter.button2Selected();
            } finally {
                Callback.onClick_EXIT();
            }

        });
    }

    @Override
    public void displayButton3(String title, String subtitle, int iconResId, int textColor, int backgroundColor, int borderColor) {
        button3.setVisibility(VISIBLE);

        GradientDrawable background3 = (GradientDrawable) button3.getBackground().mutate();
        background3.setStroke(dpToPx(1.5f), borderColor);
        background3.setColor(backgroundColor);

        button3Title.setText(title);
        button3Subtitle.setText(subtitle);

        button3Title.setTextColor(textColor);
        button3Subtitle.setTextColor(textColor);

        if (iconResId == 0) {
            button3Icon.setVisibility(View.INVISIBLE);
        } else {
            button3Icon.setImageResource(iconResId);
            button3Icon.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
            button3Icon.setVisibility(VISIBLE);
        }

        button3.setOnClickListener((View clickedview) -> {

            Callback.onClick_ENTER(clickedview);

            try {
                presenter.button3Selected();
            } finally {
                Callback.onClick_EXIT();
            }

        });
    }

    @Override
    public void hideButton1() {
        // GONE makes the button take no space in the layout.
        button1.setVisibility(GONE);
    }

    @Override
    public void hideButton2() {
        button2.setVisibility(GONE);
    }

    @Override
    public void hideButton3() {
        button3.setVisibility(GONE);
    }

    @Override
    public View inflate() {
        LinearLayout.inflate(getContext(), R.layout.view_button_set_component, this);

        // The display and hide methods read these fields, so they must be set before the presenter
        // can call them.
        initViews();

        ButtonSetModelMapper modelMapper = new ButtonSetModelMapper(activity, this);
        ButtonSetModel model = modelMapper.mapFromDto(dto);

        // presenter is assigned before start, so any listener wired while start runs already
        // points at it.
        presenter = new ButtonSetPresenter(this);
        presenter.start(model);

        return this;
    }
}
