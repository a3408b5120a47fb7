/*
 * Supplies the application's context as the Context binding for dependency injection.
 */
package com.personal.bandar.app.di;

import android.content.Context;

import com.personal.bandar.app.BandarApplication;

public class BandarModule {
  public Context provideContext(BandarApplication application) {
    return application.getApplicationContext();
  }
}
