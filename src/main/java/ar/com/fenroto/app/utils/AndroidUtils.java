/*
 * Reads raw resources into strings and looks up the installed app's version name. The injected
 * context must be set before readFileFromRaw runs, while getAppVersionFromContext uses
 * MiCuentaApp's application context and returns an empty string when the package is not found.
 */
package ar.com.fenroto.app.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import ar.com.fenroto.app.MiCuentaApp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

public class AndroidUtils {

    @Inject
    public Context context;

    @Inject
    public AndroidUtils() {

    }

    /**
     * Copies the stream one byte at a time until read returns -1, then decodes the bytes with the
     * platform default charset; an empty stream gives an empty string.
     */
    private String convertStreamToString(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int i = is.read();
        while (i != -1) {
            baos.write(i);
            i = is.read();
        }
        return baos.toString();
    }

    public String getAppVersionFromContext() {
        try {
            PackageInfo pInfo = MiCuentaApp.getAppContext().getPackageManager().getPackageInfo(MiCuentaApp.getAppContext().getPackageName(), 0);
            return pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String readFileFromRaw(int resourceId) throws IOException {
        InputStream inputStream = context.getResources().openRawResource(resourceId);
        String object = convertStreamToString(inputStream);
        inputStream.close();
        return object;
    }
}
