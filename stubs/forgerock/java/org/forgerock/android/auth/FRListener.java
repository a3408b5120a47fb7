// Stand-in for the ForgeRock auth SDK (not served by the registry): the listener of an asynchronous call.
package org.forgerock.android.auth;

public interface FRListener<T> {
    void onSuccess(T result);

    void onException(Exception e);
}
