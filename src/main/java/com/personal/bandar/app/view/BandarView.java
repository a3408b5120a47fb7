/*
 * Base `LinearLayout` for views built from a `BandarDTO`. It holds the activity, DTO, parent link
 * and utilities taken from the application's DI component. Child drawing is guarded against
 * `StackOverflowError`: the error is logged, a permanent `renderingProblems` flag is stored, an
 * analytics event is optionally sent and a configured listener is notified, and false is returned
 * instead of crashing. Touch handling records the view pressed on down, and drops the up event if
 * a different view was recorded.
 */
package com.personal.bandar.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.personal.bandar.app.BandarApplication;
import com.personal.bandar.app.GATracker;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.di.BandarComponent;
import com.personal.bandar.app.dto.BandarDTO;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.dto.StoreValueDTO;
import com.personal.bandar.app.manager.StoreValueManager;
import com.personal.bandar.app.utils.AndroidUtils;
import com.personal.bandar.app.utils.BandarActivityUtils;
import com.personal.bandar.app.utils.LogUtils;
import com.personal.bandar.app.utils.VolleyUtils;

public abstract class BandarView extends LinearLayout {

    public BandarActivity activity;
    public BandarActivityUtils bandarActivityUtils;
    public Context context;
    public BandarDTO dto;
    public BandarView bandarParent;
    public VolleyUtils volleyUtils;

    public BandarView(BandarActivity activity, BandarDTO dto, BandarView bandarParent) {
        super(activity);
        this.dto = dto;
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.bandarParent = bandarParent;

        final BandarComponent component = BandarApplication.get().getBandarComponent();
        bandarActivityUtils = component.getBandarActivityUtils();
        volleyUtils = component.getVolleyUtils();

    }

    /**
     * The XML constructor leaves activity, DTO and utilities null, so code that uses them needs
     * the first constructor.
     */
    public BandarView(Context context, AttributeSet set) {
        super(context, set);
    }

    /**
     * Stores `renderingProblems` = "true" as a permanent value with mode "required", through
     * `StoreValueManager`.
     */
    private void persistProblem() {
        StoreValueDTO storeValueDTO = new StoreValueDTO();
        storeValueDTO.key = "renderingProblems";
        storeValueDTO.value = String.valueOf(true);
        storeValueDTO.permanent = true;
        storeValueDTO.mode = "required";
        StoreValueManager.addValue(storeValueDTO);
    }

    /**
     * Does nothing unless the config enables tracking. The category is the error name, device
     * model and platform version joined by colons. The label is the activity URL. The content is
     * the DTO type followed by a colon; component DTOs also append their subtype, text, title and
     * background colour.
     */
    private void trackError() {
        if (!BandarApplication.get().getConfig().isTrackStackOverflowView()) {
            return;
        }
        String category = StackOverflowError.class.getSimpleName() + ":" + AndroidUtils.getDeviceModel()
                + ":" + AndroidUtils.getPlatformVersion();
        String content = dto.type + ":";
        if (dto instanceof ComponentDTO) {
            content += ((ComponentDTO) dto).subType + ":" +
                    ((ComponentDTO) dto).text + ":" +
                    ((ComponentDTO) dto).title + ":" +
                    ((ComponentDTO) dto).backgroundColor;
        }
        GATracker.get(activity)
                .sendEvent(category, activity.getUrl(), content);
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = false;
        try {
            result = super.drawChild(canvas, child, drawingTime);
        } catch (StackOverflowError e) {
            LogUtils.wtf(getClass().getSimpleName(), StackOverflowError.class.getSimpleName() + ": " + dto.type);
            persistProblem();
            trackError();
            if (BandarApplication.get().getConfig().getViewGroupErrorListener() != null) {
                // Casts the child's context to `BandarActivity`, so children must be created with
                // such an activity as their context.
                BandarApplication.get().getConfig().getViewGroupErrorListener()
                        .onError(dto, ((BandarActivity) child.getContext()).getUrl());
            }
        }
        return result;
    }

    public BandarView getBandarParent() {
        return bandarParent;
    }

    public BandarDTO getDto() {
        return dto;
    }

    /**
     * Delegates to the parent's `getParentForm`. A view with no parent returns null.
     */
    public FormContainerView getParentForm() {
        return getBandarParent() != null ? getBandarParent().getParentForm() : null;
    }

    public View getView() {
        return this;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On down, this view becomes the current pressed view. On up, if another view was recorded
        // in between, it returns false without calling super, so the release is not handled here.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                bandarActivityUtils.setCurrentViewPressed(this);
                break;
            case MotionEvent.ACTION_UP:
                if (!equals(bandarActivityUtils.getCurrentViewPressed())) {
                    return false;
                }
        }
        return super.onTouchEvent(event);
    }

    public void setBandarParent(BandarView bandarParent) {
        this.bandarParent = bandarParent;
    }
}
