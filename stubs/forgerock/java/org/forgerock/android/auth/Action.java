// Stand-in for the ForgeRock auth SDK (not served by the registry): what a request to the server is for.
package org.forgerock.android.auth;

public class Action {
    private final String type;

    Action(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
