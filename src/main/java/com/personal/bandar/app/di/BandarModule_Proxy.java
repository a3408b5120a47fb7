/*
 * Static helper that creates a fresh BandarModule instance.
 */
package com.personal.bandar.app.di;

public final class BandarModule_Proxy {
  private BandarModule_Proxy() {}

  public static BandarModule newInstance() {
    return new BandarModule();
  }
}
