/*
 * Keeps injected preference and Android helpers and reads or writes the first-run flag through
 * SharedPrefConfigUtils; the fields stay public so injection code outside the class can assign
 * them after the no-argument constructor runs.
 */
package ar.com.fenroto.data;

import ar.com.fenroto.app.utils.AndroidUtils;
import ar.com.fenroto.app.utils.SharedPrefConfigUtils;
import ar.com.fenroto.app.utils.SharedPrefUtils;

import javax.inject.Inject;

public class AppData {

    @Inject
    public SharedPrefUtils sharedPrefUtils;

    @Inject
    public SharedPrefConfigUtils sharedPrefConfigUtils;

    @Inject
    public AndroidUtils androidUtils;

    @Inject
    public AppData() {}

    /**
     * Needs sharedPrefConfigUtils injected first; on an instance made only by the constructor the
     * field is null and this call throws NullPointerException.
     */
    public boolean isFirstTime() {
        return sharedPrefConfigUtils.isFirstTime();
    }

    public void setFirstTime(boolean firstTime) {
        sharedPrefConfigUtils.setFirstTime(firstTime);
    }
}
