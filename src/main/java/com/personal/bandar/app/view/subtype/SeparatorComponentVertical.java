/*
 * Builds a vertical separator inside a ComponentView: apply inflates the separator layout, keeps
 * its ImageView in a field and styles it from the DTO's background colour, width and height. It
 * then schedules a pass that, 200 ms later and on the UI thread, raises the image's minimum height
 * to the measured height of the component's Bandar parent so the line can stretch with that
 * parent. That pass reads the view field set by apply, so apply must run before it.
 */
package com.personal.bandar.app.view.subtype;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.subtype.SubtypeComponentInterface;
import com.personal.bandar.app.utils.AndroidUtils;
import com.personal.bandar.app.utils.ColorUtils;
import com.personal.bandar.app.view.ComponentView;

public class SeparatorComponentVertical implements SubtypeComponentInterface {

    private BandarActivity activity;
    private ComponentDTO dto;
    /**
     * Assigned in apply and read later by matchParentHeight; null until apply has run.
     */
    private ImageView view;

    public SeparatorComponentVertical(BandarActivity activity, ComponentDTO dto) {
        this.activity = activity;
        this.dto = dto;
    }

    /**
     * Does nothing when the component has no Bandar parent; otherwise invalidate and requestLayout
     * make the new minimum height take effect.
     */
    private void matchParentHeight(ComponentView component) {
        if (component.getBandarParent() != null) {
            int matchParentHeight = component.getBandarParent().getMeasuredHeight();
            view.setMinimumHeight(matchParentHeight);
            component.invalidate();
            component.requestLayout();
        }
    }

    // Updates the view's min height to the parent's measured height on the UI thread.
    private void syncHeightOnUiThread(ComponentView component) {
        // runOnUiThread only calls run() on the given object, so the height update executes on the
        // UI thread and no separate thread is started.
        this.activity.runOnUiThread(new Thread( () -> matchParentHeight(component)));
    }

    @Override
    public void apply(ComponentView component) {
        View.inflate(component.getContext(), R.layout.view_separator_component_vertical, component);
        view = component.findViewById(R.id.separator_component_layout_vertical);
        if (dto.backgroundColor != null) {
            view.setBackgroundColor(ColorUtils.getColor(dto.backgroundColor));
        }
        // A width or height of zero or below keeps the size from the inflated layout; positive
        // values go through AndroidUtils.getPixel before being stored.
        if (dto.width > 0) {
            view.getLayoutParams().width = AndroidUtils.getPixel(component.getContext(), dto.width);
        }
        if (dto.height > 0) {
            view.getLayoutParams().height = AndroidUtils.getPixel(component.getContext(), dto.height);
        }
        // Wait a bit before syncing the height on the UI thread.
        new Handler().postDelayed(() -> syncHeightOnUiThread(component), 200L);
    }

}
