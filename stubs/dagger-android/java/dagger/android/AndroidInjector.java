// Stand-in for dagger-android (not served by the registry): the injector contract, as the generated components call it.
package dagger.android;

public interface AndroidInjector<T> {

    void inject(T instance);

    interface Factory<T> {
        AndroidInjector<T> create(T instance);
    }
}
