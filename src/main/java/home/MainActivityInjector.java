/*
 * Declares the entry point through which the activity component fills MainActivity's injected
 * members.
 */
package home;

import ar.com.zalvafen.galnorix.view.main.MainActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MainActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MainActivityInjector {
  /**
   * Receives the activity whose members are to be filled.
   */
  void injectMainActivity(MainActivity mainActivity);
}
