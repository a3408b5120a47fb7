/*
 * Hilt entry point in the singleton component that exposes member injection for
 * GalnorixApplication; calling injectGalnorixApplication fills the application's injected fields.
 */
package app;

import ar.com.zalvafen.galnorix.GalnorixApplication;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = GalnorixApplication.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface GalnorixApplication_GeneratedInjector {
  void injectGalnorixApplication(GalnorixApplication galnorixApplication);
}
