/*
 * Hilt entry point installed in the activity component; its single method injects that component's
 * bindings into the fields of an ExtrasPrepaidActivity.
 */
package extrasinjectors;

import ar.com.zalvafen.galnorix.view.extras.ExtrasPrepaidActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ExtrasPrepaidActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ExtrasPrepaidActivityInjector {
  void injectExtrasPrepaidActivity(ExtrasPrepaidActivity activity);
}
