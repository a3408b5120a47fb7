/*
 * Closes every activity above the root of the app's activity stack, then reports success to the
 * delegate.
 */
package com.personal.bandar.app.action;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.view.ComponentView;

public class BackToRootAction extends BaseAction {

    public BackToRootAction(BandarActivity activity, ActionDTO dto, ComponentView component,
            ActionDelegate delegate) {
        super(activity, dto, component, delegate);
    }

    @Override
    public void runAction() {
        // Counting from 1 keeps the entry at index 0 open; the loop bound re-reads the stack size
        // on each pass rather than caching it.
        for (int activityIterator = 1; activityIterator < bandarActivityUtils
                .getStack()
                .size(); activityIterator++)
            ((BandarActivity) bandarActivityUtils.getStack().get(activityIterator)).finish();

        delegate.finishOk(activity, dto, component);
    }
}
