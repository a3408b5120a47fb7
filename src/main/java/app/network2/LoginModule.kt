/*
 * Builds a push manager, a remote config manager tied to the given context, and a dynamic link
 * launcher, and exposes them as properties for login code.
 */
package app.network2

import android.content.Context
import app.deeplink2.DynamicLinkUriLauncher
import app.deeplink2.UriLauncher
import app.push.DefaultPushManager
import app.push.PushManager
import app.remoteconfig.GalnorixRemoteConfig
import ar.com.zalvafen.login.remoteConfiguration.ILoginRemoteConfigManager

class LoginModule(val context: Context) {
    val loginStore: PushManager = DefaultPushManager()
    val remoteConfigManager: ILoginRemoteConfigManager = GalnorixRemoteConfig(context)
    val configProvider: UriLauncher = DynamicLinkUriLauncher()
}
