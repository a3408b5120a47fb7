/*
 * Declares the app's Dagger 1 object graph. It lists the classes whose fields may be injected and
 * the two classes that receive static injection. It supplies ApiRequestImplement and JacksonParser
 * as graph-wide singletons, and both provides methods delegate to each type's own static get()
 * factory.
 */
package com.personal.bandar.app;

import com.personal.bandar.app.action.ClearCacheAction;
import com.personal.bandar.app.action.LogoutAction;
import com.personal.bandar.app.activity.BandarActivityConcrete;
import com.personal.bandar.app.manager.StoreValueManager;
import com.personal.bandar.app.parser.JacksonParser;
import com.personal.bandar.app.receiver.PushReceiver;
import com.personal.bandar.app.service.ApiRequestImplement;
import com.personal.bandar.app.service.VolleyErrorHelper;
import com.personal.bandar.app.utils.BandarActivityUtils;
import com.personal.bandar.app.utils.VolleyUtils;
import com.personal.bandar.app.view.FragmentComponentView;
import com.personal.bandar.app.viewmodel.BandarViewModel;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Any class passed to inject on this graph must appear in injects. The staticInjections classes
 * only get their static fields when injectStatics is called on the graph.
 */
@dagger.Module(
        injects = {
                BandarViewModel.class,
                ClearCacheAction.class,
                LogoutAction.class,
                VolleyErrorHelper.class,
                BandarActivityConcrete.class,
                PushReceiver.class,
                FragmentComponentView.class,
                BandarActivityUtils.class,
        },
        staticInjections = {
                VolleyUtils.class,
                StoreValueManager.class,
        }
)
class ApplicationDIModule {

    // @Singleton makes the graph keep the first instance returned, so this method runs at most
    // once per graph.
    @Provides
    @Singleton
    ApiRequestImplement providesApiRequestImplement(){ return ApiRequestImplement.get(); }

    @Provides
    @Singleton
    JacksonParser providesJacksonParser(){return  JacksonParser.get();}
}
