/*
 * Builds ApiClient instances: b hands its context, looper, common settings and both connection
 * listeners straight to the ApiClient constructor.
 */
package app.api.client

import Zd.d_2
import android.content.Context
import android.os.Looper
import com.google.android.gms.common.api.a_2
import com.google.android.gms.common.api.internal.e_2
import com.google.android.gms.common.api.internal.n_2

internal class ClientFactory : a_2.a_3<ApiClient, a_2.d_2.c_2>() {

    override fun b(
        context: Context,
        looper: Looper,
        commonSettings: d_2,
        apiOptions: a_2.d_2.c_2,
        connectedListener: e_2,
        connectionFailedListener: n_2
    ): ApiClient {
        // Each call creates a new ApiClient; nothing is cached here.
        return ApiClient(context, looper, commonSettings, connectedListener, connectionFailedListener)
    }
}
