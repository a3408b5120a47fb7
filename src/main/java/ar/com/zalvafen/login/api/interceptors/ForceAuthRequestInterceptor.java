/*
 * Implements a request interceptor for AuthContext requests that builds a new request from each
 * incoming one, passing the fixed pair "app-id" and "YOUR_APP_ID".
 */
package ar.com.zalvafen.login.api.interceptors;

import android.content.Context;

import org.forgerock.android.auth.Request;
import org.forgerock.android.auth.Interceptors;
import org.forgerock.android.auth.RequestInterceptor;
import org.forgerock.android.auth.AuthContext;

public class ForceAuthRequestInterceptor implements RequestInterceptor<AuthContext> {

    private Context context;

    public ForceAuthRequestInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Request intercept(Request request) {
        // The single-argument form hands this interceptor and the request to Interceptors.a.
        return Interceptors.a(this, request);
    }

    @Override
    public Request intercept(Request request, AuthContext authContext) {
        // The authContext argument is ignored, so every request gets the same pair.
        return request.b().a("app-id", "YOUR_APP_ID").b();
    }
}
