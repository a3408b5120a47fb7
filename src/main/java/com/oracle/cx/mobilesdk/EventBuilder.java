/*
 * Builds the Event objects the SDK records for activity lifecycle, application state, errors, push
 * opens, screen views and custom events. Each factory fixes a path, an event type label and a code
 * string, and passes on the caller's data. It then runs addCommonParams, which reads the static
 * config that OraSdk's constructor assigns. Until that assignment happens, events are built
 * without the mask-ip flag or the configured extra parameters.
 */
package com.oracle.cx.mobilesdk;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理与CX Analytics事件相关的事件。
 */
public class EventBuilder {
    /**
     * Shared by all factory methods. While it is null, addCommonParams returns without changing
     * the event.
     */
    public static BaseConfig config;

    /**
     * Activity Pause
     */
    public static Event pauseEvent(String trackPath, Map<String, String> data) {
        // trackPath is passed as both the second and the third constructor argument. The lifecycle
        // and startup factories all use code "61".
        Event pauseEvent = new Event("/activity/pause", trackPath, trackPath, "pause", "61", data);
        addCommonParams(pauseEvent);
        return pauseEvent;
    }

    /**
     * 恢复应用程序
     */
    public static Event resumeEvent(String trackPath, Map<String, String> data) {
        Event resumeEvent = new Event("/activity/resume", trackPath, trackPath, "resume", "61", data);
        addCommonParams(resumeEvent);
        return resumeEvent;
    }

    /**
     * 开始事件
     */
    public static Event startEvent(String trackPath, Map<String, String> data) {
        Event startEvent = new Event("/activity/start", trackPath, trackPath, "start", "61", data);
        addCommonParams(startEvent);
        return startEvent;
    }

    /**
     * 结束事件
     */
    public static Event endEvent(String trackPath, Map<String, String> data) {
        Event endEvent = new Event("/activity/end", trackPath, trackPath, "end", "61", data);
        addCommonParams(endEvent);
        return endEvent;
    }

    /**
     * 应用程序进入后台时的后台事件
     */
    public static Event backgroundEvent(String trackPath, Map<String, String> data) {
        Event backgroundEvent = new Event("/application/background", trackPath, trackPath, "background", "61", data);
        addCommonParams(backgroundEvent);
        return backgroundEvent;
    }

    /**
     * 应用程序进入前台时的前台事件
     */
    public static Event foregroundEvent(String trackPath, Map<String, String> data) {
        Event foregroundEvent = new Event("/application/foreground", trackPath, trackPath, "foreground", "61", data);
        addCommonParams(foregroundEvent);
        return foregroundEvent;
    }

    /**
     * 错误事件
     */
    public static Event errorEvent(String trackPath, String error, Map<String, String> data) {
        // Errors use code "64" rather than "61". The error text is written as "wt.err" before the
        // common params are added.
        Event errorEvent = new Event("/application/error", trackPath, trackPath, "error", "64", data);
        errorEvent.put("wt.err", error);
        addCommonParams(errorEvent);
        return errorEvent;
    }

    /**
     *  应用程序启动
     */
    public static Event startupEvent(String trackPath, Map<String, String> data) {
        Event startupEvent = new Event("/application/start", trackPath, trackPath, "startup", "61", data);
        addCommonParams(startupEvent);
        return startupEvent;
    }

    /**
     * 将配置中的附加参数加入Event
     * @param event Event实例对象
     */
    public static void addCommonParams(Event event) {
        if (config == null)
            return;
        // The flag is read as text and parsed, so only a value whose text is "true" in any case
        // adds "dcsipa"="1"; values such as "1" or "yes" do not.
        String maskIpEnabled = config.getValue("ora_dc_mask_ip_enabled").toString();
        if (Boolean.parseBoolean(maskIpEnabled)) {
            event.put("dcsipa", "1");
        }
        // The extras value is cast to HashMap and copied into the event; a null or empty map adds
        // nothing. OraSdk.addConfigParams repeats both steps, so events built here and sent
        // through OraSdk get them applied a second time.
        HashMap extraParams = (HashMap) config.getValue("ora_dc_extra_params");
        if (extraParams != null && !extraParams.isEmpty()) {
            event.putAll(extraParams);
        }
    }

    /**
     *  根据“CustomEvent”创建对应的“Event”
     * @param customEvent 自定义事件
     * @return 返回一个新的Event
     */
    public static Event customEvent(CustomEvent customEvent) {
        // A null argument becomes a CustomEvent with all four fields null. The getters below then
        // run without a null check, and the path falls back to "/custom".
        customEvent = orEmptyCustom(customEvent);
        String trackPath = defaultIfNull(customEvent.getPath(), "/custom");
        String name = customEvent.getName();
        Map<String, String> params = customEvent.getParams();
        Map<String, String> extras = customEvent.getExtras();
        // Unlike the other factories, this uses the seven-argument constructor. It passes params
        // and extras separately and uses the name where the others use the track path.
        Event customEventBuilder =
                new Event(trackPath, name, name, "custom", "61", params, extras);
        addCommonParams(customEventBuilder);
        return customEventBuilder;
    }

    /**
     * 推送
     */
    public static Event pushOpenEvent(String trackPath, String identifier, Map<String, String> data) {
        // The caller's identifier, not the track path, goes in the third argument, and the code is
        // "1".
        Event pushOpenEvent = new Event("/application/notification", trackPath, identifier, "push_open", "1", data);
        addCommonParams(pushOpenEvent);
        return pushOpenEvent;
    }

    /**
     * 页面浏览事件
     */
    public static Event screenViewEvent(String trackPath, String identifier, Map<String, String> data) {
        // Passes null where other factories pass the track path, uses code "0", and adds an extra
        // "screenView" argument.
        Event screenViewEvent = new Event("/screen/view", trackPath, null, "screen", "0", "screenView", data);
        addCommonParams(screenViewEvent);
        // These element fields are written after the common params, the opposite order to
        // errorEvent's "wt.err". The identifier may be null, as when OraSdk.trackStart triggers a
        // screen view.
        screenViewEvent.put("ora.element_id", identifier);
        screenViewEvent.put("ora.element_name", trackPath);
        screenViewEvent.put("ora.element_type", "screen");
        return screenViewEvent;
    }

    public static CustomEvent orEmptyCustom(final CustomEvent event) {
        if (event == null) {
            return new CustomEvent(null, null, null, null);
        }
        return event;
    }

    public static String defaultIfNull(final String object, final String defaultValue) {
        // Only null is replaced; an empty string is returned unchanged.
        return object == null ? defaultValue : object;
    }
}
