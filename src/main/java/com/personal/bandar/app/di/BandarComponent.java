/*
 * Dagger component contract for the app. It injects the application and hands out the request,
 * deep-link, activity-utility and Volley helpers. Its builder must be given the application before
 * it builds, and the Singleton scope ties scoped bindings to one component instance.
 */
package com.personal.bandar.app.di;

import com.personal.bandar.app.BandarApplication;
import com.personal.bandar.app.manager.DeepLinkManager;
import com.personal.bandar.app.manager.RequestManager;
import com.personal.bandar.app.service.ApiRequestImplement;
import com.personal.bandar.app.utils.BandarActivityUtils;
import com.personal.bandar.app.utils.VolleyUtils;

import javax.inject.Singleton;

@Singleton
public interface BandarComponent {

  void inject(BandarApplication application);

  ApiRequestImplement getApiRequestImplement();
  BandarActivityUtils getBandarActivityUtils();
  DeepLinkManager getDeepLinkManager();
  RequestManager getRequestManager();
  VolleyUtils getVolleyUtils();

  /**
   * Implemented by DaggerBandarComponent.Builder, where build fails if application was never
   * supplied.
   */
  interface Builder {
    Builder application(BandarApplication application);

    BandarComponent build();
  }
}
