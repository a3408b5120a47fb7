/*
 * Application-wide Hilt component: the app has one instance, which injects the application and
 * builds retained components.
 */
package components;

import app.GalnorixApplication_GeneratedInjector;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

@Singleton
public abstract class SingletonC implements GalnorixApplication_GeneratedInjector,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    SingletonComponent,
    GeneratedComponent {
}
