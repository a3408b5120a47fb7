// Stand-in for the Fabric SDK (not served by the registry): remembers the kits it is started with; nothing is reported.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Fabric {

    private static final List<Object> KITS = new ArrayList<>();

    private Fabric() {
    }

    public static synchronized void with(Context context, Object... kits) {
        KITS.addAll(Arrays.asList(kits));
    }

    public static synchronized boolean isInitialized() {
        return !KITS.isEmpty();
    }
}
