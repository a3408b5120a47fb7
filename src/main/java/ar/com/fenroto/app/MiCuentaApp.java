/*
 * The application publishes itself as a static instance and, in onCreate, builds a Guice injector
 * whose module binds the application, its Context and the module's interfaces to their
 * implementations. It then wraps that injector in an AppComponent. getInjector and getAppComponent
 * return null until onCreate has run. The settings object exists from construction, and getConfig
 * returns that same object on every call.
 */
package ar.com.fenroto.app;

import android.content.Context;

import ar.com.fenroto.app.ga.GoogleAnalyticsTrackerImpl;
import ar.com.fenroto.app.ga.GoogleAnalyticsTrackerInterface;
import ar.com.fenroto.app.services.ServicesInterface;
import ar.com.fenroto.app.services.impl.ServicesImpl;
import ar.com.fenroto.data.Repository;
import ar.com.fenroto.data.RepositoryImpl;
import ar.com.fenroto.db.DatabaseHelper;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.personal.bandar.app.BandarApplication;

/**
 * The module's Application on the screen engine: it holds the module's settings, builds the injector
 * that fills the @Inject members of its screens, models and utilities, and hands out the shared
 * utilities through its component.
 */
public class MiCuentaApp extends BandarApplication {

	private static MiCuentaApp instance;

	private final BandarConfig config = new BandarConfig();
	private Injector injector;
	private AppComponent appComponent;

	public static MiCuentaApp getInstance() {
		return instance;
	}

	/**
	 * Throws NullPointerException if called before onCreate has set instance.
	 */
	public static Context getAppContext() {
		return instance.getApplicationContext();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		injector = Guice.createInjector(new AbstractModule() {
			@Override
			protected void configure() {
				bind(MiCuentaApp.class).toInstance(MiCuentaApp.this);
				// Anything that asks for a Context, such as ServiceConnection's constructor,
				// receives this Application.
				bind(Context.class).toInstance(MiCuentaApp.this);
				bind(ServicesInterface.class).to(ServicesImpl.class);
				bind(Repository.class).to(RepositoryImpl.class);
				bind(OrmLiteSqliteOpenHelper.class).to(DatabaseHelper.class);
				bind(GoogleAnalyticsTrackerInterface.class).to(GoogleAnalyticsTrackerImpl.class);
			}
		});
		// Built last, since AppComponent only forwards to the injector it is given.
		appComponent = new AppComponent(injector);
	}

	@Override
	public BandarConfig getConfig() {
		return config;
	}

	public Injector getInjector() {
		return injector;
	}

	public AppComponent getAppComponent() {
		return appComponent;
	}
}
