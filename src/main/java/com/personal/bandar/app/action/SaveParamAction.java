package com.personal.bandar.app.action;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.action.SaveParamActionDTO;
import com.personal.bandar.app.utils.SharedPrefUtil;
import com.personal.bandar.app.view.ComponentView;

/**
 * Adds the action's text to the "paramsSaved" preference, joining entries with "&".
 */
public class SaveParamAction extends BaseAction {

    public SaveParamAction(BandarActivity bandarActivity, ActionDTO actionDTO, ComponentView parentComponentView, ActionDelegate delegate) {
        super(bandarActivity, actionDTO, parentComponentView, delegate);
    }

    @Override
    public void runAction() {
        String key = "paramsSaved";
        // A null value means nothing has been saved yet, so the text is stored as it is.
        String text = SharedPrefUtil.get().getString(key, null);
        if (text == null) {
            text = ((SaveParamActionDTO) dto).text;
        } else {
            // This is a substring check. Saving "a=1" after "a=12" is skipped because "a=12"
            // already contains it.
            if (!text.contains(((SaveParamActionDTO) dto).text)) {
                text = text + "&" + ((SaveParamActionDTO) dto).text;
            }
        }
        SharedPrefUtil.get().saveString(key, text);
        delegate.finishOk(activity, dto, component);
    }
}
