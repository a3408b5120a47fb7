// Stand-in for the ForgeRock auth SDK (not served by the registry): rewrites the requests sent to the server.
package org.forgerock.android.auth;

public interface FRRequestInterceptor<T> {
    Request intercept(Request request, T tag);
}
