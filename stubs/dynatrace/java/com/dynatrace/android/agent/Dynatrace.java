// Stand-in for the Dynatrace agent API (not served by the registry): keeps the identified user in memory; nothing is reported.
package com.dynatrace.android.agent;

public final class Dynatrace {

    private static String userTag;

    private Dynatrace() {
    }

    public static void identifyUser(String user) {
        userTag = user;
    }

    public static String getUserTag() {
        return userTag;
    }
}
