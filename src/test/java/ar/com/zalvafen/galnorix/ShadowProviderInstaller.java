package ar.com.zalvafen.galnorix;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.security.ProviderInstaller;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part: on a phone, Play services keep the security provider current and answer this call on the main
 * thread. Robolectric has no Play services, so this shadow answers as an up-to-date device does.
 */
@Implements(ProviderInstaller.class)
public class ShadowProviderInstaller {
    @Implementation
    public static void installIfNeededAsync(Context context, ProviderInstaller.ProviderInstallListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onProviderInstalled);
    }
}
