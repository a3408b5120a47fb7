// Stand-in for dagger-android (not served by the registry): an object that hands out the injector of its graph.
package dagger.android;

public interface HasAndroidInjector {

    AndroidInjector<Object> androidInjector();
}
