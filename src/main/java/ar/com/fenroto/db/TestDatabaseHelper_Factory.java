/*
 * Dagger factory for TestDatabaseHelper: each get call takes the current Context from the stored
 * provider and builds a new helper, and the static newInstance does the same for a caller that
 * already holds a Context.
 */
package ar.com.fenroto.db;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TestDatabaseHelper_Factory implements Factory<TestDatabaseHelper> {
  private final Provider<Context> contextProvider;

  public TestDatabaseHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TestDatabaseHelper get() {
    return newInstance(contextProvider.get());
  }

  public static TestDatabaseHelper_Factory create(Provider<Context> contextProvider) {
    return new TestDatabaseHelper_Factory(contextProvider);
  }

  public static TestDatabaseHelper newInstance(Context context) {
    return new TestDatabaseHelper(context);
  }
}
