// Stand-in for the ForgeRock auth SDK (not served by the registry): the listener of an auth journey step.
package org.forgerock.android.auth;

public interface NodeListener<T> extends FRListener<T> {
    void onCallbackReceived(Node node);
}
