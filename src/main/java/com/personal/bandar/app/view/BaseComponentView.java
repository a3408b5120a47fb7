/*
 * Wraps a single inner component in a `RelativeLayout` container called `border`. The container
 * adds padding from `dto.bounds`, an optional drawn border and an optional component icon.
 * `inflate` must run before the other methods, since it assigns `border`. Index, height, input and
 * validation calls are forwarded to the container's first child, which is the wrapped component.
 */
package com.personal.bandar.app.view;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.utils.AndroidUtils;
import com.personal.bandar.app.utils.ColorUtils;

import org.json.JSONObject;

public class BaseComponentView extends FormComponentView {

    /**
     * Assigned in `inflate`; child 0 is the wrapped component and any icon view comes after it.
     */
    private RelativeLayout border;

    public BaseComponentView(BandarActivity activity, ComponentDTO dto, BandarView bandarParent) {
        super(activity, dto, bandarParent);
    }

    /**
     * The stroke width is `dto.border.size` converted to pixels and truncated to int; for example,
     * 2.7 px becomes 2. That width is used for the stroke, the margins and the padding, so content
     * sits inside the line. The fill is transparent because both gradient colours are the same.
     * The empty state set matches every state.
     */
    private void applyBorder() {
        if (dto != null && dto.border != null) {
            int strokeColor = ColorUtils.getColor(dto.border.color);
            int fillColor = getResources().getColor(android.R.color.transparent);
            int strokewidth = (int) AndroidUtils.getPixelFloat(activity, dto.border.size);

            // Assumes child 0 carries `RelativeLayout` params, which holds for views added to the
            // `RelativeLayout` container.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) border.getChildAt(0).getLayoutParams();
            params.setMargins(strokewidth, strokewidth, strokewidth, strokewidth);

            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[]{fillColor, fillColor});
            gradientDrawable.setStroke(strokewidth, strokeColor);
            gradientDrawable.setCornerRadius(AndroidUtils.getPixel(activity, dto.border.radius));

            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[]{}, gradientDrawable);

            border.getChildAt(0).setBackgroundDrawable(stateListDrawable);
            border.getChildAt(0).setPadding(strokewidth, strokewidth, strokewidth, strokewidth);
        }
    }

    public void addView(ComponentView view) {
        // Adding the view first makes it child 0, which `applyBorder` and the forwarding methods
        // read.
        border.addView(view);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        applyBorder();

        if (dto.componentIcon != null) {
            // The icon is inflated without a parent and added after the component, so it never
            // becomes child 0.
            View imageView = inflate(getContext(), R.layout.view_base_component_icon, null);

            ImageView componentIconImage = imageView.findViewById(R.id.base_component_icon);
            border.addView(imageView);
            applyComponentIcon(componentIconImage, dto.componentIcon);

        }
    }

    /**
     * Removes the bounds padding. The background is cleared only when a border is configured.
     */
    public void cleanBase() {
        border.setPadding(0, 0, 0, 0);
        if (dto.border != null) {
            border.setBackgroundDrawable(null);
        }
    }

    /**
     * Returns 0 when nothing has been added yet; before layout, the child's height is also 0.
     */
    public int getComponentHeight() {
        if (border.getChildAt(0) == null) {
            return 0;
        }
        return border.getChildAt(0).getHeight();
    }

    @Override
    public int getIndex() {
        // Casts child 0 to `ComponentView`, so a component must have been added before the index
        // is read or set.
        ComponentView childView = (ComponentView) border.getChildAt(0);
        return childView.getIndex();
    }

    @Override
    public void getInput(JSONObject params, String key) {
        // A non-form child, or no child, leaves `params` unchanged.
        if (border.getChildAt(0) instanceof FormComponentView) {
            ((FormComponentView) border.getChildAt(0)).getInput(params, key);
        }
    }

    @Override
    public View inflate() {
        inflate(getContext(), R.layout.view_base_component, this);
        border = findViewById(R.id.base_component_border);

        // Bounds are converted from DTO units to pixels and applied as container padding: left,
        // top, right, bottom.
        if (dto.bounds != null) {
            border.setPadding(AndroidUtils.getPixel(activity, dto.bounds.left),
                    AndroidUtils.getPixel(activity, dto.bounds.top),
                    AndroidUtils.getPixel(activity, dto.bounds.right),
                    AndroidUtils.getPixel(activity, dto.bounds.bottom));
        }

        border.setOnClickListener(null);

        return this;
    }

    @Override
    public void setComponentHeight(int height) {
        if (border.getChildAt(0) == null) {
            return;
        }
        // Sets the container height and then the wrapped component's height, so both stay equal.
        border.getLayoutParams().height = height;
        ((ComponentView) border.getChildAt(0)).setComponentHeight(height);
    }

    @Override
    public void setIndex(int index) {
        ComponentView childView = (ComponentView) border.getChildAt(0);
        childView.setIndex(index);
    }

    @Override
    public void setInput(Object value) {
        // Passes the container as the root, so the value reaches the wrapped component and any
        // icon view.
        setInputInChilds(value, border);
    }

    @Override
    public void showInLineValidation(boolean showValidation, String message) {
        if (border.getChildAt(0) == null || !(border.getChildAt(0) instanceof FormComponentView)) {
            return;
        }
        FormComponentView componentView = (FormComponentView) border.getChildAt(0);
        componentView.showInLineValidation(showValidation, message);
    }

    @Override
    public boolean validate() {
        if (border.getChildAt(0) instanceof FormComponentView) {
            return ((FormComponentView) border.getChildAt(0)).validate();
        }
        // A non-form child, or an empty container, counts as valid.
        return true;
    }

    @Override
    public String getInput() {
        if (border.getChildAt(0) == null || !(border.getChildAt(0) instanceof FormComponentView)) {
            return null;
        }
        FormComponentView componentView = (FormComponentView) border.getChildAt(0);
        return componentView.getInput();
    }
}
