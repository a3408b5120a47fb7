/*
 * Declares the Hilt entry point through which InitApplicationActivity receives its injected
 * fields, installed in the activity component.
 */
package ui;

import ar.com.zalvafen.galnorix.view.InitApplicationActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = InitApplicationActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface InitApplicationActivityInjector {
  void injectInitApplication(InitApplicationActivity initApplicationActivity);
}
