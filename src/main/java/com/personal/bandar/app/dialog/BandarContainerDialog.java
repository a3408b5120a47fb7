/*
 * Builds its content in onCreate. It registers itself as the activity's current dialog, widens a
 * transparent window, paints a rounded background on the layout and adds the container view that
 * the factory builds from the action's container. A null container leaves the dialog empty.
 */
package com.personal.bandar.app.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.action.ShowDialogFormContainerActionDTO;
import com.personal.bandar.app.factory.BandarViewFactory;
import com.personal.bandar.app.utils.ColorUtils;
import com.personal.bandar.app.view.ContainerView;

/**
 * Dialog that shows a form container sent by the server, full width, on the container's
 * background colour (white when it has none) with rounded corners.
 */
public class BandarContainerDialog extends Dialog {

    private final BandarActivity activity;
    private final ShowDialogFormContainerActionDTO dto;

    public BandarContainerDialog(BandarActivity activity, ShowDialogFormContainerActionDTO dto) {
        super(activity);
        this.activity = activity;
        this.dto = dto;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since a window feature cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bandar);
        activity.setCurrentDialog(this);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Dialog windows wrap their content by default; MATCH_PARENT makes this one span the
            // screen width.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            // A transparent window lets the rounded corners of the layout background show instead
            // of the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(activity, android.R.color.transparent)));
        }
        LinearLayout layout = (LinearLayout) findViewById(R.id.dialog_bandar_layout);
        if (dto.container != null) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(dto.container.backgroundColor != null ? ColorUtils.getColor(dto.container.backgroundColor) : 0xFFFFFFFF);
            background.setCornerRadius(5f);
            layout.setBackground(background);
            // The view is added only if the factory returns one; getContainerForDialog supplies
            // what goes into the layout.
            ContainerView containerView = (ContainerView) BandarViewFactory.getContainer(activity, dto.container, false, null, -1);
            if (containerView != null) {
                layout.addView(containerView.getContainerForDialog());
            }
        }
    }
}
