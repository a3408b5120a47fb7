/*
 * Dagger factory for DatabaseHelper: get reads a Context from the stored provider and calls the
 * injected constructor, building a new helper on each call, while newInstance does the same with a
 * Context passed in directly.
 */
package ar.com.fenroto.db;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatabaseHelper_Factory implements Factory<DatabaseHelper> {
  private final Provider<Context> contextProvider;

  public DatabaseHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DatabaseHelper get() {
    return newInstance(contextProvider.get());
  }

  public static DatabaseHelper_Factory create(Provider<Context> contextProvider) {
    return new DatabaseHelper_Factory(contextProvider);
  }

  public static DatabaseHelper newInstance(Context context) {
    return new DatabaseHelper(context);
  }
}
