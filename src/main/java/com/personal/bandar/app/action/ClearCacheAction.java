/*
 * Removes from the request queue's disk cache every entry whose key contains the DTO's url, then
 * reports success to the delegate.
 */
package com.personal.bandar.app.action;

import com.personal.bandar.app.BandarApplication;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.action.ClearCacheActionDTO;
import com.personal.bandar.app.service.ApiRequestImplement;
import com.personal.bandar.app.service.BandarDiskBasedCache;
import com.personal.bandar.app.view.ComponentView;

public class ClearCacheAction extends BaseAction {

    public ClearCacheAction(BandarActivity activity, ActionDTO dto, ComponentView component,
            ActionDelegate delegate) {
        super(activity, dto, component, delegate);
    }

    @Override
    public void runAction() {
        ApiRequestImplement apiRequestImplement = BandarApplication.get()
                                                                    .getBandarComponent()
                                                                    .getApiRequestImplement();
        // The cache is cast to BandarDiskBasedCache only to list its keys; removal goes through
        // the queue's cache.
        for (String key : ((BandarDiskBasedCache) apiRequestImplement.getQueue()
                                             .getCache())
                                             .getEntryKeys()) {
            // Substring match: a url of "/offers" also removes keys such as "/offers/list", not
            // only an exact key.
            if (key.contains(((ClearCacheActionDTO) dto).url)) {
                apiRequestImplement.getQueue()
                                   .getCache()
                                   .remove(key);
            }
        }
        delegate.finishOk(activity, dto, component);
    }
}
