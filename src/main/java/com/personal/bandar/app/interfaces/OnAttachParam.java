/*
 * Callback contract for an attach step: finish with a tag, cancel, or schedule.
 */
package com.personal.bandar.app.interfaces;

public interface OnAttachParam {

    void onFinish(String eventTag);

    void onCancel();

    boolean onSchedule();

}
