package com.personal.bandar.app.utils;

import android.app.Activity;

import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.ResponseDTO;
import com.personal.bandar.app.service.ApiRequestImplement;
import com.personal.bandar.app.view.BandarView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * State shared by the engine's screens (one instance for the component): the stack of open
 * screen activities, the response handed to the next screen to open (dto, raw json and url, used
 * once and then cleared), the view being pressed, the last action run and whether the failure
 * dialog may offer a retry.
 */
@Singleton
public class BandarActivityUtils {

    private final ApiRequestImplement apiRequestImplement;
    private final List<Activity> stack = new ArrayList<>();

    private ResponseDTO dto;
    private String json;
    private String url;
    private BandarView currentViewPressed;
    private ActionDTO actionDTO;
    private boolean showRetry = true;

    @Inject
    public BandarActivityUtils(ApiRequestImplement apiRequestImplement) {
        this.apiRequestImplement = apiRequestImplement;
    }

    public void addActivity(Activity activity) {
        stack.add(activity);
    }

    public void removeActivity(Activity activity) {
        stack.remove(activity);
    }

    /** The open screens, the root first. */
    public List<Activity> getStack() {
        return stack;
    }

    public ResponseDTO getDto() {
        return dto;
    }

    public void setDto(ResponseDTO dto) {
        this.dto = dto;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Forgets the response handed to the next screen. */
    public void clear() {
        dto = null;
        json = null;
        url = null;
    }

    public BandarView getCurrentViewPressed() {
        return currentViewPressed;
    }

    public void setCurrentViewPressed(BandarView currentViewPressed) {
        this.currentViewPressed = currentViewPressed;
    }

    public ActionDTO getActionDTO() {
        return actionDTO;
    }

    public void setActionDTO(ActionDTO actionDTO) {
        this.actionDTO = actionDTO;
    }

    public boolean isShowRetry() {
        return showRetry;
    }

    public void setShowRetry(boolean showRetry) {
        this.showRetry = showRetry;
    }

    public ApiRequestImplement getApiRequestImplement() {
        return apiRequestImplement;
    }
}
