/*
 * Renders a configurable button. inflate stores the container, two icons and label in fields,
 * applies title color, font size and height, then runs two styling passes before setting the title
 * and routing clicks to this view. styleViewV1 reacts to image and the bgColor fields, styleViewV2
 * to leftImage, rightImage, selectedBackgroundColor and titlePosition; since V2 runs second, its
 * background and text colors replace V1's when a DTO sets both. setEnabled forwards the flag so
 * state-based drawables and colors follow it.
 */
package com.personal.bandar.app.view;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.factory.BandarViewFactory;
import com.personal.bandar.app.utils.AndroidUtils;
import com.personal.bandar.app.utils.ColorUtils;

public class ButtonComponentView extends ComponentView {

    // views
    private ImageView leftImage;
    private ImageView rightImage;
    private TextView textView;
    private LinearLayout layout;

    public ButtonComponentView(BandarActivity activity, ComponentDTO dto, BandarView bandarView) {
        super(activity, dto, bandarView);
    }

    /**
     * With no bgColorPressed it stops after the optional left image, leaving the layout's default
     * background and the text color set by inflate.
     */
    private void styleViewV1() {

        if (dto.image != null) {
            BandarViewFactory.loadDTOImage(getContext(), dto.image, leftImage);
            leftImage.setVisibility(View.VISIBLE);
        }

        // no state color info, don't do anything
        if (dto.bgColorPressed == null) {
            return;
        }

        int bg_color_pressed = ColorUtils.getColor(dto.bgColorPressed);
        int bg_color_released = ColorUtils.getColor(dto.bgColorReleased);
        int bg_color_disabled = ColorUtils.getColor(dto.bgColorDisabled);
        int font_color = ColorUtils.getColor(dto.fontColor);

        // Each state draws a flat fill: both gradient stops share one color, the 1px stroke is
        // transparent and corners round by 5 pixels.
        GradientDrawable mDrawableDisabled = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{bg_color_disabled, bg_color_disabled});

        mDrawableDisabled.setStroke(1, Color.TRANSPARENT);
        mDrawableDisabled.setCornerRadius(5f);

        GradientDrawable mDrawablePressed = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{bg_color_pressed, bg_color_pressed});

        mDrawablePressed.setStroke(1, Color.TRANSPARENT);
        mDrawablePressed.setCornerRadius(5f);

        GradientDrawable mDrawableReleased = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{bg_color_released, bg_color_released});

        mDrawableReleased.setStroke(1, Color.TRANSPARENT);
        mDrawableReleased.setCornerRadius(5f);

        StateListDrawable mSelector = new StateListDrawable();

        // StateListDrawable picks the first entry whose states match, so disabled is checked
        // before pressed and focused, and the empty set goes last as the catch-all; moving it up
        // would hide every other state.
        mSelector.addState(new int[]{-android.R.attr.state_enabled}, mDrawableDisabled);
        mSelector.addState(new int[]{android.R.attr.state_pressed}, mDrawablePressed);
        mSelector.addState(new int[]{android.R.attr.state_focused}, mDrawablePressed);
        mSelector.addState(new int[]{}, mDrawableReleased);

        textView.setTextColor(font_color);

        layout.setBackgroundDrawable(mSelector);
    }

    private void styleViewV2() {

        if (dto.leftImage != null) {
            BandarViewFactory.loadDTOImage(getContext(), dto.leftImage, leftImage);
            leftImage.setVisibility(View.VISIBLE);
        }

        if (dto.rightImage != null) {
            BandarViewFactory.loadDTOImage(getContext(), dto.rightImage, rightImage);
            rightImage.setVisibility(View.VISIBLE);
        }

        if (dto.selectedBackgroundColor != null) {
            int bg_color_pressed = ColorUtils.getColor(dto.selectedBackgroundColor);
            int bg_color_released = ColorUtils.getColor(dto.backgroundColor);
            int bg_color_disabled = getResources().getColor(android.R.color.transparent);
            if (dto.bgColorDisabled != null) {
                bg_color_disabled = ColorUtils.getColor(dto.bgColorDisabled);
            }
            int font_color_selected = ColorUtils.getColor(dto.titleColor);
            int font_color_normal = ColorUtils.getColor(dto.selectedTitleColor);

            GradientDrawable mDrawableDisabled = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{bg_color_disabled, bg_color_disabled});

            mDrawableDisabled.setStroke(1, Color.TRANSPARENT);
            mDrawableDisabled.setCornerRadius(5f);

            GradientDrawable mDrawablePressed = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{bg_color_pressed, bg_color_pressed});

            mDrawablePressed.setStroke(1, Color.TRANSPARENT);
            mDrawablePressed.setCornerRadius(5f);

            GradientDrawable mDrawableReleased = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{bg_color_released, bg_color_released});

            mDrawableReleased.setStroke(1, Color.TRANSPARENT);
            mDrawableReleased.setCornerRadius(5f);

            StateListDrawable mSelector = new StateListDrawable();

            mSelector.addState(new int[]{-android.R.attr.state_enabled}, mDrawableDisabled);
            mSelector.addState(new int[]{android.R.attr.state_pressed}, mDrawablePressed);
            mSelector.addState(new int[]{android.R.attr.state_focused}, mDrawablePressed);
            mSelector.addState(new int[]{}, mDrawableReleased);

            layout.setBackgroundDrawable(mSelector);

            // ColorStateList also uses the first matching row. An enabled idle label matches row 0
            // and a disabled one row 1, both taking titleColor. An enabled pressed label fails
            // rows 0 and 1 but matches row 2 while unchecked, so it takes selectedTitleColor; rows
            // 3 and 4 are reached only by checked views.
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_enabled, -android.R.attr.state_pressed, -android.R.attr.state_focused}, // enabled
                    new int[]{-android.R.attr.state_enabled}, // disabled
                    new int[]{-android.R.attr.state_checked}, // unchecked
                    new int[]{android.R.attr.state_pressed}  // pressed
                    , new int[]{android.R.attr.state_focused} // focused
            };

            int[] colors = new int[]{
                    font_color_selected,
                    font_color_selected,
                    font_color_normal,
                    font_color_normal,
                    font_color_normal
            };

            ColorStateList col_stateList = new ColorStateList(states, colors);
            textView.setTextColor(col_stateList);
        }


        // equals is called on the constant, so a null titlePosition is fine; any value other than
        // these three keeps the gravity from the layout XML.
        if ("LEFT".equals(dto.titlePosition)) {
            layout.setGravity(Gravity.START);
        } else if ("RIGHT".equals(dto.titlePosition)) {
            layout.setGravity(Gravity.END);
        } else if ("CENTER".equals(dto.titlePosition)) {
            layout.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Reads the label's current text, so it works only after inflate has set textView.
     */
    public String getTitle() {
        return textView.getText().toString();
    }

    @Override
    public View inflate() {
        LinearLayout.inflate(getContext(), R.layout.view_button_component, this);

        layout = (LinearLayout) findViewById(R.id.button_component_layout);
        leftImage = (ImageView) findViewById(R.id.button_component_left_image);
        rightImage = (ImageView) findViewById(R.id.button_component_right_image);
        textView = (TextView) findViewById(R.id.button_component_text);

        // This plain color can later be replaced by the state list built in styleViewV2.
        if (dto.titleColor != null) {
            int titleColor = ColorUtils.getColor(dto.titleColor);
            textView.setTextColor(titleColor);
        }

        // Zero means no size was given; otherwise the size is taken in sp and the label's padding
        // is cleared.
        if (dto.fontSize != 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) dto.fontSize);
            textView.setPadding(0, 0, 0, 0);
        }

        // The value is converted by AndroidUtils.getPixel and written into the container's
        // existing LayoutParams object, which must be LinearLayout params for the cast to hold;
        // zero keeps the XML height.
        if (dto.height != 0) {
            int height = AndroidUtils.getPixel(getContext(), dto.height);
            LinearLayout.LayoutParams params0 = (LinearLayout.LayoutParams) layout.getLayoutParams();
            params0.height = height;
        }

        // Both passes need the fields assigned above, and their order decides which background and
        // text color win.
        styleViewV1();
        styleViewV2();

        textView.setText(dto.title);
        // this is passed as the click listener, so taps anywhere on the container reach this
        // view's onClick.
        layout.setOnClickListener(this);
        return this;
    }

    @Override
    public void setEnabled(boolean enabled) {
        layout.setEnabled(enabled);
        textView.setEnabled(enabled);
    }
}
