/*
 * Creates ConnectionUtils for Dagger by passing a Context from the provider to its constructor.
 * Each get call fetches a Context and returns a new instance; create only wraps the provider.
 */
package ar.com.fenroto.app.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectionUtils_Factory implements Factory<ConnectionUtils> {
  private final Provider<Context> contextProvider;

  public ConnectionUtils_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectionUtils get() {
    return newInstance(contextProvider.get());
  }

  public static ConnectionUtils_Factory create(Provider<Context> contextProvider) {
    return new ConnectionUtils_Factory(contextProvider);
  }

  public static ConnectionUtils newInstance(Context context) {
    return new ConnectionUtils(context);
  }
}
