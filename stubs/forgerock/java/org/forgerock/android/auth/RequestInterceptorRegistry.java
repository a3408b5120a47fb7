// Stand-in for the ForgeRock auth SDK (not served by the registry): the interceptors applied to every request.
package org.forgerock.android.auth;

import java.util.ArrayList;
import java.util.List;

public final class RequestInterceptorRegistry {
    private static final RequestInterceptorRegistry INSTANCE = new RequestInterceptorRegistry();
    private final List<FRRequestInterceptor<Action>> interceptors = new ArrayList<>();

    public static RequestInterceptorRegistry getInstance() {
        return INSTANCE;
    }

    @SafeVarargs
    public final synchronized void register(FRRequestInterceptor<Action>... added) {
        interceptors.clear();
        for (FRRequestInterceptor<Action> i : added) interceptors.add(i);
    }

    synchronized Request apply(Request request, Action action) {
        Request r = request;
        for (FRRequestInterceptor<Action> i : interceptors) r = i.intercept(r, action);
        return r;
    }
}
