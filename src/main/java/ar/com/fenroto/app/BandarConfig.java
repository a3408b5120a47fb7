/*
 * Supplies the screen engine's settings. The two base URLs and the progress and failure layout ids
 * are fields that setters can replace. Most other getters return constants, zero or null. Both
 * URLs start from a base read once when the class loads, so changing the system property later
 * only reaches a URL that is passed to a setter.
 */
package ar.com.fenroto.app;

import android.app.Activity;

import com.personal.bandar.app.BandarConfiguration;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.activity.BandarActivityConcrete;
import com.personal.bandar.app.interfaces.OnLaunchNativeContainer;
import com.personal.bandar.app.interfaces.ViewGroupErrorListener;
import com.personal.loginmobileuser.configuration.Configuration;

/**
 * The module's settings for the screen engine: its hosts (on the galnorix.backend setting, which the
 * splash screens may change), and the progress and failure layouts its screens choose.
 */
public class BandarConfig implements BandarConfiguration {

	private static final String BACKEND = System.getProperty("galnorix.backend", "https://api.example/");

	private String urlBandarBase = BACKEND + "bandar/";
	private String urlServerBase = BACKEND;
	private int progressCustomId;
	/**
	 * Both ids stay 0 until their setters run, and the engine reads them through the getters
	 * below.
	 */
	private int failCustomId;
	private Class<? extends Activity> checkpointActivity;

	public void setUrlBandarBase(String urlBandarBase) {
		this.urlBandarBase = urlBandarBase;
	}

	public void setUrlServerBase(String urlServerBase) {
		this.urlServerBase = urlServerBase;
	}

	public void setProgressCustomId(int progressCustomId) {
		this.progressCustomId = progressCustomId;
	}

	public void setFailCustomId(int failCustomId) {
		this.failCustomId = failCustomId;
	}

	public Class<? extends Activity> getCheckpointActivity() {
		return checkpointActivity;
	}

	public void setCheckpointActivity(Class<? extends Activity> checkpointActivity) {
		this.checkpointActivity = checkpointActivity;
	}

	@Override
	public String getUrlBandarBase() {
		return urlBandarBase;
	}

	@Override
	public String getUrlServerBase() {
		return urlServerBase;
	}

	/**
	 * From here through isTrackStackOverflowView, every getter returns a constant that no setter
	 * in this class can change.
	 */
	@Override
	public String getAppScheme() {
		return "mobile-telecom";
	}

	@Override
	public String getBandarVersion() {
		return "1";
	}

	@Override
	public String getBandarPlatform() {
		return "android";
	}

	@Override
	public boolean getDebugMode() {
		return false;
	}

	@Override
	public String getAnalyticsAppCode() {
		return "";
	}

	@Override
	public boolean getAnalyticsDryRun() {
		return true;
	}

	@Override
	public boolean getAnalyticsInstantDispatch() {
		return false;
	}

	@Override
	public boolean isTrackStackOverflowView() {
		return false;
	}

	@Override
	public int getProgressCustomId() {
		return progressCustomId;
	}

	@Override
	public int getFailCustomId() {
		return failCustomId;
	}

	@Override
	public int getNotificationIconLollipop() {
		return 0;
	}

	@Override
	public int getNotificationColorLollipop() {
		return 0;
	}

	/**
	 * The engine gets null for the initial permissions, the parse main activity, the login
	 * configuration and both listeners.
	 */
	@Override
	public String[] getInitialPermission() {
		return null;
	}

	/**
	 * The engine's own concrete activity serves as the base screen class.
	 */
	@Override
	public Class<?> getBandarActivityBase() {
		return BandarActivityConcrete.class;
	}

	@Override
	public Class<?> getParseMainActivity() {
		return null;
	}

	@Override
	public Configuration getLoginMobileConfiguration() {
		return null;
	}

	@Override
	public ViewGroupErrorListener getViewGroupErrorListener() {
		return null;
	}

	@Override
	public OnLaunchNativeContainer getNativeContainerListener(BandarActivity activity) {
		return null;
	}
}
