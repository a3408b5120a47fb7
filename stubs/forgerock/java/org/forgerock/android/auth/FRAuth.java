// Stand-in for the ForgeRock auth SDK (not served by the registry): takes the server options.
package org.forgerock.android.auth;

import android.content.Context;

public final class FRAuth {
    private FRAuth() {
    }

    public static void start(Context context, FROptions options) {
        Journey.configure(options);
    }
}
